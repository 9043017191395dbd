/*
 * Closes the failure alert and resubmits the same purchase through the fragment; another failure
 * starts the same delayed cycle again.
 */
package com.zallavan.mypocketastrologer.astroveda.gemstone.views;

import android.app.AlertDialog;

class RetryDismissTask implements Runnable{

    final QueryFailureHandler handler;
    final AlertDialog dialog;
    RetryDismissTask(QueryFailureHandler handler, AlertDialog dialog){
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
        handler.fragment.submitGemstoneQuery(handler.purchase);
    }
}
