/*
 * Button handler for the success dialog shown when credit remained and the purchase was not
 * consumed; like the close listener, it dismisses the dialog and finishes the activity.
 */
package com.zallavan.mypocketastrologer.astroveda.offers;

import android.content.DialogInterface;

class QuerySuccessOkListener implements DialogInterface.OnClickListener {
    final QuerySuccessCallback callback;

    QuerySuccessOkListener(QuerySuccessCallback querySuccessCallback) {
        callback = querySuccessCallback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        callback.submitter.activity.finish();
    }
}
