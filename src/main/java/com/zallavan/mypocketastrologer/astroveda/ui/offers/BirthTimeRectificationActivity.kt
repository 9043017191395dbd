/*
 * Collects the answers a user gives about themself or about another person for a birth time
 * rectification request. It places those answers on the server as a paid query, charges for that
 * query with a one-time in-app product, and then attaches the purchase token to the query. Control
 * runs from the send button through validate and getQueryTxt to placeQuery. The view model's
 * PlaceQuerySuccess state stores the new query id and launches the billing flow; the billing
 * service's purchase callback then leads through continueQuery to the
 * AddConsumablePurchaseTokenSuccess state and a success sheet. Product details loaded by
 * loadAllSKUs live in skuDetailHashMap and must be present before the price text or the billing
 * flow can be built, and the form text is saved as a JSON draft on every pause and restored when
 * the screen starts online or regains the network.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.offers

import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import androidx.activity.viewModels
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.zallavan.mypocketastrologer.astroveda.AstrovedaApplication
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityBirthTimeRectificationBinding
import com.zallavan.mypocketastrologer.astroveda.model.AndroidConsumableRequest
import com.zallavan.mypocketastrologer.astroveda.model.BirthTimeRectificationData
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest
import com.zallavan.mypocketastrologer.astroveda.model.QueryPlaceRequest
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryViewModel
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryViewState
import com.zallavan.mypocketastrologer.astroveda.ui.service.BillingClientService
import com.zallavan.mypocketastrologer.astroveda.ui.service.PurchaseResponseListener
import dagger.hilt.android.AndroidEntryPoint
import es.dmoral.toasty.Toasty

/**
 * Implements PurchaseResponseListener so that the bound BillingClientService can hand purchase
 * results to this screen through onPurchaseUpdateListener. The view binding and the QueryViewModel
 * are supplied to the generated Hilt base class.
 */
