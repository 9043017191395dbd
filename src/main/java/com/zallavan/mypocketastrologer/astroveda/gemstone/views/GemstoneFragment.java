/*
 * Sells a one-time in-app product through Google Play Billing and, once it is paid, files a fixed
 * lucky-gemstone question as a paid query for a senior astrologer. onAttach takes the shared
 * BillingClient from MainActivity, waiting 2000 ms first if none exists yet, and registers this
 * fragment as its purchase listener. Setup then shows a progress dialog, fetches the product
 * details to append the price to tv_price, and looks up purchases already owned. The ask button
 * either launches the billing flow or reuses a purchase held in pendingPurchase. A new purchase
 * arrives through onPurchasesUpdated, and submitGemstoneQuery posts the query, consuming the
 * purchase once the server accepts it. Failures go to QueryFailureHandler, which can resubmit
 * through RetryDismissTask.
 */
package com.zallavan.mypocketastrologer.astroveda.gemstone.views;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroTextViewLight;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroTextViewMedium;
import com.zallavan.mypocketastrologer.astroveda.query.model.AskQuery;
import com.zallavan.mypocketastrologer.astroveda.query.model.QueryDetail;

import com.zallavan.mypocketastrologer.astroveda.callback.SuccessCallback;

import com.zallavan.mypocketastrologer.astroveda.api.QueryApi;

import com.zallavan.mypocketastrologer.astroveda.utils.AppPreferences;
import com.zallavan.mypocketastrologer.astroveda.utils.PurchaseListener;

import java.util.ArrayList;
import java.util.List;

import com.google.common.collect.ImmutableList;

public class GemstoneFragment extends Fragment implements PurchaseListener {

    @BindView(R.id.tvZodiac)
    AstroTextViewMedium tvZodiac;
    @BindView(R.id.tvZodiacDescription)
    AstroTextViewLight tvZodiacDescription;
    @BindView(R.id.imgGemstone)
    ImageView imgGemstone;
    @BindView(R.id.tv_price)
    AstroTextViewLight tv_price;

    MainActivity mainActivity;
    @BindView(R.id.btn_ask)
    Button btnAsk;
    /**
     * A paid, unconsumed purchase of productId found while the query flag is not set; while it is
     * non-null, the ask button submits with it instead of charging again.
     */
    Purchase pendingPurchase;


    private final String appPrefix = "Astro";
    AppPreferences userPrefs;
    /**
     * The single product id used both for the details lookup and for matching owned purchases.
     */
    private String productId = "queryseniorguru";

    @OnClick(R.id.back)
    public void gotoMain() {
        getActivity().onBackPressed();
    }
    /**
     * Shared instance taken from MainActivity in initBillingClient; null until then.
     */
    BillingClient billingClient;
    String licenseKey;

    /**
     * Created in startBillingSetup and reused for the purchase and query steps; startPurchase
     * creates one only if setup never ran.
     */
    ProgressDialog progressDialog;
    /**
     * Inflater context captured in onCreateView; it backs the dialogs and QueryApi here and the
     * alert in QueryFailureHandler.
     */
    Context context;

    /**
     * Latest details from the product lookup; startPurchase and the paid-amount parsing both read
     * it, so they depend on that lookup having completed.
     */
    ProductDetails productDetails;

