/*
 * Shows one day's horoscope text and lets a signed-in user pay a one-time in-app tip for it
 * through Google Play Billing. On each resume the fragment binds to BillingClientService. Once
 * connected it takes the service's BillingClient, registers itself as the purchase listener and
 * calls initpaymentflow, which looks up the tip product and adds its price to the donation
 * message. Tapping donate launches the billing flow with those product details. The service
 * reports the outcome to onPurchaseUpdateListener, which either passes the purchase token to the
 * view model through continueQuery or sends a feedback message describing the result.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.horoscope.dailyHoroscope.page

import android.app.ProgressDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.gson.Gson
import com.zallavan.mypocketastrologer.astroveda.AstrovedaApplication
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.BaseFragment
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.FragmentDailyHoroscopeTodayBinding
import com.zallavan.mypocketastrologer.astroveda.model.AndroidConsumableRequest
import com.zallavan.mypocketastrologer.astroveda.model.DailyHoroscopeResponse
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest
import com.zallavan.mypocketastrologer.astroveda.ui.horoscope.dailyHoroscope.DailyHoroscopeActivity
import com.zallavan.mypocketastrologer.astroveda.ui.horoscope.dailyHoroscope.DailyHoroscopeState
import com.zallavan.mypocketastrologer.astroveda.ui.horoscope.dailyHoroscope.DailyHoroscopeViewModel
import com.zallavan.mypocketastrologer.astroveda.ui.service.BillingClientService
import com.zallavan.mypocketastrologer.astroveda.ui.service.PurchaseResponseListener
import dagger.hilt.android.AndroidEntryPoint
import es.dmoral.toasty.Toasty

/**
 * The creator passes today directly. Because every constructor parameter has a default, a
 * no-argument constructor also exists for the fragment manager's recreation path, and that path
 * relies on the arguments written in init.
 */
