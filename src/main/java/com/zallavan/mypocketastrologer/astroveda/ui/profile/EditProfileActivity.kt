/*
 * Collects text typed into the birth-details edit layout and submits it through FeedbackViewModel
 * as a FeedbackRequest. onObserve registers the state observer and the click listeners. When
 * validate fails it stores its reason in message, and the send listener shows that reason on the
 * field. The view model's state then decides the outcome: Success opens a confirmation bottom
 * sheet, and Error shows its message in a red snackbar.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.profile

import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityEditMyBirthBinding
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest
import com.zallavan.mypocketastrologer.astroveda.ui.feedback.FeedBackState
import com.zallavan.mypocketastrologer.astroveda.ui.feedback.FeedbackViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class EditProfileActivity :
    Hilt_EditProfileActivity<ActivityEditMyBirthBinding, FeedbackViewModel>() {
    /**
     * Set only when validate fails, so it holds the reason from the latest failed check.
     */
    var message = ""

    override fun getViewBinding(): ActivityEditMyBirthBinding {
        return ActivityEditMyBirthBinding.inflate(layoutInflater)
    }

    override val viewModel: FeedbackViewModel by viewModels()

    override fun onObserve() {
        observeApiData()
        binding.tvSend.setOnClickListener {
            // Only text that passes validate is sent; otherwise the field shows the message
            // validate just set.
            if (validate()) {
                val feedBackRequest = FeedbackRequest()
                feedBackRequest.feedback = binding.edtFeedback.getText().toString()
                viewModel.sendFeedBack(feedBackRequest)
            } else {
                binding.edtFeedback.setError(message)
            }
        }
        binding.imgBack.setOnClickListener { finish() }
        // If the device is offline when the screen starts, it shows the no-internet dialog and
        // calls checkInternet.
        if (!isInternetAvailable(this)) {
            showNoInternetDialog()
            checkInternet()
        }
    }

    override fun networkConnected() {
    }

    /**
     * A retry shows the dialog again only while still offline.
     */
    override fun tryAgain() {
        if (!isInternetAvailable(this)) {
            showNoInternetDialog()
        }
    }

    /**
     * Checks run in order: empty text fails first, then any length under 15. For example, 10
     * characters fail with invalid_profile_edit_length, and 15 pass.
     */
    fun validate(): Boolean {
        if (binding.edtFeedback.getText().toString().length == 0) {
            message = getString(R.string.empty_edit_info)
            return false
        }
        if (binding.edtFeedback.getText().toString().length < 15) {
            message = getString(R.string.invalid_profile_edit_length)
            return false
        }
        return true
    }

    private fun showSnackBar(message: String) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
            .setBackgroundTint(resources.getColor(R.color.red))
            .setTextColor(resources.getColor(R.color.white))
            .show()
    }

    private fun observeApiData() {
        viewModel.uiState().observe(this) { fdState: FeedBackState? ->
            if (fdState is FeedBackState.Success) {
                showFeedbackSubmitSuccess()
            } else if (fdState is FeedBackState.Error) {
                showSnackBar((fdState as FeedBackState.Error).message)
            }
        }
    }

    private fun showFeedbackSubmitSuccess() {
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialogThemeDarkBg)
        dialog.setContentView(R.layout.popup_edit_my_birth)
        val btnCancel = dialog.findViewById<ImageView>(R.id.ic_close)
        // The !! assumes the popup layout contains ic_close.
        btnCancel!!.setOnClickListener { view: View? -> dialog.dismiss() }
        dialog.show()
    }
}
