/*
 * Shows tomorrow's horoscope text and decides how much of it to reveal based on sign-in,
 * subscription and a rewarded-ad flag. The horoscope response comes in through the constructor and
 * is mirrored into the arguments as JSON, so onCreate can restore it when the fragment is rebuilt.
 * onResume reads the auth token and cached profile from PreferencesHelper and picks one of three
 * layouts: static sign-in text, the full text for subscribers, or a blurred copy with ad and
 * unlock buttons. The unlock button opens the subscription screen, and its result sends the
 * purchase token to the view model. observeApiData reacts to the view model's states by changing
 * the layout and writing profile and query values back into preferences, which later onResume
 * calls read.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.horoscope.dailyHoroscope.page

import com.zallavan.mypocketastrologer.astroveda.base.BaseFragment
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences.Editor
import android.graphics.BlurMaskFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.zallavan.mypocketastrologer.astroveda.AstrovedaApplication
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.FragmentDailyHoroscopeTommorowBinding
import com.zallavan.mypocketastrologer.astroveda.model.AndroidSubscriptionPurchaseRequest
import com.zallavan.mypocketastrologer.astroveda.model.DailyHoroscopeResponse
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.SubscriptionInfoActivity
import com.zallavan.mypocketastrologer.astroveda.ui.feedback.FeedbackActivity
import com.zallavan.mypocketastrologer.astroveda.ui.horoscope.dailyHoroscope.DailyHoroscopeActivity
import com.zallavan.mypocketastrologer.astroveda.ui.horoscope.dailyHoroscope.DailyHoroscopeState
import com.zallavan.mypocketastrologer.astroveda.ui.horoscope.dailyHoroscope.DailyHoroscopeViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class TomorrowFragment(var tomorrow: DailyHoroscopeResponse? = null) : Hilt_TomorrowFragment<FragmentDailyHoroscopeTommorowBinding, DailyHoroscopeViewModel>() {
    init {
        // Kept in the arguments too, so that a fragment that the fragment manager recreates (after
        // rotation or process restore) gets it back in onCreate.
        arguments = Bundle().apply { putString("tomorrow", Gson().toJson(tomorrow)) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The constructor value wins when present. Only a fragment created without it falls back
        // to parsing the JSON that init stored under "tomorrow".
        tomorrow = tomorrow ?: Gson().fromJson(requireArguments().getString("tomorrow"), DailyHoroscopeResponse::class.java)
    }

    /**
     * Set in onAttach only when the host is a DailyHoroscopeActivity, and cleared in onDetach, so
     * it is null whenever the fragment is detached.
     */
    var mActivity: DailyHoroscopeActivity? = null
    /**
     * Holds the SKU_ID returned by the subscription screen. continueSubscribedQuery copies it into
     * the request's sku, so it must be assigned before that call, as the launcher callback does.
     */
    var query_id = ""
    /**
     * Stays null until onAdLoaded fires and is reset to null on a load failure. The watch-ad click
     * handler shows an ad only while this is non-null.
     */
    private var rewardedAd: RewardedAd? = null

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so its state is not shared
     * with the host activity or sibling pages.
     */
    override fun getFragmentViewModel(): DailyHoroscopeViewModel {
        return ViewModelProvider(this).get(DailyHoroscopeViewModel::class.java)
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDailyHoroscopeTommorowBinding {
        return FragmentDailyHoroscopeTommorowBinding.inflate(inflater, container, false)
    }

    /**
     * The watch-ad button starts visible but disabled. onAdLoaded is the only place that enables
     * it. Unlock goes through startForSubscriptionResult so the purchase result comes back to this
     * fragment.
     */
    override fun onObserve() {
        binding?.btnWatchAnAd?.visibility = View.VISIBLE
        binding?.btnWatchAnAd?.isEnabled = false
        binding?.btnUnlockForever?.setOnClickListener {
            startForSubscriptionResult.launch(
                Intent(requireContext(), SubscriptionInfoActivity::class.java)
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // The "" default makes a missing key look the same as an empty token, and both are treated
        // as signed out.
        val tokenFromPrefs = PreferencesHelper.preferences.getString("auth_token", "")

        // Signed-out layout: static text, no ads, and the ask-first-query button. It returns
        // before the profile JSON is read.
        if (tokenFromPrefs == "") {
            binding?.paraDailyHoroscopeTommorowMain?.visibility = View.VISIBLE
            binding?.paraDailyHoroscopeTommorow?.visibility = View.GONE
            binding?.paraDailyHoroscopeTommorowMain?.text =
                getString(R.string.no_signin_daily_horoscope_static_data)
            binding?.rlAds?.visibility = View.GONE
            binding?.btnAskFirstQuery?.visibility = View.VISIBLE
            return
        }

        // This JSON is the profile that the ProfileDetailSuccess branch of observeApiData stores
        // under "_profile_data".
        val json: String = PreferencesHelper.preferences.getString("_profile_data", "") as String
        val gson = Gson()
        val obj: ProfileData = gson.fromJson(json, ProfileData::class.java)

        // Only the exact string "subscribed" counts. Any other customer_type, including null,
        // takes the ad-gated branch.
        val isSubscribed = obj.customer_type == "subscribed"

        // When the response has no horoscope text, the same static layout as the signed-out case
        // is shown and no ad is loaded.
        if (tomorrow!!.tomorrow.horoscope == null) {
            binding?.paraDailyHoroscopeTommorowMain?.visibility = View.VISIBLE
            binding?.paraDailyHoroscopeTommorowMain?.visibility = View.VISIBLE
            binding?.paraDailyHoroscopeTommorowMain?.text =
                getString(R.string.no_signin_daily_horoscope_static_data)
            binding?.rlAds?.visibility = View.GONE
            binding?.paraDailyHoroscopeTommorow?.visibility = View.GONE
            binding?.btnAskFirstQuery?.visibility = View.VISIBLE
            return
        }

        // These are defaults for signed-in users with text; the subscribed and unsubscribed
        // branches below override them.
        binding?.rlAds?.visibility = View.VISIBLE
        binding?.btnAskFirstQuery?.visibility = View.GONE

        if (isSubscribed) {
            binding?.rlAds?.visibility = View.GONE
            binding?.btnUnlockForever?.visibility = View.GONE
            binding?.btnWatchAnAd?.visibility = View.GONE
            binding?.paraDailyHoroscopeTommorowMain?.visibility = View.VISIBLE
            binding?.paraDailyHoroscopeTommorow?.visibility = View.GONE
        } else {
            // A new ad load is requested on every onResume for non-subscribers. Both callbacks run
            // asynchronously, after onResume has returned.
            val adRequest = AdRequest.Builder().build()
            RewardedAd.load(requireContext(), requireContext().getString(R.string.tomorrow_horoscope_app_id), adRequest,
                object : RewardedAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.d("TAG", adError.toString())
                        // context?.let skips the toast if the fragment has been detached by the
                        // time the load fails.
                        context?.let {
                            Toast.makeText(
                                it,
                                "Ads are not available right now. Please try again later",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        rewardedAd = null
                    }

                    override fun onAdLoaded(ad: RewardedAd) {
                        Log.d("TAG", "Ad was loaded.")
                        rewardedAd = ad
                        binding?.btnWatchAnAd?.visibility = View.VISIBLE
                        binding?.btnWatchAnAd?.isEnabled = true
                    }
            })

            // If no ad has loaded yet, a tap only logs; the text stays blurred.
            binding?.btnWatchAnAd?.setOnClickListener {
                rewardedAd?.let { ad ->
                    ad.show(requireActivity() as Activity) { rewardItem ->
                        // Handle the reward.
                        Log.d("TAG", "User earned the reward.")
                        // Storing the reward flag makes later onResume calls take the unlocked
                        // branch below without another ad, even after the app restarts.
                        val _editor: Editor = PreferencesHelper.preferences.edit()
                        _editor.putBoolean("_has_tomorrow_video_watched", true)
                        _editor.apply()
                        binding?.rlAds?.visibility = View.GONE
                        binding?.paraDailyHoroscopeTommorow?.visibility = View.GONE
                        binding?.paraDailyHoroscopeTommorowMain?.visibility = View.VISIBLE
                    }
                } ?: kotlin.run {
                    Log.d("TAG", "The rewarded ad wasn't ready yet.")
                }
            }

            // Example: with the flag true, the main text shows, the blurred copy and the ad row
            // are hidden. With it false, the blurred copy and ad row show instead.
            if (PreferencesHelper.preferences.getBoolean("_has_tomorrow_video_watched", false)) {
                binding?.paraDailyHoroscopeTommorowMain?.visibility = View.VISIBLE
                binding?.paraDailyHoroscopeTommorow?.visibility = View.GONE
                binding?.rlAds?.visibility = View.GONE
            } else {
                binding?.paraDailyHoroscopeTommorowMain?.visibility = View.GONE
                binding?.paraDailyHoroscopeTommorow?.visibility = View.VISIBLE
                binding?.rlAds?.visibility = View.VISIBLE
            }
        }

        // Both views get the same text. The second is drawn blurred, so an unpaid user sees the
        // shape of the text but cannot read it.
        binding?.paraDailyHoroscopeTommorowMain?.text = tomorrow!!.tomorrow.horoscope
        binding?.paraDailyHoroscopeTommorow?.text = tomorrow!!.tomorrow.horoscope

        // Mask filters on text are not drawn on a hardware-accelerated layer, so the view is moved
        // to a software layer before the 20-pixel NORMAL blur is set on its paint.
        binding?.paraDailyHoroscopeTommorow?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        val filter = BlurMaskFilter(20F, BlurMaskFilter.Blur.NORMAL)
        binding?.paraDailyHoroscopeTommorow?.paint?.maskFilter = filter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DailyHoroscopeActivity) {
            mActivity = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        mActivity = null
    }

    /**
     * Observes with the fragment itself as the lifecycle owner, so updates arrive only while the
     * fragment is at least started. Each purchase success hides the loader, refreshes the profile
     * and unlocks the text.
     */
    fun observeApiData() {
        viewModel.uiState().observe(this) { dailyHoroscopeState ->
            when (dailyHoroscopeState) {
                is DailyHoroscopeState.Success -> {
                    hideLoading()
                }
                is DailyHoroscopeState.Error -> {
                    hideLoading()
                }
                is DailyHoroscopeState.LoadingNotification -> {
                    showLoading()
                }
                is DailyHoroscopeState.ProfileDetailSuccess -> {
                    // Caches the profile fields other screens read from preferences. The !! on
                    // query_credit, query_count and active throw if the server leaves them null.
                    val _editor: Editor = PreferencesHelper.preferences.edit()
                    _editor.putInt("_query_credit", dailyHoroscopeState.profile.query_credit!!)
                    _editor.apply()

                    val _editor1: Editor = PreferencesHelper.preferences.edit()
                    _editor1.putInt("_query_count", dailyHoroscopeState.profile.query_count!!)
                    _editor1.apply()

                    val gson = Gson()
                    // Writing the whole profile here is what lets onResume see a changed
                    // customer_type, for example "subscribed" after a purchase.
                    val json: String = gson.toJson(dailyHoroscopeState.profile)
                    val _editor5: Editor = PreferencesHelper.preferences.edit()
                    _editor5.putString("_profile_data", json)
                    _editor5.apply()

                    val _editor6: Editor = PreferencesHelper.preferences.edit()
                    _editor6.putBoolean("_is_active", dailyHoroscopeState.profile.active!!)
                    _editor6.apply()

                    // The zodiac id is written only when a zodiac is present; otherwise the
                    // previously stored id is kept.
                    dailyHoroscopeState.profile.zodiac?.let {
                        val _editor7: Editor = PreferencesHelper.preferences.edit()
                        _editor7.putInt("_zodiac_id", it.id!!)
                        _editor7.apply()
                    }

                    val _editor8: Editor = PreferencesHelper.preferences.edit()
                    _editor8.putString("_user_name", dailyHoroscopeState.profile.first_name + " " + dailyHoroscopeState.profile.last_name)
                    _editor8.apply()
                }

                is DailyHoroscopeState.AddSubscribedPurchaseTokenSuccess -> {
                    hideLoading()

                    // Refetching the profile leads to ProfileDetailSuccess, which updates the
                    // cached customer_type so the next onResume shows the unblurred layout.
                    viewModel.getProfile()

                    binding?.rlAds?.visibility = View.GONE
                    binding?.paraDailyHoroscopeTommorow?.visibility = View.GONE
                    binding?.paraDailyHoroscopeTommorowMain?.visibility = View.VISIBLE
                    binding?.btnUnlockForever?.visibility = View.GONE

                    // Resets the stored query state after a subscription purchase: free-query and
                    // paid flags are cleared, the draft text is emptied, and the first query is
                    // marked as asked.
                    val _editor: Editor = PreferencesHelper.preferences.edit()
                    _editor.putBoolean("_is_free_query_added", false)
                    _editor.apply()

                    val _editorTxt: Editor = PreferencesHelper.preferences.edit()
                    _editorTxt.putString("_query_txt", "")
                    _editorTxt.apply()

                    val _editor1: Editor = PreferencesHelper.preferences.edit()
                    _editor1.putBoolean("is_query_paid", false)
                    _editor1.apply()

                    val _editor2: Editor = PreferencesHelper.preferences.edit()
                    _editor2.putBoolean("_has_indian_asked_first_query", true)
                    _editor2.apply()
                }
                is DailyHoroscopeState.SKUListSuccess -> {
                    // Keeps the SKU list in an application-wide field so other screens can read it
                    // without another request.
                    AstrovedaApplication.skuListResponse = dailyHoroscopeState.userModel
                }
                is DailyHoroscopeState.SubscriptionError -> {
                    hideLoading()
                    showErrorDialog(dailyHoroscopeState.message)
                }
                is DailyHoroscopeState.AddNonQuerySubscribedPurchaseTokenSuccess -> {
                    // Handled the same way as AddSubscribedPurchaseTokenSuccess: unlock the text,
                    // refresh the profile and reset the query preferences.
                    hideLoading()

                    viewModel.getProfile()

                    binding?.rlAds?.visibility = View.GONE
                    binding?.paraDailyHoroscopeTommorow?.visibility = View.GONE
                    binding?.paraDailyHoroscopeTommorowMain?.visibility = View.VISIBLE
                    binding?.btnUnlockForever?.visibility = View.GONE

                    val _editor: Editor = PreferencesHelper.preferences.edit()
                    _editor.putBoolean("_is_free_query_added", false)
                    _editor.apply()

                    val _editorTxt: Editor = PreferencesHelper.preferences.edit()
                    _editorTxt.putString("_query_txt", "")
                    _editorTxt.apply()

                    val _editor1: Editor = PreferencesHelper.preferences.edit()
                    _editor1.putBoolean("is_query_paid", false)
                    _editor1.apply()

                    val _editor2: Editor = PreferencesHelper.preferences.edit()
                    _editor2.putBoolean("_has_indian_asked_first_query", true)
                    _editor2.apply()
                }
                else -> {}
            }
        }
    }

    /**
     * Created in a property initializer because registerForActivityResult has to be called before
     * the fragment reaches the created state.
     */
    val startForSubscriptionResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if ((result.resultCode == Activity.RESULT_OK)
                && (result.data != null) && result.data!!.hasExtra("SKU_ID")
                && result.data!!.hasExtra("PURCHASE_TOKEN")
            ) {
                query_id = result.data!!.getStringExtra("SKU_ID")!!
                val purchase_token = result.data!!.getStringExtra("PURCHASE_TOKEN")!!
                // The SKU list result comes back as SKUListSuccess. The token request is sent
                // right after it, without waiting for that result.
                viewModel.getSkuList()
                continueSubscribedQuery(purchase_token)
            }
        }

    /**
     * Sends a feedback note first and then the purchase request built from query_id and the token.
     * requireActivity throws if the fragment is detached, and the catch turns that into a second
     * feedback note instead of a crash.
     */
    private fun continueSubscribedQuery(purchase_token: String) {
        val data = FeedbackRequest()
        data.feedback = "Im trying to buy subscribe query. With purchase token $purchase_token consume success"
        viewModel.sendFeedBack(data)
        try {
            val _request = AndroidSubscriptionPurchaseRequest()
            _request.sku = query_id
            _request.purchase_token = purchase_token
            _request.app_package_name = requireActivity().packageName

            viewModel.addSubscribePurchaseTokenToQuery(_request)
        } catch (exception: Exception) {
            val data = FeedbackRequest()
            data.feedback = "Im trying to buy subscription. With purchase token $purchase_token error while parsing data"
            viewModel.sendFeedBack(data)
        }
    }

    /**
     * Shows a dark bottom sheet with the given message. The !! on findViewById assume the layout
     * contains ic_close, btn_contact and tv_info.
     */
    private fun showErrorDialog(
        message: String
    ) {
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialogThemeDarkBg)
        dialog.setContentView(R.layout.subscription_error_pop_up)

        val mIvClose: ImageView = dialog.findViewById(R.id.ic_close)!!
        val mBtnContact: Button = dialog.findViewById(R.id.btn_contact)!!
        val mTvInfo: TextView = dialog.findViewById(R.id.tv_info)!!

        mTvInfo.text = message

        // Contact opens FeedbackActivity and then closes the sheet, so the user does not return to
        // the error sheet.
        mBtnContact.setOnClickListener {
            // Start FeedbackActivity
            startActivity(
                Intent(
                    requireContext(),
                    FeedbackActivity::class.java
                )
            )
            dialog.dismiss()
        }

        mIvClose.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }
}
