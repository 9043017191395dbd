package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.zallavan.mypocketastrologer.astroveda.AstrovedaApplication
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityHomeBinding
import com.zallavan.mypocketastrologer.astroveda.model.QueryDetail
import com.zallavan.mypocketastrologer.astroveda.ui.birthdayPuja.BirthdayPujaActivity
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.adapter.OnQuerySelectionListener
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.adapter.QueryAdapterNew
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryViewModel
import com.zallavan.mypocketastrologer.astroveda.ui.feedback.FeedbackActivity
import com.zallavan.mypocketastrologer.astroveda.ui.horoscope.dailyHoroscope.DailyHoroscopeActivity
import com.zallavan.mypocketastrologer.astroveda.ui.navagrahaPuja.NavagrahaPujaActivity
import com.zallavan.mypocketastrologer.astroveda.ui.notification.NotificationActivity
import com.zallavan.mypocketastrologer.astroveda.ui.offers.BirthTimeRectificationActivity
import com.zallavan.mypocketastrologer.astroveda.ui.offers.OffersActivity
import com.zallavan.mypocketastrologer.astroveda.ui.quote.QuoteActivity
import com.zallavan.mypocketastrologer.astroveda.ui.romancecompatibility.RomanceCompatibilityActivity
import com.zallavan.mypocketastrologer.astroveda.ui.service.PurchaseResponseListener
import com.zallavan.mypocketastrologer.astroveda.ui.splash.OnInAppRespondListener
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivityNew : BaseActivity<ActivityHomeBinding, QueryViewModel>(), OnQuerySelectionListener,
    PurchaseResponseListener, OnInAppRespondListener {

    /**
     * These launchers are created as field initializers because registerForActivityResult must be
     * called before the activity reaches STARTED. Their result callbacks are empty, so results
     * from the offers, horoscope and notification screens are ignored.
     */
    private val startForOfferResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    private var startForResultHoroscope: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    private var startForResultNotif: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private lateinit var mQueryAdapter: QueryAdapterNew
    private var billingClient: BillingClient? = null

    private var purchaseHistory = arrayListOf<Purchase>()

    // Shows the notification-enable hint or banner while notifications are off, and removes it once they are allowed.
    private fun manageNotificationBanner() {
        // There are two branches. While notifications are off, a notification footer is added at
        // the top of the list. Once they are allowed, that footer is removed and the static info
        // view is hidden.
        if (!PreferencesHelper["_is_notification_allowed", false]!!) {
            val notificationPermissionAsked = PreferencesHelper["_is_notification_permission_asked", false]!!
            // The hint appears only after the permission prompt has been shown at least once.
            if (notificationPermissionAsked) {
                // Nothing in either branch runs unless auth_token holds a non-empty string.
                if (!PreferencesHelper.preferences.getString("auth_token", "").equals("")) {
                    if (::mQueryAdapter.isInitialized) {
                        if (mQueryAdapter.itemCount > 0) {
                            // A footer is added only when position 0 is not already a notification
                            // footer, so repeated calls never stack duplicates at the top.
                            if (mQueryAdapter.getItemAtPosition(0).isFooter) {
                                if (!mQueryAdapter.getItemAtPosition(0).isNotification) {
                                    if (AstrovedaApplication.shouldShowNotificationEnable()) {
                                        val notificationView = QueryDetail()
                                        notificationView.isFooter = true
                                        notificationView.isNotification = true
                                        mQueryAdapter.addFooterQuery(notificationView)
                                        binding.rvQuery.scrollToPosition(0)
                                    }
                                }
                            } else {
                                if (AstrovedaApplication.shouldShowNotificationEnable()) {
                                    val notificationView = QueryDetail()
                                    notificationView.isFooter = true
                                    notificationView.isNotification = true
                                    mQueryAdapter.addFooterQuery(notificationView)
                                    binding.rvQuery.scrollToPosition(0)
                                }
                            }
                        } else {
                            // With no list items, the static info layout is shown instead of an
                            // adapter row.
                            binding.llNoNotificationEnableInfo.visibility = View.VISIBLE
                        }
                    } else {
                        // This also covers calls made before mQueryAdapter is assigned.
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
                                // Only a notification footer at position 0 is removed. A
                                // notification footer at any other position is left in place.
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

        // The list is cleared before the async query, and the callback refills it with whatever
        // Play Billing returns.
        purchaseHistory.clear()
        // billingClient must be assigned before this runs, or the !! throws.
        billingClient!!.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.SUBS)
                .build()
        ) { billingResult, list ->
            purchaseHistory.addAll(list)
            if (!purchaseHistory.isNullOrEmpty()) {
                purchaseHistory.forEach { it ->
                    if (!it.isAcknowledged) {
                        val purchaseToken = it.purchaseToken
                        // Only the first product id of each purchase is passed on.
                        val selected_sku = it.skus[0]
                        continueSubscribedWithoutQuery(purchaseToken, selected_sku)
                    }
                }
            }
        }
    }

    override fun onResponded(messageId: Int, action: String, action_url: String) {
        viewModel.respondInAppMessage(messageId, action)
        when (action_url) {
            "astroveda://quote" -> {
                val intent = Intent(this, QuoteActivity::class.java)
                startActivity(intent)
                // overridePendingTransition must follow the start call so the bottom-up animation
                // applies to this transition.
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
                // Assigning flags replaces any existing ones. SINGLE_TOP reuses the activity if it
                // is already on top instead of stacking a second copy.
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
