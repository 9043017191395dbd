/*
 * Runs two seconds after a failed lucky-number save. It closes the failure notice and calls
 * saveLuckyNumberQuery again with the same purchase.
 */
package com.zallavan.mypocketastrologer.astroveda;

import android.app.AlertDialog;

class RetryLuckyNumberRunnable implements Runnable {
    final LuckyNumberFailureCallback callback;
    final AlertDialog dialog;

    RetryLuckyNumberRunnable(LuckyNumberFailureCallback callback, AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
        callback.activity.saveLuckyNumberQuery(callback.purchase);
    }
}
