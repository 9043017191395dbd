/*
 * Shows one transit record and controls access to its full text and its ask button through a
 * subscription, a watched rewarded ad, or a one-time in-app purchase. onObserve parses the transit
 * passed in and wires the buttons. Each onResume binds BillingClientService; once connected, this
 * activity becomes its PurchaseResponseListener and the product details for query_id are loaded
 * into skuDetail, while setUpView picks what is visible from the cached profile and the ad flag.
 * Billing results go to onPurchaseUpdateListener, and server outcomes come back as TransitsState
 * values handled in observeApiData.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.transits

import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.BlurMaskFilter
import android.os.IBinder
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.zallavan.mypocketastrologer.astroveda.AstrovedaApplication
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityTransitDetailsBinding
import com.zallavan.mypocketastrologer.astroveda.model.AndroidConsumableRequest
import com.zallavan.mypocketastrologer.astroveda.model.AndroidSubscriptionPurchaseRequest
import com.zallavan.mypocketastrologer.astroveda.model.Data
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.SubscriptionInfoActivity
import com.zallavan.mypocketastrologer.astroveda.ui.feedback.FeedbackActivity
import com.zallavan.mypocketastrologer.astroveda.ui.service.BillingClientService
import com.zallavan.mypocketastrologer.astroveda.ui.service.PurchaseResponseListener
import dagger.hilt.android.AndroidEntryPoint
import es.dmoral.toasty.Toasty

/**
 * Hilt generates the Hilt_TransitsDetailActivity base class; the activity also implements
 * PurchaseResponseListener so the bound billing service can pass purchase results back to it.
 */