    /**
     * Scans owned in-app purchases and compares only the first product of each purchase with
     * productId.
     */
    private void queryInAppPurchases() {
        this.billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType("inapp").build(), new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                        if (list != null) {
                            for (Purchase purchase : list) {
                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    if (purchase.getProducts().get(0).equals(productId)) {
                                        // Owned purchase is either kept for the next query or consumed
                                        if (!userPrefs.isQueryFlagSet()) {
                                            pendingPurchase = purchase;
                                        } else {
                                            // With the query flag set, the leftover purchase is
                                            // consumed so the one-time product can be bought
                                            // again.
                                            consumePurchase(purchase);
                                        }

                                    }
                                } else if (purchase.getPurchaseState() == 2 || purchase.getPurchaseState() == 4) {
                                    // Purchases in state 2 or 4 only trigger this toast; nothing
                                    // is stored for them.
                                    Toast.makeText(requireContext(), "Waiting for payment completion.", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Consuming releases the one-time product for another purchase. The result is ignored, so a
     * failed consume leaves the purchase owned and queryInAppPurchases can find it again later.
     */
    final void consumePurchase(Purchase purchase) {
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult responseCode, String purchaseToken) {
                // The consume result is not used
            }
        };

        this.billingClient.consumeAsync(consumeParams, listener);
    }
    @SuppressLint("SetTextI18n")
    private void queryProductDetails() {
        List<String> purchasesList = new ArrayList<>();
        purchasesList.add(this.productId);

        // When the client is not ready, no lookup runs, so productDetails stays null and tv_price
        // keeps its layout text.
        if(this.billingClient.isReady()){


            try {
                ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.copyOf(
                        new QueryProductDetailsParams.Product[]{
                                QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(productId)
                                    .setProductType(BillingClient.ProductType.INAPP)
                                    .build()
                        });


                QueryProductDetailsParams queryParams =  QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

                // The response is handed to runOnUiThread because it touches the progress dialog
                // and tv_price.
                this.billingClient.queryProductDetailsAsync(queryParams, new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {

                        mainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                    progressDialog.dismiss();
                                // Owned purchases are looked up only after the details response,
                                // whatever its response code.
                                queryInAppPurchases();

                                    if (productDetailsList != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                                        if (!productDetailsList.isEmpty()) {

                                            for (ProductDetails productDetails : productDetailsList) {
                                                GemstoneFragment.this.productDetails = productDetails;
                                                String textToReplace = tv_price.getText().toString();
                                                // Appends to the text already shown: for example
                                                // "Price" becomes "Price (₹99.00 )". With one
                                                // product requested this runs once per lookup.
                                                tv_price.setText(textToReplace+" ("+productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice() +" )");

                                            }

                                        }
                                    }
                                }

                            });

                        }

                });
            }catch (Exception e){
                e.printStackTrace();
                Log.e("Error: ", e.getMessage());
            }

        }


    }


    /**
     * Needs mainActivity to be set; registering this fragment routes purchase results from the
     * activity to onPurchasesUpdated.
     */
    private void initBillingClient(){
        this.billingClient = mainActivity.getBillingClient();
        mainActivity.attachBillingListener(this);
        startBillingSetup();
    }

    public GemstoneFragment() {
    }



    @Override
    public void onDetach() {
        super.onDetach();
       // Unregistering keeps the activity from delivering purchase results to a detached fragment.
       mainActivity.attachBillingListener(null);
       mainActivity = null;
    }

    @OnClick(R.id.btn_ask)
    public void askGuru() {
        startPurchase();
    }


    public void submitGemstoneQuery(Purchase purchase) {

            // Only order ids starting with "GPA" lead to a query; any other purchase returns
            // without one.
            if (purchase.getOrderId().startsWith("GPA")) {
                progressDialog.setMessage("Saving your query of lucky gemstone");
                progressDialog.show();
                AskQuery query = new AskQuery();
                query.setQuery("What is my lucky gemstone?");
                // The paid amount is parsed from the displayed price by keeping only digits and
                // dots, for example "₹1,234.50" becomes "1234.50" and then 1234.5.
                query.setPaid_amount(Float.parseFloat(
                        productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice()
                                .replaceAll("[^\\.0123456789]", "")
                                .replaceAll(",", "")
                                .replaceAll("[^\\d.]", "")
                ));
                query.setPayment_transaction_code(purchase.getOrderId());
                query.setPayment_method("in-app");
                query.setFor_senior_astrologer("yes");

                QueryApi queryApi = new QueryApi(context);
                queryApi.askQuery(query, new SuccessCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        progressDialog.dismiss();
                        // Clearing the query flag means a purchase later found owned is kept as
                        // pendingPurchase rather than consumed.
                        userPrefs.setQueryFlag(false);
                        new AlertDialog.Builder(context).setTitle("Query for lucky Gemstone Success")
                                .setMessage(R.string.text_lucky_gemstone_query_success)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        mainActivity.showMainHome();
                                    }
                                }).setIcon(R.mipmap.ic_launcher).show();
                        // Query credit is saved only when the response is a QueryDetail.
                        if (data instanceof QueryDetail) {
                            QueryDetail detail = (QueryDetail) data;
                            userPrefs.setQueryCredit(detail.getMeta().getQuery_credit());
                        }
                        // The purchase is consumed only after the server accepts the query, so a
                        // failed submission leaves it owned for a retry.
                        consumePurchase(purchase);
                    }
                }, new QueryFailureHandler(this, purchase));
            }

    }




    @Override
    public void onPurchasesUpdated(BillingResult billingResult, ArrayList<Purchase> purchaseList) {
        // Only the first purchase in the list is submitted; other response codes are ignored.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK ) {

            submitGemstoneQuery(purchaseList.get(0));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity){
            mainActivity = (MainActivity) context;
            if(mainActivity.getBillingClient() == null){
                // The client is fetched again after 2000 ms instead of now, giving MainActivity
                // time to create it.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initBillingClient();
                    }
                }, 2000);
            }else{
                initBillingClient();
            }
        }
    }

    public void startBillingSetup() {
        // Replaces any earlier dialog; the product details callback dismisses it.
        progressDialog = new ProgressDialog(mainActivity);
        progressDialog.setMessage("Fetching data");
        progressDialog.setCancelable(false);
        progressDialog.show();
            Log.d("TAG", "Starting setup.");
            queryProductDetails();
    }

    public void startPurchase() {
        // progressDialog is normally set by startBillingSetup, and context exists only after
        // onCreateView.
        if(progressDialog == null)
            progressDialog = new ProgressDialog(context);
        // Only the message is set here; submitGemstoneQuery sets its own message before showing
        // the dialog.
        progressDialog.setMessage("Request in process...");

        // With no kept purchase, the Play purchase sheet opens and its result comes back through
        // onPurchasesUpdated.
        if(pendingPurchase == null) {
            ImmutableList<BillingFlowParams.ProductDetailsParams> productList = ImmutableList.copyOf(
                    new BillingFlowParams.ProductDetailsParams[]{
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails)
                                    .build()
                    });

            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productList)
                    .build();
            billingClient.launchBillingFlow(mainActivity, billingFlowParams);

        }else{
            submitGemstoneQuery(pendingPurchase);
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_gemstone, container, false);
        ButterKnife.bind(this, view);
        context = inflater.getContext();

        userPrefs = new AppPreferences(getContext());
        // The zodiac heading is hidden and the description is replaced with the gemstone text, so
        // this layout serves the gemstone screen.
        tvZodiac.setVisibility(View.GONE);
        tvZodiacDescription.setText(getContext().getResources().getString(R.string.gemstone_info));


        setHasOptionsMenu(true);

        licenseKey = getResources().getString(R.string.inapp_license_key);


        return view;
    }
}
