/*
 * Closes the success dialog that is shown when the cached credit was zero. It keeps the callback
 * that built it.
 */
package com.zallavan.mypocketastrologer.astroveda;

import android.content.DialogInterface;

class QuerySuccessDefaultOkListener implements DialogInterface.OnClickListener {
    final QuerySuccessCallback callback;

    QuerySuccessDefaultOkListener(QuerySuccessCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
