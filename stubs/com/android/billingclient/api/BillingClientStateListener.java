/*
 * Stand-in for the Google Play Billing Library (com.android.billingclient:billing), which the package
 * registry does not serve: hears that the client has connected.
 * See BillingClient for what the stand-in does.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