@AndroidEntryPoint(BaseFragment::class)
class TodayFragment(var today: DailyHoroscopeResponse? = null) :
    Hilt_TodayFragment<FragmentDailyHoroscopeTodayBinding, DailyHoroscopeViewModel>(),
    PurchaseResponseListener {
    init {
        // Kept in the arguments too, so that a fragment that the fragment manager recreates (after
        // rotation or process restore) gets it back in onCreate.
        arguments = Bundle().apply { putString("today", Gson().toJson(today)) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A value passed to the constructor wins. Otherwise the JSON saved by init is parsed back,
        // so onObserve can read today whichever way the fragment was created.
        today = today ?: Gson().fromJson(requireArguments().getString("today"), DailyHoroscopeResponse::class.java)
    }

    /**
     * Created fresh on each initpaymentflow call and dismissed on every exit path of the product
     * lookup: success, failure, exception or a client that is not ready.
     */
    var dialog: ProgressDialog? = null
    /**
     * Set only when the host is a DailyHoroscopeActivity and cleared on detach, so the ask-query
     * button does nothing under any other host.
     */
    var mActivity: DailyHoroscopeActivity? = null
    /**
     * The view model is scoped to this fragment, not shared with the activity, so its state and
     * feedback calls belong to this page alone.
     */
    override fun getFragmentViewModel() =
        ViewModelProvider(this)[DailyHoroscopeViewModel::class.java]

    override fun getViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentDailyHoroscopeTodayBinding = FragmentDailyHoroscopeTodayBinding.inflate(
        inflater, container, false
    )

    /**
     * Observation starts before the views are filled, then one of three layouts is chosen from
     * sign-in state and whether today has horoscope text.
     */
    override fun onObserve() {
        onObserverApi()

        // A missing or empty auth_token counts as signed out. Only the static text and the
        // ask-query button are shown, and initpaymentflow makes the same check so no price lookup
        // happens.
        if (PreferencesHelper.preferences.getString(
                "auth_token", ""
            ) == ""
        ) {

            binding.paraDailyHoroscopeToday.text =
                getString(R.string.no_signin_daily_horoscope_static_data)
            binding.tvDonationMessage.visibility = View.GONE
            binding.btnDonateForHoroscope.visibility = View.GONE
            binding.btnAskFirstQuery.visibility = View.VISIBLE
        } else {
            // Signed in but with no horoscope text for today gets the same layout as a signed-out
            // user.
            if (today!!.today.horoscope == null) {

                binding.paraDailyHoroscopeToday.text =
                    getString(R.string.no_signin_daily_horoscope_static_data)
                binding.tvDonationMessage.visibility = View.GONE
                binding.btnDonateForHoroscope.visibility = View.GONE
                binding.btnAskFirstQuery.visibility = View.VISIBLE
            } else {
                // Only this case shows the donation controls, and its message later receives the
                // price suffix from initpaymentflow.
                binding.tvDonationMessage.visibility = View.VISIBLE
                binding.btnDonateForHoroscope.visibility = View.VISIBLE
                binding.btnAskFirstQuery.visibility = View.GONE

                binding.paraDailyHoroscopeToday.text = today!!.today.horoscope
            }
        }

        binding.btnAskFirstQuery.setOnClickListener { mActivity?.gotoAskQuery() }

        // Nothing happens until both donationSkuDetail and billingClient are set, i.e. until the
        // service is bound and the product lookup has succeeded.
        binding.btnDonateForHoroscope.setOnClickListener { continuePurchase() }
    }

    /**
     * Filled only by a successful product lookup whose id matches the tip product. It stays null
     * otherwise, which keeps the donate button inert.
     */
    var donationSkuDetail: ProductDetails? = null
    var donationPurchase: Purchase? = null
    /**
     * Runs from onServiceConnected, after billingClient has been assigned. The lookup is
     * asynchronous: this method returns while the dialog is still showing, and the callback closes
     * it.
     */
    fun initpaymentflow() {
        if (PreferencesHelper.preferences.getString(
                "auth_token", ""
            ) != ""
        ) {
            dialog = ProgressDialog(requireContext())
            dialog!!.setMessage("Fetching data")
            dialog!!.setCancelable(false)
            dialog!!.show()
            Log.d("TAG", "Starting setup.")
            // If the client has not finished connecting, the dialog is closed at once and no price
            // is loaded for this binding.
            if (billingClient!!.isReady) {
                try {

                    val skuList: MutableList<QueryProductDetailsParams.Product> = ArrayList()
                    skuList.add(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(
                                AstrovedaApplication.getSkuData("tip-horoscope")!!
                            ).setProductType(
                                BillingClient.ProductType.INAPP
                            ).build()
                    )
                    val params_two = QueryProductDetailsParams.newBuilder().setProductList(skuList)
                        .build()
                    // The result is moved to the UI thread before the dialog and views are
                    // touched, since Android views may only be changed from the main thread.
                    billingClient!!.queryProductDetailsAsync(params_two) { billingResult, productDetailsList ->
                        requireActivity().runOnUiThread {
                            if (dialog!!.isShowing) dialog!!.dismiss()
                            // A null list or a non-OK code closes the dialog and leaves
                            // donationSkuDetail null and the message unchanged.
                            if (productDetailsList != null && billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                if (productDetailsList.isNotEmpty()) for (pd in productDetailsList) {
                                    if (pd.productId == AstrovedaApplication.getSkuData("tip-horoscope")!!) {
                                        donationSkuDetail = pd
                                        // The existing text is kept and the price appended. For
                                        // example, a message "Support today's reading" with
                                        // formattedPrice "$0.99" becomes "Support today's reading
                                        // ($0.99)".
                                        binding.tvDonationMessage.text =
                                            binding.tvDonationMessage.text.toString() + " (" + donationSkuDetail!!.oneTimePurchaseOfferDetails!!.formattedPrice + ")"
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    dialog!!.dismiss()
                }
            } else {
                dialog!!.dismiss()
                Log.e("Error", "Billing Client not ready")
            }
        }
    }
    /**
     * Set when the service connects and nulled when it disconnects. onDestroy unbinds only while
     * it is non-null.
     */
    private var mService: BillingClientService? = null
    /**
     * Taken from the service on connection and never cleared, so it keeps its last value after a
     * disconnect.
     */
    private var billingClient: BillingClient? = null

    /**
     * To initiate purchase workflow
     */
    private fun continuePurchase() {
        // Nothing to buy until the product details are loaded and billing is connected
        val skuDetail = donationSkuDetail ?: return
        val client = billingClient ?: return

        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(skuDetail)
                .build()
        )
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        // The outcome is not returned here. The service delivers it later to
        // onPurchaseUpdateListener, which is registered as its listener on connection.
        client.launchBillingFlow(requireActivity(), billingFlowParams)
    }

    /**
     * The order in onServiceConnected matters: store the service, take its client, register the
     * listener, then call initpaymentflow, which dereferences billingClient.
     */
    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            mService = (service as BillingClientService.LocalBinder).service
            billingClient = mService!!.getBillingClientInstance()
            mService!!.setPurchaseListener(this@TodayFragment)
            initpaymentflow()
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            mService = null
        }
    }

    /**
     * Binding happens on every resume. BIND_AUTO_CREATE creates the service if it is not already
     * running, and each successful connection runs the product lookup again.
     */
    override fun onResume() {
        val gcmservice = Intent(requireContext(), BillingClientService::class.java)
        requireContext().bindService(gcmservice, mConnection, Context.BIND_AUTO_CREATE)
        super.onResume()
    }

    /**
     * The listener is detached before unbinding, so purchase updates stop reaching this fragment
     * once it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mService != null) {
            mService!!.setPurchaseListener(null)
            requireContext().unbindService(mConnection)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DailyHoroscopeActivity) {
            mActivity = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        mActivity = null
    }

    /**
     * Dispatches on the billing response code. OK walks the returned purchases. The two codes that
     * can mean an earlier purchase exists (DEVELOPER_ERROR and ITEM_ALREADY_OWNED) re-query owned
     * in-app purchases. Every other handled code only sends a feedback message, plus a toast for
     * ERROR.
     */
    override fun onPurchaseUpdateListener(
        billingResult: BillingResult, purchases: MutableList<Purchase>?
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                // A completed tip purchase shows the loader and goes to the server. A pending one
                // also goes to continueQuery but without the loader. An unspecified state only
                // produces feedback.
                if (purchase.skus[0] == AstrovedaApplication.getSkuData(
                        "tip-horoscope"
                    ) && purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                ) {
                    showLoading()
                    continueQuery(purchase)
                } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING || purchase.purchaseState == 4) {
                    continueQuery(purchase)
                } else if (purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                    val feedbackRequest = FeedbackRequest()
                    feedbackRequest.feedback =
                        "Im trying to buy tip for horoscope. Got Purchase response: unspecified"
                    viewModel.sendFeedBack(feedbackRequest)
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            val feedbackRequest = FeedbackRequest()
            if (purchases != null) {
                feedbackRequest.feedback =
                    "Im trying to Tip for horoscope. Got Purchase error: User cancelled purchase with token " + purchases[0].purchaseToken
            } else {
                feedbackRequest.feedback =
                    "Im trying to Tip for horoscope. Got Purchase error: User cancelled purchase"
            }
            viewModel.sendFeedBack(feedbackRequest)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ERROR) {
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                "Im trying to buy Tip for horoscope. Got Purchase error: Card declined"
            viewModel.sendFeedBack(feedbackRequest)

            // ERROR is the only failure code that also tells the user directly, shown as a
            // card-declined toast.
            Toasty.error(
                requireContext(), "Card declined", Toasty.LENGTH_SHORT
            ).show()
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                "Im trying to buy Tip for horoscope. Got Purchase error: Billing unavailable"
            viewModel.sendFeedBack(feedbackRequest)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                "Im trying to buy Tip for horoscope. Got Purchase error: Feature not supported"
            viewModel.sendFeedBack(feedbackRequest)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                "Im trying to buy Tip for horoscope. Got Purchase error: Item unavailable"
            viewModel.sendFeedBack(feedbackRequest)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                "Im trying to buy Tip for horoscope. Got Purchase error: Service Disconnected"
            viewModel.sendFeedBack(feedbackRequest)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.NETWORK_ERROR) {
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                "Im trying to buy Tip for horoscope. Got Purchase error: Network Error"
            viewModel.sendFeedBack(feedbackRequest)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                "Im trying to buy tip for horoscope. Got Purchase error: " + billingResult.debugMessage
            viewModel.sendFeedBack(feedbackRequest)

            // After reporting the debug message, the owned in-app purchases are checked. A tip
            // that is already purchased or still pending only produces another feedback message,
            // and nothing is sent for consumption.
            val params = QueryPurchasesParams.newBuilder().setProductType(
                BillingClient.ProductType.INAPP
            ).build()
            billingClient!!.queryPurchasesAsync(
                params
            ) { billingResult1: BillingResult, purchases1: List<Purchase> ->
                for (purchase in purchases1) {
                    if (purchase.products[0] == AstrovedaApplication.getSkuData(
                            "tip-horoscope"
                        )
                    ) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            val feedbackRequest1 = FeedbackRequest()
                            feedbackRequest1.feedback =
                                "Im trying to buy already owned item Tip for horoscope. "
                            viewModel.sendFeedBack(feedbackRequest1)
                        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING || purchase.purchaseState == 4) {
                            val feedbackRequest1 = FeedbackRequest()
                            feedbackRequest1.feedback =
                                "Im trying to buy Tip for horoscope. Got Purchase error: Pending"
                            viewModel.sendFeedBack(feedbackRequest1)
                        }
                    }
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Already owned: a completed tip purchase is sent through continueQuery again so the
            // server receives its token. A pending one gets feedback and a toast asking the user
            // to wait.
            val params = QueryPurchasesParams.newBuilder().setProductType(
                BillingClient.ProductType.INAPP
            ).build()
            billingClient!!.queryPurchasesAsync(
                params
            ) { billingResult1: BillingResult, purchases1: List<Purchase> ->
                for (purchase in purchases1) {
                    if (purchase.products[0] == AstrovedaApplication.getSkuData("tip-horoscope")) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            continueQuery(purchase)
                        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING || purchase.purchaseState == 4) {
                            val feedbackRequest = FeedbackRequest()
                            feedbackRequest.feedback =
                                "Im trying to buy Tip for horoscope. Got Purchase error: Pending"
                            viewModel.sendFeedBack(feedbackRequest)

                            Toasty.info(
                                requireContext(),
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
     * Sends an order-id feedback first, then builds an AndroidConsumableRequest from the tip SKU,
     * the purchase token and the app package name for the view model. The loader shown by the
     * caller is hidden when the view model reports AddConsumablePurchaseTokenSuccess or Error.
     */
    private fun continueQuery(purchase: Purchase) {
        val feedbackRequest = FeedbackRequest()
        feedbackRequest.feedback =
            "Im trying to buy Vedic Mantra. With purchase token " + purchase.orderId + "."
        viewModel.sendFeedBack(feedbackRequest)
        try {

            val request = AndroidConsumableRequest()
            request.sku = AstrovedaApplication.getSkuData("tip-horoscope")
            request.purchase_token = purchase.purchaseToken
            request.app_package_name = requireActivity().packageName

            viewModel.addConsumablePurchaseTokenToQuery(request)
        } catch (e: Exception) {
            // On failure the feedback quotes the formatted price from donationSkuDetail, so that
            // lookup must have succeeded earlier.
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                "Im trying to buy Vedic Mantra. With purchase token " + purchase.orderId + " error while parsing amount " + donationSkuDetail!!.oneTimePurchaseOfferDetails!!.formattedPrice
            viewModel.sendFeedBack(feedbackRequest)
        }
    }

    //Api
    fun onObserverApi() {
        // Only LoadingNotification shows the loader. Error, Success, FeedbackSuccess and
        // AddConsumablePurchaseTokenSuccess all hide it, and any other state is ignored.
        viewModel.uiState().observe(this) { dailyHoroscopeState ->
            if (dailyHoroscopeState is DailyHoroscopeState.Error) {
                // Hide ProgressBar
                hideLoading()
            } else if (dailyHoroscopeState is DailyHoroscopeState.LoadingNotification) {
                // show ProgressBar
                showLoading()
            } else if (dailyHoroscopeState is DailyHoroscopeState.Success) {
                hideLoading()
            } else if (dailyHoroscopeState is DailyHoroscopeState.FeedbackSuccess) {
                hideLoading()
            } else if (dailyHoroscopeState is DailyHoroscopeState.AddConsumablePurchaseTokenSuccess) {
                hideLoading()
            }
        }
    }
}
