/*
 * Shows a donation screen with three one-time purchase tiers and takes the user through Google
 * Play Billing to buy one of them. On each resume the activity binds to BillingClientService. Once
 * connected, it takes the service's BillingClient, registers itself as the purchase listener and,
 * for a signed-in user, loads product details into skuDetailHashMap and the tier buttons' prices.
 * Tapping donate launches the billing flow for selected_sku_id, and the result comes back through
 * onPurchaseUpdateListener. A completed purchase goes to the view model with profile data, and its
 * UI state then opens the success or error bottom sheet, while billing errors are logged and sent
 * as feedback.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.donation

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.view.View
import android.webkit.WebChromeClient
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.zallavan.mypocketastrologer.astroveda.AstrovedaApplication
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityDonationBinding
import com.zallavan.mypocketastrologer.astroveda.model.AndroidConsumableRequest
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryViewModel
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryViewState
import com.zallavan.mypocketastrologer.astroveda.ui.feedback.FeedbackActivity
import com.zallavan.mypocketastrologer.astroveda.ui.service.BillingClientService
import com.zallavan.mypocketastrologer.astroveda.ui.service.PurchaseResponseListener
import dagger.hilt.android.AndroidEntryPoint
import es.dmoral.toasty.Toasty
import java.util.ArrayList
import java.util.HashMap

/**
 * Hilt injects this activity through its generated base class. It also implements
 * PurchaseResponseListener so the bound billing service can deliver purchase results to it.
 */
