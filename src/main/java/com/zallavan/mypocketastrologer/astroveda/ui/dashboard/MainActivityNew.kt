/*
 * Runs the home dashboard, where a user writes a question for an astrologer, pays for it with
 * stored query credits or a Google Play in-app purchase, and browses a paged list of earlier
 * queries. A paid query goes through placeQuery, then the PlaceQuerySuccess state,
 * continuePurchase and onPurchaseUpdateListener, and ends in continueQuery(Purchase), which sends
 * the token before the success dialog reloads history page 1. query_id (the product to buy),
 * selected_query_id, selected_sku_id and skuDetailHashMap carry state across these steps and must
 * be set before continuePurchase runs. The billing client exists only after onResume binds
 * BillingClientService, and preferences hold the draft, credits, profile JSON and notification
 * flags that every view rebuild reads again.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.transition.Slide
import android.transition.TransitionManager
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zallavan.mypocketastrologer.astroveda.AstrovedaApplication
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityHomeBinding
import com.zallavan.mypocketastrologer.astroveda.model.AndroidConsumableRequest
import com.zallavan.mypocketastrologer.astroveda.model.AndroidSubscriptionPurchaseRequest
import com.zallavan.mypocketastrologer.astroveda.model.AskQuery
import com.zallavan.mypocketastrologer.astroveda.model.AskWithQueryCreditRequest
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest
import com.zallavan.mypocketastrologer.astroveda.model.GetQueriesResponse
import com.zallavan.mypocketastrologer.astroveda.model.HotQuestionQueryPlaceRequest
import com.zallavan.mypocketastrologer.astroveda.model.PlaceQueryWithCreditRequest
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData
import com.zallavan.mypocketastrologer.astroveda.model.QueryDetail
import com.zallavan.mypocketastrologer.astroveda.model.QueryPlaceRequest
import com.zallavan.mypocketastrologer.astroveda.model.RateQueryRequest
import com.zallavan.mypocketastrologer.astroveda.model.SavedQuery
import com.zallavan.mypocketastrologer.astroveda.ui.about.AboutActivity
import com.zallavan.mypocketastrologer.astroveda.ui.birthdayPuja.BirthdayPujaActivity
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.CompleteBirthProfileActivity
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.ConnectEmailActivity
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.LoginActivity
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.adapter.OnQuerySelectionListener
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.adapter.QueryAdapterNew
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.OnFaqSelectedListener
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryViewModel
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryViewState
import com.zallavan.mypocketastrologer.astroveda.ui.donation.DonationActivity
import com.zallavan.mypocketastrologer.astroveda.ui.dreamInterpretation.DreamInterpretationActivity
import com.zallavan.mypocketastrologer.astroveda.ui.feedback.FeedbackActivity
import com.zallavan.mypocketastrologer.astroveda.ui.horoscope.WeeklyHoroscopeActivity
import com.zallavan.mypocketastrologer.astroveda.ui.horoscope.dailyHoroscope.DailyHoroscopeActivity
import com.zallavan.mypocketastrologer.astroveda.ui.hotQuestions.HotQuestionActivity
import com.zallavan.mypocketastrologer.astroveda.ui.navagrahaPuja.NavagrahaPujaActivity
import com.zallavan.mypocketastrologer.astroveda.ui.notification.NotificationActivity
import com.zallavan.mypocketastrologer.astroveda.ui.offers.BirthTimeRectificationActivity
import com.zallavan.mypocketastrologer.astroveda.ui.offers.OffersActivity
import com.zallavan.mypocketastrologer.astroveda.ui.profile.BirthProfileActivity
import com.zallavan.mypocketastrologer.astroveda.ui.profile.SubscribedInfoActivity
import com.zallavan.mypocketastrologer.astroveda.ui.quote.QuoteActivity
import com.zallavan.mypocketastrologer.astroveda.ui.romancecompatibility.RomanceCompatibilityActivity
import com.zallavan.mypocketastrologer.astroveda.ui.service.BillingClientService
import com.zallavan.mypocketastrologer.astroveda.ui.service.PurchaseResponseListener
import com.zallavan.mypocketastrologer.astroveda.ui.splash.InAppMessageDialog
import com.zallavan.mypocketastrologer.astroveda.ui.splash.OnInAppRespondListener
import com.zallavan.mypocketastrologer.astroveda.ui.transits.TransitsActivity
import com.zallavan.mypocketastrologer.astroveda.utils.AppUtils
import dagger.hilt.android.AndroidEntryPoint
import es.dmoral.toasty.Toasty
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Hilt injects this activity. It is also the row listener for QueryAdapterNew, the purchase
 * listener registered with BillingClientService and the responder for InAppMessageDialog, so
 * adapter taps, billing results and in-app message actions all arrive in methods of this class.
 */
@AndroidEntryPoint(BaseActivity::class)
class MainActivityNew : Hilt_MainActivityNew<ActivityHomeBinding, QueryViewModel>(), OnQuerySelectionListener, PurchaseResponseListener, OnInAppRespondListener {

    /**
     * Built in prepareView with reverseLayout and stackFromEnd both true, so position 0 is drawn
     * at the bottom; the scrollToPosition(0) calls across the class bring the first adapter item
     * into view.
     */
    private lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Assigned in prepareView. Some methods guard with ::mQueryAdapter.isInitialized while others
     * use it directly, so those others rely on prepareView having run first.
     */
    private lateinit var mQueryAdapter: QueryAdapterNew
    /**
     * Next history page to request. It is reset to 1 before a full reload and incremented in
     * setQueryListAdapter after every non-empty page, so after pages 1 and 2 have loaded it holds
     * 3.
     */
    private var page = 1
    /**
     * Backing list handed to the final adapter built in prepareView.
     */
    private var queries = ArrayList<QueryDetail>()
    /**
     * Pending-purchase rows; savePurchasePendingQuery appends one per pending purchase token.
     */
    private var savedQueries = ArrayList<QueryDetail>()
    private lateinit var mListener: OnFaqSelectedListener
    /**
     * Adapter row whose saved pending query is being resent, or -1 when there is none.
     * onPurchaseUpdateListener uses it to clear that row's progress state instead of saving a new
     * pending row, and then sets it back to -1.
     */
    private var selected_position:Int = -1
    /**
     * Product id of the item about to be bought; an empty string means none is chosen.
     * continuePurchase and savePurchasePendingQuery look it up in skuDetailHashMap, and
     * onPurchaseUpdateListener only accepts a PURCHASED purchase whose first product matches it.
     */
    private var query_id: String = ""
    /**
     * Character limit of the query box: 300 for a regular query, 500 when the extend checkbox is
     * on or query credits are available.
     */
    private var maxLength = 300
    /**
     * Product details keyed by product id, filled by loadAllSKUs and loadAllSubsSKUs. Each load
     * overwrites entries with the same id but removes none, so a product stays cached once it has
     * been returned.
     */
    private var skuDetailHashMap = HashMap<String, ProductDetails>()

    /**
     * When false, the next setUpList skips the history fetch and sets this back to true, so only
     * one reload is skipped. Result callbacks clear it when a child screen returns, so the
     * onResume that follows does not refetch the list.
     */
    private var shouldReloadList = true
    /**
     * Query text kept when the user must sign in first; startForResult resubmits it after a
     * successful sign-in, and checkSavedText reloads it from the saved draft.
     */
    private var queryStr = ""
    /**
     * Set only when a query is resubmitted after sign-in; the success, pending and in-progress
     * sheets then restart the activity when closed, so the screen is rebuilt for the new session.
     */
    private var shouldReload: Boolean = false
    /**
     * Set when the user taps retry on the pending sheet; later pending results then show the
     * "still in progress" sheet instead of the pending sheet again.
     */
    private var isPrevouslyHistoryCalled: Boolean = false
    /**
     * When true, a ProfileDetailSuccess state only stores the profile values and does not rebuild
     * the list through setUpList.
     */
    private var updateViewOnly: Boolean = false
    /**
     * Total number of queries in the server's pagination meta; paging stops once the adapter holds
     * this many rows. Example: a total of 25 with 20 rows loaded requests another page, while 25
     * rows loaded does not.
     */
    private var pagePerCount: Int = 0

    /**
     * Subscription purchases returned by the last checkPurchaseHistory call; emptied at the start
     * of each call.
     */
    private var purchaseHistory = ArrayList<Purchase>()

    /**
     * Server id of the query just placed or being resent. It is sent as query_id with the
     * consumable purchase token and passed to getSkuByQueryId.
     */
    var selected_query_id = -1
    /**
     * True between onPause and the next onResume.
     */
    private var isInBackground: Boolean = false
    /**
     * Limits the enable-notifications sheet to one showing per activity instance.
     */
    private var isNotificationPopupShown: Boolean = false
    /**
     * Code parsed from the notification_code extra; redirectScreen resets it to 0 after handling,
     * so a later check does not repeat the redirect.
     */
    private var notificaton_code = 0
    /**
     * Mirrors the extend-length choice. checkSavedText loads it from preferences, and it selects
     * between the extended and the regular senior query product. onPurchaseUpdateListener sets it
     * to true on every billing result.
     */
    private var isQueryExtendedSelected: Boolean = false

    /**
     * True when the stored or fetched profile has customer_type "subscribed"; users who are not
     * subscribed are sent to SubscriptionInfoActivity before a regular query is resent.
     */
    var isSubscribed = false
    /**
     * Product id sent with selected_query_id along with the consumable token. When the
     * subscription screen returns without success, a non-empty value resumes buying that product,
     * and an empty value asks the server for the product of selected_query_id instead.
     */
    private var selected_sku_id: String? = null

    /**
     * Taken from BillingClientService in onServiceConnected and null until then, which makes
     * loadAllSKUs print a message and return.
     */
    private var billingClient: BillingClient ?= null
    private var productId =""

