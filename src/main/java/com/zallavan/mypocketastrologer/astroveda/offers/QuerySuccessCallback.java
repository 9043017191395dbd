/*
 * Handles an upload the server accepted. It dismisses the dialog, clears the stored draft, the
 * pending flag and the draft query, marks that a query was asked, and empties the form. When
 * stored query credit is above zero, the purchase is left unconsumed. Otherwise it is consumed so
 * the product can be bought again. Either way a success dialog is shown, and its button finishes
 * the activity.
 */
package com.zallavan.mypocketastrologer.astroveda.offers;

import android.app.AlertDialog;

import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.query.model.QueryDetail;

import com.zallavan.mypocketastrologer.astroveda.callback.SuccessCallback;

class QuerySuccessCallback implements SuccessCallback {
    final QuerySubmitter submitter;

    QuerySuccessCallback(QuerySubmitter querySubmitter) {
        submitter = querySubmitter;
    }

    @Override
    public void onSuccess(Object obj) {
        submitter.activity.progressDialog.dismiss();
        submitter.activity.store.setBirthTimeDraft(null);
        submitter.activity.store.setPaidQueryPending(false);
        submitter.activity.store.setQueryAsked(true);
        submitter.activity.store.setDraftQuery(null);
        submitter.activity.clearAllFields();
        // Uses the credit stored before this response. For example, a stored credit of 0 consumes
        // the purchase even if the response reports a credit of 1; the new value only affects the
        // next query.
        if (submitter.activity.store.getQueryCredit() > 0) {
            new AlertDialog.Builder(submitter.activity)
                    .setTitle("Query Success")
                    .setMessage("Thank you for your query. Your query has been sent to your " +
                            "dedicated Astrologer Guru. You will be notified once your query is answered.")
                    .setPositiveButton(android.R.string.yes,
                            new QuerySuccessOkListener(this)).show();
        } else {
            submitter.activity.consumePurchase(submitter.purchase);
            new AlertDialog.Builder(submitter.activity)
                    .setTitle("Query Success")
                    .setMessage("Thank you for your query. Your query has been sent to your " +
                            "dedicated Astrologer Guru. You will be notified once your query is answered.")
                    .setPositiveButton(android.R.string.yes,
                            new QuerySuccessCloseListener(this))
                    .setIcon(R.mipmap.ic_launcher).show();
        }
        // The credit from the response is stored only when the result is a QueryDetail, and only
        // after the branch above has used the old value.
        if (obj instanceof QueryDetail) {
            submitter.activity.store
                    .setQueryCredit(((QueryDetail) obj).getMeta().getQuery_credit());
        }
    }
}
