/*
 * Lets a user link an email and password to their account: the save button validates the three
 * fields, and only valid input is sent as a link request through the shared view model. Results
 * come back through the view model's uiState, which is observed from onObserve. A login success
 * stores account flags and, for an active account, asks for the profile. The profile reply is then
 * saved to preferences and the screen closes with RESULT_OK. The message field is the only state
 * shared between methods: isValid writes it and the save handler reads it.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile

import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import android.util.Patterns
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.base.session.SessionManager
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityConnectEmailBinding
import com.zallavan.mypocketastrologer.astroveda.model.LinkEmailRequest
import com.zallavan.mypocketastrologer.astroveda.model.LogInResponse
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData
import dagger.hilt.android.AndroidEntryPoint
import es.dmoral.toasty.Toasty
import java.util.Locale

@AndroidEntryPoint(BaseActivity::class)
class ConnectEmailActivity() : Hilt_ConnectEmailActivity<ActivityConnectEmailBinding, CompleteBirthProfileViewModel>()  {

    /**
     * Obtained with viewModels(), so the instance belongs to this activity; both the link and
     * profile requests go through it and report back via uiState.
     */
    override val viewModel: CompleteBirthProfileViewModel by viewModels()
    /**
     * Holds the text of the check that failed most recently in isValid, and stays empty until a
     * check fails.
     */
    private var message: String = ""


    override fun getViewBinding(): ActivityConnectEmailBinding {
        return ActivityConnectEmailBinding.inflate(layoutInflater)
    }

    override fun onObserve() {

        // Closing plays the same bottom_down exit animation used after a successful profile load.
        binding.icBack.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
        }


        binding.tvSave.setOnClickListener {

            // isValid must run before the toast because it is what fills message; on success
            // nothing is shown here and the outcome arrives through the observer.
            if (isValid()) {
                continueLink()
            } else {
                Toasty.error(this, message, Toast.LENGTH_SHORT).show()
            }
        }

        // The observer is registered once with this activity as lifecycle owner, so states are
        // delivered only while the activity is active.
        observeApiData()

        // When there is no connection at start, the dialog is shown and checkInternet is called;
        // tryAgain shows the dialog again while still offline.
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

    override fun networkConnected() {

    }

    /**
     * Checks run in a fixed order and stop at the first failure: email, password and confirmation
     * non-empty, email pattern, password length, confirmation length, then equality. Emptiness and
     * length use trimmed text but equality compares the raw text, so "abc123" and "abc123 " pass
     * both length checks and then fail with password_not_match, while " abc12 " trims to 5
     * characters and fails with password_min_length.
     */
    fun isValid(): Boolean {
        val email = binding.etEmail.text.toString()
        val password = binding.tvPassword.text.toString()
        val confirm = binding.tvPasswordConfirm.text.toString()

        if (email.trim().isNotEmpty()) {

            if (password.trim().isNotEmpty()) {

                if (confirm.trim().isNotEmpty()) {

                    if (Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {

                        if (password.trim().length >= 6) {

                            if (confirm.trim().length >= 6) {

                                if (password.equals(confirm)) {
                                    return true

                                } else {
                                    message = getString(R.string.password_not_match)
                                    return false
                                }

                            } else {
                                message = getString(R.string.password_min_length)
                                return false
                            }

                        } else {
                            message = getString(R.string.password_min_length)
                            return false
                        }

                    } else {
                        message = getString(R.string.invalid_email)
                        return false
                    }

                } else {
                    message = getString(R.string.empty_confirm_password)
                    return false
                }

            } else {
                message = getString(R.string.empty_password)
                return false
            }

        } else {
            message = getString(R.string.empty_email)
            return false
        }

    }

    private fun continueLink() {
        val linkEmailRequest = LinkEmailRequest()
        // The email is trimmed and lowercased with the root locale before sending.
        linkEmailRequest.email =
            binding.etEmail.text.toString().trim().lowercase(Locale.ROOT)
        // The password is sent as typed, the same value isValid compared with the confirmation.
        linkEmailRequest.password = binding.tvPassword.text.toString()
        viewModel.linkEmail(linkEmailRequest)
    }

    private fun observeApiData() {
        // Only the three listed states are handled; any other state is ignored.
        viewModel.uiState().observe(this, Observer { it ->
            when (it) {

                is LoginState.LoginSuccess -> {
                    loginSuccess(it.response)
                }

                is LoginState.Error -> {
                    Toasty.error(this, it.message, Toast.LENGTH_SHORT).show()
                }

                is LoginState.ProfileSuccess -> {
                    profileSuccess(it.response)
                }

                else -> {

                }
            }
        })
    }

    /**
     * Each value is written with its own edit and apply. Both profile status flags are cleared
     * here and the token flag is set to true.
     */
    fun loginSuccess(response: LogInResponse) {
        PreferencesHelper.getPreferences().edit().putBoolean("_is_active", response.active).apply()
        PreferencesHelper.getPreferences().edit()
            .putInt("_query_credit", response.query_credit).apply()
        PreferencesHelper.getPreferences().edit().putBoolean("_is_fcm_token_send", true).apply()

        PreferencesHelper.getPreferences().edit()
            .putBoolean("_profile_without_login_signup", false).apply()
        PreferencesHelper.getPreferences().edit()
            .putBoolean("_profile_with_signup_no_email", false).apply()

        // When the response has no zodiac, the previously stored _zodiac_id is left unchanged.
        if (response.zodiac != null) {
            PreferencesHelper.getPreferences().edit()
                .putInt("_zodiac_id", response.zodiac!!.id).apply()
        }

        // An active account triggers getProfile, whose reply arrives as ProfileSuccess; an
        // inactive one goes to SessionManager.userBlocked and this screen stays open.
        if (response.active) {
            viewModel.getProfile()
        } else {
            SessionManager.userBlocked()
        }

    }

    /**
     * Overwrites _query_credit and _is_active with the profile's values and stores the whole
     * profile as Gson JSON under _profile_data.
     */
    fun profileSuccess(profileData: ProfileData) {

        PreferencesHelper.getPreferences().edit().putInt("_query_credit", profileData.query_credit)
            .apply()

        // A free query is granted only on the first credit, unless the account is flagged as a critical duplicate
        if (profileData.query_credit == 1 && profileData.query_count == 0) {
            // Lowercasing makes the flag comparison case-insensitive. For example, credit 1 and
            // count 0 with flag "Critical" stores false, a null flag stores true, and credit 2
            // stores false.
            if (profileData.duplication_flag
                    ?.lowercase()?.equals("critical") == true
            ) {
                PreferencesHelper.getPreferences().edit().putBoolean("_is_free_query_added", false)
                    .apply()
            } else {
                PreferencesHelper.getPreferences().edit().putBoolean("_is_free_query_added", true)
                    .apply()
            }
        } else {
            PreferencesHelper.getPreferences().edit().putBoolean("_is_free_query_added", false)
                .apply()
        }

        PreferencesHelper.getPreferences().edit().putString("_profile_data", Gson().toJson(profileData))
            .apply()
        PreferencesHelper.getPreferences().edit().putBoolean("_is_active", profileData.active)
            .apply()

        if (profileData.zodiac != null) {
            PreferencesHelper.getPreferences().edit()
                .putInt("_zodiac_id", profileData.zodiac!!.id).apply()
        }
        val userName = profileData.first_name + " " + profileData.last_name
        PreferencesHelper.getPreferences().edit().putString("_user_name", userName)
            .apply()
        // This is the only place the screen finishes with RESULT_OK, so the activity that opened
        // it learns that linking completed; errors leave the screen open.
        setResult(RESULT_OK)
        finish()
        overridePendingTransition(R.anim.nothing, R.anim.bottom_down)

    }


}
