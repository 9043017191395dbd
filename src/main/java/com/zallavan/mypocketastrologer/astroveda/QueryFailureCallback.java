/*
 * Handles a failed paid-query save. Without a BaseError it shows a notice the user cannot dismiss,
 * and RetryPurchaseRunnable retries the save after two seconds. A BaseError on the payment
 * transaction code makes the activity consume the purchase. Other BaseErrors only close the
 * progress dialog.
 */
package com.zallavan.mypocketastrologer.astroveda;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.zallavan.mypocketastrologer.astroveda.api.model.BaseError;

import com.zallavan.mypocketastrologer.astroveda.callback.ErrorCallback;

class QueryFailureCallback implements ErrorCallback {
    final PurchaseQueryTask task;

    QueryFailureCallback(PurchaseQueryTask task) {
        this.task = task;
    }

    @Override
    public void onError(Object o) {
        task.activity.progressDialog.dismiss();
        if (o == null || !(o instanceof BaseError)) {
            AlertDialog dialog = new AlertDialog.Builder(task.activity)
                    .setTitle("Query Failure")
                    .setMessage("We encounter some problem. Will try it again after few moment.")
                    .setIcon(R.mipmap.ic_launcher)
                    .setCancelable(false).show();

            // Main-looper handler, so the retry runs on the UI thread; attempts are not counted.
            Handler handler = new Handler(Looper.getMainLooper());
            // Delayed execution
            handler.postDelayed(new RetryPurchaseRunnable(this, dialog), 2000);
        } else if (((BaseError) o).getErrors() != null
                && ((BaseError) o).getErrors().getPayment_transaction_code() != null) {
            if (task.purchase != null)
                task.activity.consumePurchase(task.purchase);
        }
    }

}
