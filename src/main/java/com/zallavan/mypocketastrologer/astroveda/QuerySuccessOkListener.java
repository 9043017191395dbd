/*
 * Closes the success dialog that is shown when query credit remained. It keeps the callback that
 * built it.
 */
package com.zallavan.mypocketastrologer.astroveda;

import android.content.DialogInterface;

class QuerySuccessOkListener implements DialogInterface.OnClickListener {
    final QuerySuccessCallback callback;

    QuerySuccessOkListener(QuerySuccessCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }

}
