/*
 * Completes a successful paid query: it clears the pending flag, the draft and the input, then
 * shows a thank-you dialog whose OK opens the history tab. It then saves the server's credit count
 * and refreshes the credit view.
 */
package com.zallavan.mypocketastrologer.astroveda.query.views;

import android.app.AlertDialog;

import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.query.model.QueryDetail;

import com.zallavan.mypocketastrologer.astroveda.callback.SuccessCallback;

class QuerySuccessCallback implements SuccessCallback {
    final PurchaseQueryTask task;

    QuerySuccessCallback(PurchaseQueryTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Object result) {
        task.fragment.btnAsk.setEnabled(true);
        task.fragment.progressDialog.dismiss();
        // Clearing the flag stops queryInAppPurchases from resubmitting this purchase on the next
        // load.
        task.fragment.queryCredits.setPaidQueryPending(false);
        task.fragment.queryCredits.setQueryAsked(true);
        task.fragment.queryCredits.setDraftQuery(null);
        task.fragment.activity.setQueryText(null);
        task.fragment.edtQuery.setText("");


        AlertDialog.Builder builder;
        // This reads the stored count before the server's value is saved below. With no credit the
        // purchase is consumed here, so the product can be bought again.
        if (task.fragment.queryCredits.getQueryCredit() > 0) {
            builder = new AlertDialog.Builder(task.fragment.context).setTitle("Query Success").setMessage("Thank you for your query. Your query has been sent to your dedicated Astrologer Guru. You will be notified once your query is answered.").setPositiveButton(android.R.string.yes, new QuerySuccessOkListener(this));

        } else {
            task.fragment.consumePurchase(task.purchase);
            builder = new AlertDialog.Builder(task.fragment.context).setTitle("Query Success").setMessage("Thank you for your query. Your query has been sent to your dedicated Astrologer Guru. You will be notified once your query is answered.").setPositiveButton(android.R.string.yes, new QuerySuccessFallbackListener(this)).setIcon(R.mipmap.ic_launcher);
        }

        builder.show();


        if (result instanceof QueryDetail) {
            QueryDetail queryPostResponse = (QueryDetail) result;
            task.fragment.queryCredits.setQueryCredit(queryPostResponse.getMeta().getQuery_credit());
        }

        task.fragment.updateQueryCreditView();
    }
}
