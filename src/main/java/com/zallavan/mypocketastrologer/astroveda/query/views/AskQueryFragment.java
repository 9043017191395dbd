/*
 * Lets a user type a question for an astrologer, then either spends a stored free query credit or
 * pays for it through Google Play Billing; a separate paid bloom-mode message flow sits alongside.
 * The fragment borrows the BillingClient from MainActivity and registers as its purchase listener.
 * It loads product details into skuDetailsMap, then reconciles purchases the store still reports
 * as owned. currentSku and maxQueryLength decide which product is bought and how long the text may
 * be; the extend-length checkbox and the credit and profile state set them. A completed query
 * purchase is handed to PurchaseQueryTask, whose callbacks post the query, consume the purchase
 * and refresh the credit view.
 */
package com.zallavan.mypocketastrologer.astroveda.query.views;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.zallavan.mypocketastrologer.astroveda.MainActivity;
import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroButtonMedium;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroEditTextLight;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroTextViewLight;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroTextViewMedium;
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest;
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData;
import com.zallavan.mypocketastrologer.astroveda.model.AskWithQueryCreditRequest;
import com.zallavan.mypocketastrologer.astroveda.query.model.QueryDetail;

import eu.inmite.android.lib.validations.form.annotations.MaxLength;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;

import com.zallavan.mypocketastrologer.astroveda.callback.ErrorCallback;
import com.zallavan.mypocketastrologer.astroveda.callback.SuccessCallback;

import com.zallavan.mypocketastrologer.astroveda.api.FeedbackApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import com.google.common.collect.ImmutableList;

import com.zallavan.mypocketastrologer.astroveda.api.QueryApi;

import com.zallavan.mypocketastrologer.astroveda.utils.AppPreferences;
import com.zallavan.mypocketastrologer.astroveda.utils.JsonHelper;
import com.zallavan.mypocketastrologer.astroveda.utils.NetworkUtils;
import com.zallavan.mypocketastrologer.astroveda.utils.PurchaseListener;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.callback.SimpleErrorPopupCallback;

public class AskQueryFragment extends Fragment implements PurchaseListener {
    String licenseKey;
    /**
     * Persistent store shared with PurchaseQueryTask and its callbacks. It holds the credit count,
     * draft text, login and profile flags and the paid-query-pending flag. It is created in
     * onCreateView.
     */
    AppPreferences queryCredits;
    @BindView(R.id.btnAsk)
    AstroButtonMedium btnAsk;
    @BindView(R.id.tvQueryCredit)
    AstroTextViewMedium tvQueryCredit;
    @BindView(R.id.tvQueryCreditInfo)
    AstroTextViewMedium tvQueryCreditInfo;
    /**
     * FormValidator checks these annotations in onAskClicked. The 500 here is only the outer
     * bound; the live limit is the LengthFilter built from maxQueryLength, which is either 300 or
     * 500.
     */
    @BindView(R.id.edtQuery)
    @MaxLength(value = 500, messageId = R.string.query_max_limit)
    @NotEmpty(messageId = R.string.empty_query, order = 0)
    AstroEditTextLight edtQuery;
    /**
     * Switches between the 300- and 500-character limits and between the senior_guru and
     * queryseniorguru products. It is visible only while the user has no query credit.
     */
    @BindView(R.id.chk_extend_length)
    CheckBox chk_extend_length;
    @BindView(R.id.tv_max_length)
    AstroTextViewLight tv_max_length;

    @BindView(R.id.img_info)
    ImageView img_info;
    @BindView(R.id.img_bloom)
    LinearLayout img_bloom;

