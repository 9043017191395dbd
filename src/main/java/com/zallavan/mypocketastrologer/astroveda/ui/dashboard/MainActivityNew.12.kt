package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

import android.view.View
import android.widget.Toast
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.zallavan.mypocketastrologer.astroveda.AstrovedaApplication
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityHomeBinding
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.adapter.OnQuerySelectionListener
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.adapter.QueryAdapterNew
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryViewModel
import com.zallavan.mypocketastrologer.astroveda.ui.service.PurchaseResponseListener
import com.zallavan.mypocketastrologer.astroveda.ui.splash.OnInAppRespondListener
import dagger.hilt.android.AndroidEntryPoint
import es.dmoral.toasty.Toasty

/**
 * Dashboard screen listing the user's queries and handling in-app purchase results.
 */
@AndroidEntryPoint
class MainActivityNew : BaseActivity<ActivityHomeBinding, QueryViewModel>(),
    OnQuerySelectionListener, PurchaseResponseListener,
    OnInAppRespondListener {

    private var billingClient: BillingClient? = null
    private var isPrevouslyHistoryCalled = false
    private var isQueryExtendedSelected = false
    private lateinit var mQueryAdapter: QueryAdapterNew
    private var pagePerCount = 0
    private var page = 1
    private var selected_position = -1
    private var query_id = ""
    private var skuDetailHashMap: HashMap<String, ProductDetails> = HashMap()
    private var shouldReloadList = true

    override fun onPurchaseUpdateListener(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        // Set on every billing callback, before the response code is checked, so it holds even for
        // failed or cancelled results.
        isQueryExtendedSelected = true
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {

            for (purchase in purchases) {
                // Only the first product id of each purchase is compared with query_id, so a
                // bought item for any other product falls through and is not continued here.
                if (purchase.skus[0] == query_id && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    showLoading()
                    continueQuery(purchase)
                } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING || purchase.purchaseState == 4
                    || purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                    // Clearing the id means a later callback can no longer match this product and
                    // continue it as purchased.
                    query_id = ""
                    // With a row selected, only that row's spinner is stopped; with no row (-1),
                    // the purchase token is stored instead so the pending purchase can be picked
                    // up later.
                    if (selected_position != -1) {
                        mQueryAdapter.setQueryProgressStatus(false, selected_position)
                    } else {
                        savePurchasePendingQuery(purchase.purchaseToken)
                    }
                    // Reset so the next callback does not act on a row from this purchase attempt.
                    selected_position = -1
                   // Which dialog appears depends on whether the history has already been
                   // requested once.
                   if (isPrevouslyHistoryCalled)
                       showQueryStillInProgressDialog()
                    else
                       showQueryPendingDialog()
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            query_id = ""
            isQueryExtendedSelected = true
            // After a cancel the extend-length option is ticked again, and isQueryExtendedSelected
            // is kept true to match it.
            binding.chkExtendLength.isChecked = true
            val feedbackRequest = FeedbackRequest()
            // mQueryAdapter is lateinit; reading it before assignment throws, so the list is
            // cleared only once it exists.
            if (::mQueryAdapter.isInitialized) {
                mQueryAdapter.clearData()
            }
            // Paging restarts at 1 after the clear, so the reloaded list starts from the first
            // page.
            page = 1
            getViewModel().getQueryHistories(page)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ERROR) {
            query_id = ""
            // The log line and the feedback text both use the price currently shown, so they
            // report what the user saw on screen.
            addFirebaseLog("Im trying to buy " + binding.tvQueryPrice.text + " query. Got Purchase error: Card declined")
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                "Im trying to buy " + binding.tvQueryPrice.text + " query. Got Purchase error: Card declined"
            getViewModel().sendFeedBack(feedbackRequest)
            // Of the error codes, only ERROR also shows a toast to the user.
            Toasty.error(this, "Card declined", Toast.LENGTH_SHORT).show()
            if (::mQueryAdapter.isInitialized) {
                mQueryAdapter.clearData()
            }
            page = 1
            getViewModel().getQueryHistories(page)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
            query_id = ""
            isQueryExtendedSelected = true
            binding.chkExtendLength.isChecked = true
            addFirebaseLog("Im trying to buy " + binding.tvQueryPrice.text + " query. Got Purchase error: Billing unavailable")
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                "Im trying to buy " + binding.tvQueryPrice.text + " query. Got Purchase error: Billing unavailable"
            getViewModel().sendFeedBack(feedbackRequest)
            if (::mQueryAdapter.isInitialized) {
                mQueryAdapter.clearData()
            }
            page = 1
            getViewModel().getQueryHistories(page)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            query_id = ""
            addFirebaseLog("Im trying to buy " + binding.tvQueryPrice.text + " query. Got Purchase error: Feature not supported")
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                "Im trying to buy " + binding.tvQueryPrice.text + " query. Got Purchase error: Feature not supported"
            getViewModel().sendFeedBack(feedbackRequest)
            if (::mQueryAdapter.isInitialized) {
                mQueryAdapter.clearData()
            }
            page = 1
            getViewModel().getQueryHistories(page)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {

            query_id = ""
            addFirebaseLog("Im trying to buy " + binding.tvQueryPrice.text + " query. Got Purchase error: Item unavailable")
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                "Im trying to buy " + binding.tvQueryPrice.text + " query. Got Purchase error: Item unavailable"
            getViewModel().sendFeedBack(feedbackRequest)
            if (::mQueryAdapter.isInitialized) {
                mQueryAdapter.clearData()
            }
            page = 1
            getViewModel().getQueryHistories(page)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            query_id = ""
            addFirebaseLog("Im trying to buy " + binding.tvQueryPrice.text + " query. Got Purchase error: Service Disconnected")
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                "Im trying to buy " + binding.tvQueryPrice.text + " query. Got Purchase error: Service Disconnected"
            getViewModel().sendFeedBack(feedbackRequest)
            if (::mQueryAdapter.isInitialized) {
                mQueryAdapter.clearData()
            }
            page = 1
            getViewModel().getQueryHistories(page)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.NETWORK_ERROR) {
            query_id = ""
            addFirebaseLog("Im trying to buy " + binding.tvQueryPrice.text + " query. Got Purchase error: Network Error")
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                "Im trying to buy " + binding.tvQueryPrice.text + " query. Got Purchase error: Network Error"
            getViewModel().sendFeedBack(feedbackRequest)
            if (::mQueryAdapter.isInitialized) {
                mQueryAdapter.clearData()
            }
            page = 1
            getViewModel().getQueryHistories(page)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
            // query_id is not cleared in this branch, so the owned-purchase lookup below can still
            // match it.
            if (selected_position != -1) {
                mQueryAdapter.setQueryProgressStatus(false, selected_position)
            }
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.feedback =
                "Im trying to buy " + binding.tvQueryPrice.text + " query. Got Purchase error: " + billingResult.debugMessage
            getViewModel().sendFeedBack(feedbackRequest)
            // billingClient must already be assigned when DEVELOPER_ERROR arrives; the !! throws a
            // NullPointerException otherwise.
            billingClient!!.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(
                    BillingClient.ProductType.INAPP
                ).build()
            ) { billingResult, purchasesResult ->
                for (purchase in purchasesResult) {
                    // Process each purchase.
                    if (purchase.products[0] == query_id) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            addFirebaseLog("Im trying to buy already owned item " + binding.tvQueryPrice.text + " query. ")
                            val feedbackRequest = FeedbackRequest()
                            feedbackRequest.feedback =
                                "Im trying to buy already owned item " + binding.tvQueryPrice.text + " query. "
                            getViewModel().sendFeedBack(feedbackRequest)
                        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING || purchase.purchaseState == 4){
                            addFirebaseLog("Im trying to buy " + binding.tvQueryPrice.text + " query. Got Purchase error: Pending")
                            val feedbackRequest = FeedbackRequest()
                            feedbackRequest.feedback =
                                "Im trying to buy " + binding.tvQueryPrice.text + " query. Got Purchase error: Pending"
                            getViewModel().sendFeedBack(feedbackRequest)
                           // The token is saved only when no list row started the purchase, the
                           // same rule as for a pending result above.
                           if (selected_position == -1)
                           {
                               savePurchasePendingQuery(purchase.purchaseToken)
                           }
                            // The position reset and dialog are posted to the UI thread from
                            // inside the purchase query callback.
                            runOnUiThread {
                                selected_position = -1
                                if (isPrevouslyHistoryCalled)
                                    showQueryStillInProgressDialog()
                                else
                                    showQueryPendingDialog()
                            }

                        }
                    }
                }
            }

        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // The already-owned dialog is shown at once; the owned purchase is looked up only
            // after it.
            if (selected_position != -1) {
                mQueryAdapter.setQueryProgressStatus(false, selected_position)
            }
            showQueryAlreadyOwnedDialog()
            billingClient!!.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(
                    BillingClient.ProductType.INAPP
                ).build()
            ) { billingResult, purchasesResult ->
                for (purchase in purchasesResult) {
                    // Process each purchase.
                    if (purchase.products[0] == query_id) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            addFirebaseLog("Im trying to buy already owned item " + binding.tvQueryPrice.text + " query. ")
                            val feedbackRequest = FeedbackRequest()
                            feedbackRequest.feedback =
                                "Im trying to buy already owned item " + binding.tvQueryPrice.text + " query. "
                            getViewModel().sendFeedBack(feedbackRequest)
                            // An item already bought for this product is continued as if the
                            // purchase had just completed.
                            continueQuery(purchase)
                        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING || purchase.purchaseState == 4){
                            addFirebaseLog("Im trying to buy " + binding.tvQueryPrice.text + " query. Got Purchase error: Pending")
                            val feedbackRequest = FeedbackRequest()
                            feedbackRequest.feedback =
                                "Im trying to buy " + binding.tvQueryPrice.text + " query. Got Purchase error: Pending"
                            getViewModel().sendFeedBack(feedbackRequest)
                           if (selected_position == -1)
                           {
                               savePurchasePendingQuery(purchase.purchaseToken)
                           }
                            if (isPrevouslyHistoryCalled)
                                showQueryStillInProgressDialog()
                            else
                                showQueryPendingDialog()
                            // A pending owned item gets both the dialog and a long toast.
                            Toasty.info(this, "Waiting for payment completion.", Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses one of four layouts: logged out, unused credit with no queries yet, an empty list,
     * or the full list; then fetches history unless the fetch is skipped.
     */
    fun setUpList() {
        val authToken = PreferencesHelper.preferences.getString("auth_token", "")
        // A missing token reads as "", so it counts as logged out.
        if (authToken == "") {
            /** Not logged in: show only the new user screen */
            binding.llNewUser.visibility = View.VISIBLE
            binding.llLoginSignupInfo.visibility = View.GONE
            binding.llNoNotificationEnableInfo.visibility = View.GONE
            binding.llNoSignupInfo.visibility = View.GONE
            binding.llBonusQueryInfo.visibility = View.GONE
            binding.rvQuery.visibility = View.GONE
            binding.swiperefresh.visibility = View.GONE
            binding.tvPrice.visibility = View.GONE

            // Returning here skips the history fetch at the bottom.
            return
        } else {
            updateView()
        }
        binding.llNewUser.visibility = View.GONE
        binding.llNoSignupInfo.visibility = View.GONE
        binding.llNoNotificationEnableInfo.visibility = View.GONE
        binding.llBonusQueryInfo.visibility = View.GONE
        val queryCredit = PreferencesHelper.preferences.getInt("_query_credit", 0)
        val queryCount = PreferencesHelper.preferences.getInt("_query_count", 0)
        // A credit of at least 1 with zero queries shows the first-query bonus and a free price.
        if (queryCredit > 0 && queryCount == 0) {
            binding.llLoginSignupInfo.visibility = View.VISIBLE
            // An id chosen earlier is kept; the default product is filled in only when none is
            // set.
            if (query_id == "") {
                // The !! throws if getSkuData returns null for this key.
                query_id = AstrovedaApplication.getSkuData("regular-senior-query")!!
            }
            // The price row is filled in only after product details for this id are in
            // skuDetailHashMap; until then it keeps its previous text.
            if (skuDetailHashMap[AstrovedaApplication.getSkuData("regular-senior-query")] != null) {
                val skuDetails: ProductDetails =
                    skuDetailHashMap[AstrovedaApplication.getSkuData("regular-senior-query")]!!
                val actualPrice = skuDetails.oneTimePurchaseOfferDetails!!.formattedPrice
                // The shown price becomes $0.00, with the store's formatted price passed as the
                // second argument.
                strikeThroughText("$0.00", actualPrice)
                binding.tvQueryPrice.text = "$0.00"
                val creditCount = PreferencesHelper.preferences.getInt("_query_credit", 0)
                binding.tvQueryCredit.text =
                    getString(R.string.available_queries) + " " + creditCount
                binding.tvQueryCredit.visibility = View.VISIBLE
            }
            binding.llBonusQueryInfo.visibility = View.VISIBLE
            binding.tvFirstQuery.setText(R.string.first_query_bonus_msg)

        } else if (mQueryAdapter.itemCount == 0) {
            binding.llLoginSignupInfo.visibility = View.VISIBLE
            binding.llNewUser.visibility = View.GONE
            binding.tvQueryCredit.visibility = View.GONE
            if (PreferencesHelper.preferences.getBoolean("_is_free_query_added", false)) {
                binding.llBonusQueryInfo.visibility = View.VISIBLE
                if (skuDetailHashMap["extendedquery"] != null) {
                    val skuDetails: ProductDetails =
                        skuDetailHashMap[query_id]!!
                    val actualPrice = skuDetails.oneTimePurchaseOfferDetails!!.formattedPrice
                    strikeThroughText("$0.00", actualPrice)
                }
                if (AstrovedaApplication.shouldShowConnect()) {
                    binding.llNoSignupInfo.visibility = View.VISIBLE
                } else {
                    binding.llNoSignupInfo.visibility = View.GONE
                }

            }
            binding.rvQuery.visibility = View.GONE
            binding.swiperefresh.visibility = View.GONE

        } else {
            checkNotificationInfo()
            binding.llLoginSignupInfo.visibility = View.GONE
            binding.llNewUser.visibility = View.GONE
            binding.rvQuery.visibility = View.VISIBLE
            binding.swiperefresh.visibility = View.VISIBLE

        }
        // shouldReloadList skips only one fetch: a false value suppresses this call and is then
        // set back to true.
        if (shouldReloadList) {
            // From page 2 onward, the next page is fetched only while pagePerCount is above the
            // rows held. For example, with pagePerCount 20 and 15 rows it fetches; with 20 rows it
            // does not.
            if (page > 1) {
                val listSize = mQueryAdapter.itemCount
                if (pagePerCount > listSize) {
                    getViewModel().getQueryHistories(page)
                }

            } else {
                getViewModel().getQueryHistories(page)
            }
        } else {
            shouldReloadList = true
        }
    }


}
