package com.zallavan.mypocketastrologer.astroveda.ui.service

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/**
 * Receives every purchase update from the service's billing client. Purchases may be null.
 */
interface PurchaseResponseListener {
    /**
     * Listener interface to get results back from purchase updates
     * @param billingResult - result of the billing operation
     * @param purchases - Data about the in app purchases
     */
    fun onPurchaseUpdateListener(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}
