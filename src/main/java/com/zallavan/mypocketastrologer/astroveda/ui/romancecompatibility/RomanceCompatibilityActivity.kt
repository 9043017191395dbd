/*
 * Collects a partner's name, gender, birth date, time and place, validates them, turns them into a
 * romance compatibility query sentence and hands it back to the calling screen as an activity
 * result, together with the product id and category. In onResume the activity binds
 * BillingClientService, takes its BillingClient, registers itself as the purchase listener and
 * loads the product details for the romance product into skuDetailHashMap. Purchase results come
 * back from the service through onPurchaseUpdateListener. A purchased item goes through
 * continueQuery, which attaches the token to selected_query_id through the view model, and
 * observeApiData reacts to the resulting states. feedbackText is the shared prefix of every
 * feedback and log message, and product details must be cached before continuePurchase runs.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.romancecompatibility

import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.IBinder
import android.util.Log
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.viewModels
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zallavan.mypocketastrologer.astroveda.AstrovedaApplication
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityRomanceCompatibilityBinding
import com.zallavan.mypocketastrologer.astroveda.model.AndroidConsumableRequest
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest
import com.zallavan.mypocketastrologer.astroveda.model.QueryPlaceRequest
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.CountryListPopUp
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.OnCountrySelectedListener
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryViewModel
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryViewState
import com.zallavan.mypocketastrologer.astroveda.ui.service.BillingClientService
import com.zallavan.mypocketastrologer.astroveda.ui.service.PurchaseResponseListener
import com.zallavan.mypocketastrologer.astroveda.utils.AppUtils
import dagger.hilt.android.AndroidEntryPoint
import es.dmoral.toasty.Toasty
import java.util.Calendar

/**
 * Hilt generates Hilt_RomanceCompatibilityActivity as a subclass of BaseActivity, and this class
 * extends that generated class so it can receive injection.
 */
@AndroidEntryPoint(BaseActivity::class)
class RomanceCompatibilityActivity : Hilt_RomanceCompatibilityActivity<ActivityRomanceCompatibilityBinding, QueryViewModel>(), PurchaseResponseListener, OnCountrySelectedListener {

    /**
     * Created lazily on first access and kept across configuration changes; it serves both placing
     * queries and sending feedback.
     */
    override val viewModel: QueryViewModel by viewModels()

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; onDestroy uses its non-null
     * value to decide whether to unbind.
     */
    private var mService: BillingClientService? = null
    /**
     * Null until the service connects, yet loadAllSKUs, continuePurchase and the purchase-recovery
     * paths dereference it with !!, so they may only run after onServiceConnected.
     */
    private var billingClient: BillingClient? = null

    /**
     * Written by isValid on the first failed check and shown by the offer button as an error
     * toast.
     */
    private var message = ""
    /**
     * Filled only when isValid succeeds, then returned to the caller as the QUERY extra.
     */
    private var selected_query = ""

    override fun getViewBinding(): ActivityRomanceCompatibilityBinding =
        ActivityRomanceCompatibilityBinding.inflate(layoutInflater)

    /**
     * Wires the observer and all click handlers, then checks connectivity once at setup.
     */
    override fun onObserve() {
        observeApiData()

        binding.imgClose.setOnClickListener {
            finish()
        }

        binding.tvDate.setOnClickListener {
            chooseDob()
        }

        binding.tvTime.setOnClickListener {
            chooseTob()
        }

        binding.tvCountry.setOnClickListener {
            // This activity is passed as the listener, so the chosen country comes back through
            // onCountrySelected.
            CountryListPopUp(
                this, AppUtils.countryList, this
            ).show(supportFragmentManager, "Country List")
        }

        binding.btnOffer.setOnClickListener {
            // No billing starts here: on valid input the product id, category and query are packed
            // into the result and the activity closes, leaving the purchase to the caller.
            if (isValid()) {
                feedbackText = "Im try to buy romance compatibility "
                val returnIntent = Intent()
                returnIntent.putExtra(
                    "SKU_ID",
                    AstrovedaApplication.getSkuData("romance-compatibility")!!
                )
                returnIntent.putExtra(
                    "CATEGORY",
                    "romance-compatibility"
                )
                returnIntent.putExtra("QUERY", selected_query)
                setResult(RESULT_OK, returnIntent)
                finish()
            } else
                Toasty.error(this, message).show()
        }

        // When offline at start, the no-internet dialog is shown; its retry path is tryAgain.
        if (!isInternetAvailable(this)) {
            checkInternet()
            showNoInternetDialog()
        }
    }

