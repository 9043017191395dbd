package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.view.View
import com.android.billingclient.api.ProductDetails
import com.zallavan.mypocketastrologer.astroveda.AstrovedaApplication
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityHomeBinding
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.adapter.OnQuerySelectionListener
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryViewModel
import com.zallavan.mypocketastrologer.astroveda.ui.service.PurchaseResponseListener
import com.zallavan.mypocketastrologer.astroveda.ui.splash.OnInAppRespondListener
import dagger.hilt.android.AndroidEntryPoint

/**
 * Screen for composing a query; it shows remaining credit or the price to pay and caps the query
 * length to match.
 */
@AndroidEntryPoint
class MainActivityNew : Hilt_MainActivityNew<ActivityHomeBinding, QueryViewModel>(),
    OnQuerySelectionListener, PurchaseResponseListener, OnInAppRespondListener {

    private var isQueryExtendedSelected: Boolean = false
    private var query_id: String = ""

    /**
     * Character limit for edtQuery: 300 for a regular query, 500 for an extended one or when
     * credit is available.
     */
    private var maxLength = 300

    /**
     * Product details keyed by the product id that getSkuData returns; price labels stay unchanged
     * until it has entries.
     */
    private var skuDetailHashMap = HashMap<String, ProductDetails>();

    // Refreshes the query credit, bonus, notification and price views from the stored preferences.
    fun updateView() {
        // Returns before touching binding views once the activity is destroyed.
        if (isDestroyed) return
        checkSavedText()
        val credit: Int = PreferencesHelper.getPreferences().getInt("_query_credit", 0)
        if (credit > 0) {
            binding.tvQueryCredit.text = "Available Queries: $credit"
            binding.tvQueryCredit.visibility = View.VISIBLE
            binding.chkExtendLength.visibility = View.GONE
            val isFirstQueryAdded =
                PreferencesHelper.getPreferences().getBoolean("_is_free_query_added", false)
            if (isFirstQueryAdded) {
                binding.llBonusQueryInfo.visibility = View.VISIBLE
                binding.tvFirstQuery.setText(R.string.first_query_bonus_msg)

                // A null SKU lookup throws here, unlike the null-checked lookups in the no-credit
                // branch.
                val sku: String = if (isQueryExtendedSelected) {
                    AstrovedaApplication.getSkuData("regular-extended-senior-query")!!
                } else {
                    AstrovedaApplication.getSkuData("regular-senior-query")!!
                }

                if (skuDetailHashMap.get(sku) != null) {
                    val price: String =
                        skuDetailHashMap.get(sku)!!.oneTimePurchaseOfferDetails!!.formattedPrice
                    // Shows the regular price struck through beside $0.00; skipped when that
                    // product's details are not loaded yet.
                    strikeThroughText("$0.00", price)
                }

                val notiAllowed =
                    PreferencesHelper.getPreferences().getBoolean("_is_notification_allowed", false)
                // The banner appears only after permission was asked and not granted; otherwise
                // the permission flow runs.
                if (!notiAllowed) {
                    val isPermissionAsked =
                        PreferencesHelper.getPreferences().getBoolean("_is_notification_permission_asked", false)
                    if (isPermissionAsked) {
                        binding.llNoNotificationEnableInfo.visibility = View.VISIBLE
                    } else {
                        checkNotificationInfo()
                    }
                } else {
                    binding.llNoNotificationEnableInfo.visibility = View.GONE
                }
            } else {
                binding.llBonusQueryInfo.visibility = View.GONE
            }
            // With credit, the extended limit always applies and the checkbox is hidden, whatever
            // isQueryExtendedSelected holds.
            binding.chkExtendLength.isChecked = true
            maxLength = 500
            // Replaces every filter on edtQuery. Existing text is not cut, so the counter can read
            // e.g. "520/300".
            binding.edtQuery.filters = arrayOf<InputFilter>(LengthFilter(maxLength))
            binding.tvMaxLength.text = binding.edtQuery.text.length.toString() + "/" + maxLength
        } else {
            binding.llBonusQueryInfo.visibility = View.GONE
            val authToken: String? = PreferencesHelper.getPreferences().getString("auth_token", "")
            // With an empty auth token, nothing below runs and the price and limit views keep
            // their old state.
            if (!authToken.equals("")) {
                // query_id is set only while empty, so toggling isQueryExtendedSelected afterwards
                // does not change it here.
                if (query_id == "") {
                    if (isQueryExtendedSelected) {
                        if (AstrovedaApplication.getSkuData("regular-extended-senior-query") != null)
                            query_id = AstrovedaApplication.getSkuData("regular-extended-senior-query")!!
                    } else {
                        if (AstrovedaApplication.getSkuData("regular-senior-query") != null)
                            query_id = AstrovedaApplication.getSkuData("regular-senior-query")!!
                    }
                }
                var price = ""
                if (skuDetailHashMap.isNotEmpty()) {
                    val id =
                        if (query_id == "") {
                            if (isQueryExtendedSelected) {
                                if (AstrovedaApplication.getSkuData("regular-extended-senior-query") != null)
                                    AstrovedaApplication.getSkuData("regular-extended-senior-query")!!
                                else
                                    ""
                            }
                            else {
                                if (AstrovedaApplication.getSkuData("regular-senior-query") != null)
                                    AstrovedaApplication.getSkuData("regular-senior-query")!!
                                else
                                    ""
                            }
                        }
                        else {
                            query_id
                        }
                    // An unknown id leaves price empty, which clears both price labels.
                    if (skuDetailHashMap.get(id) != null) {
                        price =
                            skuDetailHashMap.get(id)!!.oneTimePurchaseOfferDetails!!.formattedPrice
                    }
                    binding.tvPrice.text = price
                    binding.tvQueryPrice.text = price
                }
                binding.chkExtendLength.isChecked = isQueryExtendedSelected
                if (isQueryExtendedSelected) {
                    maxLength = 500
                } else {
                    maxLength = 300
                }
                binding.edtQuery.filters = arrayOf<InputFilter>(LengthFilter(maxLength))
                binding.tvMaxLength.text =
                    binding.edtQuery.text.length.toString() + "/" + maxLength
                binding.tvQueryCredit.visibility = View.GONE
                binding.chkExtendLength.visibility = View.VISIBLE
                binding.tvQueryPrice.visibility = View.VISIBLE
                binding.tvPrice.visibility = View.VISIBLE

                checkNotificationInfo()
            }
        }
    }

}
