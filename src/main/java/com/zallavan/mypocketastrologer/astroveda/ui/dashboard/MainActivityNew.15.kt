package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityHomeBinding
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.CompleteBirthProfileActivity
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.ConnectEmailActivity
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.LoginActivity
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.adapter.OnQuerySelectionListener
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryViewModel
import com.zallavan.mypocketastrologer.astroveda.ui.feedback.FeedbackActivity
import com.zallavan.mypocketastrologer.astroveda.ui.service.PurchaseResponseListener
import com.zallavan.mypocketastrologer.astroveda.ui.splash.OnInAppRespondListener
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

/**
 * Home screen that loads the profile, pages through query history and reports purchase results
 * through the listener interfaces it implements.
 */
@AndroidEntryPoint
class MainActivityNew :
    Hilt_MainActivityNew<ActivityHomeBinding, QueryViewModel>(),
    OnQuerySelectionListener, PurchaseResponseListener, OnInAppRespondListener {

    /**
     * History paging state; both values return to their start (1 and 0) whenever the list must
     * reload from the top.
     */
    private var page = 1
    private var pagePerCount = 0

    private var isSubscribed: Boolean = false
    private var shouldReload = false
    private var isPrevouslyHistoryCalled = false

    /**
     * Set just before each profile request to record which kind of request was made, view-only or
     * full.
     */
    var updateViewOnly = false

    /**
     * Results from the launched screens are ignored; this launcher only starts them.
     */
    private val startForResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }


    private fun checkProfile() {
        // An empty string means no cached profile. A non-empty value must be JSON that Gson can
        // map to ProfileData.
        if (PreferencesHelper.preferences.getString("_profile_data", "")!!.isNotEmpty()) {
            val profileData: ProfileData =
                Gson().fromJson(
                    PreferencesHelper.preferences.getString(
                        "_profile_data",
                        ""
                    ), ProfileData::class.java
                )
            // Case-sensitive match, so only the exact value "subscribed" counts.
            isSubscribed = profileData.customer_type == "subscribed"
            // With a cached profile but no auth token, nothing is requested.
            if (PreferencesHelper.preferences.getString("auth_token", "") != "") {
                val isProfileWithEmailSignup =
                    PreferencesHelper.preferences.getBoolean(
                        "_profile_with_signup_no_email",
                        false
                    )
                if (isProfileWithEmailSignup) {
                    // With no credits and no queries left, the view-only profile is loaded if the
                    // local query count is at least 1 or the duplication flag is critical.
                    // Otherwise the login/signup prompt is shown.
                    if (profileData.query_credit == 0 && profileData.query_count == 0) {
                        if (PreferencesHelper.preferences.getInt("_query_count", 0) >= 1) {
                            setUpList()
                            updateViewOnly = true
                            viewModel.getViewOnlyProfile()
                            return
                        }
                        // Locale.ROOT keeps the lowercasing from depending on the device language.
                        if (profileData.duplication_flag != null && profileData.duplication_flag!!.toLowerCase(
                                Locale.ROOT
                            ) == "critical"
                        ) {
                            setUpList()
                            updateViewOnly = true
                            viewModel.getViewOnlyProfile()
                            return
                        }
                        // The 3000 ms delayed full-profile request does not stop this path.
                        // Execution falls through to the view-only request below, so both requests
                        // run: view-only now and full about 3 s later.
                        Handler(Looper.getMainLooper()).postDelayed({
                            updateViewOnly = false
                            viewModel.getProfile()
                        }, 3000)

                        // Only the login/signup banner stays visible; the other info banners are
                        // hidden.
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
                updateViewOnly = true
                viewModel.getViewOnlyProfile()
            }
        } else if (PreferencesHelper.preferences.getString("auth_token", "") != "") {
            updateViewOnly = false
            viewModel.getProfile()
        }
    }

    private fun showSendFeedbackDialog() {
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialogThemeDarkBg)
        dialog.setContentView(R.layout.query_feedback_popup)

        // These views must exist in the layout, or the !! throws.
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
            // Called right after launch so the bottom-up animation applies to that transition.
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
        // Clears the sent query and reloads history from page 1 so the new query appears first.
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

        // A local count above 1 gets the 2-hour message. A count of 0 or 1 gets the 6-hour message
        // with the offer to ask another.
        if (PreferencesHelper.preferences.getInt("_query_count", 0) > 1 ){
            tvDesc.text =  "Your query has been sent to your dedicated Guru and will be answered in 2 hours."
        }else{
            tvDesc.text =  "Your query has been sent to your dedicated Guru and will be answered in 6 hours.\n\nWould you like to ask another query and get both answers within 2 hours?"
        }

        btnAskAnother.visibility = View.VISIBLE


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

        // Showing a dialog on a finishing activity can fail because its window is going away.
        if (!isFinishing) {
            dialog.show()
        }
    }

    private fun showQueryPendingDialog() {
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
            // The flag is set before the retry so checkPurchaseHistory runs with it already true.
            isPrevouslyHistoryCalled = true
            checkPurchaseHistory()
        }

        if (!isDestroyed) {
            dialog.show()
        }
    }

}