    Context context;
    BillingClient billingClient;
    /**
     * A bloom_mode purchase whose feedback is not yet sent. Any consume response sets it back to
     * null. While it is non-null, showBloomMode sends the feedback directly instead of starting
     * another purchase.
     */
    Purchase pendingPurchase;
    private String bloomModeText;
    /**
     * Once the bloom popup has sent, onPurchasesUpdated treats every incoming purchase as a bloom
     * purchase rather than a query purchase.
     */
    private boolean bloomModeSelected;
    private BloomModePopUp bloomModePopUp;
    MainActivity activity;
    /**
     * Shared with PurchaseQueryTask, which creates it on first use, and with its callbacks, which
     * dismiss it.
     */
    ProgressDialog progressDialog;
    ProfileData profileData;
    private final String astroTag = "Astro";
    /**
     * Live character limit: 300 by default and 500 while the extend checkbox is checked. It drives
     * both the LengthFilter and the length check in onAskClicked.
     */
    int maxQueryLength = 300;
    /**
     * Product ID launched for a paid query and used as the key into skuDetailsMap for prices.
     */
    String currentSku = "senior_guru";
    /**
     * Maps product ID to ProductDetails. It is filled by loadProductDetails, so every lookup
     * returns null until that answer arrives.
     */
    HashMap<String, ProductDetails> skuDetailsMap = new HashMap<>();


