package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityHomeBinding
import com.zallavan.mypocketastrologer.astroveda.ui.birthdayPuja.BirthdayPujaActivity
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.adapter.OnQuerySelectionListener
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryViewModel
import com.zallavan.mypocketastrologer.astroveda.ui.dreamInterpretation.DreamInterpretationActivity
import com.zallavan.mypocketastrologer.astroveda.ui.horoscope.dailyHoroscope.DailyHoroscopeActivity
import com.zallavan.mypocketastrologer.astroveda.ui.hotQuestions.HotQuestionActivity
import com.zallavan.mypocketastrologer.astroveda.ui.notification.NotificationActivity
import com.zallavan.mypocketastrologer.astroveda.ui.offers.OffersActivity
import com.zallavan.mypocketastrologer.astroveda.ui.quote.QuoteActivity
import com.zallavan.mypocketastrologer.astroveda.ui.service.PurchaseResponseListener
import com.zallavan.mypocketastrologer.astroveda.ui.splash.OnInAppRespondListener
import com.zallavan.mypocketastrologer.astroveda.ui.transits.TransitsActivity
import com.zallavan.mypocketastrologer.astroveda.utils.AppUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivityNew : BaseActivity<ActivityHomeBinding, QueryViewModel>(), OnQuerySelectionListener,
    PurchaseResponseListener, OnInAppRespondListener {

    /**
     * Held only in memory, so it resets when the activity is recreated. Across launches, only the
     * stored "_is_notification_permission_asked" flag keeps the dialog from coming back.
     */
    private var isNotificationPopupShown = false
    private lateinit var startForOfferResult: ActivityResultLauncher<Intent>
    private lateinit var startForTransitResult: ActivityResultLauncher<Intent>
    private lateinit var startForHotQuestionResult: ActivityResultLauncher<Intent>
    private var startForResultHoroscope: ActivityResultLauncher<Intent>? = null
    private var startForResultNotif: ActivityResultLauncher<Intent>? = null

    /**
     * Keeps "_is_notification_allowed" in preferences in step with the system state, then
     * refreshes the banner. Every branch ends in manageNotificationBanner() or the enable dialog.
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

                // True only after the user has denied the permission at least once without
                // blocking further prompts, so the permission is recorded as already asked.
                shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) -> {
                    PreferencesHelper.preferences.edit()
                        .putBoolean("_is_notification_allowed", false).apply()
                    PreferencesHelper.preferences.edit()
                        .putBoolean("_is_notification_permission_asked", true).apply()
                    manageNotificationBanner()

                }

                else -> {
                    // This branch covers both "never asked" and "denied for good", which the
                    // system reports the same way; the stored flag tells them apart.
                    val isAskedNotificationPermission =
                        PreferencesHelper.preferences.getBoolean(
                            "_is_notification_permission_asked",
                            false
                        )
                    if (!isAskedNotificationPermission) {
                        // Guards against opening the dialog again when this check runs more than
                        // once in the same activity instance.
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
            // Below Android 13 there is no runtime prompt, so "_is_notification_permission_asked"
            // is set to true either way and the enable dialog is never shown.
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
     * Each launcher must already be registered before a card is tapped. The lateinit ones throw if
     * unset, and the nullable ones fail at the !! if still null.
     */
    fun handleBottomNavigationClicks(){

        binding.cvDreamInterpretation.setOnClickListener{
            // An empty or missing "auth_token" is treated as signed out. These cards open the
            // sign-in dialog instead of the screen.
            if (PreferencesHelper.preferences.getString("auth_token", "")
                    .equals("")
            ) {
                showSignInSignupDialog()
               return@setOnClickListener
            }
            startForHotQuestionResult.launch(Intent(this@MainActivityNew, DreamInterpretationActivity::class.java))
            // Called right after the launch so the custom slide-up animation applies to that
            // transition.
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
        binding.cvTransit.setOnClickListener {
            startForTransitResult.launch(Intent(this@MainActivityNew, TransitsActivity::class.java))
            this@MainActivityNew.overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        }

        binding.cvBirthday.setOnClickListener {
            startActivity(Intent(this@MainActivityNew, BirthdayPujaActivity::class.java))
            this@MainActivityNew.overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        }

        binding.cvHoroscope.setOnClickListener {
            // The !! throws a NullPointerException if this launcher was never assigned.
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

}
