/*
 * Shows the weekly horoscope for the user's zodiac sign and offers a one-time donation through
 * Play Billing. Each setup path (onObserve, networkConnected, tryAgain) makes the same choice from
 * the stored auth token and the cached profile JSON. With no token it shows static text. With a
 * known sign it asks the view model for the horoscope, and otherwise it fetches the profile first.
 * observeApiData turns the view model's states into screen changes. For billing, onResume binds
 * BillingClientService, and on connection the activity takes the service's BillingClient,
 * registers itself as purchase listener and queries the donation product's details. The donate
 * button launches the flow, and results arrive in onPurchaseUpdateListener, which consumes a
 * purchased donation and reports every outcome through sendFeedBack and addFirebaseLog.
 * profileData, donationSkuDetail, billingClient and mService are shared across these callbacks.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.horoscope

import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import android.app.Activity
import android.app.ProgressDialog
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.zallavan.mypocketastrologer.astroveda.AstrovedaApplication
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityWeeklyHoroscopeBinding
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.CompleteBirthProfileActivity
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.ConnectEmailActivity
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.LoginActivity
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.MainActivityNew
import com.zallavan.mypocketastrologer.astroveda.ui.service.BillingClientService
import com.zallavan.mypocketastrologer.astroveda.ui.service.PurchaseResponseListener
import com.zallavan.mypocketastrologer.astroveda.utils.AppUtils
import dagger.hilt.android.AndroidEntryPoint
import es.dmoral.toasty.Toasty

/**
 * Hilt supplies the generated base class, parameterised with the view binding and view model this
 * screen uses. Implementing PurchaseResponseListener lets BillingClientService hand purchase
 * updates back to this activity once it is registered in onServiceConnected.
 */
