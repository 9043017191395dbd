/*
 * Shows a list of hot questions and two fixed report offers, and returns the user's chosen order
 * to the calling screen as SKU_ID, CATEGORY and QUERY extras with RESULT_OK. onObserve registers
 * the uiState observer, requests the questions and wires the buttons. Each onResume binds
 * BillingClientService. When the service connects and the user has an auth token, product details
 * for one SKU are queried into skuDetailHashMap. Opening a question requires sign-in. A successful
 * login or birth-profile completion restarts the app at MainActivityNew, and an accepted order
 * from the detail screen is passed back up.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.hotQuestions

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.zallavan.mypocketastrologer.astroveda.AstrovedaApplication
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityComicInsightBinding
import com.zallavan.mypocketastrologer.astroveda.model.HotQuestionModel
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.CompleteBirthProfileActivity
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.LoginActivity
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.MainActivityNew
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.SubscriptionInfoActivity
import com.zallavan.mypocketastrologer.astroveda.ui.service.BillingClientService
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class HotQuestionActivity :
    Hilt_HotQuestionActivity<ActivityComicInsightBinding, HotQuestionViewModel>(),
    OnHotQuestionClickedListener {
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected. onDestroy unbinds only while
     * it is non-null.
     */
    private var mService: BillingClientService? = null
    /**
     * Taken from the bound service when it connects. loadAllSKUs reads it with !!.
     */
    private var billingClient: BillingClient? = null
    private var feedbackText = "Im trying to buy divisional chart "
    private var hotQuestionAdapter: HotQuestionAdapter? = null
    /**
     * Assigned in onObserve, then attached to the question list.
     */
    private lateinit var mHotQuestionLayoutManager: LinearLayoutManager

    override val viewModel: HotQuestionViewModel by viewModels()


    override fun getViewBinding(): ActivityComicInsightBinding =
        ActivityComicInsightBinding.inflate(layoutInflater)

    override fun onObserve() {
        // The observer is registered before hotQuestion is called, so the loading, success and
        // error states from that request are drawn.
        observeApiData()
        // Online, the questions load at once. Offline, the no-internet dialog is shown and
        // checkInternet is started. networkConnected and tryAgain below repeat the load together
        // with the SKU query.
        if (isInternetAvailable(this))
            viewModel.hotQuestion()
        else {
            showNoInternetDialog()
            checkInternet()
        }
        mHotQuestionLayoutManager = LinearLayoutManager(this)
        binding.rvHotQueswtions.layoutManager = mHotQuestionLayoutManager
        binding.imgClose.setOnClickListener {
            // Closing returns RESULT_OK without data, so the caller receives no order extras.
            setResult(RESULT_OK)
            finish()
            overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
        }
        binding.tvDiscount.setOnClickListener {
            Intent(this, SubscriptionInfoActivity::class.java).apply {

            }.run {
                // Launched through a result launcher so the SKU list and profile are reloaded when
                // the subscription screen returns.
                startForSubscriptionResult.launch(this)
            }
        }
        binding.btnOrderNow.setOnClickListener {
            feedbackText = "Im trying to buy divisional chart "
            // The result carries the SKU mapped to the "report-from-senior-guru" key, that key as
            // CATEGORY, and a fixed question as QUERY. The caller reads them after finish.
            Intent().run {
                this.putExtra("SKU_ID", AstrovedaApplication.getSkuData("report-from-senior-guru"))
                this.putExtra("CATEGORY", "report-from-senior-guru")
                this.putExtra("QUERY", "Could you please check my specialized divisional charts - Navamsha(D9), Dashamsha (D10), Hora(D2) and Saptamsha (D7) to provide me a deeper insight report about my love and relational life, career and prominence, wealth and finances, children and progeny?")
                setResult(RESULT_OK, this)
            }

            finish()
        }

        binding.btnOrderReport.setOnClickListener {
            feedbackText = "Im trying to buy lifestyle report "
            // The result has the same shape as the order button's, built for the
            // "lifestyle-harmony-report" key.
            Intent().run {
                this.putExtra("SKU_ID", AstrovedaApplication.getSkuData("lifestyle-harmony-report"))
                this.putExtra("CATEGORY", "lifestyle-harmony-report")
                val question = "Could you please analyze my birth chart and create a personalized Lifestyle & Energy Harmony Report that recommends the perfect pet and its karmic role, indoor plants with dosha-balancing placements, room-specific décor dos and don’ts, symbolic tattoo designs with optimal placements, planet-balanced fragrance families and usage, music genres or ragas with ideal listening times, diet inclusions and meal-timing guidelines, exercise styles with scheduling tips, and sleep-enhancing routines and rituals with bedroom alignment suggestions, all tailored to harmonize my habits, space, and senses with my planetary energies?"
                this.putExtra("QUERY", question)
                setResult(RESULT_OK, this)
            }
            finish()
        }


    }

    override fun networkConnected() {
        viewModel.hotQuestion()
        loadAllSKUs()
    }

    /**
     * Retries only when a connection exists; otherwise the dialog is shown again.
     */
    override fun tryAgain() {
        if(isInternetAvailable(this)){
            viewModel.hotQuestion()
            loadAllSKUs()
        }else{
            showNoInternetDialog()

        }
    }



    /**
     * Binds on every resume with BIND_AUTO_CREATE, which creates the service if needed. A
     * non-empty auth_token counts as signed in. In that case the stored profile JSON is parsed,
     * and the discount banner is hidden only when customer_type is "subscribed". Signed-out users
     * always see the banner.
     */
    override fun onResume() {
        val intent = Intent(this, BillingClientService::class.java)
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE)
        if(PreferencesHelper.preferences.getString("auth_token", "") != ""){
            val gson = Gson()
            val json: String =
                PreferencesHelper.preferences.getString("_profile_data", "")!!
            val profileData: ProfileData = gson.fromJson(json, ProfileData::class.java)

            if(profileData.customer_type == "subscribed"){
                binding.tvDiscount.visibility = View.GONE
            }else{
                binding.tvDiscount.visibility = View.VISIBLE

            }

        }else{
            binding.tvDiscount.visibility = View.VISIBLE
        }
        super.onResume()
    }

    /**
     * Back behaves like the close button: RESULT_OK with no data, followed by the slide-down
     * animation.
     */
    override fun onBackPressed() {
        setResult(RESULT_OK)
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.nothing, R.anim.bottom_down)

    }

    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // The cast requires the service to hand back its LocalBinder, which happens with an
            // in-process bind.
            val binder: BillingClientService.LocalBinder = service as BillingClientService.LocalBinder
            mService = binder.getService()
            billingClient = mService!!.getBillingClientInstance()

            // Product details are queried only for signed-in users.
            if (PreferencesHelper.preferences.getString("auth_token", "") != "") {
                loadAllSKUs()
            }
        }

        override fun onServiceDisconnected(className: ComponentName) {
            mService = null

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mService != null) {
            unbindService(mConnection)
        }
    }

    /**
     * Keyed by productId. loadAllSKUs writes to it on the UI thread.
     */
    var skuDetailHashMap = HashMap<String, ProductDetails>()

    /**
     * Builds a one-product INAPP query for the SKU mapped to "report-from-senior-guru" and sends
     * it asynchronously. The callback switches to the UI thread before touching skuDetailHashMap.
     * If the client is not ready, only a message is printed, and this method makes no retry.
     */
    private fun loadAllSKUs() {
        if (billingClient!!.isReady) {
            try {
                val skuList: MutableList<QueryProductDetailsParams.Product> =
                    ArrayList()
                skuList.add(
                    QueryProductDetailsParams.Product.newBuilder().setProductId(
                        AstrovedaApplication.getSkuData("report-from-senior-guru")!!
                    ).setProductType(BillingClient.ProductType.INAPP).build()
                )

                val queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder().setProductList(
                        skuList
                    ).build()

                billingClient!!.queryProductDetailsAsync(
                    queryProductDetailsParams
                ) { billingResult, skuDetailsList ->
                    runOnUiThread {
                        // Entries change only on an OK reply with a non-null, non-empty list.
                        // Errors and empty replies keep the previous contents.
                        if (skuDetailsList != null && billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            if (skuDetailsList.isNotEmpty()) {
                                // Clearing first means the map holds only the latest reply. For
                                // example, a reply with one ProductDetails leaves exactly one
                                // entry, stored under its productId.
                                skuDetailHashMap.clear()
                                for (details in skuDetailsList) {
                                    skuDetailHashMap[details.productId] = details
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            println("Billing Client not ready")
        }
    }

    /**
     * Signed-out users get the sign-in sheet instead. Signed-in users open the detail screen with
     * the question serialized to JSON under HOT_QUESTION, and the result is handled by
     * startForHotQuestionDetail.
     */
    override fun gotoDetail(question: HotQuestionModel) {
        if(PreferencesHelper.preferences.getString("auth_token", "") == ""){
            showSignInSignupDialog()
            return
        }
        Intent(this, HotQuestionDetailActivity::class.java).apply {
            this.putExtra("HOT_QUESTION",  Gson().toJson(question))
        }.run {
            startForHotQuestionDetail.launch(this)
        }
    }

    private fun observeApiData() {
        viewModel.uiState().observe(this, Observer {
            when (it) {
                is HotQuestionState.Error -> {
                    hideLoading()
                }
                is HotQuestionState.LoadingNotification -> showLoading()


                is HotQuestionState.HotQuestionSuccess -> {
                    hideLoading()
                    (it.hotQuestionResponse)?.let {
                        // A new adapter is built on every success. This activity is passed as the
                        // listener whose gotoDetail receives the taps. The !! means a success with
                        // a null hot_questions list throws here, before the visibility check below
                        // runs.
                        hotQuestionAdapter = HotQuestionAdapter(
                            this,
                            it.hot_questions!!,
                            this
                        )
                        binding.rvHotQueswtions.adapter = hotQuestionAdapter
                        if (it.hot_questions != null) {
                            binding.rvHotQueswtions.visibility = View.VISIBLE
                        } else {
                            binding.rvHotQueswtions.visibility = View.GONE
                        }
                    }
                }
                else -> {}
            }
        })
    }

    /**
     * Either button dismisses the sheet first and then opens its screen through startForResult, so
     * an OK result from login or birth-profile completion leads to restartCurrentActivity.
     */
    private fun showSignInSignupDialog(){
        //Custom dialog
        val bottomSheetDialog = BottomSheetDialog(this, R.style.BottomSheetDialogThemeDarkBg)
        bottomSheetDialog.setContentView(R.layout.popup_sign_in_complete_birth_profile)

        val btnCompleteBirthProfile =
            bottomSheetDialog.findViewById<Button>(R.id.btn_complete_birth_profile)
        val btnSignIn = bottomSheetDialog.findViewById<Button>(R.id.btn_sign_in)
        val imgClose = bottomSheetDialog.findViewById<ImageView>(R.id.ic_close)

        imgClose!!.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        btnCompleteBirthProfile!!.setOnClickListener {
            bottomSheetDialog.dismiss()
            Intent(this, CompleteBirthProfileActivity::class.java).run {
                startForResult.launch(this)
                overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
            }
        }

        btnSignIn!!.setOnClickListener {
            bottomSheetDialog.dismiss()
            Intent(this, LoginActivity::class.java).run {
                startForResult.launch(this)
                overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
            }

        }

        bottomSheetDialog.show()
    }

    /**
     * Opens MainActivityNew flagged with IS_FROM_HOT_QUESTION. finishAffinity then finishes this
     * activity and the activities below it in the task that share its affinity, so the new
     * dashboard replaces them.
     */
    private fun restartCurrentActivity() {
        Intent(this, MainActivityNew::class.java).apply {
            this.putExtra("IS_FROM_HOT_QUESTION", true)
            startActivity(this)
        }
        finishAffinity()
    }

    /**
     * Only RESULT_OK restarts. A cancelled login or profile screen leaves this list open as it
     * was.
     */
    val startForResult =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                restartCurrentActivity()
            }


        }

    val startForSubscriptionResult =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                // Both branches make the same two calls, so any return from the subscription
                // screen reloads the SKU list and profile whatever the result code.
                viewModel.getSkuList()
                viewModel.getProfile()
            } else {
                viewModel.getSkuList()
                viewModel.getProfile()
            }
        }

    /**
     * Only an OK result closes this screen; any other code leaves the list open. For example, data
     * holding SKU_ID, QUERY and CATEGORY is forwarded unchanged. If one key is missing, or the
     * data is null, the caller still gets RESULT_OK but with no extras.
     */
    val startForHotQuestionDetail =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                // Pass the selected order back only when it carries SKU, query and category
                result.data?.let { data ->
                    if (data.hasExtra("SKU_ID")) {
                        if(data.hasExtra("QUERY")){
                            if(data.hasExtra("CATEGORY")){
                                setResult(RESULT_OK, result.data)
                            }else{
                                setResult(RESULT_OK)
                            }
                        }else{
                            setResult(RESULT_OK)
                        }
                    } else
                        setResult(RESULT_OK)
                } ?: kotlin.run {
                    setResult(RESULT_OK)
                }
                // finish runs after setResult in every OK branch, so the caller always receives
                // the result chosen above.
                finish()
                overridePendingTransition(R.anim.nothing, R.anim.bottom_down)

            }
        }
}
