/*
 * Collects a dream question and returns it, with its product id and category, to the calling
 * screen. While the screen is open it binds to BillingClientService. The connection callback
 * stores the service and its billing client, then queries the product's details and shows the
 * formatted price on the UI thread. A network-connected callback reruns the same price query.
 * Close and back return RESULT_OK with no data, while send returns data only for a non-empty
 * question whose SKU is known.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.dreamInterpretation

import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import androidx.activity.viewModels
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams
import com.zallavan.mypocketastrologer.astroveda.AstrovedaApplication
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityDreamInterpretationBinding
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryViewModel
import com.zallavan.mypocketastrologer.astroveda.ui.service.BillingClientService
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class DreamInterpretationActivity : Hilt_DreamInterpretationActivity<ActivityDreamInterpretationBinding, QueryViewModel>() {

    override fun getViewBinding(): ActivityDreamInterpretationBinding {
        return ActivityDreamInterpretationBinding.inflate(layoutInflater)
    }

    /**
     * Set in onServiceConnected and cleared on disconnect; onDestroy unbinds only while it is
     * non-null.
     */
    private var mService: BillingClientService? = null
    /**
     * Taken from the bound service; loadAllSKUs dereferences it with !!, so it expects this to be
     * set before it runs.
     */
    private var billingClient: BillingClient? = null

    override fun networkConnected() {
        loadAllSKUs()
    }

    override fun tryAgain() {

        if (!isInternetAvailable(this)) {
            showNoInternetDialog()
        }
    }

    /**
     * Links the bind request in onResume to the billing query, since the price lookup can only
     * start once the binder delivers the service.
     */
    private val mConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // We've bound to BillingClientService, cast the IBinder and get the service instance
            val binder = service as BillingClientService.LocalBinder
            mService = binder.getService()
            billingClient = mService!!.getBillingClientInstance()
            loadAllSKUs()
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            mService = null
        }
    }

    override val viewModel: QueryViewModel by viewModels()

    override fun onObserve() {

        binding.imgClose.setOnClickListener {
            setResult(RESULT_OK)
            finish()
            overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
        }

        binding.btnSend.setOnClickListener {

            // Empty text shows an inline error instead; if getSkuData returns null for the
            // category, nothing happens and the screen stays open.
            if (binding.edtDreamQuestion.text.toString().isNotEmpty()){

                AstrovedaApplication.getSkuData("dream-interpretation")?.let {data ->
                    val intent = Intent()
                    intent.putExtra("SKU_ID", data)
                    intent.putExtra("CATEGORY", "dream-interpretation")
                    intent.putExtra("QUERY", binding.edtDreamQuestion.text.toString())
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
            else {
                binding.edtDreamQuestion.error = "Please enter your question"
                binding.edtDreamQuestion.requestFocus()
            }
        }

    }

    override fun onResume() {
        // Runs on every resume, and BIND_AUTO_CREATE creates the service if it is not already
        // running.
        bindService(Intent(this, BillingClientService::class.java), mConnection, Context.BIND_AUTO_CREATE)
        super.onResume()

    }

    override fun onDestroy() {
        super.onDestroy()
        if (mService != null) {
            unbindService(mConnection)
        }
    }

    private fun loadAllSKUs() {
        // Returns without retrying when the client is not connected yet, so the price appears only
        // on a later call.
        if (!billingClient!!.isReady) {
            println("Billing Client not ready")
            return
        }
        try {
            // Builds a single-product query for the dream-interpretation SKU as an in-app one-time
            // product.
            val productList = ArrayList<QueryProductDetailsParams.Product>()
                productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(AstrovedaApplication.getSkuData("dream-interpretation")!!)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                )

            val queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder().setProductList(productList).build()

            // The result callback may arrive off the main thread, so the label update is posted
            // with runOnUiThread.
            billingClient!!.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, skuDetailsList ->
                // Process the result.
                runOnUiThread {
                    // Only an OK response with a non-empty list updates the label, and the
                    // productId check ignores any other returned product.
                    if (skuDetailsList != null && billingResult.responseCode == BillingClient.BillingResponseCode.OK) if (skuDetailsList.isNotEmpty()) {
                        for (product in skuDetailsList) {
                            if (product.productId == AstrovedaApplication.getSkuData("dream-interpretation")!!) {
                                val desDream = resources.getString(R.string.des_dream_interpretaion_price)
                                val price: String = product.oneTimePurchaseOfferDetails!!.formattedPrice
                                // The label shows the localized description, a space, then the
                                // store-formatted price.
                                binding.desDreamInterpretationPrice.text = "$desDream $price"
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("Error: ", e.message ?: e.toString())
        }
    }

    override fun onBackPressed() {
        // Returns RESULT_OK with no intent, so the caller sees a result without the SKU_ID,
        // CATEGORY and QUERY extras that send attaches.
        setResult(RESULT_OK)
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
    }
}
