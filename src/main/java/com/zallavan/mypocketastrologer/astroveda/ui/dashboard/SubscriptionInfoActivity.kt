/*
 * Runs the subscription offer screen: it binds to BillingClientService, takes the BillingClient
 * and purchase callbacks from it, and loads both the subscription price and two one-time query
 * prices so it can show a struck-through bundle price and a savings percentage. Tapping continue
 * launches the store billing flow. The result returns through onPurchaseUpdateListener, which
 * sends the purchase token to the view model, either linked to a query or not. Success states from
 * the view model then refresh the SKU list and profile and open QueryInfoGoldActivity. An OK
 * result from that activity closes this screen with RESULT_OK. Most steps also send a
 * FeedbackRequest or a log line.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Paint
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.edit
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.zallavan.mypocketastrologer.astroveda.AstrovedaApplication
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.SubscriptionOptionScreenBinding
import com.zallavan.mypocketastrologer.astroveda.model.AndroidSubscriptionPurchaseRequest
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryInfoGoldActivity
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.SubscriptionViewModel
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.SubscriptionViewState
import com.zallavan.mypocketastrologer.astroveda.ui.feedback.FeedbackActivity
import com.zallavan.mypocketastrologer.astroveda.ui.service.BillingClientService
import com.zallavan.mypocketastrologer.astroveda.ui.service.PurchaseResponseListener
import dagger.hilt.android.AndroidEntryPoint
import es.dmoral.toasty.Toasty

/**
 * Hilt injects through the generated Hilt_SubscriptionInfoActivity base, which takes the view
 * binding and view model types. The class is also the PurchaseResponseListener that the bound
 * service calls back.
 */
