/*
 * Sells the paid offers on this screen: a horoscope reading for the current month, one for the
 * next month, a yearly horoscope and a birthday puja. Payment goes through the Play Billing client
 * owned by MainActivity. On attach the fragment borrows that client, registers itself as the
 * purchase listener, loads the four products' details into fields and consumes any purchase still
 * owned. A button tap records the chosen offer in queryType, and usually a default question in
 * queryText, before it launches the billing flow. The result comes back through
 * onPurchasesUpdated, which sends it on the UI thread to either the puja request or the query
 * request. Once the server accepts a request, the purchase is consumed so the product can be
 * bought again.
 */
package com.zallavan.mypocketastrologer.astroveda.offers;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallavan.mypocketastrologer.astroveda.api.PujaApi;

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
import com.zallavan.mypocketastrologer.astroveda.api.model.BaseError;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroButtonMedium;
import com.zallavan.mypocketastrologer.astroveda.pooja.model.DoBirthdayPujaRequest;
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData;
import com.zallavan.mypocketastrologer.astroveda.query.model.AskQuery;
import com.zallavan.mypocketastrologer.astroveda.query.model.QueryDetail;

import com.zallavan.mypocketastrologer.astroveda.api.QueryApi;

import com.zallavan.mypocketastrologer.astroveda.utils.AppPreferences;
import com.zallavan.mypocketastrologer.astroveda.utils.JsonHelper;
import com.zallavan.mypocketastrologer.astroveda.utils.AppUtils;
import com.zallavan.mypocketastrologer.astroveda.utils.PurchaseListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.google.common.collect.ImmutableList;

import com.zallavan.mypocketastrologer.astroveda.callback.ErrorCallback;
import com.zallavan.mypocketastrologer.astroveda.callback.SuccessCallback;

public class OffersFragment extends Fragment implements PurchaseListener {

    private final String appName = "Astro";
    /**
     * These four product ids are sent to the billing library as in-app products and matched back
     * against the returned details by exact string equality, so each id must be identical in both
     * places.
     */
    private String birthdayPujaProductId = "astroveda001";
    @BindView(R.id.ask_bday_puja)
    AstroButtonMedium ask_bday_puja;
    @BindView(R.id.txt_bday_count_puja)
    TextView txt_bday_count_puja;
    @BindView(R.id.ll_advance_bday)
    LinearLayout llBDayAdvance;
    @BindView(R.id.ll_bday_puja)
    LinearLayout ll_bday_puja;
    @BindView(R.id.ll_yearly_horoscope)
    LinearLayout llYearlyHoroscope;
    @BindView(R.id.txt_yearly_horoscope)
    TextView txt_yearly_horoscope;
    @BindView(R.id.tv_yearly_horoscope_title)
    TextView tv_yearly_horoscope_title;
    @BindView(R.id.tv_puja_count_title)
    TextView tv_puja_count_title;
    @BindView(R.id.txt_this_mth_horoscope)
    TextView txt_this_mth_horoscope;
    @BindView(R.id.txt_nxt_mth_horoscope)
    TextView txt_nxt_mth_horoscope;
    BillingClient billingClient;
    /**
     * lastPurchase holds the first purchase of the latest successful update and is read again by
     * submitQuery, its retries and its error handler; pendingPurchase is only ever cleared in this
     * class.
     */
    Purchase pendingPurchase, lastPurchase;
    ProgressDialog progressDialog;
    private MainActivity mainActivity;
    /**
     * Holds the question sent with a paid query; a purchase button sets it, submitQuery fills a
     * fallback when it is null or empty, and a successful submit clears it.
     */
    private String queryText;
    /**
     * These stay null until the product-details query succeeds; launching a purchase and reading a
     * price both dereference them.
     */
    ProductDetails birthdayPujaDetails, thisMonthHoroscopeDetails, nextMonthHoroscopeDetails, yearlyHoroscopeDetails;
    private String thisMonthProductId = "horoscopeforthismonth";
    private String nextMonthProductId = "horoscopeforthenextmonth";
    private String yearlyProductId = "yearly_horoscope";

