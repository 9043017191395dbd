/*
 * Shows a countdown for a time-limited offer and the store price of one in-app product, then sends
 * the user to MainActivityNew. The timer runs until one hour after a saved profile-creation time,
 * shows HH:MM:SS, and opens MainActivityNew when it ends. In onResume the activity binds
 * BillingClientService, and the connection callback takes the service's billing client and calls
 * loadAllSKUs. On a successful query, that fills skuDetailHashMap on the UI thread and calls
 * setUpPriceView. The close, back and ask buttons all start MainActivityNew and finish; the ask
 * button also sets the WRITE_QUERY extra.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Paint
import android.os.CountDownTimer
import android.os.IBinder
import android.text.format.DateUtils
import androidx.activity.viewModels
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.zallavan.mypocketastrologer.astroveda.AstrovedaApplication
import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityCongratulationsFreeBinding
import com.zallavan.mypocketastrologer.astroveda.ui.service.BillingClientService
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.concurrent.TimeUnit

class FreeQueryInfoForNonIndianActivity : BaseActivity<ActivityCongratulationsFreeBinding, MainViewModel>() {
    private var billingClient: BillingClient? = null
    override val viewModel by viewModels<MainViewModel>()
    private var mService: BillingClientService? = null
    /**
     * Sets mService and billingClient before calling loadAllSKUs, which dereferences billingClient
     * with !!, so the first load waits for this callback.
     */
    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            mService = (service as BillingClientService.LocalBinder).service
            billingClient = mService!!.getBillingClientInstance()
            loadAllSKUs()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            mService = null
        }
    }

    override fun getViewBinding(): ActivityCongratulationsFreeBinding {
        return ActivityCongratulationsFreeBinding.inflate(layoutInflater)
    }

    override fun onObserve() {
        // A missing key gives 0, so the end time is one hour after the epoch and the difference is
        // negative; CountDownTimer then calls onFinish at once.
        var millis = PreferencesHelper.preferences.getLong("_profile_created_date", 0)
        val calendarCurrent = Calendar.getInstance()
        calendarCurrent.timeInMillis = System.currentTimeMillis()

        // The offer runs out one hour after the profile was created
        val calendar1 = Calendar.getInstance()
        calendar1.timeInMillis = millis + DateUtils.HOUR_IN_MILLIS
        val calendar2 = Calendar.getInstance()
        calendar2.timeInMillis = calendar1.timeInMillis
        // Time left in milliseconds, for example 40 minutes when the profile was created 20
        // minutes ago.
        val difference = calendar2.timeInMillis - calendarCurrent.timeInMillis

        object : CountDownTimer(difference, DateUtils.SECOND_IN_MILLIS) {

            override fun onTick(millisUntilFinished: Long) {
                // Splits the time left into parts, for example 3,725,000 ms gives days 0, hours 1,
                // minutes 2, seconds 5, shown as "01:02:05"; days are subtracted but not
                // displayed.
                val days: Long = TimeUnit.MILLISECONDS.toDays(millisUntilFinished)
                val hours: Long = TimeUnit.MILLISECONDS.toHours(
                    millisUntilFinished - TimeUnit.DAYS.toMillis(days)
                )
                val minutes: Long = TimeUnit.MILLISECONDS.toMinutes(
                    millisUntilFinished - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(
                        hours
                    )
                )
                val seconds: Long = TimeUnit.MILLISECONDS.toSeconds(
                    millisUntilFinished - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(
                        hours
                    ) - TimeUnit.MINUTES.toMillis(minutes)
                )

                binding.tvTimer.text = "${String.format("%02d", hours)}:${
                    String.format(
                        "%02d",
                        minutes
                    )
                }:${String.format("%02d", seconds)}"
            }

            override fun onFinish() {
                val intent = Intent(this@FreeQueryInfoForNonIndianActivity, MainActivityNew::class.java)
                startActivity(intent)
                finish()
            }

        }.start()

        binding.imgClose.setOnClickListener {
            startActivity(Intent(this, MainActivityNew::class.java))
            finish()
        }

        binding.btnAskQuery.setOnClickListener {
            val intent = Intent(this, MainActivityNew::class.java)
            intent.putExtra("WRITE_QUERY", true)
            startActivity(intent)
            finish()
        }

        // When offline, the dialog is shown; networkConnected and tryAgain below then retry the
        // product query.
        if (!isInternetAvailable(this)) {
            showNoInternetDialog()
            checkInternet()
        }
    }

    override fun networkConnected() {
        loadAllSKUs()
    }

    override fun tryAgain() {
        if (!isInternetAvailable(this)) {
            showNoInternetDialog()
            return
        }

        loadAllSKUs()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this, MainActivityNew::class.java))
        finish()

    }


    /**
     * Binds on every resume, so the price query can run again each time the connection callback
     * fires.
     */
    override fun onResume() {
        bindService(
            Intent(this, BillingClientService::class.java),
            mConnection,
            BIND_AUTO_CREATE
        )
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinds only after onServiceConnected has set mService.
        if (mService != null) {
            unbindService(mConnection)
        }
    }

    private fun loadAllSKUs() {
        // Returns without querying while the client is not ready; a later connection,
        // networkConnected or tryAgain call retries.
        if (!billingClient!!.isReady) {
            println("Billing Client not ready")
            return
        }

        try {
            val list = ArrayList<QueryProductDetailsParams.Product>()

            // Queries a single INAPP product whose ID comes from
            // getSkuData("regular-extended-query").
            list.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(AstrovedaApplication.getSkuData("regular-extended-query")!!).setProductType(
                        BillingClient.ProductType.INAPP
                    ).build()
            )

            val queryProductDetailsParams: QueryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                    .setProductList(list)
                    .build()

            billingClient!!.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, skuDetailsList ->
                runOnUiThread {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList.isNotEmpty()) {
                        // Only an OK, non-empty result replaces the map, keyed by productId; a
                        // failed query keeps the previous entries.
                        skuDetailHashMap.clear()
                        skuDetailsList.forEach { skuDetailHashMap[it.productId] = it }
                        setUpPriceView()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var skuDetailHashMap: HashMap<String, ProductDetails> = HashMap()

    private fun setUpPriceView() {
        // Looks up the product by the same ID used in the query, so the key matches what the
        // callback stored.
        val skuDetails = skuDetailHashMap[AstrovedaApplication.getSkuData("regular-extended-query")!!]

        val mProductPrice = skuDetails!!.oneTimePurchaseOfferDetails!!.formattedPrice

        // Keeps only digits and dots, for example "$1,299.00" becomes "1299.00"; the currency code
        // is shown in separate views.
        val mActualPrice = mProductPrice
            .replace(("[^\\.0123456789]").toRegex(), "")
            .replace(",".toRegex(), "")

        binding.tvPriceCancel.text = mActualPrice
        binding.tvCurrencyOne.text = skuDetails.oneTimePurchaseOfferDetails!!.priceCurrencyCode
        binding.tvCurrencyTwo.text = skuDetails.oneTimePurchaseOfferDetails!!.priceCurrencyCode
        // Adds the strike-through flag with or, so the text keeps any flags it already had.
        binding.tvPriceCancel.paintFlags =
            binding.tvPriceCancel.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }
}
