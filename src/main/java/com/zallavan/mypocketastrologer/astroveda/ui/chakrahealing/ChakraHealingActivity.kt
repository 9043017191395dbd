/*
 * Collects who a chakra report is for: the user, or another person with name, gender, birth date,
 * time and place. isValid builds the question text, and the offer button returns the product id,
 * category and question to the calling screen as the activity result. Meanwhile it binds
 * BillingClientService on resume, takes its BillingClient once connected, and loads the
 * chakra-balancing product details to show the price and fill skuDetailHashMap for
 * continuePurchase. As the registered PurchaseResponseListener it turns each billing result into
 * feedback sent through the view model, and passes a purchased item to continueQuery. View model
 * states observed in observeApiData link the steps: a placed query starts the billing flow, and a
 * stored token or paid query shows the success sheet.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.chakrahealing

import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.app.TimePickerDialog.OnTimeSetListener
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.IBinder
import android.util.Log
import android.view.View
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.RadioGroup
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
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityChakraHealingBinding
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

@AndroidEntryPoint(BaseActivity::class)
class ChakraHealingActivity : Hilt_ChakraHealingActivity<ActivityChakraHealingBinding, QueryViewModel>(),
    PurchaseResponseListener, OnCountrySelectedListener {
    /**
     * Set by mConnection once bound and cleared on disconnect; while null, listener registration
     * and unbinding are skipped.
     */
    private var mService: BillingClientService? = null
    /**
     * Taken from the service on connect and used by loadAllSKUs, continuePurchase and the purchase
     * handler; it is not cleared when the service disconnects.
     */
    private var billingClient: BillingClient? = null
    /**
     * Error text written by the isValid getter and shown in a toast when validation fails.
     */
    private var message = ""
    /**
     * Prefix of every feedback and log message below; set when the offer button passes validation
     * and emptied after AskPaidQuerySuccess.
     */
    private var feedbackText = ""
    /**
     * Question text built by isValid; returned to the caller as QUERY and sent by placeQuery.
     */
    private var selected_query = ""
    /**
     * Product details keyed by product id and refilled by loadAllSKUs; continuePurchase can start
     * a billing flow only for ids present here.
     */
    var skuDetailHashMap: HashMap<String, ProductDetails> = HashMap<String, ProductDetails>()
    /**
     * The order in onServiceConnected matters: billingClient must be set before loadAllSKUs
     * dereferences it, and this activity is registered as the purchase listener so results reach
     * onPurchaseUpdateListener.
     */
    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            val binder: BillingClientService.LocalBinder =
                service as BillingClientService.LocalBinder
            mService = binder.getService()
            billingClient = mService!!.getBillingClientInstance()
            setPurchaseListener(this@ChakraHealingActivity)
            loadAllSKUs()
        }

        // Only mService is cleared, so later listener registration and the unbind in onDestroy are
        // skipped.
        override fun onServiceDisconnected(name: ComponentName) {
            mService = null
        }
    }

    override val viewModel: QueryViewModel by viewModels()

    override fun getViewBinding(): ActivityChakraHealingBinding =
        ActivityChakraHealingBinding.inflate(layoutInflater)

    /**
     * Wires every view listener and starts observing the view model; the offer button, not a
     * purchase on this screen, hands the query back to the caller.
     */
    override fun onObserve() {
        observeApiData()
        binding!!.tvChakraHealingQuestion.setOnClickListener { view: View? ->
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://app-shop.example/shop/chakraandhealing/chakra-and-healing.html")
                )
            )
        }
        // Closing reports RESULT_CANCELED, so the caller gets no SKU or query, then plays the
        // slide-down exit animation.
        binding!!.imgClose.setOnClickListener { view: View? ->
            setResult(RESULT_CANCELED)
            finish()
            overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
        }
        binding!!.tvDate.setOnClickListener { view: View? -> chooseDob() }
        binding!!.tvTime.setOnClickListener { view: View? -> chooseTob() }
        // The chosen country comes back through onCountrySelected, because this activity is passed
        // as the listener.
        binding!!.tvCountry.setOnClickListener { view: View? ->
            CountryListPopUp(
                this,
                AppUtils.countryList,
                this
            ).show(supportFragmentManager, "Country List")
        }
        // Reading isValid also fills message and selected_query as side effects, so it must run
        // before either is used. On success the result carries SKU_ID from
        // AstrovedaApplication.getSkuData, the fixed category and the built question.
        binding!!.btnOffer.setOnClickListener { view: View? ->
            if (isValid) {
                feedbackText = "Im try to buy chakra healing "
                val intent: Intent = Intent()
                intent.putExtra(
                    "SKU_ID",
                    AstrovedaApplication.getSkuData("chakra-balancing")!!
                )
                intent.putExtra("CATEGORY", "chakra-balancing")
                intent.putExtra("QUERY", selected_query)
                setResult(RESULT_OK, intent)
                finish()
            } else Toasty.error(this, message).show()
        }
        // The birth form is shown only for the other-person choice and hidden for the user's own
        // report; the isChecked checks confirm the button that reported the change is really
        // selected.
        binding!!.radioGroup1.setOnCheckedChangeListener { radioGroup: RadioGroup?, l: Int ->
            if (l == R.id.rb_for_me) {
                if (binding!!.rbForMe.isChecked) {
                    binding!!.rlForm.visibility = View.GONE
                }
            } else if (l == R.id.rb_for_other) {
                if (binding!!.rbForOther.isChecked) {
                    binding!!.rlForm.visibility = View.VISIBLE
                }
            }
        }
        // Set after the listener is attached, so that if this changes the checked button, the
        // listener hides the birth form.
        binding!!.rbForMe.isChecked = true

        // When offline, the base activity's dialog is shown and checkInternet starts;
        // networkConnected below then reloads the product details.
        if (!isInternetAvailable(this)) {
            showNoInternetDialog()
            checkInternet()
        }
    }

    /**
     * Runs once connectivity returns, because product details may have failed to load while
     * offline.
     */
    override fun networkConnected() {
        loadAllSKUs()
    }

    /**
     * Retry from the no-internet dialog: while still offline it shows the dialog again, otherwise
     * it reloads product details.
     */
    override fun tryAgain() {
        if (!isInternetAvailable(this)) {
            showNoInternetDialog()
            return
        }
        loadAllSKUs()
    }


    /**
     * Getter with side effects. For another person it checks fields in this order: name, country,
     * city, date, time, gender. It stores the first failing message and returns false, and country
     * and city share one message. Example: name N, female, 1990-05-07, 9:05:00, accurate box
     * checked, city Pune, country India gives a question ending in "N, Female, DOB:1990-05-07,
     * TOB: 9:05:00, Birth time: Accurate, POB: Pune, India".
     */
    val isValid: Boolean
        get() {
            if (binding!!.rbForOther.isChecked) {
                val pName = binding!!.edtFullName.text.toString()
                val pDob = binding!!.tvDate.text.toString()
                val pTob = binding!!.tvTime.text.toString()
                val pCon = binding!!.tvCountry.text.toString()
                val pCit = binding!!.tvCity.text.toString()
                if (pName.trim().isEmpty()) {
                    message = "Please enter the name of the person"
                    return false
                }
                if (pCon.trim().isEmpty()) {
                    message = "Please enter the birth place of the person"
                    return false
                }
                if (pCit.trim().isEmpty()) {
                    message = "Please enter the birth place of the person"
                    return false
                }
                if (pDob.trim().isEmpty()) {
                    message = "Please enter the date of birth of the person"
                    return false
                }
                if (pTob.trim().isEmpty()) {
                    message = "Please enter the time of birth of the person"
                    return false
                }
                if (!binding!!.rbFemale.isChecked && !binding!!.rbMale.isChecked) {
                    message = "Please select gender"
                    return false
                }

                // Female only when female is checked and male is not; since the check above
                // requires one of them, every other case yields Male.
                val pGender = if (!binding!!.rbMale.isChecked && binding!!.rbFemale.isChecked) {
                    "Female"
                } else {
                    "Male"
                }

                selected_query =
                    "Will you prepare a detailed Chakra report indicating my weak, strong, balanced and unbalanced chakras? Also provide the remedies for each unbalanced Chakra for:\n" +
                        pName + ", " +
                        pGender + ", " +
                        "DOB:" + pDob + ", " +
                        "TOB: " + pTob + ", " +
                        "Birth time: " + (if (binding!!.cbTimeAccurate.isChecked) "Accurate" else "Inaccurate") + ", " +
                        "POB: " + pCit + ", " + pCon
            } else if (binding!!.rbForMe.isChecked) {
                // For the user the question is fixed text with no birth details; if neither radio
                // button is checked, selected_query keeps its previous value and validation still
                // returns true.
                selected_query =
                    "Will you prepare a detailed Chakra report for me indicating my weak, strong, balanced and unbalanced chakras? Also provide me the remedies for each unbalanced Chakra."
            }
            return true
        }

    /**
     * Opens a date picker starting in the year 2000 on today's month and day; today is the latest
     * selectable date. The chosen date is written as year-month-day.
     */
    fun chooseDob() {
        val c = Calendar.getInstance()
        val mMonth = c[Calendar.MONTH]
        val mDay = c[Calendar.DAY_OF_MONTH]
        val datePickerDialog = DatePickerDialog(
            this,
            android.R.style.Theme_Holo_Light_Dialog,
            { view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int ->
                var month = (monthOfYear + 1).toString()
                var day = dayOfMonth.toString()
                // The picker's month is zero-based, hence the +1, and both parts are padded to two
                // digits: year 1995, monthOfYear 2, day 7 becomes 1995-03-07.
                if (month.length == 1) {
                    month = "0$month"
                }
                if (day.length == 1) {
                    day = "0$day"
                }
                binding!!.tvDate.setText("$year-$month-$day")
            }, 2000, mMonth, mDay
        )
        datePickerDialog.datePicker.maxDate = c.timeInMillis
        datePickerDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        datePickerDialog.show()
    }

    /**
     * Opens a 24-hour time picker preset to 11:12 and writes the result as hours:minutes:00.
     */
    fun chooseTob() {
        val timePickerDialog = TimePickerDialog(
            this, android.R.style.Theme_Holo_Light_Dialog, OnTimeSetListener { timePicker, h, m ->
                var min = m.toString()
                // Only minutes are padded: hour 9 and minute 5 give 9:05:00, while hour 14 and
                // minute 30 give 14:30:00.
                if (min.length == 1) {
                    min = "0$min"
                }
                binding!!.tvTime.setText("$h:$min:00")
            }, 11, 12, true
        )
        timePickerDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        timePickerDialog.show()
    }


    /**
     * Turns view model states into UI steps; the failure states only hide loading, and a query
     * error is also reported as feedback.
     */
    fun observeApiData() {
        viewModel!!.uiState().observe(this) { queryViewState: QueryViewState ->
            if (queryViewState is QueryViewState.AskPaidQuerySuccess) {
                // Once feedbackText is emptied, later feedback messages no longer carry the
                // purchase prefix.
                feedbackText = ""
                showPurchaseSubmitSuccess()
                hideLoading()
            } else if (queryViewState is QueryViewState.Error) {
                hideLoading()
            } else if (queryViewState is QueryViewState.QueryError) {
                hideLoading()
                // The server message is appended to the current prefix, then logged and sent as
                // feedback; the user sees no error here.
                addFirebaseLog(feedbackText + " With purchase token " + queryViewState.message + " error from server")
                val feedbackRequest = FeedbackRequest()
                feedbackRequest.feedback =
                    feedbackText + " With purchase token " + queryViewState.message + " error from server"
                viewModel!!.sendFeedBack(feedbackRequest)
            } else if (queryViewState is QueryViewState.PlaceQuerySuccess) {
                hideLoading()
                // The placed query's id is kept so continueQuery can attach the purchase token to
                // it; the billing flow starts only after this id exists.
                selected_query_id = queryViewState.userModel.id
                continuePurchase(AstrovedaApplication.getSkuData("chakra-balancing")!!)
            } else if (queryViewState is QueryViewState.AddConsumablePurchaseTokenSuccess) {
                showPurchaseSubmitSuccess()
                hideLoading()
            }
        }
    }

    /**
     * Back behaves like the close button: canceled result, finish, and the slide-down animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        setResult(RESULT_CANCELED)
        finish()
        overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
    }

    /**
     * Forwards the listener to the bound service and does nothing before the connection is made.
     */
    fun setPurchaseListener(responseListener: PurchaseResponseListener?) {
        if (mService != null) {
            mService!!.setPurchaseListener(responseListener)
        }
    }

    /**
     * Binds on every resume so the billing client is available. When already connected, the
     * listener is registered directly, because binding an already bound connection does not call
     * onServiceConnected again.
     */
    override fun onResume() {
        bindService(
            Intent(this, BillingClientService::class.java),
            mConnection,
            BIND_AUTO_CREATE
        )
        if (mService != null) {
            mService!!.setPurchaseListener(this)
        }
        super.onResume()
    }

    /**
     * Id of the server-side query; stays -1 until a PlaceQuerySuccess state arrives, and
     * continueQuery sends whatever value it holds.
     */
    var selected_query_id = -1
    /**
     * Launches the billing flow for one product only when loadAllSKUs has loaded its details and
     * the billing client exists; otherwise it returns without any message. The outcome arrives
     * through onPurchaseUpdateListener.
     */
    private fun continuePurchase(sku: String?) {
        if (skuDetailHashMap[sku] != null) {
            val productDetailsParamsList =
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(skuDetailHashMap[sku]!!)
                        .build()
                )
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()
            if (billingClient != null) billingClient!!.launchBillingFlow(this, billingFlowParams)
        }
    }

    /**
     * Unbinding is skipped once onServiceDisconnected has cleared mService.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mService != null) {
            unbindService(mConnection)
        }
    }


    /**
     * Queries details for the single chakra-balancing in-app product. billingClient must already
     * be set by onServiceConnected, since it is dereferenced with !!. When the client is not
     * ready, only a console line is printed and nothing is retried here.
     */
    private fun loadAllSKUs() {
            if (billingClient!!.isReady) {
                try {
                    val productList = ArrayList<QueryProductDetailsParams.Product>()
                    productList.add(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(AstrovedaApplication.getSkuData("chakra-balancing")!!)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )

                    val params = QueryProductDetailsParams
                        .newBuilder()
                        .setProductList(productList).build()
                    // The result is applied on the UI thread because it writes to the price text
                    // view.
                    billingClient!!.queryProductDetailsAsync(params) { billingResult, skuDetailsList ->
                        runOnUiThread{
                            if (skuDetailsList != null) {
                                // The map is cleared only on an OK, non-empty result, so a failed
                                // query keeps the details loaded earlier.
                                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList.isNotEmpty()) {
                                    skuDetailHashMap.clear()
                                    for (skuDetails: ProductDetails in skuDetailsList) {
                                        if (skuDetails.productId.equals(AstrovedaApplication.getSkuData("chakra-balancing")!!)) {
                                            // The price label is the string resource, a space,
                                            // then the store's formatted one-time price.
                                            binding!!.desChakraHealingGuruPrice.text =
                                                resources.getString(R.string.des_chakra_healing_guru_price) + " " + skuDetails.oneTimePurchaseOfferDetails!!.formattedPrice
                                        }
                                        skuDetailHashMap[skuDetails.productId] = skuDetails
                                    }
                                }
                            }
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e("Error: ", e.message ?: e.toString())
                }
            } else {
                println("Billing Client not ready")
            }
        }

    /**
     * Called by the service with each purchase result. Every branch sends a feedback message
     * prefixed with feedbackText through the view model, and most also log it. Only a purchased
     * chakra-balancing item moves on to continueQuery, where its token is attached to the query.
     */
    override fun onPurchaseUpdateListener(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase: Purchase in purchases) {
                // A purchase counts only if its first product is the chakra-balancing id and its
                // state is PURCHASED. The pending branch below does not check the product, so a
                // pending purchase of any product is reported.
                if (purchase.skus[0].equals(AstrovedaApplication.getSkuData("chakra-balancing")!!) && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    val feedbackRequest = FeedbackRequest()
                    feedbackRequest.feedback =
                        feedbackText + " With purchase token " + purchase.orderId
                    viewModel!!.sendFeedBack(feedbackRequest)
                    showLoading()
                    continueQuery(purchase)
                } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING || purchase.purchaseState == 4) {
                    addFirebaseLog(feedbackText + " Got Purchase response: Pending")
                    val feedbackRequest = FeedbackRequest()
                    feedbackRequest.feedback =
                        feedbackText + " Got Purchase response: Pending"
                    viewModel!!.sendFeedBack(feedbackRequest)

                } else if (purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                    addFirebaseLog(feedbackText + " Got Purchase response: unspecified")
                    val feedbackRequest = FeedbackRequest()
                    feedbackRequest.feedback =
                        feedbackText + " Got Purchase response: unspecified"
                    viewModel!!.sendFeedBack(feedbackRequest)
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            val feedbackRequest = FeedbackRequest()
            // When a purchase list is present, the token of its first entry is added to the
            // report.
            if (purchases != null) {
                addFirebaseLog(feedbackText + " Got Purchase error: User cancelled purchase with token " + purchases[0].purchaseToken)
                feedbackRequest.feedback =
                    feedbackText + " Got Purchase error: User cancelled purchase with token " + purchases[0].purchaseToken
            } else {
                addFirebaseLog(feedbackText + " Got Purchase error: User cancelled purchase")
                feedbackRequest.feedback =
                    feedbackText + " Got Purchase error: User cancelled purchase"
            }
            viewModel!!.sendFeedBack(feedbackRequest)

        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ERROR) {
            // The generic ERROR code is shown to the user as a declined card.
            addFirebaseLog(feedbackText + " Got Purchase error: Card declined")
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback = feedbackText + " Got Purchase error: Card declined"
            viewModel!!.sendFeedBack(feedbackRequest)
            Toasty.error(this, "Card declined").show()

        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
            addFirebaseLog(feedbackText + " Got Purchase error: Billing unavailable")
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                feedbackText + " Got Purchase error: Billing unavailable"
            viewModel!!.sendFeedBack(feedbackRequest)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            addFirebaseLog(feedbackText + " Got Purchase error: Feature not supported")
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                feedbackText + " Got Purchase error: Feature not supported"
            viewModel!!.sendFeedBack(feedbackRequest)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
            addFirebaseLog(feedbackText + " Got Purchase error: Item unavailable")
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                feedbackText + " Got Purchase error: Item unavailable"
            viewModel!!.sendFeedBack(feedbackRequest)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            addFirebaseLog(feedbackText + " Got Purchase error: Service Disconnected")
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                feedbackText + " Got Purchase error: Service Disconnected"
            viewModel!!.sendFeedBack(feedbackRequest)

        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.NETWORK_ERROR) {
            addFirebaseLog(feedbackText + " Got Purchase error: Network Error")
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                feedbackText + " Got Purchase error: Network Error"
            viewModel!!.sendFeedBack(feedbackRequest)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
            // After the debug message is sent, owned in-app purchases are queried, and a purchased
            // chakra-balancing item is completed through continueQuery as if it had just been
            // bought.
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                feedbackText + " Got Purchase error: " + billingResult.debugMessage
            viewModel!!.sendFeedBack(feedbackRequest)
            billingClient!!.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP).build()
            ) { queryResult: BillingResult?, purchasesResult: List<Purchase> ->
                for (purchase in purchasesResult) {
                    // Each owned purchase is matched by its first product id only.
                    if (purchase.products[0]
                            .equals(AstrovedaApplication.getSkuData("chakra-balancing")!!)
                    ) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            addFirebaseLog(feedbackText + " Got already owned")
                            val feedbackRequest = FeedbackRequest()
                            feedbackRequest.feedback =
                                feedbackText + " Got already owned"
                            viewModel!!.sendFeedBack(feedbackRequest)
                            showLoading()
                            continueQuery(purchase)
                        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING || purchase.purchaseState == 4) {
                            addFirebaseLog(feedbackText + " Got Purchase error: Pending")
                            val feedbackRequest = FeedbackRequest()
                            feedbackRequest.feedback =
                                feedbackText + " Got Purchase error: Pending"
                            viewModel!!.sendFeedBack(feedbackRequest)
                        }
                    }
                }


            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Already owned: the existing purchase is looked up and completed as in the
            // developer-error path, but without the loading indicator; a pending one shows a
            // waiting toast.
            billingClient!!.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP).build()
            ) { queryResult: BillingResult?, purchasesResult: List<Purchase> ->
                for (purchase in purchasesResult) {
                    if (purchase.products[0]
                            .equals(AstrovedaApplication.getSkuData("chakra-balancing")!!)
                    ) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            addFirebaseLog(feedbackText + " Got already owned")
                            val feedbackRequest = FeedbackRequest()
                            feedbackRequest.feedback =
                                feedbackText + " Got already owned"
                            viewModel!!.sendFeedBack(feedbackRequest)
                            continueQuery(purchase)
                        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING || purchase.purchaseState == 4) {
                            addFirebaseLog(feedbackText + " Got Purchase error: Pending")
                            val feedbackRequest = FeedbackRequest()
                            feedbackRequest.feedback =
                                feedbackText + " Got Purchase error: Pending"
                            viewModel!!.sendFeedBack(feedbackRequest)
                            Toasty.info(this, "Waiting for payment completion.", Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the completion bottom sheet; its close icon only dismisses the sheet and leaves the
     * activity open.
     */
    private fun showPurchaseSubmitSuccess() {
        val bottomSheetDialog = BottomSheetDialog(this, R.style.BottomSheetDialogThemeDarkBg)
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_chakra_healing)

        val closeImageView = bottomSheetDialog.findViewById<ImageView>(R.id.ic_close)
        closeImageView!!.setOnClickListener { bottomSheetDialog.dismiss() }

        bottomSheetDialog.show()
    }

    /**
     * Callback from CountryListPopUp; fills the country field that isValid checks.
     */
    override fun onCountrySelected(country: String) {
        binding!!.tvCountry.setText(country)
    }

    /**
     * Sends the built question as a chakra-balancing query with is_extension and
     * for_senior_astrologer set to yes; a PlaceQuerySuccess reply then starts the purchase in
     * observeApiData.
     */
    private fun placeQuery() {
        val queryPlaceRequest = QueryPlaceRequest()
        queryPlaceRequest.query = selected_query
        queryPlaceRequest.is_extension = "yes"
        queryPlaceRequest.category = "chakra-balancing"
        queryPlaceRequest.for_senior_astrologer = "yes"
        viewModel!!.placeQuery(queryPlaceRequest)
    }

    /**
     * Logs the purchase token and reports the order id. It then sends the token,
     * selected_query_id, product id and package name so the server can attach the consumable
     * purchase to the query. Success returns as AddConsumablePurchaseTokenSuccess, which shows the
     * success sheet.
     */
    private fun continueQuery(purchase: Purchase) {
        addFirebaseLog(
            "$feedbackText With purchase token ${purchase.purchaseToken} and product id: ${AstrovedaApplication.getSkuData(
                "chakra-balancing")!!}"
        )
        val feedbackRequest = FeedbackRequest()
        feedbackRequest.feedback =
            feedbackText + " With purchase token " + purchase.orderId
        viewModel!!.sendFeedBack(feedbackRequest)
        val productDetails = skuDetailHashMap[AstrovedaApplication.getSkuData(
            "chakra-balancing")!!]
        try {
            val androidConsumableRequest = AndroidConsumableRequest();
            androidConsumableRequest.query_id = selected_query_id
            androidConsumableRequest.sku =
                AstrovedaApplication.getSkuData("chakra-balancing")!!
            androidConsumableRequest.purchase_token = purchase.purchaseToken
            androidConsumableRequest.app_package_name = applicationContext.packageName
            viewModel!!.addConsumablePurchaseTokenToQuery(androidConsumableRequest)
        } catch (e: Exception) {
            // If building the request throws, the failure is reported with the product's formatted
            // price, which comes from the details loaded by loadAllSKUs.
            addFirebaseLog(
                feedbackText + " With purchase token " + purchase.orderId + " error while parsing amount " + productDetails!!.oneTimePurchaseOfferDetails!!.formattedPrice
            )
            val feedbackRequest1 = FeedbackRequest()
            feedbackRequest1.feedback =
                feedbackText + " With purchase token " + purchase.orderId + " error while parsing amount " + productDetails.oneTimePurchaseOfferDetails!!.formattedPrice
            viewModel!!.sendFeedBack(feedbackRequest1)
        }

    }
}