    /**
     * Reloads product details when connectivity returns, which requires billingClient to be set
     * already.
     */
    override fun networkConnected() {
        loadAllSKUs()
    }

    /**
     * Keeps re-showing the dialog for as long as the device stays offline.
     */
    override fun tryAgain() {
        if (!isInternetAvailable(this)) {
            showNoInternetDialog()
        }
    }

    /**
     * Checks the fields in a fixed order (name, country, city, date, time, gender) and stops at
     * the first one that fails, setting message and returning false. Because each value is
     * trimmed, whitespace-only input counts as empty. The local tob holds the date text and dob
     * the time text, and the query labels them DOB and TOB to match.
     */
    fun isValid(): Boolean {
        val full_name = binding.edtFullName.text.toString()
        val tob = binding.tvDate.text.toString()
        val dob = binding.tvTime.text.toString()
        val country = binding.tvCountry.text.toString()
        val city = binding.tvCity.text.toString()
        if (full_name.trim().isNotEmpty()) {
            if (country.trim().isNotEmpty()) {
                if (city.trim().isNotEmpty()) {
                    if (tob.trim().isNotEmpty()) {
                        if (dob.trim().isNotEmpty()) {
                            if (binding.rbFemale.isChecked || binding.rbMale.isChecked) {
                                // A male selection gives the tail ", Male, DOB:1995-03-07, TOB:
                                // 9:05:00, Birth time: Accurate, POB: city, country", with
                                // Inaccurate when the accuracy box is unchecked. If both radio
                                // buttons were checked, Male wins.
                                selected_query =
                                    "Will you provide me a Romance Compatibility Analysis Report with compatibility " +
                                            "assessments and insights into the dynamics of a relationship, " +
                                            "providing a roadmap for navigating challenges and " +
                                            "amplifying shared strengths with $full_name, ${if (binding.rbMale.isChecked) "Male" else if (binding.rbFemale.isChecked) "Female" else "Male"}, DOB:$tob, TOB: $dob, " +
                                            "Birth time: ${if (binding.cbTimeAccurate.isChecked) "Accurate" else "Inaccurate"}, POB: $city, $country"
                            } else {
                                message = "Please select gender"
                                return false
                            }

                            // Reached only after every field and the gender check have passed, so
                            // selected_query is always fresh when true is returned.
                            return true
                        } else {
                            message = "Please enter the time of birth of the person"
                            return false
                        }
                    } else {
                        message = "Please enter the date of birth of the person"
                        return false
                    }
                } else {
                    message = "Please enter the birth place of the person"
                    return false
                }
            } else {
                message = "Please enter the birth place of the person"
                return false
            }
        } else {
            message = "Please enter the name of the person"
            return false
        }
    }

