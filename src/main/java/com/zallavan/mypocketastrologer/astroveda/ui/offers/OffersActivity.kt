package com.zallavan.mypocketastrologer.astroveda.ui.offers

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.text.format.DateFormat
import android.util.Log
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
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
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.zallavan.mypocketastrologer.astroveda.AstrovedaApplication
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityOffersBinding
import com.zallavan.mypocketastrologer.astroveda.model.AndroidConsumableRequest
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData
import com.zallavan.mypocketastrologer.astroveda.model.QueryPlaceRequest
import com.zallavan.mypocketastrologer.astroveda.ui.chakrahealing.ChakraHealingActivity
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.CompleteBirthProfileActivity
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.LoginActivity
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.MainActivityNew
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryViewModel
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryViewState
import com.zallavan.mypocketastrologer.astroveda.ui.donation.DonationActivity
import com.zallavan.mypocketastrologer.astroveda.ui.feedback.FeedbackActivity
import com.zallavan.mypocketastrologer.astroveda.ui.luckyGemstone.LuckyGemstoneActivity
import com.zallavan.mypocketastrologer.astroveda.ui.navagrahaPuja.NavagrahaPujaActivity
import com.zallavan.mypocketastrologer.astroveda.ui.romancecompatibility.RomanceCompatibilityActivity
import com.zallavan.mypocketastrologer.astroveda.ui.service.BillingClientService
import com.zallavan.mypocketastrologer.astroveda.ui.service.PurchaseResponseListener
import com.zallavan.mypocketastrologer.astroveda.ui.vedicMantra.VedicMantraActivity
import com.zallavan.mypocketastrologer.astroveda.utils.AppUtils
import dagger.hilt.android.AndroidEntryPoint
import es.dmoral.toasty.Toasty
import java.util.Calendar
import java.util.Date

/**
 * Hilt generates Hilt_OffersActivity from this annotation, and the generated class extends
 * BaseActivity, so the type arguments on the superclass below are passed through to BaseActivity.
 */
@AndroidEntryPoint(BaseActivity::class)
class OffersActivity : Hilt_OffersActivity<ActivityOffersBinding, QueryViewModel>(), PurchaseResponseListener {

    /**
     * Created lazily and scoped to this activity, so it survives configuration changes; the
     * viewModel override returns this same instance.
     */
    private val queryViewModel: QueryViewModel by viewModels()

