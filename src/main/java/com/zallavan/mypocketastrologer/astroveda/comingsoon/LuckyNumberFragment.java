/*
 * Sells the one-time in-app product "luckynumber" through the Play Billing client owned by
 * MainActivity and, once it is paid, posts a fixed lucky-number question to the backend before
 * consuming the purchase. onAttach starts billing, which loads the product price onto the ask
 * button and looks for an already owned purchase to reuse as pendingPurchase. A tap on the ask
 * button either reuses that purchase or launches the billing flow; the activity reports the result
 * to onPurchasesUpdated, which hands it to askWithPurchase. AppPreferences records whether and
 * when the question was asked, and onCreateView uses that record to enable or disable the button.
 */
package com.zallavan.mypocketastrologer.astroveda.comingsoon;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.zallavan.mypocketastrologer.astroveda.MainActivity;
import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.api.model.BaseError;
import com.zallavan.mypocketastrologer.astroveda.query.model.AskQuery;
import com.zallavan.mypocketastrologer.astroveda.query.model.QueryDetail;

import com.zallavan.mypocketastrologer.astroveda.api.QueryApi;

import com.zallavan.mypocketastrologer.astroveda.utils.AppPreferences;
import com.zallavan.mypocketastrologer.astroveda.utils.NetworkUtils;
import com.zallavan.mypocketastrologer.astroveda.utils.PurchaseListener;

import java.util.ArrayList;
import java.util.List;

import com.google.common.collect.ImmutableList;

import com.zallavan.mypocketastrologer.astroveda.callback.ErrorCallback;
import com.zallavan.mypocketastrologer.astroveda.callback.SuccessCallback;

public class LuckyNumberFragment extends Fragment implements PurchaseListener {

    private Context context;

    @BindView(R.id.btnAsk)
    Button btnAsk;

    BillingClient billingClient;
    /**
     * Created in onCreateView; stores the asked flag, the ask time, the pending-paid flag and the
     * query credit.
     */
    private AppPreferences queryPrefs;
    /**
     * Stays null until the product details query succeeds, and launchPurchaseFlow does nothing
     * while it is null.
     */
    ProductDetails productDetails;
    /**
     * Replaced by fetchProductDetails and launchPurchaseFlow; the billing and query callbacks
     * dismiss whichever instance is current at that moment.
     */
    ProgressDialog progressDialog;
    /**
     * An owned, not yet consumed lucky-number purchase whose question was never sent; it is reused
     * instead of charging the user again.
     */
    Purchase pendingPurchase;
    private MainActivity activity;

