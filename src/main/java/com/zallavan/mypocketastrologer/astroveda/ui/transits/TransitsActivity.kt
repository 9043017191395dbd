/*
 * Shows the signed-in user's planetary transits in four lists (happening today, upcoming, current
 * conjunctions, recent), fetched through the view model for the device's time zone. onObserve
 * attaches the state observer and then makes the same check that tryAgain and networkConnected
 * make: a stored auth token shows the lists and triggers a fetch, while its absence shows the
 * sign-in placeholder. Every way out reports RESULT_OK to the caller, sometimes with extras: a
 * QUERY flag from the ask button, or the transit-detail screen's result forwarded unchanged.
 * Signing in or completing the profile goes through a bottom sheet, and success there restarts the
 * app at the dashboard.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.transits

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityTransitsBinding
import com.zallavan.mypocketastrologer.astroveda.model.Data
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.CompleteBirthProfileActivity
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.LoginActivity
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.MainActivityNew
import com.zallavan.mypocketastrologer.astroveda.ui.transits.adapter.TransitCurrentConjunctionAdapter
import com.zallavan.mypocketastrologer.astroveda.ui.transits.adapter.TransitRecentAdapter
import com.zallavan.mypocketastrologer.astroveda.ui.transits.adapter.TransitTodayAdapter
import com.zallavan.mypocketastrologer.astroveda.ui.transits.adapter.TransitUpcomingAdapter
import com.zallavan.mypocketastrologer.astroveda.utils.DeviceUtil
import dagger.hilt.android.AndroidEntryPoint

/**
 * The explicit-base form of the Hilt annotation makes this class extend the generated
 * Hilt_TransitsActivity, which extends BaseActivity with this binding and view-model type pair.
 */
