package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.android.billingclient.api.BillingClient
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityHomeBinding
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.adapter.OnQuerySelectionListener
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryViewModel
import com.zallavan.mypocketastrologer.astroveda.ui.horoscope.dailyHoroscope.DailyHoroscopeActivity
import com.zallavan.mypocketastrologer.astroveda.ui.hotQuestions.HotQuestionActivity
import com.zallavan.mypocketastrologer.astroveda.ui.offers.OffersActivity
import com.zallavan.mypocketastrologer.astroveda.ui.profile.SubscribedInfoActivity
import com.zallavan.mypocketastrologer.astroveda.ui.service.BillingClientService
import com.zallavan.mypocketastrologer.astroveda.ui.service.PurchaseResponseListener
import com.zallavan.mypocketastrologer.astroveda.ui.splash.OnInAppRespondListener
import com.zallavan.mypocketastrologer.astroveda.ui.transits.TransitsActivity
import dagger.hilt.android.AndroidEntryPoint
import es.dmoral.toasty.Toasty

// Dashboard activity: result launchers for the feature screens, the billing service
// connection and the notification permission request.
@AndroidEntryPoint
class MainActivityNew : BaseActivityKt<ActivityHomeBinding, QueryViewModel>
    (), OnQuerySelectionListener, PurchaseResponseListener, OnInAppRespondListener {

    /**
     * This becomes true only after a subscription screen returns OK.
     */
    private var isSubscribed: Boolean = false
    private var isNotificationPopupShown: Boolean = false;
    private var shouldReload: Boolean = false
    /**
     * A non-null, non-empty value marks a one-off purchase to resume after the subscription screen
     * is dismissed.
     */
    private var selected_sku_id: String? = null
    /**
     * The SKU for the next purchase; "" means none pending.
     */
    private var query_id: String = ""
    /**
     * This starts true; cancelled or incomplete screen results set it false.
     */
    private var shouldReloadList: Boolean = true
    /**
     * Subscription screen result. On OK the one-off SKUs reload at once, the subscription SKUs 1.5
     * s later, and the user is marked subscribed. Otherwise the pending purchase is resumed.
     */
    private val startForSubscriptionResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            setPurchaseListener(this)
            if (result.resultCode == Activity.RESULT_OK) {
                loadAllSKUs()
                slideDown()
                Handler().postDelayed({

                    loadAllSubsSKUs()
                }, 1500)
                isSubscribed = true
            } else {
                shouldReloadList = false
                // A non-empty selected_sku_id means a one-off purchase was chosen before the
                // subscription screen opened. It is copied to query_id and bought after a 3 s
                // delay.
                if (selected_sku_id!=null && selected_sku_id!!.isNotEmpty()) {
                    query_id = selected_sku_id!!
                    slideDown()
                    showLoading()
                    Handler().postDelayed({
                        makePurchase()
                    }, 3000)
                } else {
                    showLoading()
                    // With no SKU id, the SKU is fetched by query id. This can still be -1 if no
                    // query was selected.
                    viewModel.getSkuByQueryId(selected_query_id)
                }
            }

        }

    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // An empty queryStr means there is no query to resume, so the whole activity is
                // restarted instead.
                if (queryStr.isNotEmpty()) {
                    shouldReload = true
                    shouldReloadList = true
                    continueQuery(queryStr)
                } else {
                    restartCurrentActivity()
                }
            }
        }

    private val startForOfferResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            loadAllSKUs()
            if (result.resultCode == Activity.RESULT_OK) {
                // All three extras must be present before the !! reads below. A partial result
                // only keeps the list from reloading.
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

                    // The query is placed 1 s after the loader appears. query_id already holds the
                    // returned SKU.
                    Handler().postDelayed({
                        placeQueryForOffers(query, category)
                    }, 1000)
                } else {
                    shouldReloadList = false
                }
            } else {
                shouldReloadList = false
                // Of these launchers, only this one hides the loader when the screen is cancelled.
                hideLoading()
            }
        }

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

    private val startForHotQuestionResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // This branch also needs HOT_QUESTION_ID. Its condition contains the next one, so
                // it must be tested first or hot questions would go through the offers path.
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
                    // This falls back to 0 when the extra is not an Int.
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

    private val startForResultIdea =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                shouldReloadList = false
                // Only the query text is taken from this result; the message list is not reloaded.
                if (result.data!!.hasExtra("QUERY")) {
                    val query = result.data!!.getStringExtra("QUERY")
                    val isExtended = binding.chkExtendLength.isChecked
                    // If the message panel is already open, it only gets focus and the keyboard;
                    // otherwise it slides up.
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
     * Notification result routing. The first extra present wins, in this order: OPEN_OFFERS,
     * OPEN_SUBSCRIPTION, OPEN_COSMIC_INSIGHTS, OPEN_HOROSCOPE, OPEN_TRANSITS. With none of them,
     * the query panel slides up.
     */
    private var startForResultNotif =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            loadAllSKUs()
            if (result.resultCode == Activity.RESULT_OK) {
                if ((result.data != null && result.data!!.hasExtra("OPEN_OFFERS"))) {
                    // query_id is cleared so no earlier SKU carries into the offers flow. The
                    // offers result sets its own.
                    query_id = ""
                    startForOfferResult.launch(Intent(this, OffersActivity::class.java))
                    overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
                } else {
                    if ((result.data != null && result.data!!.hasExtra("OPEN_SUBSCRIPTION"))) {
                        // Subscribed users get the info screen without a result callback. Everyone
                        // else goes through startForSubscriptionResult.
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
    val viewModel: QueryViewModel by viewModels()
    private var queryStr: String = ""
    private var mService: BillingClientService? = null
    private var billingClient: BillingClient? = null
    /**
     * -1 means no query has been selected.
     */
    private var selected_query_id: Int = -1

    /** Callbacks for binding to [BillingClientService]. */
    private val mConnection = object : ServiceConnection {

        override fun onServiceConnected(className: ComponentName,
                                        service: IBinder
        ) {
            // Bound to the billing service: keep its instance and its billing client
            val binder = service as BillingClientService.LocalBinder
            mService = binder.getService()
            // mService was assigned on the line above, so the !! cannot fail here.
            billingClient = mService!!.getBillingClientInstance()
            setPurchaseListener(this@MainActivityNew)
            // SKU, subscription and history loads need a saved auth token. checkIntent runs either
            // way and comes last, after the billing client is in place.
            val savedToken = PreferencesHelper.getPreferences().getString("auth_token", "")
            if (!savedToken.equals("")) {
                loadAllSKUs()
                loadAllSubsSKUs()
                checkPurchaseHistory()
            }
            checkIntent()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            mService = null
        }
    }

    private val requestPermissionLauncher =
        registerForActivityResult(
                ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                // The preference records the outcome of the latest permission request.
                PreferencesHelper.getPreferences().edit().putBoolean("_is_notification_allowed", true).apply()
            } else {

                // The explanatory dialog appears only on the first denial in this activity
                // instance. Later denials only show the toast.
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

}