    /**
     * Opens a date picker whose starting year is fixed at 2000 and whose starting month and day
     * are today's. The listener converts the zero-based month and zero-pads both parts: picking 7
     * March 1995 gives monthOfYear 2, which becomes "03", and day "07", producing "1995-03-07".
     */
    fun chooseDob() {
        val m_cal = Calendar.getInstance()
        val mDateListener =
            DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                var month = (monthOfYear + 1).toString()
                if (month.length == 1) {
                    month = "0$month"
                }
                var day = dayOfMonth.toString()
                if (day.length == 1) {
                    day = "0$day"
                }
                binding.tvDate.setText("$year-$month-$day")
            }
        val dpDialog = DatePickerDialog(
            this,
            android.R.style.Theme_Holo_Light_Dialog,
            mDateListener,
            2000,
            m_cal[Calendar.MONTH],
            m_cal[Calendar.DAY_OF_MONTH]
        )
        // The current time as the upper bound keeps future dates out of the picker.
        dpDialog.datePicker.maxDate = m_cal.timeInMillis
        // A transparent window background leaves only the Holo dialog panel visible.
        dpDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dpDialog.show()
    }

    @SuppressLint("SetTextI18n")
    fun chooseTob() {
        val tpDialog = TimePickerDialog(
            this, android.R.style.Theme_Holo_Light_Dialog,
            { _, hour, minutes ->
                var minute = minutes.toString()
                if (minute.length == 1) {
                    minute = "0$minute"
                }
                binding.tvTime.setText(
                    "$hour:$minute:00"
                )
            }, 11, 12, true
        )
        tpDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        tpDialog.show()
    }

    fun observeApiData() {
        // Observing with this activity as owner ties the observer to its lifecycle, so states are
        // delivered only while it is started.
        viewModel.uiState().observe(this) {
            when (it) {
                is QueryViewState.AskPaidQuerySuccess -> {
                    // The prefix is cleared once the paid query succeeds, so later feedback no
                    // longer carries the purchase context.
                    feedbackText = ""
                    showPurchaseSubmitSuccess()
                    hideLoading()
                }

                is QueryViewState.PlaceQuerySuccess -> {
                    hideLoading()
                    // The server's query id is stored before the billing flow opens, because
                    // continueQuery later sends it as query_id once the purchase completes.
                    selected_query_id = it.userModel.id
                    // Needs the product details cached by loadAllSKUs, otherwise continuePurchase
                    // throws.
                    continuePurchase(AstrovedaApplication.getSkuData("romance-compatibility")!!)
                }


                is QueryViewState.AddConsumablePurchaseTokenSuccess -> {
                    feedbackText = ""
                    showPurchaseSubmitSuccess()
                    hideLoading()
                }

                is QueryViewState.Error -> {
                    hideLoading()
                }

                is QueryViewState.QueryError -> {
                    hideLoading()
                    // The same text goes both to the log and to the server as feedback, so the
                    // failure can be traced from either side.
                    addFirebaseLog(feedbackText + " With purchase token " + it.message + " error from server")
                    val request = FeedbackRequest()
                    request.feedback = (
                        feedbackText + " With purchase token " + it.message + " error from server"
                    )
                    viewModel.sendFeedBack(request)
                }

                else -> {}
            }
        }
    }

    override fun onBackPressed() {
        // Sets OK without a data intent, so the caller can tell a back press from an offer-button
        // result only by the missing extras.
        setResult(RESULT_OK)
        super.onBackPressed()
        finish()
        // Uses a slide-down exit animation instead of the default one.
        overridePendingTransition(
            R.anim.nothing,
            R.anim.bottom_down
        )
    }

    /**
     * Binding ends here: the cast expects the service's LocalBinder, and billingClient is first
     * set here before this activity registers as listener and loads the products.
     */
    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            val binder = service as BillingClientService.LocalBinder
            mService = binder.getService()
            billingClient = mService!!.getBillingClientInstance()
            mService!!.setPurchaseListener(this@RomanceCompatibilityActivity)
            loadAllSKUs()
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            // Only the service reference is cleared; billingClient keeps its last value.
            mService = null
        }
    }


    /**
     * Forwards the listener to the service when bound and does nothing otherwise.
     */
    fun setPurchaseListener(purchaseResponseListener: PurchaseResponseListener?) {
        if (mService != null) mService!!.setPurchaseListener(
            purchaseResponseListener
        )
    }


    override fun onResume() {
        // Binds on every resume, and BIND_AUTO_CREATE starts the service if it is not running. The
        // first listener registration happens in onServiceConnected, and the check below covers
        // resumes while already connected.
        bindService(
            Intent(this, BillingClientService::class.java), mConnection,
            BIND_AUTO_CREATE
        )
        if (mService != null) {
            mService!!.setPurchaseListener(this)
        }
        super.onResume()
    }

    /**
     * Looks up the cached ProductDetails by product id, throwing if loadAllSKUs has not stored
     * them, and opens the store purchase UI. The outcome returns through the service to
     * onPurchaseUpdateListener.
     */
    private fun continuePurchase(sku: String) {
        val productDetailsParamsList =
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(skuDetailHashMap[sku]!!)
                    .build()
            )
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        billingClient!!.launchBillingFlow(this, billingFlowParams)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinds only while a connection is live, since mService is null both before connection
        // and after disconnection.
        if (mService != null) {
            unbindService(mConnection)
        }
    }

    /**
     * Maps product id to ProductDetails; written by loadAllSKUs and read by continuePurchase and
     * continueQuery.
     */
    var skuDetailHashMap: HashMap<String, ProductDetails> = HashMap()


    /**
     * Queries details for the single romance product as a one-time in-app product, then caches
     * them and shows the price. When the client is not ready it only prints; loading is tried
     * again from networkConnected or the next onServiceConnected.
     */
    private fun loadAllSKUs() {
        if (billingClient!!.isReady) {
            /**
             * Retrieving sku details
             */
            try {
                val productList: MutableList<QueryProductDetailsParams.Product?> = ArrayList()
                productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(AstrovedaApplication.getSkuData("romance-compatibility")!!)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                )

                val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build()
                billingClient!!.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
                    runOnUiThread {
                        if (productDetailsList != null && billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            if (productDetailsList.isNotEmpty()) {
                                // The cache is cleared only on an OK, non-empty reply, so a failed
                                // query keeps the entries from earlier.
                                skuDetailHashMap.clear()
                                for (productDetail in productDetailsList) {
                                    when (productDetail.productId) {
                                        AstrovedaApplication.getSkuData("romance-compatibility")!! -> {
                                            // One-time offer details are present for in-app
                                            // products. The label resource is joined to the
                                            // store-formatted price with a space, for example
                                            // label + " $4.99".
                                            val price = resources.getString(R.string.des_romance_compability_guru_price) + " " + productDetail.oneTimePurchaseOfferDetails!!.formattedPrice
                                            binding.desGuruPrice.text = price
                                        }
                                    }
                                    skuDetailHashMap[productDetail.productId] =
                                        productDetail
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Catches only exceptions raised while building or starting the query, not errors
                // inside the asynchronous callback.
                e.printStackTrace()
                Log.e("Error: ", e.message ?: e.toString())
            }
        } else {
            println("Billing Client not ready")
        }
    }

    /**
     * Stays -1 until a PlaceQuerySuccess arrives; continueQuery sends whatever value it holds.
     */
    var selected_query_id = -1
    /**
     * Prefix for every feedback and log message, set when the user taps the offer button and
     * cleared after a successful submission.
     */
    private var feedbackText = ""

    /**
     * Called by the service after a purchase flow. On OK, each purchase is routed by product and
     * state; otherwise the response code picks a specific log and feedback message. Only a
     * purchased item, or one recovered after DEVELOPER_ERROR or ITEM_ALREADY_OWNED, reaches
     * continueQuery.
     */
    override fun onPurchaseUpdateListener(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                // Only the first product id of the purchase is compared. A purchase that fails
                // this test falls through to branches that check the state alone, so a pending
                // purchase of any product is reported too.
                if (purchase.skus[0] == AstrovedaApplication.getSkuData("romance-compatibility")!! &&
                    purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                ) {
                    val request = FeedbackRequest()
                    request.feedback = (
                        "$feedbackText With purchase token ${purchase.orderId}"
                    )
                    viewModel.sendFeedBack(request)
                    showLoading()
                    // The loading indicator shown here is hidden by the observer when the token
                    // submission succeeds or fails.
                    continueQuery(purchase)
                } else if (purchase.purchaseState == 4 ||
                    purchase.purchaseState == Purchase.PurchaseState.PENDING
                ) {
                    addFirebaseLog("$feedbackText Got Purchase response: Pending")
                    val request = FeedbackRequest()
                    request.feedback = (
                        "$feedbackText Got Purchase response: Pending"
                    )
                    viewModel.sendFeedBack(request)
                } else if (purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                    addFirebaseLog("$feedbackText Got Purchase response: unspecified")
                    val request = FeedbackRequest()
                    request.feedback = (
                        "$feedbackText Got Purchase response: unspecified"
                    )
                    viewModel.sendFeedBack(request)
                }
            }
        } else {
            // For a cancellation, the first purchase's token is added to the message when a list
            // is present.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                val request = FeedbackRequest()
                if (purchases != null) {
                    addFirebaseLog(
                        "$feedbackText Got Purchase error: User cancelled purchase with token ${purchases[0].purchaseToken}"
                    )
                    request.feedback = (
                        "$feedbackText Got Purchase error: User cancelled purchase with token ${purchases[0].purchaseToken}"
                    )
                } else {
                    addFirebaseLog(
                        "$feedbackText Got Purchase error: User cancelled purchase"
                    )
                    request.feedback = (
                        "$feedbackText Got Purchase error: User cancelled purchase"
                    )
                }
                viewModel.sendFeedBack(request)
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ERROR) {
                addFirebaseLog(
                    "$feedbackText Got Purchase error: Card declined"
                )
                val request = FeedbackRequest()
                request.feedback = (
                    "$feedbackText Got Purchase error: Card declined"
                )

                viewModel.sendFeedBack(request)
                // This is the only error branch that also shows the user a toast; the other codes
                // are only logged and reported.
                Toasty.error(this, "Card declined").show()
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                addFirebaseLog(
                    "$feedbackText Got Purchase error: Billing unavailable"
                )
                val request = FeedbackRequest()
                request.feedback = (
                    "$feedbackText Got Purchase error: Billing unavailable"
                )

                viewModel.sendFeedBack(request)
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
                addFirebaseLog(
                    "$feedbackText Got Purchase error: Feature not supported"
                )
                val request = FeedbackRequest()
                request.feedback = (
                    "$feedbackText Got Purchase error: Feature not supported"
                )

                viewModel.sendFeedBack(request)
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
                addFirebaseLog(
                    "$feedbackText Got Purchase error: Item unavailable"
                )
                val request = FeedbackRequest()
                request.feedback = (
                    "$feedbackText Got Purchase error: Item unavailable"
                )
                viewModel.sendFeedBack(request)
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                addFirebaseLog(
                    "$feedbackText Got Purchase error: Service Disconnected"
                )
                val request = FeedbackRequest()
                request.feedback = (
                    "$feedbackText Got Purchase error: Service Disconnected"
                )

                viewModel.sendFeedBack(request)
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.NETWORK_ERROR) {
                addFirebaseLog(
                    "$feedbackText Got Purchase error: Network Error"
                )
                val request = FeedbackRequest()
                request.feedback = (
                    "$feedbackText Got Purchase error: Network Error"
                )

                viewModel.sendFeedBack(request)
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {

                // The debug message is reported, then owned in-app purchases are queried. A
                // purchased item for this product is handled as a success through continueQuery,
                // and a pending one is only reported.
                val request = FeedbackRequest()
                request.feedback = (
                    "$feedbackText Got Purchase error: ${billingResult.debugMessage}"
                )
                viewModel.sendFeedBack(request)

                val params =
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                billingClient!!.queryPurchasesAsync(params.build()) { billingResult2, purchaseList ->

                    for (purchase in purchaseList) {
                        if (purchase.products[0] == AstrovedaApplication.getSkuData("romance-compatibility")!!) {
                            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                addFirebaseLog("$feedbackText Got already owned")

                                val request = FeedbackRequest()
                                request.feedback = (
                                    "$feedbackText Got already owned"
                                )
                                viewModel.sendFeedBack(request)
                                showLoading()
                                continueQuery(purchase)
                            } else if (purchase.purchaseState == 4 ||
                                purchase.purchaseState == Purchase.PurchaseState.PENDING
                            ) {
                                addFirebaseLog("$feedbackText Got Purchase error: Pending")
                                val request = FeedbackRequest()
                                request.feedback = (
                                    "$feedbackText Got Purchase error: Pending"
                                )
                                viewModel.sendFeedBack(request)
                            }
                        }
                    }
                }

            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                // Same recovery as the developer-error branch, but without the loading indicator,
                // and a pending purchase also shows an info toast asking the user to wait.
                val params =
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                billingClient!!.queryPurchasesAsync(params.build()) { billingResult2, purchaseList ->

                    for (purchase in purchaseList) {
                        if (purchase.products[0] == AstrovedaApplication.getSkuData("romance-compatibility")!!) {
                            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                addFirebaseLog("$feedbackText Got already owned")

                                val request = FeedbackRequest()
                                request.feedback = (
                                    "$feedbackText Got already owned"
                                )
                                viewModel.sendFeedBack(request)
                                continueQuery(purchase)
                            } else if (purchase.purchaseState == 4 ||
                                purchase.purchaseState == Purchase.PurchaseState.PENDING
                            ) {
                                addFirebaseLog("$feedbackText Got Purchase error: Pending")
                                val request = FeedbackRequest()
                                request.feedback = (
                                    "$feedbackText Got Purchase error: Pending"
                                )
                                viewModel.sendFeedBack(request)
                                Toasty.info(this, "Waiting for payment completion.", Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a new bottom sheet on every call. The layout must contain ic_close, since the lookup
     * is dereferenced with !!, and tapping it only dismisses the sheet.
     */
    private fun showPurchaseSubmitSuccess() {
        val bottomSheetDialog = BottomSheetDialog(
            this,
            R.style.BottomSheetDialogThemeDarkBg
        )

        bottomSheetDialog.setContentView(R.layout.bottom_sheet_romance_compatibility)
        val imgClose = bottomSheetDialog.findViewById<ImageView>(R.id.ic_close)
        imgClose!!.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.show()
    }

    /**
     * Writes the country chosen in CountryListPopUp into the field that isValid checks.
     */
    override fun onCountrySelected(country: String) {
        binding.tvCountry.setText(country)
    }

    /**
     * Marks the query as an extension in the romance category for a senior astrologer. Its success
     * arrives as PlaceQuerySuccess, which opens the billing flow.
     */
    private fun placeQuery(query: String) {
        val request = QueryPlaceRequest()
        request.query = query
        request.is_extension = "yes"
        request.category = "romance-compatibility"
        request.for_senior_astrologer = "yes"

        viewModel.placeQuery(request)
    }

    /**
     * Reports the purchase, then asks the view model to attach the purchase token and package name
     * to selected_query_id. The result returns as AddConsumablePurchaseTokenSuccess or QueryError
     * in observeApiData.
     */
    private fun continueQuery(purchase: Purchase) {
        addFirebaseLog(
            "$feedbackText" + "With purchase token ${purchase.purchaseToken} and product id: ${AstrovedaApplication.getSkuData(
                "romance-compatibility"
            )!!} consume success"
        )
        val r = FeedbackRequest()
        // The log above carries the purchase token, while this feedback carries the order id.
        r.feedback = feedbackText + "With purchase token ${purchase.orderId} consume success"
        viewModel.sendFeedBack(r)

        val skuDetails = skuDetailHashMap[AstrovedaApplication.getSkuData("romance-compatibility")!!]

        try {
            val request = AndroidConsumableRequest()
            request.query_id = selected_query_id
            request.sku = AstrovedaApplication.getSkuData("romance-compatibility")!!
            request.purchase_token = purchase.purchaseToken
            request.app_package_name = applicationContext.packageName
            viewModel.addConsumablePurchaseTokenToQuery(request)
        } catch (e: Exception) {
            // The catch message reads the cached formatted price, so it relies on skuDetails
            // holding details with a one-time offer.
            addFirebaseLog(
                "$feedbackText" + "With purchase token ${purchase.orderId} error while parsing amount ${skuDetails!!.oneTimePurchaseOfferDetails!!.formattedPrice}"
            )
            val r = FeedbackRequest()
            r.feedback = feedbackText + "With purchase token ${purchase.orderId} error while parsing amount ${skuDetails!!.oneTimePurchaseOfferDetails!!.formattedPrice}"
            viewModel.sendFeedBack(r)
        }
    }

}
