/*
 * Shows one hot question passed in as JSON, lets the user hand it back to the calling screen to be
 * asked, and handles Play Billing results for the in-app product stored under "hot-questions".
 * Each onResume binds BillingClientService; once connected, the activity takes the service's
 * BillingClient, registers itself as purchase listener and queries product details, and the match
 * it stores in skuDetail gates the ask button. View-model states arrive through observeApiData:
 * PlaceQuerySuccess records the server query id and launches the billing flow. The billing result
 * then comes back to onPurchaseUpdateListener, which sends completed purchase tokens on through
 * continueQuery and reports most outcomes as feedback text.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.hotQuestions

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.zallavan.mypocketastrologer.astroveda.AstrovedaApplication
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityHotQuestionDetailBinding
import com.zallavan.mypocketastrologer.astroveda.model.AndroidConsumableRequest
import com.zallavan.mypocketastrologer.astroveda.model.AndroidSubscriptionPurchaseRequest
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest
import com.zallavan.mypocketastrologer.astroveda.model.HotQuestionModel
import com.zallavan.mypocketastrologer.astroveda.ui.feedback.FeedbackActivity
import com.zallavan.mypocketastrologer.astroveda.ui.service.BillingClientService
import com.zallavan.mypocketastrologer.astroveda.ui.service.PurchaseResponseListener
import dagger.hilt.android.AndroidEntryPoint
import es.dmoral.toasty.Toasty

/**
 * Implements PurchaseResponseListener so the bound BillingClientService can deliver purchase
 * updates here once setPurchaseListener has registered this instance.
 */
