/*
 * Shows a daily horoscope screen with two tabs, Today and Tomorrow, in a view pager, and tabs
 * change only by tapping the tab strip, not by swiping. A guest, meaning no stored auth token,
 * gets both pages built at once with a null user model. A signed-in user instead triggers
 * viewModel.postDailyHoroscope with the device time zone, and observeApiData rebuilds the pages
 * from the Success state or shows the empty text on Error. onObserve, networkConnected and
 * tryAgain all repeat this build-or-request branch. gotoAskQuery either offers sign-in through a
 * bottom sheet or returns RESULT_OK to its caller.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.horoscope.dailyHoroscope

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayoutMediator
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityDailyHoroscopeBinding
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.CompleteBirthProfileActivity
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.LoginActivity
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.MainActivityNew
import com.zallavan.mypocketastrologer.astroveda.ui.horoscope.dailyHoroscope.adapter.DailyHoroscopeViewPagerAdapter
import com.zallavan.mypocketastrologer.astroveda.ui.horoscope.dailyHoroscope.page.TodayFragment
import com.zallavan.mypocketastrologer.astroveda.ui.horoscope.dailyHoroscope.page.TomorrowFragment
import com.zallavan.mypocketastrologer.astroveda.utils.DeviceUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class DailyHoroscopeActivity :
    Hilt_DailyHoroscopeActivity<ActivityDailyHoroscopeBinding, DailyHoroscopeViewModel>() {
    override val viewModel by viewModels<DailyHoroscopeViewModel>()
    /**
     * Set only in the signed-in branches, just before the request, so reading it before any such
     * branch has run throws UninitializedPropertyAccessException.
     */
    lateinit var timezone:String
    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * result API requires. Both bottom-sheet buttons use it, and any result other than RESULT_OK
     * leaves this screen unchanged.
     */
    val startForResult: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            // restart the app from the main screen
            restartCurrentActivity()
        }
    }
    override fun getViewBinding(): ActivityDailyHoroscopeBinding {
        return ActivityDailyHoroscopeBinding.inflate(layoutInflater)
    }

    /**
     * The observer is attached before postDailyHoroscope is called below, so the response from
     * that request reaches observeApiData.
     */
    override fun onObserve() {
        observeApiData()

        binding.icClose.setOnClickListener {
            finish()
            // Called after finish so the exit plays bottom_down, mirroring the bottom_up used when
            // the sheet's screens open.
            overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
        }
        if (isInternetAvailable(this)) {
            // A missing key falls back to "", so a fresh install with no auth_token counts as a
            // guest, the same as a stored empty token.
            if (PreferencesHelper.preferences.getString("auth_token","").equals("")) {
                val fragmentList = mutableListOf<Fragment>()
                val titleList = mutableListOf<String>()
                fragmentList.add(TodayFragment(null))
                titleList.add("Today")
                fragmentList.add(TomorrowFragment(null))
                titleList.add("Tomorrow")
                binding.vpDailyHoroscope.adapter =
                    DailyHoroscopeViewPagerAdapter(this,this, fragmentList)
                // With two pages this gives a limit of 2, so both fragments stay alive and
                // switching tabs does not recreate them.
                binding.vpDailyHoroscope.offscreenPageLimit = fragmentList.size

                TabLayoutMediator(
                    binding.tlDailyHoroscope, binding.vpDailyHoroscope
                ) { tab, position ->
                    tab.text = titleList[position]
                }.attach()
                // Turns off swiping only; tabs attached by the mediator can still switch pages.
                binding.vpDailyHoroscope.isUserInputEnabled = false
            }else {
                timezone = DeviceUtil.deviceTimeZoneID()
                viewModel.postDailyHoroscope(timezone)
            }
        } else {
            // While offline nothing is built or requested; networkConnected runs the same branch
            // once the connection returns.
            showNoInternetDialog()
            checkInternet()
        }
    }

    /**
     * The same guest-or-request branch as onObserve, but without a connectivity check.
     */
    override fun networkConnected() {
        if (PreferencesHelper.preferences.getString("auth_token","").equals("")) {
            val fragmentList = mutableListOf<Fragment>()
            val titleList = mutableListOf<String>()
            fragmentList.add(TodayFragment(null))
            titleList.add("Today")
            fragmentList.add(TomorrowFragment(null))
            titleList.add("Tomorrow")
            binding.vpDailyHoroscope.adapter =
                DailyHoroscopeViewPagerAdapter(this,this, fragmentList)
            binding.vpDailyHoroscope.offscreenPageLimit = fragmentList.size

            TabLayoutMediator(
                binding.tlDailyHoroscope, binding.vpDailyHoroscope
            ) { tab, position ->
                tab.text = titleList[position]
            }.attach()
            binding.vpDailyHoroscope.isUserInputEnabled = false
        }else{
            timezone = DeviceUtil.deviceTimeZoneID()
            viewModel.postDailyHoroscope(timezone)
        }
    }

    /**
     * Retry from the no-internet dialog; if still offline it only shows the dialog again and does
     * not call checkInternet.
     */
    override fun tryAgain() {
        if (isInternetAvailable(this)) {
            if (PreferencesHelper.preferences.getString("auth_token","").equals("")){
                val fragmentList = mutableListOf<Fragment>()
                val titleList = mutableListOf<String>()
                fragmentList.add(TodayFragment(null))
                titleList.add("Today")
                fragmentList.add(TomorrowFragment(null))
                titleList.add("Tomorrow")
                binding.vpDailyHoroscope.adapter =
                    DailyHoroscopeViewPagerAdapter(this, this,fragmentList)
                binding.vpDailyHoroscope.offscreenPageLimit = fragmentList.size

                TabLayoutMediator(
                    binding.tlDailyHoroscope, binding.vpDailyHoroscope
                ) { tab, position ->
                    tab.text = titleList[position]
                }.attach()
                binding.vpDailyHoroscope.isUserInputEnabled = false
            }else {
                timezone = DeviceUtil.deviceTimeZoneID()
                viewModel.postDailyHoroscope(timezone)
            }
        } else {
            showNoInternetDialog()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
    }

    private fun observeApiData() {
        // Observed with this activity as lifecycle owner, so updates stop when it is destroyed.
        // Each Success replaces the adapter and attaches a new mediator, and any other state type
        // is ignored.
        viewModel.uiState().observe(this) { state ->
            when (state) {
                is DailyHoroscopeState.Success -> {
                    binding.tvEmpty.visibility = View.GONE
                    val fragmentList = mutableListOf<Fragment>()
                    val titleList = mutableListOf<String>()
                    // The pages receive the response's user model, whereas the guest path passes
                    // null.
                    fragmentList.add(TodayFragment(state.userModel))
                    titleList.add("Today")
                    fragmentList.add(TomorrowFragment(state.userModel))
                    titleList.add("Tomorrow")
                    binding.vpDailyHoroscope.adapter =
                        DailyHoroscopeViewPagerAdapter(this,this, fragmentList)
                    binding.vpDailyHoroscope.offscreenPageLimit = fragmentList.size

                    TabLayoutMediator(
                        binding.tlDailyHoroscope, binding.vpDailyHoroscope
                    ) { tab, position ->
                        tab.text = titleList[position]
                    }.attach()
                    binding.vpDailyHoroscope.isUserInputEnabled = false
                }
                is DailyHoroscopeState.Error -> {
                    // Error only reveals the empty text; any adapter already set on the pager
                    // stays in place.
                    binding.tvEmpty.visibility = View.VISIBLE
                }
                else -> {}
            }
        }
    }
    /**
     * A guest sees the sign-in sheet. A signed-in user closes this screen with RESULT_OK, so
     * whoever launched it receives the result.
     */
    fun gotoAskQuery() {
        if (PreferencesHelper.preferences.getString("auth_token","").equals("")) {
            showSignInSignupDialog()
        } else {
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun showSignInSignupDialog() {
        val bottomSheetDialog =
            BottomSheetDialog(this, R.style.BottomSheetDialogThemeDarkBg)

        bottomSheetDialog.setContentView(R.layout.popup_compulsory_sign_in_complete_message)
        // The !! calls require the popup layout to contain all three ids; if any is missing, this
        // throws a NullPointerException when the sheet is built.
        val icClose= bottomSheetDialog.findViewById<ImageView>(R.id.ic_close)!!
        val btnCompleteBirthProfile =
            bottomSheetDialog.findViewById<Button>(R.id.btn_complete_birth_profile)!!
        val btnSignIn = bottomSheetDialog.findViewById<Button>(R.id.btn_sign_in)!!


        icClose.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        btnCompleteBirthProfile.setOnClickListener {
            // The sheet is dismissed before launching so it is not still showing when the user
            // returns here.
            bottomSheetDialog.dismiss()
            val intent = Intent(this,CompleteBirthProfileActivity::class.java)
            startForResult.launch(intent)
            overridePendingTransition(R.anim.bottom_up,R.anim.nothing)
        }

        btnSignIn.setOnClickListener {
            bottomSheetDialog.dismiss()
            val intent = Intent(this,LoginActivity::class.java)
            startForResult.launch(intent)
            overridePendingTransition(R.anim.bottom_up,R.anim.nothing)
        }

        bottomSheetDialog.show()
    }
    /**
     * finishAffinity closes this activity and those below it in the task, so after a successful
     * sign-in or profile completion the new MainActivityNew is the only screen left.
     */
    private fun restartCurrentActivity() {
        startActivity(Intent(this, MainActivityNew::class.java))
        finishAffinity()
    }
}
