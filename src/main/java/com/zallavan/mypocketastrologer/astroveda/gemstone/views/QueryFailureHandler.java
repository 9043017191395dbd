/*
 * Handles a failed lucky-gemstone query submission for one purchase. A BaseError that carries a
 * payment_transaction_code error leads to the purchase being consumed with no message. Any other
 * failure shows an uncancellable alert; 2000 ms later on the main thread, RetryDismissTask closes
 * it and submits the same purchase again.
 */
package com.zallavan.mypocketastrologer.astroveda.gemstone.views;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.api.model.BaseError;

import com.zallavan.mypocketastrologer.astroveda.callback.ErrorCallback;

class QueryFailureHandler implements ErrorCallback {

    final GemstoneFragment fragment;
    final Purchase purchase;

    QueryFailureHandler(GemstoneFragment fragment, Purchase purchase) {
        this.fragment =fragment;
        this.purchase =purchase;
    }

    @Override
    public void onError(Object data) {
        // The fragment's progress dialog is closed first in every case.
        fragment.progressDialog.dismiss();
        if(data != null && data instanceof BaseError){
            BaseError error = (BaseError) data;
            // A BaseError without that field error only closes the progress dialog.
            if(error.getErrors() != null && error.getErrors().getPayment_transaction_code() != null){
                if(purchase != null) {
                    fragment.consumePurchase(purchase);
                }
            }

        }else{
            AlertDialog errorAlert = new AlertDialog.Builder(fragment.context).setTitle("Query Failure")
                    .setMessage("We encounter some problem. Will try it again after few moment.")
                    .setIcon(R.mipmap.ic_launcher)
                    .setCancelable(false)
                    .show();

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new RetryDismissTask(this,errorAlert), 2000);
        }
    }

}
