/*
 * Lets the user pick one of two fixed Vedic Mantra questions and hands the choice back to the
 * calling screen, and also carries the in-app purchase path for that one product. A bound
 * BillingClientService supplies the BillingClient and sends purchase results back here through
 * PurchaseResponseListener. Once the service connects, the product details are fetched and cached
 * in skuDetailHashMap. When the view model reports a placed query, its id is stored and the
 * billing flow is launched from the cached details. A purchased or pending result then sends the
 * purchase token, tied to that id, back through the view model, and most outcomes are also written
 * to the Firebase log and sent as feedback text.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.vedicMantra

import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import androidx.activity.viewModels
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.gson.Gson
import com.zallavan.mypocketastrologer.astroveda.AstrovedaApplication
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityVedicMantraBinding
import com.zallavan.mypocketastrologer.astroveda.model.AndroidConsumableRequest
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest
import com.zallavan.mypocketastrologer.astroveda.model.QueryPlaceRequest
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryViewModel
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryViewState
import com.zallavan.mypocketastrologer.astroveda.ui.service.BillingClientService
import com.zallavan.mypocketastrologer.astroveda.ui.service.PurchaseResponseListener
import dagger.hilt.android.AndroidEntryPoint
import es.dmoral.toasty.Toasty

@AndroidEntryPoint(BaseActivity::class)
class VedicMantraActivity : Hilt_VedicMantraActivity<ActivityVedicMantraBinding, QueryViewModel>(),
    PurchaseResponseListener {

    /**
     * Set only in onServiceConnected and cleared on disconnect, so the null-safe calls through it
     * do nothing until binding completes.
     */
    private var mService: BillingClientService? = null
    /**
     * Taken from the bound service on connect. loadAllSKUs, continuePurchase and the purchase
     * listener dereference it with !!, so they need the connection to have happened first.
     */
    private var billingClient: BillingClient? = null
    /**
     * Question text returned to the caller; kept in step with whichever radio button is checked,
     * and set to the birth-chart question at startup.
     */
    private var selected_query: String = ""
    /**
     * Server id of the placed query; -1 until a PlaceQuerySuccess state arrives. continueQuery
     * sends whatever value it holds at that moment, narrowed to Int.
     */
    private var query_id: Long = -1

    override fun getViewBinding(): ActivityVedicMantraBinding {
        return ActivityVedicMantraBinding.inflate(layoutInflater)
    }


    /**
     * Wires the UI once: it starts observing the view model, attaches the close, radio and ask
     * handlers, picks the default question, and shows the offline dialog when there is no
     * connection.
     */
    override fun onObserve() {

        observerApiData()

        binding.imgClose.setOnClickListener {
            // Closing reports RESULT_CANCELED so the caller knows no question was chosen; the
            // slide-down animation replaces the default exit transition.
            setResult(RESULT_CANCELED)
            finish()
            overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
        }

        // Each listener unchecks the other button so only one question is selected; the false
        // callback this causes on the other button changes nothing.
        binding.rbVedicMatraBirthChart.setOnCheckedChangeListener({ button, isChecked ->
            if (isChecked) {
                binding.rbVedicMatraTransitChart.setChecked(false);
               selected_query = "What is my personalized Vedic Mantra for life according to my birth chart?"
            }

        })
        binding.rbVedicMatraTransitChart.setOnCheckedChangeListener({ button, isChecked ->
            if (isChecked) {
                binding.rbVedicMatraBirthChart.setChecked(false);
                selected_query = "What is my Vedic Mantra according to my current dasha/transit chart?"
            }

        })

        // Selects the birth-chart question by default. The assignment below sets selected_query
        // even if the button was already checked and its listener did not fire.
        binding.rbVedicMatraBirthChart.setChecked(true)
        selected_query = "What is my personalized Vedic Mantra for life according to my birth chart?"

        binding.btnAskGuru.setOnClickListener(({
            // selected_query is non-empty from startup onward, so this check passes whenever the
            // button is tapped.
            if (selected_query.length > 0) {
                val intent = Intent()
                // The caller gets the store SKU id, the category key and the question text.
                // getSkuData must return a value for this key, or the !! throws before any result
                // is set.
                intent.putExtra("SKU_ID", AstrovedaApplication.getSkuData("personalized-vedic-mantra")!!)
                intent.putExtra("CATEGORY", "personalized-vedic-mantra")
                intent.putExtra("QUERY", selected_query)
                setResult(RESULT_OK, intent)
                finish()


            }
        }))

        // networkConnected and tryAgain both end in loadAllSKUs, so product details are fetched
        // again once those callbacks run.
        if (!isInternetAvailable(this)) {
            showNoInternetDialog()
            checkInternet()
        }
    }

    override fun networkConnected() {
        loadAllSKUs()

    }

    /**
     * Reloads only when a connection is now present; otherwise the no-internet dialog is shown
     * again.
     */
    override fun tryAgain() {
        if (!isInternetAvailable(this)) {
            showNoInternetDialog()
        }
        else{
            loadAllSKUs()
        }

    }

    /**
     * Sets RESULT_CANCELED after super.onBackPressed, matching the close button, so a back press
     * reports no chosen question.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        setResult(RESULT_CANCELED)
        finish()
        overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
    }

    /**
     * Binds to BillingClientService on every resume. The listener call does nothing until mService
     * is set, so on the first resume the listener is attached in onServiceConnected instead.
     */
    override fun onResume() {
        var intent = Intent(this, BillingClientService::class.java)
        bindService(intent, mConnection, BIND_AUTO_CREATE)
        mService?.setPurchaseListener(this)
        super.onResume()
    }

    /**
     * On connect, order matters: the service and its BillingClient are stored first because
     * setPurchaseListener and loadAllSKUs read them.
     */
    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            val binder = service as BillingClientService.LocalBinder
            mService = binder.getService()
            billingClient = mService!!.getBillingClientInstance()
            setPurchaseListener(this@VedicMantraActivity)
            loadAllSKUs()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Only the service reference is cleared; billingClient keeps the last instance.
            mService = null
        }
    }

    override val viewModel: QueryViewModel by viewModels()

    /**
     * Maps view-model states onto the purchase flow. A placed query records its id and opens the
     * billing sheet, while the other states only hide the spinner or report the message as
     * feedback.
     */
    fun observerApiData() {
        viewModel.uiState().observe(this) { viewState ->
            when (viewState) {

                is QueryViewState.PlaceQuerySuccess -> {
                    hideLoading()
                    // The id must be stored before continuePurchase, because the token later sent
                    // in continueQuery is linked to this query_id.
                    query_id = viewState.userModel.id.toLong()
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
                    // The server message goes both to the Firebase log and to the backend as
                    // feedback text.
                    addFirebaseLog("Im trying to buy vedic Mantra. With purchase token " + viewState.message + " error from server")
                    var request = FeedbackRequest();
                    request.feedback = "Im trying to buy Vedic Mantra. With purchase token " + viewState.message + " error from server"
                    viewModel.sendFeedBack(request)
                }

                else -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * Forwards to the service; has no effect while the service is not bound.
     */
    fun setPurchaseListener(listener: PurchaseResponseListener) {
        mService?.setPurchaseListener(listener)
    }

    /**
     * Asks the store for one INAPP product, the personalized-vedic-mantra SKU, and caches each
     * returned ProductDetails by product id. continuePurchase later reads the entry for that same
     * id.
     */
    private fun loadAllSKUs() {

        if (billingClient!!.isReady) {

            try {
                val productList = ArrayList<QueryProductDetailsParams.Product>()
                productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId((AstrovedaApplication.getSkuData("personalized-vedic-mantra")!!))
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                )

                val skuDetailsParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build()

                // The result is applied inside runOnUiThread. A failed or empty answer leaves the
                // earlier cache untouched.
                billingClient!!.queryProductDetailsAsync(skuDetailsParams) {
                    billingResult, skuDetailsList ->
                    runOnUiThread {
                        if (skuDetailsList != null && billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

                            if (skuDetailsList.isNotEmpty()) {
                                // The map is cleared only when new details arrived, so a cached
                                // entry survives a failed reload.
                                this@VedicMantraActivity.skuDetailHashMap.clear()


                                for (details in skuDetailsList) {
                                    if (details.productId.equals(AstrovedaApplication.getSkuData("personalized-vedic-mantra")!!)) {

                                    }

                                    this@VedicMantraActivity.skuDetailHashMap[details.productId] = details
                                }

                            }


                        }
                    }


                }

            } catch (e: Exception) {
                // Builder or query exceptions are only logged. The cache stays as it was, and
                // continuePurchase needs the entry to exist.
                e.printStackTrace()
                Log.e("Error: ", e.message ?: e.toString())
            }

        } else {
            // Nothing is fetched here; later calls from onServiceConnected, networkConnected or
            // tryAgain fetch again.
            println("Billing Client not ready")
        }
    }


    /**
     * Product id to ProductDetails; filled by loadAllSKUs and read by continuePurchase,
     * continueQuery and the purchase log line.
     */
    var skuDetailHashMap = HashMap<String, ProductDetails>()
    /**
     * Called by the service with each purchase update. An OK result walks every purchase, while
     * error codes mostly log and send feedback. DEVELOPER_ERROR and ITEM_ALREADY_OWNED also
     * re-query owned INAPP purchases.
     */
    override fun onPurchaseUpdateListener(billingResult: BillingResult, purchases: MutableList<Purchase>?) {

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                // Only the first SKU of each purchase is compared. A PURCHASED one for this
                // product shows the spinner and goes on to continueQuery.
                if (purchase.skus[0] == AstrovedaApplication.getSkuData("personalized-vedic-mantra")
                    && purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                ) {
                    addFirebaseLog("Im trying to buy Vedic Mantra with purchase token " + purchase.orderId + ", SKU Detail " + Gson().toJson(skuDetailHashMap.get(AstrovedaApplication.getSkuData("personalized-vedic-mantra"))))
                    var request = FeedbackRequest();
                    request.feedback = "Im trying to buy Vedic Mantra. With purchase token " + purchase.purchaseToken + "."
                    viewModel.sendFeedBack(request)

                    // The spinner stays up until observerApiData sees a state that hides it, such
                    // as AddConsumablePurchaseTokenSuccess or an error.
                    showLoading()

                    continueQuery(purchase)
                } else {

                    // states 2 and 4 are both handled as pending
                    if (purchase.purchaseState == Purchase.PurchaseState.PENDING
                        || purchase.purchaseState == 4
                    ) {
                        addFirebaseLog("Im trying to buy Vedic Mantra. Got Purchase response: Pending")
                        var request2 = FeedbackRequest();
                        request2.feedback = "Im trying to buy Vedic Mantra. Got Purchase response: Pending"
                        viewModel.sendFeedBack(request2)

                        // Any purchase that fails the test above lands in this branch, whatever
                        // its SKU. Pending ones are passed to continueQuery just like completed
                        // ones, so the token reaches the server before payment completes.
                        continueQuery(purchase)
                    }
                    // Unspecified purchases are only reported; nothing is sent to the server for
                    // them.
                    if (purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                        addFirebaseLog("Im trying to buy Vedic Mantra. Got Purchase response: unspecified")
                        var request2 = FeedbackRequest();
                        request2.feedback = "Im trying to buy Vedic Mantra. Got Purchase response: unspecified"
                        viewModel.sendFeedBack(request2)
                    }

                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // When purchases is present, the token comes from the first purchase only.
            var request = FeedbackRequest();
            if (purchases != null) {
                addFirebaseLog("Im trying to buy Vedic Mantra. Got Purchase error: User cancelled purchase with token " + purchases.get(0).purchaseToken)
                request.feedback = "Im trying to buy Vedic Mantra. Got Purchase error: User cancelled purchase with token " + purchases.get(0).purchaseToken
            } else {
                addFirebaseLog("Im trying to buy Vedic Mantra. Got Purchase error: User cancelled purchase")
                request.feedback = "Im trying to buy Vedic Mantra. Got Purchase error: User cancelled purchase"
            }
            viewModel.sendFeedBack(request)

        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            addFirebaseLog("Im trying to buy Vedic Mantra. Got Purchase error: Service Disconnected")
            var request = FeedbackRequest();
            request.feedback = "Im trying to buy Vedic Mantra. Got Purchase error: Service Disconnected"
            viewModel.sendFeedBack(request)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
            addFirebaseLog("Im trying to buy Vedic Mantra. Got Purchase error: Billing unavailable")
            var request = FeedbackRequest();
            request.feedback = "Im trying to buy Vedic Mantra. Got Purchase error: Billing unavailable"
            viewModel.sendFeedBack(request)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
            addFirebaseLog("Im trying to buy Vedic Mantra. Got Purchase error: Item unavailable")
            var request = FeedbackRequest();
            request.feedback = "Im trying to buy Vedic Mantra. Got Purchase error: Item unavailable"
            viewModel.sendFeedBack(request)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ERROR) {
            // The generic ERROR code is reported and shown to the user as a card decline.
            addFirebaseLog("Im trying to buy Vedic Mantra. Got Purchase error: Card declined")
            var request = FeedbackRequest();
            request.feedback = "Im trying to buy Vedic Mantra. Got Purchase error: Card declined"
            viewModel.sendFeedBack(request)
            Toasty.error(this, "Card declined", Toasty.LENGTH_SHORT).show();
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            addFirebaseLog("Im trying to buy Vedic Mantra. Got Purchase error: Feature not supported")
            var request = FeedbackRequest();
            request.feedback = "Im trying to buy Vedic Mantra. Got Purchase error: Feature not supported"
            viewModel.sendFeedBack(request)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {

            // The store's debug message is sent as feedback. Owned INAPP purchases are then
            // queried to see whether this product is already bought or pending.
            var request = FeedbackRequest();
            request.feedback = "Im trying to buy Vedic Mantra. Got Purchase error: " + billingResult.debugMessage
            viewModel.sendFeedBack(request)

            billingClient!!.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), {

                    billingResult, purchasesResult ->

                for (purchase in purchasesResult) {

                    // Matches on the first product id. A PURCHASED or pending entry for this SKU
                    // is only reported and is not sent to continueQuery.
                    if (purchase.products[0] == AstrovedaApplication.getSkuData("personalized-vedic-mantra")) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            addFirebaseLog("Im trying to buy already owned item Vedic Mantra. ")
                            var request = FeedbackRequest();
                            request.feedback = "Im trying to buy already owned item Vedic Mantra. "
                            viewModel.sendFeedBack(request)

                        }
                        if (purchase.purchaseState == Purchase.PurchaseState.PENDING
                            || purchase.purchaseState == 4
                        ) {
                            addFirebaseLog("Im trying to buy Vedic Mantra. Got Purchase error: Pending")
                            var request2 = FeedbackRequest();
                            request2.feedback = "Im trying to buy Vedic Mantra. Got Purchase error: Pending"
                            viewModel.sendFeedBack(request2)
                        }
                    }
                }

            })

        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.NETWORK_ERROR) {
            addFirebaseLog("Im trying to buy Vedic Mantra. Got Purchase error: Network Error")
            var request = FeedbackRequest();
            request.feedback = "Im trying to buy Vedic Mantra. Got Purchase error: Network Error"
            viewModel.sendFeedBack(request)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

            // Runs the same owned-purchase check as DEVELOPER_ERROR, but a pending entry also
            // shows a toast asking the user to wait.
            billingClient!!.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), {


                    billingResult, purchasesResult ->

                for (purchase in purchasesResult) {

                    if (purchase.products[0] == AstrovedaApplication.getSkuData("personalized-vedic-mantra")) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            addFirebaseLog("Im trying to buy already owned item Vedic Mantra. ")
                            var request = FeedbackRequest();
                            request.feedback = "Im trying to buy already owned item Vedic Mantra. "
                            viewModel.sendFeedBack(request)

                        }
                        if (purchase.purchaseState == Purchase.PurchaseState.PENDING
                            || purchase.purchaseState == 4
                        ) {
                            addFirebaseLog("Im trying to buy Vedic Mantra. Got Purchase error: Pending")
                            var request2 = FeedbackRequest();
                            request2.feedback = "Im trying to buy Vedic Mantra. Got Purchase error: Pending"
                            viewModel.sendFeedBack(request2)
                            Toasty.info(this, "Waiting for payment completion.", Toasty.LENGTH_LONG).show();
                        }
                    }
                }

            })

        }
    }


    /**
     * Builds the server request for the chosen question in the personalized-vedic-mantra category,
     * with is_extension and for_senior_astrologer both "yes". A PlaceQuerySuccess reply in
     * observerApiData then triggers continuePurchase.
     */
    private fun placeQuery(selected_query: String) {
        val request = QueryPlaceRequest()
        request.query = selected_query
        request.is_extension = "yes"
        request.category = "personalized-vedic-mantra"
        request.for_senior_astrologer = "yes"
        viewModel.placeQuery(request)
    }

    /**
     * Opens the store purchase sheet for the cached product. The !! requires loadAllSKUs to have
     * stored the entry, and billingClient must already be set. The outcome arrives later through
     * onPurchaseUpdateListener.
     */
    private fun continuePurchase() {
        val billingParams: List<ProductDetailsParams> =
            kotlin.collections.listOf<ProductDetailsParams>(
                ProductDetailsParams.newBuilder().setProductDetails(
                    skuDetailHashMap.get(
                        AstrovedaApplication.getSkuData("personalized-vedic-mantra")
                    )!!
                ).build()
            )

        val billingFlowParams: BillingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(billingParams).build()

        billingClient!!.launchBillingFlow(this, billingFlowParams)
    }

    /**
     * Sends the purchase token, SKU, package name and stored query_id to the server through the
     * view model, which ties the purchase to the query. The spinner shown before this call is
     * hidden when observerApiData sees the next state.
     */
    private fun continueQuery(purchase: Purchase) {
        addFirebaseLog("Im trying to buy Vedic Mantra. With purchase token " + purchase.purchaseToken + ".");
        var request = FeedbackRequest();
        request.feedback = "Im trying to buy Vedic Mantra. With purchase token " + purchase.orderId + " consume success"
        viewModel.sendFeedBack(request)

        // Read up front only for the message built in the catch block.
        val currentSkuDetails: ProductDetails? = skuDetailHashMap.get(AstrovedaApplication.getSkuData("personalized-vedic-mantra"))
        try {
            val consumableStore = AndroidConsumableRequest()
            // query_id is a Long narrowed with toInt(). It is still -1 if no PlaceQuerySuccess
            // arrived first, for example for a purchase reaching this method by another route.
            consumableStore.query_id = query_id.toInt()
            consumableStore.sku = AstrovedaApplication.getSkuData("personalized-vedic-mantra")
            consumableStore.purchase_token = purchase.purchaseToken
            consumableStore.app_package_name = applicationContext.packageName
            viewModel.addConsumablePurchaseTokenToQuery(consumableStore)

        } catch (exception: Exception) {
            // The catch message includes the product's formatted price, which needs the cached
            // details and their one-time offer to exist.
            addFirebaseLog(
                "Im trying to buy Vedic Mantra. " + "With purchase token " + purchase.orderId +
                        " error while parsing amount " + currentSkuDetails!!.getOneTimePurchaseOfferDetails()!!.getFormattedPrice()
            )
            var request = FeedbackRequest();
            request.feedback = "Im trying to buy Vedic Mantra. With purchase token " + purchase.orderId +
                    " error while parsing amount " + currentSkuDetails.getOneTimePurchaseOfferDetails()!!.getFormattedPrice()
            viewModel.sendFeedBack(request)
        }
    }
}
