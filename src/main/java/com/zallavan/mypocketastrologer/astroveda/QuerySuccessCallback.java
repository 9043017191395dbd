/*
 * Finishes a saved paid query. It clears the pending flag, the draft and the held text, marks a
 * query as asked, and shows a success dialog. It then replaces the cached credit with the one in
 * the response and empties the visible QueryMain. The purchase is consumed here only when the
 * cached credit was zero before that update.
 */
package com.zallavan.mypocketastrologer.astroveda;

import android.app.AlertDialog;

import androidx.fragment.app.Fragment;

import com.zallavan.mypocketastrologer.astroveda.dashboard.DashboardFragment;
import com.zallavan.mypocketastrologer.astroveda.query.model.QueryDetail;
import com.zallavan.mypocketastrologer.astroveda.query.views.QueryMain;

import com.zallavan.mypocketastrologer.astroveda.dashboard.views.HomeMain;

import com.zallavan.mypocketastrologer.astroveda.callback.SuccessCallback;

class QuerySuccessCallback implements SuccessCallback {
    final PurchaseQueryTask task;

    QuerySuccessCallback(PurchaseQueryTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Object o) {

        task.activity.progressDialog.dismiss();
        task.activity.userPreferences.setPaidQueryPending(false);
        task.activity.userPreferences.setQueryAsked(true);
        task.activity.userPreferences.setDraftQuery(null);
        task.activity.queryText = null;
        AlertDialog.Builder builder
                = new AlertDialog
                .Builder(task.activity);

        // The credit is read before the response updates it. A cached credit of 1 leaves the
        // purchase unconsumed, while 0 consumes it first.
        if (task.activity.userPreferences.getQueryCredit() > 0)
            builder
                    .setTitle("Query Success")
                    .setMessage("Thank you for your query. Your query has been sent to your dedicated Astrologer Guru. You will be notified once your query is answered.")
                    .setPositiveButton(
                            android.R.string.yes,
                            new QuerySuccessOkListener(this));
        else {
            task.activity.consumePurchase(task.purchase);
            builder
                    .setTitle("Query Success")
                    .setMessage("Thank you for your query. Your query has been sent to your dedicated Astrologer Guru. You will be notified once your query is answered.")
                    .setPositiveButton(
                            android.R.string.yes,
                            new QuerySuccessDefaultOkListener(this)).setIcon(R.mipmap.ic_launcher);
        }


        // The dialog is shown before the new credit is stored, so the branch above used the old
        // value.
        builder.show();
        // The returned QueryDetail carries the server's credit, which replaces the cached value.
        if (o instanceof QueryDetail) {
            QueryDetail detail = (QueryDetail) o;
            task.activity.userPreferences.setQueryCredit(detail.getMeta().getQuery_credit());
        }

        // The query box is cleared only when QueryMain is showing inside HomeMain.
        Fragment frag = task.activity.getSupportFragmentManager().findFragmentById(R.id.container);
        if (frag instanceof DashboardFragment) {
            Fragment dashFrag = ((DashboardFragment) frag).getCurrentFragment();
            if (dashFrag instanceof HomeMain) {
                Fragment queryFragment = ((HomeMain) dashFrag).getCurrentFragment();
                if (queryFragment instanceof QueryMain)
                    ((QueryMain) queryFragment).clearQuery();
            }
        }
    }
}
