/*
 * Runs two seconds after a failed query save. It closes the failure notice and calls
 * saveQueryPurchase again with the same purchase and product details, which starts a new task.
 */
package com.zallavan.mypocketastrologer.astroveda;

import android.app.AlertDialog;

class RetryPurchaseRunnable implements Runnable {
    final QueryFailureCallback callback;
    final AlertDialog dialog;

    RetryPurchaseRunnable(QueryFailureCallback callback, AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
        callback.task.activity.saveQueryPurchase(callback.task.purchase, callback.task.details);
    }
}