@AndroidEntryPoint(BaseActivity::class)
class BirthTimeRectificationActivity :
    Hilt_BirthTimeRectificationActivity<ActivityBirthTimeRectificationBinding, QueryViewModel>(),
    PurchaseResponseListener {
    /**
     * Taken from the service in onServiceConnected and null before then. While it is null or not
     * ready, loadAllSKUs skips the product query.
     */
    private var billingClient: BillingClient? = null
    /**
     * Set when the billing service connects and cleared when it disconnects. Listener registration
     * and unbinding in onDestroy are both guarded by it.
     */
    private var mService: BillingClientService? = null
    override val viewModel: QueryViewModel by viewModels()
    override fun getViewBinding(): ActivityBirthTimeRectificationBinding = ActivityBirthTimeRectificationBinding.inflate(layoutInflater)
    /**
     * Product details keyed by product id. loadAllSKUs replaces the whole map after a successful
     * query, and the radio listener, continuePurchase and continueQuery all read it with the
     * birth-time-rectification SKU as key.
     */
    var skuDetailHashMap: HashMap<String, ProductDetails> = HashMap()
    /**
     * Server id of the query created by placeQuery. It stays -1 until PlaceQuerySuccess arrives,
     * and continueQuery sends it together with the purchase token. In the normal flow the billing
     * flow is launched only after this value has been stored.
     */
    var selected_query_id: Int = -1
    /**
     * Registers the state observer first so that every state the view model emits afterwards is
     * handled. "For me" is checked before the radio listener is attached, so this first check does
     * not run the listener; the matching price sentence is written later by loadAllSKUs.
     */
    override fun onObserve() {
        observeApiData()
        binding.rbForMe.isChecked = true
        if (isInternetAvailable(this)) {
            // Restores the saved draft into both panels, whichever option is selected, so
            // switching panels shows the earlier text as well. The offline path skips this step
            // here, and networkConnected or tryAgain performs it later.
            if (PreferencesHelper.preferences.getString("_birth_time_rectification", null) != null) {
                val data =
                    Gson().fromJson(
                        PreferencesHelper.preferences.getString("_birth_time_rectification", null),
                        BirthTimeRectificationData::class.java,
                    )

                // Covers fromJson returning null for stored content that yields no object.
                if (data!= null) {
                    binding.edtOtherRelationship.setText(data.theirRelative)
                    binding.edtOtherParents.setText(data.theirParents)
                    binding.edtOtherHobbies.setText(data.theirHobbies)
                    binding.edtOtherEvents.setText(data.theirEvents)
                    binding.edtOtherTentative.setText(data.theirTentative)
                    binding.edtOtherCareer.setText(data.theirCareer)
                    binding.edtOtherPhysicalAttr.setText(data.theirAttributes)
                    binding.edtOtherBirthMarks.setText(data.theirBirthMark)

                    binding.edtRelationship.setText(data.relative)
                    binding.edtParents.setText(data.parents)
                    binding.edtHobbies.setText(data.hobbies)
                    binding.edtEvents.setText(data.events)
                    binding.edtTentative.setText(data.tentative)
                    binding.edtCareer.setText(data.career)
                    binding.edtPhysicalAttr.setText(data.attributes)
                    binding.edtBirthMarks.setText(data.birthMark)
                }
            }
        } else {
            // When the screen starts offline, nothing is restored and no products are loaded here.
            // networkConnected and tryAgain repeat both steps once a connection exists.
            showNoInternetDialog()
            checkInternet()
        }
        binding.imgClose.setOnClickListener { finish() }
        // Nothing is charged at this point. The send button only creates the query on the server,
        // and payment starts from the PlaceQuerySuccess state. Validation checks only the fields
        // of the panel that is currently selected.
        binding.btnSendNow.setOnClickListener {
            if (validate()) {
                placeQuery(getQueryTxt())
            }
        }

        // Shows the panel for the chosen person and rewrites the price sentence with "your" or
        // "their". The price comes from the stored product details, so it is the formatted Play
        // price. For example, if the price is "$4.99", choosing the other option gives "...rectify
        // their birth time. $4.99".
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            val skuDetails = skuDetailHashMap[AstrovedaApplication.getSkuData("birth-time-rectification")]!!
            val skuPrice = skuDetails.oneTimePurchaseOfferDetails!!.formattedPrice

            if (checkedId == R.id.rb_for_me &&
                binding.rbForMe.isChecked
            ) {
                binding.rlMe.visibility = View.VISIBLE
                binding.rlOthers.visibility = View.GONE


                binding.tvPrice.text = "Senior Guru will analyse the information you provide and rectify your birth time. $skuPrice"
            } else if (checkedId == R.id.rb_for_other &&
                binding.rbForOther.isChecked
            ) {
                binding.rlMe.visibility = View.GONE
                binding.rlOthers.visibility = View.VISIBLE
                binding.tvPrice.text = "Senior Guru will analyse the information you provide and rectify their birth time. $skuPrice"
            }
        }
    }

    /**
     * Runs when connectivity returns. It repeats the draft restore from onObserve and then loads
     * the products, because an offline start skipped both. Text typed since the last pause is
     * replaced by the saved draft.
     */
    override fun networkConnected() {
        if (PreferencesHelper.preferences.getString("_birth_time_rectification", null) != null) {
            val data =
                Gson().fromJson(
                    PreferencesHelper.preferences.getString("_birth_time_rectification", null),
                    BirthTimeRectificationData::class.java,
                )

            if (data!= null) {
                binding.edtOtherRelationship.setText(data.theirRelative)
                binding.edtOtherParents.setText(data.theirParents)
                binding.edtOtherHobbies.setText(data.theirHobbies)
                binding.edtOtherEvents.setText(data.theirEvents)
                binding.edtOtherTentative.setText(data.theirTentative)
                binding.edtOtherCareer.setText(data.theirCareer)
                binding.edtOtherPhysicalAttr.setText(data.theirAttributes)
                binding.edtOtherBirthMarks.setText(data.theirBirthMark)

                binding.edtRelationship.setText(data.relative)
                binding.edtParents.setText(data.parents)
                binding.edtHobbies.setText(data.hobbies)
                binding.edtEvents.setText(data.events)
                binding.edtTentative.setText(data.tentative)
                binding.edtCareer.setText(data.career)
                binding.edtPhysicalAttr.setText(data.attributes)
                binding.edtBirthMarks.setText(data.birthMark)
            }
        }
        // Does nothing until the billing service has connected and its client is ready. The
        // service connection calls loadAllSKUs again once that happens.
        loadAllSKUs()
    }

    /**
     * Retry entry from the no-internet dialog. It restores the draft and loads the products only
     * if the device is now online; otherwise it shows the dialog again.
     */
    override fun tryAgain() {
        if (isInternetAvailable(this)) {
            if (PreferencesHelper.preferences.getString("_birth_time_rectification", null) != null) {
                val data =
                    Gson().fromJson(
                        PreferencesHelper.preferences.getString("_birth_time_rectification", null),
                        BirthTimeRectificationData::class.java,
                    )

                if (data!= null) {
                    binding.edtOtherRelationship.setText(data.theirRelative)
                    binding.edtOtherParents.setText(data.theirParents)
                    binding.edtOtherHobbies.setText(data.theirHobbies)
                    binding.edtOtherEvents.setText(data.theirEvents)
                    binding.edtOtherTentative.setText(data.theirTentative)
                    binding.edtOtherCareer.setText(data.theirCareer)
                    binding.edtOtherPhysicalAttr.setText(data.theirAttributes)
                    binding.edtOtherBirthMarks.setText(data.theirBirthMark)

                    binding.edtRelationship.setText(data.relative)
                    binding.edtParents.setText(data.parents)
                    binding.edtHobbies.setText(data.hobbies)
                    binding.edtEvents.setText(data.events)
                    binding.edtTentative.setText(data.tentative)
                    binding.edtCareer.setText(data.career)
                    binding.edtPhysicalAttr.setText(data.attributes)
                    binding.edtBirthMarks.setText(data.birthMark)
                }
            }
            loadAllSKUs()
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Maps each view model state to the next step of the purchase chain. The observer is tied to
     * this activity's lifecycle, so states are delivered only while the screen is active.
     */
    fun observeApiData() {
        val data = viewModel.uiState()
        data.observe(
            this,
        ) { state: QueryViewState ->
            when (state) {
                is QueryViewState.AskPaidQuerySuccess -> {
                    hideLoading()
                    showQuerySuccessDialog()
                }
                is QueryViewState.PlaceQuerySuccess -> {
                    hideLoading()
                    // The query id must be stored before the billing flow starts, because the
                    // purchase result that follows sends this id to the server with its token.
                    selected_query_id = state.userModel.id
                    continuePurchase()
                }
                is QueryViewState.AddConsumablePurchaseTokenSuccess -> {
                    hideLoading()
                    showQuerySuccessDialog()
                }
                is QueryViewState.QueryInProgress -> {
                    showLoading()
                }
                is QueryViewState.Error -> {
                    hideLoading()
                }
                is QueryViewState.QueryError -> {
                    // The server rejected a request. The message is logged and sent as feedback,
                    // and the user gets no retry prompt from this screen.
                    hideLoading()
                    addFirebaseLog("Im trying to rectify birth time. With purchase token ${state.message} error from server")
                    val request = FeedbackRequest()
                    request.feedback = "Im trying to rectify birth time. With purchase token ${state.message} error from server"
                    viewModel.sendFeedBack(request = request)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Saves the draft every time the screen is paused, including when the billing flow opens on
     * top of it. That way the answers survive leaving the screen even if no query was sent.
     */
    override fun onPause() {
        super.onPause()

        val data = BirthTimeRectificationData()

        // Both sets of draft fields are filled, whichever panel is showing.
        data.birthMark = binding.edtBirthMarks.text.toString()
        data.attributes = binding.edtPhysicalAttr.text.toString()
        data.career = binding.edtCareer.text.toString()
        data.events = binding.edtEvents.text.toString()
        data.hobbies = binding.edtHobbies.text.toString()
        data.parents = binding.edtParents.text.toString()
        data.tentative = binding.edtTentative.text.toString()
        data.relative = binding.edtRelationship.text.toString()
        data.theirBirthMark = binding.edtOtherBirthMarks.text.toString()
        data.theirAttributes = binding.edtOtherPhysicalAttr.text.toString()
        data.theirCareer = binding.edtOtherCareer.text.toString()
        data.theirEvents = binding.edtOtherEvents.text.toString()
        data.theirHobbies = binding.edtOtherHobbies.text.toString()
        data.theirParents = binding.edtOtherParents.text.toString()
        data.theirTentative = binding.edtOtherTentative.text.toString()
        data.theirRelative = binding.edtOtherRelationship.text.toString()

        // Stored under the same key that onObserve, networkConnected and tryAgain read back. apply
        // writes to disk in the background, so the draft may not be on disk yet when onPause
        // returns.
        val json: String = Gson().toJson(data)
        val editor = PreferencesHelper.preferences.edit()
        editor.putString("_birth_time_rectification", json)
        editor.apply()
    }

    /**
     * Returns false at the first empty field, marks that field with an error and moves focus to
     * it, so only one error shows at a time. The check is isEmpty, so text made only of spaces
     * passes. Example: with the tentative field filled and the hobbies field empty, hobbies is
     * flagged and none of the later fields are checked.
     */
    private fun validate(): Boolean {
        if (binding.rbForMe.isChecked) {
            if (binding.edtTentative.text.toString().isEmpty()) {
                binding.edtTentative.error = "Please fill this info"
                binding.edtTentative.requestFocus()
                return false
            }
            if (binding.edtHobbies.text.toString().isEmpty()) {
                binding.edtHobbies.error = "Please fill this info"
                binding.edtHobbies.requestFocus()
                return false
            }
            if (binding.edtCareer.text.toString().isEmpty()) {
                binding.edtCareer.error = "Please fill this info"
                binding.edtCareer.requestFocus()
                return false
            }
            if (binding.edtRelationship.text.toString().isEmpty()) {
                binding.edtRelationship.error = "Please fill this info"
                binding.edtRelationship.requestFocus()
                return false
            }
            if (binding.edtBirthMarks.text.toString().isEmpty()) {
                binding.edtBirthMarks.error = "Please fill this info"
                binding.edtBirthMarks.requestFocus()
                return false
            }
            if (binding.edtEvents.text.toString().isEmpty()) {
                binding.edtEvents.error = "Please fill this info"
                binding.edtEvents.requestFocus()
                return false
            }
            if (binding.edtPhysicalAttr.text.toString().isEmpty()) {
                binding.edtPhysicalAttr.error = "Please fill this info"
                binding.edtPhysicalAttr.requestFocus()
                return false
            }
            if (binding.edtParents.text.toString().isEmpty()) {
                binding.edtParents.error = "Please fill this info"
                binding.edtParents.requestFocus()
                return false
            }
        } else {
            if (binding.edtOtherTentative.text.toString().isEmpty()) {
                binding.edtOtherTentative.error = "Please fill this info"
                binding.edtOtherTentative.requestFocus()
                return false
            }
            if (binding.edtOtherHobbies.text.toString().isEmpty()) {
                binding.edtOtherHobbies.error = "Please fill this info"
                binding.edtOtherHobbies.requestFocus()
                return false
            }
            if (binding.edtOtherCareer.text.toString().isEmpty()) {
                binding.edtOtherCareer.error = "Please fill this info"
                binding.edtOtherCareer.requestFocus()
                return false
            }
            if (binding.edtOtherRelationship.text.toString().isEmpty()) {
                binding.edtOtherRelationship.error = "Please fill this info"
                binding.edtOtherRelationship.requestFocus()
                return false
            }
            if (binding.edtOtherBirthMarks.text.toString().isEmpty()) {
                binding.edtOtherBirthMarks.error = "Please fill this info"
                binding.edtOtherBirthMarks.requestFocus()
                return false
            }
            if (binding.edtOtherEvents.text.toString().isEmpty()) {
                binding.edtOtherEvents.error = "Please fill this info"
                binding.edtOtherEvents.requestFocus()
                return false
            }
            if (binding.edtOtherPhysicalAttr.text.toString().isEmpty()) {
                binding.edtOtherPhysicalAttr.error = "Please fill this info"
                binding.edtOtherPhysicalAttr.requestFocus()
                return false
            }
            if (binding.edtOtherParents.text.toString().isEmpty()) {
                binding.edtOtherParents.error = "Please fill this info"
                binding.edtOtherParents.requestFocus()
                return false
            }
        }

        return true
    }

    /**
     * Bound in onResume. Once connected, it provides the service, its shared billing client and
     * the purchase callback registration.
     */
    private val mConnection: ServiceConnection =
        object : ServiceConnection {
            override fun onServiceConnected(
                className: ComponentName,
                service: IBinder,
            ) {
                // Works only when the bound service returns its LocalBinder, which is the case for
                // BillingClientService bound in-process here.
                val binder = service as BillingClientService.LocalBinder
                mService = binder.getService()
                billingClient = mService!!.getBillingClientInstance()
                // Without this registration, onPurchaseUpdateListener would not receive the result
                // of the billing flow.
                setPurchaseListener(this@BirthTimeRectificationActivity)
                // Loads the products as soon as a client exists, so the price and the product
                // details are ready before the user sends the query.
                loadAllSKUs()
            }

            // Only the service reference is cleared. billingClient keeps pointing at the client
            // obtained earlier.
            override fun onServiceDisconnected(arg0: ComponentName) {
                mService = null
            }
        }

    /**
     * Does nothing while the service is not bound. In that case onServiceConnected performs the
     * registration once the connection is made.
     */
    fun setPurchaseListener(listener: PurchaseResponseListener?) {
        if (mService != null) {
            mService!!.setPurchaseListener(listener)
        }
    }

    /**
     * Binds every time the screen resumes, and BIND_AUTO_CREATE starts the service if it is not
     * running. If the service is already connected, the listener is registered again right away so
     * purchase results come back to this instance.
     */
    override fun onResume() {
        val billing_service_intent = Intent(this, BillingClientService::class.java)
        bindService(billing_service_intent, mConnection, BIND_AUTO_CREATE)
        if (mService != null) mService!!.setPurchaseListener(this@BirthTimeRectificationActivity)
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinds only while a service reference is held. If the service never connected, or has
        // disconnected, no unbind happens.
        if (mService != null) unbindService(mConnection)
    }

    /**
     * Queries the details of one INAPP product whose id comes from getSkuData. The result arrives
     * asynchronously, and callers ignore the return value.
     */
    private fun loadAllSKUs(): Any? {
        return if (billingClient != null && billingClient!!.isReady) {
            try {
                val productList = ArrayList<QueryProductDetailsParams.Product>()
                productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(AstrovedaApplication.getSkuData("birth-time-rectification")!!)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                )
                val params = QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build()
                billingClient!!.queryProductDetailsAsync(
                    params,
                ) { responseCode, skuDetails ->
                    runOnUiThread {
                        if (skuDetails != null) {
                            // Only an OK response with at least one product replaces the map. On
                            // any other response the map keeps whatever it held before.
                            if (responseCode.responseCode == BillingClient.BillingResponseCode.OK && !skuDetails.isEmpty()) {
                                skuDetailHashMap.clear()
                                for (itemInfo in skuDetails) {
                                    skuDetailHashMap[itemInfo.productId] = itemInfo
                                }

                                // Reads the product by the same key that was just used in the
                                // query, so it is found when the store returned that product.
                                val skuDetails = skuDetailHashMap[AstrovedaApplication.getSkuData("birth-time-rectification")!!]!!
                                val skuPrice = skuDetails.oneTimePurchaseOfferDetails!!.formattedPrice

                                // Always uses the "your" wording, which matches "for me" being
                                // checked by default. The radio listener switches the wording
                                // later.
                                binding.tvPrice.text = "Senior Guru will analyse the information you provide and rectify your birth time. $skuPrice"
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

    private fun getQueryTxt(): String {
            return  if (binding.rbForOther.isChecked) {
                "I want to rectify the birth time for others. Here are their information:\n" +
                        "1. ${binding.edtOtherTentative.text}" + "\n" +
                        "2. ${binding.edtOtherPhysicalAttr.text}" + "\n" +
                        "3. ${binding.edtOtherBirthMarks.text}" + "\n" +
                        "4. ${binding.edtOtherEvents.text}" + "\n" +
                        "5. ${binding.edtOtherRelationship.text}" + "\n" +
                        "6. ${binding.edtOtherCareer.text}" + "\n" +
                        "7. ${binding.edtOtherHobbies.text}" + "\n" +
                        "8. ${binding.edtOtherParents.text}"
            } else {
                "I want to rectify the birth time for me. Here are the information:\n" +
                        "1. ${binding.edtTentative.text}" + "\n" +
                        "2. ${binding.edtPhysicalAttr.text}" + "\n" +
                        "3. ${binding.edtBirthMarks.text}" + "\n" +
                        "4. ${binding.edtEvents.text}" + "\n" +
                        "5. ${binding.edtRelationship.text}" + "\n" +
                        "6. ${binding.edtCareer.text}" + "\n" +
                        "7. ${binding.edtHobbies.text}" + "\n" +
                        "8. ${binding.edtParents.text}"
            }

    }

    /**
     * Handles the result of the billing flow by response code. Codes not listed below are ignored,
     * and on OK with a null purchase list nothing happens.
     */
    override fun onPurchaseUpdateListener(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            // Each returned purchase is matched on its first product id. Only a purchased item of
            // the birth-time-rectification product moves the flow forward; unspecified and pending
            // states are only reported.
            for (purchase in purchases) {
                val purchasedItem = purchase.skus[0]
                if (purchasedItem == AstrovedaApplication.getSkuData("birth-time-rectification")!! &&
                    purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                ) {
                    val request = FeedbackRequest()
                    request.feedback = "I have buy rectify birth time. Could you provide me the auspicious day for the Puja. Order ID: ${purchase.orderId}"
                    viewModel.sendFeedBack(request = request)
                    this.showLoading()
                    // Sends the purchase token with the stored query id. The spinner stays up
                    // until AddConsumablePurchaseTokenSuccess or an error state hides it.
                    continueQuery(purchase)
                } else if (purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                    addFirebaseLog("Im trying to buy rectify birth time. Got Purchase response: unspecified")
                    val request = FeedbackRequest()
                    request.feedback = "Im trying to buy rectify birth time. Got Purchase response: unspecified"
                    viewModel.sendFeedBack(request = request)
                } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING ||
                    purchase.purchaseState == 4
                ) {
                    addFirebaseLog("Im trying to buy rectify birth time. Got Purchase response: Pending")
                    val request = FeedbackRequest()
                    request.feedback = "Im trying to buy rectify birth time. Got Purchase response: Pending"
                    viewModel.sendFeedBack(request = request)
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            val request = FeedbackRequest()
            if (purchases != null) {
                addFirebaseLog("Im trying to buy rectify birth time. Got Purchase error: User cancelled purchase with token ${purchases[0].purchaseToken}")
                request.feedback = "Im trying to buy rectify birth time. Got Purchase error: User cancelled purchase with token ${purchases[0].purchaseToken}"
            } else {
                addFirebaseLog("Im trying to buy rectify birth time. Got Purchase error: User cancelled purchase")
                request.feedback = "Im trying to buy rectify birth time. Got Purchase error: User cancelled purchase"
            }
            viewModel.sendFeedBack(request = request)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ERROR) {
            addFirebaseLog("Im trying to buy rectify birth time. Got Purchase error: Card declined")
            val request = FeedbackRequest()
            request.feedback = "Im trying to buy rectify birth time. Got Purchase error: Card declined"
            viewModel.sendFeedBack(request = request)
            // This is the only failure code that shows a message to the user; the other failure
            // codes are logged and reported.
            Toasty.error(this, "Card declined").show()
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
            addFirebaseLog("Im trying to buy rectify birth time. Got Purchase error: Billing unavailable")
            val request = FeedbackRequest()
            request.feedback = "Im trying to buy rectify birth time. Got Purchase error: Billing unavailable"
            viewModel.sendFeedBack(request = request)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            addFirebaseLog("Im trying to buy rectify birth time. Got Purchase error: Feature not supported")
            val request = FeedbackRequest()
            request.feedback = "Im trying to buy rectify birth time. Got Purchase error: Feature not supported"
            viewModel.sendFeedBack(request = request)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
            addFirebaseLog("Im trying to buy rectify birth time. Got Purchase error: Item unavailable")
            val request = FeedbackRequest()
            request.feedback = "Im trying to buy rectify birth time. Got Purchase error: Item unavailable"
            viewModel.sendFeedBack(request = request)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            addFirebaseLog("Im trying to buy rectify birth time. Got Purchase error: Service Disconnected")
            val request = FeedbackRequest()
            request.feedback = "Im trying to buy rectify birth time. Got Purchase error: Service Disconnected"
            viewModel.sendFeedBack(request = request)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.NETWORK_ERROR) {
            addFirebaseLog("Im trying to buy rectify birth time. Got Purchase error: Network Error")
            val request = FeedbackRequest()
            request.feedback = "Im trying to buy rectify birth time. Got Purchase error: Network Error"
            viewModel.sendFeedBack(request = request)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
            val request = FeedbackRequest()
            request.feedback = "Im trying to buy rectify birth time. Got Purchase error: ${billingResult.debugMessage}"
            viewModel.sendFeedBack(request = request)
            var params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
            var listener = PurchasesResponseListener { billingResult, purchasesResult ->
                for (purchase in purchasesResult) {
                    val purchasedItem = purchase.products[0]
                    if (purchasedItem == AstrovedaApplication.getSkuData("birth-time-rectification")) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            addFirebaseLog("Im trying to buy already owned item yearly horoscope. ")
                            val request = FeedbackRequest()
                            request.feedback = "Im trying to buy already owned item yearly horoscope. "
                            viewModel.sendFeedBack(request = request)
                            this.showLoading()
                            // Called once for every purchased entry of this product in the owned
                            // list.
                            continueQuery(purchase)
                        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING ||
                            purchase.purchaseState == 4
                        ) {
                            addFirebaseLog("Im trying to buy rectify birth time. Got Purchase error: Pending")
                            val request = FeedbackRequest()
                            request.feedback = "Im trying to buy rectify birth time. Got Purchase error: Pending"
                            viewModel.sendFeedBack(request = request)
                        }
                    }
                }
            }
            billingClient!!.queryPurchasesAsync(params.build(), listener)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            var params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
            var listener = PurchasesResponseListener { billingResult, purchasesResult ->
                for (purchase in purchasesResult) {
                    val purchasedItem = purchase.products[0]
                    if (purchasedItem == AstrovedaApplication.getSkuData("birth-time-rectification")) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            addFirebaseLog("Im trying to buy already owned item yearly horoscope. ")
                            val request = FeedbackRequest()
                            request.feedback = "Im trying to buy already owned item yearly horoscope. "
                            viewModel.sendFeedBack(request = request)
                            continueQuery(purchase)
                        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING ||
                            purchase.purchaseState == 4
                        ) {
                            addFirebaseLog("Im trying to buy rectify birth time. Got Purchase error: Pending")
                            val request = FeedbackRequest()
                            request.feedback = "Im trying to buy rectify birth time. Got Purchase error: Pending"
                            viewModel.sendFeedBack(request = request)
                            Toasty.info(this, "Waiting for payment completion.", Toasty.LENGTH_LONG).show()
                        }
                    }
                }
            }
            billingClient!!.queryPurchasesAsync(params.build(), listener)
        }
    }

    /**
     * Starts the Play purchase screen for the product cached by loadAllSKUs, which must therefore
     * have succeeded. The outcome arrives later through the service in onPurchaseUpdateListener.
     */
    private fun continuePurchase() {
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                .setProductDetails(skuDetailHashMap[AstrovedaApplication.getSkuData("birth-time-rectification")]!!)
                .build(),
        )

        val billingFlowParams =
            BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()

        // Launch the billing flow
        billingClient!!.launchBillingFlow(this, billingFlowParams)
    }

    private fun consumePurchase(purchase: Purchase) {
        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

        val listener = ConsumeResponseListener { billingResult, _ ->
            // Handle the success of the consume operation.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                continueQuery(purchase)
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ERROR) {
                hideLoading()
                addFirebaseLog("Im trying to buy rectify birth time. Got Consume error: ${billingResult.debugMessage}")
                val request = FeedbackRequest()
                request.feedback = "Im trying to buy rectify birth time. Got Consume error: ${billingResult.debugMessage}"
                viewModel.sendFeedBack(request = request)

                runOnUiThread {
                    checkForPurchaseConsumeState(purchase)
                }
            }
        }

        billingClient!!.consumeAsync(consumeParams, listener)
    }

    private fun checkForPurchaseConsumeState(purchase: Purchase) {
        billingClient!!.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
        ) { billingResult, list ->
            var alreadyOwned = false
            var ownedProduct: Purchase? = null
            for (p in list) {
                if (p.purchaseToken == purchase.purchaseToken) {
                    alreadyOwned = true
                    ownedProduct = p
                }
            }

            if (alreadyOwned) {
                consumePurchase(ownedProduct!!)
            }
        }
    }

    /**
     * Reports the purchase, then asks the server to attach the purchase token, the product id and
     * the app package to the query stored in selected_query_id. The result returns as
     * AddConsumablePurchaseTokenSuccess or QueryError.
     */
    private fun continueQuery(purchase: Purchase) {
        val purchaseToken = purchase.purchaseToken
        val productId: String = AstrovedaApplication.getSkuData("birth-time-rectification")!!
        addFirebaseLog("Im trying to buy birthtime rectification. With purchase token $purchaseToken and product id: $productId consume success")
        val request = FeedbackRequest()
        request.feedback = "Im trying to buy birthtime rectification. With purchase token ${purchase.orderId} consume success"
        viewModel.sendFeedBack(request = request)
        // Used only to put the price into the error report in the catch block.
        val product = skuDetailHashMap[AstrovedaApplication.getSkuData("birth-time-rectification")!!]
        try {
            val request = AndroidConsumableRequest()
            request.query_id = this.selected_query_id
            request.sku = AstrovedaApplication.getSkuData("birth-time-rectification")!!
            request.purchase_token = purchase.purchaseToken
            request.app_package_name = this.applicationContext.packageName.toString()
            viewModel.addConsumablePurchaseTokenToQuery(request = request)
        } catch (ex: Exception) {
            addFirebaseLog("Im trying to buy birthtime rectification. With purchase token ${purchase.orderId} error while parsing amount ${product!!.oneTimePurchaseOfferDetails!!.formattedPrice}")
            val request = FeedbackRequest()
            request.feedback = "Im trying to buy birthtime rectification. With purchase token ${purchase.orderId} error while parsing amount ${product!!.oneTimePurchaseOfferDetails!!.formattedPrice}"
            viewModel.sendFeedBack(request = request)
        }
    }

    /**
     * The "ask another" button is hidden, so the only action left is close. Close dismisses the
     * sheet and finishes the activity.
     */
    private fun showQuerySuccessDialog() {
        val bottomSheetDialog =
            BottomSheetDialog(this, R.style.BottomSheetDialogThemeDarkBg)
        bottomSheetDialog.setContentView(
            R.layout.query_place_success_popup,
        )
        val btnClose: ImageButton = bottomSheetDialog.findViewById<ImageButton>(R.id.ic_close)!!
        val askAnother: Button = bottomSheetDialog.findViewById<Button>(R.id.btn_ask_another)!!
        askAnother.visibility = View.GONE
        btnClose.setOnClickListener {
            // Close the popup
            bottomSheetDialog.dismiss()
            finish()
        }
        bottomSheetDialog.show()
    }

    /**
     * Every request from this screen goes in the birth-time-rectification category, marked as not
     * an extension and not for a senior astrologer. Only the query text varies between requests.
     */
    private fun placeQuery(query: String) {
        val request = QueryPlaceRequest()
        request.query = query
        request.is_extension = "no"
        request.category = "birth-time-rectification"
        request.for_senior_astrologer = "no"
        viewModel.placeQuery(request = request)
    }
}
