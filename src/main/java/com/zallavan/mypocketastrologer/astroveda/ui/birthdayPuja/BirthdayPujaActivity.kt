/*
 * Runs the birthday puja offer screen. It reads the stored profile JSON to set a countdown title
 * and the offer text, binds to BillingClientService on resume, fetches the product's price from
 * Play Billing, and wires the order button to the purchase flow. Purchase results come back
 * through mConnection, which is also the service's purchase listener. Completed purchases go to
 * continueQuery, which hands the token to the view model, whose success state marks the puja paid
 * in preferences. billingClient, query_id, bdayText and skuDetailHashMap are shared by these
 * steps, and billingClient exists only after the service has connected.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.birthdayPuja

import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.zallavan.mypocketastrologer.astroveda.AstrovedaApplication
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityBirthdayPujaBinding
import com.zallavan.mypocketastrologer.astroveda.model.AndroidConsumableRequest
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.CompleteBirthProfileActivity
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.LoginActivity
import com.zallavan.mypocketastrologer.astroveda.ui.service.BillingClientService
import com.zallavan.mypocketastrologer.astroveda.ui.service.PurchaseResponseListener
import com.zallavan.mypocketastrologer.astroveda.utils.AppUtils
import dagger.hilt.android.AndroidEntryPoint
import es.dmoral.toasty.Toasty
import java.util.ArrayList
import java.util.HashMap

/**
 * Hilt handles dependency injection. The superclass named after this activity is the one Hilt
 * supplies for the BaseActivity given in the annotation, with this binding and view model as type
 * arguments.
 */
