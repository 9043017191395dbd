package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityHomeBinding
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.adapter.OnQuerySelectionListener
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryViewModel
import com.zallavan.mypocketastrologer.astroveda.ui.hotQuestions.HotQuestionActivity
import com.zallavan.mypocketastrologer.astroveda.ui.offers.OffersActivity
import com.zallavan.mypocketastrologer.astroveda.ui.quote.QuoteActivity
import com.zallavan.mypocketastrologer.astroveda.ui.service.PurchaseResponseListener
import com.zallavan.mypocketastrologer.astroveda.ui.splash.OnInAppRespondListener
import com.zallavan.mypocketastrologer.astroveda.utils.AppUtils
import dagger.hilt.android.AndroidEntryPoint
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

@AndroidEntryPoint
class MainActivityNew : BaseActivity<ActivityHomeBinding, QueryViewModel>(),
    OnQuerySelectionListener, PurchaseResponseListener, OnInAppRespondListener {
    var page = 1
    var pagePerCount = 0
    var skuDetailHashMap = hashMapOf<String, ProductDetails>()
    var shouldReload = false
    var shouldReloadList = true
    var isPrevouslyHistoryCalled = false
    var isNotificationPopupShown = false
    var queryStr = ""
    var isQueryExtendedSelected = false

    var purchaseHistory = arrayListOf<Purchase>()
    var isSubscribed = false
    var updateViewOnly = false
    var selected_query_id = -1
    var selected_sku_id: String? = null
    val startForSubscriptionResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    val startForResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    val startForOfferResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    val startForTransitResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    val startForHotQuestionResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    val startForResultIdea: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    var startForResultHoroscope: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    var startForResultNotif: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    private var notificaton_code = 0

    override val viewModel: QueryViewModel by viewModels()

    // Handles extras delivered by the splash screen or by a tapped notification.
    private fun checkIntent() {
        val bundle = intent.extras
        if (bundle != null) {
            if (bundle.containsKey("IS_FROM_SPLASH")) {
                if ((PreferencesHelper.preferences.getString("auth_token", "")) != "") {
                    viewModel.getInAppMessagesList()
                }
            }
            if (bundle.containsKey("notification_code")) {
                // The code arrives as a string extra and is parsed to Int here. A missing value or
                // non-numeric text throws at this point.
                notificaton_code =
                    bundle.getString("notification_code")!!.toInt()


                // Codes 105 and 106 only refresh the stored query credit and open no screen. Codes
                // 104 and 107 each open their own screen below.
                if (notificaton_code == 105 || notificaton_code == 106) {

                    if (bundle.containsKey("query_credit")) {
                        // The credit is also sent as a string and parsed to Int. apply() writes it
                        // to preferences asynchronously, so this does not block.
                        val queryCredit = bundle.getString("query_credit")!!.toInt()
                        val editor = PreferencesHelper.preferences.edit()
                        editor.putInt("_query_credit", queryCredit)
                        editor.apply()
                    }

                } else {
                    if (notificaton_code == 104) {
                        startActivity(
                            Intent(
                                this@MainActivityNew,
                                QuoteActivity::class.java
                            )
                        )
                    } else if (notificaton_code == 107) {
                        startForOfferResult.launch(
                            Intent(
                                this,
                                OffersActivity::class.java
                            )
                        )
                    }
                }

            }
        }

        // The field starts at 0, so zero means no code was delivered. Any non-zero code, including
        // 105 and 106, still goes to redirectScreen.
        if (notificaton_code != 0) {
            redirectScreen(notificaton_code)
        }
    }

    override fun getViewBinding(): ActivityHomeBinding = ActivityHomeBinding.inflate(layoutInflater)
    override fun onObserve() {
        observeApiData()
        // The SKU list is fetched only when online and when "auth_token" is non-empty. An empty
        // token means no request is made.
        if (isInternetAvailable(this)) {
            if ((PreferencesHelper.preferences.getString("auth_token", "")) != "") {
                viewModel.getSkuList()
            }
        } else {
            checkInternet()
            showNoInternetDialog()
        }

        prepareView()

        if ((PreferencesHelper.preferences.getString("auth_token", "")) != "") {

            // The profile JSON is read only when a token exists.
            val profile_data =
                Gson().fromJson(
                    PreferencesHelper.preferences.getString("_profile_data", "") as String,
                    ProfileData::class.java
                )

            if (profile_data.date_time_of_birth != null) {
                // The stored birth date must match "yyyy-MM-dd HH:mm:ss", for example "1990-05-14
                // 08:30:00". Any other shape throws ParseException, which is caught and leaves the
                // birthday views unchanged.
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                try {
                    val mDate = sdf.parse(
                        profile_data.date_time_of_birth!!
                    )
                    val timeInMilliseconds: Long = mDate!!.time
                    // There are three states. A birthday today shows only the pop image. A
                    // birthday within 15 days shows the icon plus the day count. Otherwise only
                    // the icon is shown, the same as for users without a token.
                    if (AppUtils.isToday(timeInMilliseconds)) {
                        //today
                        binding.imgBirthdayPop.visibility = View.VISIBLE
                        binding.imgBirthday.visibility = View.GONE
                        binding.tvCount.visibility = View.GONE
                    } else if (AppUtils.isBdayIn15Days(timeInMilliseconds)) {
                        binding.imgBirthdayPop.visibility = View.GONE
                        binding.imgBirthday.visibility = View.VISIBLE
                        binding.tvCount.visibility = View.VISIBLE
                        binding.tvCount.text = AppUtils.bdayDaysCount(
                            profile_data.date_time_of_birth!!
                        ).toString()
                    } else {
                        binding.imgBirthdayPop.visibility = View.GONE
                        binding.imgBirthday.visibility = View.VISIBLE
                        binding.tvCount.visibility = View.GONE
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }

        } else {
            binding.imgBirthdayPop.visibility = View.GONE
            binding.imgBirthday.visibility = View.VISIBLE
            binding.tvCount.visibility = View.GONE
        }


        handleBottomNavigationClicks()

        // The offer and hot-question extras are exclusive, and the offer extra wins if both are
        // present. WRITE_QUERY is checked separately and can apply together with either.
        if (intent.hasExtra("IS_FROM_OFFER")) {
            startForOfferResult.launch(
                Intent(
                    this,
                    OffersActivity::class.java
                )
            )
            // This replaces the default transition for the launch just made with R.anim.bottom_up
            // and R.anim.nothing.
            overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        } else if (intent.hasExtra("IS_FROM_HOT_QUESTION")) {
            startActivity(
                Intent(
                    this,
                    HotQuestionActivity::class.java
                )
            )
            overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        }

        if (intent.hasExtra("WRITE_QUERY")) {
            // slideUp runs on the main thread 1000 ms after onObserve, not immediately.
            Handler(Looper.getMainLooper()).postDelayed({
                slideUp()
            }, 1000)
        }


    }

    override fun networkConnected() {

        if ((PreferencesHelper.preferences.getString("auth_token", "")) != "") {
            viewModel.getSkuList()
        }
        // The typed query and the extended-length choice are saved to preferences before
        // loadAllSKUs, prepareView and the checks below run.
        val queryTxt = binding.edtQuery.text.toString()
        val editor = PreferencesHelper.preferences.edit()
        editor.putString("_query_txt", queryTxt)
        editor.apply()
        val isExtendedSelected = binding.chkExtendLength.isChecked
        val extendedEditor = PreferencesHelper.preferences.edit()
        extendedEditor.putBoolean("is_extended_query_selected", isExtendedSelected)
        extendedEditor.apply()


        loadAllSKUs()
        prepareView()

        checkProfile()

        checkNotificationInfo()

        // Without a token, no SKU request was made above, so loading is hidden and the list is set
        // up here directly.
        if ((PreferencesHelper.preferences.getString("auth_token", "")) == "") {
            hideLoading()
            setUpList()
        }
    }

    override fun tryAgain() {
        if (isInternetAvailable(this)) {
            if ((PreferencesHelper.preferences.getString("auth_token", "")) != "") {
                viewModel.getSkuList()
            }
            loadAllSKUs()
            prepareView()
            // The profile and notification checks start 750 ms after the SKU reload and
            // prepareView. The token test inside runs again at that time.
            Handler(Looper.getMainLooper()).postDelayed({

                checkProfile()

                checkNotificationInfo()

                if ((PreferencesHelper.preferences.getString("auth_token", "")) == "") {
                    hideLoading()
                    setUpList()
                }
            }, 750)
        } else {
            // When still offline, only the dialog is shown again and nothing is reloaded.
            showNoInternetDialog()
        }
    }

}
