/*
 * Posts a paid query to the server using the fragment's current text, the Play purchase and that
 * product's price. It reuses the fragment's shared progress dialog. Both callbacks keep a
 * reference to this task, so they can reach the fragment, purchase and product for cleanup or
 * retry.
 */
package com.zallavan.mypocketastrologer.astroveda.query.views;

import android.app.ProgressDialog;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.zallavan.mypocketastrologer.astroveda.query.model.AskQuery;

import com.zallavan.mypocketastrologer.astroveda.api.QueryApi;

class PurchaseQueryTask implements Runnable {
    final AskQueryFragment fragment;
    final Purchase purchase;
    final ProductDetails productDetails;

    PurchaseQueryTask(AskQueryFragment fragment, Purchase purchase, ProductDetails productDetails) {
        this.fragment = fragment;
        this.purchase = purchase;
        this.productDetails = productDetails;
    }

    @Override
    public void run() {
        String queryText = fragment.edtQuery.getText().toString();
        // Only order ids starting with "GPA" are sent; for any other id, run does nothing.
        if (purchase.getOrderId().startsWith("GPA")) {

            if (fragment.progressDialog == null) {
                fragment.progressDialog = new ProgressDialog(fragment.context);
            }
            fragment.progressDialog.setMessage("Sending your request");
            fragment.progressDialog.setCancelable(false);
            fragment.progressDialog.setTitle("Ask Query");
            fragment.progressDialog.show();
            AskQuery request = new AskQuery();
            request.setQuery(queryText);
            // Keeps only digits and dots from the formatted price; for example, "$4.99" becomes
            // 4.99.
            request.setPaid_amount(Float.parseFloat(productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice().replaceAll("[^\\.0123456789]", "").replaceAll(",","").replaceAll("[^\\d.]","")));
            request.setPayment_transaction_code(purchase.getOrderId());
            request.setCurrency(productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
            request.setPayment_method("in-app");

            request.setFor_senior_astrologer("yes");
            new QueryApi(fragment.context).askQuery(request, new QuerySuccessCallback(this), new QueryFailureCallback(this));


        }

    }
}
