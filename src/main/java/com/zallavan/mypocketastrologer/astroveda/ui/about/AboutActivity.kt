/*
 * Runs the About screen as a Hilt entry point, with its view binding and view model supplied to
 * the generic base activity. onObserve first sets the click listeners in moveForword, then checks
 * the connection and shows the no-internet dialog if offline; tryAgain repeats that check. Most
 * buttons hand off to outside apps through intents: mail, browser, Play Store or another installed
 * app. The contact card instead opens the in-app feedback screen when a saved auth token exists.
 * Both the close icon and back press finish with the same slide-down transition.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.about

import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.activity.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityAboutUsBinding
import com.zallavan.mypocketastrologer.astroveda.ui.feedback.FeedbackActivity
import dagger.hilt.android.AndroidEntryPoint
import android.view.View

@AndroidEntryPoint(BaseActivity::class)
class AboutActivity : Hilt_AboutActivity<ActivityAboutUsBinding, AboutViewModel>() {

    override val viewModel: AboutViewModel by viewModels()

    override fun getViewBinding(): ActivityAboutUsBinding {
        // The base activity calls this to get the binding, which is inflated with this activity's
        // own layoutInflater.
        return ActivityAboutUsBinding.inflate(layoutInflater)
    }

    private fun initBottomSheetBehavior() {
        val bottomSheetBehavior =
            BottomSheetBehavior.from(binding.llMain)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehavior.skipCollapsed = true
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    finish()
                    overridePendingTransition(0, 0)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }


    override fun networkConnected() {
    }

    /**
     * Listeners are set before the connection check, so they are in place even when the offline
     * dialog appears.
     */
    override fun onObserve() {
        moveForword()
        // When online, setup ends here and nothing else is loaded.
        if (!isInternetAvailable(this)) {
            checkInternet()
            showNoInternetDialog()
        }
    }

    private fun moveForword() {
        binding.icClose.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
        }

        // Logged-in users get the in-app feedback screen, others an e-mail
        binding.cvEmail.setOnClickListener {
            // A missing key falls back to an empty string, so a missing token and a stored empty
            // token both lead to the e-mail path.
            if (PreferencesHelper.getPreferences()
                    .getString("auth_token", "")
                    .equals("", ignoreCase = false)
            ) {
                sendEmail()
            } else {
                val intent = Intent(this, FeedbackActivity::class.java)
                startActivity(intent)
            }
        }

        binding.cvWebsite.setOnClickListener {
            openBrowser()
        }
        binding.eventBtnPrivacyPolicy.setOnClickListener {
            openPrivacyPolicy()
        }

        binding.btnMeetCompatible.setOnClickListener {
            openOtherApps("com.astroveda.astropod")
        }
        binding.btnRateReview.setOnClickListener {
            // The market scheme points the store app at this app's own package; with no store app
            // installed, startActivity throws and a toast is shown instead.
            val uri =
                Uri.parse("market://details?id=$packageName")
            val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, uri)
            try {
                startActivity(myAppLinkToMarket)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * A retry shows the dialog again only while the device is still offline.
     */
    override fun tryAgain() {
        if (!isInternetAvailable(this)) {
            showNoInternetDialog()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Finishing with the override makes a back press exit with the same animation pair as the
        // close icon.
        finish()
        overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
    }

    private fun sendEmail() {

        // The SENDTO selector with a mailto URI limits the chooser to mail apps, while the SEND
        // intent carries the recipient, subject and empty body as extras.
        val selectorIntent = Intent(Intent.ACTION_SENDTO)
        selectorIntent.data = Uri.parse(
            "mailto:" + Uri.encode("support@company.example")
                    + "?subject=" + Uri.encode("Need customer care support") + "&body=" + Uri.encode("")
        )
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@company.example"))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Need customer care support")
        emailIntent.putExtra(Intent.EXTRA_TEXT, "")
        emailIntent.selector = selectorIntent
        try {
            // If no app can take the intent, a red snackbar is shown rather than a crash.
            startActivity(Intent.createChooser(emailIntent, "Send mail.."))
        } catch (e: ActivityNotFoundException) {
            // cannot send email for some reason
            showSnackBar("There are no email clients installed.")
        }
    }

    private fun showSnackBar(message: String) {
        val snackBar = Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
        snackBar.setBackgroundTint(resources.getColor(R.color.red))
        snackBar.setTextColor(resources.getColor(R.color.white))
        snackBar.show()
    }

    private fun openBrowser() {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://company.example")
        )
        startActivity(intent)
    }

    private fun openPrivacyPolicy() {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("http://app.example/terms_and_conditions")
        )
        startActivity(intent)
    }


    // Launches the app if installed, otherwise opens its Play Store page
    private fun openOtherApps(packagename: String) {

        // Stays null when the package is not installed, because getApplicationInfo throws
        // NameNotFoundException.
        var info: ApplicationInfo? = null
        try {
            info = packageManager.getApplicationInfo(packagename, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // Not installed: open the package's Play Store web page, which the browser or store app
        // can handle.
        if (info == null) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/details?id=" + packagename
                    )
                )
            )

        } else {
            (packageManager.getLaunchIntentForPackage(packagename)
                ?: Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packagename)))
                .also { launchIntent: Intent? ->
                    startActivity(launchIntent)
                }
        }
    }
}
