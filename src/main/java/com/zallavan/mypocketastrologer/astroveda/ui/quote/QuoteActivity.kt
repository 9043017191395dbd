/*
 * Shows a daily quote to signed-in users, or else a prompt whose linked phrases open login or
 * birth-profile completion. onObserve sets up the toolbar and close button and attaches the state
 * observer. It then chooses between the prompt and a quote request based on connectivity and the
 * stored auth_token; tryAgain and networkConnected repeat that choice. QuoteViewModel fetches the
 * quote, and its QuoteState values switch tvQuotes and desSignInCompleteRequest, with every branch
 * that shows one hiding the other. Two cards pass a package name to openOtherApps, which launches
 * that app or its store page.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.quote

import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityDailyQuotesBinding
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.CompleteBirthProfileActivity
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.LoginActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * The annotation names BaseActivity as the real superclass, reached through Hilt_QuoteActivity, so
 * injection happens before the base setup runs.
 */
@AndroidEntryPoint(BaseActivity::class)
class QuoteActivity : Hilt_QuoteActivity<ActivityDailyQuotesBinding, QuoteViewModel>() {

    private val quoteViewModel:QuoteViewModel by viewModels()
    /**
     * Hands the lazily created quoteViewModel to the base class, which is typed on QuoteViewModel
     * through the generic parameter.
     */
    override val viewModel: QuoteViewModel
        get() {
            return quoteViewModel
        }

    override fun getViewBinding(): ActivityDailyQuotesBinding =
        ActivityDailyQuotesBinding.inflate(layoutInflater)

    /**
     * The observer is attached before getQuotes can run, so states the request emits reach the UI.
     */
    override fun onObserve() {
        setSupportActionBar(binding.toolbar)
        // Non-null here because setSupportActionBar was just given the toolbar.
        supportActionBar!!.setDisplayShowTitleEnabled(true)

        observeApiData()

        binding.collapsingToolbar.isTitleEnabled = true
        binding.imgClose.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
        }
        if (isInternetAvailable(this)) {
            // A missing token falls back to the default "", so absent and empty tokens both show
            // the sign-in prompt and no request is made.
            if (PreferencesHelper.preferences.getString("auth_token", "") == "") {
                binding.desSignInCompleteRequest.visibility = View.VISIBLE
                binding.tvQuotes.visibility = View.GONE
            } else {
                viewModel.getQuotes()
                binding.desSignInCompleteRequest.visibility = View.GONE
                binding.tvQuotes.visibility = View.VISIBLE
            }
        } else {
            binding.desSignInCompleteRequest.visibility = View.VISIBLE
            binding.tvQuotes.visibility = View.GONE
            // Offline: the prompt stays visible behind the dialog, and checkInternet lets the base
            // watch for a connection before networkConnected runs.
            showNoInternetDialog()
            checkInternet()
        }

        // Fixed character ranges of the prompt text link to login and profile completion
        val spanText: Spannable = SpannableString(getString(R.string.quotes_if_not_login_txt))
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(Intent(this@QuoteActivity, LoginActivity::class.java))
            }
        }
        val clickableSpan1: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(
                    Intent(
                        this@QuoteActivity,
                        CompleteBirthProfileActivity::class.java
                    )
                )
            }
        }
        // Offsets are end-exclusive, so 40..49 links 9 characters and 92..116 links 24. The string
        // resource must be at least 116 characters long or setSpan throws, and editing the text
        // means moving these offsets to match.
        spanText.setSpan(clickableSpan, 40, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanText.setSpan(clickableSpan1, 92, 116, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.desSignInCompleteRequest.text = spanText
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        binding.desSignInCompleteRequest.movementMethod = LinkMovementMethod.getInstance()

        binding.cvAds.setOnClickListener {
            openOtherApps("com.astroveda.astropod")
        }
        binding.cvAstrovedaPremium.setOnClickListener {
            openOtherApps("com.zallavan.mypocketastrologer.astroveda")
        }
    }

    /**
     * Runs the same token check as onObserve but skips the connectivity test, because it is only
     * reached once a connection exists.
     */
    override fun networkConnected() {
        if (PreferencesHelper.preferences.getString("auth_token", "") == "") {
            binding.desSignInCompleteRequest.visibility = View.VISIBLE
            binding.tvQuotes.visibility = View.GONE
        } else {
            viewModel.getQuotes()
            binding.desSignInCompleteRequest.visibility = View.GONE
            binding.tvQuotes.visibility = View.VISIBLE
        }
    }

    /**
     * Repeats the onObserve decision, including the offline dialog, so a failed retry shows the
     * dialog again.
     */
    override fun tryAgain() {
        if (isInternetAvailable(this)) {
            if (PreferencesHelper.preferences.getString("auth_token", "") == "") {
                binding.desSignInCompleteRequest.visibility = View.VISIBLE
                binding.tvQuotes.visibility = View.GONE
            } else {
                viewModel.getQuotes()
                binding.desSignInCompleteRequest.visibility = View.GONE
                binding.tvQuotes.visibility = View.VISIBLE
            }
        }else {
            binding.desSignInCompleteRequest.visibility = View.VISIBLE
            binding.tvQuotes.visibility = View.GONE
            showNoInternetDialog()
            checkInternet()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        // Uses the same exit animation as the close button, so both ways out slide the screen
        // down.
        overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
    }

    private fun observeApiData() {
        viewModel.uiState().observe(this, Observer { state ->
            when (state) {
                is QuoteState.Success -> {
                    hideLoading()
                    binding.tvQuotes.visibility = View.VISIBLE
                    // For example, quote "Be still" and author "Anon" give "Be still", a blank
                    // line, then " By: Anon".
                    binding.tvQuotes.text =
                        state.userModel.quote + "\n\n By: " + state.userModel.author
                    binding.desSignInCompleteRequest.visibility = View.GONE
                }
                is QuoteState.Error -> {
                    hideLoading()
                    binding.tvQuotes.visibility = View.GONE
                    binding.desSignInCompleteRequest.visibility = View.VISIBLE
                    // This plain text replaces the clickable prompt set in onObserve within the
                    // same view.
                    binding.desSignInCompleteRequest.text = "Quote is not available for today."
                }
                is QuoteState.LoadingQuote -> {
                    showLoading()
                }

            }
        })
    }
    /**
     * getApplicationInfo throws NameNotFoundException when the package is not installed, leaving
     * info null. That null selects the store details page for the package instead of launching the
     * app.
     */
    private fun openOtherApps(packagename: String) {
        var info: ApplicationInfo? = null
        try {
            info = packageManager.getApplicationInfo(packagename, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        if (info == null) {
            startActivity(
                Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/details?id=$packagename")
                )
            )
        } else {
            val i = packageManager.getLaunchIntentForPackage(packagename)
            startActivity(i)
        }
    }
}
