/*
 * Sells a one-time Google Play in-app product for booking a Navagraha Puja. On resume the activity
 * binds to BillingClientService and takes its BillingClient. It then queries the product's
 * details, shows the formatted price, and launches the billing flow when the buy button is tapped.
 * Results return through onPurchaseUpdateListener, because the activity registers itself as the
 * service's PurchaseResponseListener; each outcome is reported as a feedback request through
 * FeedbackViewModel. A completed purchase's token is sent with addConsumablePurchaseTokenToQuery,
 * while already-owned purchases are looked up and consumed. billingClient and skuDetailHashMap are
 * shared state, and both must be filled before a purchase can start.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.navagrahaPuja

import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.IBinder
import android.util.Log
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.zallavan.mypocketastrologer.astroveda.AstrovedaApplication
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityNavagrahaPujaBinding
import com.zallavan.mypocketastrologer.astroveda.model.AndroidConsumableRequest
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest
import com.zallavan.mypocketastrologer.astroveda.ui.feedback.FeedBackState
import com.zallavan.mypocketastrologer.astroveda.ui.feedback.FeedbackViewModel
import com.zallavan.mypocketastrologer.astroveda.ui.service.BillingClientService
import com.zallavan.mypocketastrologer.astroveda.ui.service.PurchaseResponseListener
import dagger.hilt.android.AndroidEntryPoint
import es.dmoral.toasty.Toasty

/**
 * Hilt generates Hilt_NavagrahaPujaActivity with BaseActivity as its superclass, and the binding
 * and view model type arguments pass through it.
 */
