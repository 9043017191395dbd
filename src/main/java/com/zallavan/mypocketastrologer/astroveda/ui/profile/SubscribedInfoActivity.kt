/*
 * Shows a subscription info screen and, for a signed-in user whose profile was created at signup
 * without an email, reveals a connect-email section. onObserve wires up the close and connect
 * buttons. If online, it sets that section's visibility; otherwise it shows the no-internet
 * dialog. networkConnected and tryAgain repeat the same visibility check. Connect opens
 * ConnectEmailActivity through startForResult, and an OK result reopens MainActivityNew with the
 * task cleared.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.profile

import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivitySubscribedAstrovedaGoldBinding
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.ConnectEmailActivity
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.MainActivityNew
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class SubscribedInfoActivity : Hilt_SubscribedInfoActivity<ActivitySubscribedAstrovedaGoldBinding, BirthProfileViewModel>() {

    /**
     * Registered as a field initializer so the launcher exists before the activity starts; any
     * result other than RESULT_OK leaves this screen open unchanged.
     */
    val startForResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                restartCurrentActivity()
            }
        }

    override val viewModel: BirthProfileViewModel by viewModels<BirthProfileViewModel>()


    override fun getViewBinding(): ActivitySubscribedAstrovedaGoldBinding {
        return ActivitySubscribedAstrovedaGoldBinding.inflate(layoutInflater)
    }

    /**
     * llConnect's visibility is only set when auth_token is non-empty; with no token it keeps its
     * layout state.
     */
    override fun onObserve() {
        binding.imgClose.setOnClickListener {
            finish()
            // Runs after finish so the exit plays bottom_down instead of the default transition.
            overridePendingTransition(R.anim.nothing,R.anim.bottom_down)
        }


        if (isInternetAvailable(this)) {
            if (PreferencesHelper.preferences.getString("auth_token", "") != "") {
                if (PreferencesHelper.preferences.getBoolean("_profile_with_signup_no_email", false)) {
                    binding.llConnect.isVisible = true
                }else{
                    binding.llConnect.isVisible = false
                }
            }
        }else{
            showNoInternetDialog()
            // Only this first pass calls checkInternet; tryAgain only shows the dialog again.
            checkInternet()
        }

        binding.btnConnect.setOnClickListener {
            showConnectEmail()
        }
    }

    /**
     * Uses the same token and no-email flags as onObserve but skips the connectivity test.
     */
    override fun networkConnected() {
        if (PreferencesHelper.preferences.getString("auth_token", "") != "") {
            if (PreferencesHelper.preferences.getBoolean("_profile_with_signup_no_email", false)) {
                binding.llConnect.isVisible = true
            }else{
                binding.llConnect.isVisible = false
            }
        }
    }

    override fun tryAgain() {
        if (isInternetAvailable(this)) {
            if (PreferencesHelper.preferences.getString("auth_token", "") != "") {
                if (PreferencesHelper.preferences.getBoolean("_profile_with_signup_no_email", false)) {
                    binding.llConnect.isVisible = true
                }else{
                    binding.llConnect.isVisible = false
                }
            }
        }else{
            showNoInternetDialog()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.nothing,R.anim.bottom_down)
    }

    private fun showConnectEmail(){
        val intent = Intent(this, ConnectEmailActivity::class.java)
        startForResult.launch(intent)
        // Called right after launch so ConnectEmailActivity slides up over this screen.
        overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
    }

    /**
     * finishAffinity closes this activity and those below it in the task, so MainActivityNew
     * becomes the only screen left after the email is connected.
     */
    private fun restartCurrentActivity() {
        val intent = Intent(this, MainActivityNew::class.java)
        startActivity(intent)
        finishAffinity()
    }
}
