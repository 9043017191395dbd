/*
 * Retry step scheduled by QueryFailureCallback: it closes the failure alert, then resubmits the
 * same purchase and product details through the fragment, which runs a fresh PurchaseQueryTask.
 */
package com.zallavan.mypocketastrologer.astroveda.query.views;

import android.app.AlertDialog;

class FailureRetryRunnable implements Runnable {
    final QueryFailureCallback callback;
    final AlertDialog dialog;

    FailureRetryRunnable(QueryFailureCallback callback, AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
        PurchaseQueryTask parent = callback.task;
        parent.fragment.submitPaidQuery(parent.purchase, parent.productDetails);
    }
}
