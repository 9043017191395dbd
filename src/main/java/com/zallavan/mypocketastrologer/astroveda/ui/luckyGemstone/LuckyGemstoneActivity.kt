/*
 * Lets the user pick one of two fixed lucky-gemstone questions and returns it to the caller,
 * together with the category and its SKU id, while also running a Play Billing purchase for the
 * same SKU. The activity binds BillingClientService in onResume. Once connected, it takes the
 * service's BillingClient, registers itself as the purchase listener and loads product details
 * into skuDetailHashMap. When the view model reports a successful query placement, the activity
 * stores query_id and launches the billing flow; the result arrives in onPurchaseUpdateListener,
 * which sends the token, SKU and query_id of a completed or pending purchase to the server through
 * continueQuery.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.luckyGemstone

import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import android.widget.Toast
import androidx.activity.viewModels
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.gson.Gson
import com.zallavan.mypocketastrologer.astroveda.AstrovedaApplication.Companion.getSkuData
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityLuckyGemsBinding
import com.zallavan.mypocketastrologer.astroveda.model.AndroidConsumableRequest
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest
import com.zallavan.mypocketastrologer.astroveda.model.QueryPlaceRequest
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryViewModel
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryViewState
import com.zallavan.mypocketastrologer.astroveda.ui.service.BillingClientService
import com.zallavan.mypocketastrologer.astroveda.ui.service.PurchaseResponseListener
import dagger.hilt.android.AndroidEntryPoint
import es.dmoral.toasty.Toasty

/**
 * Because the annotation names the base class, Hilt generates Hilt_LuckyGemstoneActivity as a
 * subclass of BaseActivity, and this class extends it with its binding and view-model types.
 */
