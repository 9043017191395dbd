/*
 * Closes the failure alert and sends the same purchase and product details back through
 * submitQuery, so another non-BaseError failure schedules another retry.
 */
package com.zallavan.mypocketastrologer.astroveda.offers;

import android.app.AlertDialog;

class QueryFailureRetryTask implements Runnable {
    final QueryFailureCallback callback;
    final AlertDialog dialog;

    QueryFailureRetryTask(QueryFailureCallback queryFailureCallback, AlertDialog alertDialog) {
        callback = queryFailureCallback;
        dialog = alertDialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
        callback.submitter.activity.submitQuery(callback.submitter.purchase,
                callback.submitter.productDetail);
    }
}
