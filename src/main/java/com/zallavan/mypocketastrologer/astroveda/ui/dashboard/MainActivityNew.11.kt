package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

import com.android.billingclient.api.ProductDetails
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityHomeBinding
import com.zallavan.mypocketastrologer.astroveda.model.AskQuery
import com.zallavan.mypocketastrologer.astroveda.model.QueryDetail
import com.zallavan.mypocketastrologer.astroveda.model.SavedQuery
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.adapter.OnQuerySelectionListener
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.adapter.QueryAdapterNew
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryViewModel
import com.zallavan.mypocketastrologer.astroveda.ui.service.PurchaseResponseListener
import com.zallavan.mypocketastrologer.astroveda.ui.splash.OnInAppRespondListener

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivityNew :
    BaseNewActivity<ActivityHomeBinding, QueryViewModel>(),
    OnQuerySelectionListener,
    PurchaseResponseListener,
    OnInAppRespondListener {


    private lateinit var mQueryAdapter: QueryAdapterNew
    private var productId =""
     val savedQueries= ArrayList<QueryDetail>()
    var query_id = ""
     var skuDetailHashMap = HashMap<String, ProductDetails>()



    // Records a paid query whose purchase is still pending, shows it in the list and stores it in preferences.
    fun savePurchasePendingQuery(purchaseToken: String) {
        // Throws a NullPointerException at the next line if query_id has no entry here or the
        // product has no one-time offer, so the product details must be loaded before a purchase
        // completes.
        val productDetails = skuDetailHashMap[query_id]

        val askQuery = AskQuery()
        askQuery.setQuery(binding.edtQuery.text.toString())
        // The paid amount below keeps only digits and dots, e.g. "$1,299.00" becomes "1299.00",
        // then 1299.0.
        askQuery.setCurrency(productDetails!!.oneTimePurchaseOfferDetails!!.priceCurrencyCode)
        // Keep only digits and dots of the formatted price
        askQuery.setPaid_amount(productDetails.oneTimePurchaseOfferDetails!!.formattedPrice.replace(Regex("[^\\.0123456789]"),"").replace(Regex(","),"").toFloat())
        askQuery.setPayment_method("in-app")
        askQuery.setPayment_transaction_code(purchaseToken)
        askQuery.setFor_senior_astrologer("yes")

        val savedQuery = SavedQuery()
        savedQuery.setAskQuery(askQuery)
        savedQuery.setQuery_id(query_id)


        val queryDetail = QueryDetail()
        queryDetail.setQuery(savedQuery.getAskQuery()!!.getQuery())
        queryDetail.setQuery_id(savedQuery.getQuery_id())
        queryDetail.setPurchase_token(purchaseToken)
        // Marked as not completed because the purchase is still pending.
        queryDetail.setCompleted(false)
        savedQueries.add(queryDetail)
        mQueryAdapter.addFooterQuery(queryDetail)

        // Stored as a JSON map keyed by purchase token; null means nothing is stored yet, so a new
        // map is started.
        val queryList = PreferencesHelper.preferences.getString("_saved_query_data", null)
        if (queryList != null) {
            val empMapType = object : TypeToken<HashMap<String, SavedQuery>?>() {}.type
            val empMap: HashMap<String, SavedQuery> =
                Gson().fromJson(queryList, empMapType)
            // A repeated purchase token replaces the earlier entry instead of adding a second one.
            empMap[purchaseToken] = savedQuery
            val updatesQueryList = Gson().toJson(empMap)

            val editor = PreferencesHelper.preferences.edit()
            editor.putString("_saved_query_data", updatesQueryList)
            editor.apply()
        } else {
            val empMap: HashMap<String, SavedQuery> = HashMap<String, SavedQuery>()
            empMap[purchaseToken] = savedQuery
            val updatesQueryList = Gson().toJson(empMap)

            val editor = PreferencesHelper.preferences.edit()
            editor.putString("_saved_query_data", updatesQueryList)
            editor.apply()
        }

        // Cleared only at the end, because the query text is read from this field above.
        binding!!.edtQuery.setText("")
    }

}
