/*
 * Handles a failed paid-query post. A null or non-BaseError result shows an alert, and the same
 * purchase is resubmitted two seconds later. A BaseError naming the payment transaction code
 * consumes the purchase; other BaseErrors only reset the dialog and button.
 */
package com.zallavan.mypocketastrologer.astroveda.query.views;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.api.model.BaseError;

import com.zallavan.mypocketastrologer.astroveda.callback.ErrorCallback;

class QueryFailureCallback implements ErrorCallback {
    final PurchaseQueryTask task;

    QueryFailureCallback(PurchaseQueryTask task) {
        this.task = task;
    }

    @Override
    public void onError(Object result) {
        task.fragment.progressDialog.dismiss();
        task.fragment.btnAsk.setEnabled(true);

        if (result == null || !(result instanceof BaseError)) {


            AlertDialog alertDialog = new AlertDialog.Builder(task.fragment.context).setTitle("Query Failure").setMessage("We encounter some problem. Will try it again after few moment.").setIcon(R.mipmap.ic_launcher).setCancelable(false).show();


            // Posted on the main looper so the retry can touch the fragment's views.
            new Handler(Looper.getMainLooper()).postDelayed(new FailureRetryRunnable(this, alertDialog), 2000);

        } else {
            if (((BaseError) result).getErrors() != null
                    && ((BaseError) result).getErrors().getPayment_transaction_code() != null) {
                if (task.purchase != null) {

                    task.fragment.consumePurchase(task.purchase);
                }
            }
        }
    }
}
