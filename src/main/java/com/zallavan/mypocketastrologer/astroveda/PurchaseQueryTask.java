/*
 * Saves a bought query on the server, run on the UI thread through saveQueryPurchase. It takes the
 * query text from the activity and builds an AskQuery priced from the product details. Results go
 * to QuerySuccessCallback and QueryFailureCallback, which read this task's activity, purchase and
 * details; the failure path retries by starting a new task.
 */
package com.zallavan.mypocketastrologer.astroveda;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.ProductDetails;
import com.zallavan.mypocketastrologer.astroveda.dashboard.DashboardFragment;
import com.zallavan.mypocketastrologer.astroveda.query.model.AskQuery;
import com.zallavan.mypocketastrologer.astroveda.query.views.QueryMain;

import com.zallavan.mypocketastrologer.astroveda.dashboard.views.HomeMain;

import com.zallavan.mypocketastrologer.astroveda.api.QueryApi;

class PurchaseQueryTask implements Runnable {
    final Purchase purchase;
    final ProductDetails details;
    final MainActivity activity;

    PurchaseQueryTask(MainActivity activity, Purchase purchase, ProductDetails details) {
        this.activity = activity;
        this.purchase = purchase;
        this.details = details;
    }

    @Override
    public void run() {
        // When the activity holds no text, the visible QueryMain is asked through getQueryText
        // before the check below reads queryText again.
        if (activity.queryText == null || activity.queryText.isEmpty()) {
            Fragment currentFrag = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            if (currentFrag instanceof DashboardFragment) {
                Fragment dashFrag = ((DashboardFragment) currentFrag).getCurrentFragment();
                if (dashFrag instanceof HomeMain) {
                    Fragment queryFragment = ((HomeMain) dashFrag).getCurrentFragment();
                    if (queryFragment instanceof QueryMain)
                        ((QueryMain) queryFragment).getQueryText();
                }
            }
        }

        // Nothing is sent, and the progress dialog stays closed, when there is no text or the
        // order id does not start with "GPA".
        if ((activity.queryText != null && !activity.queryText.isEmpty()) && purchase.getOrderId().startsWith("GPA")) {
            activity.progressDialog.setMessage("Saving your query");
            activity.progressDialog.show();
            AskQuery askQuery = new AskQuery();
            askQuery.setQuery(activity.queryText);
            // Everything except digits and dots is dropped, so "$1,299.00" becomes "1299.00" and
            // is sent as 1299.0. The comma and currency-code removals then find nothing left to
            // remove.
            askQuery.setPaid_amount(Float.parseFloat(details.getOneTimePurchaseOfferDetails().getFormattedPrice()
                    .replaceAll("[^\\.0123456789]", "")
                    .replaceAll(",", "")
                    .replaceAll(details.getOneTimePurchaseOfferDetails().getPriceCurrencyCode(), "")));
            askQuery.setPayment_transaction_code(purchase.getOrderId());
            askQuery.setCurrency(details.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
            askQuery.setPayment_method("in-app");
            // Only "queryseniorguru" marks the query for a senior astrologer. The check reads
            // pendingProductId, which must still be set when this runs.
            askQuery.setFor_senior_astrologer(activity.pendingProductId.equals("queryseniorguru") ? "yes" : "no");

            QueryApi api = new QueryApi(activity);

            api.askQuery(askQuery, new QuerySuccessCallback(this), new QueryFailureCallback(this));

        }
    }
}
