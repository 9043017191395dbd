/*
 * Sells three one-time offers (5 queries, 10 queries, a navagraha shanti puja) through Google Play
 * Billing and reports each step of the purchase to the server as feedback text. It binds to
 * BillingClientService to borrow its BillingClient, loads product details into a map keyed by
 * product id and shows prices on two of the buttons. A button tap stores the chosen product id and
 * its messages in fields, then launches the billing flow. The purchase result comes back through
 * onPurchaseUpdateListener; a matching purchase is consumed, and the stored query text is then
 * sent, whose server reply drives the success sheet in observeApiData. The service must be bound
 * and products loaded before any purchase can start, since billingClient and skuDetailHashMap are
 * only filled from onServiceConnected.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.specialoffer

import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivitySpecialOfferBinding
import com.zallavan.mypocketastrologer.astroveda.model.AskQuery
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.CompleteBirthProfileActivity
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.LoginActivity
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.MainActivityNew
import com.zallavan.mypocketastrologer.astroveda.ui.service.BillingClientService
import com.zallavan.mypocketastrologer.astroveda.ui.service.PurchaseResponseListener
import dagger.hilt.android.AndroidEntryPoint
import es.dmoral.toasty.Toasty

@AndroidEntryPoint(BaseActivity::class)
class SpecialOfferActivity :
    Hilt_SpecialOfferActivity<ActivitySpecialOfferBinding, SpecialOfferViewModel>(),
    PurchaseResponseListener {
    /**
     * Taken from the bound service in onServiceConnected and never created here; it stays null
     * until the binding completes, and every method that dereferences it depends on that.
     */
    private var billingClient: BillingClient? = null
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; onDestroy uses it to decide
     * whether there is a binding to release.
     */
    private var mService: BillingClientService? = null
    /**
     * Product id to ProductDetails, filled by loadAllSKUs and read by continuePurchase and
     * continueQuery; a product id missing here cannot be purchased.
     */
    var skuDetailHashMap = HashMap<String, ProductDetails>()
    /**
     * Product id of the offer last tapped; purchase callbacks only act on purchases whose first
     * product equals this value, so it must stay set until the flow finishes.
     */
    private var query_id: String? = null
    /**
     * Prefix of every log and feedback message for the current purchase, so server-side entries
     * can be tied to the offer; cleared on QuerySuccess.
     */
    private var feedbackText = ""
    /**
     * Text sent through sendQueryFeedBack once the purchase is consumed; each offer sets its own
     * request for credits.
     */
    private var selected_query = ""
    /**
     * Message shown in the success sheet when the server accepts the query, then reset to empty.
     */
    private var success_message: String = ""

    override val viewModel: SpecialOfferViewModel by viewModels()

    override fun getViewBinding(): ActivitySpecialOfferBinding {
        return ActivitySpecialOfferBinding.inflate(layoutInflater)
    }

    override fun onObserve() {
        observeApiData()
        // Defaults to 0 when no credit count has been stored yet.
        val availableQueries = PreferencesHelper.preferences.getInt("_query_credit", 0)
        binding.availableQueriesData.text = availableQueries.toString()
        // The close button reports RESULT_OK whether or not anything was bought, then slides the
        // screen down.
        binding.imgClose.setOnClickListener {
            setResult(RESULT_OK)
            finish()
            overridePendingTransition(
                R.anim.nothing,
                R.anim.bottom_down
            )
        }

        // Each offer button follows the same pattern: with an empty or missing auth token it shows
        // the sign-in sheet, otherwise it sets the four purchase fields first, because the
        // asynchronous billing and server callbacks read them later, and only then launches the
        // flow.
        binding.btnOffer5Queries.setOnClickListener {
            if (PreferencesHelper.preferences.getString("auth_token", "") == "") {
                showSignInSignupDialog()
            } else {
                query_id = "5_queries_to_guru"
                feedbackText = "Im trying to buy 5 queries special offer."
                success_message =
                    "Offer Purchase success.\nYou shall be provided with the offered free queries in few minutes."
                selected_query = "I have bought 5 queries. Please credit me 5 queries."
                continuePurchase(query_id!!)
            }
        }
        binding.btnOffer10Queries.setOnClickListener {
            if (PreferencesHelper.preferences.getString("auth_token", "") == "") {
                showSignInSignupDialog()
            } else {
                query_id = "10_queries_to_guru"
                feedbackText = "Im trying to buy 10 queries special offer."
                success_message =
                    "Offer Purchase success.\nYou shall be provided with the offered free queries in few minutes."
                selected_query = "I have bought 10 queries. Please credit me 10 queries."
                continuePurchase(query_id!!)
            }
        }
        binding.btnOrderNow.setOnClickListener {
            if (PreferencesHelper.preferences.getString("auth_token", "") == "") {
                showSignInSignupDialog()
            } else {
                query_id = "navagraha_shanti_puja"
                feedbackText = "Im trying to buy navagraha shati puja."
                success_message =
                    resources.getString(R.string.des_bottom_sheet_special_offer)
                selected_query = "I have bought navagraha puja. Please credit 6 queries."
                continuePurchase(query_id!!)
            }
        }

        /*Check for Internet*/
        if (!this@SpecialOfferActivity.isInternetAvailable(this)) {
            showNoInternetDialog()
            checkInternet()
        }
    }

    override fun networkConnected() {
        // Reloads prices once connectivity is reported; loadAllSKUs only prints a message if the
        // client is not ready.
        loadAllSKUs()
    }

    override fun tryAgain() {
        // Retry either shows the offline dialog again and keeps checking, or reloads product
        // details.
        if (!this@SpecialOfferActivity.isInternetAvailable(this))
            showNoInternetDialog().also { checkInternet() }
        else loadAllSKUs()
    }

    override fun onBackPressed() {
        // Like the close button, back reports RESULT_OK before finishing with the slide-down
        // animation.
        setResult(RESULT_OK)
        super.onBackPressed()
        finish()
        overridePendingTransition(
            R.anim.nothing,
            R.anim.bottom_down
        )
    }

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the Activity Result API requires; a RESULT_OK from login or birth profile leads to
     * restartCurrentActivity.
     */
    val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                restartCurrentActivity()
            }
        }

    private fun restartCurrentActivity() {
        // Opens MainActivityNew with IS_FROM_SPECIAL_OFFER set, then finishAffinity closes this
        // activity and those below it in the task, so the user lands on a fresh dashboard rather
        // than back on this screen.
        val intent = Intent(this, MainActivityNew::class.java)
        intent.putExtra("IS_FROM_SPECIAL_OFFER", true)
        startActivity(intent)
        finishAffinity()
    }

    private fun continuePurchase(query_id: String) {
        // Looks up the details loaded by loadAllSKUs for the given id; the purchase outcome is not
        // returned here but arrives later in onPurchaseUpdateListener via the service's listener.
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                .setProductDetails(skuDetailHashMap[query_id]!!)

                .build()
        )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()
        // Launch the billing flow
        billingClient!!.launchBillingFlow(this, billingFlowParams)
    }

    /*Observe API data*/
    private fun observeApiData() {
        // Success does nothing; Error only hides the loader; QuerySuccess ends a purchase by
        // showing success_message and then clearing both texts; QueryError reports the failure
        // with the state's message as the server feedback.
        viewModel.uiState().observe(this) { uiState ->
            when (uiState) {
                is SpecialOfferState.Success -> {

                }

                is SpecialOfferState.Error -> {
                    hideLoading()
                }

                is SpecialOfferState.QuerySuccess -> {
                    feedbackText = ""
                    showPurchaseSubmitSuccess(success_message)
                    success_message = ""
                    hideLoading()
                }

                is SpecialOfferState.QueryError -> {
                    hideLoading()
                    // The state's message takes the place where other feedback texts put the order
                    // id after "With purchase token".
                    addFirebaseLog(
                        this.feedbackText + " With purchase token " + uiState.message + " error from server"
                    )
                    val feedBackRequest = FeedbackRequest()
                    feedBackRequest.feedback =
                        this.feedbackText + " With purchase token " + uiState.message + " error from server"
                    viewModel.sendFeedBack(feedBackRequest)
                }
            }
        }
    }

    /**
     * The cast to LocalBinder assumes the service runs in this process. On connect it takes the
     * shared client, registers this activity as purchase listener before loading products, so no
     * purchase update can arrive unrouted once a flow can start.
     */
    private val mConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            val binder = service as BillingClientService.LocalBinder
            mService = binder.getService()
            billingClient = mService!!.getBillingClientInstance()
            setPurchaseListener(this@SpecialOfferActivity)
            loadAllSKUs()
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            // Only the service reference is dropped; billingClient keeps pointing at the client
            // obtained earlier.
            mService = null
        }
    }

    /**
     * Method to set purchase response from billing
     *
     * Here this purchase listener variable is used to communicate with service class
     * and this activity, so that when service found any purchase event this listener
     * will be triggered to handle with purchase response
     */
    fun setPurchaseListener(purchaseListener: PurchaseResponseListener?) {
        // Does nothing before the service is bound; onServiceConnected registers the listener
        // itself in that case.
        if (mService != null) {
            mService!!.setPurchaseListener(purchaseListener)
        }
    }

    override fun onResume() {
        val serviceIntent = Intent(this, BillingClientService::class.java)
        // Binding is asynchronous, so on the first resume mService is still null and the listener
        // is registered later in onServiceConnected.
        bindService(serviceIntent, mConnection, BIND_AUTO_CREATE)

        //Called just to change the instance of purchase response listener in service
        if (mService != null) {
            // On later resumes the already bound service is pointed back at this activity,
            // replacing whatever listener another screen may have set.
            mService!!.setPurchaseListener(this)
        }
        super.onResume()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unbinds only while a connection is held; after onServiceDisconnected cleared mService no
        // unbind is attempted.
        if (mService != null) {
            unbindService(mConnection)
        }
    }

    /**
     * Method to query all SKUs available in the billing
     *
     * Here it is querying the in-app product details of the offers
     * and updating them to the product details map and the offer prices
     */
    private fun loadAllSKUs() = if (billingClient!!.isReady) try {
        val productList = ArrayList<QueryProductDetailsParams.Product>()
        productList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("5_queries_to_guru")
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        )
        productList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("10_queries_to_guru")
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        )
        productList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("navagraha_shanti_puja")
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        )
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build()

        billingClient!!.queryProductDetailsAsync(
            queryProductDetailsParams
        ) { billingResult: BillingResult, skuDetailsList: MutableList<ProductDetails> ->
            runOnUiThread {
                // The map is cleared and refilled only on an OK, non-empty result, so a failed
                // reload keeps the previously loaded products purchasable.
                if (skuDetailsList != null && billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList.isNotEmpty()) {
                    skuDetailHashMap.clear()
                    for (skuDetails in skuDetailsList) {
                        if (skuDetails.productId == "5_queries_to_guru") {
                            binding.btnOffer5Queries.text =
                                skuDetails.oneTimePurchaseOfferDetails!!.formattedPrice
                        } else if (skuDetails.productId == "10_queries_to_guru") {
                            binding.btnOffer10Queries.text =
                                skuDetails.oneTimePurchaseOfferDetails!!.formattedPrice
                        }
                        skuDetailHashMap[skuDetails.productId] = skuDetails
                    }
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        Log.e("Error: ", e.message ?: e.toString())
    }
    else println("Billing Client not ready")

    /**
     * Method to handle the purchase response from Google Billing
     */
    override fun onPurchaseUpdateListener(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {

        // Dispatches on the response code. OK handles each returned purchase; USER_CANCELED and
        // most error codes only log and send feedback, with ERROR also showing a toast;
        // DEVELOPER_ERROR and ITEM_ALREADY_OWNED look up owned purchases and consume the one for
        // query_id, so a previously bought but unconsumed offer still gets credited.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                // A purchase counts only if its first product is the offer tapped on this screen
                // and it is fully paid; its order id is reported, the loader shown and the
                // purchase consumed, which continues in continueQuery.
                if (purchase.skus[0] == query_id && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    //item purchased successfully
                    //Sending the purchase completion status to API (Not verification status)
                    val feedBackRequest = FeedbackRequest()
                    feedBackRequest.feedback =
                        this.feedbackText + " With purchase token " + purchase.orderId
                    viewModel.sendFeedBack(feedBackRequest)
                    showLoading()
                    consumePurchase(purchase)
                } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING || purchase.purchaseState == 4) {
                    addFirebaseLog(this.feedbackText + " Got Purchase response: Pending")
                    val feedBackRequest = FeedbackRequest()
                    feedBackRequest.feedback =
                        this.feedbackText + " Got Purchase response: Pending"
                    viewModel.sendFeedBack(feedBackRequest)
                } else if (purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                    addFirebaseLog(this.feedbackText + " Got Purchase response: unspecified")
                    val feedBackRequest = FeedbackRequest()
                    feedBackRequest.feedback =
                        this.feedbackText + " Got Purchase response: unspecified"
                    viewModel.sendFeedBack(feedBackRequest)
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            val feedBackRequest = FeedbackRequest()
            if (purchases != null) {
                // When a list accompanies the cancellation, only its first purchase's token is
                // included in the report.
                addFirebaseLog(this.feedbackText + " Got Purchase error: User cancelled purchase with token " + purchases[0].purchaseToken)
                feedBackRequest.feedback =
                    this.feedbackText + " Got Purchase error: User cancelled purchase with token " + purchases[0].purchaseToken
            } else {
                addFirebaseLog(this.feedbackText + " Got Purchase error: User cancelled purchase")
                feedBackRequest.feedback =
                    this.feedbackText + " Got Purchase error: User cancelled purchase"
            }
            viewModel.sendFeedBack(feedBackRequest)
            // Handle an error caused by a user cancelling the purchase flow.
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ERROR) {
            addFirebaseLog(this.feedbackText + " Got Purchase error: Card declined")
            val feedBackRequest = FeedbackRequest()
            feedBackRequest.feedback =
                this.feedbackText + " Got Purchase error: Card declined"
            viewModel.sendFeedBack(feedBackRequest)
            Toasty.error(this, "Card declined", Toasty.LENGTH_SHORT).show()
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
            addFirebaseLog(this.feedbackText + " Got Purchase error: Billing unavailable")
            val feedBackRequest = FeedbackRequest()
            feedBackRequest.feedback =
                this.feedbackText + " Got Purchase error: Billing unavailable"
            viewModel.sendFeedBack(feedBackRequest)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            addFirebaseLog(this.feedbackText + " Got Purchase error: Feature not supported")
            val feedBackRequest = FeedbackRequest()
            feedBackRequest.feedback =
                this.feedbackText + " Got Purchase error: Feature not supported"
            viewModel.sendFeedBack(feedBackRequest)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
            addFirebaseLog(this.feedbackText + " Got Purchase error: Item unavailable")
            val feedBackRequest = FeedbackRequest()
            feedBackRequest.feedback =
                this.feedbackText + " Got Purchase error: Item unavailable"
            viewModel.sendFeedBack(feedBackRequest)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            addFirebaseLog(this.feedbackText + " Got Purchase error: Service Disconnected")
            val feedBackRequest = FeedbackRequest()
            feedBackRequest.feedback =
                this.feedbackText + " Got Purchase error: Service Disconnected"
            viewModel.sendFeedBack(feedBackRequest)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.NETWORK_ERROR) {
            addFirebaseLog(this.feedbackText + " Got Purchase error: Network Error")
            val feedBackRequest = FeedbackRequest()
            feedBackRequest.feedback =
                this.feedbackText + " Got Purchase error: Network Error"
            viewModel.sendFeedBack(feedBackRequest)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
            val feedBackRequest = FeedbackRequest()
            feedBackRequest.feedback =
                this.feedbackText + " Got Purchase error: " + billingResult.debugMessage
            viewModel.sendFeedBack(feedBackRequest)

            // After reporting the debug message, owned INAPP purchases are queried; if the tapped
            // offer is already purchased it is consumed with the loader shown, just as in the OK
            // branch.
            val purchasesOption =
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
            billingClient!!.queryPurchasesAsync(
                purchasesOption.build()
            ) { billingResult2: BillingResult, purchasesResult: MutableList<Purchase> ->
                for (purchase in purchasesResult) {
                    if (purchase.products[0].equals(query_id)) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            //item purchased successfully
                            addFirebaseLog(this.feedbackText + " Got already owned")
                            val feedBackRequest = FeedbackRequest()
                            feedBackRequest.feedback =
                                this.feedbackText + " Got already owned"
                            viewModel.sendFeedBack(feedBackRequest)

                            showLoading()
                            consumePurchase(purchase)
                        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING || purchase.purchaseState == 4) {
                            addFirebaseLog(this.feedbackText + " Got Purchase error: Pending")
                            val feedBackRequest = FeedbackRequest()
                            feedBackRequest.feedback =
                                this.feedbackText + " Got Purchase error: Pending"
                            viewModel.sendFeedBack(feedBackRequest)
                        }
                    }
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Same owned-purchase lookup as above, but without showing the loader, and a pending
            // payment also shows a toast telling the user to wait.
            val purchasesOption =
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
            billingClient!!.queryPurchasesAsync(
                purchasesOption.build()
            ) { billingResult2: BillingResult, purchasesResult: MutableList<Purchase> ->
                for (purchase in purchasesResult) {
                    if (purchase.products[0].equals(query_id)) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            //item purchased successfully
                            addFirebaseLog(this.feedbackText + " Got already owned")
                            val feedBackRequest = FeedbackRequest()
                            feedBackRequest.feedback =
                                this.feedbackText + " Got already owned"
                            viewModel.sendFeedBack(feedBackRequest)

                            // Consuming the owned item makes the consumable product purchasable
                            // again and sends the query credit request through continueQuery.
                            consumePurchase(purchase)
                        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING || purchase.purchaseState == 4) {
                            addFirebaseLog(this.feedbackText + " Got Purchase error: Pending")
                            val feedBackRequest = FeedbackRequest()
                            feedBackRequest.feedback =
                                this.feedbackText + " Got Purchase error: Pending"
                            viewModel.sendFeedBack(feedBackRequest)
                            Toasty.info(
                                this,
                                "Waiting for payment completion.",
                                Toasty.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }
        }
    }

    /*This method is to consume purchases with the purchase token*/
    private fun consumePurchase(purchase: Purchase) {

        // Consumption is keyed by purchase token. OK continues to continueQuery; ERROR hides the
        // loader, reports the debug message and re-checks ownership, which consumes again if the
        // token is still owned, so each further ERROR repeats that check; other codes do nothing.
        val consumeParams: ConsumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

        val onConsumeListener =
            ConsumeResponseListener { billingResult, purchaseToken ->
                // Handle the result of the consumption operation

                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    continueQuery(purchase)
                } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ERROR) {
                    hideLoading()
                    /*Sending the consume purchase status to API*/

                    addFirebaseLog(this.feedbackText + " Got Consume error: " + billingResult.debugMessage)
                    val feedBackRequest = FeedbackRequest()
                    feedBackRequest.feedback =
                        this.feedbackText + " Got Consume error: " + billingResult.debugMessage
                    viewModel.sendFeedBack(feedBackRequest)

                    // The ownership check is started from the main thread.
                    runOnUiThread {
                        checkForPurchaseConsumeState(purchase, null)
                    }

                }
            }

        billingClient!!.consumeAsync(
            consumeParams, onConsumeListener
        )
    }

    private fun continueQuery(purchase: Purchase) {
        // Reports consumption with the order id, then sends selected_query; its server reply comes
        // back as QuerySuccess or QueryError in observeApiData.
        addFirebaseLog(this.feedbackText + " With purchase token " + purchase.orderId + " consume success")
        val feedBackRequest = FeedbackRequest()
        feedBackRequest.feedback =
            this.feedbackText + " With purchase token " + purchase.orderId + " consume success"
        viewModel.sendFeedBack(feedBackRequest)

        // Only the catch branch reads these details, to include the offer's formatted price in its
        // report.
        val skuDetails = skuDetailHashMap[query_id]
        /*Sending the selected query to API*/
        try {


            val feedBackRequest2 = FeedbackRequest()
            feedBackRequest2.feedback = selected_query
            viewModel.sendQueryFeedBack(feedBackRequest2)

        } catch (e: Exception) {
            addFirebaseLog(this.feedbackText + " With purchase token " + purchase.orderId + " error while parsing amount " + skuDetails!!.oneTimePurchaseOfferDetails!!.formattedPrice)
            val feedBackRequest2 = FeedbackRequest()
            feedBackRequest2.feedback =
                this.feedbackText + " With purchase token " + purchase.orderId + " error while parsing amount " + skuDetails.oneTimePurchaseOfferDetails!!.formattedPrice
            viewModel.sendFeedBack(feedBackRequest2)

        }

    }

    /**
     * Looks for the same purchase token among currently owned INAPP purchases; if it is still
     * there the purchase was not consumed and consumption is retried, and if it is gone nothing is
     * done.
     */
    private fun checkForPurchaseConsumeState(purchase: Purchase, askQuery: AskQuery?) {
        billingClient!!.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                .build()
        ) { billingResult, list ->
            var exist = false
            var purchase2: Purchase? = null
            for (purchase1 in list) {
                if (purchase1.purchaseToken == purchase.purchaseToken) {
                    exist = true
                    purchase2 = purchase1
                }
            }
            if (exist) {
                consumePurchase(purchase2!!)
            }
        }
    }

    @SuppressLint("MissingInflatedId")
    private fun showSignInSignupDialog() {
        // Both actions launch through startForResult, so returning with RESULT_OK from login or
        // birth profile restarts at the dashboard.
        val bottomSheetDialogSignIn =
            BottomSheetDialog(this, R.style.BottomSheetDialogThemeDarkBg)
        bottomSheetDialogSignIn.setContentView(R.layout.popup_sign_in_complete_birth_profile)
        val icClose = bottomSheetDialogSignIn.findViewById<ImageView>(R.id.ic_close)!!
        val btnCompleteBirthProfile =
            bottomSheetDialogSignIn.findViewById<Button>(R.id.btn_complete_birth_profile)!!
        val btnSignIn = bottomSheetDialogSignIn.findViewById<Button>(R.id.btn_sign_in)!!
        icClose.setOnClickListener {
            bottomSheetDialogSignIn.dismiss()
        }
        btnCompleteBirthProfile.setOnClickListener {
            bottomSheetDialogSignIn.dismiss()
            startForResult.launch(Intent(this, CompleteBirthProfileActivity::class.java))
            overridePendingTransition(
                R.anim.bottom_up,
                R.anim.nothing
            )
        }
        btnSignIn.setOnClickListener {
            bottomSheetDialogSignIn.dismiss()
            startForResult.launch(Intent(this, LoginActivity::class.java))
            overridePendingTransition(
                R.anim.bottom_up,
                R.anim.nothing
            )
        }
        bottomSheetDialogSignIn.show()
    }

    @SuppressLint("MissingInflatedId")
    private fun showQuerySuccessDialog() {
        // Both the close and ask-another buttons only dismiss the sheet.
        val bottomSheetDialogSignIn =
            BottomSheetDialog(this, R.style.BottomSheetDialogThemeDarkBg)
        bottomSheetDialogSignIn.setContentView(R.layout.query_place_success_popup)
        val icClose = bottomSheetDialogSignIn.findViewById<ImageButton>(R.id.ic_close)!!
        val btnAskAnother =
            bottomSheetDialogSignIn.findViewById<Button>(R.id.btn_ask_another)!!
        icClose.setOnClickListener {
            bottomSheetDialogSignIn.dismiss()
        }
        btnAskAnother.setOnClickListener {
            bottomSheetDialogSignIn.dismiss()
        }
        bottomSheetDialogSignIn.show()
    }

    @SuppressLint("MissingInflatedId")
    private fun showPurchaseSubmitSuccess(message: String) {
        // Shows the given message in the offer success sheet; the close icon only dismisses it.
        val bottomSheetSubmitSuccess =
            BottomSheetDialog(this, R.style.BottomSheetDialogThemeDarkBg)
        bottomSheetSubmitSuccess.setContentView(R.layout.bottom_sheet_special_offer)
        val icClose = bottomSheetSubmitSuccess.findViewById<ImageView>(R.id.ic_close)!!
        val tvMessage = bottomSheetSubmitSuccess.findViewById<TextView>(R.id.tv_message)
        tvMessage!!.text = message
        icClose.setOnClickListener {
            bottomSheetSubmitSuccess.dismiss()
        }
        bottomSheetSubmitSuccess.show()
    }

}
