package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

import android.Manifest
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.review.ReviewManagerFactory
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityHomeBinding
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.adapter.OnQuerySelectionListener
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryViewModel
import com.zallavan.mypocketastrologer.astroveda.ui.service.PurchaseResponseListener
import com.zallavan.mypocketastrologer.astroveda.ui.splash.OnInAppRespondListener
import com.zallavan.mypocketastrologer.astroveda.utils.AppUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivityNew :
    Hilt_MainActivityNew<ActivityHomeBinding, QueryViewModel>(),
    OnQuerySelectionListener,
    PurchaseResponseListener,
    OnInAppRespondListener {

    /**
     * Must be assigned before openSetting() runs on API 33 and up, or the launch throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    private var isQueryExtendedSelected = false
    private var queryStr = ""


    private fun showNotificationEnableDialog() {
        val dialog = BottomSheetDialog(
            this,
            R.style.BottomSheetDialogThemeDarkBg
        )

        dialog.setContentView(R.layout.allow_notification_pop_up)

        // The layout must contain both ids, or !! throws when the dialog is built.
        val closeBtn = dialog.findViewById<ImageView>(R.id.ic_close)!!
        val allowBtn = dialog.findViewById<Button>(R.id.btn_allow)!!

        closeBtn.setOnClickListener {
            // Both buttons record the flag, so dismissing with close counts as having asked.
            val editor = PreferencesHelper.preferences.edit()
            editor.putBoolean("_is_notification_permission_asked", true)
            editor.apply()
            updateView()
            dialog.dismiss()
        }

        allowBtn.setOnClickListener {
            val editor = PreferencesHelper.preferences.edit()
            editor.putBoolean("_is_notification_permission_asked", true)
            editor.apply()
            openSetting()
            dialog.dismiss()
        }

        dialog.show()
    }

    fun openSetting() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (Tiramisu). Older versions
        // have no prompt, so the user is sent to the system notification settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        else
            AppUtils.openNotificationSettings(this)
    }

    private fun restartCurrentActivity() {
        val intent = Intent(this, MainActivityNew::class.java)
        startActivity(intent)
        // finishAffinity() closes this task's stacked activities, leaving the fresh instance as
        // the only one.
        finishAffinity()
    }

    private fun checkSavedText() {
        var txt = PreferencesHelper.preferences.getString("_query_txt", "")
        // A missing key means extended is treated as selected.
        var isExtended = PreferencesHelper.preferences.getBoolean("is_extended_query_selected", true)
        // The "" default makes a missing key yield an empty string, not null.
        queryStr = txt!!
        isQueryExtendedSelected = isExtended

    }

    private fun showRateUsInPlayStoreDialog() {
        val bottomSheetDialog = BottomSheetDialog(
            this,
            R.style.BottomSheetDialogThemeDarkBg
        )
        bottomSheetDialog.setContentView(R.layout.bottomsheet_rate_app)
        // The cast throws if either id is missing from the layout or is not a Button.
        val rankNowBtn = bottomSheetDialog.findViewById<View>(R.id.rank_dialog_button) as Button
        val cancelBtn = bottomSheetDialog.findViewById<View>(R.id.cancel_button) as Button

        rankNowBtn.setOnClickListener {
            launchPlayStore()
            bottomSheetDialog.dismiss()
        }

        cancelBtn.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.show()
    }

    private fun launchPlayStore() {
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()

        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                // The review flow's completion does not say whether a review was actually
                // submitted.
                val flow: Task<Void> = manager.launchReviewFlow(this, reviewInfo!!)
                flow.addOnCompleteListener {

                }
            } else {
                // An unsuccessful task carries a non-null exception.
                task.exception!!.printStackTrace()
                Toast.makeText(this, "In-App Request Failed", Toast.LENGTH_SHORT).show()
            }
        }

        request.addOnFailureListener { exception ->
            exception.printStackTrace()
            Toast.makeText(this, "In-App Request Failed", Toast.LENGTH_SHORT).show()
        }

    }

}
