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
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.i_2;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.n_2;
import com.android.billingclient.api.o_2;
import com.android.billingclient.api.q_2;
import com.android.billingclient.api.r_2;
import com.zallavan.mypocketastrologer.astroveda.MainActivity;
import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.api.model.BaseError;
import com.zallavan.mypocketastrologer.astroveda.query.model.AskQuery;
import com.zallavan.mypocketastrologer.astroveda.query.model.QueryDetail;

import f9.QueryApi;

import i9.AppPreferences;
import i9.NetworkUtils;
import i9.PurchaseListener;

import java.util.ArrayList;
import java.util.List;

import n6.c0_2;

import t8.ErrorCallback;
import t8.SuccessCallback;

/**
 * Sells the single "luckynumber" in-app product, which pays for one fixed query. A purchase is
 * consumed only after the server saves the query or its errors name the transaction code.
 */
public class LuckyNumberFragment extends Fragment implements PurchaseListener {

    private Context context;

    @BindView(R.id.btnAsk)
    Button btnAsk;

    d_2 billingClient;
    private AppPreferences queryPrefs;
    com.android.billingclient.api.m_2 productDetails;
    ProgressDialog progressDialog;
    Purchase pendingPurchase;
    private MainActivity activity;

    /**
     * An owned "luckynumber" purchase not yet used for a query is kept as pendingPurchase, so the
     * next ask reuses it instead of buying again. One already used is consumed.
     */
    private void queryPurchases() {
        billingClient.f(
                r_2.a().b("inapp").a(),
                new o_2() {
                    @Override
                    public void a(com.android.billingclient.api.h_2 billingResult, List<Purchase> list) {
                        if (list != null) {
                            for (Purchase purchase : list) {
                                // 1 = purchased, 2 and 4 = still pending
                                if (purchase.d() == 1) {

                                    // Only the first product id of each purchase is compared.
                                    if (purchase.c().get(0).equals("luckynumber")) {

                                        if (!queryPrefs.isLuckyNumberAsked()) {
                                            pendingPurchase = purchase;
                                        } else {
                                            consumePurchase(purchase);
                                        }
                                    }
                                } else if (purchase.d() == 2
                                        || purchase.d()
                                        == 4) {
                                    Toast.makeText(
                                            y1(), "Waiting for payment completion.", Toast.LENGTH_LONG)
                                            .show();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * The consume result is ignored, so a failed consume leaves the item owned.
     */
    final void consumePurchase(Purchase purchase) {
        i_2 consumeParams =
                i_2
                        .b()
                        .b(purchase.e())
                        .a();

        billingClient.a(
                consumeParams,
                new j_2() {
                    @Override
                    public void a(com.android.billingclient.api.h_2 billingResult, String s) {
                    }
                });
    }

    /**
     * billingClient must be set first, because the listener and both queries use it.
     */
    private void initBilling() {
        billingClient = activity.getBillingClient();
        activity.attachBillingListener(this);
        fetchProductDetails();
        queryPurchases();
    }

    public void disableAskButton() {
        btnAsk.setEnabled(false);
    }

    @Override
    public void onPurchasesUpdated(com.android.billingclient.api.h_2 billingResult, ArrayList<Purchase> purchases) {
        Purchase purchase = null;
        // 0 = OK, 7 = item already owned
        if (billingResult.b() == 0 && purchases != null) {
            // Only the first purchase is used, since the flow buys one product.
            purchase = purchases.get(0);
        } else if (billingResult.b() == 7) {
            purchase = pendingPurchase;
        } else {
            progressDialog.dismiss();
            return;
        }

        askWithPurchase(purchase);
    }

    public void askWithPurchase(Purchase purchase) {
        // Purchases whose a() value lacks the "GPA" prefix are ignored here. The same value is
        // sent as payment_transaction_code.
        if (purchase.a().startsWith("GPA")) {
            progressDialog.setMessage("Saving your query of lucky number");
            if (!e0()) {
                progressDialog.show();
            }
            AskQuery askQuery = new AskQuery();
            askQuery.setQuery("What are my lucky numbers for today?");
            // Every character except digits and dots is stripped before parsing, e.g. "₹1,299.00"
            // becomes 1299.0.
            askQuery.setPaid_amount(
                    Float.parseFloat(
                            productDetails
                                    .a()
                                    .a()
                                    .replaceAll("[^\\.0123456789]", "")
                                    .replaceAll(productDetails.a().a(), "")));
            askQuery.setPayment_transaction_code(purchase.a());
            askQuery.setPayment_method("in-app");
            askQuery.setFor_senior_astrologer("no");

            QueryApi queryApi = new QueryApi(y1());
            queryApi.askQuery(
                    askQuery,
                    new SuccessCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            // consumePurchase runs last. If the app stops before it, the asked
                            // flag is already set and the next queryPurchases consumes the
                            // leftover purchase.
                            progressDialog.dismiss();
                            queryPrefs.setLuckyNumberAsked(true);
                            queryPrefs.setLuckyNumberPending(false);
                            new AlertDialog.Builder(y1())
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
                            if (object instanceof QueryDetail) {
                                QueryDetail detail = (QueryDetail) object;
                                // Updated query credit from the response meta is stored only when
                                // the body is a QueryDetail.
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
     * Keeps the fragment and the purchase so a retry can resend the same purchase.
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
            // Failures without a BaseError show a dialog, then call askWithPurchase again with the
            // same purchase after 2000 ms. Each such failure schedules another attempt.
            if (object == null || !(object instanceof BaseError)) {
                AlertDialog dialog =
                        new AlertDialog.Builder(fragment.y1())
                                .setTitle("Query Failure")
                                .setMessage("We encounter some problem. Will try it again after few moment.")
                                .setIcon(R.mipmap.ic_launcher)
                                .setCancelable(false)
                                .show();
                new Handler(Looper.getMainLooper())
                        .postDelayed(new LuckyNumberFragment.QueryResultHandler.RetryQueryRunnable(this, dialog), 2000);
            } else if (((BaseError) object).getErrors().getPayment_transaction_code() != null) {
                if (purchase != null) {
                    fragment.consumePurchase(purchase);
                }
            }
        }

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
     * Shows a non-cancelable dialog, then loads the details of "luckynumber". The dialog is
     * dismissed on the UI thread when the answer arrives.
     */
    public void fetchProductDetails() {
        progressDialog = new ProgressDialog(y1());
        progressDialog.setMessage("Fetching data");
        progressDialog.setCancelable(false);
        progressDialog.show();

        Log.d("TAG", "Starting setup.");
        if (billingClient.b()) {
            try {
                c0_2 productList =
                        c0_2.h(
                                new q_2.b_2[]{
                                        q_2.b_2.a()
                                                .b("luckynumber")
                                                .c("inapp")
                                                .a()
                                });
                q_2 queryParams = q_2.a().b(productList).a();
                billingClient.e(
                        queryParams,
                        new n_2() {
                            @Override
                            public void a(
                                    final com.android.billingclient.api.h_2 billingResult, final List<com.android.billingclient.api.m_2> list) {
                                // Dialog and button changes are posted with runOnUiThread.
                                activity.runOnUiThread(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                if (list != null
                                                        && billingResult.b() == 0) {
                                                    if (!list.isEmpty()) {
                                                        for (com.android.billingclient.api.m_2 details : list) {
                                                            if (details.b().equals("luckynumber")) {
                                                                productDetails = details;
                                                                // The formatted price from the product details goes
                                                                // on the button.
                                                                showPrice(details.a().a());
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
     * The dialog is prepared here but shown only by askWithPurchase. Nothing happens until
     * productDetails has loaded.
     */
    public void launchPurchaseFlow() {
        progressDialog = new ProgressDialog(y1());
        progressDialog.setMessage("Processing your request");
        progressDialog.setCancelable(false);

        Log.d("TAG", "Starting setup.");
        if (productDetails != null) {
            // An owned but unused purchase skips the buy flow entirely.
            if (pendingPurchase != null) {
                askWithPurchase(pendingPurchase);
            } else {
                c0_2 productList =
                        c0_2.h(
                                new g_2.b_2[]{
                                        g_2.b_2.a().b(productDetails).a()
                                });
                g_2 billingFlowParams = g_2.a().b(productList).a();
                // The outcome arrives in onPurchasesUpdated through the listener attached in
                // initBilling.
                billingClient.c(activity, billingFlowParams);
            }
        }
    }

    @OnClick(R.id.back)
    public void gotoMain() {
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    public void showPrice(String price) {
        // The label becomes the string resource followed by " (price)".
        String text = w().getString(R.string.ask_the_guru);
        btnAsk.setText(
                text
                        + " ("
                        + price
                        + ")");
    }

    @OnClick(R.id.btnAsk)
    public void onAskClicked() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            launchPurchaseFlow();
        } else {
            Toast.makeText(w(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void s0(Context context) {
        super.s0(context);
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
            // If the activity has no billing client yet, initBilling is called once after 2000 ms
            // without checking again.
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
    public View z0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_lucky_number, container, false);
        ButterKnife.bind(this, rootView);
        // This context is kept for the network check in onAskClicked.
        context = inflater.getContext();
        queryPrefs = new AppPreferences(context);

        // Elapsed time is in milliseconds from currentTimeMillis. Asked 10,000 ms ago keeps the
        // button off; asked 30,000 ms ago turns it back on and clears the flag.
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