@AndroidEntryPoint(BaseActivity::class)
class TransitsDetailActivity :
    Hilt_TransitsDetailActivity<ActivityTransitDetailsBinding, TransitsViewModel>(),
    PurchaseResponseListener {

    /**
     * Created lazily through viewModels(), so the same TransitsViewModel survives configuration
     * changes for this activity.
     */
    override val viewModel: TransitsViewModel by viewModels()
    /**
     * Stays null until onServiceConnected runs, and is cleared again on disconnect, so every use
     * first checks it.
     */
    private var mService: BillingClientService? = null
    private var billingClient: BillingClient? = null
    /**
     * Read from getSkuData("transit") when the activity is constructed; the !! throws if there is
     * no mapping. A subscription result replaces it, and it is the product id that product details
     * and purchases are matched against.
     */
    private var query_id: String = AstrovedaApplication.getSkuData("transit")!!
    /**
     * Holds the ad only between onAdLoaded and use; a failed load sets it back to null, and the
     * watch button then only logs.
     */
    private var rewardedAd: RewardedAd? = null
    /**
     * Stays -1 until PlaceQuerySuccess stores the server's query id; continueQuery sends whatever
     * value it has at that moment.
     */
    var selected_query_id: Int = -1
    /**
     * Filled asynchronously by loadAllSKUs; the ask button treats null as billing not being ready.
     */
    var skuDetail: ProductDetails? = null
    /**
     * Prefix shared by every feedback and log message this screen sends about purchases.
     */
    var feedbackTxt = " I am trying to buy a transit query with purchase token"

    /**
     * Stays null when the intent has no "Transit" extra; in that case onResume never calls
     * setUpView.
     */
    var transit: Data? = null

    override fun getViewBinding(): ActivityTransitDetailsBinding {
        return ActivityTransitDetailsBinding.inflate(layoutInflater)
    }

    /**
     * The watch-ad button is shown but disabled here and is only enabled by onAdLoaded.
     * observeApiData is registered first, so state changes from later calls are not missed.
     */
    override fun onObserve() {
        binding.btnWatchAnAd.visibility = View.VISIBLE
        binding.btnWatchAnAd.isEnabled = false
        observeApiData()
        if (intent.hasExtra("Transit")) {
            // The extra is a JSON string that Gson turns into a Data object.
            transit = Gson().fromJson(intent.getStringExtra("Transit"), Data::class.java)
        }
        binding.icClose.setOnClickListener {
            finish()
        }
        // Starts no purchase here. With product details loaded, it returns the SKU id, the
        // "transit" category and the transit's query text to the calling screen as RESULT_OK and
        // closes; transit must be non-null by then because of the !!.
        binding.btnAskGuru.setOnClickListener {
            if (skuDetail != null) {
                val intent = Intent()
                intent.putExtra("SKU_ID", query_id)
                intent.putExtra("CATEGORY", "transit")
                intent.putExtra("QUERY", transit!!.query)
                setResult(RESULT_OK, intent)
                finish()
            } else {
                Toasty.error(
                    this,
                    "Billing client is not ready",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // Opens the subscription screen; its result is handled by startForSubscriptionResult.
        binding.btnUnlockForever.setOnClickListener {
            startForSubscriptionResult.launch(
                Intent(this, SubscriptionInfoActivity::class.java)
            )
        }
        // Runs only when the device is offline at setup: the no-internet dialog is shown and
        // checkInternet is called.
        if (!isInternetAvailable(this)) {
            showNoInternetDialog()
            checkInternet()
        }
    }

    /**
     * Called for a retry; the dialog is shown again only if the device is still offline.
     */
    override fun tryAgain() {
        if (!isInternetAvailable(this)) {
            showNoInternetDialog()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Registered as a field initializer, so it exists before the activity is started, as the
     * Activity Result API requires. If the result is RESULT_OK with both SKU_ID and
     * PURCHASE_TOKEN, query_id becomes the returned SKU and the token goes to
     * continueSubscribedQuery; any other result only refreshes the SKU list and the profile.
     */
    val startForSubscriptionResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val resultCode = result.resultCode
            val data = result.data
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("SKU_ID") && data.hasExtra(
                    "PURCHASE_TOKEN"
                )
            ) {
                // From here on, product and purchase matching in this activity uses the SKU
                // returned by the subscription screen.
                query_id = data.getStringExtra("SKU_ID")!!
                // Despite its name, this holds the PURCHASE_TOKEN extra, and that token is what
                // continueSubscribedQuery sends.
                val skuID = data.getStringExtra("PURCHASE_TOKEN")!!
                viewModel.getSkuList()
                continueSubscribedQuery(skuID)
            } else {
                viewModel.getSkuList()
                viewModel.getProfile()
            }
        }
    /**
     * Order matters on connect: the service and its BillingClient are taken first, then this
     * activity is registered as the listener, and only then does loadAllSKUs run, because it
     * dereferences billingClient.
     */
    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            val binder = service as BillingClientService.LocalBinder
            mService = binder.getService()
            billingClient = mService!!.getBillingClientInstance()
            setPurchaseListener(this@TransitsDetailActivity)
            loadAllSKUs()
        }

        // Only the service reference is cleared; billingClient keeps the instance obtained
        // earlier.
        override fun onServiceDisconnected(arg0: ComponentName) {
            mService = null
        }
    }

    /**
     * Does nothing while the service is not bound.
     */
    fun setPurchaseListener(purchaseResponseListener: PurchaseResponseListener) {
        if (mService != null) {
            mService!!.setPurchaseListener(purchaseResponseListener)
        }
    }

    /**
     * Fills the title, the plain text, a blurred copy of the text and the image, then picks
     * visibility. Subscribed users see everything at once. Other users load a rewarded ad and see
     * either the unlocked or the locked layout depending on the stored watched flag. onResume runs
     * this on every resume, so for non-subscribers a new ad load starts each time.
     */
    private fun setUpView(transit: Data) {
        binding.tvTitle.text = transit.title
        binding.tvDetailPara.text = transit.description
        binding.paraTransitDetailBlur.text = transit.description
        // The image path is a fixed storage prefix followed by the record's image_url.
        Glide.with(this)
            .load("https://storage.googleapis.com/astro-application/profile-pics/original/" + transit.image_url)
            .into(binding.imgRetrograde)
        binding.questionForGuru.text = transit.query
        val gson = Gson()
        // Reads the profile JSON that ProfileDetailSuccess caches under "_profile_data".
        val json: String = PreferencesHelper.preferences.getString("_profile_data", "")!!
        val profileData = gson.fromJson(json, ProfileData::class.java)
        // Subscribed users get every locked part opened and no ad requested.
        if (profileData.customer_type == "subscribed") {
            binding.rlAds.visibility = View.GONE
            binding.btnUnlockForever.visibility = View.GONE
            binding.btnWatchAnAd.visibility = View.GONE
            binding.rlMain.visibility = View.VISIBLE
            binding.questionForGuru.visibility = View.VISIBLE
            binding.rlAds.visibility = View.GONE
            binding.btnAskGuru.visibility = View.VISIBLE
            binding.tvDetailPara.visibility = View.VISIBLE
            binding.paraTransitDetailBlur.visibility = View.GONE
        } else {
            // The ad unit id comes from the transit_app_id string resource.
            val adRequest = AdRequest.Builder().build()
            RewardedAd.load(
                this, getString(R.string.transit_app_id),
                adRequest,
                object : RewardedAdLoadCallback() {
                    // On failure the user gets a toast and rewardedAd is nulled, so the watch
                    // button stays disabled.
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        Log.d("TAG", loadAdError.toString())
                        Toast.makeText(
                            this@TransitsDetailActivity,
                            "Ads are not available right now. Please try again later",
                            Toast.LENGTH_SHORT
                        ).show()
                        rewardedAd = null
                    }

                    override fun onAdLoaded(ad: RewardedAd) {
                        Log.d("TAG", "Ad was loaded.")
                        rewardedAd = ad
                        binding.btnWatchAnAd.visibility = View.VISIBLE
                        binding.btnWatchAnAd.isEnabled = true
                    }
                })
            // The layout is only unlocked inside the reward callback, so closing the ad early
            // changes nothing. The flag key carries no transit id, so once set it applies to every
            // transit this screen shows.
            binding.btnWatchAnAd.setOnClickListener {
                if (rewardedAd != null) {
                    rewardedAd!!.show(this,
                        OnUserEarnedRewardListener {
                            Log.d("TAG", "User earned the reward.")
                            PreferencesHelper.preferences.edit()
                                .putBoolean("_has_transit_video_watched", true).apply()
                            binding.rlAds.visibility = View.GONE
                            binding.rlMain.visibility = View.VISIBLE
                            binding.questionForGuru.visibility = View.VISIBLE
                            binding.paraTransitDetailBlur.visibility = View.GONE
                            binding.tvDetailPara.visibility = View.VISIBLE
                            binding.btnAskGuru.visibility = View.VISIBLE
                        })
                } else {
                    Log.d("TAG", "The rewarded ad wasn't ready yet.")
                }
            }

            // Runs right after the ad request starts. It uses only the stored flag, so the initial
            // layout never waits for the ad.
            if (PreferencesHelper.preferences.getBoolean("_has_transit_video_watched", false)) {
                binding.rlMain.visibility = View.VISIBLE
                binding.rlAds.visibility = View.GONE
                binding.questionForGuru.visibility = View.VISIBLE
                binding.paraTransitDetailBlur.visibility = View.GONE
                binding.tvDetailPara.visibility = View.VISIBLE
                binding.btnAskGuru.visibility = View.VISIBLE
            } else {
                binding.rlMain.visibility = View.VISIBLE
                binding.rlAds.visibility = View.VISIBLE
                binding.questionForGuru.visibility = View.GONE
                binding.tvDetailPara.visibility = View.GONE
                binding.paraTransitDetailBlur.visibility = View.VISIBLE
                binding.btnAskGuru.visibility = View.GONE
            }

            // BlurMaskFilter is not drawn under hardware acceleration, so this view is moved to a
            // software layer before the filter is applied.
            binding.paraTransitDetailBlur.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            // A NORMAL blur of radius 20 pixels blurs the glyphs both inside and outside their
            // edges, leaving the locked text unreadable.
            val filter = BlurMaskFilter(20f, BlurMaskFilter.Blur.NORMAL)
            binding.paraTransitDetailBlur.paint.maskFilter = filter
        }
    }

    /**
     * Needs both skuDetail and billingClient to be set, since the !! throws otherwise. It is only
     * called after PlaceQuerySuccess, and the purchase result arrives later through the service's
     * listener in onPurchaseUpdateListener.
     */
    private fun continuePurchase() {
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(skuDetail!!)
                .build()
        )
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()
        billingClient!!.launchBillingFlow(this, billingFlowParams)
    }

    /**
     * Maps each TransitsState to loader, preference and dialog changes; states that are not listed
     * are ignored.
     */
    private fun observeApiData() {
        viewModel.uiState().observe(this) {
            when (it) {
                is TransitsState.AskPaidQuerySuccess -> {
                    // Clears the pending-query preferences and marks the first query as asked.
                    // "_query_count" is set to the stored "_query_credit" plus one, so a credit of
                    // 2 gives a count of 3.
                    hideLoading()
                    PreferencesHelper.preferences.edit().putBoolean(
                        "_is_free_query_added", false
                    ).apply()
                    PreferencesHelper.preferences.edit().putString("_query_txt", "").apply()
                    PreferencesHelper.preferences.edit().putBoolean(
                        "is_query_paid", false
                    ).apply()
                    PreferencesHelper.preferences.edit().putBoolean(
                        "_has_indian_asked_first_query", true
                    ).apply()
                    val v =
                        PreferencesHelper.preferences.getInt("_query_credit", 0)
                    PreferencesHelper.preferences.edit().putInt("_query_count", v + 1).apply()
                    showQuerySuccessDialog()
                }

                is TransitsState.QueryInProgress -> {
                    // Only this state shows the loader; the success and error branches below hide
                    // it.
                    showLoading()
                }

                is TransitsState.Error -> {
                    // Generic errors only hide the loader and show nothing to the user.
                    hideLoading()
                }

                is TransitsState.SubscriptionError -> {
                    // The server's message is shown in the subscription error sheet.
                    hideLoading()
                    showErrorDialog(it.message)
                }

                is TransitsState.QueryError -> {
                    // Needs skuDetail and its one-time offer to be loaded for the price text. The
                    // state's message is put into the log and feedback text, and the failure sheet
                    // is shown.
                    hideLoading()
                    addFirebaseLog("Im trying to buy " + skuDetail!!.oneTimePurchaseOfferDetails!!.formattedPrice + " query. With purchase token " + it.message + " error from server")
                    val feedBackRequest = FeedbackRequest()
                    feedBackRequest.feedback =
                        "Im trying to buy " + skuDetail!!.oneTimePurchaseOfferDetails!!.formattedPrice + " query. With purchase token " + it.message + " error from server"
                    viewModel.sendFeedBack(feedBackRequest)
                    showQueryPlaceFailedDialog()
                }

                is TransitsState.ProfileDetailSuccess -> {
                    // Only refreshes the cached profile; the visible layout follows it at the next
                    // setUpView.
                    val gson = Gson()
                    val json = gson.toJson(it.profile)
                    PreferencesHelper.preferences.edit().putString("_profile_data", json).apply()
                }

                is TransitsState.PlaceQuerySuccess -> {
                    // The server records the query before payment starts, and its id is kept so
                    // continueQuery can attach the purchase token to it.
                    hideLoading()
                    selected_query_id = it.userModel.id
                    continuePurchase()
                }

                is TransitsState.AddConsumablePurchaseTokenSuccess -> {
                    // Shows the success sheet, refreshes the profile and hides the ad panel; the
                    // preference changes match the paid-query branch except that the query count
                    // is not touched.
                    showQuerySuccessDialog()
                    hideLoading()
                    viewModel.getProfile()
                    binding.rlAds.visibility = View.GONE
                    PreferencesHelper.preferences.edit().putBoolean(
                        "_is_free_query_added", false
                    ).apply()
                    PreferencesHelper.preferences.edit().putString("_query_txt", "").apply()
                    PreferencesHelper.preferences.edit().putBoolean(
                        "is_query_paid", false
                    ).apply()
                    PreferencesHelper.preferences.edit().putBoolean(
                        "_has_indian_asked_first_query", true
                    ).apply()
                }

                is TransitsState.SKUListSuccess -> {
                    // The SKU list is stored application-wide rather than in this activity.
                    AstrovedaApplication.setSkuListResponse(it.userModel)
                }

                is TransitsState.AddSubscribedPurchaseTokenSuccess -> {
                    // Same cleanup as the consumable case, but without the success sheet; only the
                    // profile is refreshed.
                    hideLoading()
                    viewModel.getProfile()
                    binding.rlAds.visibility = View.GONE
                    PreferencesHelper.preferences.edit().putBoolean(
                        "_is_free_query_added", false
                    ).apply()
                    PreferencesHelper.preferences.edit().putString("_query_txt", "").apply()
                    PreferencesHelper.preferences.edit().putBoolean(
                        "is_query_paid", false
                    ).apply()
                    PreferencesHelper.preferences.edit().putBoolean(
                        "_has_indian_asked_first_query", true
                    ).apply()
                }

                is TransitsState.AddNonQuerySubscribedPurchaseTokenSuccess -> {
                    // Same handling as the subscribed case above.
                    hideLoading()
                    viewModel.getProfile()
                    binding.rlAds.visibility = View.GONE
                    PreferencesHelper.preferences.edit().putBoolean(
                        "_is_free_query_added", false
                    ).apply()
                    PreferencesHelper.preferences.edit().putString("_query_txt", "").apply()
                    PreferencesHelper.preferences.edit().putBoolean(
                        "is_query_paid", false
                    ).apply()
                    PreferencesHelper.preferences.edit().putBoolean(
                        "_has_indian_asked_first_query", true
                    ).apply()
                }

                else -> {}
            }
        }
    }

    /**
     * Dispatches on the billing response code. For OK, each purchase whose first SKU equals
     * query_id and is PURCHASED is reported and passed to continueQuery; pending and unspecified
     * purchases are only reported. Every other handled code sends feedback, and some also log or
     * show a message. For DEVELOPER_ERROR and ITEM_ALREADY_OWNED the owned in-app purchases are
     * queried again, so a purchase that was already paid can still be attached to the query.
     */
    override fun onPurchaseUpdateListener(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase: Purchase in purchases) {
                if (purchase.skus[0] == query_id && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    val feedBackRequest = FeedbackRequest()
                    feedBackRequest.feedback =
                        feedbackTxt + " With purchase token " + purchase.orderId
                    viewModel.sendFeedBack(feedBackRequest)
                    showLoading()
                    continueQuery(purchase)
                } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING || purchase.purchaseState == 4) {
                    val feedBackRequest = FeedbackRequest()
                    feedBackRequest.feedback = "$feedbackTxt Got Purchase response: Pending"
                    viewModel.sendFeedBack(feedBackRequest)
                } else if (purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                    val feedBackRequest = FeedbackRequest()
                    feedBackRequest.feedback = "$feedbackTxt Got Purchase response: unspecified"
                    viewModel.sendFeedBack(feedBackRequest)
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // When a purchase list comes with the cancellation, the first entry's token is
            // included in the report.
            val feedBackRequest = FeedbackRequest()
            if (purchases != null) {
                addFirebaseLog("$feedbackTxt Got Purchase error: User cancelled purchase with token " + purchases[0].purchaseToken)
                feedBackRequest.feedback =
                    "$feedbackTxt Got Purchase error: User cancelled purchase with token " + purchases[0].purchaseToken
            } else {
                addFirebaseLog("$feedbackTxt Got Purchase error: User cancelled purchase")
                feedBackRequest.feedback =
                    "$feedbackTxt Got Purchase error: User cancelled purchase"
            }
            viewModel.sendFeedBack(feedBackRequest)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ERROR) {
            // The generic ERROR code is reported and shown to the user as a declined card.
            addFirebaseLog("$feedbackTxt Got Purchase error: Card declined")
            val feedBackRequest = FeedbackRequest()
            feedBackRequest.feedback = "$feedbackTxt Got Purchase error: Card declined"
            viewModel.sendFeedBack(feedBackRequest)
            Toasty.error(
                this,
                "Card declined",
                Toast.LENGTH_SHORT
            ).show()
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
            // This and the branches that follow only log and send feedback; the user sees no
            // message for them.
            addFirebaseLog("$feedbackTxt Got Purchase error: Billing unavailable")
            val feedBackRequest = FeedbackRequest()
            feedBackRequest.feedback = "$feedbackTxt Got Purchase error: Billing unavailable"
            viewModel.sendFeedBack(feedBackRequest)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            addFirebaseLog("$feedbackTxt Got Purchase error: Feature not supported")
            val feedBackRequest = FeedbackRequest()
            feedBackRequest.feedback =
                "$feedbackTxt Got Purchase error: Feature not supported"
            viewModel.sendFeedBack(feedBackRequest)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
            addFirebaseLog("$feedbackTxt Got Purchase error: Item unavailable")
            val feedBackRequest = FeedbackRequest()
            feedBackRequest.feedback = "$feedbackTxt Got Purchase error: Item unavailable"
            viewModel.sendFeedBack(feedBackRequest)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            addFirebaseLog("$feedbackTxt Got Purchase error: Service Disconnected")
            val feedBackRequest = FeedbackRequest()
            feedBackRequest.feedback =
                "$feedbackTxt Got Purchase error: Service Disconnected"
            viewModel.sendFeedBack(feedBackRequest)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.NETWORK_ERROR) {
            addFirebaseLog("$feedbackTxt Got Purchase error: Network Error")
            val feedBackRequest = FeedbackRequest()
            feedBackRequest.feedback =
                "$feedbackTxt Got Purchase error: Network Error"
            viewModel.sendFeedBack(feedBackRequest)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
            // Sends the billing debug message, then checks owned in-app purchases the same way as
            // the already-owned branch, but without the pending toast.
            val feedBackRequest = FeedbackRequest()
            feedBackRequest.feedback =
                "$feedbackTxt Got Purchase error: " + billingResult.debugMessage
            viewModel.sendFeedBack(feedBackRequest)
            billingClient!!.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                    .build()
            ) { queryResult: BillingResult, ownedPurchases: List<Purchase> ->
                for (purchase: Purchase in ownedPurchases) {
                    if (purchase.products[0] == query_id) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            val feedBackRequest = FeedbackRequest()
                            feedBackRequest.feedback = "$feedbackTxt Got already owned"
                            viewModel.sendFeedBack(feedBackRequest)
                            showLoading()
                            continueQuery(purchase)
                        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING || purchase.purchaseState == 4) {
                            val feedBackRequest = FeedbackRequest()
                            feedBackRequest.feedback = "$feedbackTxt Got Purchase error: Pending"
                            viewModel.sendFeedBack(feedBackRequest)
                        }
                    }
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Looks up owned in-app purchases for query_id. A PURCHASED one continues the normal
            // flow through continueQuery, while a pending one tells the user to wait for payment
            // to complete.
            billingClient!!.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
            ) { queryResult: BillingResult, ownedPurchases: List<Purchase> ->
                for (purchase: Purchase in ownedPurchases) {
                    if (purchase.products[0] == query_id) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            val feedBackRequest = FeedbackRequest()
                            feedBackRequest.feedback = "$feedbackTxt Got already owned"
                            viewModel.sendFeedBack(feedBackRequest)
                            showLoading()
                            continueQuery(purchase)
                        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING || purchase.purchaseState == 4) {
                            val feedBackRequest = FeedbackRequest()
                            feedBackRequest.feedback = "$feedbackTxt Got Purchase error: Pending"
                            viewModel.sendFeedBack(feedBackRequest)
                            Toasty.info(
                                this,
                                "Waiting for payment completion.",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }
        }
    }

    override fun networkConnected() {
    }

    /**
     * Does nothing but print when the client is not ready, which leaves skuDetail null so the ask
     * button reports billing as not ready. Otherwise it asks for the single in-app product
     * query_id.
     */
    private fun loadAllSKUs() {
        if (!billingClient!!.isReady) {
            println("Billing Client not ready")
        } else {
            try {
                var products: MutableList<QueryProductDetailsParams.Product> = ArrayList()
                products.add(
                    QueryProductDetailsParams.Product.newBuilder().setProductId(query_id)
                        .setProductType(BillingClient.ProductType.INAPP).build()
                )
                billingClient!!.queryProductDetailsAsync(
                    QueryProductDetailsParams.newBuilder()
                        .setProductList(products).build(),
                ) { billingResult: BillingResult,
                    list: List<ProductDetails> ->
                    runOnUiThread {
                        // The result is applied on the UI thread. skuDetail is only replaced on an
                        // OK, non-empty response containing an entry whose productId equals
                        // query_id; otherwise any earlier value is kept.
                        if (list != null && (billingResult.responseCode == BillingClient.BillingResponseCode.OK) && list.isNotEmpty()) {
                            for (productDetails: ProductDetails in list) {
                                if (productDetails.productId == query_id) {
                                    skuDetail = productDetails
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Errors while building or starting the query are only logged.
                e.printStackTrace()
                Log.e("Error: ", e.message ?: e.toString())
            }
        }
    }

    /**
     * Binds on every resume with BIND_AUTO_CREATE. Binding completes asynchronously, so on the
     * first resume mService is still null and the listener is set in onServiceConnected; on later
     * resumes the existing service gets the listener again here. setUpView runs each time so the
     * layout reflects flags and profile changes made while away.
     */
    override fun onResume() {
        val serviceIntent = Intent(this, BillingClientService::class.java)
        bindService(serviceIntent, mConnection, BIND_AUTO_CREATE)
        if (mService != null) {
            mService!!.setPurchaseListener(this)
        }
        if (transit != null) {
            setUpView(transit!!)
        }
        super.onResume()
    }

    /**
     * Unbinds only while a service reference is held, since mService is null before connection and
     * after a disconnect.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mService != null) {
            unbindService(mConnection)
        }
    }

    /**
     * Reports the purchase, then sends the purchase token and package name for selected_query_id
     * to the server. The sku is read from the transit mapping rather than from query_id. The
     * outcome comes back as AddConsumablePurchaseTokenSuccess or QueryError, and the catch path
     * needs skuDetail with a one-time offer for its message.
     */
    private fun continueQuery(purchase: Purchase) {
        addFirebaseLog(
            "$feedbackTxt With purchase token " + purchase.purchaseToken + " and product id: "
                    + AstrovedaApplication.getSkuData("transit")!! + " consume success"
        )
        val feedBackRequest = FeedbackRequest()
        feedBackRequest.feedback =
            "$feedbackTxt With purchase token " + purchase.orderId + " consume success"
        viewModel.sendFeedBack(feedBackRequest)

        val productDetails = skuDetail
        try {
            val androidPurchaseRequest = AndroidConsumableRequest()
            androidPurchaseRequest.query_id = this.selected_query_id
            androidPurchaseRequest.sku = AstrovedaApplication.getSkuData("transit")!!
            androidPurchaseRequest.purchase_token = purchase.purchaseToken
            androidPurchaseRequest.app_package_name = applicationContext.packageName
            viewModel.addConsumablePurchaseTokenToQuery(androidPurchaseRequest)
        } catch (e: Exception) {
            addFirebaseLog(
                "$feedbackTxt With purchase token " + purchase.orderId + " error while parsing amount " + productDetails!!.oneTimePurchaseOfferDetails!!.formattedPrice
            )
            val feedBackRequest = FeedbackRequest()
            feedBackRequest.feedback =
                "$feedbackTxt With purchase token " + purchase.orderId + " error while parsing amount " + productDetails.oneTimePurchaseOfferDetails!!.formattedPrice
            viewModel.sendFeedBack(feedBackRequest)
        }
    }

    /**
     * The close icon finishes with RESULT_OK. The ask-another button finishes without calling
     * setResult, so the caller gets whatever result was set before.
     */
    private fun showQuerySuccessDialog() {
        val bottomSheetDialog = BottomSheetDialog(
            this, R.style.BottomSheetDialogThemeDarkBg
        )
        bottomSheetDialog.setContentView(R.layout.query_place_success_popup)
        val cross = bottomSheetDialog.findViewById<ImageButton>(R.id.ic_close)
        val btnAnotherQuestion = bottomSheetDialog.findViewById<Button>(R.id.btn_ask_another)
        cross!!.setOnClickListener {
            bottomSheetDialog.dismiss()
            setResult(RESULT_OK)
            finish()
        }
        btnAnotherQuestion!!.setOnClickListener {
            bottomSheetDialog.dismiss()
            finish()
        }
        bottomSheetDialog.show()
    }

    /**
     * The close icon only dismisses the sheet and keeps this screen open; the retry button closes
     * the screen.
     */
    private fun showQueryPlaceFailedDialog() {
        val bottomSheetDialog = BottomSheetDialog(
            this, R.style.BottomSheetDialogThemeDarkBg
        )
        bottomSheetDialog.setContentView(R.layout.query_place_error_popup)
        val cross = bottomSheetDialog.findViewById<ImageButton>(R.id.ic_close)
        val btnAnotherQuestion = bottomSheetDialog.findViewById<Button>(R.id.btn_retry)
        cross!!.setOnClickListener { bottomSheetDialog.dismiss() }
        btnAnotherQuestion!!.setOnClickListener {
            bottomSheetDialog.dismiss()
            finish()
        }
        bottomSheetDialog.show()
    }

    /**
     * skuID is the subscription purchase token, and query_id at this point is the SKU returned by
     * the subscription screen. The outcome arrives as AddSubscribedPurchaseTokenSuccess or
     * SubscriptionError.
     */
    private fun continueSubscribedQuery(skuID: String) {
        val feedBackRequest = FeedbackRequest()
        feedBackRequest.feedback =
            "Im trying to buy subscribe query. With purchase token $skuID consume success"
        viewModel.sendFeedBack(feedBackRequest)
        try {
            val androidPurchaseRequest = AndroidSubscriptionPurchaseRequest()
            androidPurchaseRequest.sku = query_id
            androidPurchaseRequest.purchase_token = skuID
            androidPurchaseRequest.app_package_name = packageName
            viewModel.addSubscribePurchaseTokenToQuery(androidPurchaseRequest)
        } catch (e: Exception) {
            val feedBackRequest = FeedbackRequest()
            feedBackRequest.feedback =
                "Im trying to buy subscription. With purchase token $skuID error while parsing data"
            viewModel.sendFeedBack(feedBackRequest)
        }
    }

    /**
     * Shows the given message. The contact button opens FeedbackActivity before dismissing the
     * sheet, so this screen stays underneath it.
     */
    private fun showErrorDialog(message: String) {
        val bottomSheetDialog = BottomSheetDialog(
            this, R.style.BottomSheetDialogThemeDarkBg
        )
        bottomSheetDialog.setContentView(R.layout.subscription_error_pop_up)
        val cross = bottomSheetDialog.findViewById<ImageView>(R.id.ic_close)
        val btnContactUs = bottomSheetDialog.findViewById<Button>(R.id.btn_contact)
        val tvMessage = bottomSheetDialog.findViewById<TextView>(R.id.tv_info)
        tvMessage!!.text = message
        btnContactUs!!.setOnClickListener {
            startActivity(
                Intent(this, FeedbackActivity::class.java)
            )
            bottomSheetDialog.dismiss()
        }
        cross!!.setOnClickListener { bottomSheetDialog.dismiss() }
        bottomSheetDialog.show()
    }
}
