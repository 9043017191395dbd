package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityHomeBinding
import com.zallavan.mypocketastrologer.astroveda.model.AndroidConsumableRequest
import com.zallavan.mypocketastrologer.astroveda.model.AndroidSubscriptionPurchaseRequest
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.adapter.OnQuerySelectionListener
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryViewModel
import com.zallavan.mypocketastrologer.astroveda.ui.service.PurchaseResponseListener
import com.zallavan.mypocketastrologer.astroveda.ui.splash.OnInAppRespondListener
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class MainActivityNew() : Hilt_MainActivityNew<ActivityHomeBinding, QueryViewModel>(),
    OnQuerySelectionListener, PurchaseResponseListener, OnInAppRespondListener {

    /**
     * Product details are looked up by SKU string.
     */
    private var skuDetailHashMap: HashMap<String, ProductDetails> = HashMap()

    private var isSubscribed: Boolean = false
    private var query_id: String = ""

    private var selected_query_id: Int = -1
    private var selected_sku_id: String? = null

    /****************************** VIEW ONLY RELATED STUFF ******************************************/
    private fun prepareViewOnlyProfileData(profileData: ProfileData) {
        // Matching is exact and case-sensitive, so any other customer_type, null included, leaves
        // the user unsubscribed.
        isSubscribed = profileData.customer_type == "subscribed"

        // Each value is written with its own editor and applied at once
        PreferencesHelper.preferences.edit().putInt("_query_credit", profileData.query_credit!!).apply()
        PreferencesHelper.preferences.edit().putInt("_query_count", profileData.query_count!!).apply()
        PreferencesHelper.preferences.edit().putString("_profile_data", Gson().toJson(profileData)).apply()
        PreferencesHelper.preferences.edit().putBoolean("_is_active", profileData.active!!).apply()
        if(profileData.zodiac != null) {
            var zodiac_id: Int = profileData.zodiac!!.id!!
            PreferencesHelper.preferences.edit().putInt("_zodiac_id", zodiac_id).apply()
        }
        // A null first or last name is written as the text "null".
        var profile_name: String = profileData.first_name + " " + profileData.last_name
        PreferencesHelper.preferences.edit().putString("_user_name", profile_name).apply()

        updateView()

        // The free query flag is set only when credit is exactly 1 and count is 0, and the
        // duplication flag is absent or not "critical". Every other case clears it.
        if (profileData.query_credit == 1 && profileData.query_count == 0) {
            if(profileData.duplication_flag != null) {
                // Locale.ROOT keeps lowercasing independent of the device locale, so "CRITICAL"
                // always matches.
                var duplication_status: String = profileData.duplication_flag!!.lowercase(Locale.ROOT);
                if (duplication_status == "critical") {
                    PreferencesHelper.preferences.edit().putBoolean("_is_free_query_added", false).apply()
                    return
                }
            }

            PreferencesHelper.preferences.edit().putBoolean("_is_free_query_added", true).apply()
            return
        } else {
            PreferencesHelper.preferences.edit().putBoolean("_is_free_query_added", false).apply()
            return
        }
    }

    /****************************** VIEW ONLY RELATED STUFF ******************************************/

    /****************************** PURCHASES RELATED STUFF ******************************************/



    private fun continueSubscribedWithoutQuery(purchase: String, selected_sku: String) {
        // The details are read only by the failure message in the catch block.
        var details: ProductDetails? = skuDetailHashMap.get(selected_sku);
        try {
            var request: AndroidSubscriptionPurchaseRequest = AndroidSubscriptionPurchaseRequest()
            request.sku = selected_sku;
            request.purchase_token = purchase;
            request.app_package_name = applicationContext.packageName
            getViewModel().addSubscribePurchaseTokenToQuery(request)
        } catch (e: Exception) {

            // The same text goes to the log and, as feedback, to the server.
            addFirebaseLog("Im trying to buy subscription. With purchase token " + purchase + " error while parsing amount " + details!!.oneTimePurchaseOfferDetails!!.formattedPrice)
            var request: FeedbackRequest = FeedbackRequest()
            request.feedback =
                "Im trying to buy subscription. With purchase token " + purchase + " error while parsing amount " + details!!.oneTimePurchaseOfferDetails!!.formattedPrice
            getViewModel().sendFeedBack(request)
        }
    }

    private fun continueQuery(purchase: Purchase) {
        var details: ProductDetails? = skuDetailHashMap.get(query_id);
        try {
            // The request is sent only for a non-empty token. Otherwise nothing is sent or logged.
            if (purchase.purchaseToken != null && purchase.purchaseToken != "") {
                var request: AndroidConsumableRequest = AndroidConsumableRequest()
                // These are still -1 and null if no query or SKU was selected beforehand.
                request.query_id = selected_query_id;
                request.sku = selected_sku_id;
                request.purchase_token = purchase.purchaseToken;
                request.app_package_name = applicationContext.packageName
                getViewModel().addConsumablePurchaseTokenToQuery(request)
            }
        } catch (e: Exception) {

            addFirebaseLog("Im trying to buy " + binding.tvQueryPrice.text.toString() + " query. With purchase token " + purchase.orderId + " error while parsing amount " + details!!.oneTimePurchaseOfferDetails!!.formattedPrice)
            var request: FeedbackRequest = FeedbackRequest()
            request.feedback =
                "Im trying to buy " + binding.tvQueryPrice.text.toString() + " query. With purchase token " + purchase.orderId + " error while parsing amount " + details!!.oneTimePurchaseOfferDetails!!.formattedPrice
            getViewModel().sendFeedBack(request)

        }
    }

    /****************************** PURCHASES RELATED STUFF ******************************************/
}