@AndroidEntryPoint(BaseActivity::class)
class TransitsActivity : Hilt_TransitsActivity<ActivityTransitsBinding, TransitsViewModel>(),
    OnTransitClickedListener {

    /**
     * Created lazily and scoped to this activity, so the same instance and its state outlive
     * configuration changes.
     */
    override val viewModel: TransitsViewModel by viewModels()

    /**
     * Replaced with a new instance on every Success state, and null until the first one arrives.
     */
    private var todayAdapter: TransitTodayAdapter? = null
    private var upcomingAdapter: TransitUpcomingAdapter? = null
    private var currentConjunctionAdapter: TransitCurrentConjunctionAdapter? = null
    private var recentAdapter: TransitRecentAdapter? = null
    /**
     * Assigned only in the signed-in branch, so they must not be read on the signed-out or offline
     * paths.
     */
    private lateinit var mTodayLayoutManager: LinearLayoutManager
    private lateinit var mUpcomingLayoutManager: LinearLayoutManager
    private lateinit var mCurrentConjunctionLayoutManager: LinearLayoutManager
    private lateinit var mRecentLayoutManager: LinearLayoutManager

    /**
     * Used by both sign-in sheet buttons. Registration happens during construction because
     * launchers must be registered before the activity is started. A RESULT_OK return rebuilds the
     * task from the dashboard.
     */
    val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                restartCurrentActivity()
            }
        }

    // Passes the detail result on only when it carries SKU_ID, QUERY and CATEGORY
    val startForTransitDetail =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The data is forwarded only if all three extras are present. For example, SKU_ID
                // and QUERY without CATEGORY yields a bare RESULT_OK with no intent.
                if (result.data != null) {
                    if (result.data!!.hasExtra("SKU_ID")) {
                        if (result.data!!.hasExtra("QUERY")) {
                            if (result.data!!.hasExtra("CATEGORY"))
                                setResult(Activity.RESULT_OK, result.data)
                            else
                                setResult(Activity.RESULT_OK)
                        } else {
                            setResult(Activity.RESULT_OK)
                        }
                    } else {
                        setResult(Activity.RESULT_OK)
                    }
                }
                else {
                    setResult(Activity.RESULT_OK)
                }
                // Any OK result from the detail screen closes this screen as well, whatever the
                // extras were. A cancelled detail leaves this screen open.
                finish()
                // Must follow finish so the exit slides down, matching the close and back paths.
                overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
            }
        }

    /**
     * Inflated from the generated binding, whose views this class reaches through binding
     * everywhere below.
     */
    override fun getViewBinding(): ActivityTransitsBinding {
        return ActivityTransitsBinding.inflate(layoutInflater)
    }

    override fun onObserve() {
        // The observer is attached before any getTransit call, so the loading and result states
        // that the call produces are received.
        observeApiData()
        binding.icClose.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
            overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
        }

        if (isInternetAvailable(this)) {
            // A missing token reads as the empty default, so an absent key and an empty value both
            // count as signed out.
            val tokenPreference = PreferencesHelper.getPreferences().getString("auth_token", "")
            if (tokenPreference == "") {
                binding.llNoSignin.visibility = View.VISIBLE
                binding.llMain.visibility = View.GONE
            } else {
                binding.llNoSignin.visibility = View.GONE
                binding.llMain.visibility = View.VISIBLE

                // A RecyclerView needs its own layout manager, so each list gets a separate
                // instance and none is shared.
                mTodayLayoutManager = LinearLayoutManager(this)
                mUpcomingLayoutManager = LinearLayoutManager(this)
                mCurrentConjunctionLayoutManager = LinearLayoutManager(this)
                mRecentLayoutManager = LinearLayoutManager(this)

                binding.rcHappeningTransit.layoutManager = mTodayLayoutManager
                binding.rcUpcomingTransit.layoutManager = mUpcomingLayoutManager
                binding.rcCurrentConjunction.layoutManager = mCurrentConjunctionLayoutManager
                binding.rcTransitRecent.layoutManager = mRecentLayoutManager

                // The device's zone ID is sent with the request, presumably so that transit times
                // and the today/upcoming split match local time.
                viewModel.getTransit(DeviceUtil.deviceTimeZoneID())
            }

        } else {
            // Offline reuses the sign-in placeholder layout in place of the lists, then shows the
            // no-internet dialog.
            binding.llNoSignin.visibility = View.VISIBLE
            binding.llMain.visibility = View.GONE
            showNoInternetDialog()
        }

        // The token is re-read on each tap, so a sign-in made since the screen opened counts. A
        // signed-in tap hands QUERY=true back to the caller and closes without the slide-down
        // animation.
        binding.btnAskGuru.setOnClickListener {
            val tokenPreference = PreferencesHelper.getPreferences().getString("auth_token", "")
            if (tokenPreference == "") {
                showSignInSignupDialog()
            } else {
                val intent = Intent()
                intent.putExtra("QUERY", true)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Repeats the token branch of onObserve but makes no connectivity check and shows no dialog. A
     * change to that branch has to be copied here and into tryAgain.
     */
    override fun networkConnected() {
        val tokenPreference = PreferencesHelper.getPreferences().getString("auth_token", "")
        if (tokenPreference == "") {
            binding.llNoSignin.visibility = View.VISIBLE
            binding.llMain.visibility = View.GONE
        } else {
            binding.llNoSignin.visibility = View.GONE
            binding.llMain.visibility = View.VISIBLE

            mTodayLayoutManager = LinearLayoutManager(this)
            mUpcomingLayoutManager = LinearLayoutManager(this)
            mCurrentConjunctionLayoutManager = LinearLayoutManager(this)
            mRecentLayoutManager = LinearLayoutManager(this)

            binding.rcHappeningTransit.layoutManager = mTodayLayoutManager
            binding.rcUpcomingTransit.layoutManager = mUpcomingLayoutManager
            binding.rcCurrentConjunction.layoutManager = mCurrentConjunctionLayoutManager
            binding.rcTransitRecent.layoutManager = mRecentLayoutManager

            viewModel.getTransit(DeviceUtil.deviceTimeZoneID())
        }
    }

    /**
     * Same sequence as the connectivity block in onObserve, so a retry rebuilds the layout
     * managers and fetches again.
     */
    override fun tryAgain() {
        if (isInternetAvailable(this)) {
            val tokenPreference = PreferencesHelper.getPreferences().getString("auth_token", "")
            if (tokenPreference == "") {
                binding.llNoSignin.visibility = View.VISIBLE
                binding.llMain.visibility = View.GONE
            } else {
                binding.llNoSignin.visibility = View.GONE
                binding.llMain.visibility = View.VISIBLE

                mTodayLayoutManager = LinearLayoutManager(this)
                mUpcomingLayoutManager = LinearLayoutManager(this)
                mCurrentConjunctionLayoutManager = LinearLayoutManager(this)
                mRecentLayoutManager = LinearLayoutManager(this)

                binding.rcHappeningTransit.layoutManager = mTodayLayoutManager
                binding.rcUpcomingTransit.layoutManager = mUpcomingLayoutManager
                binding.rcCurrentConjunction.layoutManager = mCurrentConjunctionLayoutManager
                binding.rcTransitRecent.layoutManager = mRecentLayoutManager

                viewModel.getTransit(DeviceUtil.deviceTimeZoneID())
            }

        } else {
            binding.llNoSignin.visibility = View.VISIBLE
            binding.llMain.visibility = View.GONE
            showNoInternetDialog()
        }
    }

    override fun onBackPressed() {
        // Set before the super call finishes the activity, so the caller sees RESULT_OK even on
        // back.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
    }

    /**
     * The sheet layout must contain ic_close, btn_complete_birth_profile and btn_sign_in, because
     * each lookup is force-unwrapped and a missing id throws when the sheet opens.
     */
    private fun showSignInSignupDialog() {
        val mBottomSheetDialog =
            BottomSheetDialog(this, R.style.BottomSheetDialogThemeDarkBg)
        mBottomSheetDialog.setContentView(R.layout.popup_compulsory_sign_in_complete_message)
        val icClose = mBottomSheetDialog.findViewById<ImageView>(R.id.ic_close)!!
        val btnCompleteProfile =
            mBottomSheetDialog.findViewById<Button>(R.id.btn_complete_birth_profile)!!
        val btnSignIn =
            mBottomSheetDialog.findViewById<Button>(R.id.btn_sign_in)!!

        icClose.setOnClickListener {
            mBottomSheetDialog.dismiss()
        }
        // Both actions dismiss the sheet first, then launch through startForResult, so only a
        // RESULT_OK return from either screen triggers the restart.
        btnCompleteProfile.setOnClickListener {
            mBottomSheetDialog.dismiss()
            val intentCompleteBirthProfile = Intent(this, CompleteBirthProfileActivity::class.java)
            startForResult.launch(intentCompleteBirthProfile)
            overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        }
        btnSignIn.setOnClickListener {
            mBottomSheetDialog.dismiss()
            val intentLogin = Intent(this, LoginActivity::class.java)
            startForResult.launch(intentLogin)
            overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        }
        mBottomSheetDialog.show()
    }

    /**
     * Error only hides the loader and leaves whatever lists are already shown. Other states fall
     * through to the empty branch.
     */
    private fun observeApiData() {
        viewModel.uiState().observe(this) {
            when (it) {
                is TransitsState.Error -> {
                    hideLoading()
                }
                is TransitsState.LoadingNotification -> {
                    showLoading()
                }
                is TransitsState.Success -> {
                    hideLoading()

                    // Each section is shown when its data is non-null, even if the list is empty,
                    // and hidden with its header when the data is null. The cast expects the
                    // runtime list to be an ArrayList. The activity is passed as the click
                    // listener, so taps reach gotoDetail.
                    if (it.userModel.transit_happening_today.data != null) {
                        todayAdapter = TransitTodayAdapter(
                            this,
                            it.userModel.transit_happening_today.data as ArrayList<Data>,
                            this
                        )
                        binding.rcHappeningTransit.adapter = todayAdapter
                        binding.tvHappeningTransit.visibility = View.VISIBLE
                        binding.rcHappeningTransit.visibility = View.VISIBLE
                    } else {
                        binding.tvHappeningTransit.visibility = View.GONE
                        binding.rcHappeningTransit.visibility = View.GONE
                    }

                    // Same show-or-hide rule as the today section, applied to the upcoming header
                    // and list.
                    if (it.userModel.upcoming_transits.data != null) {
                        upcomingAdapter = TransitUpcomingAdapter(
                            this,
                            it.userModel.upcoming_transits.data as ArrayList<Data>,
                            this
                        )
                        binding.rcUpcomingTransit.adapter = upcomingAdapter
                        binding.upcomingTransit.visibility = View.VISIBLE
                        binding.rcUpcomingTransit.visibility = View.VISIBLE
                    } else {
                        binding.upcomingTransit.visibility = View.GONE
                        binding.rcUpcomingTransit.visibility = View.GONE
                    }

                    // Same rule for conjunctions. An empty non-null list still shows the header
                    // above an empty list.
                    if (it.userModel.current_conjunctions.data != null) {
                        currentConjunctionAdapter = TransitCurrentConjunctionAdapter(
                            this,
                            it.userModel.current_conjunctions.data as ArrayList<Data>,
                            this
                        )
                        binding.rcCurrentConjunction.adapter = currentConjunctionAdapter
                        binding.tvCurrentConjunction.visibility = View.VISIBLE
                        binding.rcCurrentConjunction.visibility = View.VISIBLE
                    } else {
                        binding.tvCurrentConjunction.visibility = View.GONE
                        binding.rcCurrentConjunction.visibility = View.GONE
                    }

                    // Same rule for recent transits. This is the last section updated for a given
                    // Success state.
                    if (it.userModel.recent_transits.data != null) {
                        recentAdapter = TransitRecentAdapter(
                            this,
                            it.userModel.recent_transits.data as ArrayList<Data>,
                            this
                        )
                        binding.rcTransitRecent.adapter = recentAdapter
                        binding.tvTransitRecent.visibility = View.VISIBLE
                        binding.rcTransitRecent.visibility = View.VISIBLE
                    } else {
                        binding.tvTransitRecent.visibility = View.GONE
                        binding.rcTransitRecent.visibility = View.GONE
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * finishAffinity closes this activity and those beneath it in the task that share its
     * affinity, so the freshly started dashboard becomes the base of the stack.
     */
    private fun restartCurrentActivity() {
        val mainActivityIntent = Intent(this, MainActivityNew::class.java)
        startActivity(mainActivityIntent)
        finishAffinity()
    }

    /**
     * Invoked by the adapters when a transit is tapped. The item travels as Gson JSON under the
     * "Transit" key, and the detail screen has to parse it back into Data. Its result is handled
     * by startForTransitDetail.
     */
    override fun gotoDetail(transit: Data) {
        val intent = Intent(this, TransitsDetailActivity::class.java)
        intent.putExtra("Transit", Gson().toJson(transit))
        startForTransitDetail.launch(intent)
    }
}
