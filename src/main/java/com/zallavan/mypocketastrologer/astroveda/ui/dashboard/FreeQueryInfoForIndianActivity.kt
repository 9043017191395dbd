/*
 * Shows a countdown offer screen that runs until one hour after the stored profile creation time,
 * then opens MainActivityNew and closes itself. On each resume it binds BillingClientService, and
 * once connected it takes the service's billing client and queries two in-app products. The
 * results are kept by product id and fill the regular and bonus price and currency views. Network
 * reconnection and the retry action repeat the same query. loadAllSKUs dereferences billingClient
 * with !!, so it expects the service connection to have set that field first.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Paint
import android.os.CountDownTimer
import android.os.IBinder
import android.util.Log
import androidx.activity.viewModels
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityCongratulationsDiscountBinding
import com.zallavan.mypocketastrologer.astroveda.ui.service.BillingClientService
import java.util.Calendar
import java.util.concurrent.TimeUnit

class FreeQueryInfoForIndianActivity : BaseActivity<ActivityCongratulationsDiscountBinding, MainViewModel>() {
    private var billingClient: BillingClient? = null
    private var mService: BillingClientService? = null
    /**
     * Holds the latest product details keyed by productId; it is filled only by loadAllSKUs and
     * read by setUpPriceView.
     */
    var skuDetailHashMap: HashMap<String, ProductDetails> = HashMap()

    /**
     * On connect it stores the service and its billing client, then starts the product query. On
     * disconnect only mService is cleared, so billingClient keeps the last instance.
     */
    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            val binder = service as BillingClientService.LocalBinder
            mService = binder.getService()
            billingClient = mService!!.getBillingClientInstance()

            loadAllSKUs()
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            mService = null
        }
    }

    override val viewModel: MainViewModel by viewModels()

    override fun getViewBinding(): ActivityCongratulationsDiscountBinding {
        return ActivityCongratulationsDiscountBinding.inflate(layoutInflater)
    }

    override fun onObserve() {
        // Falls back to 0L when no profile creation time has been saved.
        val timeInLong = PreferencesHelper.preferences.getLong("_profile_created_date", 0L)
        val startTimeCalendar = Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
        }
        // The offer ends one hour after the profile was created
        val endTimeCalendar = Calendar.getInstance().apply {
            timeInMillis = timeInLong.plus(3600000)
        }
        val endTimeCalendarTwo = Calendar.getInstance().apply {
            timeInMillis = endTimeCalendar.timeInMillis
        }
        // Remaining offer time. For example, if the profile was created 20 minutes ago, the end is
        // 60 minutes after creation, so this is 40 minutes, or 2,400,000 ms.
        var  mMillis = endTimeCalendarTwo.timeInMillis - startTimeCalendar.timeInMillis
        var activity = this
        val timer = object : CountDownTimer(mMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Each unit is peeled off the remainder in turn: days, then hours, minutes and
                // seconds. Days are computed but not displayed. For example, 3,725,000 ms gives 1
                // h, 2 min and 5 s, shown as "01:02:05".
                val days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished)
                val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished - TimeUnit.DAYS.toMillis(days))
                val minutes = (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(hours)))
                val seconds = (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(minutes)))


                val diff = buildString {
                    append(String.format("%02d", hours))
                    append(":")
                    append(String.format("%02d", minutes))
                    append(":")
                    append(String.format("%02d", seconds))
                }

                binding.tvTimer.text = diff
            }

            // When the countdown ends the user is moved on automatically, the same as tapping
            // close.
            override fun onFinish() {
                startActivity(Intent(activity,MainActivityNew::class.java))
                finish()
            }
        }
        timer.start()

        binding.imgClose.setOnClickListener {
            startActivity(Intent(activity, MainActivityNew::class.java))
            finish()
        }

        // Unlike the close button, this passes WRITE_QUERY=true to MainActivityNew.
        binding.btnAsk.setOnClickListener {
            startActivity(Intent(activity, MainActivityNew::class.java).apply {
                putExtra("WRITE_QUERY",true)
            })
            finish()
        }

        // When offline it shows the dialog and calls checkInternet. Products are then loaded
        // through networkConnected, tryAgain or the service connection.
        if(!isInternetAvailable(this)){
            showNoInternetDialog()
            checkInternet()
        }

    }

    override fun networkConnected() {
        loadAllSKUs()
    }

    /**
     * Shows the dialog again while still offline; otherwise it retries the product query.
     */
    override fun tryAgain() {
        if(!isInternetAvailable(this)){
            showNoInternetDialog()
            return
        } else {
            loadAllSKUs()
        }
    }

    /**
     * A bind is requested on every resume. Product loading then starts from onServiceConnected
     * rather than from here.
     */
    override fun onResume() {
        val intent = Intent(this, BillingClientService::class.java)
        bindService(intent, mConnection, BIND_AUTO_CREATE)
        super.onResume()
    }

    /**
     * Uses an expression body. If the client is not ready, it only prints a message and no query
     * is made.
     */
    private fun loadAllSKUs() = if (billingClient!!.isReady) {
        try {
            val productList = mutableListOf<QueryProductDetailsParams.Product>()
            productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("regularquery")
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )
            productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("welcome_bonus")
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build()
            // The callback result is posted to the UI thread because setUpPriceView writes to
            // views.
            this.billingClient!!.queryProductDetailsAsync(params) { billingResult, skuDetailsList ->
                runOnUiThread {
                    // The map and views change only when the list is non-null, the response is OK
                    // and the list is non-empty. Otherwise the previous values stay as they are.
                    if (skuDetailsList != null) {
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            if (skuDetailsList.isNotEmpty()) {
                                // Cleared before refilling so the map reflects only the latest
                                // response.
                                skuDetailHashMap.clear()
                                for (skuDetails in skuDetailsList) {
                                    skuDetailHashMap[skuDetails.productId] = skuDetails
                                }
                                setUpPriceView()
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("Error: ", e.message ?: e.toString())
        }
    } else {
        println("Billing Client not ready")
    }

    private fun setUpPriceView() {
        // Both products must be present with one-time offer details; the !! below throws if either
        // is missing.
        var regularQueryInd = skuDetailHashMap["regularquery"]
        var bonusQueryInd = skuDetailHashMap["welcome_bonus"]

        var regularQueryPrice: String =
            regularQueryInd?.oneTimePurchaseOfferDetails?.formattedPrice!!
        var bonusQueryPrice: String =
            bonusQueryInd?.oneTimePurchaseOfferDetails?.formattedPrice!!

        // Keeps only digits and dots, so a formatted price such as "₹1,299.00" becomes "1299.00".
        regularQueryPrice = regularQueryPrice.replace("[^\\.0123456789]".toRegex(), "")
        regularQueryPrice = regularQueryPrice.replace(",", "")

        bonusQueryPrice = bonusQueryPrice.replace("[^\\.0123456789]".toRegex(), "")
        bonusQueryPrice = bonusQueryPrice.replace(",", "")

        binding.tvPriceCancel.text = regularQueryPrice
        binding.tvPrice.text = bonusQueryPrice
        // Both currency views take the currency code from the regularquery product.
        binding.tvCurrencyOne.text = regularQueryInd.oneTimePurchaseOfferDetails!!.priceCurrencyCode
        binding.tvCurrencyTwo.text = regularQueryInd.oneTimePurchaseOfferDetails!!.priceCurrencyCode

        // Strikes through the regular price so it reads as the crossed-out price next to the bonus
        // price.
        binding.tvPriceCancel.apply {
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }



}