@AndroidEntryPoint(BaseActivity::class)
class DonationActivity :
    Hilt_DonationActivity<ActivityDonationBinding, QueryViewModel>(),
    PurchaseResponseListener {


    /**
     * Created by the activity-scoped viewModels() delegate and exposed to the base class through
     * the viewModel override, so every feedback and purchase-token call goes to this one instance.
     */
    private val queryViewModel: QueryViewModel by viewModels()
    /**
     * Taken from the bound service in onServiceConnected. loadAllSKUs, continuePurchase and the
     * purchase-query branches dereference it with !!, so each of them requires the service to have
     * connected first.
     */
    private var billingClient: BillingClient? = null
    /**
     * Product id of the chosen tier, looked up from AstrovedaApplication.getSkuData by tier key.
     * It picks the product to buy, and incoming purchases are compared against it so that only a
     * purchase of this tier is forwarded to the backend.
     */
    private var selected_sku_id: String? = null
    /**
     * Product details keyed by product id. loadAllSKUs fills it and continuePurchase reads it, so
     * the selected id must be present here before donating.
     */
    var skuDetailHashMap: HashMap<String, ProductDetails> = hashMapOf()
    /**
     * Non-null only while the service is bound, from onServiceConnected until
     * onServiceDisconnected.
     */
    private var mService: BillingClientService? = null
    /**
     * Prepended to every analytics log line and feedback message built in the purchase callback.
     */
    private var feedbackText=""
    /**
     * Receives the binding made in onResume.
     */
    private val mConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // The cast holds only for a same-process service that returns its LocalBinder.
            val binder = service as BillingClientService.LocalBinder
            mService = binder.getService()
            billingClient = mService!!.getBillingClientInstance()
            // Registering the listener here is needed because the call in onResume runs before the
            // first connection, while mService is still null.
            setPurchaseListener(this@DonationActivity)
            // Product details are queried only when a non-empty auth_token is stored, that is, for
            // a signed-in user.
            if (PreferencesHelper.getPreferences().getString("auth_token", "") != "") {
                loadAllSKUs()
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            mService = null
        }
    }

    override val viewModel: QueryViewModel get() {
        return queryViewModel;
    }

    override fun getViewBinding(): ActivityDonationBinding {
        return ActivityDonationBinding.inflate(layoutInflater)
    }

    /**
     * Sets up the screen: UI-state observers, the embedded video, the tier selector and the donate
     * and close buttons.
     */
    override fun onObserve() {

        observeApiData()

        // Loads the embedded player as inline HTML rather than as a URL, with width and height at
        // 100% so the frame fills the WebView.
        binding.videoView.loadData("<iframe width=\"100%\" height=\"100%\" src=\"https://www.youtube.com/embed/dU4Mcm1eoMo?si=iB4Y6q8m7or48zOB\" title=\"YouTube video player\" frameborder=\"0\" allow=\"accelerometer; autoplay; clipboard-write; encrypted-media; gyroscope; picture-in-picture; web-share\" referrerpolicy=\"strict-origin-when-cross-origin\" allowfullscreen></iframe>", "text/html", "utf-8")

        // The embedded player page runs script, so JavaScript must be enabled for it to play.
        binding.videoView.settings.javaScriptEnabled = true
        binding.videoView.webChromeClient = WebChromeClient()

        // Gold starts selected, so selected_sku_id, the three selected states and the visible
        // message field must agree with that default. Each tier listener below keeps exactly one
        // button selected.
        binding.btnDonateSilver.isSelected = false
        binding.btnDonateGold.isSelected = true
        binding.btnDonatePlatinum.isSelected = false
        binding.edtMessage.visibility = View.VISIBLE
        selected_sku_id = AstrovedaApplication.getSkuData("prayer-donation-gold")
        // Silver is the only tier that hides the message field. continueQuery attaches the message
        // and birth details only while that field is visible, so a silver donation carries no
        // extra data. Tapping an already selected tier changes nothing.
        binding.btnDonateSilver.setOnClickListener {

            if(!binding.btnDonateSilver.isSelected) {
                this.selected_sku_id =  AstrovedaApplication.getSkuData("prayer-donation-silver")
                binding.btnDonateSilver.isSelected = true
                binding.btnDonateGold.isSelected = false
                binding.btnDonatePlatinum.isSelected = false
                binding.edtMessage.visibility = View.GONE
            }
        }

        // For example, with silver selected, tapping gold sets selected_sku_id to the gold product
        // id, moves the selection to gold and shows the message field again.
        binding.btnDonateGold.setOnClickListener {
            if(!binding.btnDonateGold.isSelected) {
                this.selected_sku_id = AstrovedaApplication.getSkuData("prayer-donation-gold")
                binding.btnDonateSilver.isSelected = false
                binding.btnDonateGold.isSelected = true
                binding.btnDonatePlatinum.isSelected = false
                binding.edtMessage.visibility = View.VISIBLE
            }
        }

        binding.btnDonatePlatinum.setOnClickListener {
            if(!binding.btnDonatePlatinum.isSelected) {
                this.selected_sku_id = AstrovedaApplication.getSkuData("prayer-donation-platinum")
                binding.btnDonateSilver.isSelected = false
                binding.btnDonateGold.isSelected = false
                binding.btnDonatePlatinum.isSelected = true
                binding.edtMessage.visibility = View.VISIBLE
            }
        }

        binding.imgClose.setOnClickListener{
            finish()
        }
        // Nothing happens when no tier id was resolved; otherwise the billing flow opens for the
        // chosen product.
        binding.btnDonate.setOnClickListener {
            selected_sku_id?.let { it1 -> continuePurchase(it1) }
        }

        // When offline at startup, the no-internet dialog is shown and the base activity's
        // connectivity check is started.
        if (!isInternetAvailable(this)) {
            showNoInternetDialog()
            checkInternet()
        }
    }

    /**
     * Base-activity hook for a restored connection. It reloads product details so that the prices
     * and skuDetailHashMap are filled.
     */
    override fun networkConnected() {
        loadAllSKUs()
    }

    /**
     * Retry from the no-internet dialog. While still offline it shows the dialog again; otherwise
     * it reloads product details.
     */
    override fun tryAgain() {
        if (!isInternetAvailable(this@DonationActivity)) {
            showNoInternetDialog()
            return
        } else {
            loadAllSKUs()
        }
    }

    /**
     * Binding runs on every resume, and BIND_AUTO_CREATE creates the service when needed. The
     * listener call below takes effect only after an earlier bind has connected, since mService is
     * null before that.
     */
    override fun onResume() {
        Intent(this, BillingClientService::class.java).also { intent ->
            bindService(intent, mConnection, Context.BIND_AUTO_CREATE)
        }

        mService?.setPurchaseListener(this)
        super.onResume()
    }

    /**
     * Unbinds only when a connection was made, because mService is set only in onServiceConnected.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mService != null) {
            unbindService(mConnection)
        }
    }

    /**
     * Forwards the listener to the bound service; does nothing while unbound.
     */
    fun setPurchaseListener(listener: PurchaseResponseListener) {
        mService?.setPurchaseListener(listener)
    }


    /**
     * Receives billing results from the service. The loading indicator is hidden first, then the
     * branch is chosen by response code. OK forwards a purchased item of the selected tier to
     * continueQuery, and DEVELOPER_ERROR and ITEM_ALREADY_OWNED look up existing purchases. Every
     * other listed code is logged and reported as feedback.
     */
    override fun onPurchaseUpdateListener(billingResult: BillingResult, purchase: MutableList<Purchase>?) {


        hideLoading()
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchase != null) {
            // Each purchase is checked on its own. Only one whose first product is the selected id
            // and whose state is PURCHASED reaches the backend, with loading shown until the view
            // model's state arrives.
            for (purchase in purchase) {
                if (purchase.skus[0] == selected_sku_id && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    showLoading()
                    continueQuery(purchase)
                } else if ((purchase.purchaseState == Purchase.PurchaseState.PENDING) || (purchase.purchaseState == 4)) {
                    addFirebaseLog("$feedbackText Got Purchase response: Pending")
                    val request = FeedbackRequest()
                    request.feedback = "$feedbackText Got Purchase response: Pending"
                    viewModel.sendFeedBack(request)
                } else if (purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                    addFirebaseLog("$feedbackText Got Purchase response: unspecified")
                    val request = FeedbackRequest()
                    request.feedback = "$feedbackText Got Purchase response: unspecified"
                    viewModel.sendFeedBack(request)
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            hideLoading()
            val request = FeedbackRequest()
            if (purchase != null) {
                addFirebaseLog("$feedbackText Got Purchase error: User cancelled purchase with token ${purchase[0].purchaseToken}")
                request.feedback = "$feedbackText Got Purchase error: User cancelled purchase with token ${purchase[0].purchaseToken}"
            } else {
                addFirebaseLog("$feedbackText Got Purchase error: User cancelled purchase")
                request.feedback = "$feedbackText Got Purchase error: User cancelled purchase"
            }
            viewModel.sendFeedBack(request)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ERROR) {
            addFirebaseLog("$feedbackText Got Purchase error: Card declined")
            val request = FeedbackRequest()
            request.feedback = "$feedbackText Got Purchase error: Card declined"
            viewModel.sendFeedBack(request)
            es.dmoral.toasty.Toasty.error(
                this, "Card declined", es.dmoral.toasty.Toasty.LENGTH_SHORT
            ).show()
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
            addFirebaseLog("$feedbackText Got Purchase error: Billing unavailable")
            val request = FeedbackRequest()
            request.feedback = "$feedbackText Got Purchase error: Billing unavailable"
            viewModel.sendFeedBack(request)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            addFirebaseLog("$feedbackText Got Purchase error: Feature not supported")
            val request = FeedbackRequest()
            request.feedback = "$feedbackText Got Purchase error: Feature not supported"
            viewModel.sendFeedBack(request)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
            addFirebaseLog("$feedbackText Got Purchase error: Item unavailable")
            val request = FeedbackRequest()
            request.feedback = "$feedbackText Got Purchase error: Item unavailable"
            viewModel.sendFeedBack(request)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            addFirebaseLog("$feedbackText Got Purchase error: Service Disconnected")
            val request = FeedbackRequest()
            request.feedback = "$feedbackText Got Purchase error: Service Disconnected"
            viewModel.sendFeedBack(request)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.NETWORK_ERROR) {
            addFirebaseLog("$feedbackText Got Purchase error: Network Error")
            val request = FeedbackRequest()
            request.feedback = "$feedbackText Got Purchase error: Network Error"
            viewModel.sendFeedBack(request)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
            val request = FeedbackRequest()
            request.feedback = "$feedbackText Got Purchase error: ${billingResult.debugMessage}"
            viewModel.sendFeedBack(request)
            billingClient!!.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                    .build()
            ) { billingResult, purchaseList ->
                for (purchase in purchaseList) {
                    if (purchase.products.get(0) == selected_sku_id) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            addFirebaseLog("$feedbackText Got already owned")
                            val request = FeedbackRequest()
                            request.feedback = "$feedbackText Got already owned"
                            viewModel.sendFeedBack(request)
                            showLoading()
                            continueQuery(purchase)
                        } else if ((purchase.purchaseState == Purchase.PurchaseState.PENDING) || (purchase.purchaseState == 4)) {
                            addFirebaseLog("$feedbackText Got Purchase error: Pending")
                            val request = FeedbackRequest()
                            request.feedback = "$feedbackText Got Purchase error: Pending"
                            viewModel.sendFeedBack(request)
                        }
                    }
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

            // For an already owned item, an earlier purchase of the selected product is finished
            // through continueQuery. A pending one instead shows a toast asking the user to wait
            // for payment.
            billingClient!!.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            ) { billingResult, purchaseList ->
                for (purchase in purchaseList) {
                    if (purchase.products.get(0) == selected_sku_id) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            addFirebaseLog("$feedbackText Got already owned")
                            val request = FeedbackRequest()
                            request.feedback = "$feedbackText Got already owned"
                            viewModel.sendFeedBack(request)
                            continueQuery(purchase)
                        } else if ((purchase.purchaseState == Purchase.PurchaseState.PENDING) || (purchase.purchaseState == 4)) {
                            addFirebaseLog("$feedbackText Got Purchase error: Pending")
                            val request = FeedbackRequest()
                            request.feedback = "$feedbackText Got Purchase error: Pending"
                            viewModel.sendFeedBack(request)
                            Toasty.info(
                                this,
                                "Waiting for payment completion.",
                                Toasty.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends a completed purchase to the backend. Profile data is read from preferences as JSON,
     * and the birth date-time is split on a space: "1990-05-12 10:30" gives dob "1990-05-12" and
     * tob "10:30".
     */
    private fun continueQuery(purchase: Purchase) {

        val data: ProfileData =
            Gson().fromJson(
                com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper.getPreferences()
                    .getString("_profile_data", ""), ProfileData::class.java
            )
        // A missing profile field, or a date-time without a space, throws inside this block. The
        // exception is caught and printed, and no request is sent.
        try {

            val extraData = com.zallavan.mypocketastrologer.astroveda.model.ExtraData(
                dob = data.date_time_of_birth!!.split(" ")[0],
                full_name = data.first_name!!,
                gender = data.gender!!,
                pob = data.place_of_birth!!,
                tob = data.date_time_of_birth!!.split(" ")[1],
                message = binding.edtMessage.text.toString()

            )

            val request = AndroidConsumableRequest()
            request.sku = selected_sku_id
            request.purchase_token = purchase.purchaseToken
            request.app_package_name = packageName
            // Extra data goes only with gold and platinum, the tiers that show the message field.
            if(binding.edtMessage.visibility==View.VISIBLE){
                request.extra_data = extraData
            }

            // The backend result arrives through observeApiData as a QueryViewState.
            viewModel.addConsumablePurchaseTokenForNonQuery(request)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Queries details of the three tier products and shows each product's formatted price on its
     * button. When the client is not ready, it only prints a message.
     */
    private fun loadAllSKUs() {
        if (billingClient!!.isReady) {
            try{
                val skuList = ArrayList<QueryProductDetailsParams.Product>()
                skuList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(AstrovedaApplication.getSkuData("prayer-donation-platinum")!!)
                        .setProductType(BillingClient.ProductType.INAPP).build()
                )
                skuList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(AstrovedaApplication.getSkuData("prayer-donation-gold")!!)
                        .setProductType(BillingClient.ProductType.INAPP).build()
                )
                skuList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(AstrovedaApplication.getSkuData("prayer-donation-silver")!!)
                        .setProductType(BillingClient.ProductType.INAPP).build()
                )

                val params = QueryProductDetailsParams.newBuilder().setProductList(skuList).build()

                // The callback is moved to the UI thread because it updates buttons.
                billingClient!!.queryProductDetailsAsync(params) { billingResult,
                                                                  productDetailsList ->
                    runOnUiThread {
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            // The map is replaced only on an OK, non-empty result; otherwise
                            // details from an earlier load stay in place.
                            if (productDetailsList.isNotEmpty()) {
                                skuDetailHashMap.clear()
                                for (details in productDetailsList) {
                                    skuDetailHashMap[details.productId] = details
                                }
                            }
                        }


                        // A price is set only for tiers present in the map, so a button whose
                        // product is missing keeps its current text.
                        if (!skuDetailHashMap.isEmpty()) {

                            if (skuDetailHashMap.containsKey(
                                    AstrovedaApplication.getSkuData("prayer-donation-silver")
                                )
                            ) {
                                binding.btnDonateSilver.setText(
                                    skuDetailHashMap[AstrovedaApplication.getSkuData("prayer-donation-silver")]!!.oneTimePurchaseOfferDetails!!.formattedPrice
                                )
                            }


                            if (skuDetailHashMap.containsKey(
                                    AstrovedaApplication.getSkuData("prayer-donation-gold")
                                )
                            ) {
                                binding.btnDonateGold.setText(
                                    skuDetailHashMap[AstrovedaApplication.getSkuData("prayer-donation-gold")]!!.oneTimePurchaseOfferDetails!!.formattedPrice
                                )
                            }


                            if (skuDetailHashMap.containsKey(
                                    AstrovedaApplication.getSkuData("prayer-donation-platinum")
                                )
                            ) {
                                binding.btnDonatePlatinum.setText(
                                    skuDetailHashMap[AstrovedaApplication.getSkuData("prayer-donation-platinum")]!!.oneTimePurchaseOfferDetails!!.formattedPrice
                                )
                            }
                        }

                    }
                }
            }catch (e : Exception) {
                // Any exception while building the query or reading the results is printed,
                // leaving the map and buttons as they were.
                e.printStackTrace()
            }
        } else {
            println("Billing Client not ready")
        }

    }

    /**
     * Requires loadAllSKUs to have stored details for productId. The loading indicator stays on
     * until onPurchaseUpdateListener hides it.
     */
    private fun continuePurchase(productId: String) {
        showLoading()
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(skuDetailHashMap[productId]!!) // getting the product details from the map
                .build()
        )
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()
        billingClient!!.launchBillingFlow(
            this@DonationActivity, billingFlowParams
        ) // launching the Play Store payment dialog
    }

    /**
     * Maps view model states to the UI. Success clears the message and shows the confirmation
     * sheet, a subscription error shows the error sheet with its message, and the other error
     * states only hide the loading indicator.
     */
    fun observeApiData() {
        val query_ui_data = viewModel.uiState()
        query_ui_data.observe(this) { state ->

            if (state is QueryViewState.AddNonQuerySubscribedPurchaseTokenSuccess) {
                hideLoading()
                binding.edtMessage.setText("")
                showQuerySuccessDialog()

            } else if (state is QueryViewState.Error) {
                hideLoading()
            } else if (state is QueryViewState.SubscriptionError) {
                hideLoading()
                showErrorDialog(state.message)

            } else if (state is QueryViewState.QueryError) {
                hideLoading()
            }
        }

    }

    /**
     * Bottom sheet that shows the error text. The contact button opens FeedbackActivity and closes
     * the sheet.
     */
    private fun showErrorDialog(message: String?) {
        val bottomSheetDialog = BottomSheetDialog(
            this@DonationActivity,
            R.style.BottomSheetDialogThemeDarkBg
        )
        bottomSheetDialog.setContentView(R.layout.subscription_error_pop_up)
        val btn_cancel = bottomSheetDialog.findViewById<ImageView>(R.id.ic_close)
        val btn_contact = bottomSheetDialog.findViewById<Button>(R.id.btn_contact)
        val tv_info = bottomSheetDialog.findViewById<TextView>(R.id.tv_info)
        tv_info!!.text = message

        btn_contact!!.setOnClickListener {
            startActivity(Intent(this, FeedbackActivity::class.java))
            bottomSheetDialog.dismiss()
        }

        btn_cancel!!.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.show()
    }


    /**
     * Confirmation sheet. Closing it also finishes the activity, which ends the donation flow.
     */
    private fun showQuerySuccessDialog() {
        val bottomSheetDialog = BottomSheetDialog(
            this@DonationActivity,
            R.style.BottomSheetDialogThemeDarkBg
        )
        bottomSheetDialog.setContentView(R.layout.navagraha_puja_purchase_success)
        val btn_cancel = bottomSheetDialog.findViewById<ImageButton>(R.id.ic_close)

        val tv_info = bottomSheetDialog.findViewById<TextView>(R.id.tv_desc)
        tv_info!!.text =
            "You are registered for the Prayers in our upcoming Monthly Puja and you shall be reached by our Puja department before the Puja."
        btn_cancel!!.setOnClickListener {
            bottomSheetDialog.dismiss()
            finish()
        }
        bottomSheetDialog.show()
    }
}