@AndroidEntryPoint(BaseActivity::class)
class SubscriptionInfoActivity :
    Hilt_SubscriptionInfoActivity<SubscriptionOptionScreenBinding, SubscriptionViewModel>(), PurchaseResponseListener  {

    /**
     * Stays null until onServiceConnected copies it from the service. Every use dereferences it
     * with !!, so loading prices or starting a purchase needs the service to be bound first.
     */
    private var billingClient: BillingClient? = null
    /**
     * Product details keyed by productId, filled by both the subscription query and the one-time
     * query. The price display and the billing flow look up the subscription entry here.
     */
    var skuDetailHashMap = HashMap<String, ProductDetails>()
    /**
     * Set when the service connects and cleared when it disconnects. onDestroy only unbinds while
     * it is non-null.
     */
    private var  mService: BillingClientService? = null
    /**
     * Assigned in the already-owned branch for each purchase in the list, so it ends up holding
     * the last one.
     */
    var purchase: Purchase? = null
    /**
     * Whole-currency subscription price as text. It stays empty until the subscription query
     * returns, and the savings calculation checks for that empty value.
     */
    var subsPrice: String = ""
    /**
     * Sum of the two one-time query prices in whole currency units, as text. It stays empty until
     * the one-time query returns.
     */
    var queryPrice: String = ""
    /**
     * Filled by checkPurchaseHistory with addAll. Repeated calls append to it instead of replacing
     * it, and checkForPurchaseInfo looks only at index 0.
     */
    var purchaseHistory = ArrayList<Purchase>()
    /**
     * -1 means no query. Any value above 0 makes purchase handling link the token to that query
     * instead of registering a plain subscription.
     */
    var query_id: Int = -1
    /**
     * Receives the result of QueryInfoGoldActivity. On RESULT_OK it passes RESULT_OK on to this
     * screen's caller and closes, so the subscription flow exits in a single step.
     */
    val startForSubscriptionResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }



    private val viewModelDelegate: SubscriptionViewModel by viewModels()
    /**
     * Exposes the activity-scoped view model through the base class's abstract property.
     */
    override val viewModel: SubscriptionViewModel get() = viewModelDelegate

    override fun getViewBinding(): SubscriptionOptionScreenBinding =
        SubscriptionOptionScreenBinding.inflate(layoutInflater)

    /**
     * Screen setup runs in this order: read the optional query id, schedule the close button, wire
     * the buttons, start observing view model state, then check connectivity. Prices are not
     * loaded here. That happens when the service connects or the network comes back.
     */
    override fun onObserve() {

        if (intent.hasExtra("QUERY_ID")) {
             // The default of 0 is never returned, because this line runs only when the extra is
             // present.
             query_id = intent.getIntExtra("QUERY_ID", 0)
        }
        val activity = this

        // The close button becomes visible only after a 3000 ms delay on the main looper.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                binding.imgClose.visibility = View.VISIBLE
            },3000)

        binding.imgClose.setOnClickListener {
            activity.finish()
            activity.overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
        }

        binding.btnContinue.setOnClickListener {
            // Starts the store purchase. This needs the subscription product details to be in
            // skuDetailHashMap already.
            activity.continuePurchaseForSubscription()
        }

        observeApiData()

        if (!isInternetAvailable(activity)) {
            showNoInternetDialog()
            checkInternet()
        }
    }

    /**
     * Reloads the one-time query prices when the base class reports a connection. The subscription
     * price is loaded only from onServiceConnected.
     */
    override fun networkConnected() {
        loadAllSKUs()
    }

    /**
     * Shows the no-internet dialog again while offline. Otherwise it reloads the one-time query
     * prices.
     */
    override fun tryAgain() {
        if (!isInternetAvailable(this@SubscriptionInfoActivity)) {
            showNoInternetDialog()
            return
        }
        loadAllSKUs()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        // Uses the same slide-down exit animation as the close button.
        overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
    }

    /**
     * Binds on every resume. On the first resume mService is still null, so the listener call here
     * does nothing, and the listener is registered in onServiceConnected instead.
     */
    override fun onResume() {
        val gattServiceIntent = Intent(this, BillingClientService::class.java)
        bindService(gattServiceIntent, mConnection, BIND_AUTO_CREATE)
        mService?.setPurchaseListener(this)
        super.onResume()
    }

    override fun onDestroy() {
        // Unbinding is skipped if the service has already disconnected, because
        // onServiceDisconnected sets mService to null.
        super.onDestroy()
        // Unbind from the service
        if (mService != null) {
            unbindService(mConnection)
        }
    }

    /**
     * Queries the subscription product and shows its first offer's first pricing phase. Micros are
     * divided as a Long, so a price of 4990000 micros gives subsPrice "4". The label shows the
     * store-formatted price plus "/wk".
     */
    private fun loadAllSubsSKUs() {
        if (billingClient!!.isReady) {
            try {
                val productList = ArrayList<QueryProductDetailsParams.Product>()
                productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(AstrovedaApplication.getSkuData("subscription")!!)
                        .setProductType(BillingClient.SkuType.SUBS)
                        .build()
                )
                val params = QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build()
                // The store callback can arrive off the main thread, so all binding updates are
                // posted through runOnUiThread.
                billingClient!!.queryProductDetailsAsync(params) { billingResult, skuDetailsList ->
                    runOnUiThread {
                        if (skuDetailsList != null) {
                            // Details are merged into the map only on an OK, non-empty response.
                            // The lines after this one read the subscription entry either way.
                            if(billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList.isNotEmpty()) {
                                for (item in skuDetailsList) {
                                    skuDetailHashMap[item.productId] = item
                                }
                            }
                            subsPrice =
                                (skuDetailHashMap[AstrovedaApplication.getSkuData("subscription")!!]!!.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].priceAmountMicros / 1000000).toString()
                            binding.tvSubPrice.text =
                                skuDetailHashMap[AstrovedaApplication.getSkuData("subscription")!!]!!.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice + "/wk"
                            // The savings figure can be computed only once both prices are known.
                            // Whichever query finishes second fills it in.
                            if(queryPrice.length > 0) {
                                // Compares the subscription with two bundles of both query
                                // products. For example, subsPrice "4" and queryPrice "10" give 1
                                // - 4/20 = 0.8, which shows as "80%".
                                val savePercent = ((1 - (subsPrice.toFloat() / (2 * queryPrice.toFloat()))) * 100).toInt()
                                binding.tvSavePercentage2.text = "${String.format("%d", savePercent)}%"
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Only exceptions thrown while building and sending the request land here.
                // Exceptions inside the async callback do not.
                e.printStackTrace()
            }
        } else {
            println("Billing Client not ready")
        }
    }

    /**
     * Queries the two one-time query products together and stores the sum of their whole-currency
     * prices. This is the counterpart of loadAllSubsSKUs for the savings calculation.
     */
    private fun loadAllSKUs() {
        if (billingClient!!.isReady) {
            try {
                val productList = ArrayList<QueryProductDetailsParams.Product>()
                productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(AstrovedaApplication.getSkuData("regular-extended-query")!!)
                        .setProductType(BillingClient.SkuType.INAPP)
                        .build()
                )
                productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(AstrovedaApplication.getSkuData("regular-senior-query")!!)
                        .setProductType(BillingClient.SkuType.INAPP)
                        .build()
                )
                val params = QueryProductDetailsParams.newBuilder().setProductList(productList)
                    .build()
                billingClient!!.queryProductDetailsAsync(params) { billingResult, skuDetailsList ->
                    runOnUiThread {
                        if (skuDetailsList != null) {
                            if(billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList.isNotEmpty()) {
                                for (item in skuDetailsList) {
                                    skuDetailHashMap[item.productId] = item
                                }
                            }
                            // Each price is truncated to whole units before adding. For example,
                            // 2990000 and 5990000 micros give 2 + 5 = "7".
                            queryPrice =
                                ((skuDetailHashMap[AstrovedaApplication.getSkuData("regular-extended-query")!!]!!.oneTimePurchaseOfferDetails!!.priceAmountMicros / 1000000) + (skuDetailHashMap[AstrovedaApplication.getSkuData("regular-senior-query")!!]!!.oneTimePurchaseOfferDetails!!.priceAmountMicros / 1000000)).toString()
                            // Shows twice the query total with a "$" prefix. A queryPrice of "7"
                            // becomes 14.0 and displays as "$14.0".
                            strikeThroughPrice("$" + (queryPrice.toFloat() * 2))
                            if(subsPrice.length > 0) {
                                val savePercent =
                                    ((1 - (subsPrice.toFloat() / (2 * queryPrice.toFloat()))) * 100).toInt()
                                binding.tvSavePercentage2.text =
                                    "${String.format("%d", savePercent)}%"
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            println("Billing Client not ready")
        }
    }



    /**
     * Once bound, it takes the BillingClient from the service, registers this activity for
     * purchase results, and then loads both price sets. Both loads need billingClient, which is
     * set here.
     */
    private val mConnection: ServiceConnection = object: ServiceConnection {
        override fun onServiceConnected(className: ComponentName, iBinder: IBinder) {
            // The cast assumes the service returns its LocalBinder, and the !! on the next line
            // requires it to be non-null.
            val binder: BillingClientService.LocalBinder? = iBinder as BillingClientService.LocalBinder?
            mService = binder!!.service
            billingClient = mService!!.getBillingClientInstance()
            setPurchaseListener(this@SubscriptionInfoActivity)
            loadAllSKUs()
            loadAllSubsSKUs()
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            mService = null
        }
    }


    /**
     * The displayed text is the plain price string. The strikethrough on screen comes from the
     * paint flag set at the end. Assigning paintFlags replaces every flag the view had with this
     * single one.
     */
    fun strikeThroughPrice(price: String) {

        // Create a Spannable from the price so that it can be styled
        val foregroundColorSpan: ForegroundColorSpan = ForegroundColorSpan(resources.getColor(R.color.black))
        val spannablePriceString: Spannable = SpannableStringBuilder(price as CharSequence)
        spannablePriceString.setSpan(
            foregroundColorSpan,
            0,
            spannablePriceString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannablePriceString.setSpan(
            StrikethroughSpan(),
            0,
            spannablePriceString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvActualPrice.text = price as CharSequence?
        binding.tvActualPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
    }

    /**
     * Does nothing while the service is not bound.
     */
    fun setPurchaseListener(listener: PurchaseResponseListener?) {
        if (mService != null)
            mService!!.setPurchaseListener(listener)
    }

    /**
     * Handles each billing response code in its own branch. OK and ITEM_ALREADY_OWNED register the
     * token with the server. The other listed codes only log and send feedback. ERROR also shows a
     * toast. Any unlisted code is ignored.
     */
    override fun onPurchaseUpdateListener(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            if (purchases == null) {
                return
            } else {
                for (purchase in purchases) {
                    // Only purchases whose first SKU matches the subscription product are handled.
                    // Other products in the list are skipped.
                    if(purchase.skus[0] == AstrovedaApplication.getSkuData("subscription")!!) {
                        var request = FeedbackRequest()
                        request.feedback = "Im trying to buy access pro senior guru query. With purchase token " + purchase.purchaseToken + ". product id: access_to_pro_senior_guru"
                        viewModel.sendFeedBack(request)
                        showLoading()
                        // The SKU list and profile are refreshed right away, and refreshed again
                        // later in gotoSuccessScreen.
                        viewModel.getSkuList()
                        viewModel.getProfile()
                        // A positive query_id links the token to that query. Otherwise the
                        // subscription is registered on its own.
                        if(query_id > 0) {
                            continueSubscribedQuery(purchase.purchaseToken, purchase.skus[0])
                        } else {
                            continueSubscribedWithoutQuery(purchase.purchaseToken, purchase.skus[0])
                        }
                    }
                }
            }

        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // When the store reports the item as owned but returns no purchases, the owned
            // subscriptions are queried so the existing token can still be registered.
            if(purchases == null) {
                var request = FeedbackRequest()
                request.feedback = "Im trying to buy subscription. Got Purchase error: Already owned with no purchase token. Need to investigate this purchase"
                viewModel.sendFeedBack(request)
                showLoading()
                checkPurchaseHistory()
            } else {
                for (purchase in purchases) {
                    // Holds the current purchase on each pass through the loop, so the last one
                    // remains after the loop.
                    this.purchase = purchase
                    if(purchase.skus[0] == AstrovedaApplication.getSkuData("subscription")!!) {
                        var request = FeedbackRequest()
                        request.feedback = "Im trying to buy subscription. Got Purchase error: Already owned with token " + purchase.purchaseToken
                        viewModel.sendFeedBack(request)
                        showLoading()
                        viewModel.getSkuList()
                        viewModel.getProfile()
                        if (query_id > 0) {
                            continueSubscribedQuery(
                                purchase.purchaseToken,
                                purchase.skus[0]
                            )
                        } else {
                            continueSubscribedWithoutQuery(
                                purchase.purchaseToken,
                                purchase.skus[0]
                            )
                        }
                    }
            }

        }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {

            // A cancel ends the flow with feedback only. No loading indicator or server call is
            // started.
            var request = FeedbackRequest()
            if(purchases != null) {
                // Only the first purchase's token is reported.
                addFirebaseLog("Im trying to buy subscription. Got Purchase error: User cancelled purchase with token " + purchases[0].purchaseToken)
                request.feedback =
                    "Im trying to buy subscription query. Got Purchase error: User cancelled purchase with token " + purchases!![0].purchaseToken
            } else {
                addFirebaseLog("Im trying to buy subscription. Got Purchase error: User cancelled purchase")
                request.feedback=  "Im trying to buy subscription. Got Purchase error: User cancelled purchase"
            }
            viewModel.sendFeedBack(request)
            return
        } else if(billingResult.responseCode == BillingClient.BillingResponseCode.ERROR) {

            // A generic ERROR is reported and shown to the user as a declined card.
            addFirebaseLog("Im trying to buy subscription. Got Purchase error: Card declined")
            var request = FeedbackRequest()
            request.feedback=  "Im trying to buy subscription. Got Purchase error: Card declined"
            viewModel.sendFeedBack(request)
            Toasty.error(this, "Card declined", Toast.LENGTH_SHORT).show()
            return
        } else if(billingResult.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {

            addFirebaseLog("Im trying to buy subscription. Got Purchase error: Billing unavailable")
            var request = FeedbackRequest()
            request.feedback=  "Im trying to buy subscription. Got Purchase error: Billing unavailable"
            viewModel.sendFeedBack(request)
            return
        } else if(billingResult.responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {

            addFirebaseLog("Im trying to buy subscription. Got Purchase error: Feature not supported")
            var request = FeedbackRequest()
            request.feedback=  "Im trying to buy subscription. Got Purchase error: Feature not supported"
            viewModel.sendFeedBack(request)
            return
        } else if(billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {

            addFirebaseLog("Im trying to buy subscription. Got Purchase error: Item unavailable")
            var request = FeedbackRequest()
            request.feedback=  "Im trying to buy subscription. Got Purchase error: Item unavailable"
            viewModel.sendFeedBack(request)
            return
        } else if(billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {

            addFirebaseLog("Im trying to buy subscription. Got Purchase error: Service Disconnected")
            var request = FeedbackRequest()
            request.feedback=  "Im trying to buy subscription. Got Purchase error: Service Disconnected"
            viewModel.sendFeedBack(request)
            return
        } else if(billingResult.responseCode == BillingClient.BillingResponseCode.NETWORK_ERROR) {

            addFirebaseLog("Im trying to buy subscription. Got Purchase error: Network Error")
            var request = FeedbackRequest()
            request.feedback=  "Im trying to buy subscription. Got Purchase error: Network Error"
            viewModel.sendFeedBack(request)
            return
        } else if(billingResult.responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {

            var request = FeedbackRequest()
            // Includes the store's debug message, unlike the other error branches, which send
            // fixed text.
            request.feedback=  "Im trying to buy subscription. Got Purchase error: " + billingResult.debugMessage
            viewModel.sendFeedBack(request)
            return
        }
    }

    /**
     * Buys the subscription with the first offer's token. Both lookups use !!, so this needs the
     * subscription details to be loaded. The outcome comes back through onPurchaseUpdateListener,
     * not as a return value here.
     */
    private fun continuePurchaseForSubscription() {
        val offerToken = skuDetailHashMap[AstrovedaApplication.getSkuData("subscription")!!]!!.subscriptionOfferDetails!![0].offerToken
        val skuDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(skuDetailHashMap[AstrovedaApplication.getSkuData("subscription")!!]!!)
                .setOfferToken(offerToken)
                .build()
        )
        // Create the billing flow params
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(skuDetailsParamsList)
            .build()
        // Launch the billing flow
        billingClient!!.launchBillingFlow(this, billingFlowParams)
    }

    /**
     * Queries the current owned subscriptions, appends them to purchaseHistory, and then evaluates
     * them. The list is used as returned, with no check of the billing result.
     */
    private fun checkPurchaseHistory() {
        val activity = this

        billingClient!!.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.SkuType.SUBS)
                .build()
        ) { billingResult, mutableList ->
            purchaseHistory.addAll(mutableList)
            activity.checkForPurchaseInfo()
        }

    }

    /**
     * Acts only on the first stored purchase. PURCHASED registers its token the same way as a new
     * purchase. PENDING or state 4 shows a waiting toast. Any other state, or an empty list, does
     * nothing, and the loading indicator shown earlier stays visible.
     */
    private fun checkForPurchaseInfo() {

        if (purchaseHistory.isNotEmpty()) {
            if (purchaseHistory[0].purchaseState == Purchase.PurchaseState.PURCHASED) {
                viewModel.getSkuList()
                viewModel.getProfile()
                if(query_id > 0) {
                    continueSubscribedQuery(
                        purchaseHistory[0].purchaseToken,
                        purchaseHistory[0].skus[0]
                    )
                } else {
                    continueSubscribedWithoutQuery(
                        purchaseHistory[0].purchaseToken,
                        purchaseHistory[0].skus[0]
                    )
                }
            } else if (purchaseHistory[0].purchaseState == Purchase.PurchaseState.PENDING
                || purchaseHistory[0].purchaseState == 4
            ) {
                Toast.makeText(
                    this@SubscriptionInfoActivity,
                    "Waiting for payment completion.",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }



    /**
     * Sends a request with query_id, SKU, token and package name to the view model. The result
     * arrives as a view state in observeApiData.
     */
    private fun continueSubscribedQuery(purchase: String, sku_id: String) {
        // The log line reports query_id under the "product id" label.
        addFirebaseLog("Im trying to buy subscription. With purchase token " + purchase + " and product id: " + query_id + " consume success")
        var log = FeedbackRequest()
        log.feedback = "Im trying to buy subscription. With purchase token " + purchase + " consume success"
        viewModel.sendFeedBack(log)
        try {
            var request = AndroidSubscriptionPurchaseRequest()
            request.query_id = query_id
            request.sku = sku_id
            request.purchase_token = purchase
            request.app_package_name = applicationContext.packageName
            viewModel.addSubscribePurchaseTokenToQuery(request)
        } catch (e: Exception) {
            addFirebaseLog("Im trying to buy subscription. With purchase token " + purchase + " error while parsing amount")
            var log = FeedbackRequest()
            log.feedback = "Im trying to buy subscription. With purchase token " + purchase + " error while parsing amount "
            viewModel.sendFeedBack(log)
        }
    }


    /**
     * Builds the same request as continueSubscribedQuery but never sets query_id, so the request
     * keeps the model's default for that field.
     */
    private fun continueSubscribedWithoutQuery(purchase: String, sku_id: String) {
        addFirebaseLog("Im trying to buy subscription. With purchase token " + purchase + " and product id: " + query_id + " consume success")
        var log = FeedbackRequest()
        log.feedback = "Im trying to buy subscription. With purchase token " + purchase + " consume success"
        viewModel.sendFeedBack(log)
        try {
            var request = AndroidSubscriptionPurchaseRequest()
            request.sku = sku_id
            request.purchase_token = purchase
            request.app_package_name = applicationContext.packageName
            viewModel.addSubscribePurchaseTokenToQuery(request)
        } catch (e: Exception) {
            addFirebaseLog("Im trying to buy subscription. With purchase token " + purchase + " error while parsing amount")
            var log = FeedbackRequest()
            log.feedback = "Im trying to buy subscription. With purchase token " + purchase + " error while parsing amount "
            viewModel.sendFeedBack(log)
        }

    }


    /**
     * Handles view model states. All three token-success states lead to gotoSuccessScreen. An
     * error hides the loading indicator and shows a dialog. SKU list results go to application
     * storage, and profile results go to preferences. Any other state is ignored.
     */
    private fun observeApiData() {
        viewModel.uiState().observe(this) {
            when (it) {
                is SubscriptionViewState.AddSubscribedPurchaseTokenSuccess -> {
                    gotoSuccessScreen()
                }
                is SubscriptionViewState.AddConsumablePurchaseTokenSuccess -> {
                    gotoSuccessScreen()
                }
                is SubscriptionViewState.AddNonQuerySubscribedPurchaseTokenSuccess -> {
                    gotoSuccessScreen()
                }

                is SubscriptionViewState.SubscriptionError -> {
                    hideLoading()
                    showErrorDialog(it.message)
                }
                is SubscriptionViewState.SKUListSuccess -> {
                    AstrovedaApplication.setSkuListResponse(it.userModel)
                }
                is SubscriptionViewState.ProfileDetailSuccess -> {
                    val profile = it.profile
                    // Sets the profile type to "subscribed" before serializing, so the saved JSON
                    // records the subscription even before the server profile says so.
                    profile.customer_type = "subscribed"
                    // Both counts and the active flag use !!, so a profile with any of these
                    // fields null throws here.
                    val query_credit = profile.query_credit!!.toInt()
                    // Each edit block is committed on its own. The four values are written one
                    // after another, not together.
                    PreferencesHelper.preferences.edit {
                        putInt("_query_credit", query_credit)
                    }
                    val query_count = profile.query_count!!.toInt()
                    PreferencesHelper.preferences.edit {
                        putInt("_query_count", query_count)
                    }
                    val gson = Gson().toJson(profile)
                    PreferencesHelper.preferences.edit {
                        putString("_profile_data", gson)
                    }
                    val status = profile.active!!
                    PreferencesHelper.preferences.edit {
                        putBoolean("_is_active", status)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Shows the error in a bottom sheet. The contact button opens FeedbackActivity and dismisses
     * the sheet. The close icon only dismisses it.
     */
    private fun showErrorDialog(message: String) {
        val dialog =
            BottomSheetDialog(this, R.style.BottomSheetDialogThemeDarkBg)
        dialog.setContentView(R.layout.subscription_error_pop_up)
        val icClose = dialog.findViewById<ImageView>(R.id.ic_close)!!
        val btnContact = dialog.findViewById<Button>(R.id.btn_contact)!!
        val tvErrorMessage = dialog.findViewById<TextView>(R.id.tv_info)!!
        tvErrorMessage.text = message
        btnContact.setOnClickListener {
            startActivity(Intent(this, FeedbackActivity::class.java))
            dialog.dismiss()
        }
        icClose.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Runs two delayed steps on the current thread's looper. After 4000 ms it refreshes the SKU
     * list and profile. After 7000 ms it hides the loading indicator and opens
     * QueryInfoGoldActivity, whose result goes to startForSubscriptionResult.
     */
    private fun gotoSuccessScreen() {
        Handler().postDelayed({
            viewModel.getSkuList()
            viewModel.getProfile()
        }, 4000)
        val activity = this@SubscriptionInfoActivity
        Handler().postDelayed({
            hideLoading()
            val intent = Intent(activity, QueryInfoGoldActivity::class.java)
            startForSubscriptionResult.launch(intent)
        }, 7000)
    }

}
