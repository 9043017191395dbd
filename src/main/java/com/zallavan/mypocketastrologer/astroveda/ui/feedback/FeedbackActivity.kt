/*
 * Runs a feedback screen that sends the user's text one of two ways: logged-in users' text is
 * checked and posted through the view model, and everyone else's is handed to an email app.
 * onObserve first subscribes to the view model's state, then decides which of two labels to show,
 * then wires the back and send buttons. The visibility of tvNoLogin is the shared state that tells
 * the send button which path to take. networkConnected and tryAgain make the same label choice
 * again after connectivity changes.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.feedback

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityCustomerCareBinding
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class FeedbackActivity :
    Hilt_FeedbackActivity<ActivityCustomerCareBinding, FeedbackViewModel>() {
    /**
     * Written by validate() only when it returns false, and read by the send handler right after
     * to fill the field's error text.
     */
    var message: String = ""
    override val viewModel: FeedbackViewModel by viewModels()

    override fun getViewBinding(): ActivityCustomerCareBinding = ActivityCustomerCareBinding.inflate(layoutInflater)

    /**
     * The observer is registered before any button can trigger sendFeedBack, so no result from the
     * view model is missed. tvNoLogin is hidden only when auth_token is non-empty and
     * _profile_without_login_signup is false. For example, a token with the flag set to true still
     * shows tvNoLogin.
     */
    override fun onObserve() {
        observeApiData()
        val activity = this
        if (isInternetAvailable(this)) {
            if (PreferencesHelper.preferences.getString("auth_token", "") != "") {
                if (!(PreferencesHelper.preferences.getBoolean("_profile_without_login_signup", false))) {
                    binding.tvNoLogin.visibility = View.GONE
                    binding.tvFeedbackInfo.visibility = View.VISIBLE
                } else {
                    binding.tvNoLogin.visibility = View.VISIBLE
                    binding.tvFeedbackInfo.visibility = View.GONE
                }

            } else {
                binding.tvNoLogin.visibility = View.VISIBLE
                binding.tvFeedbackInfo.visibility = View.GONE
            }
        } else {
            // Offline, neither label's visibility is set here; networkConnected or tryAgain sets
            // them later.
            showNoInternetDialog()
            checkInternet()
        }
        binding.icBack.setOnClickListener {
            activity.finish()
        }
        binding.tvSend.setOnClickListener {
            // tvNoLogin being visible selects the email path, which skips validate() entirely.
            if (activity.binding.tvNoLogin.isVisible) {
                activity.sendEmail()
            } else {
                if (activity.validate()) {
                    val feedBackRequest = FeedbackRequest()
                    feedBackRequest.feedback = activity.binding.edtFeedback.text.toString()
                    activity.viewModel.sendFeedBack(feedBackRequest)
                } else {
                    // Shows the reason that validate() just stored in message.
                    activity.binding.edtFeedback.error = activity.message
                }
            }

        }
    }

    /**
     * Applies the same label rule as onObserve, without a connectivity check.
     */
    override fun networkConnected() {
        if (PreferencesHelper.preferences.getString("auth_token", "") != "") {
            if (!(PreferencesHelper.preferences.getBoolean("_profile_without_login_signup", false))) {
                binding.tvNoLogin.visibility = View.GONE
                binding.tvFeedbackInfo.visibility = View.VISIBLE
            } else {
                binding.tvNoLogin.visibility = View.VISIBLE
                binding.tvFeedbackInfo.visibility = View.GONE
            }

        } else {
            binding.tvNoLogin.visibility = View.VISIBLE
            binding.tvFeedbackInfo.visibility = View.GONE
        }
    }

    /**
     * Unlike onObserve, this does not call checkInternet when still offline; it only shows the
     * dialog again.
     */
    override fun tryAgain() {
        if (isInternetAvailable(this)) {
            if (PreferencesHelper.preferences.getString("auth_token", "") != "") {
                if (!(PreferencesHelper.preferences.getBoolean("_profile_without_login_signup", false))) {
                    binding.tvNoLogin.visibility = View.GONE
                    binding.tvFeedbackInfo.visibility = View.VISIBLE
                } else {
                    binding.tvNoLogin.visibility = View.VISIBLE
                    binding.tvFeedbackInfo.visibility = View.GONE
                }

            } else {
                binding.tvNoLogin.visibility = View.VISIBLE
                binding.tvFeedbackInfo.visibility = View.GONE
            }
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Checks the raw, untrimmed length. An empty field gives the empty-feedback message, and 29
     * characters give the length message. Thirty spaces pass, because whitespace is counted.
     */
    fun validate(): Boolean {
        if (binding.edtFeedback.text.toString().length == 0) {
            message = getString(R.string.empty_feedback)
            return false
        }
        if (binding.edtFeedback.text.toString().length < 30) {
            message = getString(R.string.invalid_feedback_length)
            return false
        }
        return true
    }

    private fun sendEmail() {
        val mailto =
            "mailto:" + Uri.encode("support@helpdesk.example") +
                    "?subject=" + Uri.encode("Need customer care support") +
                    "&body=" + Uri.encode(binding.edtFeedback.text.toString())
        // ACTION_SENDTO with a mailto URI is used only as the selector below; the recipient,
        // subject and body also travel as extras on the ACTION_SEND intent.
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.setData(Uri.parse(mailto))

        val emailIntent1 = Intent(Intent.ACTION_SEND)
        emailIntent1.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@helpdesk.example"))
        emailIntent1.putExtra(Intent.EXTRA_SUBJECT, "Need customer care support")
        emailIntent1.putExtra(Intent.EXTRA_TEXT, binding.edtFeedback.text.toString())
        // The mailto selector limits the chooser to email apps
        emailIntent1.selector = emailIntent

        try {
            // The field is cleared before the chooser starts, so the text is gone even when no
            // email app exists and the snackbar appears. The intents already hold a copy of it.
            binding.edtFeedback.setText("")
            startActivity(Intent.createChooser(emailIntent1, "Send mail.."))
        } catch (e: ActivityNotFoundException) {
            showSnackBar("There are no email clients installed.")
        }
    }

    private fun showSnackBar(message: String) {
        val snackBar = Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
        snackBar.setBackgroundTint(resources.getColor(R.color.red))
        snackBar.setTextColor(resources.getColor(R.color.white))
        snackBar.show()
    }

    private fun observeApiData() {
        // Only Success and Error states get a reaction; any other state is ignored.
        viewModel.uiState().observe(this, Observer { uiState ->
            if (uiState is FeedBackState.Success) {
                showFeedbackSubmitSuccess()
            } else if (uiState is FeedBackState.Error) {
                showSnackBar(uiState.message)
            }
        })
    }

    /**
     * The field is cleared so the same text cannot be resent after a successful submit.
     */
    private fun showFeedbackSubmitSuccess() {
        binding.edtFeedback.setText("")
        val bottomSheetDialog = BottomSheetDialog(this, R.style.BottomSheetDialogThemeDarkBg)
        bottomSheetDialog.setContentView(R.layout.popup_customer_care_message_submit)
        // The !! throws if the popup layout has no view with the id ic_close.
        val ivQueryDetails = bottomSheetDialog.findViewById<ImageView>(R.id.ic_close)!!
        ivQueryDetails.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.show()
    }

}
