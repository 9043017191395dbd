/*
 * Signs a user in with email and password, then caches what the server returns for the account and
 * profile before closing with RESULT_OK. A tap on the sign-in button runs isValid, then
 * continueLogin, which sends the request through the view model either at once or after
 * getFCMtoken fetches a push token. The uiState observer then drives the rest: a LoginSuccess
 * state runs loginSuccess, which asks for the profile, and a ProfileSuccess state runs
 * profileSuccess, which schedules the close. Most results are kept in the shared preferences, and
 * the cached "_fcm_token" lets later logins skip the token fetch.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile

import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.util.Patterns
import android.widget.Toast
import androidx.activity.viewModels
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.zallavan.mypocketastrologer.astroveda.AstrovedaApplication
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.base.session.SessionManager
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivitySignInPageBinding
import com.zallavan.mypocketastrologer.astroveda.model.LogInRequest
import com.zallavan.mypocketastrologer.astroveda.model.LogInResponse
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData
import com.zallavan.mypocketastrologer.astroveda.utils.DeviceUtil
import dagger.hilt.android.AndroidEntryPoint
import es.dmoral.toasty.Toasty

@AndroidEntryPoint(BaseActivity::class)
class LoginActivity : Hilt_LoginActivity<ActivitySignInPageBinding, CompleteBirthProfileViewModel>() {
    override val viewModel: CompleteBirthProfileViewModel by viewModels()
    /**
     * Holds the text of the last failed check in isValid, and the click handler reads it straight
     * after that call returns false.
     */
    private var message: String = ""

    override fun getViewBinding() = ActivitySignInPageBinding.inflate(layoutInflater)

    override fun networkConnected() {

    }

    /**
     * observeApiData runs before any listener is attached, so every state the view model posts
     * after a tap has a receiver.
     */
    override fun onObserve() {
        observeApiData()
        binding.btnSignIn.setOnClickListener {
            // The button stays disabled until validation fails, the token fetch fails, or the view
            // model reports success or an error, which blocks duplicate submissions.
            showLoading()
            binding.btnSignIn.isEnabled = false
            hideKeyboard()
            if(isValid()){
                continueLogin()
            } else {
                hideLoading()
                binding.btnSignIn.isEnabled = true
                Toasty.error(this, message, Toast.LENGTH_SHORT).show()
            }
        }

        // Closes with a slide-down animation and sets no result.
        binding.icBack.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
        }

        binding.tvForgetPassword.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.horoscope-portal.example/forgot-password")))
        }

        // Connectivity is checked only once here, when the listeners are set up, not before each
        // tap.
        if (!isInternetAvailable(this)) {
            showNoInternetDialog()
            checkInternet()
        }
    }

    override fun tryAgain() {
        if (!isInternetAvailable(this)) {
            showNoInternetDialog()
        }
    }

    fun isValid(): Boolean {
        val email = binding.edtEmail.text.toString()
        val password = binding.edtPassword.text.toString()
        if (email.trim().isEmpty()) {
            message = getString(R.string.empty_email)
            return false
        } else if (password.trim().isEmpty()) {
            message = getString(R.string.empty_password)
            return false
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            message = getString(R.string.invalid_email)
            return false
        } else if (password.trim().length < 6) {
            message = getString(R.string.password_min_length)
            return false
        }
        return true
    }

    private fun continueLogin() {
        binding.edtEmail.clearFocus()
        binding.edtPassword.clearFocus()
        val logInRequest = LogInRequest()
        logInRequest.device_id = DeviceUtil.getUniqueId(this)
        logInRequest.device_type = "android"
        // The email is trimmed and lowercased, but the password is sent exactly as typed,
        // untrimmed, even though isValid measured its trimmed length.
        logInRequest.email = binding.edtEmail.text.toString().trim().lowercase()
        logInRequest.password = binding.edtPassword.text.toString()
        // An empty cached value means no token is stored yet. In that case the request is sent
        // only from inside the token callback, once notification_token has been filled in.
        if (PreferencesHelper.getPreferences()
                .getString("_fcm_token", "") == ""
        ) {
            getFCMtoken(logInRequest)
        } else {
            logInRequest.notification_token =
                PreferencesHelper.getPreferences().getString("_fcm_token", "")
            viewModel.doLogin(logInRequest)
        }
    }

    fun getFCMtoken(logInRequest: LogInRequest) {
        // The token arrives asynchronously. On failure, the loading indicator is hidden and the
        // button re-enabled; a snackbar appears only if the exception has a localized message.
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    hideLoading()
                    binding.btnSignIn.isEnabled = true
                    task.exception?.localizedMessage?.let { showSnackBar(it) }
                    return@OnCompleteListener
                }
                // Get new FCM registration token
                val token = task.result!!
                Log.d("FCM TOKEN", getString(R.string.fcm_token, token))
                // Caching the token lets later logins take the direct branch in continueLogin.
                PreferencesHelper.getPreferences()
                    .edit()
                    .putString("_fcm_token", token)
                    .apply()
                logInRequest.notification_token = token
                viewModel.doLogin(logInRequest)
            })
    }

    private fun observeApiData() {
        // The observer is bound to this activity's lifecycle. Only the LoginSuccess,
        // ProfileSuccess and Error states touch the loading indicator and the button.
        viewModel.uiState().observe(this) { state ->
            when (state) {
                is LoginState.LoginSuccess -> {
                    hideLoading()
                    binding.btnSignIn.isEnabled = true
                    // The SKU list request runs alongside the profile flow, and its result only
                    // lands in the application-wide field.
                    viewModel.getSkuList()
                    loginSuccess(state.response)
                }
                is LoginState.ProfileSuccess -> {
                    hideLoading()
                    binding.btnSignIn.isEnabled = true
                    profileSuccess(state.response)
                }
                is LoginState.Error -> {
                    hideLoading()
                    binding.btnSignIn.isEnabled = true
                    showSnackBar(state.message)
                }

                is LoginState.SKUListSuccess -> { AstrovedaApplication.skuListResponse = state.userModel }
                else -> {}
            }
        }
    }

    /**
     * Shows a long-duration snackbar with a red background and white text, used for both token
     * failures and view model errors.
     */
    private fun showSnackBar(message: String){
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
            .setBackgroundTint(resources.getColor(R.color.red))
            .setTextColor(resources.getColor(R.color.white))
            .show()
    }

    /**
     * Each value is written with its own apply call. The two profile flags are reset to false, and
     * "_is_fcm_token_send" is marked true.
     */
    fun loginSuccess(response: LogInResponse) {
        PreferencesHelper.getPreferences()
            .edit()
            .putString("auth_token", response.meta!!.access_token)
            .apply()
        PreferencesHelper.getPreferences()
            .edit()
            .putBoolean("_is_active", response.active)
            .apply()
        PreferencesHelper.getPreferences()
            .edit()
            .putInt("_query_credit", response.query_credit)
            .apply()
        PreferencesHelper.getPreferences()
            .edit()
            .putBoolean("_is_fcm_token_send", true)
            .apply()
        PreferencesHelper.getPreferences()
            .edit()
            .putBoolean("_profile_without_login_signup", false)
            .apply()
        PreferencesHelper.getPreferences()
            .edit()
            .putBoolean("_profile_with_signup_no_email", false)
            .apply()
        if (response.zodiac != null) {
            PreferencesHelper.getPreferences()
                .edit()
                .putInt("_zodiac_id", response.zodiac!!.id)
                .apply()
        }
        // An inactive account skips the profile fetch and is handed to
        // SessionManager.userBlocked(). The button was already re-enabled by the observer.
        if (response.active) {
            viewModel.getProfile()
        } else {
            SessionManager.userBlocked()
        }
    }

    /**
     * Stores the credit count, the free-query flag, the serialized profile, the active state, the
     * zodiac id and the display name.
     */
    private fun profileSuccess(profileData: ProfileData) {
        PreferencesHelper.getPreferences()
            .edit()
            .putInt("_query_credit", profileData.query_credit)
            .apply()

        // The free-query flag is true only when credit is exactly 1, the query count is 0, and the
        // duplication flag is absent or not "critical" in any letter case. Example: credit 1,
        // count 0 and flag "Critical" lowercase to "critical", so the flag is false; credit 2 with
        // count 0 also gives false.
        if (profileData.query_credit == 1 &&
            profileData.query_count == 0
        ) {
            if (profileData.duplication_flag != null && profileData.duplication_flag!!.lowercase() == "critical") {
                PreferencesHelper.getPreferences()
                    .edit()
                    .putBoolean("_is_free_query_added", false)
                    .apply()
            } else {
                PreferencesHelper.getPreferences()
                    .edit()
                    .putBoolean("_is_free_query_added", true)
                    .apply()
            }
        } else {
            PreferencesHelper.getPreferences()
                .edit()
                .putBoolean("_is_free_query_added", false)
                .apply()
        }

        // The whole profile is stored as one Gson JSON string under "_profile_data".
        PreferencesHelper.getPreferences()
            .edit()
            .putString("_profile_data", Gson().toJson(profileData))
            .apply()
        PreferencesHelper.getPreferences()
            .edit()
            .putBoolean("_is_active", profileData.active)
            .apply()
        if (profileData.zodiac != null) {
            PreferencesHelper.getPreferences()
                .edit()
                .putInt("_zodiac_id", profileData.zodiac!!.id)
                .apply()
        }
        PreferencesHelper.getPreferences()
            .edit()
            .putString("_user_name", (profileData.first_name + " " + profileData.last_name))
            .apply()
        // The indicator is shown again so it covers the 1500 ms wait, and restartCurrentActivity
        // hides it.
        showLoading()
        val handler = Handler()
        handler.postDelayed({ restartCurrentActivity() }, 1500)
    }

    /**
     * Finishes this activity rather than relaunching it, returning RESULT_OK to the caller with
     * the same slide-down animation as the back button.
     */
    private fun restartCurrentActivity() {
        hideLoading()
        setResult(RESULT_OK)
        finish()
        overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
    }

}
