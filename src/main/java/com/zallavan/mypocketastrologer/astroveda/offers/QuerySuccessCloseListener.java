/*
 * Button handler for the success dialog shown after the purchase was consumed: it closes the
 * dialog and finishes the activity, returning the user to the previous screen.
 */
package com.zallavan.mypocketastrologer.astroveda.offers;

import android.content.DialogInterface;

class QuerySuccessCloseListener implements DialogInterface.OnClickListener {
    final QuerySuccessCallback callback;

    QuerySuccessCloseListener(QuerySuccessCallback querySuccessCallback) {
        callback = querySuccessCallback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        callback.submitter.activity.finish();
    }
}
