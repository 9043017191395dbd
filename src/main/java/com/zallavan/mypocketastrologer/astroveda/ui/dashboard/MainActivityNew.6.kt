package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zallavan.mypocketastrologer.astroveda.AstrovedaApplication
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityHomeBinding
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest
import com.zallavan.mypocketastrologer.astroveda.model.QueryDetail
import com.zallavan.mypocketastrologer.astroveda.model.RateQueryRequest
import com.zallavan.mypocketastrologer.astroveda.model.SavedQuery
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.ConnectEmailActivity
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.adapter.OnQuerySelectionListener
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.adapter.QueryAdapterNew
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryViewModel
import com.zallavan.mypocketastrologer.astroveda.ui.donation.DonationActivity
import com.zallavan.mypocketastrologer.astroveda.ui.horoscope.WeeklyHoroscopeActivity
import com.zallavan.mypocketastrologer.astroveda.ui.hotQuestions.HotQuestionActivity
import com.zallavan.mypocketastrologer.astroveda.ui.notification.NotificationActivity
import com.zallavan.mypocketastrologer.astroveda.ui.profile.BirthProfileActivity
import com.zallavan.mypocketastrologer.astroveda.ui.service.BillingClientService
import com.zallavan.mypocketastrologer.astroveda.ui.service.PurchaseResponseListener
import com.zallavan.mypocketastrologer.astroveda.ui.splash.OnInAppRespondListener
import com.zallavan.mypocketastrologer.astroveda.utils.AppUtils
import com.zallavan.mypocketastrologer.astroveda.utils.Constants
import dagger.hilt.android.AndroidEntryPoint
import java.lang.reflect.Type

