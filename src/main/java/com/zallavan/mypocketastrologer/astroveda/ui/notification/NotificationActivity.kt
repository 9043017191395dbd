package com.zallavan.mypocketastrologer.astroveda.ui.notification

import android.app.Activity
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zallavan.mypocketastrologer.astroveda.AstrovedaApplication
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityNotificationBinding
import com.zallavan.mypocketastrologer.astroveda.ui.birthdayPuja.BirthdayPujaActivity
import com.zallavan.mypocketastrologer.astroveda.ui.chakrahealing.ChakraHealingActivity
import com.zallavan.mypocketastrologer.astroveda.ui.feedback.FeedbackActivity
import com.zallavan.mypocketastrologer.astroveda.ui.navagrahaPuja.NavagrahaPujaActivity
import com.zallavan.mypocketastrologer.astroveda.ui.offers.BirthTimeRectificationActivity
import com.zallavan.mypocketastrologer.astroveda.ui.quote.QuoteActivity
import com.zallavan.mypocketastrologer.astroveda.ui.romancecompatibility.RomanceCompatibilityActivity
import com.zallavan.mypocketastrologer.astroveda.ui.vedicMantra.VedicMantraActivity
import com.zallavan.mypocketastrologer.astroveda.utils.AppUtils
import dagger.hilt.android.AndroidEntryPoint

/**
 * Implements OnAskGuruClicked so NotificationAdapter rows can report a close request (onClicked)
 * or a deep link (openScreen) back to this activity.
 */