@AndroidEntryPoint(BaseActivity::class)
class NavagrahaPujaActivity :
    Hilt_NavagrahaPujaActivity<ActivityNavagrahaPujaBinding, FeedbackViewModel>(),
    PurchaseResponseListener {

    /**
     * One view model serves two jobs: it sends feedback messages and reports purchase tokens, and
     * its uiState decides when the loading indicator is hidden.
     */
    override val viewModel: FeedbackViewModel by viewModels()

    override fun getViewBinding(): ActivityNavagrahaPujaBinding {
        return ActivityNavagrahaPujaBinding.inflate(layoutInflater)
    }

    /**
     * Wires the state observer and the three click handlers; when offline it shows the no-internet
     * dialog and calls checkInternet, and the product details are then reloaded through
     * networkConnected or tryAgain.
     */
    override fun onObserve() {
        observeApiData()
        binding.imgClose.setOnClickListener { finish() }
        binding.btnBuyPuja.setOnClickListener { continuePurchase() }
        binding.tvNavagrahaYoutube.setOnClickListener { openYoutubeLink() }

        if (!isInternetAvailable(this)) {
            showNoInternetDialog()
            checkInternet()
        }
    }

    /**
     * loadAllSKUs dereferences billingClient with !!, so this needs the service connection to have
     * set the client first.
     */
    override fun networkConnected() {
        loadAllSKUs()
    }

    /**
     * Retry path from the no-internet dialog: it shows the dialog again while still offline,
     * otherwise it loads the product details.
     */
    override fun tryAgain() {
        if (!isInternetAvailable(this)) {
            showNoInternetDialog()
        } else {
            loadAllSKUs()
        }
    }

    fun observeApiData() {
        // Every handled state hides the loading indicator that showLoading raised before a
        // purchase was reported or consumed; only Error also shows its message to the user.
        viewModel.uiState().observe(this, Observer { state ->
            when (state) {
                is FeedBackState.Success -> {
                    hideLoading()
                }

                is FeedBackState.Error -> {
                    hideLoading()
                    showSnackBar(state.message)
                }

                is FeedBackState.AddConsumablePurchaseTokenSuccess -> {
                    hideLoading()
                }
            }
        })
    }

    /**
     * Shows server errors as a long red snackbar with white text over the whole layout.
     */
    private fun showSnackBar(message: String) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
            .setBackgroundTint(resources.getColor(R.color.red))
            .setTextColor(resources.getColor(R.color.white))
            .show()
    }

    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected; onResume and
     * onDestroy use it to tell whether a binding is live.
     */
    private var mService: BillingClientService? = null
    /**
     * Taken from the bound service on connection; every billing call below dereferences it with
     * !!.
     */
    private var billingClient: BillingClient? = null

    /**
     * Maps product id to ProductDetails; loadAllSKUs fills it, and continuePurchase does nothing
     * until it holds the entry for the navagraha-puja key.
     */
    var skuDetailHashMap = hashMapOf<String, ProductDetails>()

    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(
            className: ComponentName,
            service: IBinder
        ) {
            // Bound to BillingClientService, cast the IBinder and get the service instance
            val binder = service as BillingClientService.LocalBinder
            // The IBinder is cast to the service's LocalBinder, so this works only for an
            // in-process binding to BillingClientService.
            mService = binder.getService()
            billingClient = mService!!.getBillingClientInstance()
            // Order matters: the listener is registered before loadAllSKUs runs, so any later
            // billing flow already reports back to this activity.
            setPurchaseListener(this@NavagrahaPujaActivity)
            loadAllSKUs()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            mService = null
        }
    }

    fun setPurchaseListener(purchaseResponseListener: PurchaseResponseListener) {
        mService?.setPurchaseListener(purchaseResponseListener)
    }

    /**
     * Binds on every resume, and BIND_AUTO_CREATE starts the service if it is not running. When a
     * connection already exists, the listener is registered again here; on a fresh binding,
     * onServiceConnected registers it instead.
     */
    override fun onResume() {
        val intent = Intent(this, BillingClientService::class.java)
        bindService(intent, mConnection, BIND_AUTO_CREATE)
        if (mService != null) {
            mService!!.setPurchaseListener(this)
        }
        super.onResume()
    }

    /**
     * Unbinds only while mService is set, which means only after a connection was made and not
     * lost.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mService != null) {
            unbindService(mConnection)
        }
    }

    /**
     * The whole function is one if-expression: when the client is not ready it only prints a
     * message. Otherwise it queries a single INAPP product whose id comes from
     * getSkuData("navagraha-puja").
     */
    private fun loadAllSKUs() = if (billingClient!!.isReady) {
        try {
            val productDetailList = ArrayList<QueryProductDetailsParams.Product>()
            productDetailList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(AstrovedaApplication.getSkuData("navagraha-puja")!!)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(productDetailList)
                .build()
            // The result callback is posted to the UI thread because it writes the price text into
            // the binding.
            billingClient!!.queryProductDetailsAsync(params) { billingResult, skuDetailsList ->
                runOnUiThread {
                    if (skuDetailsList != null) {
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            if (skuDetailsList != null && skuDetailsList.isNotEmpty()) {
                                // The map is cleared before refilling so no stale details remain;
                                // a non-OK code or an empty list leaves both the old map and the
                                // old price text untouched.
                                skuDetailHashMap.clear()
                                for (skuDetails in skuDetailsList) {
                                    skuDetailHashMap[skuDetails.productId] = skuDetails
                                }

                                // The puja entry's one-time offer supplies formattedPrice, a
                                // store-localized string appended unchanged to the sentence shown
                                // to the user.
                                val skuPrice =
                                    skuDetailHashMap[AstrovedaApplication.getSkuData("navagraha-puja")!!]!!
                                        .oneTimePurchaseOfferDetails!!
                                        .formattedPrice
                                binding.navagrahaPrice.text =
                                    "Your Navagraha Puja will be performed on the next auspicious day at AstroVeda premise. $skuPrice"
                            }
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            // Catches failures while building the query or starting it, such as a null from
            // getSkuData hitting !!; the query callback itself runs outside this try.
            ex.printStackTrace()
            Log.e("Error: ", ex.message ?: ex.toString())
        }
    } else {
        println("Billing Client not ready")
    }


    /**
     * Receives billing flow results from the service through PurchaseResponseListener and picks a
     * branch by response code. Each branch reports the outcome as feedback, and response codes not
     * listed here get no handling.
     */
    override fun onPurchaseUpdateListener(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
            && purchases != null) {
            for (purchase in purchases) {
                // Only the first product id of each purchase is compared with the puja id.
                val productId = purchase.skus[0]
                // Example: a puja purchase in state 1 sends an order-id feedback, shows loading
                // and passes its token on through continueQuery. A state-1 purchase of another
                // product matches none of these branches and is skipped.
                if (productId == AstrovedaApplication.getSkuData("navagraha-puja")!! && purchase.purchaseState == 1) {
                    val request = FeedbackRequest()
                    request.feedback = "I have booked Navagraha Puja for me. Could you provide me the auspicious day for the Puja. Order ID: ${purchase.orderId}"
                    viewModel.sendFeedBack(request)
                    showLoading()
                    continueQuery(purchase)
                } else if (purchase.purchaseState == 2 || purchase.purchaseState == 4) {
                    addFirebaseLog("Im trying to book navagraha puj. Got Purchase response: Pending")
                    val request = FeedbackRequest()
                    request.feedback = "Im trying to book navagraha puja. Got Purchase response: Pending"
                    viewModel.sendFeedBack(request)
                } else if (purchase.purchaseState == 0) {
                    addFirebaseLog("Im trying to book navagraha puja. Got Purchase response: unspecified")
                    val request = FeedbackRequest()
                    request.feedback = "Im trying to book navagraha puja. Got Purchase response: unspecified"
                    viewModel.sendFeedBack(request)
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
            val request = FeedbackRequest()
            // A cancelled flow may still carry purchases; when it does, the first purchase's token
            // is included in the report.
            if (purchases != null) {
                addFirebaseLog("Im trying to book navagraha puja. Got Purchase error: User cancelled purchase with token "+purchases[0].purchaseToken)
                request.feedback = "Im trying to book navagraha puja. Got Purchase error: User cancelled purchase with token "+purchases[0].purchaseToken
            } else {
                addFirebaseLog("Im trying to book navagraha puja. Got Purchase error: User cancelled purchase")
                request.feedback = "Im trying to book navagraha puja. Got Purchase error: User cancelled purchase"
            }
            viewModel.sendFeedBack(request)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ERROR) {
            addFirebaseLog("Im trying to book navagraha puja. Got Purchase error: Card declined")
            val request = FeedbackRequest()
            request.feedback = "Im trying to book navagraha puja. Got Purchase error: Card declined"
            viewModel.sendFeedBack(request)
            // Only this error code and the pending already-owned case show a toast to the user;
            // the other codes are reported silently.
            Toasty.error(this, "Card declined", Toast.LENGTH_SHORT).show()
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
            addFirebaseLog("Im trying to book navagraha puja. Got Purchase error: Billing unavailable")
            val request = FeedbackRequest()
            request.feedback = "Im trying to book navagraha puja. Got Purchase error: Billing unavailable"
            viewModel.sendFeedBack(request)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            addFirebaseLog("Im trying to book navagraha puja. Got Purchase error: Feature not supported")
            val request = FeedbackRequest()
            request.feedback = "Im trying to book navagraha puja. Got Purchase error: Feature not supported"
            viewModel.sendFeedBack(request)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
            addFirebaseLog("Im trying to book navagraha puja. Got Purchase error: Item unavailable")
            val request = FeedbackRequest()
            request.feedback = "Im trying to book navagraha puja. Got Purchase error: Item unavailable"
            viewModel.sendFeedBack(request)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            addFirebaseLog("Im trying to book navagraha puja. Got Purchase error: Service Disconnected")
            val request = FeedbackRequest()
            request.feedback = "Im trying to book navagraha puja. Got Purchase error: Service Disconnected"
            viewModel.sendFeedBack(request)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.NETWORK_ERROR) {
            addFirebaseLog("Im trying to book navagraha puja. Got Purchase error: Network Error")
            val request = FeedbackRequest()
            request.feedback = "Im trying to book navagraha puja. Got Purchase error: Network Error"
            viewModel.sendFeedBack(request)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
            // After reporting the debug message, this branch looks up owned INAPP purchases. An
            // owned puja purchase is consumed with loading shown, and a pending one is only
            // reported.
            val request = FeedbackRequest()
            request.feedback = "Im trying to book navagraha puja. Got Purchase error: "+billingResult.debugMessage
            viewModel.sendFeedBack(request)
            // The inner billingResult shadows the outer one, and its response code is not checked
            // before the list is walked.
            billingClient!!.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()) { billingResult, purchases ->
                for (purchase in purchases) {
                    val productId = purchase.products[0]
                    if (productId == AstrovedaApplication.getSkuData("navagraha-puja")!!) {
                        if (purchase.purchaseState == 1) {
                            addFirebaseLog("Im trying to buy already owned item yearly horoscope. ")
                            val request = FeedbackRequest()
                            request.feedback = "Im trying to buy already owned item yearly horoscope. "
                            viewModel.sendFeedBack(request)
                            showLoading()
                            consumePurchase(purchase)
                        }else if (purchase.purchaseState == 2 || purchase.purchaseState == 4) {
                            addFirebaseLog("Im trying to book navagraha puja. Got Purchase error: Pending")
                            val request = FeedbackRequest()
                            request.feedback = "Im trying to book navagraha puja. Got Purchase error: Pending"
                            viewModel.sendFeedBack(request)
                        }
                    }
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Same lookup as the developer-error branch, but without showLoading. A pending
            // purchase also tells the user that payment is still awaited.
            billingClient!!.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()) { billingResult, purchases ->
                for (purchase in purchases) {
                    val productId = purchase.products[0]
                    if (productId == AstrovedaApplication.getSkuData("navagraha-puja")!!) {
                        if (purchase.purchaseState == 1) {
                            addFirebaseLog("Im trying to buy already owned item yearly horoscope. ")
                            val request = FeedbackRequest()
                            request.feedback = "Im trying to buy already owned item yearly horoscope. "
                            viewModel.sendFeedBack(request)
                            consumePurchase(purchase)
                        }else if (purchase.purchaseState == 2 || purchase.purchaseState == 4) {
                            addFirebaseLog("Im trying to book navagraha puja. Got Purchase error: Pending")
                            val request = FeedbackRequest()
                            request.feedback = "Im trying to book navagraha puja. Got Purchase error: Pending"
                            viewModel.sendFeedBack(request)
                            Toasty.info(this, "Waiting for payment completion.", Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Launches the Play purchase screen only when the product details are loaded; otherwise the
     * tap does nothing. The result arrives later in onPurchaseUpdateListener.
     */
    private fun continuePurchase() {
        if (skuDetailHashMap[AstrovedaApplication.getSkuData("navagraha-puja")!!] != null) {
            val productDetailsParamsList: List<BillingFlowParams.ProductDetailsParams> =
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                    .setProductDetails(skuDetailHashMap[AstrovedaApplication.getSkuData("navagraha-puja")!!]!!)
                    .build()
            )
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()

            billingClient!!.launchBillingFlow(this, billingFlowParams)
        }
    }

    /**
     * Reports the purchase, then builds an AndroidConsumableRequest from the sku, the purchase
     * token and the app's package name. The view model's answer comes back as
     * AddConsumablePurchaseTokenSuccess or Error, and either one hides the loading indicator.
     */
    private fun continueQuery(purchase: Purchase) {
        addFirebaseLog("Im trying to buy navagrahapuja. With purchase token ${purchase.purchaseToken}")
        val request = FeedbackRequest()
        request.feedback = "Im trying to buy navagraha puja. With purchase token ${purchase.orderId}"
        viewModel.sendFeedBack(request)
        // Read only inside the catch block, where its formatted price is added to the error
        // report.
        val skuDetails = skuDetailHashMap[AstrovedaApplication.getSkuData("navagraha-puja")!!]
        try {
            val ywPlus1Request = AndroidConsumableRequest()
            ywPlus1Request.sku = AstrovedaApplication.getSkuData("navagraha-puja")!!
            ywPlus1Request.purchase_token = purchase.purchaseToken
            ywPlus1Request.app_package_name = applicationContext.packageName
            viewModel.addConsumablePurchaseTokenToQuery(ywPlus1Request)
        } catch (ex: Exception) {
            addFirebaseLog("Im trying to buy navagraha puja. With purchase token ${purchase.orderId} error while parsing amount ${skuDetails!!.oneTimePurchaseOfferDetails!!.formattedPrice}")
            val request = FeedbackRequest()
            request.feedback = "Im trying to buy navagraha puja. With purchase token ${purchase.orderId} error while parsing amount ${skuDetails!!.oneTimePurchaseOfferDetails!!.formattedPrice}"
            viewModel.sendFeedBack(request)
        }
    }

    /**
     * Consuming the token lets the one-time product be bought again. OK shows the success sheet,
     * ERROR reports the failure and re-checks ownership on the UI thread, and any other code gets
     * no handling here.
     */
    private fun consumePurchase(purchase: Purchase) {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.getPurchaseToken())
            .build()

        billingClient!!.consumeAsync(
            consumeParams
        ) { billingResult, purchaseToken ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                showNavagrahaPujaSubmitSuccess()
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ERROR) {
                hideLoading()
                addFirebaseLog("Im trying to book navagraha puja. Got Consume error: "+billingResult.debugMessage)
                val request = FeedbackRequest()
                request.feedback = "Im trying to book navagraha puja. Got Consume error: "+billingResult.debugMessage
                viewModel.sendFeedBack(request)
                runOnUiThread {
                    checkForPurchaseConsumeState(purchase)
                }
            }
        }
    }

    /**
     * Looks for an owned INAPP purchase with the same token and consumes it again. The consume,
     * error and check cycle repeats for as long as consumption keeps returning ERROR and the token
     * is still listed as owned.
     */
    private fun checkForPurchaseConsumeState(purchase: Purchase) {
        billingClient!!.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()) { billingResult, ownedPurchases ->
            var isExist = false
            // Read only when isExist is true, so it is always assigned by then; if several entries
            // matched, the last one wins.
            lateinit var purchaseInfo: Purchase
            for (ownedItemDetail in ownedPurchases.iterator()) {
                if (ownedItemDetail.purchaseToken == purchase.purchaseToken) {
                    isExist = true
                    purchaseInfo = ownedItemDetail
                }
            }

            if (isExist) {
                consumePurchase(purchaseInfo)
            }
        }
    }

    /**
     * Shows a dark bottom sheet confirming the booking; the !! requires the layout to contain an
     * ic_close view, which dismisses the sheet.
     */
    private fun showNavagrahaPujaSubmitSuccess() {
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialogThemeDarkBg)
        dialog.setContentView(R.layout.navagraha_puja_purchase_success)
        dialog.findViewById<ImageView>(R.id.ic_close)!!.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * The first intent is pinned to the YouTube app package, and queryIntentActivities checks
     * whether any activity can take it before launching; otherwise a generic VIEW intent opens the
     * same address.
     */
    private fun openYoutubeLink() {
        val youtubeUrl = "https://youtu.be/8-G5gVdyOno?si=pxuc5agr2tNF1L58"
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(youtubeUrl)
        intent.setPackage("com.google.android.youtube")
        if (packageManager.queryIntentActivities(intent, 0).size > 0)
        { //YouTube app is available and the video URL will now launch in the YouTube app.
            startActivity(intent)
        }
        else
        { //No YouTube app available in this device, so the video URL will launch on the browser instead.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(youtubeUrl)))
        }
    }

}