@AndroidEntryPoint
class MainActivityNew : BaseActivity<ActivityHomeBinding,QueryViewModel>(), OnQuerySelectionListener,
    PurchaseResponseListener, OnInAppRespondListener {

    private var isInBackground = false
    private var isSubscribed = false
    private lateinit var mQueryAdapter:QueryAdapterNew
    private var mService:BillingClientService? = null
    private var notificaton_code = 0
    private var selected_sku_id: String? = null
    private var page = 1
    private var selected_position:Int = -1
    private var query_id = ""
    private var shouldReloadList = true

    private var selected_query_id:Int = -1
    /**
     * A returned ProductId starts the purchase flow and returns early, so isSubscribed is left
     * unchanged in that case. A result with no data, or data without ProductId, falls through and
     * sets the flag.
     */
    private val startForSubscriptionResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.data!=null) {
            selected_sku_id = result.data!!.getStringExtra("ProductId")
            if (selected_sku_id != null){
                launchFlow(selected_sku_id!!)
                return@registerForActivityResult
            }
        }
        // Only the exact code Constants.RESPONSE_CODE_SUBSCRIPTION counts as subscribed.
        // RESULT_OK, RESULT_CANCELED or any other code clears the flag.
        isSubscribed = result.resultCode == Constants.RESPONSE_CODE_SUBSCRIPTION
    }

    private var startForResultHoroscope: ActivityResultLauncher<Intent>? = null
    private var startForResultNotif: ActivityResultLauncher<Intent>? = null

    private val startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.data!=null) {
            val email = result.data!!.getStringExtra("email")
            // The queue text is set whenever data comes back, even when the email extra is
            // missing.
            queue_text = getString(R.string.configuring_you)
            if (email != null){
                viewModel.askEmailAuthentication(email)
                return@registerForActivityResult
            }
        }
    }

    private val startForHotQuestionResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.data!=null) {
            if (result.resultCode == RESULT_OK) {
                var question: String? = result.data!!.getStringExtra("question")
                if (question != null) {
                    // The position defaults to -1 when the extra is absent, and it is passed on
                    // unchanged.
                    val selectedPos = result.data!!.getIntExtra("position", -1)
                    question = "$question. I know you know better.Please send the best possible solution to the above query."
                    resendQuery(question, selectedPos)
                    return@registerForActivityResult
                }
            }
        }
    }

    override fun onResume() {
        isInBackground = false
        val gpsServiceIntent = Intent(this, BillingClientService::class.java)
        // The service is bound again on every resume. The connection callback arrives later on the
        // main thread, so on the first resume mService is still null and the next line does
        // nothing.
        bindService(gpsServiceIntent, mConnection, Context.BIND_AUTO_CREATE)
        mService?.setPurchaseListener(this)
        // The page goes back to 1 only when a reload is wanted. Otherwise paging continues from
        // where it was.
        if (shouldReloadList){
            page = 1
        }
        checkProfile()
        checkNotificationInfo()
        // A missing token reads as "" here, so a user without a token gets the list set up at
        // once.
        if (PreferencesHelper.preferences.getString("auth_token", "").equals("")){
            hideLoading()
            setUpList()
        }
        super.onResume()
    }

    override fun onBackPressed() {
        // While the message panel is open, back saves the draft under the same keys as onPause and
        // closes the panel instead of leaving.
        if (binding.llMessage.visibility == View.VISIBLE){
            PreferencesHelper.saveData("_query_txt",binding.edtQuery.text.toString())
            PreferencesHelper.saveData("is_extended_query_selected",binding.chkExtendLength.isChecked)
            binding.edtQuery.clearFocus()
            hideKeyboard(binding.edtQuery)
            slideDown()
        }else {
            super.onBackPressed()
        }
    }

    fun showSoftKeyboard(view: View) {
        if (view.requestFocus()) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    fun hideKeyboard(view: View) {
        // The keyboard is hidden only if the view can take focus.
        if (view.requestFocus()) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun rateQuery(request: RateQueryRequest, queryDetail: QueryDetail, position: Int) {
        val feedbackRequest = FeedbackRequest()
        feedbackRequest.feedback = "I have rated the answer ${request.rating} stars"
        viewModel.sendFeedBack(feedbackRequest)
        viewModel.rateAnswer(request,queryDetail,position)
    }

    override fun onDeleteQuery(queryId: Int, position: Int) {
        viewModel.deleteQuery(queryId,position)
    }

    override fun onQueryResend(query: QueryDetail, position: Int) {
        // Nothing happens when no saved map exists or the query's purchase token has no entry.
        // selected_position is updated only on a match.
        val json: String? = PreferencesHelper.preferences.getString("_saved_query_data",null)
        if (json != null){
            // Saved queries are stored as a JSON map keyed by purchase token
            val empMapType: Type = object : TypeToken<HashMap<String, SavedQuery>>() {}.type
            val savedHashmap: HashMap<String, SavedQuery> = Gson().fromJson(json, empMapType)
            if (savedHashmap.containsKey(query.purchase_token)){
                selected_position = position
                resendSaveQueryForPurchaseFlow(savedHashmap[query.purchase_token]!!)
            }
        }
    }

    override fun onResendQuery(query: QueryDetail, position: Int) {
        selected_query_id = query.id
        // Only special queries and subscribed users go straight to the SKU lookup. Everyone else
        // is shown SubscriptionInfoActivity with the query id.
        if (query.is_special_query != "yes" && !isSubscribed) {
            // The SKU is cleared so a value from an earlier flow is not reused.
            selected_sku_id = ""
            val intent = Intent(this, SubscriptionInfoActivity::class.java)
            intent.putExtra("QUERY_ID",selected_query_id)
            startForSubscriptionResult.launch(intent)
            overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        } else {
            viewModel.getSkuByQueryId(selected_query_id)
        }
    }

    override fun onConnectCLicked() {
        startForResult.launch(Intent(this, ConnectEmailActivity::class.java))
        overridePendingTransition(R.anim.bottom_up,R.anim.nothing)
    }

    override fun onConnectLaterClicked() {
        // This runs only while the connect row is still due, and it clears that flag first so a
        // second tap removes nothing.
        if (AstrovedaApplication.shouldShowConnect()) {
            AstrovedaApplication.setShouldShowConnect(false)
            if (!AppUtils.isNotificationEnabled(this)) {
                // Row 1 is removed only when notifications are off and the enable prompt is still
                // due. Every other case removes row 0.
                if (!AstrovedaApplication.shouldShowNotificationEnable()) {
                    mQueryAdapter.removeData(0)
                    binding.rvQuery.requestFocus()
                } else {
                    mQueryAdapter.removeData(1)
                }
            } else {
                mQueryAdapter.removeData(0)
            }
            runOnUiThread {
                binding.rvQuery.requestLayout()
                binding.rvQuery.scrollToPosition(0)
            }
        }
    }

    override fun onNotificationEnableClicked() {
        AppUtils.openNotificationSettings(this)
    }

    override fun onNotificationEnableLaterClicked() {
        // The flag is cleared before row 0 is removed, so the prompt is not offered again.
        AstrovedaApplication.setShouldShowNotificationEnable(false)
        runOnUiThread {
            mQueryAdapter.removeData(0)
            mQueryAdapter.notifyDataSetChanged()
        }
    }

    override fun onDonateClicked() {
        val intent = Intent(this,DonationActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        overridePendingTransition(R.anim.bottom_up,R.anim.nothing)
    }

    fun showDialog(){
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Astro Veda")
        builder.setCancelable(false)
        builder.setMessage("We humbly request you to use your original profile as you already are assigned with a dedicated Astrologer. Using single profile that you have already registered with and using our premium service would support us. This would help us make precise predictions for you as well. Thank you.")

        builder.setPositiveButton(
            "OK"
        ) { dialog, i ->
            dialog.dismiss()
            startActivity(Intent(this, BirthProfileActivity::class.java))
            overridePendingTransition(R.anim.bottom_up,R.anim.nothing)
        }

        val alert = builder.create()
        alert.show()
    }

    override fun onPause() {
        super.onPause()
        isInBackground = true
        // The draft is saved on every pause so it survives leaving the screen.
        PreferencesHelper.saveData("_query_txt",binding.edtQuery.text.toString())
        PreferencesHelper.saveData("is_extended_query_selected",binding.chkExtendLength.isChecked)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinding happens only while a service is held. After a disconnect mService is null and
        // this is skipped.
        mService?.let {
            unbindService(mConnection)
        }
    }

    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, binder: IBinder) {
            val b: BillingClientService.MyBinder = binder as BillingClientService.MyBinder
            mService = b.service
        }

        override fun onServiceDisconnected(className: ComponentName) {
            mService = null
        }
    }

    fun setPurchaseListener(purchaseResponseListener: PurchaseResponseListener){
        mService?.setPurchaseListener(purchaseResponseListener)
    }

    private fun redirectScreen(notificaton_code:Int){
        runOnUiThread{
            // Codes other than 101, 102, 103 and 111 open nothing, but the stored code is still
            // reset.
            when (notificaton_code) {
                101 -> //weekly_horoscope
                    startForResultHoroscope!!.launch(
                        Intent(
                            this,
                            WeeklyHoroscopeActivity::class.java
                        )
                    )
                102,103 ->  //Notification
                    startForResultNotif!!.launch(
                        Intent(
                            this,
                            NotificationActivity::class.java
                        )
                    )
                111 -> { //hot_question
                    query_id = ""
                    // Without an auth token, the hot-question screen is replaced by the sign-in
                    // dialog.
                    if (PreferencesHelper.preferences.getString("auth_token", "").equals("")){
                        showSignInSignupDialog()
                    }else {
                        startForHotQuestionResult.launch(Intent(this, HotQuestionActivity::class.java))
                        overridePendingTransition(R.anim.bottom_up,R.anim.nothing)
                    }
                }
            }
            // The parameter shadows the field, so "this." is needed to reset the stored code
            // rather than the argument.
            this.notificaton_code = 0
        }
    }
}
