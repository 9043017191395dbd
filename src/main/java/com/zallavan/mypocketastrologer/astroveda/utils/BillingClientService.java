/*
 * Runs a bound Android service that owns one BillingClient for in-app purchases. onCreate builds
 * the client and starts its connection. Callers bind, get the service through LocalBinder, then
 * use getBillingClient for requests and setListener to receive purchase updates. Each purchase
 * update from the client is passed on to the listener set most recently.
 */
package com.zallavan.mypocketastrologer.astroveda.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;


import java.util.ArrayList;

public class BillingClientService extends Service {

    // Private fields
    private BillingClient billingClient;
    private final IBinder binder = new LocalBinder();
    private PurchaseListener listener = null;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initBillingClient();
    }

    private void initBillingClient() {
        // Updates that arrive before setListener is called, or after it is set to null, are
        // dropped rather than queued.
        PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) ->{
            if(listener != null) {
                listener.onPurchasesUpdated(billingResult, (ArrayList<Purchase>) purchases);
            }
        };

        // Pending purchases are enabled and the relay listener is attached before build, so every
        // purchase update from this client passes through that listener.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(purchasesUpdatedListener)
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                Log.e("Purchase", "Setup Billing Failed");
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Code 0 is BillingResponseCode.OK, and only that result is logged; other setup
                // results pass without a log entry.
                if (billingResult.getResponseCode() == 0) {
                    Log.d("Purchase", "Setup Billing Done");
                }
            }
        });
    }

    // Public methods
    public class LocalBinder extends Binder {
        public BillingClientService getService() {
            return BillingClientService.this;
        }
    }
    /**
     * Callers can take the client as soon as the service is bound, but its requests only succeed
     * after setup has finished with OK.
     */
    public BillingClient getBillingClient() {
        return billingClient;
    }
    public void setListener(PurchaseListener listener) {
        this.listener = listener;
    }
}
