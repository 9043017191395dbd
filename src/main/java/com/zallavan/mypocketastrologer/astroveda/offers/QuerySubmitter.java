/*
 * Runs on the UI thread through submitQuery and turns the current form and a completed purchase
 * into an AskQuery sent with QueryApi. The success and failure callbacks keep a reference to this
 * submitter so they can reach the activity, the purchase and the product details.
 */
package com.zallavan.mypocketastrologer.astroveda.offers;

import android.app.ProgressDialog;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.zallavan.mypocketastrologer.astroveda.query.model.AskQuery;

import com.zallavan.mypocketastrologer.astroveda.api.QueryApi;

class QuerySubmitter implements Runnable {

    final BirthTimeRectificationActivity activity;
    final Purchase purchase;
    final ProductDetails productDetail;

    QuerySubmitter(BirthTimeRectificationActivity activity, final Purchase purchase, final ProductDetails productDetail) {
        this.activity = activity;
        this.purchase = purchase;
        this.productDetail = productDetail;
    }

    @Override
    public void run() {
        String queryText = activity.buildQueryText();
        // Only order ids starting with "GPA" are sent; for any other id, run does nothing, so no
        // dialog is shown and no request is made.
        if (purchase.getOrderId().startsWith("GPA")) {
            // The activity's existing dialog is reused when there is one, so the callbacks dismiss
            // the same instance shown here.
            if (activity.progressDialog == null) {
                activity.progressDialog = new ProgressDialog(activity);
            }
            activity.progressDialog.setMessage("Sending your request");
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.setTitle("Ask Query");
            activity.progressDialog.show();
            AskQuery askQuery = new AskQuery();
            askQuery.setQuery(queryText);
            // The first replacement keeps only digits and dots. For example, "$1,299.00" becomes
            // "1299.00", the next two replacements find nothing more to remove, and
            // Float.parseFloat gives 1299.0.
            String priceString = productDetail.getOneTimePurchaseOfferDetails().getFormattedPrice().replaceAll("[^\\.0123456789]", "");
            priceString = priceString.replaceAll(",", "");
            priceString = priceString.replaceAll("[^\\d.]", "");
            askQuery.setPaid_amount(Float.parseFloat(priceString));
            askQuery.setPayment_transaction_code(purchase.getOrderId());
            askQuery.setCurrency(productDetail.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
            askQuery.setPayment_method("in-app");
            askQuery.setFor_senior_astrologer("yes");
            new QueryApi(activity)
                    .askQuery(askQuery, new QuerySuccessCallback(this),
                            new QueryFailureCallback(this));
        }
    }
}