@AndroidEntryPoint(BaseActivity::class)
class WeeklyHoroscopeActivity :
    Hilt_WeeklyHoroscopeActivity<ActivityWeeklyHoroscopeBinding, WeeklyHoroscopeViewModel>(),
    PurchaseResponseListener {

    /**
     * Activity-scoped view model, so it survives configuration changes; uiState, getHoroscope,
     * getProfile and sendFeedBack all go through this one instance.
     */
    override val viewModel: WeeklyHoroscopeViewModel by viewModels()

    /**
     * The observer is attached before any request starts, so every state posted by getHoroscope or
     * getProfile below reaches observeApiData.
     */
    override fun onObserve() {
        observeApiData()
        if (isInternetAvailable(this@WeeklyHoroscopeActivity)) {
            // A missing token also counts as signed out, because the default "" compares equal
            // here.
            if (PreferencesHelper.preferences.getString("auth_token", "") == "") {
                // Signed-out users get static text and the registration block instead of the
                // donation block; the date is hidden because there is no weekly data to date.
                binding.desWeeklyHoroscope.text =
                    getString(R.string.no_signin_weekly_horoscope_static_data)
                binding.tvRegisterMessage.visibility = View.VISIBLE
                binding.llDonation.visibility = View.GONE
                binding.llRegisterInfo.visibility = View.VISIBLE
                binding.tvHoroscopeDate.visibility = View.GONE
                binding.btnQuery.visibility = View.VISIBLE
            } else {
                binding.llDonation.visibility = View.VISIBLE
                binding.llRegisterInfo.visibility = View.GONE
                binding.rlNotLoggedInMessage.visibility = View.GONE
                binding.btnQuery.visibility = View.VISIBLE
                // Cached profile JSON; when nothing is cached the profile is fetched from the
                // server and handled in the ProfileDetailSuccess branch.
                val json = PreferencesHelper.preferences.getString("_profile_data", "")
                if (json != "") {
                    profileData = Gson().fromJson(json, ProfileData::class.java)
                    // A missing zodiac and a zodiac id of 0 are treated alike as "sign not known
                    // yet". Only a non-zero id skips the profile request and loads the horoscope
                    // directly. btnQuery is hidden then, since the sign is already known.
                    if ((profileData!!.zodiac?.id ?: 0) != 0) {
                        binding.btnQuery.visibility = View.GONE
                        viewModel.getHoroscope()
                    } else {
                        viewModel.getProfile()
                    }
                } else {
                    viewModel.getProfile()
                }
            }
        } else {
            // When offline, nothing is loaded here; networkConnected and tryAgain repeat this same
            // setup so the screen can be filled later.
            showNoInternetDialog()
            checkInternet()
        }
        binding.imgClose.setOnClickListener {
            finish()
            // Closes with a slide-down animation to match the slide-up used when screens open from
            // here.
            overridePendingTransition(R.anim.nothing, R.anim.bottom_down);
        }

        binding.btnQuery.setOnClickListener {
            // Signed-out users get the sign-in/profile sheet instead of leaving the screen.
            if (PreferencesHelper.preferences.getString("auth_token", "") == "") {
                showSignInSignupDialog()
                return@setOnClickListener
            }
            // Signed-in users return RESULT_OK to the caller and close.
            setResult(Activity.RESULT_OK)
            finish()
        }
        binding.btnDonate.setOnClickListener {
            // Taps are ignored until initpaymentflow has found the donation product, because
            // continuePurchase dereferences donationSkuDetail.
            if (donationSkuDetail != null) {
                continuePurchase()
            }
        }
    }

    /**
     * Runs the same signed-in/signed-out setup as onObserve without the connectivity check; the
     * three copies must be kept in step when the flow changes.
     */
    override fun networkConnected() {
        if (PreferencesHelper.preferences.getString("auth_token", "") == "") {
            binding.desWeeklyHoroscope.text =
                getString(R.string.no_signin_weekly_horoscope_static_data)
            binding.tvRegisterMessage.visibility = View.VISIBLE
            binding.llDonation.visibility = View.GONE
            binding.llRegisterInfo.visibility = View.VISIBLE
            binding.tvHoroscopeDate.visibility = View.GONE
            binding.btnQuery.visibility = View.VISIBLE
        } else {
            binding.llDonation.visibility = View.VISIBLE
            binding.llRegisterInfo.visibility = View.GONE
            binding.rlNotLoggedInMessage.visibility = View.GONE
            binding.btnQuery.visibility = View.VISIBLE
            val json = PreferencesHelper.preferences.getString("_profile_data", "")
            if (json != "") {
                profileData = Gson().fromJson(json, ProfileData::class.java)
                if ((profileData!!.zodiac?.id ?: 0) != 0) {
                    binding.btnQuery.visibility = View.GONE
                    viewModel.getHoroscope()
                } else {
                    viewModel.getProfile()
                }
            } else {
                viewModel.getProfile()
            }
        }
    }

    /**
     * Same setup as onObserve, but when still offline it only shows the no-internet dialog again
     * and does not call checkInternet.
     */
    override fun tryAgain() {
        if (isInternetAvailable(this@WeeklyHoroscopeActivity)) {
            if (PreferencesHelper.preferences.getString("auth_token", "") == "") {
                binding.desWeeklyHoroscope.text =
                    getString(R.string.no_signin_weekly_horoscope_static_data)
                binding.tvRegisterMessage.visibility = View.VISIBLE
                binding.llDonation.visibility = View.GONE
                binding.llRegisterInfo.visibility = View.VISIBLE
                binding.tvHoroscopeDate.visibility = View.GONE
                binding.btnQuery.visibility = View.VISIBLE
            } else {
                binding.llDonation.visibility = View.VISIBLE
                binding.llRegisterInfo.visibility = View.GONE
                binding.rlNotLoggedInMessage.visibility = View.GONE
                binding.btnQuery.visibility = View.VISIBLE
                val json = PreferencesHelper.preferences.getString("_profile_data", "")
                if (json != "") {
                    profileData = Gson().fromJson(json, ProfileData::class.java)
                    if ((profileData!!.zodiac?.id ?: 0) != 0) {
                        binding.btnQuery.visibility = View.GONE
                        viewModel.getHoroscope()
                    } else {
                        viewModel.getProfile()
                    }
                } else {
                    viewModel.getProfile()
                }
            }
        } else {
            showNoInternetDialog()
        }
    }

    override fun getViewBinding(): ActivityWeeklyHoroscopeBinding =
        ActivityWeeklyHoroscopeBinding.inflate(layoutInflater)

    /**
     * Starts as an empty profile and is replaced from the cached JSON or by ProfileDetailSuccess;
     * the Success branch checks its zodiac before writing any text.
     */
    var profileData: ProfileData = ProfileData()

    /**
     * Binds on every resume, with BIND_AUTO_CREATE creating the service if needed. Each successful
     * connection runs onServiceConnected, which re-registers the listener and re-runs
     * initpaymentflow.
     */
    override fun onResume() {
       val  serviceIntent = Intent(this@WeeklyHoroscopeActivity, BillingClientService::class.java)
        bindService(serviceIntent, mConnection, BIND_AUTO_CREATE)
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // mService is set only after a connection, so unbinding happens only when one was made.
        // The listener is cleared first so the service no longer calls back into this destroyed
        // activity.
        if (mService != null) {
            mService!!.setPurchaseListener(null)
            unbindService(mConnection)
        }
    }


    /**
     * Registered as a property initialiser, so registration happens while the activity is being
     * constructed, before it starts, as the Activity Result API requires. A RESULT_OK from login,
     * profile completion or email connection restarts the app at MainActivityNew.
     */
    val startForResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                restartCurrentActivity()
            }
        }


    private fun observeApiData() {
        // Tied to this activity's lifecycle, so states are delivered only while it is at least
        // started.
        viewModel.uiState().observe(this) {
            when (it) {
                is WeeklyHoroscopeState.Success -> {
                    val userModel = it.userModel
                    // The horoscope text is written only when the profile has a zodiac. The date
                    // comes from horoscope_week, and a null data or week throws here.
                    if (profileData!!.zodiac != null) {
                        binding.tvHoroscopeDate.visibility = View.VISIBLE
                        binding.tvHoroscopeDate.text =
                            AppUtils.getHoroscopeDayTxt(userModel.data!!.horoscope_week!!)
                        // The sign used is the "_zodiac_id" preference, not profileData. The
                        // default 0, or any value outside 1..12, matches no branch and leaves the
                        // current text unchanged. For example, an id of 5 shows sign5's
                        // prediction.
                        val zodiacID = PreferencesHelper.preferences.getInt("_zodiac_id", 0)
                        // Zodiac ids 1..12 map to the horoscope entries a..l
                        when (zodiacID) {
                            1 -> {
                                binding.desWeeklyHoroscope.text =
                                    userModel.data!!.horoscope!!.sign1!!.prediction
                            }
                            2 -> {
                                binding.desWeeklyHoroscope.text =
                                    userModel.data!!.horoscope!!.sign2!!.prediction
                            }
                            3 -> {
                                binding.desWeeklyHoroscope.text =
                                    userModel.data!!.horoscope!!.sign3!!.prediction
                            }
                            4 -> {
                                binding.desWeeklyHoroscope.text =
                                    userModel.data!!.horoscope!!.sign4!!.prediction
                            }
                            5 -> {
                                binding.desWeeklyHoroscope.text =
                                    userModel.data!!.horoscope!!.sign5!!.prediction
                            }
                            6 -> {
                                binding.desWeeklyHoroscope.text =
                                    userModel.data!!.horoscope!!.sign6!!.prediction
                            }
                            7 -> {
                                binding.desWeeklyHoroscope.text =
                                    userModel.data!!.horoscope!!.sign7!!.prediction
                            }
                            8 -> {
                                binding.desWeeklyHoroscope.text =
                                    userModel.data!!.horoscope!!.sign8!!.prediction
                            }
                            9 -> {
                                binding.desWeeklyHoroscope.text =
                                    userModel.data!!.horoscope!!.sign9!!.prediction
                            }
                            10 -> {
                                binding.desWeeklyHoroscope.text =
                                    userModel.data!!.horoscope!!.sign10!!.prediction
                            }
                            11 -> {
                                binding.desWeeklyHoroscope.text =
                                    userModel.data!!.horoscope!!.sign11!!.prediction
                            }
                            12 -> {
                                binding.desWeeklyHoroscope.text =
                                    userModel.data!!.horoscope!!.sign12!!.prediction
                            }
                        }
                    }
                }
                is WeeklyHoroscopeState.Error -> {

                }
                is WeeklyHoroscopeState.FeedbackSuccess -> {
                    // Ends the loading started by the purchase and donation-report paths once the
                    // feedback call succeeds.
                    hideLoading()
                }
                is WeeklyHoroscopeState.ProfileDetailSuccess -> {
                    // A freshly fetched profile replaces the cached one. A non-zero zodiac id
                    // triggers the horoscope request, which later arrives as Success. Otherwise
                    // the static text is shown with the date hidden.
                    profileData = it.profile
                    if ((profileData!!.zodiac?.id ?: 0) != 0) {
                        binding.btnQuery.visibility = View.GONE
                        viewModel.getHoroscope()
                    } else {
                        binding.tvHoroscopeDate.visibility = View.GONE
                        binding.desWeeklyHoroscope.text =
                            getString(R.string.weekly_horoscope_static_data)
                    }
                }
            }
        }
    }

    /**
     * Non-cancelable progress dialog shown by initpaymentflow while product details are being
     * fetched.
     */
    var dialog: ProgressDialog? = null
    /**
     * In-app product id matched against query results and purchase product lists.
     */
    private val product_id = "donate_horoscope"
    /**
     * Stays null until the details query returns a product with product_id; the donate button and
     * informServerAboutDonation both depend on it.
     */
    var donationSkuDetail: ProductDetails? = null
    /**
     * Set by checkPurchaseHistory when an owned, purchased donation is found.
     */
    var donationPurchase: Purchase? = null
    /**
     * Taken from the bound service in onServiceConnected; every billing call here dereferences it
     * with !!, so none may run before a connection.
     */
    private var billingClient: BillingClient? = null

    /**
     * Defines callbacks for service binding, passed to bindService()
     */
    private val mConnection: ServiceConnection = object : ServiceConnection {
        // The cast to LocalBinder only holds for a service bound in the same process.
        // billingClient must be assigned before initpaymentflow runs, because that method
        // dereferences it at once.
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            val binder: BillingClientService.LocalBinder =
                service as BillingClientService.LocalBinder
            mService = binder.getService()
            billingClient = mService!!.getBillingClientInstance()

            mService!!.setPurchaseListener(this@WeeklyHoroscopeActivity)
            initpaymentflow()
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            // Only the service reference is dropped; billingClient keeps the last instance.
            mService = null
        }
    }
    /**
     * Non-null between connection and disconnection; onDestroy uses it to decide whether to
     * unbind.
     */
    private var mService: BillingClientService? = null
    /**
     * Dispatches purchase results by response code. Every branch reports its outcome through
     * sendFeedBack, and most also through addFirebaseLog, so the server sees successes, pending
     * payments and failures alike.
     */
    override fun onPurchaseUpdateListener(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Only the first product of each purchase is compared. A purchased donation is
            // reported and consumed. A PENDING state or the raw state 4 is reported but not
            // consumed. A purchased item of any other product takes no branch.
            purchases?.forEach { purchase ->
                if (purchase.skus[0] == product_id && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    val feedbackRequest = FeedbackRequest()
                    feedbackRequest.feedback =
                        "Im trying to donate for horoscope. With purchase token " + purchase.orderId
                    viewModel.sendFeedBack(feedbackRequest)
                    // Loading is hidden by consumePurchase on OK or ERROR, or by FeedbackSuccess.
                    showLoading()
                    // Consuming the one-time product lets the user donate again.
                    consumePurchase(purchase)
                } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING ||
                    purchase.purchaseState == 4
                ) {
                    addFirebaseLog("Im trying to donate for horoscope. Got Purchase response: Pending")

                    val feedbackRequest = FeedbackRequest()
                    feedbackRequest.feedback =
                        "Im trying to donate for horoscope. Got Purchase response: Pending"
                    viewModel.sendFeedBack(feedbackRequest)
                } else if (purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                    addFirebaseLog("Im trying to donate for horoscope. Got Purchase response: unspecified")

                    val feedbackRequest = FeedbackRequest()
                    feedbackRequest.feedback =
                        "Im trying to donate for horoscope. Got Purchase response: unspecified"
                    viewModel.sendFeedBack(feedbackRequest)
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
            val feedbackRequest = FeedbackRequest()
            // Only the first purchase's token is reported when a list is present; a null list
            // gives the shorter message.
            if (purchases != null) {
                addFirebaseLog("Im trying to donate for horoscope. Got Purchase error: User cancelled purchase with token " + purchases[0].purchaseToken)
                feedbackRequest.feedback =
                    "Im trying to donate for horoscope. Got Purchase error: User cancelled purchase with token " + purchases[0].purchaseToken
            } else {
                addFirebaseLog("Im trying to donate for horoscope. Got Purchase error: User cancelled purchase")
                feedbackRequest.feedback =
                    "Im trying to donate for horoscope. Got Purchase error: User cancelled purchase"
            }
            viewModel.sendFeedBack(feedbackRequest)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ERROR) {
            addFirebaseLog("Im trying to donate for horoscope. Got Purchase error: Card declined")
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                "Im trying to donate for horoscope. Got Purchase error: Card declined"
            viewModel.sendFeedBack(feedbackRequest)
            // A generic ERROR response is reported and shown to the user as a declined card.
            Toasty.error(this, "Card declined", Toast.LENGTH_SHORT).show()
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {

            addFirebaseLog("Im trying to donate for horoscope. Got Purchase error: Billing unavailable")

            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                "Im trying to donate for horoscope. Got Purchase error: Billing unavailable"
            viewModel.sendFeedBack(feedbackRequest)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            addFirebaseLog("Im trying to donate for horoscope. Got Purchase error: Feature not supported")

            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                "Im trying to donate for horoscope. Got Purchase error: Feature not supported"
            viewModel.sendFeedBack(feedbackRequest)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
            addFirebaseLog("Im trying to donate for horoscope. Got Purchase error: Item unavailable")
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                "Im trying to donate for horoscope. Got Purchase error: Item unavailable"
            viewModel.sendFeedBack(feedbackRequest)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            addFirebaseLog("Im trying to donate for horoscope. Got Purchase error: Service Disconnected")

            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                "Im trying to donate for horoscope. Got Purchase error: Service Disconnected"
            viewModel.sendFeedBack(feedbackRequest)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.NETWORK_ERROR) {
            addFirebaseLog("Im trying to donate for horoscope. Got Purchase error: Network Error")

            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                "Im trying to donate for horoscope. Got Purchase error: Network Error"
            viewModel.sendFeedBack(feedbackRequest)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
            // DEVELOPER_ERROR reports the library's debug message, then looks for an owned
            // donation so it can still be consumed.
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                "Im trying to donate for horoscope. Got Purchase error: " + billingResult.debugMessage
            viewModel.sendFeedBack(feedbackRequest)
            // Scans the owned in-app purchases. A purchased donation is consumed with loading
            // shown, and a pending one (PENDING or raw 4) is only reported.
            billingClient!!.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                    .build()
            ) { billingResult, purchasesResult ->
                purchasesResult.forEach { purchase ->
                    if (purchase.products[0] == product_id) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            addFirebaseLog("Im trying to donate for horoscope. Got already owned")

                            val feedbackRequest = FeedbackRequest()
                            feedbackRequest.feedback =
                                "Im trying to donate for horoscope. Got already owned"
                            viewModel.sendFeedBack(feedbackRequest)
                            showLoading()
                            consumePurchase(purchase)
                        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING ||
                            purchase.purchaseState == 4
                        ) {
                            addFirebaseLog("Im trying to donate for horoscope. Got Purchase error: Pending")

                            val feedbackRequest = FeedbackRequest()
                            feedbackRequest.feedback =
                                "Im trying to donate for horoscope. Got Purchase error: Pending"
                            viewModel.sendFeedBack(feedbackRequest)
                        }
                    }
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // The user already owns the donation, so it is looked up and consumed to free the
            // product for another purchase. A pending one triggers an info toast instead. Unlike
            // the DEVELOPER_ERROR branch, no loading is shown before consuming.
            billingClient!!.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                    .build()
            ) { billingResult, purchasesResult ->
                purchasesResult.forEach { purchase ->
                    if (purchase.products[0] == product_id) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            addFirebaseLog("Im trying to donate for horoscope. Got already owned")

                            val feedbackRequest = FeedbackRequest()
                            feedbackRequest.feedback =
                                "Im trying to donate for horoscope. Got already owned"
                            viewModel.sendFeedBack(feedbackRequest)
                            consumePurchase(purchase)
                        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING ||
                            purchase.purchaseState == 4
                        ) {
                            addFirebaseLog("Im trying to donate for horoscope. Got Purchase error: Pending")

                            val feedbackRequest = FeedbackRequest()
                            feedbackRequest.feedback =
                                "Im trying to donate for horoscope. Got Purchase error: Pending"
                            viewModel.sendFeedBack(feedbackRequest)
                            Toasty.info(this, "Waiting for payment completion.", Toast.LENGTH_LONG)
                                .show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Launches the Play purchase sheet for the single donation product. It requires
     * donationSkuDetail and billingClient to be set, which the donate button's null check and the
     * service connection provide.
     */
    private fun continuePurchase() {
        val mBillingParam = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(donationSkuDetail!!)
            .build()
        val productDetailsParamsList = listOf(mBillingParam)

        // Set the parameters for the launchBillingFlow
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList).build()
        billingClient!!.launchBillingFlow(this, billingFlowParams)
    }

    /**
     * Runs on each service connection. The progress dialog shows first. When the client is ready,
     * product details for product_id are queried as an in-app product; when it is not, only an
     * error is logged.
     */
    fun initpaymentflow() {
        dialog = ProgressDialog(this)
        dialog!!.setMessage("Fetching data")
        dialog!!.setCancelable(false)
        dialog!!.show()

        Log.d("TAG", "Starting setup.")
        if (billingClient!!.isReady) {
            try {
                val productList = mutableListOf<QueryProductDetailsParams.Product>()
                productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(product_id)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                )
                val queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                        .setProductList(
                            productList
                        )
                        .build()
                // The callback runs checkPurchaseHistory, dismisses the dialog, then stores the
                // matching product and appends its price to the donation message. For example,
                // "Support us" with a price of "$1.99" becomes "Support us ($1.99)".
                billingClient!!.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, nullableProductDetailsList ->
                    runOnUiThread {
                        checkPurchaseHistory()
                        if (dialog!!.isShowing) {
                            dialog!!.dismiss()
                        }
                        // A null list or a non-OK result leaves donationSkuDetail null, so the
                        // donate button stays inert.
                        if (nullableProductDetailsList != null && billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            if (nullableProductDetailsList.isNotEmpty()) {
                                for (productDetail in nullableProductDetailsList) {
                                    if (productDetail.productId == product_id) {
                                        donationSkuDetail = productDetail
                                        val donationText: String =
                                            binding.tvDonationMessage.text.toString() + " (" +
                                                    donationSkuDetail!!.oneTimePurchaseOfferDetails!!.formattedPrice + ")"
                                        binding.tvDonationMessage.text = donationText
                                    }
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
            Log.e("Error", "Billing Client not ready")
        }
    }

    /**
     * Scans owned in-app purchases. A purchased donation is remembered in donationPurchase. A
     * pending purchase of any product, PENDING or raw state 4, shows a waiting toast.
     */
    private fun checkPurchaseHistory() {
        billingClient!!.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                .build()
        ) { billingResult, purchasesResult ->
            purchasesResult.forEach { purchase: Purchase ->
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    if (purchase.products[0] == product_id) {
                        donationPurchase = purchase
                    }
                } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING ||
                    purchase.purchaseState == 4
                ) {
                    Toast.makeText(
                        this@WeeklyHoroscopeActivity,
                        "Waiting for payment completion.",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    private fun informServerAboutDonation(purchase: Purchase) {
        if (purchase.orderId!!.startsWith("GPA")) {
            // Hidden again when the feedback call reports FeedbackSuccess.
            showLoading()
            val feedback = FeedbackRequest()
            feedback.feedback = String.format(
                "I have made a donation of (%s) and the transaction ID is %s",
                donationSkuDetail!!.oneTimePurchaseOfferDetails!!.formattedPrice,
                purchase.orderId
            )
            viewModel.sendFeedBack(feedback)
        }
    }

    /**
     * Consumes by purchase token. On OK it hides loading, logs, reports, and then sends the
     * donation message. On ERROR it reports and re-checks ownership. Other response codes take
     * neither branch.
     */
    private fun consumePurchase(purchase: Purchase) {
        val consumeParams = ConsumeParams
            .newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        billingClient!!.consumeAsync(consumeParams) { responseCode, purchaseToken ->
            if (responseCode.responseCode == BillingClient.BillingResponseCode.OK) {
                hideLoading()

                addFirebaseLog("Im trying to donate for horoscope. With purchase token " + purchase.orderId + " consume success")

                val feedbackRequest = FeedbackRequest()
                feedbackRequest.feedback =
                    "Im trying to donate for horoscope. With purchase token " + purchase.orderId + " consume success"
                viewModel.sendFeedBack(feedbackRequest)
                informServerAboutDonation(purchase)
            } else if (responseCode.responseCode == BillingClient.BillingResponseCode.ERROR) {
                hideLoading()

                addFirebaseLog("Im trying to donate for horoscope. Got Consume error: " + responseCode.debugMessage)

                val feedbackRequest = FeedbackRequest()
                feedbackRequest.feedback =
                    "Im trying to donate for horoscope. Got Consume error: " + responseCode.debugMessage
                viewModel.sendFeedBack(feedbackRequest)
                // Re-queries purchases and consumes again if the token is still owned; this
                // repeats for as long as consumption keeps returning ERROR and the purchase stays
                // owned.
                runOnUiThread { checkForPurchaseConsumeState(purchase) }
            }
        }
    }

    /**
     * Looks for the same purchase token among the currently owned in-app purchases. If several
     * match, the last match wins. If the token is no longer owned, nothing further happens.
     */
    private fun checkForPurchaseConsumeState(purchaseToCheck: Purchase) {
        billingClient!!.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                .build()
        ) { billingResult, purchasesResult ->
            var found = false
            var purchaseToConsume: Purchase? = null
            for (purchase in purchasesResult) {
                if (purchase.purchaseToken == purchaseToCheck.purchaseToken) {
                    found = true
                    purchaseToConsume = purchase
                }
            }
            if (found) {
                consumePurchase(purchaseToConsume!!)
            }
        }
    }

    /**
     * Bottom sheet offering notification access. Closing it sets the app-wide flag to false.
     * Allowing it records that permission was asked and then opens the system settings.
     */
    private fun showNotificationEnableDialog() {
        val bottomSheetDialog =
            BottomSheetDialog(this, R.style.BottomSheetDialogThemeDarkBg)
        bottomSheetDialog.setContentView(R.layout.allow_notification_pop_up)
        val icClose = bottomSheetDialog.findViewById<ImageView>(R.id.ic_close)!!
        val btnAllow = bottomSheetDialog.findViewById<Button>(R.id.btn_allow)!!

        icClose.setOnClickListener {
            AstrovedaApplication.shouldShowNotificationEnableInHoroscope = false
            bottomSheetDialog.dismiss()
        }
        btnAllow.setOnClickListener {
            val sharedPreferences = PreferencesHelper.preferences
            val editor = sharedPreferences.edit()
            editor.putBoolean("_is_notification_permission_asked", true)
            editor.apply()
            openSetting()
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.show()
    }

    /**
     * Delegates to AppUtils to open this app's notification settings.
     */
    fun openSetting() {
        AppUtils.openNotificationSettings(this)
    }

    /**
     * Offered to signed-out users. Both choices launch through startForResult, so a RESULT_OK from
     * either screen restarts the app at MainActivityNew.
     */
    private fun showSignInSignupDialog() {
        val bottomSheetDialog =
            BottomSheetDialog(this, R.style.BottomSheetDialogThemeDarkBg)
        bottomSheetDialog.setContentView(R.layout.popup_compulsory_sign_in_complete_message)
        val icClose = bottomSheetDialog.findViewById<ImageView>(R.id.ic_close)!!
        val btnCompleteBirthProfile =
            bottomSheetDialog.findViewById<Button>(R.id.btn_complete_birth_profile)!!
        val btnSignIn = bottomSheetDialog.findViewById<Button>(R.id.btn_sign_in)!!

        icClose.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        btnCompleteBirthProfile.setOnClickListener {
            bottomSheetDialog.dismiss()
            val intent = Intent(this, CompleteBirthProfileActivity::class.java)
            startForResult.launch(intent)
            overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        }
        btnSignIn.setOnClickListener {
            bottomSheetDialog.dismiss()
            val intent = Intent(this, LoginActivity::class.java)
            startForResult.launch(intent)
            overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        }
        bottomSheetDialog.show()
    }

    /**
     * Opens the email connection screen through startForResult, so a RESULT_OK also restarts at
     * MainActivityNew.
     */
    private fun showConnectEmail() {
        val intent = Intent(this@WeeklyHoroscopeActivity, ConnectEmailActivity::class.java)
        startForResult.launch(intent)
        overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
    }

    /**
     * Starts MainActivityNew, not this activity, and finishAffinity closes this activity together
     * with the ones below it in the task, so the user lands on a fresh main screen.
     */
    private fun restartCurrentActivity() {
        val intent = Intent(this, MainActivityNew::class.java)
        startActivity(intent)
        finishAffinity()
    }
}