@AndroidEntryPoint(BaseActivity::class)
class LuckyGemstoneActivity : Hilt_LuckyGemstoneActivity<ActivityLuckyGemsBinding,QueryViewModel>(),
    PurchaseResponseListener {

    /**
     * viewModels() scopes QueryViewModel to this activity, so the uiState observed here and the
     * requests sent here go through the same instance.
     */
    override val viewModel: QueryViewModel by viewModels()
    /**
     * Taken from the bound service in onServiceConnected and null until then; every use
     * dereferences it with !!, so billing calls have to wait for the service connection.
     */
    private var billingClient: BillingClient? = null
    /**
     * Set on connection and cleared on disconnection; the purchase listener can only be handed to
     * the service while this is non-null.
     */
    private var mService: BillingClientService? = null
    /**
     * Text of the chosen question, set by the radio listeners and by the default in onObserve.
     */
    private var selected_query = ""
    /**
     * Server id of the placed query, -1 until PlaceQuerySuccess arrives; continueQuery sends it as
     * it is, so a purchase handled before any placement carries -1.
     */
    private var query_id = -1L
    /**
     * Product details keyed by product id and filled by loadAllSKUs; continuePurchase needs the
     * entry for the lucky-gemstone SKU to launch the billing flow.
     */
    var skuDetailHashMap = HashMap<String, ProductDetails>()

    override fun getViewBinding(): ActivityLuckyGemsBinding {
        return ActivityLuckyGemsBinding.inflate(layoutInflater)
    }

    override fun onObserve() {
       observeApiData()
        // Closes with a cancelled result and no intent, then plays the slide-down exit animation.
        binding.imgClose.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
            overridePendingTransition(
                R.anim.nothing, R.anim.bottom_down
            )
        }
        // The two radio buttons act as a pair: checking one unchecks the other and stores its
        // question text, while the listener of the button being unchecked gets false and leaves
        // selected_query alone.
        binding.rbVedicMatraBirthChart.setOnCheckedChangeListener { compoundButton, b ->
            if(b){
                binding.rbVedicMatraTransitChart.isChecked=false
                selected_query="What is my personalized Lucky Gemstone for life according to my birth chart?"
            }
        }
        binding.rbVedicMatraTransitChart.setOnCheckedChangeListener { compoundButton, b ->
            if(b){
                binding.rbVedicMatraBirthChart.isChecked=false
                selected_query="What is my Lucky Gemstone according to my current dasha/transit chart?"
            }
        }

        // Checking the birth-chart option here fires its listener, which already stores the same
        // text; the explicit assignment sets the default whether or not that listener runs.
        binding.rbVedicMatraBirthChart.isChecked=true
        selected_query="What is my personalized Lucky Gemstone for life according to my birth chart?"

        // Returns the chosen question to the caller instead of buying here: the result intent
        // carries the SKU id, the category and the question text. getSkuData must return a value
        // for the category, because the !! throws otherwise.
        binding.btnAskGuru.setOnClickListener {
           if(selected_query.isNotEmpty()){
               val intent = Intent()
               intent.putExtra("SKU_ID", getSkuData("lucky-gemstone")!!)
               intent.putExtra("CATEGORY", "lucky-gemstone")
               intent.putExtra("QUERY", selected_query)
               setResult(RESULT_OK, intent)
               finish()
           }
        }
        // When the device is offline at start, the dialog is shown and the base class's
        // checkInternet is called; product details are then loaded from networkConnected or
        // tryAgain.
        if (!isInternetAvailable(this)) {
            showNoInternetDialog()
            checkInternet()
        }

    }

    /**
     * Base-class hook that reloads product details once the network is back. Like tryAgain, it
     * goes through loadAllSKUs, which dereferences billingClient, so it relies on the service
     * being connected already.
     */
    override fun networkConnected() {
        loadAllSKUs()
    }

    /**
     * Shows the dialog again if the device is still offline; otherwise reloads product details.
     */
    override fun tryAgain() {
        if (!isInternetAvailable(this)) {
            showNoInternetDialog()
            return
        }
        loadAllSKUs()
    }
     /**
      * Observes with the activity as the lifecycle owner. PlaceQuerySuccess drives the purchase:
      * it records the server's query id and then launches the billing flow. The other handled
      * states only hide the loader, and QueryError also reports the server message as feedback.
      */
     fun observeApiData() {
        viewModel.uiState().observe(this){ state ->
            when(state){
                is QueryViewState.PlaceQuerySuccess ->{
                    hideLoading()
                    // Example: a returned id of 1234 becomes 1234L here, and continueQuery sends
                    // it back as 1234.
                    query_id = state.userModel.id.toLong()
                    // query_id has to be set before continuePurchase, because the purchase
                    // callback later attaches the token to this id.
                    continuePurchase()
                }
                is QueryViewState.AddConsumablePurchaseTokenSuccess -> {
                   hideLoading()
                }

                is QueryViewState.Error -> {
                    hideLoading()
                }
                is QueryViewState.QueryError -> {
                    hideLoading()
                    addFirebaseLog("Im trying to buy vedic Mantra. With purchase token ${state.message} error from server")
                    var feedback = FeedbackRequest()
                    feedback.feedback = "Im trying to buy Vedic Mantra. With purchase token ${state.message} error from server"
                    viewModel.sendFeedBack(feedback)
                }

                else -> {}
            }
        }
    }
    /**
     * Mirrors the close button: a cancelled result and the slide-down exit.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        setResult(RESULT_CANCELED)
        finish()
        this.overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
    }
    /**
     * Binds the billing service on every resume. On the first resume mService is still null, so
     * the listener call does nothing; onServiceConnected registers the listener instead.
     */
    override fun onResume() {
        val intent = Intent(this, BillingClientService::class.java)
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE)
        mService?.setPurchaseListener(this)
        super.onResume()
    }

    /**
     * Forwards the listener to the service only while it is bound; with no service, the call does
     * nothing.
     */
    fun setPurchaseListener(listener: PurchaseResponseListener) {
        if (mService != null) {
            mService!!.setPurchaseListener(listener)
        }
    }

    /**
     * Queries Play Billing for the single in-app product of the lucky-gemstone category and caches
     * its details. When the client is not ready, it only prints a message and the cache stays as
     * it was. Any exception raised while building or starting the query is logged and swallowed.
     */
    private fun loadAllSKUs() = if (billingClient!!.isReady) {
        try {
            val productList = ArrayList<QueryProductDetailsParams.Product>()
            productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(getSkuData("lucky-gemstone")!!)
                    .setProductType(BillingClient.ProductType.INAPP).build()
            )
            val params = QueryProductDetailsParams.newBuilder().setProductList(productList)
            billingClient!!.queryProductDetailsAsync(params.build()
        ) { billingResult, skuDetailsList -> // Process the result.

                runOnUiThread {
                    // The map update is posted to the main thread, where continuePurchase reads
                    // the map. A failed, null or empty response leaves the earlier entries
                    // untouched.
                    if (skuDetailsList != null && billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList.isNotEmpty()) {

                        // Cleared only on a usable response, then refilled by product id, which is
                        // the key that continuePurchase and continueQuery look up.
                        skuDetailHashMap.clear()
                        for (skuDetails in skuDetailsList) {
                            skuDetails.productId.equals(getSkuData("lucky-gemstone")!!)
                            skuDetailHashMap[skuDetails.productId] = skuDetails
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


    /**
     * Connection callbacks for BillingClientService. On connect, it takes the service's
     * BillingClient, registers this activity for purchase updates and loads product details; this
     * is the first point at which billingClient is non-null. On disconnect, only mService is
     * cleared and billingClient keeps the last instance.
     */
    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            val binder: BillingClientService.LocalBinder =
                service as BillingClientService.LocalBinder
            mService = binder.getService()
            billingClient = mService!!.getBillingClientInstance()
            setPurchaseListener(this@LuckyGemstoneActivity)
            loadAllSKUs()

        }

        override fun onServiceDisconnected(name: ComponentName) {
            mService = null
        }
    }

    /**
     * Receives billing results forwarded by the service. An OK result walks every purchase: a
     * completed lucky-gemstone purchase is reported, shows the loader and goes to continueQuery, a
     * pending one is reported and sent as well, and an unspecified one is only reported. Each
     * error code is logged and sent as feedback; DEVELOPER_ERROR and ITEM_ALREADY_OWNED also
     * re-read owned purchases.
     */
    override fun onPurchaseUpdateListener(
        billingResult: BillingResult, purchases: MutableList<Purchase>?
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                // Only the first SKU of each purchase is compared with the category's SKU.
                if (purchase.skus[0].equals(getSkuData("lucky-gemstone")) && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    addFirebaseLog("Im trying to buy Vedic Mantra with purchase token ${purchase.orderId}, SKU Detail ${Gson().toJson(skuDetailHashMap[getSkuData("lucky-gemstone")])}")
                    var feedback = FeedbackRequest()
                    feedback.feedback = "Im trying to buy Vedic Mantra. With purchase token ${purchase.purchaseToken}."
                    viewModel.sendFeedBack(feedback)
                    showLoading()
                    continueQuery(purchase)
                } else {
                    // Pending purchases are reported and still passed to continueQuery, so the
                    // server receives the token before payment completes.
                    if (purchase.purchaseState == Purchase.PurchaseState.PENDING || purchase.purchaseState == 4) {
                        addFirebaseLog("Im trying to buy Vedic Mantra. Got Purchase response: Pending")
                        var feedback = FeedbackRequest()
                        feedback.feedback =
                            "Im trying to buy Vedic Mantra. Got Purchase response: Pending"
                        viewModel.sendFeedBack(feedback)
                        continueQuery(purchase)
                    } else if (purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                        addFirebaseLog("Im trying to buy Vedic Mantra. Got Purchase response: unspecified")
                        var feedback = FeedbackRequest()
                        feedback.feedback =
                            "Im trying to buy Vedic Mantra. Got Purchase response: unspecified"
                        viewModel.sendFeedBack(feedback)
                    }
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // A cancelled flow may arrive with or without purchases; when a list is present, the
            // token of its first purchase goes into the log and the feedback.
            var feedback = FeedbackRequest()
            if (purchases != null) {
                addFirebaseLog("Im trying to buy Vedic Mantra. Got Purchase error: User cancelled purchase with token ${purchases[0].purchaseToken}")
                feedback.feedback =
                    "Im trying to buy Vedic Mantra. Got Purchase error: User cancelled purchase with token ${purchases[0].purchaseToken}"
            } else {
                addFirebaseLog("Im trying to buy Vedic Mantra. Got Purchase error: User cancelled purchase")
                feedback.feedback =
                    "Im trying to buy Vedic Mantra. Got Purchase error: User cancelled purchase"
            }
            viewModel.sendFeedBack(feedback)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ERROR) {
            addFirebaseLog("Im trying to buy Vedic Mantra. Got Purchase error: Card declined")
            var feedback = FeedbackRequest()
            feedback.feedback = "Im trying to buy Vedic Mantra. Got Purchase error: Card declined"
            viewModel.sendFeedBack(feedback)
            // ERROR is the only response code in this method that shows a toast directly, without
            // first re-reading purchases.
            Toasty.error(this, "Card declined", Toast.LENGTH_SHORT).show()
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
            addFirebaseLog("Im trying to buy Vedic Mantra. Got Purchase error: Billing unavailable")
            var feedback = FeedbackRequest()
            feedback.feedback =
                "Im trying to buy Vedic Mantra. Got Purchase error: Billing unavailable"
            viewModel.sendFeedBack(feedback)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            addFirebaseLog("Im trying to buy Vedic Mantra. Got Purchase error: Feature not supported")
            var feedback = FeedbackRequest()
            feedback.feedback =
                "Im trying to buy Vedic Mantra. Got Purchase error: Feature not supported"
            viewModel.sendFeedBack(feedback)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
            addFirebaseLog("Im trying to buy Vedic Mantra. Got Purchase error: Item unavailable")
            var feedback = FeedbackRequest()
            feedback.feedback =
                "Im trying to buy Vedic Mantra. Got Purchase error: Item unavailable"
            viewModel.sendFeedBack(feedback)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            addFirebaseLog("Im trying to buy Vedic Mantra. Got Purchase error: Service Disconnected")
            var feedback = FeedbackRequest()
            feedback.feedback =
                "Im trying to buy Vedic Mantra. Got Purchase error: Service Disconnected"
            viewModel.sendFeedBack(feedback)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.NETWORK_ERROR) {
            addFirebaseLog("Im trying to buy Vedic Mantra. Got Purchase error: Network Error")
            var feedback = FeedbackRequest()
            feedback.feedback =
                "Im trying to buy Vedic Mantra. Got Purchase error: Network Error"
            viewModel.sendFeedBack(feedback)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
            var feedback = FeedbackRequest()
            feedback.feedback =
                "Im trying to buy Vedic Mantra. Got Purchase error: ${billingResult.debugMessage}"
            viewModel.sendFeedBack(feedback)
            // Re-reads owned in-app purchases. For the lucky-gemstone product, it only reports
            // whether a purchase is owned or pending and sends nothing to continueQuery.
            billingClient!!.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP).build()
            ) { billingResult, purchasesResult ->

                for (purchase in purchasesResult) {
                    if (purchase.products[0].equals(getSkuData("lucky-gemstone"))) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            addFirebaseLog("Im trying to buy already owned item Vedic Mantra. ")
                            var feedback = FeedbackRequest()
                            feedback.feedback =
                                "Im trying to buy already owned item Vedic Mantra. "
                            viewModel.sendFeedBack(feedback)

                        } else if ((purchase.purchaseState == Purchase.PurchaseState.PENDING) || (purchase.purchaseState == 4)) {
                            addFirebaseLog("Im trying to buy Vedic Mantra. Got Purchase error: Pending")
                            var feedback = FeedbackRequest()
                            feedback.feedback =
                                "Im trying to buy Vedic Mantra. Got Purchase error: Pending"
                            viewModel.sendFeedBack(feedback)

                        }
                    }
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // An owned purchase of this product is sent to the server with the current query_id,
            // so an earlier unconsumed purchase completes the present query. A pending one shows a
            // toast asking the user to wait.
            billingClient!!.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP).build()
            ) { billingResult, purchasesResult ->

                for (purchase in purchasesResult) {
                    if (purchase.products[0].equals(getSkuData("lucky-gemstone"))) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            addFirebaseLog("Im trying to buy already owned item Vedic Mantra. ")
                            var feedback = FeedbackRequest()
                            feedback.feedback =
                                "Im trying to buy already owned item Vedic Mantra. "
                            viewModel.sendFeedBack(feedback)
                            continueQuery(purchase)
                        } else if ((purchase.purchaseState == Purchase.PurchaseState.PENDING) || (purchase.purchaseState == 4)) {
                            addFirebaseLog("Im trying to buy Vedic Mantra. Got Purchase error: Pending")
                            var feedback = FeedbackRequest()
                            feedback.feedback =
                                "Im trying to buy Vedic Mantra. Got Purchase error: Pending"
                            viewModel.sendFeedBack(feedback)
                            Toasty.info(
                                this, "Waiting for payment completion.", Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }
        }
    }
    /**
     * Builds a lucky-gemstone query request with fixed extension and senior-astrologer flags. The
     * view model answers through uiState, where PlaceQuerySuccess starts the purchase.
     */
    private fun placeQuery(query: String) {
        val queryPlaceRequest=QueryPlaceRequest()
        queryPlaceRequest.query=query
        queryPlaceRequest.is_extension = "yes"
        queryPlaceRequest.category="lucky-gemstone"
        queryPlaceRequest.for_senior_astrologer = "yes"
        viewModel.placeQuery(queryPlaceRequest)
    }

    /**
     * Launches the Play Billing flow for the cached product. loadAllSKUs must already have stored
     * the product's details, because the !! on the map lookup throws when they are missing. The
     * outcome comes back through onPurchaseUpdateListener.
     */
    private fun continuePurchase() {
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                .setProductDetails(skuDetailHashMap[getSkuData("lucky-gemstone")]!!).build()
        )

        val billingFlowParams =
            BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList)
                .build()

        billingClient!!.launchBillingFlow(this, billingFlowParams)
    }
    /**
     * Links a purchase to the placed query on the server by sending query_id, the SKU, the
     * purchase token and the app package name through addConsumablePurchaseTokenToQuery. Its
     * success state hides the loader that was shown for completed purchases.
     */
    private fun continueQuery(purchase: Purchase) {
        addFirebaseLog("Im trying to buy Vedic Mantra. With purchase token ${purchase.purchaseToken}.")
        var feedback = FeedbackRequest()
        feedback.feedback =
            "Im trying to buy Vedic Mantra. With purchase token ${purchase.orderId}."
        viewModel.sendFeedBack(feedback)
        // Looked up only for the price text used in the catch block's log and feedback.
        val skuDetails = skuDetailHashMap[getSkuData("lucky-gemstone")]
        try {
            val request=AndroidConsumableRequest()
            // Narrows the Long to an Int; the default -1 stays -1.
            request.query_id=query_id.toInt()
            request.sku= getSkuData("lucky-gemstone")
            request.purchase_token=purchase.purchaseToken
            request.app_package_name=applicationContext.packageName
            viewModel.addConsumablePurchaseTokenToQuery(request)

        } catch (e: Exception) {
            addFirebaseLog("Im trying to buy Vedic Mantra. With purchase token ${purchase.orderId} error while parsing amount ${skuDetails!!.oneTimePurchaseOfferDetails!!.formattedPrice}")
            var feedback = FeedbackRequest()
            feedback.feedback =
                "Im trying to buy Vedic Mantra. With purchase token ${purchase.orderId} error while parsing amount ${skuDetails.oneTimePurchaseOfferDetails!!.formattedPrice}"
            viewModel.sendFeedBack(feedback)
        }
    }

}