    /**
     * Handles inapp purchases the store still reports. If the paid-query-pending flag is set, each
     * purchased item is resubmitted as the query using the currentSku details. Otherwise each
     * purchased item is consumed, and a bloom_mode item is first remembered in pendingPurchase.
     * Items not yet paid only raise a toast.
     */
    private void queryInAppPurchases() {

        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                if (purchases != null) {
                    for (Purchase purchase : purchases) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            if (queryCredits.isPaidQueryPending()) {
                                submitPaidQuery(purchase, skuDetailsMap.get(currentSku));
                            } else if (purchase.getProducts().get(0).equals("bloom_mode")) {
                                pendingPurchase = purchase;
                                consumePurchase(purchase);
                            } else {
                                consumePurchase(purchase);
                            }
                        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING || purchase.getPurchaseState() == 4) {
                            Toast.makeText(requireContext(), "Waiting for payment completion.", Toast.LENGTH_LONG).show();
                        }
                    }

                }
            }
        });
    }


    /**
     * Consuming lets the same one-time product be bought again. The listener ignores the result
     * code and always clears pendingPurchase, and it may run after the caller has moved on.
     */
    final void consumePurchase(Purchase purchase) {
        ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {

            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                pendingPurchase = null;
            }
        };


        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        billingClient.consumeAsync(consumeParams, consumeResponseListener);


    }

    /**
     * Relies on activity, so it must not run after onDetach has set activity to null.
     */
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Requests the three products used here and handles the answer on the UI thread. It stores the
     * details, reconciles owned purchases and, when the user has no credit, shows the senior_guru
     * price and resets to the 300-character mode.
     */
    @SuppressLint("SetTextI18n")
    private void loadProductDetails() {
        if (billingClient != null && billingClient.isReady()) {

            try {
                // bloom_mode is included because showBloomMode looks up its details in
                // skuDetailsMap.
                ImmutableList productList = ImmutableList.copyOf(new QueryProductDetailsParams.Product[]{
                        QueryProductDetailsParams.Product.newBuilder().setProductId("senior_guru").setProductType("inapp").build(),
                        QueryProductDetailsParams.Product.newBuilder().setProductId("queryseniorguru").setProductType("inapp").build(),
                        QueryProductDetailsParams.Product.newBuilder().setProductId("bloom_mode").setProductType("inapp").build()});
                QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
                billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                        // The billing listener may be called off the main thread, so all view work
                        // is posted back to it.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("Billing", billingResult.getDebugMessage());
                                // Runs whatever the response code is, so owned purchases are
                                // reconciled even when the details request failed.
                                queryInAppPurchases();
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    if (productDetailsList != null && !productDetailsList.isEmpty()) {
                                        for (ProductDetails productDetails : productDetailsList) {
                                            skuDetailsMap.put(productDetails.getProductId(), productDetails);
                                        }
                                        if (queryCredits.getQueryCredit() > 0) {
                                            chk_extend_length.setVisibility(View.GONE);
                                        } else {
                                            currentSku = "senior_guru";
                                            String priceText = tvQueryCreditInfo.getText().toString();
                                            if (!skuDetailsMap.isEmpty() && skuDetailsMap.get(currentSku) != null) {
                                                // Example: info text "No credit" with a formatted
                                                // price "$2.99" becomes "No credit ($2.99)".
                                                priceText = priceText + " (" + skuDetailsMap.get(currentSku).getOneTimePurchaseOfferDetails().getFormattedPrice() + ")";
                                            }
                                            Log.e("Price text: ", priceText);
                                            tvQueryCreditInfo.setText(priceText);
                                            edtQuery.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(maxQueryLength)});
                                            tv_max_length.setText(edtQuery.getText().length() + "/300");
                                            // Unchecking fires the checkbox listener, which sets
                                            // maxQueryLength back to 300, rewrites the counter and
                                            // picks the product again. If the box was already
                                            // unchecked, no event fires.
                                            chk_extend_length.setChecked(false);
                                            chk_extend_length.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        });
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // When the client is missing or not ready, it is fetched from the activity again and
            // this method is retried once if the client is now ready. If it is still not ready,
            // nothing retries until a later call.
            if (billingClient == null) {
                billingClient = activity.getBillingClient();
            }
            if (billingClient != null && billingClient.isReady()) {
                loadProductDetails();
            }
            Log.e("Error", "Billing Client not ready");
        }

    }

    /**
     * Registering with the activity is what routes launchBillingFlow results into
     * onPurchasesUpdated.
     */
    private void initBillingClient() {
        billingClient = activity.getBillingClient();
        activity.attachBillingListener(this);
        loadProductDetails();
    }

    private void showBloomModeSuccess() {
        new BloomModeSuccessPopUp(context).show();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters before dropping the activity, so purchase results stop reaching this
        // fragment once it is detached.
        activity.attachBillingListener(null);
        activity = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves only non-empty text as the draft and clears the draft otherwise, so onResume
        // restores real drafts only.
        if (!edtQuery.getText().toString().isEmpty()) {
            queryCredits.setDraftQuery(edtQuery.getText().toString());
        } else {
            queryCredits.setDraftQuery(null);
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        if (queryCredits.getDraftQuery() != null) {
            edtQuery.setText(queryCredits.getDraftQuery());
        }
    }

    public String getQueryText() {
        return edtQuery.getText().toString();
    }

    /**
     * Runs a PurchaseQueryTask on the UI thread so it can touch views when called from a billing
     * callback. FailureRetryRunnable calls this same method to retry.
     */
    public void submitPaidQuery(Purchase purchase, ProductDetails productDetails) {
        activity.runOnUiThread(new PurchaseQueryTask(this, purchase, productDetails));
    }


    /**
     * pendingPurchase must be non-null here, because its order id is appended to the bloom text.
     * The purchase is consumed only on success. On error it stays pending, so sending again from
     * the popup retries without a second payment.
     */
    public void sendBloomModeFeedback() {

        if (NetworkUtils.isNetworkAvailable(getContext())) {

            ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("Sending your message");
            progressDialog.setCancelable(false);
            progressDialog.show();

            String feedbackText = bloomModeText;
            String gpTransId = pendingPurchase.getOrderId();
            FeedbackRequest request = new FeedbackRequest();
            // Example: text "hello" with order id "X1" is sent as "hello:X1".
            request.setFeedback(feedbackText + ":" + gpTransId);

            new FeedbackApi(getContext()).sendFeedback(request, new SuccessCallback() {
                @Override
                public void onSuccess(Object result) {
                    progressDialog.dismiss();
                    if (bloomModePopUp != null) {
                        bloomModePopUp.dismiss();
                    }
                    consumePurchase(pendingPurchase);

                    showBloomModeSuccess();
                }

            }, new ErrorCallback() {
                @Override
                public void onError(Object result) {

                    progressDialog.dismiss();
                    Toast.makeText(getContext(), "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();


                }
            });
        } else {
            Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The OK button switches the parent to its history tab only when that parent is a QueryMain.
     */
    public void showQuerySuccessDialog(boolean continueTutorial) {
        new AlertDialog.Builder(getActivity()).setTitle(R.string.query_success).setMessage(R.string.thank_you_msg_of_query_credit).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Fragment fragment = getParentFragment();
                if (fragment instanceof QueryMain) {
                    ((QueryMain) fragment).showHistoryTab();
                }

                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Validates the form, then disables the button until an outcome arrives. It then either spends
     * a credit or launches a purchase of currentSku. Purchase outcomes return through
     * onPurchasesUpdated, which re-enables the button.
     */
    @OnClick(R.id.btnAsk)
    public void onAskClicked() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {


            if (FormValidator.validate(this,
                    new SimpleErrorPopupCallback(getContext(), true))) {


                btnAsk.setEnabled(false);
                // Example: typing 400 characters and then unchecking the box lowers the limit to
                // 300 without trimming the text. This check rejects that text with the
                // 300-character message.
                if (edtQuery.getText().toString().length() <= maxQueryLength) {
                    if (queryCredits.getQueryCredit() > 0) {
                        sendQueryWithCredit();
                    } else {
                        ProductDetails productDetails = skuDetailsMap.get(currentSku);
                        // Throws if the product details for currentSku have not loaded yet.
                        Objects.requireNonNull(productDetails);
                        ImmutableList productList =
                                ImmutableList.copyOf(new BillingFlowParams.ProductDetailsParams[]{BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetails)
                                        .build()});



                        BillingFlowParams params = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(productList)
                                .build();
                        // The result is delivered to onPurchasesUpdated through the activity's
                        // billing listener.
                        billingClient.launchBillingFlow(activity, params);
                    }

                } else {
                    edtQuery.setError(getString(chk_extend_length.isChecked() ? R.string._500_characters_only : R.string._300_characters_only));
                }

            }


        } else {
            Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Posts the query against a free credit. Both the success and the error path dismiss the
     * dialog and re-enable the button.
     */
    private void sendQueryWithCredit() {

        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Sending your request");
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Ask Query");
        progressDialog.show();

        AskWithQueryCreditRequest request = new AskWithQueryCreditRequest();
        request.setQuery(edtQuery.getText().toString());
        new QueryApi(getContext()).askWithQueryCredit(request, new SuccessCallback() {
            @Override
            public void onSuccess(Object result) {
                progressDialog.dismiss();
                btnAsk.setEnabled(true);

                if (result instanceof QueryDetail) {
                    QueryDetail postResponse1 = (QueryDetail) result;
                    queryCredits.setDraftQuery(null);
                    // The count comes from the server's reply; the local store is never
                    // decremented on its own.
                    queryCredits.setQueryCredit(postResponse1.getMeta().getQuery_credit());

                }
                updateQueryCreditView();
                showQuerySuccessDialog(false);

            }
        }, new ErrorCallback() {
            @Override
            public void onError(final Object result) {
                btnAsk.setEnabled(true);

                progressDialog.dismiss();
            }
        });


    }

    /**
     * Clears and unfocuses the input, then chooses the credit display and the product. Logged-in
     * users with an incomplete profile and no zodiac get 1525aq1. Otherwise senior_guru is chosen
     * when credit remains. With no credit, currentSku is kept and its price is appended once its
     * details have loaded.
     */
    public void updateQueryCreditView() {
        edtQuery.setText("");
        edtQuery.clearFocus();
        hideKeyboard(edtQuery);
        if (queryCredits.isLoggedIn() == true && queryCredits.isProfileComplete() == false && profileData != null && profileData.getZodiac() == null) {
            tvQueryCredit.setVisibility(View.GONE);
            tvQueryCreditInfo.setText(R.string.no_query_credit_msg);
            currentSku = "1525aq1";

        } else {
            if (queryCredits.getQueryCredit() > 0) {
                currentSku = "senior_guru";
                tvQueryCredit.setVisibility(View.VISIBLE);
                tvQueryCredit.setText(queryCredits.getQueryCredit() + "");
                tvQueryCreditInfo.setText("You have " + queryCredits.getQueryCredit() + " free queries.");
            } else {
                tvQueryCredit.setVisibility(View.GONE);
                tvQueryCreditInfo.setText(R.string.no_query_credit_msg);
                String querycreditinfo = getResources().getString(R.string.no_query_credit_msg);
                if (skuDetailsMap != null && skuDetailsMap.get(currentSku) != null) {
                    tvQueryCreditInfo.setText(querycreditinfo + " (" + skuDetailsMap.get(currentSku).getOneTimePurchaseOfferDetails().getFormattedPrice() + " )");
                }
            }
        }

    }

    /**
     * Receives purchase results from the activity. In bloom mode, a purchased bloom_mode item is
     * stored and its feedback is sent. Otherwise a purchased item matching currentSku is submitted
     * as the paid query. Cancel and error re-enable the button, and already-owned triggers a
     * lookup of owned purchases.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, ArrayList<Purchase> purchases) {

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {


                if (bloomModeSelected) {
                    if (purchase.getProducts().get(0).equals("bloom_mode") && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        pendingPurchase = purchase;
                        sendBloomModeFeedback();
                    } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING || purchase.getPurchaseState() == 4) {
                        Toast.makeText(requireContext(), "Waiting for payment completion.", Toast.LENGTH_LONG).show();
                    }

                } else {


                    if (purchase.getProducts().get(0).equals(currentSku) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        // The flag is persisted before submitting. If the fragment is rebuilt
                        // before the server answers, queryInAppPurchases finds the flag and
                        // resubmits.
                        queryCredits.setPaidQueryPending(true);
                        submitPaidQuery(purchase, skuDetailsMap.get(currentSku));
                    } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING || purchase.getPurchaseState() == 4) {

                        btnAsk.setEnabled(true);
                        Toast.makeText(requireContext(), "Waiting for payment completion.", Toast.LENGTH_LONG).show();
                    }
                }

            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            btnAsk.setEnabled(true);
            // Handle an error caused by a user cancelling the purchase flow.
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ERROR) {
            btnAsk.setEnabled(true);
            Toast.makeText(requireContext(), "Card declined", Toast.LENGTH_SHORT).show();
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            btnAsk.setEnabled(true);

            // Finds the owned purchase of currentSku. It resubmits that purchase if a paid query
            // is still pending, or consumes it otherwise so the product can be bought again.
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                    if (purchases != null) {
                        for (Purchase purchase : purchases) {
                            if (purchase.getProducts().get(0).equals(currentSku)) {
                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    if (queryCredits.isPaidQueryPending()) {
                                        submitPaidQuery(purchase, skuDetailsMap.get(currentSku));
                                    } else {
                                        consumePurchase(purchase);
                                    }
                                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING || purchase.getPurchaseState() == 4) {
                                    Toast.makeText(requireContext(), "Waiting for payment completion.", Toast.LENGTH_LONG).show();
                                }
                            }

                        }

                    }
                }
            });

        }
    }

    /**
     * If the activity has no client yet, initialisation is tried once more after 2000 ms.
     * loadProductDetails then fetches the client again if needed.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {

            this.activity = (MainActivity) context;
            if (activity.getBillingClient() == null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initBillingClient();
                    }
                }, 2000);

            } else {
                initBillingClient();
            }

        }

    }

    /**
     * The popup collects the bloom text. An unfinished bloom purchase in pendingPurchase is reused
     * rather than bought twice.
     */
    @OnClick(R.id.img_bloom)
    public void showBloomMode() {
        bloomModePopUp = new BloomModePopUp(activity, new BloomModeListener() {
            @Override
            public void onSend(String query) {
                bloomModeSelected = true;
                bloomModeText = query;
                if (pendingPurchase == null) {
                    ProductDetails productDetails = skuDetailsMap.get("bloom_mode");
                    // Throws if the bloom_mode details have not loaded.
                    Objects.requireNonNull(productDetails);
                    ImmutableList productList = ImmutableList.copyOf(new BillingFlowParams.ProductDetailsParams[]{BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .build()});
                    BillingFlowParams params = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productList)
                            .build();
                    billingClient.launchBillingFlow(activity, params);
                }else{
                    sendBloomModeFeedback();

                }
            }
        });
        bloomModePopUp.show();

    }

    /**
     * Asks for confirmation before opening BuyGiftCardWebView; Cancel only closes the dialog.
     */
    @OnClick(2131296392)
    public void showTutorial() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.gift_card_tutorial).setTitle("Buy Google gift card").setCancelable(false).setPositiveButton("Continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(activity, BuyGiftCardWebView.class));
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        final AlertDialog alert = builder.create();

        alert.show();

    }

    /**
     * The chosen suggestion replaces the current text and is still subject to the active length
     * filter.
     */
    @OnClick(2131296396)
    public void whatToAsk() {
        new WhatToaskPopUp(activity, new QuestionSelectListener() {
            @Override
            public void onQuestionSelected(String query) {
                edtQuery.setText(query);
            }
        }).show();

    }

    /**
     * Runs in order: view binding, preferences and profile, the initial filter, the checkbox
     * listener, then updateQueryCreditView. That last step depends on queryCredits and profileData
     * already being set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.write_new_query, container, false);
        ButterKnife.bind(this, view);

        context = inflater.getContext();
        queryCredits = new AppPreferences(context);
        profileData = (ProfileData) JsonHelper.fromJson(queryCredits.getProfileJson(), ProfileData.class);

        if (queryCredits.getQueryCredit() > 0) {
            chk_extend_length.setVisibility(View.GONE);
        } else {
            chk_extend_length.setVisibility(View.VISIBLE);
        }

        licenseKey = getResources().getString(R.string.inapp_license_key);
        edtQuery.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxQueryLength)});

        // Checking switches to 500 characters and queryseniorguru. Unchecking returns to 300
        // characters and picks 1525aq1 or senior_guru by the same profile test as
        // updateQueryCreditView.
        chk_extend_length.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String querycreditinfo;

                if (isChecked) {
                    maxQueryLength = 500;
                    edtQuery.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxQueryLength)});
                    currentSku = "queryseniorguru";
                    tv_max_length.setText(getString(R.string._500_characters_only));
                    // Users with credit are not charged, so the price text is left untouched.
                    if (queryCredits.getQueryCredit() != 0) {
                        return;
                    }

                    querycreditinfo = context.getString(R.string.no_query_credit_msg);

                    if (skuDetailsMap != null && skuDetailsMap.get(currentSku) != null) {
                        tvQueryCreditInfo.setText(querycreditinfo + " (" + skuDetailsMap.get(currentSku).getOneTimePurchaseOfferDetails().getFormattedPrice() + " )");
                    }

                } else {
                    maxQueryLength = 300;
                    edtQuery.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxQueryLength)});
                    if (queryCredits.isLoggedIn() == true && queryCredits.isProfileComplete() == false && profileData != null && profileData.getZodiac() == null) {
                        tvQueryCredit.setVisibility(View.GONE);
                        tvQueryCreditInfo.setText(R.string.no_query_credit_msg);
                        currentSku = "1525aq1";

                    } else {
                        currentSku = "senior_guru";
                    }

                    tv_max_length.setText(getString(R.string._300_characters_only));

                    if (queryCredits.getQueryCredit() != 0) {
                        return;
                    }
                    querycreditinfo = context.getString(R.string.no_query_credit_msg);
                    if (skuDetailsMap != null && skuDetailsMap.get(currentSku) != null) {
                        tvQueryCreditInfo.setText(querycreditinfo + " (" + skuDetailsMap.get(currentSku).getOneTimePurchaseOfferDetails().getFormattedPrice() + " )");
                    }
                }
            }
        });
        // Sets the initial product and info text. Prices appear only after skuDetailsMap has been
        // filled.
        updateQueryCreditView();
        setHasOptionsMenu(true);
        return view;
    }


}
