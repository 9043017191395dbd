package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

import android.text.InputFilter
import android.util.Log
import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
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
 * Dashboard activity that handles query selection, purchase responses and in-app responses, and
 * shows prices for the query products sold through Google Play Billing.
 */
@AndroidEntryPoint
class MainActivityNew :
    Hilt_MainActivityNew<ActivityHomeBinding,QueryViewModel>(),
    
    OnQuerySelectionListener,
    PurchaseResponseListener,
    OnInAppRespondListener {

    /**
     * Stays null until a client is assigned; loadAllSKUs does nothing unless it is non-null and
     * ready.
     */
    private var billingClient: BillingClient ?= null
    /**
     * Character limit for the query text, used for the input filter and the "typed/max" counter,
     * e.g. "42/300".
     */
    private var maxLength = 300

    /**
     * Chooses between the extended and plain senior query products for the default query_id and
     * the price shown.
     */
    private var isQueryExtendedSelected = false
    /**
     * Empty means no product chosen yet; it is filled once, on the first price load that finds no
     * query credit.
     */
    private var query_id = ""
    /**
     * Keyed by Play productId. Entries are only added or overwritten, never removed, so details
     * from earlier loads stay available.
     */
    private var skuDetailHashMap = HashMap<String, ProductDetails>()

    /**
     * Queries the product details of all in-app SKUs and updates the query price
     * and query credit labels once they arrive.
     */
    private fun loadAllSKUs() {
        // Without a ready client, nothing is requested and the price labels keep their current
        // text.
        if (null != billingClient && billingClient!!.isReady) {
            // An empty auth token counts as logged out, and no prices are loaded.
            if (PreferencesHelper.getPreferences()!!.getString("auth_token", "") != "") {
                try {
                    val queryProducts: MutableList<QueryProductDetailsParams.Product> = ArrayList()
                    // Each lookup is force-unwrapped, so one missing SKU mapping throws before the
                    // request is built; the catch below then skips the whole batch.
                    var skuItem = AstrovedaApplication.getSkuData("regular-query")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("regular-extended-query")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("regular-senior-query")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("regular-extended-senior-query")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("birthday-puja")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("yearly-horoscope")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("navagraha-puja")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("birth-time-rectification")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("monthly-horoscope-this-month")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("monthly-horoscope-next-month")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("chakra-balancing")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("romance-compatibility")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("transit")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("lucky-gemstone")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("personalized-vedic-mantra")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("hot-questions")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("tip-horoscope")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("report-from-senior-guru")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("lifestyle-harmony-report")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    skuItem = AstrovedaApplication.getSkuData("dream-interpretation")!!
                    queryProducts.add(
                        QueryProductDetailsParams.Product
                            .newBuilder()
                            .setProductId(skuItem)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                    // All 20 products go out in one request, and results are matched by productId,
                    // not by list position.
                    val queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                            .setProductList(queryProducts)
                            .build()
                    billingClient!!.queryProductDetailsAsync(
                        queryProductDetailsParams
                    ) { billingResult: BillingResult, skuDetailsList: MutableList<ProductDetails> ->
                        runOnUiThread {

                            // On a non-OK response or an empty list, nothing changes and the
                            // labels keep their previous text.
                            if (skuDetailsList != null && billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                if (!skuDetailsList.isEmpty()) {
                                    for (skuDetails in skuDetailsList) {
                                        // A product returned twice keeps only its last details.
                                        skuDetailHashMap[skuDetails.productId] = skuDetails
                                    }
                                    val _query_credit =
                                        PreferencesHelper.getPreferences()!!
                                            .getInt("_query_credit", 0)
                                    // Remaining credit makes the next query free; the credit count
                                    // is shown and the extend-length option is hidden.
                                    if (_query_credit > 0) {
                                        binding.tvQueryPrice.text = "$0.00"

                                        binding.tvQueryCredit.text =
                                            "${getString(R.string.available_queries)} $_query_credit"
                                        binding.tvQueryCredit.visibility = View.VISIBLE
                                        binding.chkExtendLength.visibility = View.GONE

                                        val _isQueryFree =
                                            PreferencesHelper.getPreferences()!!
                                                .getBoolean(
                                                    "_is_free_query_added",
                                                    false
                                                )
                                        // A bonus free query also shows its info panel and the
                                        // real price struck through next to $0.00.
                                        if (_isQueryFree) {

                                            binding.llBonusQueryInfo.visibility =
                                                View.VISIBLE

                                            // query_id is only set in the no-credit branch, so it
                                            // can still be empty here, and then no struck price is
                                            // shown.
                                            if (skuDetailHashMap[query_id] != null) {
                                                val price = skuDetailHashMap[query_id]!!
                                                    .oneTimePurchaseOfferDetails!!
                                                    .formattedPrice
                                                strikeThroughText("$0.00", price)

                                            }

                                        } else {
                                            // Paid-for credit with no bonus shows no separate
                                            // price.
                                            binding.tvPrice.text = ""

                                        }
                                    } else {
                                        // The default is set only while query_id is empty, so
                                        // toggling isQueryExtendedSelected later does not change
                                        // it here, although the price below follows the current
                                        // toggle.
                                        if (query_id == "") {
                                            if (isQueryExtendedSelected){
                                                query_id = AstrovedaApplication.getSkuData(
                                                    "regular-extended-senior-query"
                                                )!!
                                            } else {
                                                query_id = AstrovedaApplication.getSkuData(
                                                    "regular-senior-query"
                                                )!!
                                            }
                                        }

                                        // Picked again from the current toggle, not from query_id,
                                        // so the shown price always matches the checkbox state.
                                        var skuItem =""
                                        if (isQueryExtendedSelected){
                                            skuItem =
                                                AstrovedaApplication.getSkuData(
                                                    "regular-extended-senior-query"
                                                )!!
                                        } else {
                                            skuItem = AstrovedaApplication.getSkuData(
                                                "regular-senior-query"
                                            )!!
                                        }
                                        var price = ""
                                        // If the product did not come back from Play, the price
                                        // stays "" and both labels are cleared.
                                        if (skuDetailHashMap.isNotEmpty() && skuDetailHashMap[skuItem] != null) {
                                            price =
                                                skuDetailHashMap[skuItem]!!.oneTimePurchaseOfferDetails!!.formattedPrice
                                        }
                                        Log.e("Price text: ", price)
                                        binding.tvPrice.text = price
                                        binding.tvQueryPrice.text = price
                                        // Setting the filters replaces any filters already on the
                                        // field with this single length limit.
                                        binding.edtQuery.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
                                        // Updates the counter for text already in the field, since
                                        // the filter does not shorten text that is already there.
                                        binding.tvMaxLength.text = binding.edtQuery.text.length.toString()+"/"+maxLength
                                        binding.tvQueryCredit.visibility = View.GONE
                                        binding.chkExtendLength.visibility = View.VISIBLE

                                        val _auth_token =
                                            PreferencesHelper.getPreferences()!!
                                                .getString("auth_token", "")
                                        // The token is read again because the user may have logged
                                        // out while the request was in flight; prices are then
                                        // hidden even though they loaded.
                                        if (_auth_token == "") {
                                            binding.tvPrice.text = ""
                                            binding.tvQueryPrice.text = ""
                                        }
                                    }

                                }
                            }

                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()

                }
            } else {
                println("not logged in")
            }
        } else {
            println("Billing Client not ready")
        }
    }

}