    // -1 here is RESULT_OK
    val startForResult: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A successful sign-in or profile completion does not refresh this screen; it restarts
            // the app at the dashboard instead.
            restartCurrentActivity()
        }
    }
    /**
     * Receives results from the offer detail screens. A RESULT_OK result closes this screen with
     * RESULT_OK, and the detail screen's data is forwarded only when it carries all three extras
     * SKU_ID, QUERY and CATEGORY; any other result code leaves this screen open.
     */
    val startForOfferDetail: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (result.data != null) {
                    if (result.data!!.hasExtra("SKU_ID")) {
                        if (result.data!!.hasExtra("QUERY")) {
                            if (result.data!!.hasExtra("CATEGORY")) {
                                // All three extras are present, so the detail screen's intent is
                                // passed through unchanged and the caller receives its SKU, query
                                // text and category exactly as that screen set them.
                                setResult(Activity.RESULT_OK, result.data)
                            } else {
                                setResult(Activity.RESULT_OK)
                            }
                        } else {
                            setResult(Activity.RESULT_OK)
                        }
                    } else {
                        setResult(Activity.RESULT_OK)
                    }
                } else {
                    setResult(Activity.RESULT_OK)
                }
                // Finishing right after setResult hands the result to whoever opened this screen;
                // the exit animation slides the sheet down.
                finish()
                overridePendingTransition(
                    R.anim.nothing, R.anim.bottom_down
                )
            }
        }

    /**
     * Bridges the bound BillingClientService to this activity; the connection callback is where
     * billing becomes usable here.
     */
    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // The cast requires the service to return its LocalBinder, which only works when the
            // service runs in this app's process.
            val binder = service as BillingClientService.LocalBinder
            mService = binder.getService()
            // The activity uses the service's client rather than building its own, so connection
            // state belongs to the service.
            billingClient = mService!!.getBillingClientInstance()
            // Routes the service's purchase updates to onPurchaseUpdateListener on this activity.
            setPurchaseListener(this@OffersActivity)
            // Product details are fetched only when an auth token is stored; a signed-out user
            // leaves skuDetailHashMap empty, so continuePurchase later does nothing for them.
            if (PreferencesHelper.preferences.getString("auth_token", "") != "")
                loadAllSKUs()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Only the service reference is cleared; billingClient still holds the last client
            // obtained.
            mService = null
        }
    }
    /**
     * Non-null only between onServiceConnected and onServiceDisconnected; setPurchaseListener and
     * onDestroy check it before use.
     */
    private var mService: BillingClientService? = null
    private var billingClient: BillingClient? = null
    /**
     * SKU id of the product the user last chose; onPurchaseUpdateListener compares incoming
     * purchases against it, so a purchase for any other product is not continued.
     */
    private var query_id: String? = null
    /**
     * Set immediately before a purchase starts; continueQuery compares it with the birthday-puja
     * SKU to pick the server endpoint.
     */
    private var selected_sku_id: String? = null
    /**
     * Product id to ProductDetails, filled by loadAllSKUs; continuePurchase needs an entry here
     * before it can launch billing.
     */
    var skuDetailHashMap: HashMap<String, ProductDetails> = HashMap()
    /**
     * Prefix for every log and feedback message so the server can tell which offer a billing event
     * belongs to; cleared after a query succeeds.
     */
    private var feedbackText: String = ""
    private var selected_query: String = ""
    /**
     * Server id of a placed query, -1 until PlaceQuerySuccess supplies one; sent with consumable
     * purchase tokens.
     */
    private var selected_query_id: Int = -1

    override val viewModel: QueryViewModel get() {
        return queryViewModel
    }

    override fun getViewBinding(): ActivityOffersBinding {
        return ActivityOffersBinding.inflate(layoutInflater)
    }

    /**
     * Wires the screen: starts observing view-model state, fills the birthday and horoscope
     * labels, and attaches every click handler; runs once per screen setup.
     */
    override fun onObserve() {
        observeApiData()
        // The stored profile is JSON; Gson returns null for an empty string, so a missing profile
        // skips the birthday label entirely.
        val gson = Gson()
        val profileData = gson.fromJson(
            PreferencesHelper.preferences.getString("_profile_data", "") as String,
            ProfileData::class.java
        )
        if (profileData != null) {
            // Preloads query_id with the birthday-puja SKU so it has a value before any tap
            // changes it.
            if (AstrovedaApplication.getSkuData("birthday-puja") != null){
                query_id=AstrovedaApplication.getSkuData("birthday-puja")
            }
            // A positive count shows the countdown, for example 12 gives "Birthday in 12 days";
            // zero or a negative count shows the greeting.
            val days = AppUtils.bdayDaysCount(profileData.date_time_of_birth)
            if (days > 0) {
                binding.tvBirthdayRemains.text = "Birthday in $days days"
            } else {
                binding.tvBirthdayRemains.text = "Happy birthday to you."
            }
        }
        // Calendar months are zero-based, so values below 4 cover January through April and keep
        // the current year; from May onward the label shows the next year, for example month index
        // 5 (June) gives current year plus one.
        val yearText: Int = if (Calendar.getInstance()[Calendar.MONTH] < 4)
            Calendar.getInstance()[Calendar.YEAR]
        else (Calendar.getInstance()[Calendar.YEAR] + 1)
        // Month names come from the device locale through the "MMMM" pattern.
        val thisMonthName = DateFormat.format("MMMM", Date()).toString()
        // Name of the month following the current one
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        // Adding one month rolls over the year, so in December the next month label reads January.
        calendar.add(Calendar.MONTH, 1)
        var nextMonthName = DateFormat.format("MMMM", calendar.time).toString()
        binding.tvYearlyHoroscope.text = "$yearText Yearly\nHoroscope"
        binding.tvThisMth.text = "$thisMonthName \nHoroscope"
        binding.tvNextMth.text = "$nextMonthName \nHoroscope"
        // Closing returns RESULT_OK with no data, which the caller can tell apart from a chosen
        // offer by the missing extras.
        binding.imgClose.setOnClickListener {
            setResult(RESULT_OK)
            finish()
            overridePendingTransition(
                R.anim.nothing, R.anim.bottom_down
            )
        }

        // Signed-out users get the sign-in sheet; signed-in users return the choice to the caller
        // as SKU_ID, CATEGORY and QUERY extras and this screen closes, so the caller, not this
        // activity, carries out the purchase.
        binding.imgNextMth.setOnClickListener {
            if (PreferencesHelper.preferences.getString("auth_token", "") == "") {
                showSignInSignupDialog()
            } else {
                query_id =
                    AstrovedaApplication.getSkuData("monthly-horoscope-next-month")
                // Stored for the feedback messages even though the screen finishes immediately
                // afterwards.
                feedbackText = "Im trying to buy next month horoscope."
                selected_query = "What is my monthly horoscope reading for $nextMonthName ?"
                val intent = Intent()
                intent.putExtra("SKU_ID", query_id)
                intent.putExtra("CATEGORY", "monthly-horoscope-next-month")
                intent.putExtra("QUERY", selected_query)

                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        // Same hand-back as the next-month image, using the current month's SKU, category and
        // month name.
        binding.imgThisMth.setOnClickListener {
            if (PreferencesHelper.preferences.getString("auth_token", "") == "") {
                showSignInSignupDialog()
            } else {

                query_id =
                    AstrovedaApplication.getSkuData("monthly-horoscope-this-month")

                feedbackText = "Im trying to buy this month horoscope."
                selected_query = "What is my monthly horoscope reading for $thisMonthName ?"
                val intent = Intent()
                intent.putExtra("SKU_ID", query_id)
                intent.putExtra("CATEGORY", "monthly-horoscope-this-month")
                intent.putExtra("QUERY", selected_query)
                setResult(Activity.RESULT_OK, intent)
                finish()

            }
        }
        // Yearly horoscope hand-back; the query text is the string resource followed by the year
        // chosen above, ending with a full stop.
        binding.btnHoroscopeOrder.setOnClickListener {
            if (PreferencesHelper.preferences.getString("auth_token", "") == "") {
                showSignInSignupDialog()
            } else {
                selected_query =
                    getString(R.string.insight_guru_txt) + " " + yearText + "."
                query_id =
                    AstrovedaApplication.getSkuData("yearly-horoscope")

                feedbackText = "Im trying to buy yearly horoscope."
                val intent = Intent()
                intent.putExtra("SKU_ID", query_id)
                intent.putExtra("CATEGORY", "yearly-horoscope")
                intent.putExtra("QUERY", selected_query)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        // Detail offers open through startForOfferDetail, so whatever the detail screen returns
        // flows through the forwarding logic at the top of the class.
        binding.btnAstrologicalRemedy.setOnClickListener {
            if (PreferencesHelper.preferences.getString("auth_token", "") == "") showSignInSignupDialog() else {
                val intent = Intent(
                    this, NavagrahaPujaActivity::class.java
                )
                // SINGLE_TOP keeps a repeated tap from stacking a second copy if the detail screen
                // is already on top.
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startForOfferDetail.launch(intent)
                overridePendingTransition(
                    R.anim.bottom_up, R.anim.nothing
                )
            }
        }
        // Opens the birth time rectification detail screen with the same launcher and animation as
        // the other detail offers.
        binding.btnBirthRectification.setOnClickListener {
            if (PreferencesHelper.preferences.getString("auth_token", "") == "") showSignInSignupDialog() else {
                val intent = Intent(
                    this, BirthTimeRectificationActivity::class.java
                )
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startForOfferDetail.launch(intent)
                overridePendingTransition(
                    R.anim.bottom_up, R.anim.nothing
                )
            }
        }



        // Card version of the yearly horoscope button; it builds the same result, so the two
        // handlers must be changed together to stay identical.
        binding.cvYearlyHoroscope.setOnClickListener {
            if (PreferencesHelper.preferences.getString("auth_token", "") == "") {
                showSignInSignupDialog()
            } else {
                selected_query =
                    getString(R.string.insight_guru_txt) + " " + yearText + "."
                query_id =
                    AstrovedaApplication.getSkuData("yearly-horoscope")

                feedbackText = "Im trying to buy yearly horoscope."
                val intent = Intent()
                intent.putExtra("SKU_ID", query_id)
                intent.putExtra("CATEGORY", "yearly-horoscope")
                intent.putExtra("QUERY", selected_query)
                setResult(Activity.RESULT_OK, intent)
                finish()

            }
        }
        // Card version of the this-month image; same SKU key, category and query text.
        binding.cvThisMonthHoroscope.setOnClickListener {
            if (PreferencesHelper.preferences.getString("auth_token", "") == "") {
                showSignInSignupDialog()
            } else {
                selected_query = "What is my monthly horoscope reading for $thisMonthName ?"
                query_id =
                    AstrovedaApplication.getSkuData("monthly-horoscope-this-month")

                feedbackText = "Im trying to buy this month horoscope."
                val intent = Intent()
                intent.putExtra("SKU_ID", query_id)
                intent.putExtra("CATEGORY", "monthly-horoscope-this-month")
                intent.putExtra("QUERY", selected_query)
                setResult(Activity.RESULT_OK, intent)
                finish()


            }
        }
        // Card version of the next-month image; same SKU key, category and query text.
        binding.cvNextMonthHoroscope.setOnClickListener {
            if (PreferencesHelper.preferences.getString("auth_token", "") == "") {
                showSignInSignupDialog()
            } else {
                selected_query = "What is my monthly horoscope reading for $nextMonthName ?"
                query_id =
                    AstrovedaApplication.getSkuData("monthly-horoscope-next-month")

                feedbackText = "Im trying to buy next month horoscope."
                val intent = Intent()
                intent.putExtra("SKU_ID", query_id)
                intent.putExtra("CATEGORY", "monthly-horoscope-next-month")
                intent.putExtra("QUERY", selected_query)
                setResult(Activity.RESULT_OK, intent)
                finish()

            }
        }


        // Card version of the astrological remedy button, opening the same NavagrahaPujaActivity.
        binding.cvNavagrahaPuja.setOnClickListener {
            if (PreferencesHelper.preferences.getString("auth_token", "") == "") {
                showSignInSignupDialog()
            } else {
                val intent = Intent(
                    this, NavagrahaPujaActivity::class.java
                )
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startForOfferDetail.launch(intent)
                overridePendingTransition(
                    R.anim.bottom_up, R.anim.nothing
                )
            }
        }
        // Card version of the birth rectification button.
        binding.cvBirthtimeRectification.setOnClickListener {
            if (PreferencesHelper.preferences.getString("auth_token", "") == "") {
                showSignInSignupDialog()
            } else {
                val intent = Intent(
                    this, BirthTimeRectificationActivity::class.java
                )
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startForOfferDetail.launch(intent)
                overridePendingTransition(
                    R.anim.bottom_up, R.anim.nothing
                )
            }
        }
        // Opens the chakra healing detail screen through the forwarding launcher.
        binding.cvChakraBalance.setOnClickListener {
            if (PreferencesHelper.preferences.getString("auth_token", "") == "") {
                showSignInSignupDialog()
            } else {
                val intent = Intent(
                    this, ChakraHealingActivity::class.java
                )
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startForOfferDetail.launch(intent)
                overridePendingTransition(
                    R.anim.bottom_up, R.anim.nothing
                )
            }
        }
        // Opens the romance compatibility detail screen through the forwarding launcher.
        binding.cvRomanceCompatibility.setOnClickListener {
            if (PreferencesHelper.preferences.getString("auth_token", "") == "") {
                showSignInSignupDialog()
            } else {
                val intent = Intent(
                    this, RomanceCompatibilityActivity::class.java
                )
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startForOfferDetail.launch(intent)
                overridePendingTransition(
                    R.anim.bottom_up, R.anim.nothing
                )
            }
        }
        // Opens the personal Vedic mantra detail screen through the forwarding launcher.
        binding.cvPersonalVedicMantra.setOnClickListener {
            if (PreferencesHelper.preferences.getString("auth_token", "") == "") {
                showSignInSignupDialog()
            } else {
                val intent = Intent(
                    this, VedicMantraActivity::class.java
                )
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startForOfferDetail.launch(intent)
                overridePendingTransition(
                    R.anim.bottom_up, R.anim.nothing
                )
            }
        }
        // Opens the lucky gemstone detail screen through the forwarding launcher.
        binding.cvLuckyGems.setOnClickListener {
            if (PreferencesHelper.preferences.getString("auth_token", "") == "") {
                showSignInSignupDialog()
            } else {
                val intent = Intent(
                    this, LuckyGemstoneActivity::class.java
                )
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startForOfferDetail.launch(intent)
                overridePendingTransition(
                    R.anim.bottom_up, R.anim.nothing
                )
            }
        }
        // The birthday puja is the only offer bought directly on this screen rather than handed
        // back to the caller.
        binding.btnBirthdayPuja.setOnClickListener {
            if (PreferencesHelper.preferences.getString("auth_token", "") == "") {
                showSignInSignupDialog()
            } else {
                // A stored flag blocks a second purchase; when set, the user only sees the
                // already-purchased sheet.
                val isBirthdayPujaPurchased =
                    PreferencesHelper.preferences.getBoolean("_is_birthday_puja_paid", false)
                if (!isBirthdayPujaPurchased) {
                    query_id =
                        AstrovedaApplication.getSkuData("birthday-puja")
                    // Setting selected_sku_id to the birthday-puja SKU makes continueQuery use the
                    // non-query endpoint once payment completes.
                    selected_sku_id=query_id
                    // If product details have not loaded, for example because billing was not
                    // ready, continuePurchase returns without showing anything.
                    continuePurchase(query_id as String)

                } else {
                    showPujaAlreadyPurchaseDialog()
                }
            }
        }
        // Opens the donation screen through the forwarding launcher.
        binding.cvRegisterPuja.setOnClickListener {
            if (PreferencesHelper.preferences.getString("auth_token", "") == "") showSignInSignupDialog() else {
                val intent = Intent(
                    this, DonationActivity::class.java
                )
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startForOfferDetail.launch(intent)
                overridePendingTransition(
                    R.anim.bottom_up, R.anim.nothing
                )
            }
        }
        // The offline check runs after all listeners are attached, so the screen is fully wired
        // even when the dialog appears.
        if(!isInternetAvailable(this)){
            checkInternet()
            showNoInternetDialog()
        }
    }

    override fun networkConnected() {

    }

    /**
     * Retrying while still offline shows the dialog again; once online nothing else needs to run.
     */
    override fun tryAgain() {
        if(!isInternetAvailable(this)){
            showNoInternetDialog()
        }
    }

    /**
     * The result is set before super.onBackPressed so the caller receives RESULT_OK with no data,
     * the same as the close button.
     */
    override fun onBackPressed() {
        setResult(RESULT_OK)
        super.onBackPressed()
        finish()
        overridePendingTransition(
            R.anim.nothing, R.anim.bottom_down
        )

    }

    /**
     * finishAffinity closes this activity and the ones below it in the task, so after sign-in the
     * app restarts from a fresh dashboard flagged as coming from offers.
     */
    private fun restartCurrentActivity() {
        val intent = Intent(this, MainActivityNew::class.java)
        intent.putExtra("IS_FROM_OFFER", true)
        startActivity(intent)
        finishAffinity()
    }

    /**
     * Starts Google Play checkout for one product using its cached ProductDetails; an id missing
     * from skuDetailHashMap is ignored with no message. The outcome arrives later through the
     * service at onPurchaseUpdateListener.
     */
    private fun continuePurchase(productId: String) {
        if (skuDetailHashMap[productId] != null) {
            val productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(skuDetailHashMap[productId]!!)
                    .build()
            )
            val billingFlowParams =
                BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList)
                    .build()
            billingClient!!.launchBillingFlow(this, billingFlowParams)
        }
    }

    /**
     * Observes with this activity as lifecycle owner, so updates arrive only while it is started
     * and stop when it is destroyed.
     */
    private fun observeApiData() {
        viewModel.uiState().observe(this) {
            when (it) {
                is QueryViewState.PlaceQuerySuccess -> {
                    hideLoading()
                    selected_query_id = it.userModel.id
                    selected_sku_id=query_id
                    continuePurchase(query_id as String)
                }
                is QueryViewState.AddConsumablePurchaseTokenSuccess -> {
                    hideLoading()
                    showQuerySuccessDialog()
                }
                is QueryViewState.AddNonQuerySubscribedPurchaseTokenSuccess -> {
                    hideLoading()
                    showPujaSuccessDialog()
                }
                is QueryViewState.SubscriptionError -> {
                    hideLoading()
                    showErrorDialog(it.message)
                }
                is QueryViewState.AskQuerySuccess -> {
                    feedbackText = ""
                    hideLoading()
                }
                is QueryViewState.AskPaidQuerySuccess -> {
                    feedbackText = ""
                    showQuerySuccessDialog()
                    hideLoading()
                }
                is QueryViewState.QueryInProgress -> {
                    showLoading()
                }
                is QueryViewState.QueryError -> {
                    hideLoading()
                    addFirebaseLog("$feedbackText With purchase token ${it.message} error from server")
                    val feedbackRequest = FeedbackRequest()
                    feedbackRequest.feedback =
                        "$feedbackText With purchase token ${it.message} error from server"
                    viewModel.sendFeedBack(feedbackRequest)
                }
                is QueryViewState.Error -> {
                    hideLoading()
                }
                else -> {}
            }
        }
    }


    /**
     * Does nothing until the service is bound; onServiceConnected calls it again once the binding
     * exists.
     */
    fun setPurchaseListener(listener: PurchaseResponseListener) {
        if (mService != null) {
            mService!!.setPurchaseListener(listener)
        }
    }

    /**
     * Binds on every resume; when the service is already connected the listener is reattached
     * right away, otherwise onServiceConnected does it.
     */
    override fun onResume() {
        val intent = Intent(this, BillingClientService::class.java)
        bindService(intent, mConnection, BIND_AUTO_CREATE)
        if (mService != null) {
            mService!!.setPurchaseListener(this)
        }
        super.onResume()
    }

    /**
     * Unbinds only when a connection was established, since mService stays null until
     * onServiceConnected runs.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mService != null)
            unbindService(mConnection)
    }

    /**
     * Requests details for eight in-app products whose ids come from getSkuData; it relies on
     * billingClient already being set, which onServiceConnected does first. A missing id throws
     * inside the try and is only logged, leaving the map as it was.
     */
    private fun loadAllSKUs() = if (billingClient!!.isReady)
        try {
            // Build parameters to query product details
            val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(
                    arrayListOf(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(
                                AstrovedaApplication.getSkuData("birthday-puja")!!
                            )
                            .setProductType(BillingClient.ProductType.INAPP).build(),
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(
                                AstrovedaApplication.getSkuData("yearly-horoscope")!!
                            )
                            .setProductType(BillingClient.ProductType.INAPP).build(),
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(
                                AstrovedaApplication.getSkuData("navagraha-puja")!!
                            )
                            .setProductType(BillingClient.ProductType.INAPP).build(),
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(
                                AstrovedaApplication.getSkuData("birth-time-rectification")!!
                            )
                            .setProductType(BillingClient.ProductType.INAPP).build(),
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(
                                AstrovedaApplication.getSkuData("monthly-horoscope-this-month")!!
                            )
                            .setProductType(BillingClient.ProductType.INAPP).build(),
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(
                                AstrovedaApplication.getSkuData("monthly-horoscope-next-month")!!
                            )
                            .setProductType(BillingClient.ProductType.INAPP).build(),
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(
                                AstrovedaApplication.getSkuData("chakra-balancing")!!
                            )
                            .setProductType(BillingClient.ProductType.INAPP).build(),
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(
                                AstrovedaApplication.getSkuData("romance-compatibility")!!
                            )
                            .setProductType(BillingClient.ProductType.INAPP).build()
                    )
                ).build()
            // The callback can run off the main thread, so the map is updated inside
            // runOnUiThread, where the click handlers read it.
            billingClient!!.queryProductDetailsAsync(queryProductDetailsParams)
            { billingResult, skuDetailsList ->
                // Process the result.
                runOnUiThread {
                    if (skuDetailsList != null) {
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            if (skuDetailsList.isNotEmpty()) {
                                // The map is replaced only on an OK response with a non-empty
                                // list; any failure keeps whatever entries were loaded before.
                                skuDetailHashMap.clear()
                                for (i in skuDetailsList) {
                                    skuDetailHashMap[i.productId] = i
                                }
                            }
                        }
                    }
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            Log.e("Error: ", exception.message ?: exception.toString())
        }
    else
        System.out.println("Billing Client not ready")


    /**
     * Called by BillingClientService for every purchase update. Purchases whose first SKU matches
     * query_id and are PURCHASED go to the server; pending ones are reported and also continued;
     * failures are reported as feedback, and the already-owned and developer-error cases look up
     * existing purchases to recover them.
     */
    override fun onPurchaseUpdateListener(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                // Only the first SKU of each purchase is compared, so each purchase is assumed to
                // hold a single product.
                if (purchase.skus[0] == query_id && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    val feedbackRequest = FeedbackRequest()
                    feedbackRequest.feedback =
                        "$feedbackText With purchase token ${purchase.orderId}"
                    viewModel.sendFeedBack(feedbackRequest)
                    showLoading()
                    // The loading indicator stays up until the server reply reaches
                    // observeApiData, which hides it.
                    continueQuery(purchase)

                } else {
                    // A PURCHASED item whose SKU differs from query_id matches no branch here and
                    // is ignored.
                    when (purchase.purchaseState) {
                        Purchase.PurchaseState.PENDING, 4 -> {
                            addFirebaseLog("$feedbackText Got Purchase response: Pending")
                            val feedbackRequest = FeedbackRequest()
                            feedbackRequest.feedback = "$feedbackText Got Purchase response: Pending"
                            viewModel.sendFeedBack(feedbackRequest)
                            continueQuery(purchase)
                        }
                        Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                            addFirebaseLog("$feedbackText Got Purchase response: unspecified")
                            val feedbackRequest = FeedbackRequest()
                            feedbackRequest.feedback = "$feedbackText Got Purchase response: unspecified"
                            viewModel.sendFeedBack(feedbackRequest)
                        }
                    }
                }
            }
        } else {
            // For a cancelled checkout, the first purchase's token is included when the list is
            // present.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                val feedbackRequest = FeedbackRequest()
                if (purchases !=null){
                    addFirebaseLog("$feedbackText Got Purchase error: User cancelled purchase with token ${purchases[0].purchaseToken}")
                    feedbackRequest.feedback = "$feedbackText Got Purchase error: User cancelled purchase with token ${purchases[0].purchaseToken}"
                }
                else{
                    addFirebaseLog("$feedbackText Got Purchase error: User cancelled purchase")
                    feedbackRequest.feedback = "$feedbackText Got Purchase error: User cancelled purchase"
                }
                viewModel.sendFeedBack(feedbackRequest)
            } else {
                // A generic ERROR response is reported to the user as a declined card, besides
                // being sent as feedback.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.ERROR) {
                    addFirebaseLog("$feedbackText Got Purchase error: Card declined")
                    val feedbackRequest = FeedbackRequest()
                    feedbackRequest.feedback = "$feedbackText Got Purchase error: Card declined"
                    viewModel.sendFeedBack(feedbackRequest)
                    Toasty.error(this, "Card declined", Toasty.LENGTH_SHORT).show()
                } else if (billingResult.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                    addFirebaseLog("$feedbackText Got Purchase error: Billing unavailable")
                    val feedbackRequest = FeedbackRequest()
                    feedbackRequest.feedback = "$feedbackText Got Purchase error: Billing unavailable"
                    viewModel.sendFeedBack(feedbackRequest)
                } else if (billingResult.responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
                    addFirebaseLog("$feedbackText Got Purchase error: Feature not supported")
                    val feedbackRequest = FeedbackRequest()
                    feedbackRequest.feedback = "$feedbackText Got Purchase error: Feature not supported"
                    viewModel.sendFeedBack(feedbackRequest)
                } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
                    addFirebaseLog("$feedbackText Got Purchase error: Item unavailable")
                    val feedbackRequest = FeedbackRequest()
                    feedbackRequest.feedback = "$feedbackText Got Purchase error: Item unavailable"
                    viewModel.sendFeedBack(feedbackRequest)
                } else if (billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                    addFirebaseLog("$feedbackText Got Purchase error: Service Disconnected")
                    val feedbackRequest = FeedbackRequest()
                    feedbackRequest.feedback = "$feedbackText Got Purchase error: Service Disconnected"
                    viewModel.sendFeedBack(feedbackRequest)
                } else if (billingResult.responseCode == 12) {
                    // 12: network error
                    addFirebaseLog("$feedbackText Got Purchase error: Network Error")
                    val feedbackRequest = FeedbackRequest()
                    feedbackRequest.feedback = "$feedbackText Got Purchase error: Network Error"
                    viewModel.sendFeedBack(feedbackRequest)
                } else if (billingResult.responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
                    val feedbackRequest = FeedbackRequest()
                    feedbackRequest.feedback = "$feedbackText Got Purchase error: ${billingResult.debugMessage}"
                    viewModel.sendFeedBack(feedbackRequest)
                    // On DEVELOPER_ERROR the existing in-app purchases are fetched; a matching
                    // PURCHASED one is continued as if just bought, and a matching pending one is
                    // only reported.
                    val params = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP).build()
                    billingClient!!.queryPurchasesAsync(
                        params
                    ) { _, purchasesResult ->
                        for (i in purchasesResult) {
                            if (i.products[0] == query_id) {
                                if (i.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                    addFirebaseLog("$feedbackText Got already owned")
                                    val feedbackRequest = FeedbackRequest()
                                    feedbackRequest.feedback = "$feedbackText Got already owned"
                                    viewModel.sendFeedBack(feedbackRequest)
                                    showLoading()
                                    continueQuery(i)

                                } else {
                                    if (i.purchaseState == Purchase.PurchaseState.PENDING || i.purchaseState == 4) {
                                        addFirebaseLog("$feedbackText Got Purchase error: Pending")
                                        val feedbackRequest =
                                            FeedbackRequest()
                                        feedbackRequest.feedback =
                                            "$feedbackText Got Purchase error: Pending"
                                        viewModel.sendFeedBack(feedbackRequest)
                                    }
                                }
                            }
                        }
                    }
                } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    // For ITEM_ALREADY_OWNED the owned purchase is found and sent to the server
                    // again, so a payment that never reached the server can still be recorded; a
                    // pending match shows a waiting message instead.
                    val params = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP).build()
                    billingClient!!.queryPurchasesAsync(
                        params
                    ) { _, purchasesResult ->
                        for (i in purchasesResult) {
                            if (i.products[0] == query_id) {
                                if (i.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                    addFirebaseLog("$feedbackText Got already owned")
                                    val feedbackRequest = FeedbackRequest()
                                    feedbackRequest.feedback = "$feedbackText Got already owned"
                                    viewModel.sendFeedBack(feedbackRequest)
                                    continueQuery(i)

                                } else {
                                    if (i.purchaseState == Purchase.PurchaseState.PENDING || i.purchaseState == 4) {
                                        addFirebaseLog("$feedbackText Got Purchase error: Pending")
                                        val feedbackRequest =
                                            FeedbackRequest()
                                        feedbackRequest.feedback =
                                            "$feedbackText Got Purchase error: Pending"
                                        viewModel.sendFeedBack(feedbackRequest)
                                        Toasty.info(this, "Waiting for payment completion.", Toast.LENGTH_LONG)
                                            .show()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the purchase token to the server, choosing the endpoint by selected_sku_id: any SKU
     * other than the birthday puja is attached to the query in selected_query_id, while the
     * birthday puja is recorded on its own. Any exception is reported with the order id and the
     * cached product's formatted price.
     */
    private fun continueQuery(purchase: Purchase) {
        val details: ProductDetails? =
            skuDetailHashMap[query_id]
        try {
            if (selected_sku_id!! != AstrovedaApplication.getSkuData("birthday-puja")) {
                val androidRequest = AndroidConsumableRequest()
                androidRequest.query_id = selected_query_id
                androidRequest.sku = selected_sku_id
                androidRequest.purchase_token = purchase.purchaseToken
                androidRequest.app_package_name = applicationContext.packageName
                viewModel.addConsumablePurchaseTokenToQuery(androidRequest)
            } else {
                val androidRequest = AndroidConsumableRequest()
                androidRequest.sku = selected_sku_id
                androidRequest.purchase_token = purchase.purchaseToken
                androidRequest.app_package_name = applicationContext.packageName
                viewModel.addConsumablePurchaseTokenForNonQuery(androidRequest)

            }
        } catch (e: Exception) {
            addFirebaseLog("$feedbackText With purchase token ${purchase.orderId} error while parsing amount ${details!!.oneTimePurchaseOfferDetails!!.formattedPrice}")
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                "$feedbackText With purchase token ${purchase.orderId} error while parsing amount ${details.oneTimePurchaseOfferDetails!!.formattedPrice}"
            viewModel.sendFeedBack(feedbackRequest)
        }

    }


    /**
     * Offers profile completion or sign-in; both launch through startForResult, so success
     * restarts the app at the dashboard.
     */
    private fun showSignInSignupDialog() {
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialogThemeDarkBg)
        dialog.setContentView(R.layout.popup_sign_in_complete_birth_profile)
        val iCClose = dialog.findViewById<ImageView>(R.id.ic_close)!!
        val completeProfile = dialog.findViewById<Button>(R.id.btn_complete_birth_profile)!!
        val signIn = dialog.findViewById<Button>(R.id.btn_sign_in)!!
        iCClose.setOnClickListener {
            dialog.dismiss()
        }
        completeProfile.setOnClickListener {
            dialog.dismiss()
            val intent = Intent(this, CompleteBirthProfileActivity::class.java)
            startForResult.launch(intent)
            overridePendingTransition(
                R.anim.bottom_up, R.anim.nothing
            )

        }
        signIn.setOnClickListener {
            dialog.dismiss()
            val intent = Intent(this, LoginActivity::class.java)
            startForResult.launch(intent)
            overridePendingTransition(
                R.anim.bottom_up, R.anim.nothing
            )

        }
        dialog.show()
    }

    /**
     * Both the close icon and the ask-another button only dismiss the sheet.
     */
    private fun showQuerySuccessDialog() {
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialogThemeDarkBg)
        dialog.setContentView(R.layout.query_place_success_popup)
        val iCClose = dialog.findViewById<ImageButton>(R.id.ic_close)!!
        val btnAskAnother = dialog.findViewById<Button>(R.id.btn_ask_another)!!
        iCClose.setOnClickListener {
            dialog.dismiss()
        }
        btnAskAnother.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Builds a query request marked as an extension and for a senior astrologer; the reply arrives
     * as PlaceQuerySuccess, which then starts payment.
     */
    private fun placeQuery(query: String, category: String) {
        val queryPlaceRequest = QueryPlaceRequest()
        queryPlaceRequest.query = query
        queryPlaceRequest.is_extension = "yes"
        queryPlaceRequest.category = category
        queryPlaceRequest.for_senior_astrologer = "yes"
        viewModel.placeQuery(queryPlaceRequest)
    }

    /**
     * Shows the server's subscription error text; the contact button opens the feedback screen and
     * then dismisses the sheet.
     */
    private fun showErrorDialog(message: String) {
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialogThemeDarkBg)
        dialog.setContentView(R.layout.subscription_error_pop_up)
        val iCClose = dialog.findViewById<ImageView>(R.id.ic_close)!!
        val btnContact = dialog.findViewById<Button>(R.id.btn_contact)!!
        val tvInfo = dialog.findViewById<TextView>(R.id.tv_info)!!
        tvInfo.text = message
        btnContact.setOnClickListener {
            startActivity(Intent(this, FeedbackActivity::class.java))
            dialog.dismiss()
        }
        iCClose.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Informs the user the birthday puja was already bought; it only offers a close action.
     */
    private fun showPujaAlreadyPurchaseDialog() {
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialogThemeDarkBg)
        dialog.setContentView(R.layout.birthday_puja_already_purchase_popup)
        val iCClose = dialog.findViewById<ImageView>(R.id.ic_close)!!
        iCClose.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Confirms the birthday puja purchase once the server has recorded its token.
     */
    private fun showPujaSuccessDialog() {
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialogThemeDarkBg)
        dialog.setContentView(R.layout.birthday_puja_success_popup)
        val iCClose = dialog.findViewById<ImageView>(R.id.ic_close)!!
        iCClose.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }
}