    /**
     * Restores state from purchases the store still reports as owned. A purchased lucky number
     * whose question is still unasked becomes pendingPurchase, while one already used is consumed
     * so the product can be bought again.
     */
    private void queryPurchases() {
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                        if (list != null) {
                            for (Purchase purchase : list) {
                                // 1 = purchased, 2 and 4 = still pending
                                if (purchase.getPurchaseState() == 1) {

                                    // Only the first product id of each purchase is checked.
                                    if (purchase.getProducts().get(0).equals("luckynumber")) {

                                        if (!queryPrefs.isLuckyNumberAsked()) {
                                            pendingPurchase = purchase;
                                        } else {
                                            consumePurchase(purchase);
                                        }
                                    }
                                } else if (purchase.getPurchaseState() == 2
                                        || purchase.getPurchaseState()
                                        == 4) {
                                    Toast.makeText(
                                            requireContext(), "Waiting for payment completion.", Toast.LENGTH_LONG)
                                            .show();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Consuming releases the one-time product so it can be purchased again. The result is ignored,
     * so a failed consume leaves the product owned and queryPurchases will see it again on the
     * next start.
     */
    final void consumePurchase(Purchase purchase) {
        ConsumeParams consumeParams =
                ConsumeParams
                        .newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        billingClient.consumeAsync(
                consumeParams,
                new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String s) {
                    }
                });
    }

    /**
     * Registers this fragment as the activity's purchase listener so that billing flow results
     * reach onPurchasesUpdated; the product query and the purchase query both run asynchronously.
     */
    private void initBilling() {
        billingClient = activity.getBillingClient();
        activity.attachBillingListener(this);
        fetchProductDetails();
        queryPurchases();
    }

    /**
     * Called after a successful ask so the question can't be paid for twice within the same
     * window.
     */
    public void disableAskButton() {
        btnAsk.setEnabled(false);
    }

    /**
     * Only the first purchase in the list is used. With code 7 the store refuses a second purchase
     * of an owned product, so the purchase found earlier by queryPurchases is sent instead; any
     * other code just closes the progress dialog.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, ArrayList<Purchase> purchases) {
        Purchase purchase = null;
        // 0 = OK, 7 = item already owned
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            purchase = purchases.get(0);
        } else if (billingResult.getResponseCode() == 7) {
            purchase = pendingPurchase;
        } else {
            progressDialog.dismiss();
            return;
        }

        askWithPurchase(purchase);
    }

    public void askWithPurchase(Purchase purchase) {
        // Only purchases whose order id starts with GPA are sent to the server; any other purchase
        // is ignored without feedback.
        if (purchase.getOrderId().startsWith("GPA")) {
            progressDialog.setMessage("Saving your query of lucky number");
            if (!isRemoving()) {
                progressDialog.show();
            }
            AskQuery askQuery = new AskQuery();
            askQuery.setQuery("What are my lucky numbers for today?");
            // The paid amount comes from the localized price string: the first replaceAll keeps
            // only digits and dots, so "$4.99" becomes "4.99" before it is parsed as a float.
            askQuery.setPaid_amount(
                    Float.parseFloat(
                            productDetails.getOneTimePurchaseOfferDetails()
                                    .getFormattedPrice()
                                    .replaceAll("[^\\.0123456789]", "")
                                    .replaceAll(productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice(), "")));
            askQuery.setPayment_transaction_code(purchase.getOrderId());
            askQuery.setPayment_method("in-app");
            askQuery.setFor_senior_astrologer("no");

            // The purchase is consumed only after the server accepts the query, so a failed save
            // leaves it owned and reusable as pendingPurchase.
            QueryApi queryApi = new QueryApi(requireContext());
            queryApi.askQuery(
                    askQuery,
                    new SuccessCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            progressDialog.dismiss();
                            queryPrefs.setLuckyNumberAsked(true);
                            queryPrefs.setPaidQueryPending(false);
                            new AlertDialog.Builder(requireContext())
                                    .setTitle("Query for lucky number Success")
                                    .setMessage(R.string.text_lucky_number_query_success)
                                    .setPositiveButton(
                                            android.R.string.yes,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    activity.showMainHome();
                                                }
                                            })
                                    .setIcon(R.mipmap.ic_launcher)
                                    .show();
                            // The response carries the updated query credit, which is stored when
                            // the object is a QueryDetail.
                            if (object instanceof QueryDetail) {
                                QueryDetail detail = (QueryDetail) object;
                                queryPrefs.setQueryCredit(detail.getMeta().getQuery_credit());
                            }
                            disableAskButton();
                            queryPrefs.setLuckyNumberAskedTime(System.currentTimeMillis());
                            consumePurchase(purchase);
                        }
                    },
                    new LuckyNumberFragment.QueryResultHandler(this, purchase));
        }
    }

    /**
     * Holds the fragment and the purchase explicitly and decides, after a failed save, whether to
     * retry the same purchase or consume it.
     */
    static class QueryResultHandler implements ErrorCallback {

        final LuckyNumberFragment fragment;
        final Purchase purchase;

        QueryResultHandler(LuckyNumberFragment fragment, Purchase purchase) {
            this.fragment = fragment;
            this.purchase = purchase;
        }

        @Override
        public void onError(Object object) {
            fragment.progressDialog.dismiss();
            // Anything that is not a parsed BaseError, null included, shows a non-cancelable
            // dialog and retries the same purchase after 2000 ms; this repeats for as long as such
            // failures keep arriving.
            if (object == null || !(object instanceof BaseError)) {
                AlertDialog dialog =
                        new AlertDialog.Builder(fragment.requireContext())
                                .setTitle("Query Failure")
                                .setMessage("We encounter some problem. Will try it again after few moment.")
                                .setIcon(R.mipmap.ic_launcher)
                                .setCancelable(false)
                                .show();
                new Handler(Looper.getMainLooper())
                        .postDelayed(new LuckyNumberFragment.QueryResultHandler.RetryQueryRunnable(this, dialog), 2000);
            } else if (((BaseError) object).getErrors() != null
                    && ((BaseError) object).getErrors().getPayment_transaction_code() != null) {
                if (purchase != null) {
                    fragment.consumePurchase(purchase);
                }
            }
        }

        /**
         * Closes the failure dialog before retrying, so a new failure can open a fresh one.
         */
        static class RetryQueryRunnable implements Runnable {
            final QueryResultHandler queryResultHandler;
            final AlertDialog dialog;

            RetryQueryRunnable(QueryResultHandler queryResultHandler, AlertDialog dialog) {
                this.queryResultHandler = queryResultHandler;
                this.dialog = dialog;
            }

            @Override
            public void run() {
                dialog.dismiss();
                queryResultHandler.fragment.askWithPurchase(queryResultHandler.purchase);
            }
        }
    }

    /**
     * Shows a blocking progress dialog while the product query runs. The dialog is dismissed in
     * the response callback, which is posted to the UI thread because it touches views and the
     * dialog.
     */
    public void fetchProductDetails() {
        progressDialog = new ProgressDialog(requireContext());
        progressDialog.setMessage("Fetching data");
        progressDialog.setCancelable(false);
        progressDialog.show();

        Log.d("TAG", "Starting setup.");
        if (billingClient.isReady()) {
            try {
                ImmutableList productList =
                        ImmutableList.copyOf(
                                new QueryProductDetailsParams.Product[]{
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId("luckynumber")
                                                .setProductType("inapp")
                                                .build()
                                });
                QueryProductDetailsParams queryParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
                billingClient.queryProductDetailsAsync(
                        queryParams,
                        new ProductDetailsResponseListener() {
                            @Override
                            public void onProductDetailsResponse(
                                    final BillingResult billingResult, final List<ProductDetails> list) {
                                activity.runOnUiThread(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                // Only a successful response (code 0) updates
                                                // productDetails and the button price; otherwise the
                                                // button keeps its text and taps do nothing.
                                                if (list != null
                                                        && billingResult.getResponseCode() == 0) {
                                                    if (!list.isEmpty()) {
                                                        for (ProductDetails details : list) {
                                                            if (details.getProductId().equals("luckynumber")) {
                                                                productDetails = details;
                                                                showPrice(details.getOneTimePurchaseOfferDetails().getFormattedPrice());
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        });
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Error: ", e.getMessage());
            }
        } else {
            Log.e("Error", "Billing Client not ready");
        }
    }

    /**
     * The dialog created here is not shown yet: askWithPurchase shows it while saving, and
     * onPurchasesUpdated dismisses it after a failed purchase. An existing pendingPurchase skips
     * the store entirely.
     */
    public void launchPurchaseFlow() {
        progressDialog = new ProgressDialog(requireContext());
        progressDialog.setMessage("Processing your request");
        progressDialog.setCancelable(false);

        Log.d("TAG", "Starting setup.");
        if (productDetails != null) {
            if (pendingPurchase != null) {
                askWithPurchase(pendingPurchase);
            } else {
                ImmutableList productList =
                        ImmutableList.copyOf(
                                new BillingFlowParams.ProductDetailsParams[]{
                                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build()
                                });
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productList).build();
                billingClient.launchBillingFlow(activity, billingFlowParams);
            }
        }
    }

    @OnClick(R.id.back)
    public void gotoMain() {
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * Appends the localized price, in parentheses, to the ask_the_guru string.
     */
    public void showPrice(String price) {
        String text = getContext().getString(R.string.ask_the_guru);
        btnAsk.setText(
                text
                        + " ("
                        + price
                        + ")");
    }

    @OnClick(R.id.btnAsk)
    public void onAskClicked() {
        // No purchase is started without a network connection.
        if (NetworkUtils.isNetworkAvailable(context)) {
            launchPurchaseFlow();
        } else {
            Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The activity may not have created its billing client yet. In that case initBilling runs once
     * after 2000 ms on the attaching thread's looper; otherwise it runs right away.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
            if (activity.getBillingClient() == null) {
                new Handler()
                        .postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        initBilling();
                                    }
                                },
                                2000);
            } else {
                initBilling();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_lucky_number, container, false);
        // Binding must come before the button checks below, which use btnAsk.
        ButterKnife.bind(this, rootView);
        context = inflater.getContext();
        queryPrefs = new AppPreferences(context);

        // A set asked flag keeps the button disabled only while the stored ask time is within the
        // 21600 threshold. After that the flag is cleared so a new lucky-number purchase becomes
        // possible.
        if (queryPrefs.isLuckyNumberAsked()
                && (System.currentTimeMillis() - queryPrefs.getLuckyNumberAskedTime() < 21600L)) {
            btnAsk.setEnabled(false);
        } else {
            queryPrefs.setLuckyNumberAsked(false);
            btnAsk.setEnabled(true);
        }
        return rootView;
    }
}
