/*
 * Handles a failed query upload. It dismisses the activity's shared progress dialog. For a
 * BaseError that carries a payment transaction code, it consumes the purchase when there is one.
 * Any other error shows a non-cancelable alert and, after 2000 ms on the main looper, runs
 * QueryFailureRetryTask to resubmit the same purchase.
 */
package com.zallavan.mypocketastrologer.astroveda.offers;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.api.model.BaseError;

import com.zallavan.mypocketastrologer.astroveda.callback.ErrorCallback;

class QueryFailureCallback implements ErrorCallback {
    final QuerySubmitter submitter;

    QueryFailureCallback(QuerySubmitter querySubmitter) {
        submitter = querySubmitter;
    }

    @Override
    public void onError(Object obj) {
        submitter.activity.progressDialog.dismiss();
        // A BaseError without a payment transaction code, or with no purchase, ends here with no
        // retry and no message.
        if (obj != null && obj instanceof BaseError) {
            if (((BaseError) obj).getErrors() != null
                    && ((BaseError) obj).getErrors().getPayment_transaction_code() != null
                    && submitter.purchase != null) {
                submitter.activity.consumePurchase(submitter.purchase);
            }
        } else {
            final AlertDialog alertDialog = new AlertDialog.Builder(submitter.activity)
                    .setTitle("Query Failure")
                    .setMessage("We encounter some problem. Will try it again after few moment.")
                    .setIcon(R.mipmap.ic_launcher)
                    .setCancelable(false)
                    .show();
            // The delay is 2000 ms; the task closes this alert before resubmitting.
            new Handler(Looper.getMainLooper())
                    .postDelayed(new QueryFailureRetryTask(this, alertDialog), 2000L);
        }
    }
}