@AndroidEntryPoint(BaseActivity::class)
class NotificationActivity :
    Hilt_NotificationActivity<ActivityNotificationBinding, NotificationViewModel>(), OnAskGuruClicked {
    /**
     * Null until the first Success state arrives. onResume also uses this null check to decide
     * whether notifications still need fetching, so coming back to the screen does not request
     * them again once a list is shown.
     */
    private var notificationListAdapter: NotificationAdapter? = null
    private var reviewAdapter: ReviewAdapter? = null
    private lateinit var mNotificationLayoutManager: LinearLayoutManager
    private lateinit var mReviewLayoutManager: LinearLayoutManager
    /**
     * The viewModels() delegate ties the view model to this activity, so its state and LiveData
     * outlive configuration changes.
     */
    override val viewModel: NotificationViewModel by viewModels()

    /**
     * Each call inflates a new binding.
     */
    override fun getViewBinding(): ActivityNotificationBinding =
        ActivityNotificationBinding.inflate(layoutInflater)

    /**
     * Runs the one-time view setup. Titles and which panel is visible are left to onResume,
     * because they depend on login state that can change while the activity is stopped.
     */
    override fun onObserve() {
        setSupportActionBar(binding.toolbar)

        // Enable Title in Toolbar
        supportActionBar!!.setDisplayShowTitleEnabled(true)

        // Show the title in the collapsing toolbar
        binding.collapsingToolbar.isTitleEnabled = true
        mNotificationLayoutManager = LinearLayoutManager(this)
        mReviewLayoutManager = LinearLayoutManager(this)
        binding.rvNotification.layoutManager = mNotificationLayoutManager
        binding.rvReviews.layoutManager = mReviewLayoutManager
        // Registers the state observer; the adapter is created or refreshed there, not here.
        observeApiData()
        // Close and back both finish with the same slide-down exit animation.
        binding.imgClose.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
        }
        binding.imgCallCenter.setOnClickListener {
            startActivity(
                Intent(
                    this@NotificationActivity,
                    FeedbackActivity::class.java
                )
            )
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
    }

    /**
     * Runs on every start, so coming back from the system notification settings re-reads the
     * permission and updates the stored flag.
     */
    override fun onStart() {
        super.onStart()
        // A non-empty stored auth_token is treated as signed in, and only then is the permission
        // checked.
        if (PreferencesHelper.getPreferences().getString("auth_token", "") != "") {
            checkNotificationInfo()
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged-in users with a profile see their notifications, everyone else sees reviews
        if (PreferencesHelper.getPreferences().getString("auth_token", "") != "" &&
            !PreferencesHelper.getPreferences()
                .getBoolean("_profile_without_login_signup", false)
        ) {
            supportActionBar!!.title = resources.getString(R.string.notifications)
            binding.collapsingToolbar.title = resources.getString(R.string.notifications)
            binding.rlNotification.visibility = View.VISIBLE
            binding.rlReviews.visibility = View.GONE
            // Skips the request when an adapter already exists. For example, a second resume after
            // notifications have loaded leaves the current list as it is.
            if (notificationListAdapter == null) {
                viewModel.getNotifications()
            }
        } else {
            supportActionBar!!.title =
                resources.getString(R.string.testimonials_amp_reviews)
            binding.collapsingToolbar.title =
                resources.getString(R.string.testimonials_amp_reviews)
            binding.rlNotification.visibility = View.GONE
            binding.rlReviews.visibility = View.VISIBLE
            // The reviews list is rebuilt on every resume in this branch, including after
            // returning from another screen.
            loadUserReview()
        }
    }

    private fun observeApiData() {
        // Observing with this activity as the lifecycle owner delivers states only while it is at
        // least started, and removes the observer on destroy.
        viewModel.uiState().observe(this) { it ->
            when (it) {
                is NotificationState.LoadingNotification -> {
                    showLoading()
                }

                is NotificationState.Error -> {
                    hideLoading()
                }

                is NotificationState.Success -> {
                    hideLoading()
                    // The first Success builds and attaches the adapter. Later Success states pass
                    // the new messages to the same adapter, so the view keeps its adapter
                    // instance.
                    if (notificationListAdapter == null) {
                        notificationListAdapter =
                            NotificationAdapter(this, it.userModel.messages!!, this)
                        binding.rvNotification.adapter = notificationListAdapter
                    } else {
                        notificationListAdapter?.updateData(it.userModel.messages!!)
                    }
                }
            }
        }
    }

    /**
     * Builds a new adapter from AppUtils.getReviewList() and a new layout manager on each call,
     * then scrolls back to the first review.
     */
    private fun loadUserReview() {
        val reviewAdapter = ReviewAdapter(
            this,
            AppUtils.getReviewList()
        )
        binding.rlReviews.visibility = View.VISIBLE
        binding.rvReviews.layoutManager = LinearLayoutManager(this)
        binding.rvReviews.adapter = reviewAdapter
        binding.rvReviews.smoothScrollToPosition(0)
    }

    /**
     * Finishes with RESULT_OK but no data Intent, so the caller receives none of the OPEN_* extras
     * that openScreen sets.
     */
    override fun onClicked() {
        setResult(Activity.RESULT_OK)
        finish()
        overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
    }

    override fun openScreen(url: String) {
        when (url) {
            "astroveda://birthtimerectification" -> {
                val intent =
                    Intent(this@NotificationActivity, BirthTimeRectificationActivity::class.java)
                // Assigning flags replaces any flags already set. FLAG_ACTIVITY_SINGLE_TOP reuses
                // the target activity if it is already on top of the task instead of stacking a
                // second copy.
                intent.flags = FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)

                finish()
                overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
            }

            "astroveda://birthdaypuja" -> {
                startActivity(
                    Intent(
                        this@NotificationActivity,
                        BirthdayPujaActivity::class.java
                    )
                )
                finish()
                overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
            }

            "astroveda://navagrahapuja" -> {
                val intent = Intent(this@NotificationActivity, NavagrahaPujaActivity::class.java)
                intent.flags = FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
                finish()
                overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
            }

            "astroveda://personalizedvedicmantra" -> {
                val intent = Intent(this@NotificationActivity, VedicMantraActivity::class.java)
                intent.flags = FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
                finish()
                overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
            }

            "astroveda://romancecompatibility" -> {
                val intent =
                    Intent(this@NotificationActivity, RomanceCompatibilityActivity::class.java)
                intent.flags = FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)

                finish()
                overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
            }

            "astroveda://chakrahealing" -> {
                val intent =
                    Intent(this@NotificationActivity, ChakraHealingActivity::class.java)
                intent.flags = FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)

                finish()
                overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
            }

            "astroveda://writesomething" -> {
                startActivity(
                    Intent(
                        this@NotificationActivity,
                        FeedbackActivity::class.java
                    )
                )
                finish()
                overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
            }

            "astroveda://quote" -> {
                startActivity(
                    Intent(
                        this@NotificationActivity,
                        QuoteActivity::class.java
                    )
                )
                finish()
                overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
            }

            "astroveda://subscription" -> {
                // The screens reached through result extras are handled by the caller, so each of
                // these cases only sets the result and finishes.
                val dataIntent = Intent()
                dataIntent.putExtra("OPEN_SUBSCRIPTION", true)
                setResult(Activity.RESULT_OK, dataIntent)
                finish()
                overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
            }

            "astroveda://transits" -> {
                val dataIntent = Intent()
                dataIntent.putExtra("OPEN_TRANSITS", true)
                setResult(Activity.RESULT_OK, dataIntent)
                finish()
                overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
            }

            "astroveda://horoscope" -> {
                val dataIntent = Intent()
                dataIntent.putExtra("OPEN_HOROSCOPE", true)
                setResult(Activity.RESULT_OK, dataIntent)
                finish()
                overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
            }

            "astroveda://askguru" -> {
                val dataIntent = Intent()
                dataIntent.putExtra("OPEN_WRITE_QUERY", true)
                setResult(Activity.RESULT_OK, dataIntent)
                finish()
                overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
            }

            "astroveda://offers" -> {
                val dataIntent = Intent()
                dataIntent.putExtra("OPEN_OFFERS", true)
                setResult(Activity.RESULT_OK, dataIntent)
                finish()
                overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
            }

            "astroveda://cosmicinsights" -> {
                val dataIntent = Intent()
                dataIntent.putExtra("OPEN_COSMIC_INSIGHTS", true)
                setResult(Activity.RESULT_OK, dataIntent)
                finish()
                overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
            }
        }
    }

    /**
     * Records whether notifications are enabled under _is_notification_allowed each time it runs.
     * The prompt appears only when they are disabled and the application-wide flag still allows
     * it.
     */
    private fun checkNotificationInfo() {
        if (PreferencesHelper.getPreferences().getString("auth_token", "") != "") {
            if (AppUtils.isNotificationEnabled(this)) {
                val editor = PreferencesHelper.getPreferences().edit()
                editor.putBoolean("_is_notification_allowed", true)
                editor.apply()
            } else {
                val editor = PreferencesHelper.getPreferences().edit()
                editor.putBoolean("_is_notification_allowed", false)
                editor.apply()
                // This flag lives on AstrovedaApplication, not in preferences. Once the dialog's
                // close button clears it, this check stays false until something sets it again.
                if (AstrovedaApplication.shouldShowNotificationEnableInNotification)
                    showNotificationEnableDialog()
            }
        }
    }

    /**
     * The layout allow_notification_pop_up must contain ic_close and btn_allow, because both
     * lookups are asserted non-null.
     */
    private fun showNotificationEnableDialog() {
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialogThemeDarkBg)
        dialog.setContentView(R.layout.allow_notification_pop_up)
        val closeButton: ImageView = dialog.findViewById(R.id.ic_close)!!
        val allowButton: Button = dialog.findViewById(R.id.btn_allow)!!
        closeButton.setOnClickListener {
            AstrovedaApplication.shouldShowNotificationEnableInNotification = false
            dialog.dismiss()
        }
        // Stores _is_notification_permission_asked before opening the settings screen. Allow
        // leaves the application flag set, so if notifications are still off when the user comes
        // back, onStart shows the dialog again.
        allowButton.setOnClickListener {
            val editor = PreferencesHelper.getPreferences().edit()
            editor.putBoolean("_is_notification_permission_asked", true)
            editor.apply()
            openSetting()
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun networkConnected() {
    }

    override fun tryAgain() {
    }

    /**
     * Opens the system notification settings for this app through AppUtils. The dialog's allow
     * button calls it.
     */
    fun openSetting() {
        AppUtils.openNotificationSettings(this@NotificationActivity)
    }
}
