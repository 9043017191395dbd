/*
 * OK handler for the no-credit success dialog: switches the parent to its history tab when that
 * parent is a QueryMain, then closes the dialog.
 */
package com.zallavan.mypocketastrologer.astroveda.query.views;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

class QuerySuccessFallbackListener implements DialogInterface.OnClickListener {
    final QuerySuccessCallback callback;

    QuerySuccessFallbackListener(QuerySuccessCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Fragment fragment = callback.task.fragment.getParentFragment();
        if (fragment instanceof QueryMain) {
            ((QueryMain) fragment).showHistoryTab();
        }
        dialog.dismiss();
    }
}
