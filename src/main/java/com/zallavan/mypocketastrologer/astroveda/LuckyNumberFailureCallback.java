/*
 * Handles a failed attempt to save the paid lucky-number query. A failure that carries no
 * BaseError shows a notice the user cannot dismiss, then RetryLuckyNumberRunnable calls
 * saveLuckyNumberQuery again two seconds later with the same purchase. A BaseError that names the
 * payment transaction code makes the activity consume the purchase instead. Any other BaseError
 * only closes the progress dialog.
 */
package com.zallavan.mypocketastrologer.astroveda;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.zallavan.mypocketastrologer.astroveda.api.model.BaseError;

import com.zallavan.mypocketastrologer.astroveda.callback.ErrorCallback;

class LuckyNumberFailureCallback implements ErrorCallback {
    final MainActivity activity;
    final Purchase purchase;

    LuckyNumberFailureCallback(MainActivity activity, Purchase purchase) {
        this.activity = activity;
        this.purchase = purchase;
    }

    @Override
    public void onError(Object o) {
        // The progress dialog opened by saveLuckyNumberQuery is closed first on every path.
        activity.progressDialog.dismiss();
        if (o == null || !(o instanceof BaseError)) {
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle("Query Failure")
                    .setMessage("We encounter some problem. Will try it again after few moment.")
                    .setIcon(R.mipmap.ic_launcher)
                    .setCancelable(false).show();

            // The handler runs on the main looper, so the dismiss and the retry happen on the UI
            // thread. No attempt count is kept, so each such failure schedules one more try.
            Handler handler = new Handler(Looper.getMainLooper());
            // Delayed execution
            handler.postDelayed(new RetryLuckyNumberRunnable(this, dialog), 2000);
        } else {
            if (((BaseError) o).getErrors() != null
                    && ((BaseError) o).getErrors().getPayment_transaction_code() != null)
                if (purchase != null) {
                    activity.consumePurchase(purchase);
                }
        }
    }
}