@AndroidEntryPoint(BaseActivity::class)
class HotQuestionDetailActivity :
    Hilt_HotQuestionDetailActivity<ActivityHotQuestionDetailBinding, HotQuestionViewModel>(),
    PurchaseResponseListener {

    /**
     * Supplies the viewModel override below, so the base class and this activity share one
     * instance.
     */
    private val hotQuestionViewModel: HotQuestionViewModel by viewModels()
    /**
     * Parsed from the "HOT_QUESTION" extra in onObserve; stays null when the extra is absent, and
     * onResume then skips setUpView.
     */
    var hotQuestion: HotQuestionModel? = null
    private var billingClient: BillingClient? = null
    /**
     * Product id read from the application's SKU data when the activity is constructed; the
     * non-null assertion throws at construction if there is no "hot-questions" entry. The
     * subscription result launcher can overwrite it with a returned SKU_ID.
     */
    private var query_id = AstrovedaApplication.getSkuData("hot-questions")!!
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; onDestroy unbinds only while
     * it is non-null.
     */
    private var mService: BillingClientService? = null
    /**
     * Null until loadAllSKUs finds a product whose id equals query_id; the ask button refuses to
     * proceed while it is null, and the error paths read its price with non-null assertions.
     */
    var skuDetail: ProductDetails? = null
    /**
     * Stays -1 until a PlaceQuerySuccess state supplies the server id; continueQuery sends
     * whatever value it holds at that moment as query_id.
     */
    var selected_query_id = -1
    /**
     * Shared prefix for every feedback and log message built in this class; it starts with a
     * space, so the text reads on from whatever precedes it.
     */
    var feedbackTxt = " I am trying to buy a hot question with purchase token"

    /**
     * The steps in onServiceConnected must run in this order: billingClient is assigned before
     * loadAllSKUs, which dereferences it with a non-null assertion.
     */
    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(
            className: ComponentName,
            service: IBinder
        ) {
            // Assumes the bound service returns its LocalBinder; any other binder type makes this
            // cast throw.
            val myBinder = service as BillingClientService.LocalBinder
            mService = myBinder.service
            billingClient = mService!!.getBillingClientInstance()
            setPurchaseListener(this@HotQuestionDetailActivity)
            loadAllSKUs()
        }

        // Clears only the service reference; billingClient keeps the last client it was given.
        override fun onServiceDisconnected(arg0: ComponentName) {
            mService = null
        }
    }

    override val viewModel: HotQuestionViewModel
        get() = hotQuestionViewModel

    override fun getViewBinding(): ActivityHotQuestionDetailBinding {
        return ActivityHotQuestionDetailBinding.inflate(layoutInflater)
    }

    /**
     * The observer is registered before the extra is parsed, so view-model states are handled from
     * the start; the view itself is filled in onResume, not here.
     */
    override fun onObserve() {
        observeApiData()
        if (intent.hasExtra("HOT_QUESTION")) {
            hotQuestion = Gson().fromJson(
                intent.getStringExtra("HOT_QUESTION"),
                HotQuestionModel::class.java
            )
        }

        binding.icClose.setOnClickListener {
            this@HotQuestionDetailActivity.finish()
        }

        // The ask button does not buy anything. It returns SKU_ID, the question id, the category
        // and the query text to the caller with RESULT_OK. This only works once skuDetail has
        // loaded, which means the service has connected and the product query has succeeded.
        binding.btnAskGuru.setOnClickListener {
            if (skuDetail != null) {
                val result = Intent()
                result.putExtra("SKU_ID", query_id)
                result.putExtra("HOT_QUESTION_ID", hotQuestion!!.id)
                result.putExtra("CATEGORY", "hot-questions")
                result.putExtra("QUERY", hotQuestion!!.query)
                setResult(Activity.RESULT_OK, result)
                finish()
            } else {
                Toasty.error(
                    this@HotQuestionDetailActivity,
                    "Billing client is not ready",
                    Toasty.LENGTH_SHORT
                ).show()
            }
        }

        // When offline, the dialog is shown and checkInternet is started; tryAgain re-shows the
        // dialog while the device is still offline.
        if (!isInternetAvailable(this)) {
            showNoInternetDialog()
            checkInternet()
        }
    }

    override fun tryAgain() {
        if (!isInternetAvailable(this)) {
            showNoInternetDialog()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        this@HotQuestionDetailActivity.finish()
    }

    /**
     * Does nothing before the service connects, because mService is still null then.
     */
    fun setPurchaseListener(purchaseResponseListener: PurchaseResponseListener?) {
        mService?.setPurchaseListener(purchaseResponseListener)
    }

    /**
     * Called from onResume, so the fields are refilled on every resume. The image path is the
     * question's image name appended to a fixed storage prefix.
     */
    private fun setUpView(hotQuestionModel: HotQuestionModel) {
        binding.tvTitle.text = hotQuestionModel.title
        binding.tvDetailPara.text = hotQuestionModel.description
        Glide.with(this)
            .load("https://storage.googleapis.com/astro-application/profile-pics/original/" + hotQuestionModel.image)
            .into(binding.imgHotQuestion)

        binding.questionForGuru.text = hotQuestionModel.query
    }

    /**
     * Launches a flow for a single product built from skuDetail, and needs both skuDetail and
     * billingClient to be non-null. The purchase outcome does not return here; it arrives
     * asynchronously in onPurchaseUpdateListener.
     */
    private fun continuePurchase() {
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(skuDetail!!)
                .build()
        )
        val billingFlowParams: BillingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()
        billingClient!!.launchBillingFlow(this@HotQuestionDetailActivity, billingFlowParams)
    }

    /**
     * Bound to this activity's lifecycle, so states are delivered only while the activity is
     * started.
     */
    private fun observeApiData() {
        viewModel.uiState().observe(this, Observer { uiState ->
            when (uiState) {
                is HotQuestionState.AskPaidQuerySuccess -> {
                    hideLoading()
                    // After a paid query succeeds, this clears the pending free-query flag, the
                    // saved query text and the paid flag, and marks that a first query was asked.
                    PreferencesHelper.preferences.edit().putBoolean("_is_free_query_added", false).apply()
                    PreferencesHelper.preferences.edit().putString("_query_txt", "").apply()
                    PreferencesHelper.preferences.edit().putBoolean("is_query_paid", false).apply()
                    PreferencesHelper.preferences.edit().putBoolean("_has_indian_asked_first_query", true).apply()
                    // Reads "_query_credit" but writes "_query_count" as that value plus one; for
                    // example, a credit of 2 stores a count of 3, and a missing credit stores 1.
                    val queryCount = PreferencesHelper.preferences.getInt("_query_credit", 0).plus(1)
                    PreferencesHelper.preferences.edit().putInt("_query_count", queryCount).apply()
                    showQuerySuccessDialog()

                }
                is HotQuestionState.QueryInProgress -> {
                    showLoading()
                }

                is HotQuestionState.Error -> {
                    hideLoading()
                }

                is HotQuestionState.SubscriptionError -> {
                    hideLoading()
                    showErrorDialog(uiState.message)
                }

                is HotQuestionState.QueryError -> {
                    hideLoading()
                    // Both the log and the feedback embed the state's message where a token would
                    // go, and read the formatted price through non-null assertions on skuDetail
                    // and its one-time offer.
                    addFirebaseLog("Im trying to buy ${skuDetail!!.oneTimePurchaseOfferDetails!!.formattedPrice} query. With purchase token ${uiState.message} error from server")
                    val feedbackRequest = FeedbackRequest()
                    feedbackRequest.feedback =
                        "Im trying to buy ${skuDetail!!.oneTimePurchaseOfferDetails!!.formattedPrice} query. With purchase token ${uiState.message} error from server"
                    viewModel.sendFeedBack(feedbackRequest)
                    showQueryPlaceFailedDialog()
                }

                is HotQuestionState.ProfileDetailSuccess -> {
                    // Caches the whole profile as JSON under "_profile_data" for use elsewhere
                    // through the shared preferences.
                    val ff = Gson().toJson(uiState.profile)
                    PreferencesHelper.preferences.edit().putString("_profile_data", ff).apply()
                }

                is HotQuestionState.PlaceQuerySuccess -> {
                    hideLoading()
                    // The id must be stored before continuePurchase, because the purchase callback
                    // later reaches continueQuery, which reads selected_query_id.
                    selected_query_id = uiState.userModel.id
                    continuePurchase()
                }
                is HotQuestionState.AddConsumablePurchaseTokenSuccess -> {
                    showQuerySuccessDialog()
                    hideLoading()
                }

                is HotQuestionState.SKUListSuccess -> {
                    // Hands the fetched SKU list to the application object, which is where
                    // getSkuData lookups are made.
                    AstrovedaApplication.setSkuListResponse(uiState.userModel)
                }

                is HotQuestionState.AddSubscribedPurchaseTokenSuccess -> {
                    // Refreshes the profile and resets the same preference flags as a paid-query
                    // success, but leaves the query count unchanged.
                    hideLoading()
                    viewModel.getProfile()
                    PreferencesHelper.preferences.edit().putBoolean("_is_free_query_added", false).apply()
                    PreferencesHelper.preferences.edit().putString("_query_txt", "").apply()
                    PreferencesHelper.preferences.edit().putBoolean("is_query_paid", false).apply()
                    PreferencesHelper.preferences.edit().putBoolean("_has_indian_asked_first_query", true).apply()
                }

                is HotQuestionState.AddNonQuerySubscribedPurchaseTokenSuccess -> {
                    // Handled the same way as the subscribed-token success above.
                    hideLoading()
                    viewModel.getProfile()
                    PreferencesHelper.preferences.edit().putBoolean("_is_free_query_added", false).apply()
                    PreferencesHelper.preferences.edit().putString("_query_txt", "").apply()
                    PreferencesHelper.preferences.edit().putBoolean("is_query_paid", false).apply()
                    PreferencesHelper.preferences.edit().putBoolean("_has_indian_asked_first_query", true).apply()
                }

                else -> {}
            }
        })
    }

    /**
     * Branches on the billing response code. Only the OK, DEVELOPER_ERROR and ITEM_ALREADY_OWNED
     * branches can reach continueQuery; every other branch only logs, sends feedback or shows a
     * toast.
     */
    override fun onPurchaseUpdateListener(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                // On OK, a purchase is acted on only when its first SKU equals query_id and its
                // state is PURCHASED. Purchases of other products in any other state fall through
                // to the branches below, and only those branches send feedback.
                if (purchase.skus[0] == query_id && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    //Send feedback
                    val feedbackRequest = FeedbackRequest()
                    feedbackRequest.feedback =
                        feedbackTxt + " With purchase token ${purchase.orderId}"
                    viewModel.sendFeedBack(feedbackRequest)
                    showLoading()
                    continueQuery(purchase)
                } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING || purchase.purchaseState == 4) {
                    val feedbackRequest = FeedbackRequest()
                    feedbackRequest.feedback = feedbackTxt + " Got Purchase response: Pending"
                    viewModel.sendFeedBack(feedbackRequest)
                } else if (purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                    val feedbackRequest = FeedbackRequest()
                    feedbackRequest.feedback = feedbackTxt + " Got Purchase response: unspecified"
                    viewModel.sendFeedBack(feedbackRequest)
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            val feedbackRequest = FeedbackRequest()
            if (purchases != null) {
                // Includes the first purchase's token when the list is non-null; otherwise the
                // message has no token.
                addFirebaseLog(feedbackTxt + " Got Purchase error: User cancelled purchase with token ${purchases[0].purchaseToken}")
                feedbackRequest.feedback =
                    feedbackTxt + " Got Purchase error: User cancelled purchase with token ${purchases[0].purchaseToken}"
            } else {
                addFirebaseLog(feedbackTxt + " Got Purchase error: User cancelled purchase")
                feedbackRequest.feedback =
                    feedbackTxt + " Got Purchase error: User cancelled purchase"
            }
            viewModel.sendFeedBack(feedbackRequest)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ERROR) {
            addFirebaseLog(feedbackTxt + " Got Purchase error: Card declined")
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback = feedbackTxt + " Got Purchase error: Card declined"
            viewModel.sendFeedBack(feedbackRequest)
            // This error branch is the only one that shows the user a toast.
            Toasty.error(this, "Card declined", Toasty.LENGTH_SHORT).show()
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
            addFirebaseLog(feedbackTxt + " Got Purchase error: Billing unavailable")
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback = feedbackTxt + " Got Purchase error: Billing unavailable"
            viewModel.sendFeedBack(feedbackRequest)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            addFirebaseLog(feedbackTxt + " Got Purchase error: Feature not supported")
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback = feedbackTxt + " Got Purchase error: Feature not supported"
            viewModel.sendFeedBack(feedbackRequest)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
            addFirebaseLog(feedbackTxt + " Got Purchase error: Item unavailable")
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback = feedbackTxt + " Got Purchase error: Item unavailable"
            viewModel.sendFeedBack(feedbackRequest)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            addFirebaseLog(feedbackTxt + " Got Purchase error: Service Disconnected")
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback = feedbackTxt + " Got Purchase error: Service Disconnected"
            viewModel.sendFeedBack(feedbackRequest)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.NETWORK_ERROR) {
            addFirebaseLog(feedbackTxt + " Got Purchase error: Network Error")
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback = feedbackTxt + " Got Purchase error: Network Error"
            viewModel.sendFeedBack(feedbackRequest)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
            // Besides reporting the debug message, this branch checks the user's owned in-app
            // purchases, so a purchase of query_id that already completed is still sent on through
            // continueQuery.
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                feedbackTxt + " Got Purchase error: " + billingResult.debugMessage
            viewModel.sendFeedBack(feedbackRequest)

            billingClient!!.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(
                    BillingClient.ProductType.INAPP
                ).build()
            ) { purchaseResult: BillingResult, list ->
                for (purchase in list) {
                    // Only the first product id of each owned purchase is compared with query_id.
                    if (purchase.products[0] == query_id) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            val feedbackRequest = FeedbackRequest()
                            feedbackRequest.feedback = feedbackTxt + " Got already owned"
                            viewModel.sendFeedBack(feedbackRequest)
                            showLoading()
                            continueQuery(purchase)
                        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING || purchase.purchaseState == 4) {
                            val feedbackRequest = FeedbackRequest()
                            feedbackRequest.feedback =
                                feedbackTxt + " Got Purchase error: Pending"
                            viewModel.sendFeedBack(feedbackRequest)
                        }
                    }
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Runs the same owned-purchase check as the developer-error branch, and also tells the
            // user when the matching purchase is still waiting for payment.
            billingClient!!.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(
                    BillingClient.ProductType.INAPP
                ).build()
            ) { purchaseResult: BillingResult, list ->
                for (purchase in list) {
                    if (purchase.products[0] == query_id) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            val feedbackRequest = FeedbackRequest()
                            feedbackRequest.feedback = feedbackTxt + " Got already owned"
                            viewModel.sendFeedBack(feedbackRequest)
                            showLoading()
                            continueQuery(purchase)
                        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING || purchase.purchaseState == 4) {
                            val feedbackRequest = FeedbackRequest()
                            feedbackRequest.feedback =
                                feedbackTxt + " Got Purchase error: Pending"
                            viewModel.sendFeedBack(feedbackRequest)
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

    /**
     * Requires billingClient to be set, which onServiceConnected does before calling this. If the
     * client is not ready, it only prints a message and does not retry; the next bind or reconnect
     * starts another attempt.
     */
    private fun loadAllSKUs() {
        if (billingClient!!.isReady) {
            try {
                val productList = ArrayList<QueryProductDetailsParams.Product>()
                productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(query_id)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                )
                val params = QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build()
                // The callback is moved onto the UI thread before it writes skuDetail, which the
                // ask button reads. If several details matched query_id, the last one would win.
                billingClient!!.queryProductDetailsAsync(
                    params
                ) { billingResult: BillingResult, skuDetailsList: List<ProductDetails> ->
                    runOnUiThread {
                        // Process the result.
                        if (skuDetailsList != null
                            && billingResult.responseCode == BillingClient.BillingResponseCode.OK
                            && skuDetailsList.isNotEmpty()
                        ) {
                            for (productDetails in skuDetailsList) {
                                // set item
                                if (productDetails.productId == query_id) {
                                    this.skuDetail = productDetails
                                }
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                Log.e("Error: ", ex.message ?: ex.toString())
            }
        } else {
            println("Billing Client not ready")
        }
    }

    /**
     * Binds on every resume; BIND_AUTO_CREATE starts the service if needed. On the first resume
     * mService is still null, so the listener is registered in onServiceConnected instead; on
     * later resumes it is set here directly.
     */
    override fun onResume() {
        val mInt = Intent(this, BillingClientService::class.java)
        bindService(mInt, mConnection, Context.BIND_AUTO_CREATE)
        mService?.setPurchaseListener(this)
        hotQuestion?.let { setUpView(it) }
        super.onResume()
    }

    /**
     * Unbinds only when a connection was established, so it skips the case where the service never
     * connected.
     */
    override fun onDestroy() {
        if (mService != null) {
            unbindService(mConnection)
        }
        super.onDestroy()
    }


    /**
     * Sends the purchase to the server as a consumable request built from selected_query_id, the
     * "hot-questions" SKU, the purchase token and the package name. The log line records the
     * purchase token, while the feedback records the order id.
     */
    private fun continueQuery(purchase: Purchase) {
        addFirebaseLog(
            "$feedbackTxt With purchase token ${purchase.purchaseToken} and product id: ${
                AstrovedaApplication.getSkuData(
                    "hot-questions"
                )!!
            } consume success"
        )
        val feedbackRequest = FeedbackRequest()
        feedbackRequest.feedback = "$feedbackTxt With purchase token ${purchase.orderId} consume success"
        viewModel.sendFeedBack(feedbackRequest)
        try {

            val androidQueryPurchase = AndroidConsumableRequest()
            androidQueryPurchase.query_id = selected_query_id
            androidQueryPurchase.sku = AstrovedaApplication.getSkuData("hot-questions")!!
            androidQueryPurchase.purchase_token = purchase.purchaseToken
            androidQueryPurchase.app_package_name = applicationContext.packageName

            viewModel.addConsumablePurchaseTokenToQuery(androidQueryPurchase)
        } catch (ex: Exception) {
            // The failure report reads the formatted price through non-null assertions on
            // skuDetail.
            addFirebaseLog("$feedbackTxt With purchase token ${purchase.orderId} error while parsing amount ${skuDetail!!.oneTimePurchaseOfferDetails!!.formattedPrice}")
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                "$feedbackTxt With purchase token ${purchase.orderId} error while parsing amount ${skuDetail!!.oneTimePurchaseOfferDetails!!.formattedPrice}"
            viewModel.sendFeedBack(feedbackRequest)
        }
    }

    /**
     * Closing the sheet returns RESULT_OK before finishing; "ask another" finishes without setting
     * a result, so the caller gets whatever result was last set.
     */
    private fun showQuerySuccessDialog() {
        // Create a bottom sheet dialog
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialogThemeDarkBg)

        dialog.setContentView(R.layout.query_place_success_popup)

        val imgClose = dialog.findViewById<ImageButton>(R.id.ic_close)!!
        val btnAskAnother = dialog.findViewById<Button>(R.id.btn_ask_another)!!

        imgClose.setOnClickListener {
            dialog.dismiss()
            setResult(Activity.RESULT_OK)
            finish()
        }

        btnAskAnother.setOnClickListener {
            dialog.dismiss()
            finish()
        }

        // Show the bottom sheet dialog
        dialog.show()
    }

    /**
     * Closing only dismisses the sheet and leaves the activity open; the retry button finishes the
     * activity.
     */
    private fun showQueryPlaceFailedDialog() {
        // Create a bottom sheet dialog
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialogThemeDarkBg)

        dialog.setContentView(R.layout.query_place_error_popup)

        val imgClose = dialog.findViewById<ImageButton>(R.id.ic_close)!!
        val btnAskAnother = dialog.findViewById<Button>(R.id.btn_retry)!!

        imgClose.setOnClickListener {
            dialog.dismiss()
        }

        btnAskAnother.setOnClickListener {
            dialog.dismiss()
            finish()
        }

        // Show the bottom sheet dialog
        dialog.show()
    }

    /**
     * Uses the current query_id as the subscription SKU, which the result launcher sets from the
     * returned SKU_ID just before calling this.
     */
    private fun continueSubscribedQuery(purchaseToken: String) {
        val feedbackRequest = FeedbackRequest()
        feedbackRequest.feedback = "Im trying to buy subscribe query. With purchase token ${purchaseToken} consume success"
        viewModel.sendFeedBack(feedbackRequest)
        try {
            val androidSubscription = AndroidSubscriptionPurchaseRequest()
            androidSubscription.sku = query_id
            androidSubscription.purchase_token = purchaseToken
            androidSubscription.app_package_name = packageName
            viewModel.addSubscribePurchaseTokenToQuery(androidSubscription)
        } catch (ex: Exception) {
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                "Im trying to buy subscription. With purchase token ${purchaseToken} error while parsing data"
            viewModel.sendFeedBack(feedbackRequest)
        }
    }

    /**
     * Registered as a property initializer, so registration happens before the activity starts, as
     * the Activity Result API requires. An OK result that carries both SKU_ID and PURCHASE_TOKEN
     * switches query_id, refreshes the SKU list and submits the token. Any other result code only
     * refreshes the SKU list and the profile, and an OK result missing either extra does nothing.
     */
    val startForSubscriptionResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (result.data != null && result.data!!.hasExtra("SKU_ID") && result.data!!.hasExtra(
                        "PURCHASE_TOKEN"
                    )
                ) {
                    query_id = result.data!!.getStringExtra("SKU_ID")!!
                    val purchaseToken = result.data!!.getStringExtra("PURCHASE_TOKEN")!!
                    viewModel.getSkuList()
                    continueSubscribedQuery(purchaseToken)
                }
            } else {
                viewModel.getSkuList()
                viewModel.getProfile()
            }
        }

    /**
     * Shows the server's subscription error message. The contact button opens FeedbackActivity and
     * then dismisses the sheet.
     */
    private fun showErrorDialog(msg: String) {
        // Create a bottom sheet dialog
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialogThemeDarkBg)

        dialog.setContentView(R.layout.subscription_error_pop_up)

        val imgClose = dialog.findViewById<ImageView>(R.id.ic_close)!!
        val btnContact = dialog.findViewById<Button>(R.id.btn_contact)!!
        val tvInfo = dialog.findViewById<TextView>(R.id.tv_info)
        tvInfo!!.text = msg

        btnContact.setOnClickListener {
            startActivity(Intent(this@HotQuestionDetailActivity, FeedbackActivity::class.java))
            dialog.dismiss()

        }

        // if button is clicked, close the bottom sheet dialog
        imgClose.setOnClickListener {
            dialog.dismiss()
        }

        // Show the bottom sheet dialog
        dialog.show()
    }

    override fun networkConnected() {

    }
}