    /**
     * Result of SubscriptionInfoActivity. On success the user is marked subscribed and product
     * details are reloaded, with the subscription product requested 1.5 s after the in-app ones.
     * On any other result the query is still paid for: either the product already chosen is bought
     * after 3 s, or the server is asked which product belongs to selected_query_id, and its
     * SkuByQueryIdSuccess state calls continuePurchase.
     */
    val startForSubscriptionResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            setPurchaseListener(this)
            if (result.resultCode == Activity.RESULT_OK) {
                // Refreshes the in-app prices now that the subscription state has changed.
                loadAllSKUs()
                slideDown()
                Handler().postDelayed({

                    loadAllSubsSKUs()
                }, 1500)
                // Set at once without waiting for a profile refresh; the next checkProfile or
                // prepareViewOnlyProfileData overwrites it from the profile's customer_type.
                isSubscribed = true
            } else {
                // Keeps the history list from reloading when onResume runs after this result.
                shouldReloadList = false
                if (selected_sku_id!=null && selected_sku_id!!.isNotEmpty()) {
                    // continuePurchase looks up query_id in skuDetailHashMap, so the chosen
                    // product must be copied there first.
                    query_id = selected_sku_id!!
                    slideDown()
                    showLoading()
                    Handler().postDelayed({
                        continuePurchase()
                    }, 3000)
                } else {
                    // The loading indicator stays up until SkuByQueryIdSuccess or an error state
                    // hides it.
                    showLoading()
                    viewModel.getSkuByQueryId(selected_query_id)
                }
            }

        }

    /**
     * Result of the sign-in, complete-profile and connect-email screens. On success, a query typed
     * before signing in is submitted at once, and shouldReload makes the follow-up sheet restart
     * the activity; with no pending text the activity restarts immediately. A cancelled result
     * changes nothing.
     */
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Non-empty only when the user typed a query and was then sent to sign in.
                if (queryStr.isNotEmpty()) {
                    shouldReload = true
                    shouldReloadList = true
                    continueQuery(queryStr)
                } else {
                    restartCurrentActivity()
                }
            }
        }

    /**
     * Result of OffersActivity; product details reload on any result. An OK result carrying
     * SKU_ID, CATEGORY and QUERY places an offer query after 1 s, and PlaceOfferQuerySuccess then
     * buys the product stored in query_id. An OK result without all three extras only skips the
     * next list reload.
     */
    private val startForOfferResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            loadAllSKUs()
            if (result.resultCode == Activity.RESULT_OK) {
                if (result.data != null && result.data!!.hasExtra("SKU_ID")
                    && result.data != null && result.data!!.hasExtra("CATEGORY") && result.data!!.hasExtra(
                        "QUERY"
                    )
                ) {
                    slideDown()
                    // query_id must hold the offer product before placeQueryForOffers runs,
                    // because the success state copies it into selected_sku_id and
                    // continuePurchase buys it.
                    query_id = result.data!!.getStringExtra("SKU_ID")!!
                    val category = result.data!!.getStringExtra("CATEGORY")!!
                    val query = result.data!!.getStringExtra("QUERY")!!
                    showLoading()

                    Handler().postDelayed({
                        placeQueryForOffers(query, category)
                    }, 1000)
                } else {
                    // Nothing is placed; the only effect is that the next onResume keeps the
                    // current list.
                    shouldReloadList = false
                }
            } else {
                shouldReloadList = false
                hideLoading()
            }
        }

    /**
     * Result of TransitsActivity, handled like the offers result, except that product details
     * reload only on OK and a cancel leaves the loading indicator as it is.
     */
    private val startForTransitResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                loadAllSKUs()
                if (result.data != null && result.data!!.hasExtra("SKU_ID")
                    && result.data != null && result.data!!.hasExtra("CATEGORY") && result.data!!.hasExtra(
                        "QUERY"
                    )
                ) {
                    slideDown()
                    query_id = result.data!!.getStringExtra("SKU_ID")!!
                    val category = result.data!!.getStringExtra("CATEGORY")!!
                    val query = result.data!!.getStringExtra("QUERY")!!
                    showLoading()
                    Handler().postDelayed({
                        placeQueryForOffers(query, category)
                    }, 1000)
                } else {
                    shouldReloadList = false
                }
            } else {
                shouldReloadList = false
            }
        }

    /**
     * Result of the hot-question and dream-interpretation screens. With SKU_ID, CATEGORY, QUERY
     * and HOT_QUESTION_ID a hot-question query is placed; with only the first three an offer query
     * is placed. The four-extra check has to come first, because a result with all four extras
     * would also match the three-extra branch.
     */
    private val startForHotQuestionResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (result.data != null && result.data!!.hasExtra("SKU_ID")
                    && result.data != null && result.data!!.hasExtra("CATEGORY") && result.data!!.hasExtra(
                        "QUERY"
                    ) && result.data!!.hasExtra("HOT_QUESTION_ID")
                ) {
                    loadAllSKUs()
                    slideDown()
                    query_id = result.data!!.getStringExtra("SKU_ID")!!
                    val category = result.data!!.getStringExtra("CATEGORY")!!
                    val query = result.data!!.getStringExtra("QUERY")!!
                    // The default 0 is never used here, since this branch already required
                    // HOT_QUESTION_ID.
                    val hot_question_id = result.data!!.getIntExtra("HOT_QUESTION_ID", 0)
                    showLoading()
                    Handler().postDelayed({
                        placeQueryForHotQuestion(query, category, hot_question_id)
                    }, 1000)
                } else if (result.data != null && result.data!!.hasExtra("SKU_ID")
                    && result.data != null && result.data!!.hasExtra("CATEGORY") && result.data!!.hasExtra(
                        "QUERY"
                    )
                ) {
                    // A result without a hot question id is placed through the same offer path as
                    // the offers screen.
                    loadAllSKUs()
                    slideDown()
                    query_id = result.data!!.getStringExtra("SKU_ID")!!
                    val category = result.data!!.getStringExtra("CATEGORY")!!
                    val query = result.data!!.getStringExtra("QUERY")!!
                    showLoading()
                    Handler().postDelayed({
                        placeQueryForOffers(query, category)
                    }, 1000)

                } else {
                    shouldReloadList = false
                }
            } else {
                shouldReloadList = false
            }
        }

    /**
     * Result of IdesOnWhatToAsk. The chosen idea replaces the draft with the cursor at its end;
     * the composer is either focused with the keyboard shown or slid up if it was closed. The
     * checkbox is read before setText and written back afterwards, so the new text leaves the
     * length choice as it was.
     */
    private val startForResultIdea =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                shouldReloadList = false
                // An OK result is expected to carry data, and query!! expects QUERY to hold a
                // string.
                if (result.data!!.hasExtra("QUERY")) {
                    val query = result.data!!.getStringExtra("QUERY")
                    val isExtended = binding.chkExtendLength.isChecked
                    if (binding.llMessage.visibility == View.VISIBLE) {
                        binding.edtQuery.setText(query)
                        binding.edtQuery.setSelection(query!!.length)
                        binding.edtQuery.requestFocus()
                        showSoftKeyboard(binding.edtQuery)
                    } else {
                        binding.edtQuery.setText(query)
                        binding.edtQuery.setSelection(query!!.length)
                        slideUp()
                    }
                    binding.chkExtendLength.isChecked = isExtended
                }
            } else {
                shouldReloadList = false
            }
        }

    /**
     * Result of the daily horoscope screen: OK opens the composer, and product details reload
     * either way.
     */
    private var startForResultHoroscope =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            loadAllSKUs()
            if (result.resultCode == Activity.RESULT_OK) {
                slideUp()
            } else {
                shouldReloadList = false
            }
        }

    /**
     * Result of NotificationActivity. The first extra found, in the order OPEN_OFFERS,
     * OPEN_SUBSCRIPTION, OPEN_COSMIC_INSIGHTS, OPEN_HOROSCOPE, OPEN_TRANSITS, picks the next
     * screen; an OK result with none of them opens the composer.
     */
    private var startForResultNotif =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            loadAllSKUs()
            if (result.resultCode == Activity.RESULT_OK) {
                if ((result.data != null && result.data!!.hasExtra("OPEN_OFFERS"))) {
                    // Cleared so a product from an earlier flow is not bought by the offer flow
                    // that follows.
                    query_id = ""
                    startForOfferResult.launch(Intent(this, OffersActivity::class.java))
                    overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
                } else {
                    if ((result.data != null && result.data!!.hasExtra("OPEN_SUBSCRIPTION"))) {
                        // Subscribed users only get an info screen; others get the subscription
                        // screen, whose result goes through startForSubscriptionResult.
                        if (isSubscribed)
                            startActivity(Intent(this, SubscribedInfoActivity::class.java))
                        else startForSubscriptionResult.launch(
                            Intent(
                                this,
                                SubscriptionInfoActivity::class.java
                            )
                        )
                        overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
                    } else {
                        if ((result.data != null && result.data!!.hasExtra("OPEN_COSMIC_INSIGHTS"))) {
                            startForHotQuestionResult.launch(
                                Intent(
                                    this,
                                    HotQuestionActivity::class.java
                                )
                            )
                            overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
                        } else {
                            if ((result.data != null && result.data!!.hasExtra("OPEN_HOROSCOPE"))) {
                                query_id = ""
                                startForResultHoroscope.launch(
                                    Intent(
                                        this,
                                        DailyHoroscopeActivity::class.java
                                    )
                                )
                                overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
                            } else {
                                if ((result.data != null && result.data!!.hasExtra("OPEN_TRANSITS"))) {
                                    query_id = ""
                                    startForTransitResult.launch(
                                        Intent(
                                            this,
                                            TransitsActivity::class.java
                                        )
                                    )
                                    overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
                                } else {
                                    slideUp()
                                }
                            }
                        }
                    }
                }

            } else {
                shouldReloadList = false
            }

        }
    /**
     * Bound billing service; set in onServiceConnected and cleared in onServiceDisconnected.
     * onDestroy only unbinds while it is non-null.
     */
    private var mService: BillingClientService? = null

    /** Callbacks for binding to [BillingClientService]. */
    private val mConnection = object : ServiceConnection {

        // Runs when the bindService call in onResume connects. The billing client and purchase
        // listener are stored first so the product and purchase queries that follow can use them;
        // those queries run only with a stored auth token. checkIntent runs last, whether or not
        // the user is logged in.
        override fun onServiceConnected(className: ComponentName,
                                        service: IBinder
        ) {
            // Bound to the billing service: keep its instance and its billing client
            val binder = service as BillingClientService.LocalBinder
            mService = binder.getService()
            // mService was assigned on the line above, so the !! here only depends on getService
            // returning the instance.
            billingClient = mService!!.getBillingClientInstance()
            setPurchaseListener(this@MainActivityNew)
            // An empty stored token means the user has not logged in.
            val savedToken = PreferencesHelper.getPreferences().getString("auth_token", "")
            if (!savedToken.equals("")) {
                loadAllSKUs()
                loadAllSubsSKUs()
                checkPurchaseHistory()
            }
            // Notification and splash extras are handled from here, after the billing client is in
            // place.
            checkIntent()
        }

        // Only the service reference is dropped; billingClient keeps the instance it last held.
        override fun onServiceDisconnected(name: ComponentName) {
            mService = null
        }
    }

    /**
     * Result of the Android 13+ notification permission request. Granting stores
     * _is_notification_allowed as true. Denying stores false, shows a toast, and shows the
     * enable-notifications sheet at most once per activity instance through
     * isNotificationPopupShown.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
                ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                // Stored so manageNotificationBanner and updateView read the same answer the
                // system gave.
                PreferencesHelper.getPreferences().edit().putBoolean("_is_notification_allowed", true).apply()
            } else {

                if(!isNotificationPopupShown){
                    showNotificationEnableDialog()
                }
                isNotificationPopupShown = true
                PreferencesHelper.getPreferences().edit().putBoolean("_is_notification_allowed", false).apply()
                Toasty.error(
                    this,
                    "Please grant notification permission inorder to receive new updates from us",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    /**
     * Provided through Hilt; its uiState() stream feeds observeApiData.
     */
    override val viewModel: QueryViewModel by viewModels()

    // Handles extras delivered by the splash screen or by a tapped notification.
    private fun checkIntent() {
        // Codes 105 and 106 only store the query_credit extra, 104 opens quotes and 107 opens
        // offers; after that any non-zero code also goes to redirectScreen, which acts on 101,
        // 102, 103 and 111. Example: code "107" launches OffersActivity here, finds no branch in
        // redirectScreen and is reset to 0.
        val bundle = intent.extras
        if (bundle != null) {
            // The splash flag fetches in-app messages only for a logged-in user;
            // InAppMessageListSuccess then shows the first one.
            if (bundle.containsKey("IS_FROM_SPLASH")) {
                if ((PreferencesHelper.preferences.getString("auth_token", "")) != "") {
                    viewModel.getInAppMessagesList()
                }
            }
            if (bundle.containsKey("notification_code")) {
                notificaton_code =
                    bundle.getString("notification_code")!!.toInt()


                if (notificaton_code == 105 || notificaton_code == 106) {

                    if (bundle.containsKey("query_credit")) {
                        // Stored so the credit views show it on the next updateView or
                        // loadAllSKUs.
                        val queryCredit = bundle.getString("query_credit")!!.toInt()
                        val editor = PreferencesHelper.preferences.edit()
                        editor.putInt("_query_credit", queryCredit)
                        editor.apply()
                    }

                } else {
                    if (notificaton_code == 104) {
                        startActivity(
                            Intent(
                                this@MainActivityNew,
                                QuoteActivity::class.java
                            )
                        )
                    } else if (notificaton_code == 107) {
                        startForOfferResult.launch(
                            Intent(
                                this,
                                OffersActivity::class.java
                            )
                        )
                    }
                }

            }
        }

        // notificaton_code stays 0 when no code extra came, and then nothing is redirected.
        if (notificaton_code != 0) {
            redirectScreen(notificaton_code)
        }
    }

    override fun getViewBinding(): ActivityHomeBinding = ActivityHomeBinding.inflate(layoutInflater)
    /**
     * Builds the screen in a fixed order: observers first, then the SKU list when online and
     * logged in, then the views, the birthday indicator, the bottom menu and finally any launch
     * extras. When offline, the no-internet dialog shows and prepareView still runs.
     */
    override fun onObserve() {
        observeApiData()
        if (isInternetAvailable(this)) {
            if ((PreferencesHelper.preferences.getString("auth_token", "")) != "") {
                viewModel.getSkuList()
            }
        } else {
            checkInternet()
            showNoInternetDialog()
        }

        prepareView()

        // Logged-out users get the plain birthday icon with no day count.
        if ((PreferencesHelper.preferences.getString("auth_token", "")) != "") {

            // The profile is kept as JSON in preferences; fromJson can yield null, which the ?.
            // check below handles by skipping the birthday logic.
            val profile_data =
                Gson().fromJson(
                    PreferencesHelper.preferences.getString("_profile_data", "") as String,
                    ProfileData::class.java
                )

            if (profile_data?.date_time_of_birth != null) {
                // The birth date must match yyyy-MM-dd HH:mm:ss; a ParseException is printed, and
                // the birthday views keep their current visibility.
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                try {
                    val mDate = sdf.parse(
                        profile_data.date_time_of_birth!!
                    )
                    val timeInMilliseconds: Long = mDate!!.time
                    // Three outcomes: a birthday today shows only the pop-up image; when
                    // AppUtils.isBdayIn15Days is true, the plain icon shows with the count from
                    // bdayDaysCount; otherwise only the plain icon shows.
                    if (AppUtils.isToday(timeInMilliseconds)) {
                        //today
                        binding.imgBirthdayPop.visibility = View.VISIBLE
                        binding.imgBirthday.visibility = View.GONE
                        binding.tvCount.visibility = View.GONE
                    } else if (AppUtils.isBdayIn15Days(timeInMilliseconds)) {
                        binding.imgBirthdayPop.visibility = View.GONE
                        binding.imgBirthday.visibility = View.VISIBLE
                        binding.tvCount.visibility = View.VISIBLE
                        binding.tvCount.text = AppUtils.bdayDaysCount(
                            profile_data.date_time_of_birth!!
                        ).toString()
                    } else {
                        binding.imgBirthdayPop.visibility = View.GONE
                        binding.imgBirthday.visibility = View.VISIBLE
                        binding.tvCount.visibility = View.GONE
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }

        } else {
            binding.imgBirthdayPop.visibility = View.GONE
            binding.imgBirthday.visibility = View.VISIBLE
            binding.tvCount.visibility = View.GONE
        }


        // The bottom menu listeners are attached once, here.
        handleBottomNavigationClicks()

        // Offers opens with a result handler so its choice can place a query; the hot-question
        // screen here is started without one, so its result is not handled by this activity.
        if (intent.hasExtra("IS_FROM_OFFER")) {
            startForOfferResult.launch(
                Intent(
                    this,
                    OffersActivity::class.java
                )
            )
            overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        } else if (intent.hasExtra("IS_FROM_HOT_QUESTION")) {
            startActivity(
                Intent(
                    this,
                    HotQuestionActivity::class.java
                )
            )
            overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        }

        // Opens the composer after 1 s.
        if (intent.hasExtra("WRITE_QUERY")) {
            Handler(Looper.getMainLooper()).postDelayed({
                slideUp()
            }, 1000)
        }


    }

    /**
     * Runs when connectivity returns. The current draft and extend choice are written to
     * preferences first, because prepareView reads them back and resets the query box; without
     * saving them the typed text would be replaced by an older draft.
     */
    override fun networkConnected() {

        if ((PreferencesHelper.preferences.getString("auth_token", "")) != "") {
            viewModel.getSkuList()
        }
        val queryTxt = binding.edtQuery.text.toString()
        val editor = PreferencesHelper.preferences.edit()
        editor.putString("_query_txt", queryTxt)
        editor.apply()
        val isExtendedSelected = binding.chkExtendLength.isChecked
        val extendedEditor = PreferencesHelper.preferences.edit()
        extendedEditor.putBoolean("is_extended_query_selected", isExtendedSelected)
        extendedEditor.apply()


        loadAllSKUs()
        prepareView()

        checkProfile()

        checkNotificationInfo()

        // A logged-out user gets the new-user layout from setUpList here; logged-in users get
        // theirs through checkProfile.
        if ((PreferencesHelper.preferences.getString("auth_token", "")) == "") {
            hideLoading()
            setUpList()
        }
    }

    /**
     * Retry from the no-internet dialog. It does the same refresh as networkConnected but without
     * saving the draft, and the profile and notification checks wait 750 ms; when still offline
     * the dialog shows again.
     */
    override fun tryAgain() {
        if (isInternetAvailable(this)) {
            if ((PreferencesHelper.preferences.getString("auth_token", "")) != "") {
                viewModel.getSkuList()
            }
            loadAllSKUs()
            prepareView()
            Handler(Looper.getMainLooper()).postDelayed({

                checkProfile()

                checkNotificationInfo()

                if ((PreferencesHelper.preferences.getString("auth_token", "")) == "") {
                    hideLoading()
                    setUpList()
                }
            }, 750)
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Handles every QueryViewState the view model posts: the history pages, rating, deletion, the
     * placed query and its purchase, the profile, the SKU list and the in-app messages.
     */
    private fun observeApiData() {
        // Observed with this activity as lifecycle owner; each state maps to one UI reaction
        // below.
        viewModel.uiState().observe(this) { state ->
            when (state) {
                is QueryViewState.QueryInProgress -> showLoading()
                is QueryViewState.GetQuerySuccess -> {
                    binding.swiperefresh.isRefreshing = false
                    // Missing pagination gives 0, which stops further paging in the refresh
                    // listener and in setUpList.
                    pagePerCount = state.queryResponse.meta?.pagination?.total ?: 0
                    setQueryListAdapter(state.queryResponse)
                }
                is QueryViewState.RateQuerySuccess -> onRateQuerySuccess(state)
                is QueryViewState.DeleteQuerySuccess -> {
                    hideLoading()
                    // Removes the row at the position that onDeleteQuery passed to deleteQuery.
                    mQueryAdapter.removeData(state.position)
                }
                // Special queries are bought at once; other queries go through the subscription
                // screen first unless the user is subscribed (see onResendQuery).
                is QueryViewState.PlaceQuerySuccess -> {
                    hideLoading()
                    // The server id and the current query_id are stored together so
                    // continueQuery(Purchase) can send both with the purchase token.
                    selected_query_id = state.userModel.id
                    selected_sku_id = query_id
                    if (state.userModel.is_special_query == "yes")
                        // The runnables are posted to the main looper, so they run after this
                        // observer call returns.
                        Handler(Looper.getMainLooper()).post(ObserveApiDataContinueRunnable(this))
                    else
                        Handler(Looper.getMainLooper()).post(ObserveApiDataSubscribedRunnable(this))
                }
                is QueryViewState.PlaceOfferQuerySuccess -> {
                    hideLoading()
                    selected_query_id = state.userModel.id
                    selected_sku_id = query_id
                    Handler(Looper.getMainLooper()).post(ObserveApiDataContinueRunnable(this))
                }
                is QueryViewState.SkuByQueryIdSuccess -> {
                    hideLoading()
                    // An empty product list only hides loading and starts no purchase.
                    if (state.userModel.data.isNotEmpty()) {
                        query_id = state.userModel.data[0].sku
                        selected_sku_id = query_id
                        continuePurchase()
                    }
                }
                is QueryViewState.AskQuerySuccess -> {
                    // Credit-paid queries end here; the full profile fetch that follows refreshes
                    // the credit count.
                    hideLoading()
                    showQuerySuccessDialog()
                    viewModel.getProfile()
                }
                is QueryViewState.AddConsumablePurchaseTokenSuccess -> {
                    hideLoading()
                    showQuerySuccessDialog()
                }
                is QueryViewState.AddSubscribedPurchaseTokenSuccess -> {
                    hideLoading()
                    showQuerySuccessDialog()
                }
                is QueryViewState.ProfileDetailSuccess -> {
                    // The profile values are stored first; setUpList runs only for a full profile
                    // request, when updateViewOnly is false.
                    prepareViewOnlyProfileData(state.profile)
                    if (!updateViewOnly) setUpList()
                }
                is QueryViewState.ViewOnlyProfileDetailSuccess -> prepareViewOnlyProfileData(state.profile)
                is QueryViewState.SKUListSuccess -> {
                    // The server SKU list is kept on AstrovedaApplication before product details
                    // are requested again.
                    AstrovedaApplication.skuListResponse = state.userModel
                    loadAllSKUs()
                }
                is QueryViewState.InAppMessageListSuccess -> {
                    val messages = state.inAppMessages.data
                    // Only the first message is shown, and not while the activity is finishing.
                    if (!messages.isNullOrEmpty() && !isFinishing) {
                        InAppMessageDialog(this, messages[0], this).show(supportFragmentManager, "InAppMessageDialog")
                    }
                }
                is QueryViewState.Error, is QueryViewState.QueryError -> {
                    // Both error states show the failed sheet, whose retry resubmits the current
                    // text through continueQuery.
                    hideLoading()
                    binding.swiperefresh.isRefreshing = false
                    showQueryPlaceFailedDialog()
                }
                is QueryViewState.SubscriptionError -> hideLoading()
                else -> {}
            }
        }
    }

    /**
     * Queries the product details of all in-app SKUs and updates the query price
     * and query credit labels once they arrive.
     */
    private fun loadAllSKUs() {
        // Needs a ready billing client and a stored auth token; otherwise it only prints a
        // message. All twenty products are requested as INAPP in one call. Every getSkuData result
        // is forced with !!, so if any name has no product id the exception is caught below and no
        // details are requested at all.
        if (null != billingClient && billingClient!!.isReady) {
            if (PreferencesHelper.getPreferences()!!.getString("auth_token", "") != "") {
                try {
                    val queryProducts: MutableList<QueryProductDetailsParams.Product> = ArrayList()
                    var skuItem = AstrovedaApplication.getSkuData("regular-query")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("regular-extended-query")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("regular-senior-query")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("regular-extended-senior-query")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("birthday-puja")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("yearly-horoscope")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("navagraha-puja")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("birth-time-rectification")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("monthly-horoscope-this-month")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("monthly-horoscope-next-month")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("chakra-balancing")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("romance-compatibility")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("transit")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("lucky-gemstone")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("personalized-vedic-mantra")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("hot-questions")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("tip-horoscope")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("report-from-senior-guru")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("lifestyle-harmony-report")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("dream-interpretation")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    // One request covers every product; products the store does not return simply
                    // get no map entry.
                    val queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                            .setProductList(queryProducts)
                            .build()
                    // The callback switches to the UI thread because it writes to views.
                    billingClient!!.queryProductDetailsAsync(
                        queryProductDetailsParams
                    ) { billingResult: BillingResult, skuDetailsList: MutableList<ProductDetails> ->
                        runOnUiThread {

                            // A non-OK response leaves the map and the price views untouched.
                            if (skuDetailsList != null && billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                if (!skuDetailsList.isEmpty()) {
                                    for (skuDetails in skuDetailsList) {
                                        skuDetailHashMap[skuDetails.productId] = skuDetails
                                    }
                                    val _query_credit =
                                        PreferencesHelper.getPreferences()!!
                                            .getInt("_query_credit", 0)
                                    // With credits, the query shows as costing $0.00 and the
                                    // credit count replaces the extend checkbox; for a first free
                                    // query the real price of query_id also shows struck through.
                                    // Example: 2 credits and a price of $4.99 show "$0.00" above a
                                    // struck "$4.99".
                                    if (_query_credit > 0) {
                                        binding.tvQueryPrice.text = "$0.00"

                                        binding.tvQueryCredit.text =
                                            "${getString(R.string.available_queries)} $_query_credit"
                                        binding.tvQueryCredit.visibility = View.VISIBLE
                                        binding.chkExtendLength.visibility = View.GONE

                                        // Written by prepareViewOnlyProfileData; true only for a
                                        // first free query.
                                        val _isQueryFree =
                                            PreferencesHelper.getPreferences()!!
                                                .getBoolean(
                                                    "_is_free_query_added",
                                                    false
                                                )
                                        if (_isQueryFree) {

                                            binding.llBonusQueryInfo.visibility =
                                                View.VISIBLE

                                            // The struck price appears only if query_id's details
                                            // were among those returned.
                                            if (skuDetailHashMap[query_id] != null) {
                                                val price = skuDetailHashMap[query_id]!!
                                                    .oneTimePurchaseOfferDetails!!
                                                    .formattedPrice
                                                strikeThroughText("$0.00", price)

                                            }

                                        } else {
                                            binding.tvPrice.text = ""

                                        }
                                    } else {
                                        // Without credits, an unset query_id defaults to the
                                        // extended or regular senior product, following
                                        // isQueryExtendedSelected.
                                        if (query_id == "") {
                                            if (isQueryExtendedSelected){
                                                query_id = AstrovedaApplication.getSkuData(
                                                    "regular-extended-senior-query"
                                                )!!
                                            } else {
                                                query_id = AstrovedaApplication.getSkuData(
                                                    "regular-senior-query"
                                                )!!
                                            }
                                        }

                                        // The displayed price follows the extend choice rather
                                        // than query_id, so an offer product held in query_id does
                                        // not change it.
                                        var skuItem =""
                                        if (isQueryExtendedSelected){
                                            skuItem =
                                                AstrovedaApplication.getSkuData(
                                                    "regular-extended-senior-query"
                                                )!!
                                        } else {
                                            skuItem = AstrovedaApplication.getSkuData(
                                                "regular-senior-query"
                                            )!!
                                        }
                                        var price = ""
                                        // A product missing from the response leaves the price
                                        // blank.
                                        if (skuDetailHashMap.isNotEmpty() && skuDetailHashMap[skuItem] != null) {
                                            price =
                                                skuDetailHashMap[skuItem]!!.oneTimePurchaseOfferDetails!!.formattedPrice
                                        }
                                        Log.e("Price text: ", price)
                                        binding.tvPrice.text = price
                                        binding.tvQueryPrice.text = price
                                        // The limit is applied again and the counter redrawn; for
                                        // example, 120 characters with maxLength 300 read
                                        // "120/300".
                                        binding.edtQuery.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
                                        binding.tvMaxLength.text = binding.edtQuery.text.length.toString()+"/"+maxLength
                                        binding.tvQueryCredit.visibility = View.GONE
                                        binding.chkExtendLength.visibility = View.VISIBLE

                                        val _auth_token =
                                            PreferencesHelper.getPreferences()!!
                                                .getString("auth_token", "")
                                        // The token is read again when the callback runs, so a
                                        // logout between request and response clears both prices.
                                        if (_auth_token == "") {
                                            binding.tvPrice.text = ""
                                            binding.tvQueryPrice.text = ""
                                        }
                                    }

                                }
                            }

                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()

                }
            } else {
                println("not logged in")
            }
        } else {
            println("Billing Client not ready")
        }
    }

    /**
     * Adds the single subscription product access_to_pro_senior_guru to the same skuDetailHashMap
     * used for in-app products, under the same login condition.
     */
    private fun loadAllSubsSKUs() {
        if (billingClient!!.isReady) {
            if (PreferencesHelper.getPreferences().getString("auth_token", "") != "") {
                try {
                    val productList = ArrayList<QueryProductDetailsParams.Product>()
                    productList.add(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId("access_to_pro_senior_guru")
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    )
                    val params = QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build()
                    billingClient!!.queryProductDetailsAsync(params) { billingResult, list ->
                        runOnUiThread {
                            if (list != null && billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                if (!list.isEmpty()) {
                                    for (skuDetail in list) {
                                        skuDetailHashMap[skuDetail.productId] = skuDetail
                                    }
                                    Log.e("Tag", skuDetailHashMap.toString())
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e("Error: ", e.message ?: e.toString())
                }
            } else {
                println("not logged in")
            }
        } else {
            println("Billing Client not ready")
        }
    }

    /**
     * Restores the saved draft and extend choice, builds the list and wires every listener of the
     * composer, header and banners. The layout manager and adapter set near the top are replaced
     * further down by mLayoutManager and an adapter over queries, and page returns to 1, so
     * calling this again restarts the list.
     */
    private fun prepareView() {
        binding.tvQueryCredit.visibility = View.VISIBLE
        val edt_query = PreferencesHelper.getPreferences().getString("_query_txt", "")
        val is_extended_query_selected =
            PreferencesHelper.getPreferences().getBoolean("is_extended_query_selected", true)
        if (!edt_query.equals("", ignoreCase = true)) {
            binding.chkExtendLength.isChecked = is_extended_query_selected
            binding.edtQuery.setText(edt_query)
            val position = binding.edtQuery.text.toString()
            if (position != null && position.isNotEmpty()) {
                binding.edtQuery.setSelection(position.length)
            }
            binding.chkExtendLength.isEnabled = true
            // An extended draft longer than 300 characters disables the checkbox, because
            // unchecking it would lower the limit below the text; afterTextChanged enables it
            // again once the text has 300 characters or fewer.
            if (is_extended_query_selected) {
                val s = edt_query!!
                if (s.length > 300) {
                    binding.chkExtendLength.isEnabled = false
                }
            }
        } else {
            binding.chkExtendLength.isChecked = is_extended_query_selected
            binding.edtQuery.setText("")
        }
        mQueryAdapter = QueryAdapterNew(this, ArrayList(), this)

        binding.rvQuery.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, true)
        binding.rvQuery.adapter = mQueryAdapter

        // Pull-to-refresh loads the next page only while the server total exceeds the rows shown;
        // otherwise it just stops the spinner.
        binding.swiperefresh.setOnRefreshListener {
            binding.swiperefresh.isRefreshing = true
            val count = mQueryAdapter.itemCount
            // Example: a total of 30 with 20 rows shown requests page `page`; 30 rows shown stops
            // the spinner at once.
            if (pagePerCount > count) {
                viewModel.getQueryHistories(page)
            } else {
                binding.swiperefresh.isRefreshing = false
            }
        }

        binding.imgBonusClos.setOnClickListener { view: View? ->
            binding.llBonusQueryInfo.visibility = View.GONE
        }

        binding.llBonusQueryInfo.setOnClickListener { view: View? -> slideUp() }

        binding.imgConnectLater.setOnClickListener { v: View? ->
            binding.llNoSignupInfo.visibility = View.GONE
            // The flag lives on AstrovedaApplication, so every later check that reads it also
            // keeps the connect banner hidden.
            if (AstrovedaApplication.shouldShowConnect) {
                AstrovedaApplication.shouldShowConnect = false
            }
        }

        binding.btnClaimFirstQuery.setOnClickListener { v: View? -> showSignInSignupDialog() }

        // Users who signed up without an email go to connect one; everyone else gets the sign-in
        // sheet.
        binding.llNoSignupInfo.setOnClickListener { v: View? ->
            if (PreferencesHelper.getPreferences().getBoolean("_profile_with_signup_no_email", false)) run {
                showConnectEmail()
            } else {
                showSignInSignupDialog()
            }
        }

        binding.llNoNotificationEnableInfo.setOnClickListener { v: View? ->
            AppUtils.openNotificationSettings(
                this
            )
        }
        binding.imgLaterNotif.setOnClickListener { v: View? ->
            binding.llNoNotificationEnableInfo.visibility = View.GONE
            if (AstrovedaApplication.shouldShowNotificationEnable) {
                AstrovedaApplication.shouldShowNotificationEnable = false
            }
        }

        binding.cvLogo.setOnClickListener {
            startActivity(Intent(this, AboutActivity::class.java))
            overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        }

        binding.cvProfile.setOnClickListener {
            if (PreferencesHelper.getPreferences().getString("auth_token", "") == "") {
                showSignInSignupDialog()
            } else {
                startActivity(Intent(this, BirthProfileActivity::class.java))
                overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
            }
        }

        updateView()
        // A logged-in profile stored as inactive gets the non-cancelable profile dialog.
        if (PreferencesHelper.getPreferences().getString("auth_token", "") != "" &&
            !PreferencesHelper.getPreferences().getBoolean("_is_active", false)
        ) {
            showDialog()
        }
        mLayoutManager = LinearLayoutManager(this)
        mLayoutManager.stackFromEnd = true
        mLayoutManager.reverseLayout = true
        binding.rvQuery.layoutManager = mLayoutManager
        mQueryAdapter = QueryAdapterNew(this, queries, this)
        binding.rvQuery.adapter = mQueryAdapter

        // Paging restarts from the first page whenever the list is rebuilt here.
        page = 1

        // max length for the query input
        binding.edtQuery.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        // Each change is saved to preferences. Checking raises the limit to 500 and switches a set
        // query_id to the extended product; unchecking lowers it to 300 and switches to the
        // regular product. Prices refresh only when no credits remain, since with credits the
        // price area shows $0.00. An empty query_id stays empty in both directions.
        binding.chkExtendLength.setOnCheckedChangeListener { buttonView, isChecked ->
            val creditCount = PreferencesHelper.getPreferences().getInt("_query_credit", 0)

            // Saved at once, so onPause, networkConnected and checkSavedText all see the same
            // choice.
            PreferencesHelper.getPreferences().edit()
                .putBoolean("is_extended_query_selected", isChecked)
                .apply()
            if (isChecked) {
                maxLength = 500
                binding.edtQuery.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))

                //set query id here
                if (!query_id.equals("")) {
                    query_id = AstrovedaApplication.getSkuData("regular-extended-senior-query")!!
                }

                binding.tvMaxLength.text = "${binding.edtQuery.text.length}/500"
                var price = ""
                if (creditCount == 0) {
                    if (skuDetailHashMap != null && skuDetailHashMap!![query_id] != null) {
                        price = skuDetailHashMap!![query_id]!!.oneTimePurchaseOfferDetails!!.formattedPrice
                    }

                    binding.tvPrice.text=price
                    binding.tvQueryPrice.text=price
                }
            } else {
                // Clearing it makes later updateView and loadAllSKUs calls pick the regular
                // product.
                if (isQueryExtendedSelected) {
                    isQueryExtendedSelected = false
                }

                maxLength = 300
                binding.edtQuery.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
                //set query id here
                if (!query_id.equals("")) {
                    query_id = AstrovedaApplication.getSkuData("regular-senior-query")!!
                }
                if (binding.edtQuery.text.length > 300) {
                    binding.edtQuery.setText(
                        binding.edtQuery.text.toString().substring(0, 299)
                    )

                }

                binding.tvMaxLength.text = "${binding.edtQuery.text.length}/300"
                if (creditCount == 0) {
                    if (skuDetailHashMap != null && skuDetailHashMap!![query_id] != null) {
                        val price = skuDetailHashMap!![query_id]!!.oneTimePurchaseOfferDetails!!.formattedPrice
                        binding.tvQueryPrice.text=price
                        binding.tvPrice.text=price
                    }
                }
            }
        }

        binding.edtQuery.addTextChangedListener(object : TextWatcher {
            // The counter follows the checkbox; for example, 42 characters with the box checked
            // read "42/500".
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {



                val maxLength = if (binding.chkExtendLength.isChecked) {
                    "/500"
                } else {
                    "/300"
                }
                binding.tvMaxLength.text = "${s.length}$maxLength"
            }

            // While extended, more than 300 characters lock the checkbox, and 300 or fewer unlock
            // it.
            override fun afterTextChanged(s: Editable) {
                if (binding.chkExtendLength.isChecked) {
                    binding.chkExtendLength.isEnabled = s.length <= 300
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }
        })

        binding.btnAskguru.setOnClickListener { v: View? ->
            if (binding.edtQuery.text.toString().isEmpty()) {
                binding.edtQuery.error = "Please enter your query"
                return@setOnClickListener
            } else {
                // The checkbox decides the product at submit time, replacing whatever query_id
                // held before, such as an offer product.
                isQueryExtendedSelected = binding.chkExtendLength.isChecked
                if (isQueryExtendedSelected) {
                    //set query id here
                    query_id = AstrovedaApplication.getSkuData("regular-extended-senior-query")!!
                } else {
                    //set query id here
                    query_id = AstrovedaApplication.getSkuData("regular-senior-query")!!
                }
                PreferencesHelper.getPreferences().edit()
                    .putBoolean("is_extended_query_selected", binding.chkExtendLength.isChecked)
                    .apply()
                if (PreferencesHelper.getPreferences().getString("auth_token", "") == "") {
                    queryStr = binding.edtQuery.text.toString()
                    showSignInSignupDialog()
                } else {
                    // An empty map means loadAllSKUs has not yet returned any product.
                    if (skuDetailHashMap == null || skuDetailHashMap.isEmpty()) {
                        loadAllSKUs()
                    } else if (binding.edtQuery.text.toString().trim().isNotEmpty()) {
                        if (binding.edtQuery.text.toString().trim().length < 30) {
                            showMinQueryLenDialog()
                        } else {
                            continueQuery(binding.edtQuery.text.toString())
                        }
                    } else {
                        binding.edtQuery.error = "Please enter your query"
                    }
                }
                slideDown()
            }
        }

        // The collapsed query card opens the composer only for logged-in users.
        binding.cvQuery.setOnClickListener { view: View? ->
            if (PreferencesHelper.getPreferences().getString("auth_token", "") == "") {
                queryStr = binding.edtQuery.text.toString()
                showSignInSignupDialog()
            } else {
                slideUp()
            }
        }
        // Closing saves the draft so prepareView and checkSavedText restore it later.
        binding.imgClose.setOnClickListener { view: View? ->
            PreferencesHelper.getPreferences().edit()
                .putString("_query_txt", binding.edtQuery.text.toString())
                .apply()
            binding.edtQuery.clearFocus()
            hideKeyboard(binding.edtQuery)
            slideDown()
        }

        // Both idea buttons open the same screen; its result fills the draft through
        // startForResultIdea.
        binding.imgIdeaToAsk.setOnClickListener { v: View? ->
            startForResultIdea.launch(Intent(this, IdesOnWhatToAsk::class.java))
            overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        }

        binding.btnGetIdea.setOnClickListener { v: View? ->
            startForResultIdea.launch(Intent(this, IdesOnWhatToAsk::class.java))
            overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        }

        // Opens hot questions with the result handler that can place a hot-question query.
        binding.btnRequestComicInsight.setOnClickListener { v: View? ->
            startForHotQuestionResult.launch(Intent(this, HotQuestionActivity::class.java))
            overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        }

        binding.btnTodayHoroscope.setOnClickListener { v: View? ->
            startForResultHoroscope!!.launch(
                Intent(
                    this,
                    DailyHoroscopeActivity::class.java
                )
            )
            overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        }
    }

    /**
     * Binds BillingClientService on every resume; the connection callback then loads products and
     * purchases. checkProfile rebuilds the list through setUpList for logged-in users, while
     * logged-out users get setUpList directly.
     */
    override fun onResume() {
        isInBackground = false
        val gpsServiceIntent = Intent(this, BillingClientService::class.java)
        // BIND_AUTO_CREATE creates the service if it is not running yet.
        bindService(gpsServiceIntent, mConnection, Context.BIND_AUTO_CREATE)
        mService?.setPurchaseListener(this)
        // page returns to 1 only when a reload is due, so a skipped reload keeps the current
        // paging position.
        if (shouldReloadList){
            page = 1
        }
        checkProfile()
        checkNotificationInfo()
        if (PreferencesHelper.preferences.getString("auth_token", "").equals("")){
            hideLoading()
            setUpList()
        }
        super.onResume()
    }

    /**
     * Back first closes an open composer, saving the draft and extend choice, and only otherwise
     * leaves the screen.
     */
    override fun onBackPressed() {
        if (binding.llMessage.visibility == View.VISIBLE){
            PreferencesHelper.saveData("_query_txt",binding.edtQuery.text.toString())
            PreferencesHelper.saveData("is_extended_query_selected",binding.chkExtendLength.isChecked)
            binding.edtQuery.clearFocus()
            hideKeyboard(binding.edtQuery)
            slideDown()
        }else {
            super.onBackPressed()
        }
    }

    /**
     * The keyboard is requested only if the view accepts focus.
     */
    fun showSoftKeyboard(view: View) {
        if (view.requestFocus()) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Does nothing if the view cannot take focus.
     */
    fun hideKeyboard(view: View) {
        if (view.requestFocus()) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun rateQuery(request: RateQueryRequest, queryDetail: QueryDetail, position: Int) {
        val feedbackRequest = FeedbackRequest()
        feedbackRequest.feedback = "I have rated the answer ${request.rating} stars"
        viewModel.sendFeedBack(feedbackRequest)
        // The row shows, and onRateQuerySuccess judges, the rating just given.
        queryDetail.rating = request.rating.toInt()
        viewModel.rateAnswer(request,queryDetail,position)
    }

    /**
     * DeleteQuerySuccess later removes the row at this same position.
     */
    override fun onDeleteQuery(queryId: Int, position: Int) {
        viewModel.deleteQuery(queryId,position)
    }

    /**
     * Looks up a pending query saved under this row's purchase token. With nothing saved, or no
     * entry for that token, nothing happens; otherwise the row position is kept and the retry
     * sheet is shown.
     */
    override fun onQueryResend(query: QueryDetail, position: Int) {
        val json: String? = PreferencesHelper.preferences.getString("_saved_query_data",null)
        if (json != null){
            // Saved queries are stored as a JSON map keyed by purchase token
            val queriesByTokenType: Type = object : TypeToken<HashMap<String, SavedQuery>>() {}.type
            val savedHashmap: HashMap<String, SavedQuery> = Gson().fromJson(json, queriesByTokenType)
            if (savedHashmap.containsKey(query.purchase_token)){
                // Kept so the next billing result clears this row's progress state instead of
                // adding a new pending row.
                selected_position = position
                resendSaveQueryForPurchaseFlow(savedHashmap[query.purchase_token]!!)
            }
        }
    }

    /**
     * A regular query from a user who is not subscribed goes through the subscription screen
     * first; selected_sku_id is set empty so that screen's non-OK result fetches the product for
     * this query id. Special queries and subscribers ask the server for the product directly.
     */
    override fun onResendQuery(query: QueryDetail, position: Int) {
        selected_query_id = query.id
        if (query.is_special_query != "yes" && !isSubscribed) {
            selected_sku_id = ""
            val intent = Intent(this, SubscriptionInfoActivity::class.java)
            intent.putExtra("QUERY_ID",selected_query_id)
            startForSubscriptionResult.launch(intent)
            overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        } else {
            viewModel.getSkuByQueryId(selected_query_id)
        }
    }

    /**
     * Uses startForResult, so a successful email connect restarts the screen.
     */
    override fun onConnectCLicked() {
        startForResult.launch(Intent(this, ConnectEmailActivity::class.java))
        overridePendingTransition(R.anim.bottom_up,R.anim.nothing)
    }

    /**
     * Removes the connect-email footer row. It is taken from index 1 only when notifications are
     * off and the notification footer may still be shown, otherwise from index 0. Nothing happens
     * if the banner was already dismissed.
     */
    override fun onConnectLaterClicked() {
        if (AstrovedaApplication.shouldShowConnect) {
            AstrovedaApplication.shouldShowConnect = false
            if (!AppUtils.isNotificationEnabled(this)) {
                if (!AstrovedaApplication.shouldShowNotificationEnable) {
                    mQueryAdapter.removeData(0)
                    binding.rvQuery.requestFocus()
                } else {
                    mQueryAdapter.removeData(1)
                }
            } else {
                mQueryAdapter.removeData(0)
            }
            // Lays the list out again and scrolls to the first item after the removal.
            runOnUiThread {
                binding.rvQuery.requestLayout()
                binding.rvQuery.scrollToPosition(0)
            }
        }
    }

    override fun onNotificationEnableClicked() {
        AppUtils.openNotificationSettings(this)
    }

    /**
     * Hides the notification footer through the shared flag, removes row 0 and redraws the whole
     * list.
     */
    override fun onNotificationEnableLaterClicked() {
        AstrovedaApplication.shouldShowNotificationEnable = false
        runOnUiThread {
            mQueryAdapter.removeData(0)
            mQueryAdapter.notifyDataSetChanged()
        }
    }

    /**
     * SINGLE_TOP reuses DonationActivity if it is already on top.
     */
    override fun onDonateClicked() {
        val intent = Intent(this,DonationActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        overridePendingTransition(R.anim.bottom_up,R.anim.nothing)
    }

    /**
     * Non-cancelable, so the user must press OK, which opens the birth profile screen.
     */
    fun showDialog(){
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Astro Veda")
        builder.setCancelable(false)
        builder.setMessage("We humbly request you to use your original profile as you already are assigned with a dedicated Astrologer. Using single profile that you have already registered with and using our premium service would support us. This would help us make precise predictions for you as well. Thank you.")

        builder.setPositiveButton(
            "OK"
        ) { dialog, i ->
            dialog.dismiss()
            startActivity(Intent(this, BirthProfileActivity::class.java))
            overridePendingTransition(R.anim.bottom_up,R.anim.nothing)
        }

        val alert = builder.create()
        alert.show()
    }

    /**
     * The draft and extend choice are saved on every pause so they survive leaving the screen.
     */
    override fun onPause() {
        super.onPause()
        isInBackground = true
        PreferencesHelper.saveData("_query_txt",binding.edtQuery.text.toString())
        PreferencesHelper.saveData("is_extended_query_selected",binding.chkExtendLength.isChecked)
    }

    /**
     * Unbinds only if a connection was made, since mService is set only in onServiceConnected.
     */
    override fun onDestroy() {
        super.onDestroy()
        mService?.let {
            unbindService(mConnection)
        }
    }

    /**
     * Has no effect until the service is connected.
     */
    fun setPurchaseListener(purchaseResponseListener: PurchaseResponseListener){
        mService?.setPurchaseListener(purchaseResponseListener)
    }

    /**
     * Runs on the UI thread: 101 opens the weekly horoscope, 102 and 103 the notification list,
     * and 111 hot questions, or the sign-in sheet when logged out. Any other code does nothing
     * here. The field is reset to 0 in every case.
     */
    private fun redirectScreen(notificaton_code:Int){
        runOnUiThread{
            when (notificaton_code) {
                101 -> //weekly_horoscope
                    startForResultHoroscope!!.launch(
                        Intent(
                            this,
                            WeeklyHoroscopeActivity::class.java
                        )
                    )
                102,103 ->  //Notification
                    startForResultNotif!!.launch(
                        Intent(
                            this,
                            NotificationActivity::class.java
                        )
                    )
                111 -> { //hot_question
                    // Cleared so the hot-question flow does not buy a product chosen earlier.
                    query_id = ""
                    if (PreferencesHelper.preferences.getString("auth_token", "").equals("")){
                        showSignInSignupDialog()
                    }else {
                        startForHotQuestionResult.launch(Intent(this, HotQuestionActivity::class.java))
                        overridePendingTransition(R.anim.bottom_up,R.anim.nothing)
                    }
                }
            }
            this.notificaton_code = 0
        }
    }

    /**
     * Keeps _is_notification_allowed and _is_notification_permission_asked in step with the system
     * and updates the banners. On Android 13+, granted sets allowed; the rationale case marks
     * denied and asked; otherwise a user never asked sees the enable sheet once and a user already
     * asked is marked denied. Older versions read AppUtils.isNotificationEnabled and always mark
     * the permission as asked. Every branch except the first-time sheet ends in
     * manageNotificationBanner.
     */
    fun checkNotificationInfo() {
        Log.e("TAG", "Called")
        // Android 13+ needs the runtime POST_NOTIFICATIONS permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val postPermission = ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS
            )

            when {
                postPermission == PackageManager.PERMISSION_GRANTED -> {
                    Log.e("TAG", "onCreate: PERMISSION GRANTED")
                    PreferencesHelper.preferences.edit()
                        .putBoolean("_is_notification_allowed", true).apply()
                    manageNotificationBanner()
                }

                shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) -> {
                    PreferencesHelper.preferences.edit()
                        .putBoolean("_is_notification_allowed", false).apply()
                    PreferencesHelper.preferences.edit()
                        .putBoolean("_is_notification_permission_asked", true).apply()
                    manageNotificationBanner()

                }

                else -> {
                    val isAskedNotificationPermission =
                        PreferencesHelper.preferences.getBoolean(
                            "_is_notification_permission_asked",
                            false
                        )
                    if (!isAskedNotificationPermission) {
                        if (!isNotificationPopupShown) {
                            showNotificationEnableDialog()
                        }
                        // Show the popup only once
                        isNotificationPopupShown = true
                    } else {
                        PreferencesHelper.preferences.edit()
                            .putBoolean("_is_notification_allowed", false).apply()
                        manageNotificationBanner()
                    }
                }
            }
        } else {
            if (AppUtils.isNotificationEnabled(this)) {
                PreferencesHelper.preferences.edit()
                    .putBoolean("_is_notification_allowed", true).apply()
                PreferencesHelper.preferences.edit()
                    .putBoolean("_is_notification_permission_asked", true).apply()
                manageNotificationBanner()
            } else {
                PreferencesHelper.preferences.edit()
                    .putBoolean("_is_notification_allowed", false).apply()
                PreferencesHelper.preferences.edit()
                    .putBoolean("_is_notification_permission_asked", true).apply()

                manageNotificationBanner()
            }
        }

    }

    /**
     * Wires the bottom menu cards. Dream interpretation and hot questions need a login; dream
     * interpretation reuses the hot-question result handler, so its SKU_ID, CATEGORY and QUERY
     * extras place a query the same way.
     */
    fun handleBottomNavigationClicks(){

        binding.cvDreamInterpretation.setOnClickListener{
            if (PreferencesHelper.preferences.getString("auth_token", "")
                    .equals("")
            ) {
                showSignInSignupDialog()
               return@setOnClickListener
            }
            startForHotQuestionResult.launch(Intent(this@MainActivityNew, DreamInterpretationActivity::class.java))
            this@MainActivityNew.overridePendingTransition(R.anim.bottom_up, R.anim.nothing)

        }

        binding.cvHotQuestion.setOnClickListener {
            if (PreferencesHelper.preferences.getString("auth_token", "")
                    .equals("")
            ) {
                showSignInSignupDialog()
                return@setOnClickListener
            }
            startForHotQuestionResult.launch(Intent(this@MainActivityNew, HotQuestionActivity::class.java))
            this@MainActivityNew.overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        }
        // Transits and birthday open without a login check; only transits has a result handler
        // that can place an offer query.
        binding.cvTransit.setOnClickListener {
            startForTransitResult.launch(Intent(this@MainActivityNew, TransitsActivity::class.java))
            this@MainActivityNew.overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        }

        binding.cvBirthday.setOnClickListener {
            startActivity(Intent(this@MainActivityNew, BirthdayPujaActivity::class.java))
            this@MainActivityNew.overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        }

        binding.cvHoroscope.setOnClickListener {
            startForResultHoroscope!!.launch(
                Intent(
                    this@MainActivityNew,
                    DailyHoroscopeActivity::class.java
                )
            )
            this@MainActivityNew.overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        }

        binding.cvNotification.setOnClickListener {
            startForResultNotif!!.launch(
                Intent(
                    this@MainActivityNew,
                    NotificationActivity::class.java
                )
            )
            this@MainActivityNew.overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        }

        binding.cvDailyQuotes.setOnClickListener {
            startActivity(
                Intent(
                    this@MainActivityNew,
                    QuoteActivity::class.java
                )
            )
            this@MainActivityNew.overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        }
        binding.cvOffers.setOnClickListener {
            startForOfferResult.launch(Intent(this@MainActivityNew, OffersActivity::class.java))
            this@MainActivityNew.overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        }

    }

    /**
     * Both buttons mark the permission as asked, so checkNotificationInfo does not show this sheet
     * again. Close refreshes the view; allow asks for the permission on Android 13+ or opens
     * settings on older versions.
     */
    private fun showNotificationEnableDialog() {
        val dialog = BottomSheetDialog(
            this,
            R.style.BottomSheetDialogThemeDarkBg
        )

        dialog.setContentView(R.layout.allow_notification_pop_up)

        val closeBtn = dialog.findViewById<ImageView>(R.id.ic_close)!!
        val allowBtn = dialog.findViewById<Button>(R.id.btn_allow)!!

        closeBtn.setOnClickListener {
            val editor = PreferencesHelper.preferences.edit()
            editor.putBoolean("_is_notification_permission_asked", true)
            editor.apply()
            updateView()
            dialog.dismiss()
        }

        allowBtn.setOnClickListener {
            val editor = PreferencesHelper.preferences.edit()
            editor.putBoolean("_is_notification_permission_asked", true)
            editor.apply()
            openSetting()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * From Android 13 the runtime permission dialog is shown and its answer goes to
     * requestPermissionLauncher; earlier versions open the notification settings.
     */
    fun openSetting() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        else
            AppUtils.openNotificationSettings(this)
    }

    /**
     * Starts a fresh instance and finishes this activity together with those below it that share
     * its affinity, so the screen is built again from scratch.
     */
    private fun restartCurrentActivity() {
        val intent = Intent(this, MainActivityNew::class.java)
        startActivity(intent)
        finishAffinity()
    }

    /**
     * Loads the saved draft into queryStr and the saved extend choice, default true, into
     * isQueryExtendedSelected; updateView calls it first because its branches read that field.
     */
    private fun checkSavedText() {
        var txt = PreferencesHelper.preferences.getString("_query_txt", "")
        var isExtended = PreferencesHelper.preferences.getBoolean("is_extended_query_selected", true)
        queryStr = txt!!
        isQueryExtendedSelected = isExtended

    }

    /**
     * Shown after a high rating; "rate now" starts the in-app review flow.
     */
    private fun showRateUsInPlayStoreDialog() {
        val bottomSheetDialog = BottomSheetDialog(
            this,
            R.style.BottomSheetDialogThemeDarkBg
        )
        bottomSheetDialog.setContentView(R.layout.bottomsheet_rate_app)
        val rankNowBtn = bottomSheetDialog.findViewById<View>(R.id.rank_dialog_button) as Button
        val cancelBtn = bottomSheetDialog.findViewById<View>(R.id.cancel_button) as Button

        rankNowBtn.setOnClickListener {
            launchPlayStore()
            bottomSheetDialog.dismiss()
        }

        cancelBtn.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.show()
    }

    /**
     * Requests and launches the Play in-app review flow; a failed request prints the exception and
     * shows a toast. The end of the launched flow is not acted on.
     */
    private fun launchPlayStore() {
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()

        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val flow: Task<Void> = manager.launchReviewFlow(this, reviewInfo!!)
                flow.addOnCompleteListener {

                }
            } else {
                task.exception!!.printStackTrace()
                Toast.makeText(this, "In-App Request Failed", Toast.LENGTH_SHORT).show()
            }
        }

        request.addOnFailureListener { exception ->
            exception.printStackTrace()
            Toast.makeText(this, "In-App Request Failed", Toast.LENGTH_SHORT).show()
        }

    }

    // Refreshes the query credit, bonus, notification and price views from the stored preferences.
    fun updateView() {
        // Returns at once on a destroyed activity, since every update below touches views.
        if (isDestroyed) return
        checkSavedText()
        val credit: Int = PreferencesHelper.getPreferences().getInt("_query_credit", 0)
        // With credits, the count replaces the price, the checkbox is hidden but forced on with a
        // 500 limit, and a first free query shows the struck-through real price plus the
        // notification banner or the permission sheet.
        if (credit > 0) {
            binding.tvQueryCredit.text = "Available Queries: $credit"
            binding.tvQueryCredit.visibility = View.VISIBLE
            binding.chkExtendLength.visibility = View.GONE
            val isFirstQueryAdded =
                PreferencesHelper.getPreferences().getBoolean("_is_free_query_added", false)
            if (isFirstQueryAdded) {
                binding.llBonusQueryInfo.visibility = View.VISIBLE
                binding.tvFirstQuery.setText(R.string.first_query_bonus_msg)

                // The product comes from the saved extend choice, not from query_id.
                val sku: String = if (isQueryExtendedSelected) {
                    AstrovedaApplication.getSkuData("regular-extended-senior-query")!!
                } else {
                    AstrovedaApplication.getSkuData("regular-senior-query")!!
                }

                if (skuDetailHashMap.get(sku) != null) {
                    val price: String =
                        skuDetailHashMap.get(sku)!!.oneTimePurchaseOfferDetails!!.formattedPrice
                    strikeThroughText("$0.00", price)
                }

                val notiAllowed =
                    PreferencesHelper.getPreferences().getBoolean("_is_notification_allowed", false)
                if (!notiAllowed) {
                    val isPermissionAsked =
                        PreferencesHelper.getPreferences().getBoolean("_is_notification_permission_asked", false)
                    if (isPermissionAsked) {
                        binding.llNoNotificationEnableInfo.visibility = View.VISIBLE
                    } else {
                        checkNotificationInfo()
                    }
                } else {
                    binding.llNoNotificationEnableInfo.visibility = View.GONE
                }
            } else {
                binding.llBonusQueryInfo.visibility = View.GONE
            }
            // Setting isChecked here also fires the checkbox listener, which saves
            // is_extended_query_selected as true.
            binding.chkExtendLength.isChecked = true
            maxLength = 500
            binding.edtQuery.filters = arrayOf<InputFilter>(LengthFilter(maxLength))
            binding.tvMaxLength.text = binding.edtQuery.text.length.toString() + "/" + maxLength
        } else {
            // Without credits and logged in, an unset query_id is filled from the extend choice,
            // the price of that product is shown, and the limit follows the choice. Example: not
            // extended with query_id empty picks the regular senior product and shows "n/300" for
            // n typed characters. For logged-out users only the bonus banner is hidden.
            binding.llBonusQueryInfo.visibility = View.GONE
            val authToken: String? = PreferencesHelper.getPreferences().getString("auth_token", "")
            if (!authToken.equals("")) {
                if (query_id == "") {
                    if (isQueryExtendedSelected) {
                        if (AstrovedaApplication.getSkuData("regular-extended-senior-query") != null)
                            query_id = AstrovedaApplication.getSkuData("regular-extended-senior-query")!!
                    } else {
                        if (AstrovedaApplication.getSkuData("regular-senior-query") != null)
                            query_id = AstrovedaApplication.getSkuData("regular-senior-query")!!
                    }
                }
                var price = ""
                if (skuDetailHashMap.isNotEmpty()) {
                    // Usually this is query_id by now; the fallback applies only when getSkuData
                    // had no product id for the chosen name.
                    val id =
                        if (query_id == "") {
                            if (isQueryExtendedSelected) {
                                if (AstrovedaApplication.getSkuData("regular-extended-senior-query") != null)
                                    AstrovedaApplication.getSkuData("regular-extended-senior-query")!!
                                else
                                    ""
                            }
                            else {
                                if (AstrovedaApplication.getSkuData("regular-senior-query") != null)
                                    AstrovedaApplication.getSkuData("regular-senior-query")!!
                                else
                                    ""
                            }
                        }
                        else {
                            query_id
                        }
                    if (skuDetailHashMap.get(id) != null) {
                        price =
                            skuDetailHashMap.get(id)!!.oneTimePurchaseOfferDetails!!.formattedPrice
                    }
                    binding.tvPrice.text = price
                    binding.tvQueryPrice.text = price
                }
                // Setting the checkbox fires its listener, which saves this same choice and may
                // switch query_id to the matching product.
                binding.chkExtendLength.isChecked = isQueryExtendedSelected
                if (isQueryExtendedSelected) {
                    maxLength = 500
                } else {
                    maxLength = 300
                }
                binding.edtQuery.filters = arrayOf<InputFilter>(LengthFilter(maxLength))
                binding.tvMaxLength.text =
                    binding.edtQuery.text.length.toString() + "/" + maxLength
                binding.tvQueryCredit.visibility = View.GONE
                binding.chkExtendLength.visibility = View.VISIBLE
                binding.tvQueryPrice.visibility = View.VISIBLE
                binding.tvPrice.visibility = View.VISIBLE

                // Refreshes the notification flags and banner for users without credits too.
                checkNotificationInfo()
            }
        }
    }

    /****************************** VIEW ONLY RELATED STUFF ******************************************/
    private fun prepareViewOnlyProfileData(profileData: ProfileData) {
        // Writes the profile's credit, query count, JSON, active flag, zodiac id and name to
        // preferences, refreshes the views, then decides the first-free-query flag. The flag is
        // true only when credit is 1, count is 0 and duplication_flag is not "critical" in any
        // letter case. Example: credit 1, count 0 and flag "Critical" store false. updateView runs
        // before this flag is written, so it reads the previous value.
        isSubscribed = profileData.customer_type == "subscribed"

        // Each value is written with its own editor and applied at once
        PreferencesHelper.preferences.edit().putInt("_query_credit", profileData.query_credit!!).apply()
        PreferencesHelper.preferences.edit().putInt("_query_count", profileData.query_count!!).apply()
        PreferencesHelper.preferences.edit().putString("_profile_data", Gson().toJson(profileData)).apply()
        PreferencesHelper.preferences.edit().putBoolean("_is_active", profileData.active!!).apply()
        // The zodiac id is stored only when the profile has a zodiac.
        if(profileData.zodiac != null) {
            var zodiac_id: Int = profileData.zodiac!!.id!!
            PreferencesHelper.preferences.edit().putInt("_zodiac_id", zodiac_id).apply()
        }
        var profile_name: String = profileData.first_name + " " + profileData.last_name
        PreferencesHelper.preferences.edit().putString("_user_name", profile_name).apply()

        updateView()

        if (profileData.query_credit == 1 && profileData.query_count == 0) {
            if(profileData.duplication_flag != null) {
                var duplication_status: String = profileData.duplication_flag!!.lowercase(Locale.ROOT);
                if (duplication_status == "critical") {
                    PreferencesHelper.preferences.edit().putBoolean("_is_free_query_added", false).apply()
                    return
                }
            }

            PreferencesHelper.preferences.edit().putBoolean("_is_free_query_added", true).apply()
            return
        } else {
            PreferencesHelper.preferences.edit().putBoolean("_is_free_query_added", false).apply()
            return
        }
    }

    /****************************** VIEW ONLY RELATED STUFF ******************************************/

    /****************************** PURCHASES RELATED STUFF ******************************************/



    private fun continueSubscribedWithoutQuery(purchase: String, selected_sku: String) {
        // Sends a subscription purchase token, its product and the package name to the server;
        // AddSubscribedPurchaseTokenSuccess then shows the success sheet.
        var details: ProductDetails? = skuDetailHashMap.get(selected_sku);
        try {
            var request: AndroidSubscriptionPurchaseRequest = AndroidSubscriptionPurchaseRequest()
            request.sku = selected_sku;
            request.purchase_token = purchase;
            request.app_package_name = applicationContext.packageName
            getViewModel().addSubscribePurchaseTokenToQuery(request)
        } catch (e: Exception) {

            // Reached when building or sending the request throws; the failure is logged and also
            // sent as user feedback.
            addFirebaseLog("Im trying to buy subscription. With purchase token " + purchase + " error while parsing amount " + details!!.oneTimePurchaseOfferDetails!!.formattedPrice)
            var request: FeedbackRequest = FeedbackRequest()
            request.feedback =
                "Im trying to buy subscription. With purchase token " + purchase + " error while parsing amount " + details!!.oneTimePurchaseOfferDetails!!.formattedPrice
            getViewModel().sendFeedBack(request)
        }
    }

    private fun continueQuery(purchase: Purchase) {
        // Sends a completed purchase to the server as a consumable token for selected_query_id and
        // selected_sku_id; AddConsumablePurchaseTokenSuccess then shows the success sheet. A blank
        // token sends nothing. The details of query_id are used only in the failure message.
        var details: ProductDetails? = skuDetailHashMap.get(query_id);
        try {
            if (purchase.purchaseToken != null && purchase.purchaseToken != "") {
                var request: AndroidConsumableRequest = AndroidConsumableRequest()
                request.query_id = selected_query_id;
                request.sku = selected_sku_id;
                request.purchase_token = purchase.purchaseToken;
                request.app_package_name = applicationContext.packageName
                getViewModel().addConsumablePurchaseTokenToQuery(request)
            }
        } catch (e: Exception) {

            addFirebaseLog("Im trying to buy " + binding.tvQueryPrice.text.toString() + " query. With purchase token " + purchase.orderId + " error while parsing amount " + details!!.oneTimePurchaseOfferDetails!!.formattedPrice)
            var request: FeedbackRequest = FeedbackRequest()
            request.feedback =
                "Im trying to buy " + binding.tvQueryPrice.text.toString() + " query. With purchase token " + purchase.orderId + " error while parsing amount " + details!!.oneTimePurchaseOfferDetails!!.formattedPrice
            getViewModel().sendFeedBack(request)

        }
    }

    /****************************** PURCHASES RELATED STUFF ******************************************/

    // Records a paid query whose purchase is still pending, shows it in the list and stores it in preferences.
    fun savePurchasePendingQuery(purchaseToken: String) {
        // query_id must name a loaded in-app product, because the currency and price are read from
        // its details.
        val productDetails = skuDetailHashMap[query_id]

        val askQuery = AskQuery()
        // The query text is taken from the box at the moment the purchase turned pending.
        askQuery.query = binding.edtQuery.text.toString()
        askQuery.currency = productDetails!!.oneTimePurchaseOfferDetails!!.priceCurrencyCode
        // Keep only digits and dots of the formatted price
        askQuery.paid_amount = productDetails.oneTimePurchaseOfferDetails!!.formattedPrice.replace(Regex("[^\\.0123456789]"),"").replace(Regex(","),"").toFloat()
        askQuery.payment_method = "in-app"
        askQuery.payment_transaction_code = purchaseToken
        askQuery.for_senior_astrologer = "yes"

        // Stored together with its product id so a resend can restore both.
        val savedQuery = SavedQuery()
        savedQuery.askQuery = askQuery
        savedQuery.query_id = query_id


        // A row without a server id, marked not completed and carrying the purchase token, which
        // onQueryResend later uses to find the saved query.
        val queryDetail = QueryDetail()
        queryDetail.query = savedQuery.askQuery!!.query
        queryDetail.query_id = savedQuery.query_id
        queryDetail.purchase_token = purchaseToken
        queryDetail.isCompleted = false
        savedQueries.add(queryDetail)
        mQueryAdapter.addFooterQuery(queryDetail)

        // Saved queries are merged into the existing JSON map; a second pending purchase with the
        // same token replaces the first.
        val queryList = PreferencesHelper.preferences.getString("_saved_query_data", null)
        if (queryList != null) {
            val queriesByTokenType = object : TypeToken<HashMap<String, SavedQuery>?>() {}.type
            val queriesByToken: HashMap<String, SavedQuery> =
                Gson().fromJson(queryList, queriesByTokenType)
            queriesByToken[purchaseToken] = savedQuery
            val updatesQueryList = Gson().toJson(queriesByToken)

            val editor = PreferencesHelper.preferences.edit()
            editor.putString("_saved_query_data", updatesQueryList)
            editor.apply()
        } else {
            // The first pending query starts a new map.
            val queriesByToken: HashMap<String, SavedQuery> = HashMap<String, SavedQuery>()
            queriesByToken[purchaseToken] = savedQuery
            val updatesQueryList = Gson().toJson(queriesByToken)

            val editor = PreferencesHelper.preferences.edit()
            editor.putString("_saved_query_data", updatesQueryList)
            editor.apply()
        }

        // Clears the box so the next draft starts empty.
        binding!!.edtQuery.setText("")
    }

    /**
     * Receives every billing result from BillingClientService. OK results are handled per
     * purchase. Most error codes clear query_id, send the error as feedback (a user cancel sends
     * none) and reload history from page 1. Developer-error and already-owned results keep
     * query_id and query the existing in-app purchases to recover a paid or pending query.
     */
    override fun onPurchaseUpdateListener(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // Set to extended on every result, before the code is checked.
        isQueryExtendedSelected = true
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {

            for (purchase in purchases) {
                // Only the first product of the purchase is compared; a completed purchase of
                // another product matches neither branch.
                if (purchase.skus[0] == query_id && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    showLoading()
                    continueQuery(purchase)
                } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING || purchase.purchaseState == 4
                    || purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                    // State 4 is handled the same as PENDING and UNSPECIFIED_STATE. query_id is
                    // cleared so the next attempt chooses its product again.
                    query_id = ""
                    // A resent row only has its progress state cleared; a new query is saved as
                    // pending instead.
                    if (selected_position != -1) {
                        mQueryAdapter.setQueryProgressStatus(false, selected_position)
                    } else {
                        savePurchasePendingQuery(purchase.purchaseToken)
                    }
                    selected_position = -1
                   // After a retry from the pending sheet the in-progress sheet shows instead of
                   // the pending one.
                   if (isPrevouslyHistoryCalled)
                       showQueryStillInProgressDialog()
                    else
                       showQueryPendingDialog()
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // A cancel resets the extend choice and reloads history.
            query_id = ""
            isQueryExtendedSelected = true
            binding.chkExtendLength.isChecked = true
            val feedbackRequest = FeedbackRequest()
            if (::mQueryAdapter.isInitialized) {
                mQueryAdapter.clearData()
            }
            page = 1
            // Page 1 is fetched again so the list reflects the server after the failed purchase.
            getViewModel().getQueryHistories(page)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ERROR) {
            query_id = ""
            // This code is reported as a declined card, and a toast says so.
            addFirebaseLog("Im trying to buy " + binding.tvQueryPrice.text + " query. Got Purchase error: Card declined")
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                "Im trying to buy " + binding.tvQueryPrice.text + " query. Got Purchase error: Card declined"
            getViewModel().sendFeedBack(feedbackRequest)
            Toasty.error(this, "Card declined", Toast.LENGTH_SHORT).show()
            if (::mQueryAdapter.isInitialized) {
                mQueryAdapter.clearData()
            }
            page = 1
            getViewModel().getQueryHistories(page)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
            // Like a cancel, billing-unavailable also resets the extend choice.
            query_id = ""
            isQueryExtendedSelected = true
            binding.chkExtendLength.isChecked = true
            addFirebaseLog("Im trying to buy " + binding.tvQueryPrice.text + " query. Got Purchase error: Billing unavailable")
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                "Im trying to buy " + binding.tvQueryPrice.text + " query. Got Purchase error: Billing unavailable"
            getViewModel().sendFeedBack(feedbackRequest)
            if (::mQueryAdapter.isInitialized) {
                mQueryAdapter.clearData()
            }
            page = 1
            getViewModel().getQueryHistories(page)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            // Feature-not-supported, item-unavailable, service-disconnected and network-error
            // codes all get the same handling: clear query_id, log and send the error, reload page
            // 1.
            query_id = ""
            addFirebaseLog("Im trying to buy " + binding.tvQueryPrice.text + " query. Got Purchase error: Feature not supported")
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                "Im trying to buy " + binding.tvQueryPrice.text + " query. Got Purchase error: Feature not supported"
            getViewModel().sendFeedBack(feedbackRequest)
            if (::mQueryAdapter.isInitialized) {
                mQueryAdapter.clearData()
            }
            page = 1
            getViewModel().getQueryHistories(page)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {

            query_id = ""
            addFirebaseLog("Im trying to buy " + binding.tvQueryPrice.text + " query. Got Purchase error: Item unavailable")
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                "Im trying to buy " + binding.tvQueryPrice.text + " query. Got Purchase error: Item unavailable"
            getViewModel().sendFeedBack(feedbackRequest)
            if (::mQueryAdapter.isInitialized) {
                mQueryAdapter.clearData()
            }
            page = 1
            getViewModel().getQueryHistories(page)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            query_id = ""
            addFirebaseLog("Im trying to buy " + binding.tvQueryPrice.text + " query. Got Purchase error: Service Disconnected")
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                "Im trying to buy " + binding.tvQueryPrice.text + " query. Got Purchase error: Service Disconnected"
            getViewModel().sendFeedBack(feedbackRequest)
            if (::mQueryAdapter.isInitialized) {
                mQueryAdapter.clearData()
            }
            page = 1
            getViewModel().getQueryHistories(page)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.NETWORK_ERROR) {
            query_id = ""
            addFirebaseLog("Im trying to buy " + binding.tvQueryPrice.text + " query. Got Purchase error: Network Error")
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                "Im trying to buy " + binding.tvQueryPrice.text + " query. Got Purchase error: Network Error"
            getViewModel().sendFeedBack(feedbackRequest)
            if (::mQueryAdapter.isInitialized) {
                mQueryAdapter.clearData()
            }
            page = 1
            getViewModel().getQueryHistories(page)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
            // A developer error leaves query_id set, so the purchase query below can match it. A
            // purchase in PURCHASED state is only reported; a pending one is saved as a new row
            // when no row is being resent.
            if (selected_position != -1) {
                mQueryAdapter.setQueryProgressStatus(false, selected_position)
            }
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                "Im trying to buy " + binding.tvQueryPrice.text + " query. Got Purchase error: " + billingResult.debugMessage
            getViewModel().sendFeedBack(feedbackRequest)
            billingClient!!.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(
                    BillingClient.ProductType.INAPP
                ).build()
            ) { billingResult, purchasesResult ->
                for (purchase in purchasesResult) {
                    // Process each purchase.
                    if (purchase.products[0] == query_id) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            addFirebaseLog("Im trying to buy already owned item " + binding.tvQueryPrice.text + " query. ")
                            val feedbackRequest = FeedbackRequest()
                            feedbackRequest.feedback =
                                "Im trying to buy already owned item " + binding.tvQueryPrice.text + " query. "
                            getViewModel().sendFeedBack(feedbackRequest)
                        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING || purchase.purchaseState == 4){
                            addFirebaseLog("Im trying to buy " + binding.tvQueryPrice.text + " query. Got Purchase error: Pending")
                            val feedbackRequest = FeedbackRequest()
                            feedbackRequest.feedback =
                                "Im trying to buy " + binding.tvQueryPrice.text + " query. Got Purchase error: Pending"
                            getViewModel().sendFeedBack(feedbackRequest)
                           // A resent row is not saved a second time.
                           if (selected_position == -1)
                           {
                               savePurchasePendingQuery(purchase.purchaseToken)
                           }
                            // The dialogs of this branch are posted with runOnUiThread.
                            runOnUiThread {
                                selected_position = -1
                                if (isPrevouslyHistoryCalled)
                                    showQueryStillInProgressDialog()
                                else
                                    showQueryPendingDialog()
                            }

                        }
                    }
                }
            }

        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // The already-owned sheet shows first; then an owned purchase of query_id is sent to
            // the server like a new one through continueQuery, and a pending one is saved and
            // reported.
            if (selected_position != -1) {
                mQueryAdapter.setQueryProgressStatus(false, selected_position)
            }
            showQueryAlreadyOwnedDialog()
            billingClient!!.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(
                    BillingClient.ProductType.INAPP
                ).build()
            ) { billingResult, purchasesResult ->
                for (purchase in purchasesResult) {
                    // Process each purchase.
                    if (purchase.products[0] == query_id) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            addFirebaseLog("Im trying to buy already owned item " + binding.tvQueryPrice.text + " query. ")
                            val feedbackRequest = FeedbackRequest()
                            feedbackRequest.feedback =
                                "Im trying to buy already owned item " + binding.tvQueryPrice.text + " query. "
                            getViewModel().sendFeedBack(feedbackRequest)
                            continueQuery(purchase)
                        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING || purchase.purchaseState == 4){
                            addFirebaseLog("Im trying to buy " + binding.tvQueryPrice.text + " query. Got Purchase error: Pending")
                            val feedbackRequest = FeedbackRequest()
                            feedbackRequest.feedback =
                                "Im trying to buy " + binding.tvQueryPrice.text + " query. Got Purchase error: Pending"
                            getViewModel().sendFeedBack(feedbackRequest)
                           if (selected_position == -1)
                           {
                               savePurchasePendingQuery(purchase.purchaseToken)
                           }
                            if (isPrevouslyHistoryCalled)
                                showQueryStillInProgressDialog()
                            else
                                showQueryPendingDialog()
                            // A toast appears in addition to the pending or in-progress sheet.
                            Toasty.info(this, "Waiting for payment completion.", Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks the layout for the current user and then, if due, loads history. A logged-out user
     * sees only the new-user screen and nothing is fetched. A logged-in user with credit above 0
     * and no queries yet sees the bonus banner with the struck price; an empty adapter shows the
     * login/signup info; otherwise the list shows.
     */
    fun setUpList() {
        val authToken = PreferencesHelper.preferences.getString("auth_token", "")
        if (authToken == "") {
            /** Not logged in: show only the new user screen */
            binding.llNewUser.visibility = View.VISIBLE
            binding.llLoginSignupInfo.visibility = View.GONE
            binding.llNoNotificationEnableInfo.visibility = View.GONE
            binding.llNoSignupInfo.visibility = View.GONE
            binding.llBonusQueryInfo.visibility = View.GONE
            binding.rvQuery.visibility = View.GONE
            binding.swiperefresh.visibility = View.GONE
            binding.tvPrice.visibility = View.GONE

            return
        } else {
            updateView()
        }
        // For logged-in users every banner is hidden first, and the branches below turn the right
        // ones back on.
        binding.llNewUser.visibility = View.GONE
        binding.llNoSignupInfo.visibility = View.GONE
        binding.llNoNotificationEnableInfo.visibility = View.GONE
        binding.llBonusQueryInfo.visibility = View.GONE
        val queryCredit = PreferencesHelper.preferences.getInt("_query_credit", 0)
        val queryCount = PreferencesHelper.preferences.getInt("_query_count", 0)
        // Example: credit 1 and count 0 take this first-free-query branch.
        if (queryCredit > 0 && queryCount == 0) {
            binding.llLoginSignupInfo.visibility = View.VISIBLE
            // The free query is priced as the regular senior product.
            if (query_id == "") {
                query_id = AstrovedaApplication.getSkuData("regular-senior-query")!!
            }
            if (skuDetailHashMap[AstrovedaApplication.getSkuData("regular-senior-query")] != null) {
                val skuDetails: ProductDetails =
                    skuDetailHashMap[AstrovedaApplication.getSkuData("regular-senior-query")]!!
                val actualPrice = skuDetails.oneTimePurchaseOfferDetails!!.formattedPrice
                strikeThroughText("$0.00", actualPrice)
                binding.tvQueryPrice.text = "$0.00"
                val creditCount = PreferencesHelper.preferences.getInt("_query_credit", 0)
                binding.tvQueryCredit.text =
                    getString(R.string.available_queries) + " " + creditCount
                binding.tvQueryCredit.visibility = View.VISIBLE
            }
            binding.llBonusQueryInfo.visibility = View.VISIBLE
            binding.tvFirstQuery.setText(R.string.first_query_bonus_msg)

        } else if (mQueryAdapter.itemCount == 0) {
            binding.llLoginSignupInfo.visibility = View.VISIBLE
            binding.llNewUser.visibility = View.GONE
            binding.tvQueryCredit.visibility = View.GONE
            if (PreferencesHelper.preferences.getBoolean("_is_free_query_added", false)) {
                binding.llBonusQueryInfo.visibility = View.VISIBLE
                if (skuDetailHashMap["extendedquery"] != null) {
                    val skuDetails: ProductDetails =
                        skuDetailHashMap[query_id]!!
                    val actualPrice = skuDetails.oneTimePurchaseOfferDetails!!.formattedPrice
                    strikeThroughText("$0.00", actualPrice)
                }
                if (AstrovedaApplication.shouldShowConnect) {
                    binding.llNoSignupInfo.visibility = View.VISIBLE
                } else {
                    binding.llNoSignupInfo.visibility = View.GONE
                }

            }
            binding.rvQuery.visibility = View.GONE
            binding.swiperefresh.visibility = View.GONE

        } else {
            // A non-empty list also refreshes the notification state, which can add a notification
            // footer row.
            checkNotificationInfo()
            binding.llLoginSignupInfo.visibility = View.GONE
            binding.llNewUser.visibility = View.GONE
            binding.rvQuery.visibility = View.VISIBLE
            binding.swiperefresh.visibility = View.VISIBLE

        }
        // Page 1 is always fetched; later pages only while the server total exceeds the loaded
        // rows. Example: page 3 with a total of 40 and 40 rows loaded requests nothing. A false
        // shouldReloadList skips this once and is then reset.
        if (shouldReloadList) {
            if (page > 1) {
                val listSize = mQueryAdapter.itemCount
                if (pagePerCount > listSize) {
                    getViewModel().getQueryHistories(page)
                }

            } else {
                getViewModel().getQueryHistories(page)
            }
        } else {
            shouldReloadList = true
        }
    }

    private fun onRateQuerySuccess(success : QueryViewState.RateQuerySuccess) {
        // Example: a first rating of 5 shows the review sheet and sets the flag so it never shows
        // again; a rating of 4 shows nothing; 3 or less asks for feedback.
        val onposition = success.position
        val queryDetail = success.queryDetail
        mQueryAdapter.updateData(queryDetail, onposition)
        binding.rvQuery.scrollToPosition(onposition)
        // High ratings ask once for a Play Store review; low ratings ask for feedback.
        if (queryDetail.rating > 4
            && !PreferencesHelper.getPreferences().getBoolean("_is_inapp_rate_showd",false)
        ) {
            showRateUsInPlayStoreDialog()
            PreferencesHelper.getPreferences().edit().putBoolean("_is_inapp_rate_showd",true).apply()
        } else if (queryDetail.rating < 4){
            showSendFeedbackDialog()
        }
    }

    private fun setQueryListAdapter(queryListResponseData: GetQueriesResponse) {
        // A non-empty first page (local page 1 or server current_page 1) replaces all rows and
        // adds the connect and notification footers; later pages are appended. page then advances
        // by one. An empty first page with no rows shows the onboarding views.
        if (queryListResponseData.queries!!.isNotEmpty()) {
            binding!!.llNewUserScroll.visibility = View.GONE
            binding!!.rvQuery.visibility = View.VISIBLE
            binding!!.swiperefresh.visibility = View.VISIBLE

            // Example: page 3 locally with the server reporting current_page 1 is treated as a
            // fresh list.
            if (page == 1 || queryListResponseData.meta!!.pagination!!.current_page == 1) {
                if (::mQueryAdapter.isInitialized) {
                    mQueryAdapter.clearData()
                }
                mQueryAdapter.updateData(queryListResponseData.queries!!)
                binding!!.rvQuery.adapter = mQueryAdapter
                binding!!.rvQuery.scrollToPosition(0)

                // The connect-email footer is added before the notification footer.
                if (PreferencesHelper.preferences.getBoolean("_profile_with_signup_no_email", false)
                    && AstrovedaApplication.shouldShowConnect
                ) {
                    val queryDetail = QueryDetail()
                    queryDetail.isFooter = true
                    queryDetail.isNotification = false
                    mQueryAdapter!!.addFooterQuery(queryDetail)
                    binding!!.rvQuery.scrollToPosition(0)
                }
                if (!PreferencesHelper.preferences.getBoolean("_is_notification_allowed", false)) {
                    if (PreferencesHelper.preferences.getBoolean("_is_notification_permission_asked", false)
                        && AstrovedaApplication.shouldShowNotificationEnable
                    ) {
                        val queryDetail = QueryDetail()
                        queryDetail.isFooter = true
                        queryDetail.isNotification = true
                        mQueryAdapter!!.addFooterQuery(queryDetail)
                        binding!!.rvQuery.scrollToPosition(0)
                    }
                }
            } else {
                mQueryAdapter!!.addData(queryListResponseData.queries!!)
                binding!!.rvQuery.scrollToPosition(0)
            }
            this.page++
        } else {
            // An empty later page changes nothing, and page stays where it was.
            if (page == 1) {
                if (mQueryAdapter!!.getItemCount() == 0) {
                    binding!!.llNewUserScroll.visibility = View.VISIBLE
                    binding!!.llLoginSignupInfo.visibility = View.VISIBLE
                    if (PreferencesHelper.preferences.getBoolean("_is_free_query_added", false)) {
                        binding!!.llBonusQueryInfo.visibility = View.VISIBLE
                        if (AstrovedaApplication.shouldShowConnect) binding!!.llNoSignupInfo.visibility =
                            View.VISIBLE
                        else binding!!.llNoSignupInfo.visibility = View.GONE
                        if (!PreferencesHelper.preferences.getBoolean("_is_notification_allowed", false)) {
                            if (PreferencesHelper.preferences.getBoolean("_is_notification_permission_asked", false)) {
                                binding!!.llNoNotificationEnableInfo.visibility = View.VISIBLE
                            } else {
                                binding!!.llNoNotificationEnableInfo.visibility = View.GONE
                            }
                        }
                    }
                    binding!!.rvQuery.visibility = View.GONE
                    binding!!.swiperefresh.visibility = View.GONE
                }
            }
        }
        // Loading is hidden 500 ms later in every case.
        Handler(Looper.getMainLooper()).postDelayed({ hideLoading() }, 500)
    }

    private fun checkProfile() {
        // With a stored profile, sets isSubscribed and, for a logged-in user, rebuilds the list
        // and then fetches the view-only profile. With no stored profile but a login, it fetches
        // the full profile, whose success rebuilds the list. Logged out with no profile, nothing
        // happens.
        if (PreferencesHelper.preferences.getString("_profile_data", "")!!.isNotEmpty()) {
            val profileData: ProfileData =
                Gson().fromJson(
                    PreferencesHelper.preferences.getString(
                        "_profile_data",
                        ""
                    ), ProfileData::class.java
                )
            isSubscribed = profileData.customer_type == "subscribed"
            if (PreferencesHelper.preferences.getString("auth_token", "") != "") {
                val isProfileWithEmailSignup =
                    PreferencesHelper.preferences.getBoolean(
                        "_profile_with_signup_no_email",
                        false
                    )
                // Users who signed up without email and whose stored profile shows no credit and
                // no queries are handled apart: with a stored _query_count of 1 or more, or a
                // critical duplication flag, the list is built normally; otherwise the full
                // profile is fetched 3 s later and only the login/signup info shows. That last
                // path still falls through to the view-only fetch below.
                if (isProfileWithEmailSignup) {
                    if (profileData.query_credit == 0 && profileData.query_count == 0) {
                        if (PreferencesHelper.preferences.getInt("_query_count", 0) >= 1) {
                            setUpList()
                            updateViewOnly = true
                            viewModel.getViewOnlyProfile()
                            return
                        }
                        if (profileData.duplication_flag != null && profileData.duplication_flag!!.lowercase(
                                Locale.ROOT
                            ) == "critical"
                        ) {
                            setUpList()
                            updateViewOnly = true
                            viewModel.getViewOnlyProfile()
                            return
                        }
                        Handler(Looper.getMainLooper()).postDelayed({
                            updateViewOnly = false
                            viewModel.getProfile()
                        }, 3000)

                        binding.llNewUser.visibility = View.GONE
                        binding.llNoSignupInfo.visibility = View.GONE
                        binding.llNoNotificationEnableInfo.visibility = View.GONE
                        binding.llBonusQueryInfo.visibility = View.GONE
                        binding.llLoginSignupInfo.visibility = View.VISIBLE
                    }else{
                        setUpList()
                    }
                } else {
                    setUpList()
                }
                // Reached by every logged-in path except the two early returns above.
                updateViewOnly = true
                viewModel.getViewOnlyProfile()
            }
        } else if (PreferencesHelper.preferences.getString("auth_token", "") != "") {
            updateViewOnly = false
            viewModel.getProfile()
        }
    }

    private fun showSendFeedbackDialog() {
        // Low-rating sheet; its button opens FeedbackActivity.
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialogThemeDarkBg)
        dialog.setContentView(R.layout.query_feedback_popup)

        val icClose = dialog.findViewById<ImageView>(R.id.ic_close)!!
        val btnFeedback = dialog.findViewById<Button>(R.id.btn_feedback)!!

        icClose.setOnClickListener {
            dialog.dismiss()
        }

        btnFeedback.setOnClickListener {
            startActivity(Intent(this, FeedbackActivity::class.java))
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun showSignInSignupDialog() {
        // Both buttons go through startForResult, so success submits the text kept in queryStr or
        // restarts the screen.
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialogThemeDarkBg)
        dialog.setContentView(R.layout.popup_sign_in_complete_birth_profile)

        val icClose = dialog.findViewById<ImageView>(R.id.ic_close)!!
        val btnCompleteBirth = dialog.findViewById<Button>(R.id.btn_complete_birth_profile)!!
        val btnSignIn = dialog.findViewById<Button>(R.id.btn_sign_in)!!

        icClose.setOnClickListener {
            dialog.dismiss()
        }

        btnCompleteBirth.setOnClickListener {
            dialog.dismiss()
            val intent = Intent(this, CompleteBirthProfileActivity::class.java)
            startForResult.launch(intent)
            overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        }
        btnSignIn.setOnClickListener {
            dialog.dismiss()
            val intent = Intent(this, LoginActivity::class.java)
            startForResult.launch(intent)
            overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        }

        dialog.show()
    }

    private fun showConnectEmail() {
        val intent = Intent(this, ConnectEmailActivity::class.java)
        startForResult.launch(intent)
        overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
    }

    private fun showQuerySuccessDialog() {
        // Clears the draft, resets paging so page 1 is fetched again, closes the composer and
        // shows the sheet. Example: a stored _query_count of 1 gives the 6-hour text with the
        // offer to ask another; 2 or more gives the 2-hour text.
        binding.edtQuery.setText("")
        page = 1
        pagePerCount = 0
        viewModel.getQueryHistories(page)
        slideDown()
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialogThemeDarkBg)
        dialog.setContentView(R.layout.query_place_success_popup)

        val btnClose = dialog.findViewById<ImageButton>(R.id.ic_close)!!
        val btnAskAnother = dialog.findViewById<Button>(R.id.btn_ask_another)!!
        val tvDesc = dialog.findViewById<TextView>(R.id.tv_sign_des)!!

        if (PreferencesHelper.preferences.getInt("_query_count", 0) > 1 ){
            tvDesc.text =  "Your query has been sent to your dedicated Guru and will be answered in 2 hours."
        }else{
            tvDesc.text =  "Your query has been sent to your dedicated Guru and will be answered in 6 hours.\n\nWould you like to ask another query and get both answers within 2 hours?"
        }

        btnAskAnother.visibility = View.VISIBLE


        // After a resubmission that followed sign-in, both buttons restart the activity.
        btnClose.setOnClickListener {
            dialog.dismiss()
            if (shouldReload){
                restartCurrentActivity()
            }
        }

        btnAskAnother.setOnClickListener {
            dialog.dismiss()
            if (shouldReload){
                restartCurrentActivity()
            }
            slideUp()
        }

        // The sheet is not shown while the activity is finishing.
        if (!isFinishing) {
            dialog.show()
        }
    }

    private fun showQueryPendingDialog() {
        // Retry sets isPrevouslyHistoryCalled, so a repeated pending result shows the in-progress
        // sheet, and checks the subscription purchases again.
        slideDown()
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialogThemeDarkBg)
        dialog.setContentView(R.layout.query_place_pending_popup)

        val btnClose = dialog.findViewById<ImageButton>(R.id.ic_close)!!
        val btnRetry = dialog.findViewById<Button>(R.id.btn_retry)!!

        btnClose.setOnClickListener {
            dialog.dismiss()
            if (shouldReload) {
                restartCurrentActivity()
            }
        }

        btnRetry.setOnClickListener {
            dialog.dismiss()
            isPrevouslyHistoryCalled = true
            checkPurchaseHistory()
        }

        if (!isDestroyed) {
            dialog.show()
        }
    }

    /**
     * Retry sheet for a saved pending query: retry puts its product and text back into query_id
     * and the box, and marks the row at selected_position as in progress.
     */
    @SuppressLint("SetTextI18n")
    private fun resendSaveQueryForPurchaseFlow(savedQuery: SavedQuery) {
        slideDown()
        val bottomSheetDialog =
            BottomSheetDialog(this@MainActivityNew, R.style.BottomSheetDialogThemeDarkBg)
        bottomSheetDialog.setContentView(R.layout.query_place_pending_popup)
        val ic_close: ImageButton =
            bottomSheetDialog.findViewById(R.id.ic_close)!!
        val btn_retry = bottomSheetDialog.findViewById<Button>(R.id.btn_retry)!!
        ic_close.setOnClickListener {
            bottomSheetDialog.dismiss()
            if (shouldReload) {
                restartCurrentActivity()
            }
        }
        btn_retry.setOnClickListener {
            query_id = savedQuery.query_id!!
            binding.edtQuery.setText(savedQuery.askQuery!!.query)
            if (query_id == "is_extended_query_selected") {
                binding.chkExtendLength.isChecked = true
            }

            // Each purchase token is compared with the query's transaction code; the result is not used
            for (p in purchaseHistory) {
                if (p.purchaseToken == savedQuery.askQuery!!.payment_transaction_code) {
                }
            }
            mQueryAdapter.setQueryProgressStatus(true, selected_position)
            bottomSheetDialog.dismiss()
        }
        if (!isDestroyed) {
            bottomSheetDialog.show()
        }
    }

    /**
     * Shown when a pending result comes again after a retry.
     */
    private fun showQueryStillInProgressDialog() {
        val bottomSheetDialog =
            BottomSheetDialog(this@MainActivityNew, R.style.BottomSheetDialogThemeDarkBg)
        bottomSheetDialog.setContentView(R.layout.query_still_in_pending_popup)
        val ic_close: ImageButton = bottomSheetDialog.findViewById(R.id.ic_close)!!
        ic_close.setOnClickListener {
            bottomSheetDialog.dismiss()
            if (shouldReload) {
                restartCurrentActivity()
            }
        }
        if (!isFinishing) {
            bottomSheetDialog.show()
        }

    }

    private fun showQueryPlaceFailedDialog() {
        // Retry resubmits whatever text is in the box at that moment.
        val bottomSheetDialog =
            BottomSheetDialog(this@MainActivityNew, R.style.BottomSheetDialogThemeDarkBg)
        bottomSheetDialog.setContentView(R.layout.query_place_error_popup)
        val ic_close: ImageButton = bottomSheetDialog.findViewById(R.id.ic_close)!!
        val btn_retry: Button = bottomSheetDialog.findViewById(R.id.btn_retry)!!
        ic_close.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        btn_retry.setOnClickListener {
            bottomSheetDialog.dismiss()
            continueQuery(binding.edtQuery.text.toString())
        }
        if (!isFinishing) {
            bottomSheetDialog.show()
        }
    }


    private fun showQueryAlreadyOwnedDialog() {
        // Returns early while the activity is closing, since the purchase query that leads here
        // completes on its own schedule.
        if (isFinishing || isDestroyed) {
            return
        }
        val bottomSheetDialog =
            BottomSheetDialog(this@MainActivityNew, R.style.BottomSheetDialogThemeDarkBg)
        bottomSheetDialog.setContentView(R.layout.query_already_owned_popup)
        val ic_close: ImageButton = bottomSheetDialog.findViewById(R.id.ic_close)!!
        val btn_ok: Button = bottomSheetDialog.findViewById(R.id.btn_ok)!!
        ic_close.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        btn_ok.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.show()
    }

    /**
     * Opens the composer: the slide targets only llMessage, the summary card and bottom menu hide,
     * and the keyboard is requested 200 ms after focusing.
     */
    private fun slideUp() {
        val slide = Slide(Gravity.BOTTOM)
        slide.duration = 300
        slide.addTarget(binding.llMessage)
        TransitionManager.beginDelayedTransition(binding.parent as ViewGroup, slide)
        binding.llMessage.visibility = View.VISIBLE
        binding.cvQuery.visibility = View.GONE
        binding.rlBottomMenu.visibility = View.GONE
        binding.edtQuery.requestFocus()

        Handler().postDelayed({
            showSoftKeyboard(binding.edtQuery)
        }, 200)

    }

    /**
     * The transition starts now but the visibility changes are posted 100 ms later, so code that
     * needs the composer hidden must wait at least that long.
     */
    private fun slideDown() {
        val slide = Slide(Gravity.BOTTOM)
        slide.duration = 300
        slide.addTarget(binding.llMessage)
        TransitionManager.beginDelayedTransition(binding.parent as ViewGroup, slide)

        Handler(Looper.getMainLooper()).postDelayed({
            binding.llMessage.visibility = View.GONE
            binding.cvQuery.visibility = View.VISIBLE
            binding.rlBottomMenu.visibility = View.VISIBLE
        }, 100)

    }

    /**
     * Confirmation for a query under 30 characters: "yes" submits anyway and "Edit" reopens the
     * composer.
     */
    private fun showMinQueryLenDialog() {
        AlertDialog.Builder(this)
            .setTitle("Are you sure?")
            .setMessage(R.string.minimum_query_length_txt)
            .setPositiveButton(android.R.string.yes) { dialog, _ ->
                continueQuery(binding.edtQuery.text.toString())
                dialog.dismiss()
            }
            .setNegativeButton("Edit") { dialog, _ ->
                slideUp()
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Sends the query through askQueryWithCredit; an empty query only sets an error on the box.
     */
    private fun askWithQueryCredit(query: String) {
        if (query.isNotEmpty()) {
            val askWithQueryCreditRequest =
                AskWithQueryCreditRequest()
            askWithQueryCreditRequest.query = query
            viewModel.askQueryWithCredit(askWithQueryCreditRequest) // with credit
        } else {
            binding.edtQuery.error = "Please enter your query"
        }
    }

    /**
     * Credit-paid query, always for a senior astrologer and always extended.
     */
    private fun askWithQueryCreditNew(query: String) {
        if (query.isNotEmpty()) {
            val askWithQueryCreditRequest =
                PlaceQueryWithCreditRequest()
            askWithQueryCreditRequest.query = query
            askWithQueryCreditRequest.for_senior_astrologer = "yes"
            askWithQueryCreditRequest.is_extension = "yes"
            viewModel.placeCreditedQuery(askWithQueryCreditRequest) // with credit
        } else {
            binding.edtQuery.error = "Please enter your query"
        }
    }

    private fun continueQuery(query: String) {
        // queryStr keeps the text for a later retry or resubmit. Any positive credit uses the
        // credit path; zero credit places a paid query whose PlaceQuerySuccess starts the
        // purchase.
        queryStr = query
        if (PreferencesHelper.preferences.getInt("_query_credit", 0) > 0) {
            askWithQueryCreditNew(query) // with credit
        } else {
            placeQuery(query)
        }
    }


    private fun placeQuery(query: String) {
        // The category follows the checkbox: checked sends is_extension "yes" with the extended
        // category, unchecked sends "no" with the regular one.
        val askWithRevenueCat = QueryPlaceRequest()
        askWithRevenueCat.query = query
        if (binding.chkExtendLength.isChecked) {
            askWithRevenueCat.is_extension = "yes"
            askWithRevenueCat.category = "regular-extended-senior-query"
        } else {
            askWithRevenueCat.is_extension = "no"
            askWithRevenueCat.category = "regular-senior-query"
        }
        askWithRevenueCat.for_senior_astrologer = "yes"
        viewModel.placeQuery(askWithRevenueCat)
    }

    private fun placeQueryForOffers(query: String, category: String) {
        // Offer queries always count as extended and use the category returned by the offers,
        // transit or hot-question screen.
        val askWithRevenueCat = QueryPlaceRequest()
        askWithRevenueCat.query = query
        askWithRevenueCat.is_extension = "yes"
        askWithRevenueCat.for_senior_astrologer = "yes"
        askWithRevenueCat.category = category
        viewModel.placeOfferQuery(askWithRevenueCat)

    }

    private fun placeQueryForHotQuestion(
        query: String,
        category: String,
        hot_question_id: Int
    ) {
        // Like an offer query, but it carries hot_question_id and is sent through
        // placeHotQuestionQuery.
        val askWithRevenueCat = HotQuestionQueryPlaceRequest()
        askWithRevenueCat.query = query
        askWithRevenueCat.hot_question_id = hot_question_id
        askWithRevenueCat.is_extension = "yes"
        askWithRevenueCat.for_senior_astrologer = "yes"
        askWithRevenueCat.category = category
        viewModel.placeHotQuestionQuery(askWithRevenueCat)

    }


    fun continuePurchase() {
        // Starts the Play purchase of query_id; its details must already be in skuDetailHashMap
        // and billingClient must be set. The result reaches onPurchaseUpdateListener through the
        // service listener, and loading stays visible until a result handler hides it.
        showLoading()

        val productList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(skuDetailHashMap[query_id]!!)
                .build()
        )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productList)
            .build()

        billingClient!!.launchBillingFlow(this, billingFlowParams)
    }

    @SuppressLint("StringFormatInvalid")
    private fun strikeThroughText(discountPrice: String, price: String) {
        // Example: ("$0.00", "$4.99") builds "$0.00\n$4.99" of length 11, black over 0 to 5 and
        // struck through over 6 to 11.
        val black: ForegroundColorSpan =
            ForegroundColorSpan(this@MainActivityNew.resources.getColor(android.R.color.black))
        val spannable = SpannableStringBuilder(discountPrice)
        spannable.setSpan(black, 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.append("\n")
        val strikethroughSpan: StrikethroughSpan = StrikethroughSpan()
        spannable.append(price)
        spannable.setSpan(
            strikethroughSpan,
            spannable.length - price.length,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val creditCount = PreferencesHelper.preferences.getInt("_query_credit", 0)

        // tvPrice gets the two-line span and tvQueryPrice only the discount, while the credit
        // count replaces the checkbox.
        binding.tvPrice.setText(spannable, TextView.BufferType.EDITABLE)
        binding.tvQueryPrice.text = discountPrice

        binding.tvQueryCredit.text =
            "${getString(R.string.available_queries)} ${creditCount}"
        binding.chkExtendLength.visibility = View.GONE
        binding.tvQueryCredit.visibility = View.VISIBLE
    }

    // Shows the notification-enable hint or banner while notifications are off, and removes it once they are allowed.
    private fun manageNotificationBanner() {
        // Not allowed but already asked: with rows, a notification footer is added unless row 0
        // already is one; with no rows or no adapter, the static banner shows. Allowed: a
        // notification footer at row 0 is removed, or the banner is hidden. Not yet asked, or
        // logged out: nothing changes.
        if (!PreferencesHelper["_is_notification_allowed", false]!!) {
            val notificationPermissionAsked = PreferencesHelper["_is_notification_permission_asked", false]!!
            if (notificationPermissionAsked) {
                if (!PreferencesHelper.preferences.getString("auth_token", "").equals("")) {
                    if (::mQueryAdapter.isInitialized) {
                        if (mQueryAdapter.itemCount > 0) {
                            if (mQueryAdapter.getItemAtPosition(0).isFooter) {
                                if (!mQueryAdapter.getItemAtPosition(0).isNotification) {
                                    if (AstrovedaApplication.shouldShowNotificationEnable) {
                                        val notificationView = QueryDetail()
                                        notificationView.isFooter = true
                                        notificationView.isNotification = true
                                        mQueryAdapter.addFooterQuery(notificationView)
                                        binding.rvQuery.scrollToPosition(0)
                                    }
                                }
                            } else {
                                if (AstrovedaApplication.shouldShowNotificationEnable) {
                                    val notificationView = QueryDetail()
                                    notificationView.isFooter = true
                                    notificationView.isNotification = true
                                    mQueryAdapter.addFooterQuery(notificationView)
                                    binding.rvQuery.scrollToPosition(0)
                                }
                            }
                        } else {
                            binding.llNoNotificationEnableInfo.visibility = View.VISIBLE
                        }
                    } else {
                        binding.llNoNotificationEnableInfo.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            if (!PreferencesHelper.preferences.getString("auth_token", "").equals("")) {
                if (::mQueryAdapter.isInitialized) {
                    if (mQueryAdapter.itemCount > 0) {
                        if (mQueryAdapter.getItemAtPosition(0).isFooter) {
                            if (mQueryAdapter.getItemAtPosition(0).isNotification) {
                                mQueryAdapter.removeData(0)
                                binding.rvQuery.scrollToPosition(0)
                            }
                        }
                    } else {
                        binding.llNoNotificationEnableInfo.visibility = View.GONE
                    }
                } else {
                    binding.llNoNotificationEnableInfo.visibility = View.GONE
                }
            }

        }
    }

    // Reloads the subscription purchases and continues any that are not yet acknowledged.
    private fun checkPurchaseHistory() {

        // Emptied first so repeated checks do not add duplicate entries.
        purchaseHistory.clear()
        billingClient!!.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.SUBS)
                .build()
        ) { billingResult, list ->
            purchaseHistory.addAll(list)
            if (!purchaseHistory.isNullOrEmpty()) {
                purchaseHistory.forEach { it ->
                    if (!it.isAcknowledged) {
                        // Each unacknowledged subscription is sent to the server with its first
                        // product.
                        val purchaseToken = it.purchaseToken
                        val selected_sku = it.skus[0]
                        continueSubscribedWithoutQuery(purchaseToken, selected_sku)
                    }
                }
            }
        }
    }

    override fun onResponded(messageId: Int, action: String, action_url: String?) {
        // The response is reported before navigating; askguru and unknown URLs open no screen.
        viewModel.respondInAppMessage(messageId, action)
        when (action_url) {
            "astroveda://quote" -> {
                val intent = Intent(this, QuoteActivity::class.java)
                startActivity(intent)
                this.overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
            }

            "astroveda://writesomething" -> {
                val intent = Intent(this, FeedbackActivity::class.java)
                startActivity(intent)
            }
            "astroveda://horoscope" -> {
                startForResultHoroscope.launch(Intent(this, DailyHoroscopeActivity::class.java))
                this.overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
            }

            "astroveda://notifications" -> {
                startForResultNotif.launch(Intent(this, NotificationActivity::class.java))
                this.overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
            }

            "astroveda://offers" -> {

                startForOfferResult.launch(Intent(this, OffersActivity::class.java))
                this.overridePendingTransition(R.anim.bottom_up, R.anim.nothing)

            }

            "astroveda://navagrahapuja" -> {
                val intent = Intent(this, NavagrahaPujaActivity::class.java)
                // SINGLE_TOP reuses the puja screen if it is already on top.
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
                this.overridePendingTransition(R.anim.bottom_up, R.anim.nothing)

            }

            "astroveda://romancecompatibility" -> {
                val intent = Intent(this, RomanceCompatibilityActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
                this.overridePendingTransition(R.anim.bottom_up, R.anim.nothing)

            }

            "astroveda://askguru" -> {

            }
            "astroveda://birthtimerectification" -> {
                val intent = Intent(this, BirthTimeRectificationActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
                this.overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
            }

            "astroveda://birthdaypuja" -> {
                val intent = Intent(this, BirthdayPujaActivity::class.java)
                startActivity(intent)
                this.overridePendingTransition(R.anim.bottom_up, R.anim.nothing)

            }

        }

    }
}

// Callers written against the Java-style getter reach the view model through this.
private fun MainActivityNew.getViewModel(): QueryViewModel = viewModel