    Context context;
    /**
     * Full month names in the device locale, set in onCreateView and used in the button texts and
     * the default monthly questions.
     */
    String currentMonth, nextMonth;
    String licenseKey;
    /**
     * Selects the offer being bought: 1 this month, 2 next month, 3 birthday puja, 4 yearly; 0
     * means no purchase is in progress.
     */
    int queryType;
    AppPreferences session;
    PujaApi pujaApi;
    DoBirthdayPujaRequest birthdayPujaRequest;


    public OffersFragment() {
        // Required empty public constructor
    }

    /**
     * Looks only at the first owned in-app purchase. If its state is 1 (purchased) it is consumed
     * so it no longer blocks buying the same product. It runs at init and again when a purchase
     * attempt reports response code 7 (item already owned).
     */
    private void queryPurchases() {

        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType("inapp").build();

        billingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                // An empty list means nothing is owned, so nothing is done.
                if (!list.isEmpty()) {
                    if (list.get(0).getPurchaseState() == 1) {
                        consumePurchase(list.get(0));
                    } else if (list.get(0).getPurchaseState() == 1 || (lastPurchase != null && lastPurchase.getPurchaseState() == 4)) {
                        Toast.makeText(requireContext(), "Waiting for payment completion.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

    }
    /**
     * Consumes by purchase token. The callback ignores the result, so a failed consume leaves the
     * item owned until a later queryPurchases call consumes it.
     */
    private void consumePurchase(Purchase purchase) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
            }
        });
    }
    /**
     * Only the first purchase in the update is used. The work is posted to the UI thread because
     * it shows dialogs and touches views, and the billing callback may arrive on another thread.
     */
    private void handlePurchases(final ArrayList<Purchase> purchases) {
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(appName, "Purchase successful.");
                lastPurchase=purchases.get(0);
                    // The type saved at button-tap time picks the route: 3 goes to the puja
                    // endpoint, and every other value goes to the query endpoint.
                    if(queryType==3){
                        if (birthdayPujaRequest == null)
                            birthdayPujaRequest = new DoBirthdayPujaRequest();
                        birthdayPujaRequest.setPayment_transaction_code(lastPurchase.getOrderId());
                        birthdayPujaRequest.setPayment_method("in-app");
                        // This formatted price string is replaced inside submitBirthdayPuja with a
                        // digits-only version before the request is sent.
                        birthdayPujaRequest.setPaid_amount(birthdayPujaDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());
                        submitBirthdayPuja(birthdayPujaRequest, lastPurchase);
                    }else{
                        submitQuery();
                    }

            }
        });

    }

    private void initBilling() {
        billingClient = mainActivity.getBillingClient();
        mainActivity.attachBillingListener(this);
        loadProductDetails();
        queryPurchases();
    }
    private void showAlreadyPurchasedDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Astoveda").setMessage("You already have purchased your birthday Puja.")
                .setIcon(R.mipmap.ic_launcher)
                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(true)
                .show();
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }


    public void resetPurchaseState() {
        progressDialog.dismiss();
        pendingPurchase = null;
        queryType = 0;
        ask_bday_puja.setVisibility(View.GONE);
    }


    /**
     * Completes the puja request with price, currency, method and order id from the purchase, then
     * posts it. The progress dialog is only shown if not already visible, because a purchase can
     * arrive while it is still up.
     */
    public void submitBirthdayPuja(DoBirthdayPujaRequest birthdayQuery, Purchase purchase) {
        // The formatted price is stripped to digits and dots, for example "$1,299.00" becomes
        // "1299.00"; the currency travels separately as the ISO code.
        birthdayQuery.setPaid_amount(birthdayPujaDetails.getOneTimePurchaseOfferDetails().getFormattedPrice().replaceAll("[^\\.0123456789]","").replaceAll(",","").replaceAll("[^\\d.]", ""));
        birthdayQuery.setCurrency(birthdayPujaDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
        birthdayQuery.setPayment_method("in-app");
        birthdayQuery.setPayment_transaction_code(purchase.getOrderId());
        progressDialog.setMessage("Process your request");
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        pujaApi.doBirthdayPuja(birthdayQuery, new SuccessCallback() {
            @Override
            public void onSuccess(Object data) {
                queryType=0;
                // The stored flag makes later taps on the puja buttons show the already-purchased
                // dialog instead of starting a new billing flow.
                session.setBirthdayPujaDone(true);
                progressDialog.dismiss();
                // resetPurchaseState also hides the puja button in this view; the purchase is
                // consumed only after the server has accepted the request.
                resetPurchaseState();
                consumePurchase(purchase);
            }

        }, new ErrorCallback() {
            @Override
            public void onError(Object data) {
                progressDialog.dismiss();
                // On failure the purchase is left unconsumed and no message is shown; only the
                // dialog and the type are reset.
                queryType=0;
            }
        });

    }

    /**
     * Builds an AskQuery for the monthly or yearly offer chosen by queryType. It takes the price
     * from that product's details and fills a default question when queryText is empty, then posts
     * it with the purchase's order id.
     */
    public void submitQuery() {
        // Only orders with a Google Play order id are submitted
        if (lastPurchase.getOrderId().startsWith("GPA")) {
            progressDialog.setMessage("Saving your query");
            progressDialog.show();
            AskQuery query = new AskQuery();
            query.setQuery(queryText);
            String price="";
            // Each branch reads a different product's details, so the matching ProductDetails
            // field must already be loaded for the current queryType.
            if(queryType==2) {
                price=nextMonthHoroscopeDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                if(queryText==null || queryText.isEmpty()){
                    queryText="What is my monthly horoscope reading for "+nextMonth+" ?";
                    query.setQuery(queryText);
                }
            }
            else if(queryType==1) {
                price=thisMonthHoroscopeDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                if(queryText==null || queryText.isEmpty()){
                    queryText="What is my monthly horoscope reading for "+currentMonth+" ?";
                    query.setQuery(queryText);
                }
            }
            else if(queryType==4) {
                price=yearlyHoroscopeDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                if(queryText==null || queryText.isEmpty()){
                    queryText="I want to know about myself, my love life, health, wealth, work and personal life in 2023.";
                    query.setQuery(queryText);
                }
            }
            // The price is reduced to digits and dots before parsing, for example "$12.99" becomes
            // "12.99" and then 12.99f; grouping commas are removed, so "1,299.00" parses as
            // 1299.0.
            query.setPaid_amount(Float.parseFloat(price.replaceAll("[^\\.0123456789]","").replaceAll(",","").replaceAll("[^\\d.]", "")));
            query.setPayment_transaction_code(lastPurchase.getOrderId());
            query.setPayment_method("in-app");
            // Every query sent from this screen is marked for a senior astrologer.
            query.setFor_senior_astrologer("yes");

            QueryApi queryApi = new QueryApi(context);
            queryApi.askQuery(query, new SuccessCallback() {
                @Override
                public void onSuccess(Object data) {
                    progressDialog.dismiss();
                    // Clearing the pending flag and queryText here means a later retry or purchase
                    // starts without the old question.
                    session.setPaidQueryPending(false);
                    queryText = null;
                    (session.getQueryCredit()>0 ? new  AlertDialog.Builder(context).setTitle("Query Success")
                            .setMessage("Thank you for your query. Your query has been sent to your dedicated Astrologer Guru. You will be notified once your query is answered.")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    mainActivity.gotoMain();
                                    // Dismissing returns to the main screen, then posts
                                    // showMainHome 30 ms later so it runs after gotoMain has
                                    // returned.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mainActivity.showMainHome();
                                        }
                                    }, 30l);

                                }
                            })
                            : new  AlertDialog.Builder(context).setTitle("Query Success")
                            .setMessage("Thank you for your query. Your query has been sent to your dedicated Astrologer Guru. You will be notified once your query is answered.")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    mainActivity.gotoMain();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mainActivity.showMainHome();
                                        }
                                    }, 30l);

                                }
                            })
                            .setIcon(R.mipmap.ic_launcher))
                            .show();
                    // The stored credit is refreshed only when the response is a QueryDetail;
                    // other response types leave it unchanged.
                    if (data instanceof QueryDetail) {
                        QueryDetail queryDetail = (QueryDetail) data;
                        session.setQueryCredit(queryDetail.getMeta().getQuery_credit());

                    }
                    // Consuming after the server has stored the query frees the product for
                    // another purchase.
                    consumePurchase(lastPurchase);
                }

            }, new ErrorCallback() {
                @Override
                public void onError(Object data) {
                    progressDialog.dismiss();
                    // A BaseError that names the payment transaction code gets the purchase
                    // consumed without showing any dialog; other BaseErrors do nothing beyond
                    // closing the progress dialog.
                    if (data != null && data instanceof BaseError) {
                        if (((BaseError) data).getErrors() != null
                                && ((BaseError) data).getErrors().getPayment_transaction_code() != null) {
                            if(lastPurchase!=null)
                                consumePurchase(lastPurchase);
                        }
                    } else {
                        // Any other failure shows a non-cancelable notice, then closes it and
                        // calls submitQuery again after 2000 ms. This repeats for as long as the
                        // request keeps failing this way.
                        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("Query Failure")
                                .setMessage("We encounter some problem. Will try it again after few moment.")
                                .setIcon(R.mipmap.ic_launcher)
                                .setCancelable(false)
                                .show();
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                submitQuery();
                            }
                        }, 2000);
                    }
                }

            });
        }
    }
    /**
     * Shows a non-cancelable progress dialog and, only if the billing client is ready, asks for
     * details of the four in-app products. The callback closes the dialog and stores each result
     * in its matching field.
     */
    public void loadProductDetails() {
        progressDialog = new ProgressDialog(mainActivity);
        progressDialog.setMessage("Fetching data");
        progressDialog.setCancelable(false);
        progressDialog.show();

        Log.d("TAG", "Starting setup.");

        final ArrayList<String> productList = new ArrayList<>();
        productList.add(thisMonthProductId);
        productList.add(nextMonthProductId);
        productList.add(birthdayPujaProductId);
        productList.add(yearlyProductId);



        if (billingClient.isReady()) { // Check if the BillingClient is ready
            try {
                // The four product entries mirror the four id fields; leaving an id out here would
                // leave its details field null.
                ImmutableList<QueryProductDetailsParams.Product> products = ImmutableList.copyOf(new QueryProductDetailsParams.Product[]{
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(thisMonthProductId)
                                .setProductType("inapp")
                                .build(),
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(nextMonthProductId)
                                .setProductType("inapp")
                                .build(),
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(birthdayPujaProductId)
                                .setProductType("inapp")
                                .build(),
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(yearlyProductId)
                                .setProductType("inapp")
                                .build()
                });

                QueryProductDetailsParams queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                                .setProductList(products)
                                .build();
                billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> skuDetailsList) {
                        // The details callback may run off the main thread, so dismissing the
                        // dialog and assigning the fields is posted to the UI thread.
                        mainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(progressDialog.isShowing()){
                                    progressDialog.dismiss();
                                }
                                // Results are stored only for response code 0 with a non-empty
                                // list; otherwise the detail fields keep their previous values,
                                // which are null on first load.
                                if (skuDetailsList != null && billingResult.getResponseCode() == 0 && !skuDetailsList.isEmpty()) {

                                    // Matching is by product id, so the order of the returned list
                                    // does not matter and any unknown id is ignored.
                                    for (ProductDetails productDetails : skuDetailsList) {
                                        if (productDetails.getProductId().equals(birthdayPujaProductId)) {
                                            birthdayPujaDetails = productDetails;
                                        } else if (productDetails.getProductId().equals(nextMonthProductId)) {
                                            nextMonthHoroscopeDetails = productDetails;
                                        } else if (productDetails.getProductId().equals(thisMonthProductId)) {
                                            thisMonthHoroscopeDetails = productDetails;
                                        }else if (productDetails.getProductId().equals(yearlyProductId)) {
                                            yearlyHoroscopeDetails = productDetails;
                                        }
                                    }

                                }
                            }
                        });

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Error: ",e.getMessage());
            }

        } else {
            Log.e("Error", "Billing Client not ready");
        }
    }


    /**
     * Handles every tappable view in the layout. Purchase buttons set queryType, and queryText
     * where needed, before launching the billing flow, because onPurchasesUpdated relies on these
     * fields to decide what to submit.
     */
    @OnClick({R.id.back, R.id.ask_nxt, R.id.txt_ask, R.id.ask_bday_retification, R.id.tv_bday_readmore,
            R.id.ask_bday_puja, R.id.ask_bday_puja_count, R.id.img_enquiry, R.id.img_enquiry_count,
            R.id.ask_yearly_horoscope})
    public void onButtonClicked(View v) {

        int i = v.getId();
        if (i == R.id.back) {
            mainActivity.onBackPressed();

        } else if (i == R.id.tv_bday_readmore || i == R.id.ask_bday_retification) {
            Intent intent = new Intent(context, BirthTimeRectificationActivity.class);
            startActivity(intent);

        } else if (i == R.id.img_enquiry || i == R.id.img_enquiry_count) {
            mainActivity.openBirthdayPuja();
        } else if (i == R.id.txt_ask) {
            queryType=1;
            // The month name comes from onCreateView, so the view must have been created before
            // this button can build its question.
            queryText="What is my monthly horoscope reading for "+currentMonth+" ?";
            ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = ImmutableList.copyOf(new BillingFlowParams.ProductDetailsParams[]{
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(thisMonthHoroscopeDetails)
                            .build()
            });

            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build();
            billingClient.launchBillingFlow(mainActivity, billingFlowParams);

        } else if (i == R.id.ask_yearly_horoscope) {
            queryType=4;
            queryText=getString(R.string.insight_guru_txt);
            ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = ImmutableList.copyOf(new BillingFlowParams.ProductDetailsParams[]{
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(yearlyHoroscopeDetails)
                            .build()
            });

            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build();
            billingClient.launchBillingFlow(mainActivity, billingFlowParams);

        } else if (i == R.id.ask_nxt) {
            queryType=2;
            queryText="What is my monthly horoscope reading for "+nextMonth+" ?";
            ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = ImmutableList.copyOf(new BillingFlowParams.ProductDetailsParams[]{
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(nextMonthHoroscopeDetails)
                            .build()
            });

            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build();
            billingClient.launchBillingFlow(mainActivity, billingFlowParams);

        } else if (i == R.id.ask_bday_puja || i == R.id.ask_bday_puja_count) {
            // The stored flag blocks a second puja purchase before any billing flow starts.
            if(session.isBirthdayPujaDone()){
                showAlreadyPurchasedDialog();
                return;
            }
            // No question text is set for the puja; handlePurchases builds a puja request instead.
            queryType=3;
            ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = ImmutableList.copyOf(new BillingFlowParams.ProductDetailsParams[]{
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(birthdayPujaDetails)
                            .build()
            });

            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build();
            billingClient.launchBillingFlow(mainActivity, billingFlowParams);
        }

    }


    /**
     * Response code 0 (OK) goes on to submit the request, and code 7 (item already owned) triggers
     * a purchase query that consumes the owned item. Any other code, such as a cancelled purchase,
     * is ignored.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, ArrayList<Purchase> purchases) {
        if (billingResult.getResponseCode() == 0) {
            handlePurchases(purchases);
        } else if (billingResult.getResponseCode() == 7) {
            queryPurchases();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Billing is set up only when the host is MainActivity. If its client does not exist yet,
        // setup is tried once more after 2000 ms on the assumption that it has been created by
        // then. Setup runs here, before onCreateView, so it must not depend on views or the
        // session.
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
            if (mainActivity.getBillingClient() == null)
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initBilling();
                    }
                }, 2000);
            else {
                initBilling();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the views, builds the session and API helpers, and fills the birthday, yearly and
        // monthly texts from the stored profile and today's date.
        View view = inflater.inflate(R.layout.layout_offer, container, false);
        ButterKnife.bind(this, view);
        context = inflater.getContext();
        session = new AppPreferences(context);
        // The puja button starts visible each time the view is created; resetPurchaseState hides
        // it after a successful puja request.
        ask_bday_puja.setVisibility(View.VISIBLE);
        ProfileData profileData = (ProfileData) JsonHelper.fromJson(session.getProfileJson(), ProfileData.class);
        if (profileData != null) {
            // A days value of 0 shows today's birthday text, and 1 to 15 shows the countdown, for
            // example "5 days". Larger values leave both sections as the layout defines them,
            // while -1 hides the countdown and shows the puja section.
            int days = AppUtils.bdayDaysCount(profileData.getDate_time_of_birth());
            if(days!=-1) {
                if (days == 0) {
                    llBDayAdvance.setVisibility(View.VISIBLE);
                    ll_bday_puja.setVisibility(View.GONE);
                    tv_puja_count_title.setText(getString(R.string.bday_today_title));
                    txt_bday_count_puja.setText(getString(R.string.bday_today_txt));
                } else if (days <= 15) {
                    llBDayAdvance.setVisibility(View.VISIBLE);
                    ll_bday_puja.setVisibility(View.GONE);
                    // The advance title is a format string that receives the day count as its
                    // argument.
                    tv_puja_count_title.setText(String.format(getString(R.string.advance_bday_title),days));
                    txt_bday_count_puja.setText(getString(R.string.advance_bday_wish_txt));
                }
            }
            else
            {
                llBDayAdvance.setVisibility(View.GONE);
                ll_bday_puja.setVisibility(View.VISIBLE);
            }
        } else {
            llBDayAdvance.setVisibility(View.GONE);
            ll_bday_puja.setVisibility(View.VISIBLE);
        }
        if(AppUtils.shouldHideYearlyHoroscope()){
            llYearlyHoroscope.setVisibility(View.GONE);
        }else{
            // Calendar.MONTH is zero-based, so January to April (0 to 3) show the current year and
            // later months show next year. For example, March gives the current year and June
            // gives the year after.
            tv_yearly_horoscope_title.setText("Yearly Horoscope Update for "+((Calendar.getInstance().get(Calendar.MONTH)<4)?Calendar.getInstance().get(Calendar.YEAR) : Calendar.getInstance().get(Calendar.YEAR)+1)+" by the Senior Guru ");
            txt_yearly_horoscope.setText("What does the upcoming year have in store for me? Could you provide me an overall outlook for the upcoming year according to my Natal Chart?\n" +
                    "I want to know about myself, my love life, health, wealth, work and personal life in "+((Calendar.getInstance().get(Calendar.MONTH)<4)?Calendar.getInstance().get(Calendar.YEAR) : Calendar.getInstance().get(Calendar.YEAR)+1)+".");
            llYearlyHoroscope.setVisibility(View.VISIBLE);
        }
        // "MMMM" gives the full month name in the device locale.
        currentMonth= (String) DateFormat.format("MMMM", new Date ());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar.add rolls December over to January of the next year, so nextMonth is always the
        // calendar month after the current one.
        calendar.add(Calendar.MONTH, 1);
        Date nextMonthDate = calendar.getTime();
        nextMonth= (String) DateFormat.format("MMMM", nextMonthDate);
        txt_this_mth_horoscope.setText("Monthly Horoscope Reading for "+currentMonth+" by the Senior Guru.");
        txt_nxt_mth_horoscope.setText("Monthly Horoscope Reading for "+nextMonth+" by the Senior Guru.");
        setHasOptionsMenu(true);
        pujaApi=new PujaApi(context);
        // The license key is read from resources here; nothing else in this class uses it.
        licenseKey = getResources().getString(R.string.inapp_license_key);

        return view;

    }


}