@AndroidEntryPoint(BaseActivity::class)
class BirthdayPujaActivity :
    Hilt_BirthdayPujaActivity<ActivityBirthdayPujaBinding, BirthdayPujaViewModel>() {

    /**
     * Scoped to this activity by viewModels(), so the same instance and its LiveData survive
     * configuration changes.
     */
    override val viewModel: BirthdayPujaViewModel by viewModels()
    /**
     * Assigned only in onServiceConnected. Any read before that, such as loadAllSKUs running
     * first, throws UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient
    /**
     * Null until the service connects and again after it disconnects. onDestroy uses this to
     * decide whether there is anything to unbind.
     */
    private var mService: BillingClientService? = null
    override fun getViewBinding() = ActivityBirthdayPujaBinding.inflate(layoutInflater)
    /**
     * Picks the result returned on back press: RESULT_OK when true, RESULT_CANCELED otherwise.
     */
    private var shouldReload: Boolean = false
    /**
     * Offer text shown in tvBirthdayPujaPrice. It is rebuilt from the string resource whenever the
     * profile is read, and loadAllSKUs then appends the price.
     */
    private var bdayText: String = ""

    var purchaseHistory = ArrayList<Purchase?>()

    /**
     * Product ID used for the price query, the order button and purchase matching. The default
     * stays in use only while no profile has been read; with a profile it is replaced by the
     * "birthday-puja" SKU lookup.
     */
    private var query_id = "birthdaypuja"

    /**
     * Subscribes to view model state before anything else, so a later success or error is not
     * missed. Product loading is not started here; onServiceConnected does that once billing is
     * available.
     */
    override fun onObserve() {
        observeApiData()

        val gson = Gson()
        // With no saved profile the default "" is parsed, and Gson returns null for empty input,
        // which leads to the branch that hides the title and price.
        val profileJson =
            PreferencesHelper.preferences
                .getString("_profile_data", "") as String
        val profile_data =
            gson.fromJson(profileJson, ProfileData::class.java)

        if (isInternetAvailable(this)) {
            if (profile_data != null) {
                // The SKU lookup is force-unwrapped, so a missing "birthday-puja" entry throws
                // here.
                query_id = AstrovedaApplication.getSkuData("birthday-puja")!!
                val days_to_bdy = AppUtils.bdayDaysCount(profile_data.date_time_of_birth)

                // Any positive count shows a countdown, e.g. 12 gives "Birthday in 12 days". Zero
                // or a negative count shows the greeting instead.
                if (days_to_bdy > 0) {
                    binding.tvBdayTitle.text = "Birthday in ${days_to_bdy} days"
                } else {
                    binding.tvBdayTitle.text = "Happy birthday to you."
                }
                AppUtils.formatBday(profile_data.date_time_of_birth!!)

                // Resets the text to the base wording, so the price appended later by loadAllSKUs
                // starts from a clean string.
                bdayText =
                    resources.getString(R.string.birthday_puja_txt)+ " your birthday."
            } else {
                binding.tvBdayTitle.visibility = View.GONE
                binding.tvBirthdayPujaPrice.visibility = View.GONE
            }
        } else {
            // When offline, a dialog is shown and connectivity monitoring starts. networkConnected
            // and tryAgain repeat the same profile setup when the device is back online.
            showNoInternetDialog()
            checkInternet()
        }

        binding.imgClose.setOnClickListener {
            // Calling overridePendingTransition right after finish applies the slide-down
            // animation to this activity's exit.
            finish()
            overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
        }

    }

    /**
     * Repeats the online profile setup from onObserve, then refreshes the product price. This
     * needs billingClient to be assigned already.
     */
    override fun networkConnected() {
        val gson = Gson()
        val profileJson =
            PreferencesHelper.preferences
                .getString("_profile_data", "") as String
        val profile_data =
            gson.fromJson(profileJson, ProfileData::class.java)

        if (profile_data != null) {
            query_id = AstrovedaApplication.getSkuData("birthday-puja")!!
            val days_to_bdy = AppUtils.bdayDaysCount(profile_data.date_time_of_birth)
            if (days_to_bdy > 0) {
                binding.tvBdayTitle.text = "Birthday in ${days_to_bdy} days"
            } else {
                binding.tvBdayTitle.text = "Happy birthday to you."
            }
            AppUtils.formatBday(profile_data.date_time_of_birth!!)

            bdayText =
                resources.getString(R.string.birthday_puja_txt)+ " your birthday."
        } else {
            binding.tvBdayTitle.visibility = View.GONE
            binding.tvBirthdayPujaPrice.visibility = View.GONE
        }
        loadAllSKUs()
    }

    /**
     * Checks connectivity again. If it is still missing, the dialog is shown again and neither the
     * profile nor the products are reloaded.
     */
    override fun tryAgain() {
        if (isInternetAvailable(this)) {
            val gson = Gson()
            val profileJson =
                PreferencesHelper.preferences
                    .getString("_profile_data", "") as String
            val profile_data =
                gson.fromJson(profileJson, ProfileData::class.java)

            if (profile_data != null) {
                query_id = AstrovedaApplication.getSkuData("birthday-puja")!!
                val days_to_bdy = AppUtils.bdayDaysCount(profile_data.date_time_of_birth)
                if (days_to_bdy > 0) {
                    binding.tvBdayTitle.text = "Birthday in ${days_to_bdy} days"
                } else {
                    binding.tvBdayTitle.text = "Happy birthday to you."
                }
                AppUtils.formatBday(profile_data.date_time_of_birth!!)

                bdayText =
                    resources.getString(R.string.birthday_puja_txt)+ " your birthday."
            } else {
                binding.tvBdayTitle.visibility = View.GONE
                binding.tvBirthdayPujaPrice.visibility = View.GONE
            }
            loadAllSKUs()
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Handles two view model states. On success the order button is hidden and
     * "_is_birthday_puja_paid" is stored, and that flag later makes the order button show the
     * already-purchased dialog instead of starting billing. Errors appear as a red snackbar.
     */
    fun observeApiData() {
        viewModel.uiState()
            .observe(this) { state ->
                when (state) {

                    is BirthdayPujaState.AddConsumablePurchaseTokenSuccess -> {
                        binding.btnOrderBirthdayPuja.visibility = View.GONE
                        val editor = PreferencesHelper.preferences.edit()
                        editor.putBoolean("_is_birthday_puja_paid", true)
                        editor.apply()
                        showSuccessDialog()
                    }

                    is BirthdayPujaState.Error -> {
                        showSnackBar(state.message)
                    }
                }
            }
    }

    /**
     * Product details keyed by productId. loadAllSKUs fills it, and the order button and
     * continueQuery read it.
     */
    var skuDetailHashMap = HashMap<String, ProductDetails>()

    override fun onResume() {
        super.onResume()
        val intent = Intent(this, BillingClientService::class.java)
        // BIND_AUTO_CREATE creates the service if it is not running. The connection callbacks then
        // deliver the billing client.
        bindService(intent, mConnection, BIND_AUTO_CREATE)
    }

    /**
     * Acts as both the service connection and the purchase listener, so the service's purchase
     * callbacks arrive in this activity.
     */
    private val mConnection = object : ServiceConnection, PurchaseResponseListener {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // The cast requires the binder to be BillingClientService's LocalBinder, which holds
            // only for a service bound in the same process.
            val binder = service as BillingClientService.LocalBinder
            mService = binder.getService()
            // billingClient and the listener must be set before loadAllSKUs, because that method
            // reads billingClient straight away.
            billingClient = mService!!.getBillingClientInstance()
            mService!!.setPurchaseListener(this)
            loadAllSKUs()
        }

        // Only the service reference is cleared. billingClient keeps the last instance it was
        // given.
        override fun onServiceDisconnected(arg0: ComponentName) {
            mService = null
        }

        // Branches on the billing response code. On OK, a purchased item matching query_id with an
        // order ID is sent on through continueQuery, while a pending one shows a waiting toast.
        // Cancel, unavailable, unsupported and disconnected codes only send feedback text.
        // ITEM_ALREADY_OWNED queries the owned in-app purchases and sends a matching purchased
        // token through continueQuery again.
        override fun onPurchaseUpdateListener(
            billingResult: BillingResult,
            purchases: MutableList<Purchase>?
        ) {

            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (purchase in purchases) {
                    // Only the first product of each purchase is compared, and an empty product
                    // list would throw IndexOutOfBoundsException.
                    if (purchase.products.get(0) == query_id
                        && purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                    ) {
                        // The safe call yields null for a missing orderId, and null == true is
                        // false, so purchases without an order ID, or whose ID lacks the "GPA"
                        // prefix, are skipped.
                        if (purchase.orderId?.startsWith("GPA") == true) {
                            val feedback = FeedbackRequest()
                            feedback.feedback =
                                "Im trying to buy birthday puja. With purchase token " + purchase.orderId
                            viewModel.sendFeedBack(feedback)
                            continueQuery(purchase)
                        }
                    } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING
                        || purchase.purchaseState == 4
                    ) {
                        val feedback = FeedbackRequest()
                        feedback.feedback =
                            "Im trying to buy birthday puja.Got Purchase response: Pending"
                        viewModel.sendFeedBack(feedback)
                        Toasty.info(
                            this@BirthdayPujaActivity,
                            "Waiting for payment completion.",
                            Toasty.LENGTH_LONG
                        )
                            .show()
                    }
                }

            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED
            ) {
                val feedback = FeedbackRequest()
                feedback.feedback =
                    "Im trying to buy birthday puja. Got Purchase error: User cancelled purchase"
                viewModel.sendFeedBack(feedback)
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE
            ) {
                val feedback = FeedbackRequest()
                feedback.feedback =
                    "Im trying to buy birthday puja. Got Purchase error: Billing unavailable"
                viewModel.sendFeedBack(feedback)
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED
            ) {
                val feedback = FeedbackRequest()
                feedback.feedback =
                    "Im trying to buy birthday puja. Got Purchase error: Feature not supported"
                viewModel.sendFeedBack(feedback)
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE
            ) {
                val feedback = FeedbackRequest()
                feedback.feedback =
                    "Im trying to buy birthday puja. Got Purchase error: Item unavailable"
                viewModel.sendFeedBack(feedback)
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED
            ) {
                val feedback = FeedbackRequest()
                feedback.feedback =
                    "Im trying to buy birthday puja. Got Purchase error: service disconnected"
                viewModel.sendFeedBack(feedback)
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

                // Queries only in-app products, the same type that loadAllSKUs requests.
                val params = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()

                // The callback's billingResult shadows the outer one and is not checked. Only the
                // returned purchases are examined.
                billingClient.queryPurchasesAsync(params) { billingResult, purchasesResult ->

                    purchasesResult.forEach { purchase ->
                        if (purchase.products.get(0) == query_id
                        ) {

                            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                if (purchase.orderId?.startsWith("GPA") == true) {
                                    continueQuery(purchase)
                                }
                            } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING
                                || purchase.purchaseState == 4
                            ) {
                                val feedback = FeedbackRequest()
                                feedback.feedback =
                                    "Im trying to buy birthday puja.Got Purchase response: Pending"
                                viewModel.sendFeedBack(feedback)
                                Toasty.info(
                                    this@BirthdayPujaActivity,
                                    "Waiting for payment completion.",
                                    Toasty.LENGTH_LONG
                                )
                                    .show()
                            }
                        }
                    }

                }
            }


        }

    }


    /**
     * Registered as a field initializer, which meets the rule that registration happens before the
     * activity is started. A RESULT_OK from the login or profile screens restarts this activity so
     * it reads the updated preferences.
     */
    val startForResult =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                restartCurrentActivity()
            }

        }

    /**
     * The result is set before super.onBackPressed(), because the result must be in place before
     * the activity finishes.
     */
    override fun onBackPressed() {
        if (shouldReload) {
            setResult(Activity.RESULT_OK)
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        super.onBackPressed()

        finish()
        overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
    }

    /**
     * The purchase listener is cleared before unbinding, so the service no longer holds this
     * destroyed activity as its listener. If mService is null the service is not connected, and
     * nothing is unbound.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mService != null) {
            mService!!.setPurchaseListener(null)
            unbindService(mConnection)
        }

    }

    /**
     * Requests details for the single product in query_id. If the client is not ready it only
     * prints a message. The callback switches to the UI thread because it updates views and
     * attaches the order button listener, which is set only after a successful, non-empty result.
     */
    private fun loadAllSKUs() {

        if (billingClient.isReady) {
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(
                    mutableListOf(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(query_id)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                )
                .build()

            billingClient.queryProductDetailsAsync(params) { billingResult, skuDetailsList ->
                runOnUiThread {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                        if (skuDetailsList.isNotEmpty()) {
                            Log.e("Price text: ", bdayText)

                            for (sku in skuDetailsList) {
                                // Entries are only ever added or replaced by productId, so
                                // reloading refreshes the details without removing older entries.
                                skuDetailHashMap.put(sku.productId, sku)
                            }

                            if (!skuDetailHashMap.isNullOrEmpty() && skuDetailHashMap.get(query_id) != null) {
                                var amountStr =
                                    skuDetailHashMap.get(query_id)!!.oneTimePurchaseOfferDetails!!.formattedPrice
                                // The contains check appends the price only once. For example, "…
                                // your birthday." with "₹499" becomes "… your birthday. (₹499)",
                                // and a second load finds "₹499" already present and leaves the
                                // text unchanged.
                                if (!bdayText.contains(amountStr)) {
                                    bdayText =
                                        "$bdayText ($amountStr)"
                                }
                            }

                            binding.tvBirthdayPujaPrice.text = bdayText

                            binding.btnOrderBirthdayPuja.setOnClickListener {
                                val authToken =
                                    PreferencesHelper.preferences
                                        .getString("auth_token", "")

                                // An empty auth token counts as signed out, so the sign-in dialog
                                // is shown instead of billing.
                                if (authToken == "") {
                                    showSignInSignupDialog()
                                    return@setOnClickListener
                                }

                                val isBirthDayPujaPaid =
                                    PreferencesHelper.preferences
                                        .getBoolean("_is_birthday_puja_paid", false)

                                // This reads the flag that the success state in observeApiData
                                // writes, so an already-paid user gets the already-purchased
                                // dialog.
                                if (!isBirthDayPujaPaid) {

                                    val productDetailsParamsList =
                                        listOf(
                                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                                .setProductDetails(
                                                    skuDetailHashMap.get(
                                                        query_id
                                                    )!!
                                                )
                                                .build()
                                        )

                                    val billingFlowParams = BillingFlowParams.newBuilder()
                                        .setProductDetailsParamsList(productDetailsParamsList)
                                        .build()
                                    // The outcome is reported asynchronously to
                                    // onPurchaseUpdateListener through the service, not returned
                                    // here.
                                    billingClient.launchBillingFlow(
                                        this@BirthdayPujaActivity,
                                        billingFlowParams
                                    );
                                } else {
                                    showPujaAlreadyPurchaseDialog()
                                }
                            }

                        }
                    }
                }
            }

        } else {
            println("Billing Client not ready")
        }
    }

    /**
     * Starts a fresh instance and finishes this one, so onObserve runs again with the updated
     * sign-in and profile data.
     */
    private fun restartCurrentActivity() {
        startActivity(
            Intent(
                this,
                BirthdayPujaActivity::class.java
            )
        )
        finish()
        overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
    }

    /**
     * Both actions dismiss the dialog and launch through startForResult, so a successful sign-in
     * or profile completion restarts this screen.
     */
    private fun showSignInSignupDialog() {
        val dialog: BottomSheetDialog =
            BottomSheetDialog(this, R.style.BottomSheetDialogThemeDarkBg)

        dialog.setContentView(R.layout.popup_compulsory_sign_in_complete_message)

        // The force-unwraps require the popup layout to contain ic_close,
        // btn_complete_birth_profile and btn_sign_in, or the dialog setup throws.
        val ic_close: ImageView = dialog.findViewById<ImageView>(R.id.ic_close)!!
        val btn_complete_birth_profile: Button =
            dialog.findViewById<Button>(R.id.btn_complete_birth_profile)!!
        val btn_sign_in: Button = dialog.findViewById<Button>(R.id.btn_sign_in)!!

        ic_close.setOnClickListener {
            dialog.dismiss()
        }

        btn_complete_birth_profile.setOnClickListener {
            dialog.dismiss()
            val intent = Intent(
                this@BirthdayPujaActivity,
                CompleteBirthProfileActivity::class.java
            )
            startForResult.launch(intent)
            overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        }

        btn_sign_in.setOnClickListener {
            dialog.dismiss()

            val intent = Intent(
                this@BirthdayPujaActivity,
                LoginActivity::class.java
            )
            startForResult.launch(intent)
            overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        }

        dialog.show()
    }

    private fun showSuccessDialog() {
        val dialog: BottomSheetDialog =
            BottomSheetDialog(this, R.style.BottomSheetDialogThemeDarkBg)

        dialog.setContentView(R.layout.birthday_puja_success_popup)
        val ic_close: ImageView = dialog.findViewById<ImageView>(R.id.ic_close)!!

        ic_close.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun showPujaAlreadyPurchaseDialog() {
        val dialog: BottomSheetDialog =
            BottomSheetDialog(this, R.style.BottomSheetDialogThemeDarkBg)

        dialog.setContentView(R.layout.birthday_puja_already_purchase_popup)
        val ic_close: ImageView = dialog.findViewById<ImageView>(R.id.ic_close)!!

        ic_close.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Shows the message for a long duration, with a red background and white text.
     */
    private fun showSnackBar(message: String) {
        Snackbar.make(
            binding.root,
            message,
            Snackbar.LENGTH_LONG
        )
            .setBackgroundTint(resources.getColor(R.color.red))
            .setTextColor(resources.getColor(R.color.white))
            .show()
    }

    /**
     * Builds the consumable request from the "birthday-puja" SKU, the purchase token and this
     * app's package name, and passes it to the view model. The result comes back as a
     * BirthdayPujaState observed in observeApiData. Firebase logging and feedback are sent before
     * the request.
     */
    private fun continueQuery(purchase: Purchase) {
        val purchaseToken = purchase.purchaseToken
        val sku_id = AstrovedaApplication.getSkuData("transit")!!
        addFirebaseLog("Im trying to buy birthday puja. With purchase token ${purchaseToken} and product id: ${sku_id}")
        val feedback = FeedbackRequest()
        feedback.feedback =
            "Im trying to buy birthday puja. With purchase token " + purchase.orderId
        viewModel.sendFeedBack(feedback)

        val details = skuDetailHashMap.get(AstrovedaApplication.getSkuData("chakra-balancing")!!)

        // Exceptions from building the payload or from the view model call are caught here and
        // reported through the Firebase log and feedback instead of propagating.
        try {
            val payload = AndroidConsumableRequest().apply {
                this.sku = AstrovedaApplication.getSkuData("birthday-puja")!!
                this.purchase_token = purchase.purchaseToken
                this.app_package_name = applicationContext.packageName
            }
            viewModel.addConsumablePurchaseTokenToQuery(payload)
        } catch (ex: Exception) {
            addFirebaseLog("Im trying to buy birthday puja. With purchase token ${purchase.orderId} error while parsing amount ${details!!.oneTimePurchaseOfferDetails!!.formattedPrice}")
            val feedback = FeedbackRequest()
            feedback.feedback =
                "Im trying to buy birthday puja. With purchase token " + purchase.orderId + " error while parsing amount " + details.oneTimePurchaseOfferDetails!!.formattedPrice
            viewModel.sendFeedBack(feedback)
        }
    }


}
