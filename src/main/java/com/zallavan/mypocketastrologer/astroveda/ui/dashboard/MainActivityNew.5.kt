package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.zallavan.mypocketastrologer.astroveda.AstrovedaApplication
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityHomeBinding
import com.zallavan.mypocketastrologer.astroveda.model.QueryDetail
import com.zallavan.mypocketastrologer.astroveda.ui.about.AboutActivity
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.adapter.OnQuerySelectionListener
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.adapter.QueryAdapterNew
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryViewModel
import com.zallavan.mypocketastrologer.astroveda.ui.horoscope.dailyHoroscope.DailyHoroscopeActivity
import com.zallavan.mypocketastrologer.astroveda.ui.hotQuestions.HotQuestionActivity
import com.zallavan.mypocketastrologer.astroveda.ui.profile.BirthProfileActivity
import com.zallavan.mypocketastrologer.astroveda.ui.service.PurchaseResponseListener
import com.zallavan.mypocketastrologer.astroveda.ui.splash.OnInAppRespondListener
import com.zallavan.mypocketastrologer.astroveda.utils.AppUtils
import dagger.hilt.android.AndroidEntryPoint

/**
 * Home screen holding the query input, query history list and shortcuts to other screens, with
 * billing product details loaded for pricing.
 */
@AndroidEntryPoint
class MainActivityNew : BaseActivity<ActivityHomeBinding, QueryViewModel>(),
    OnQuerySelectionListener,
    PurchaseResponseListener, OnInAppRespondListener {
    private var billingClient: BillingClient? = null

    private var isQueryExtendedSelected = false

    private lateinit var mLayoutManager: LinearLayoutManager


    private lateinit var mQueryAdapter: QueryAdapterNew

    /**
     * Compared with the adapter's item count to decide whether swipe-to-refresh fetches another
     * page.
     */
    private var pagePerCount: Int = 0

    private var page: Int = 1

    private var queries = ArrayList<QueryDetail>()

    private var query_id: String = ""

    private var maxLength: Int = 300

    /**
     * Keyed by productId; an empty map makes the ask button reload products instead of sending.
     */
    private var skuDetailHashMap: HashMap<String, ProductDetails> = HashMap()

    private var queryStr: String = ""

    private val startForHotQuestionResult: ActivityResultLauncher<Intent>
    private val startForResultIdea: ActivityResultLauncher<Intent>
    private var startForResultHoroscope: ActivityResultLauncher<Intent>? = null

    private fun loadAllSubsSKUs() {
        // billingClient must be assigned before this runs; the `!!` throws otherwise. Nothing is
        // queried when the client is not ready or no auth_token is stored.
        if (billingClient!!.isReady) {
            if (PreferencesHelper.getPreferences().getString("auth_token", "") != "") {
                try {
                    val productList = ArrayList<QueryProductDetailsParams.Product>()
                    productList.add(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId("access_to_pro_senior_guru")
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    )
                    val params = QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build()
                    // The result arrives off the main thread; the map is only written inside
                    // runOnUiThread. A failed or empty result leaves the map unchanged, and a
                    // repeated productId overwrites the earlier entry.
                    billingClient!!.queryProductDetailsAsync(params) { billingResult, list ->
                        runOnUiThread {
                            if (list != null && billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                if (!list.isEmpty()) {
                                    for (skuDetail in list) {
                                        skuDetailHashMap[skuDetail.productId] = skuDetail
                                    }
                                    Log.e("Tag", skuDetailHashMap.toString())
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e("Error: ", "${e.message!!}")
                }
            } else {
                println("not logged in")
            }
        } else {
            println("Billing Client not ready")
        }
    }

    private fun prepareView() {
        binding.tvQueryCredit.visibility = View.VISIBLE
        val edt_query = PreferencesHelper.getPreferences().getString("_query_txt", "")
        val is_extended_query_selected =
            PreferencesHelper.getPreferences().getBoolean("is_extended_query_selected", true)
        if (!edt_query.equals("", ignoreCase = true)) {
            // The check-change listener is attached later, so restoring the saved state here does
            // not run the limit or price logic.
            binding.chkExtendLength.isChecked = is_extended_query_selected
            binding.edtQuery.setText(edt_query)
            val position = binding.edtQuery.text.toString()
            if (position != null && position.isNotEmpty()) {
                binding.edtQuery.setSelection(position.length)
            }
            binding.chkExtendLength.isEnabled = true
            // A saved extended draft longer than 300 characters keeps the checkbox disabled,
            // matching the lock in afterTextChanged.
            if (is_extended_query_selected) {
                val s = edt_query!!
                if (s.length > 300) {
                    binding.chkExtendLength.isEnabled = false
                }
            }
        } else {
            binding.chkExtendLength.isChecked = is_extended_query_selected
            binding.edtQuery.setText("")
        }
        mQueryAdapter = QueryAdapterNew(this, ArrayList(), this)

        binding.rvQuery.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, true)
        binding.rvQuery.adapter = mQueryAdapter

        binding.swiperefresh.setOnRefreshListener {
            binding.swiperefresh.isRefreshing = true
            val count = mQueryAdapter.itemCount
            // A page is requested only while pagePerCount exceeds the items already shown;
            // otherwise the spinner is stopped right away.
            if (pagePerCount > count) {
                viewModel.getQueryHistories(page)
            } else {
                binding.swiperefresh.isRefreshing = false
            }
        }

        binding.imgBonusClos.setOnClickListener { view: View? ->
            binding.llBonusQueryInfo.visibility = View.GONE
        }

        binding.llBonusQueryInfo.setOnClickListener { view: View? -> slideUp() }

        binding.imgConnectLater.setOnClickListener { v: View? ->
            binding.llNoSignupInfo.visibility = View.GONE
            // Dismissing once turns the prompt off through the application-wide flag.
            if (AstrovedaApplication.shouldShowConnect()) {
                AstrovedaApplication.setShouldShowConnect(false)
            }
        }

        binding.btnClaimFirstQuery.setOnClickListener { v: View? -> showSignInSignupDialog() }

        binding.llNoSignupInfo.setOnClickListener { v: View? ->
            if (PreferencesHelper.getPreferences().getBoolean("_profile_with_signup_no_email", false)) run {
                showConnectEmail()
            } else {
                showSignInSignupDialog()
            }
        }

        binding.llNoNotificationEnableInfo.setOnClickListener { v: View? ->
            AppUtils.openNotificationSettings(
                this
            )
        }
        binding.imgLaterNotif.setOnClickListener { v: View? ->
            binding.llNoNotificationEnableInfo.visibility = View.GONE
            if (AstrovedaApplication.shouldShowNotificationEnable()) {
                AstrovedaApplication.setShouldShowNotificationEnable(false)
            }
        }

        binding.cvLogo.setOnClickListener {
            startActivity(Intent(this, AboutActivity::class.java))
            overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        }

        binding.cvProfile.setOnClickListener {
            if (PreferencesHelper.getPreferences().getString("auth_token", "") == "") {
                showSignInSignupDialog()
            } else {
                startActivity(Intent(this, BirthProfileActivity::class.java))
                overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
            }
        }

        updateView()
        // Signed-in users whose _is_active flag is false or missing are shown the dialog on every
        // prepareView.
        if (PreferencesHelper.getPreferences().getString("auth_token", "") != "" &&
            !PreferencesHelper.getPreferences().getBoolean("_is_active", false)
        ) {
            showDialog()
        }
        // The adapter and layout manager set earlier in this method are replaced here.
        // reverseLayout puts item 0 at the bottom, and stackFromEnd anchors the list to the bottom
        // edge.
        mLayoutManager = LinearLayoutManager(this)
        mLayoutManager.stackFromEnd = true
        mLayoutManager.reverseLayout = true
        binding.rvQuery.layoutManager = mLayoutManager
        mQueryAdapter = QueryAdapterNew(this, queries, this)
        binding.rvQuery.adapter = mQueryAdapter

        page = 1

        // max length for the query input
        binding.edtQuery.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        // The choice is saved as soon as it changes. Checked means a 500-character limit,
        // unchecked means 300.
        binding.chkExtendLength.setOnCheckedChangeListener { buttonView, isChecked ->
            val creditCount = PreferencesHelper.getPreferences().getInt("_query_credit", 0)

            PreferencesHelper.getPreferences().edit()
                .putBoolean("is_extended_query_selected", isChecked)
                .apply()
            if (isChecked) {
                maxLength = 500
                binding.edtQuery.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))

                //set query id here
                if (!query_id.equals("")) {
                    query_id = AstrovedaApplication.getSkuData("regular-extended-senior-query")!!
                }

                binding.tvMaxLength.text = "${binding.edtQuery.text.length}/500"
                var price = ""
                // A price is shown only when no query credits remain; with credits left the price
                // views keep their previous text.
                if (creditCount == 0) {
                    if (skuDetailHashMap != null && skuDetailHashMap!![query_id] != null) {
                        price = skuDetailHashMap!![query_id]!!.oneTimePurchaseOfferDetails!!.formattedPrice
                    }

                    binding.tvPrice.text=price
                    binding.tvQueryPrice.text=price
                }
            } else {
                if (isQueryExtendedSelected) {
                    isQueryExtendedSelected = false
                }

                maxLength = 300
                binding.edtQuery.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
                //set query id here
                if (!query_id.equals("")) {
                    query_id = AstrovedaApplication.getSkuData("regular-senior-query")!!
                }
                // Text that no longer fits the shorter limit is cut down so it stays within it.
                if (binding.edtQuery.text.length > 300) {
                    binding.edtQuery.setText(
                        binding.edtQuery.text.toString().substring(0, 299)
                    )

                }

                binding.tvMaxLength.text = "${binding.edtQuery.text.length}/300"
                if (creditCount == 0) {
                    if (skuDetailHashMap != null && skuDetailHashMap!![query_id] != null) {
                        val price = skuDetailHashMap!![query_id]!!.oneTimePurchaseOfferDetails!!.formattedPrice
                        binding.tvQueryPrice.text=price
                        binding.tvPrice.text=price
                    }
                }
            }
        }

        binding.edtQuery.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {



                // This local shadows the field and holds only the counter suffix, e.g. "120/300".
                val maxLength = if (binding.chkExtendLength.isChecked) {
                    "/500"
                } else {
                    "/300"
                }
                binding.tvMaxLength.text = "${s.length}$maxLength"
            }

            override fun afterTextChanged(s: Editable) {
                if (binding.chkExtendLength.isChecked) {
                    // While the extended limit is on, the checkbox is locked once the text passes
                    // 300 characters, because unchecking cuts the text down to the shorter limit.
                    binding.chkExtendLength.isEnabled = s.length <= 300
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }
        })

        // Ask flow: empty text stops here; otherwise the product id follows the checkbox and the
        // choice is saved before the login check. Signed-out users have their text kept in
        // queryStr for after sign-in. An empty product map triggers a load and nothing is sent on
        // this tap. slideDown runs on every non-empty path.
        binding.btnAskguru.setOnClickListener { v: View? ->
            if (binding.edtQuery.text.toString().isEmpty()) {
                binding.edtQuery.error = "Please enter your query"
                return@setOnClickListener
            } else {
                isQueryExtendedSelected = binding.chkExtendLength.isChecked
                if (isQueryExtendedSelected) {
                    //set query id here
                    query_id = AstrovedaApplication.getSkuData("regular-extended-senior-query")!!
                } else {
                    //set query id here
                    query_id = AstrovedaApplication.getSkuData("regular-senior-query")!!
                }
                PreferencesHelper.getPreferences().edit()
                    .putBoolean("is_extended_query_selected", binding.chkExtendLength.isChecked)
                    .apply()
                if (PreferencesHelper.getPreferences().getString("auth_token", "") == "") {
                    queryStr = binding.edtQuery.text.toString()
                    showSignInSignupDialog()
                } else {
                    if (skuDetailHashMap == null || skuDetailHashMap.isEmpty()) {
                        loadAllSKUs()
                    } else if (binding.edtQuery.text.toString().trim().isNotEmpty()) {
                        // The 30-character minimum counts trimmed text, so 29 letters padded with
                        // spaces still shows the minimum-length dialog.
                        if (binding.edtQuery.text.toString().trim().length < 30) {
                            showMinQueryLenDialog()
                        } else {
                            continueQuery(binding.edtQuery.text.toString())
                        }
                    } else {
                        binding.edtQuery.error = "Please enter your query"
                    }
                }
                slideDown()
            }
        }

        // The query panel opens only for signed-in users; otherwise the typed text is kept and
        // sign-in is offered.
        binding.cvQuery.setOnClickListener { view: View? ->
            if (PreferencesHelper.getPreferences().getString("auth_token", "") == "") {
                queryStr = binding.edtQuery.text.toString()
                showSignInSignupDialog()
            } else {
                slideUp()
            }
        }
        // The draft is saved under _query_txt, which prepareView restores on the next start.
        binding.imgClose.setOnClickListener { view: View? ->
            PreferencesHelper.getPreferences().edit()
                .putString("_query_txt", binding.edtQuery.text.toString())
                .apply()
            binding.edtQuery.clearFocus()
            hideKeyboard(binding.edtQuery)
            slideDown()
        }

        binding.imgIdeaToAsk.setOnClickListener { v: View? ->
            startForResultIdea.launch(Intent(this, IdesOnWhatToAsk::class.java))
            overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        }

        binding.btnGetIdea.setOnClickListener { v: View? ->
            startForResultIdea.launch(Intent(this, IdesOnWhatToAsk::class.java))
            overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        }

        binding.btnRequestComicInsight.setOnClickListener { v: View? ->
            startForHotQuestionResult.launch(Intent(this, HotQuestionActivity::class.java))
            overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        }

        // startForResultHoroscope is nullable; the `!!` throws if it was never assigned.
        binding.btnTodayHoroscope.setOnClickListener { v: View? ->
            startForResultHoroscope!!.launch(
                Intent(
                    this,
                    DailyHoroscopeActivity::class.java
                )
            )
            overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        }
    }

}
