/*
 * Stand-in for the Google Play Billing Library (com.android.billingclient:billing), which the package
 * registry does not serve: hears the outcome of consuming a purchase.
 * See BillingClient for what the stand-in does.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
