package com.zallavan.mypocketastrologer.astroveda.utils;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

/**
 * Hears the purchase updates that BillingClientService forwards (purchases is null when nothing was
 * bought).
 */
public interface PurchaseListener {
    void onPurchasesUpdated(BillingResult billingResult, ArrayList<Purchase> purchases);
}
