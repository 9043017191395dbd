/*
 * Shows the user's weekly horoscope prediction and sells a one-time in-app tip through the Play
 * Billing client owned by MainActivity. On attach the fragment borrows that client, waiting two
 * seconds first if it is not ready yet. It then registers itself as the purchase listener and
 * queries the tip's price and any owned purchase. onCreateView reads the cached profile and either
 * loads the weekly horoscope directly or refreshes the profile first. A tip click either launches
 * the billing flow or reports an owned purchase to the feedback API and consumes it, using
 * progressDialog, skuDetails and pendingPurchase that the asynchronous callbacks filled in
 * earlier.
 */
package com.zallavan.mypocketastrologer.astroveda.horoscope.views;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zallavan.mypocketastrologer.astroveda.api.model.BaseError;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroButtonMedium;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroTextViewLight;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroTextViewMedium;
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest;
import com.zallavan.mypocketastrologer.astroveda.horoscope.model.GetWeeklyHoroscopeResponse;
import com.zallavan.mypocketastrologer.astroveda.horoscope.model.Horoscope;
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData;

import com.zallavan.mypocketastrologer.astroveda.api.ProfileApi;

import de.hdodenhof.circleimageview.CircleImageView;

import com.zallavan.mypocketastrologer.astroveda.utils.AppPreferences;
import com.zallavan.mypocketastrologer.astroveda.utils.JsonHelper;
import com.zallavan.mypocketastrologer.astroveda.utils.NetworkUtils;
import com.zallavan.mypocketastrologer.astroveda.utils.AppUtils;
import com.zallavan.mypocketastrologer.astroveda.utils.PurchaseListener;

import java.util.ArrayList;
import java.util.List;

import com.google.common.collect.ImmutableList;

import com.zallavan.mypocketastrologer.astroveda.callback.ErrorCallback;
import com.zallavan.mypocketastrologer.astroveda.callback.SuccessCallback;

import com.zallavan.mypocketastrologer.astroveda.api.FeedbackApi;

import com.zallavan.mypocketastrologer.astroveda.api.WeeklyHoroscopeApi;

public class HoroscopeFragment extends Fragment implements PurchaseListener {
    @BindView(R.id.tvZodiac)
    AstroTextViewMedium tvZodiac;
    @BindView(R.id.tvDescription)
    AstroTextViewLight tvDescription;
    @BindView(R.id.imgZodiac)
    CircleImageView imgZodiac;
    @BindView(R.id.btnAsk)
    AstroButtonMedium btnAsk;
    @BindView(R.id.btnTip)
    AstroButtonMedium btnTip;
    /**
     * Donation area; it is made visible only on the paths where a zodiac id is known, and hidden
     * otherwise.
     */
    @BindView(R.id.ll_donate)
    LinearLayout ll_donate;
    /**
     * Profile read from cached JSON or replaced after a refresh; loadWeeklyHoroscope renders
     * nothing unless this is non-null and has a zodiac.
     */
    ProfileData profile;
    /**
     * Preferences store; the prediction is chosen by the zodiac id read from here, not from
     * profile.
     */
    AppPreferences profileStore;
    MainActivity activity;
    /**
     * Shared dialog created by startDataFetch and dismissed by the product-details callback, then
     * reused by startDonation and handlePurchase. loadWeeklyHoroscope uses its own local dialog
     * instead.
     */
    ProgressDialog progressDialog;
    BillingClient billingClient;
    /**
     * The single in-app product id, used both to query product details and to match owned
     * purchases.
     */
    private String productId = "tipguru";
    Context context;
    /**
     * Set by queryPurchases to a PURCHASED purchase whose first product is productId. While it is
     * non-null, a tip click reports this purchase instead of starting a new billing flow.
     */
    Purchase pendingPurchase;
    /**
     * Product details from the last successful query. startDonation needs them to launch the
     * billing flow, and handlePurchase reads the formatted price from them.
     */
    ProductDetails skuDetails;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Billing is wired up only when the host is MainActivity, which owns the shared
        // BillingClient.
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
            if (((MainActivity) context).getBillingClient() == null) {
                // Billing client not available yet; try again after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initBilling();
                    }
                }, 2000);
            } else {
                initBilling();
            }
        }
    }


    /**
     * Unregistering the listener stops purchase updates from reaching this fragment. Once activity
     * is cleared, the callbacks that test activity for null skip their UI work.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        activity.attachBillingListener(null);
        activity = null;
    }

    /**
     * The order matters: billingClient must be stored before startDataFetch, because
     * queryDonationProduct uses it. The listener is attached first so a purchase made later is
     * delivered to onPurchasesUpdated.
     */
    private void initBilling() {
        billingClient = activity.getBillingClient();
        activity.attachBillingListener(HoroscopeFragment.this);
        startDataFetch();
    }


    /**
     * Refreshes the profile from the network and caches it in preferences. Error responses show a
     * message and otherwise leave the screen as it is.
     */
    private void loadProfile() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            ProfileApi profileRepository = new ProfileApi(activity);
            profileRepository.getProfile(new SuccessCallback() {
                @Override
                public void onSuccess(Object object) {
                    if (object instanceof ProfileData) {
                        ProfileData response = (ProfileData) object;
                        // The cached JSON is what onCreateView reads back the next time the view
                        // is created. The stored name is first_name and last_name joined by one
                        // space.
                        profileStore.setQueryCredit(response.getQuery_credit());
                        profileStore.setProfileJson(JsonHelper.toJson(response));
                        profileStore.setActive(response.isActive());
                        profileStore.setUserName(response.getFirst_name() + " " + response.getLast_name());
                        // No zodiac, or a zodiac id of 0, means no sign is set. In that case the
                        // static text and the ask button are shown instead of the donation area,
                        // and the profile field is left unchanged.
                        if (response.getZodiac() != null && response.getZodiac().getId() != 0) {
                            ll_donate.setVisibility(View.VISIBLE);
                            profileStore.setZodiacId(response.getZodiac().getId());
                            // profile is assigned before loadWeeklyHoroscope runs because that
                            // method's success path renders only when profile is non-null and has
                            // a zodiac.
                            profile = response;
                            loadWeeklyHoroscope();
                        } else {
                            // The activity check stops the string lookup from running after the
                            // fragment has detached.
                            if (activity != null)
                                tvDescription.setText(activity.getString(R.string.weekly_horoscope_static_data));

                            btnAsk.setVisibility(View.VISIBLE);
                            ll_donate.setVisibility(View.GONE);

                        }
                    }
                }
            }, new ErrorCallback() {
                @Override
                public void onError(Object error) {
                    if (activity != null)
                        Toast.makeText(activity, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // When offline the method only shows this toast; no retry is scheduled.
            Toast.makeText(activity, "No internet Connection. Please try again..", Toast.LENGTH_SHORT).show();
        }
    }

    private void queryPurchases() {
        // Lists the owned in-app purchases to find one that is paid but not yet consumed, or to
        // tell the user a payment is still in progress.
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                if (list != null) {
                    for (Purchase purchase : list) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            // Only the first product of each purchase is compared, and a later
                            // match overwrites an earlier one, so the last matching purchase in
                            // the list wins.
                            if (purchase.getProducts().get(0).equals(productId)) {
                                pendingPurchase = purchase;
                            }
                        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING
                                || purchase.getPurchaseState() == 4) {
                            // A pending purchase, or one with raw state 4, only produces this
                            // toast; pendingPurchase is left unchanged.
                            Toast.makeText(requireContext(), "Waiting for payment completion.", Toast.LENGTH_LONG).show();
                        }
                    }
                }

            }
        });
    }


    @SuppressLint("SetTextI18n")
    private void queryDonationProduct() {
        List<String> skuList = new ArrayList<>();
        skuList.add(productId);

        // When the client is not ready, no query is sent and the method returns without touching
        // progressDialog.
        if (billingClient.isReady()) {
            try {
                ImmutableList product = ImmutableList.copyOf(
                        new QueryProductDetailsParams.Product[]{
                                QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(productId)
                                        .setProductType("inapp")
                                        .build()});
                QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                        .setProductList(product)
                        .build();

                billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> skuDetailsList) {
                        // The response work is posted to the UI thread because it touches the
                        // dialog and the tip button.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog is dismissed and the purchase scan starts on every
                                // details response, whether or not it succeeded.
                                progressDialog.dismiss();
                                queryPurchases();
                                if (skuDetailsList != null
                                        && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !skuDetailsList.isEmpty()) {
                                    // Each product appends its price to the current button text,
                                    // and skuDetails ends up as the last product. With one product
                                    // priced "$1.00", a label of "Tip" becomes "Tip ($1.00 )".
                                    for (ProductDetails product : skuDetailsList) {
                                        skuDetails = product;
                                        String title = btnTip.getText().toString();


                                        btnTip.setText(title + " ("
                                                + product.getOneTimePurchaseOfferDetails().getFormattedPrice()
                                                + " )");


                                    }
                                }
                            }
                        });

                    }
                });

            } catch (Exception e) {
                // Exceptions raised while building or sending the query are only logged.
                e.printStackTrace();
                Log.e("Error: ", e.getMessage());
            }
        }
    }

    /**
     * Shows the non-cancelable "Fetching data" dialog that queryDonationProduct's callback later
     * dismisses, then starts that query.
     */
    public void startDataFetch() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Fetching data");
        progressDialog.setCancelable(false);
        progressDialog.show();

        Log.d("TAG", "Starting setup.");
        queryDonationProduct();
    }

    public void loadWeeklyHoroscope() {
        // A local dialog keeps this fetch from interfering with the shared progressDialog used by
        // the billing steps.
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Getting weekly horoscope");
        progressDialog.setCancelable(false);
        progressDialog.show();
        WeeklyHoroscopeApi weeklyHoroscopeApi = new WeeklyHoroscopeApi(getContext());
        weeklyHoroscopeApi.fetchWeeklyHoroscope(new SuccessCallback() {
            @Override
            public void onSuccess(Object object) {
                progressDialog.dismiss();
                // The cast assumes the success object of this API is always a
                // GetWeeklyHoroscopeResponse.
                GetWeeklyHoroscopeResponse getWeeklyHoroscopeResponse = (GetWeeklyHoroscopeResponse) object;
                if (profile != null && profile.getZodiac() != null) {
                    ll_donate.setVisibility(View.VISIBLE);
                    // The stored id from 1 to 12 selects the entry with the matching JsonProperty
                    // key in WeeklyHoroscope. For example, id 5 reads key "5" through getLeo.
                    switch (profileStore.getZodiacId()) {
                        case 1:
                            tvDescription.setText(getWeeklyHoroscopeResponse.getData().getHoroscope().getAries().getPrediction());
                            break;
                        case 2:
                            tvDescription.setText(getWeeklyHoroscopeResponse.getData().getHoroscope().getTaurus().getPrediction());
                            break;
                        case 3:
                            tvDescription.setText(getWeeklyHoroscopeResponse.getData().getHoroscope().getGemini().getPrediction());
                            break;
                        case 4:
                            tvDescription.setText(getWeeklyHoroscopeResponse.getData().getHoroscope().getCancer().getPrediction());
                            break;
                        case 5:
                            tvDescription.setText(getWeeklyHoroscopeResponse.getData().getHoroscope().getLeo().getPrediction());
                            break;
                        case 6:
                            tvDescription.setText(getWeeklyHoroscopeResponse.getData().getHoroscope().getVirgo().getPrediction());
                            break;
                        case 7:
                            tvDescription.setText(getWeeklyHoroscopeResponse.getData().getHoroscope().getLibra().getPrediction());
                            break;
                        case 8:
                            tvDescription.setText(getWeeklyHoroscopeResponse.getData().getHoroscope().getScorpio().getPrediction());
                            break;
                        case 9:
                            tvDescription.setText(getWeeklyHoroscopeResponse.getData().getHoroscope().getSagittarius().getPrediction());
                            break;
                        case 10:
                            tvDescription.setText(getWeeklyHoroscopeResponse.getData().getHoroscope().getCapricorn().getPrediction());
                            break;
                        case 11:
                            tvDescription.setText(getWeeklyHoroscopeResponse.getData().getHoroscope().getAquarius().getPrediction());
                            break;
                        case 12:
                            tvDescription.setText(getWeeklyHoroscopeResponse.getData().getHoroscope().getPisces().getPrediction());
                            break;

                        // Any other id hides the donation area and shows the ask button, leaving
                        // the description text unchanged.
                        default:
                            btnAsk.setVisibility(View.VISIBLE);
                            ll_donate.setVisibility(View.GONE);
                            break;
                    }
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(Object object) {
                // On error the dialog is only dismissed; the description keeps whatever text it
                // had.
                progressDialog.dismiss();

            }
        });
    }

    /**
     * Shares the description currently on screen, followed by a store link on a new line.
     */
    @OnClick(R.id.share)
    public void share() {
        AppUtils.shareText(getContext(), "Weekly horoscope", tvDescription.getText().toString() + "\n Get the app: https://play.google.com/store/apps/details?id=com.example.horoscope");
    }

    public void handlePurchase(Purchase purchase) {
        // Only order ids that start with "GPA" are processed; any other purchase is ignored here
        // and is not consumed.
        if (purchase.getOrderId().startsWith("GPA")) {
            progressDialog.setMessage("Saving your info for donation");
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.show();
            FeedbackRequest feedbackRequest = new FeedbackRequest();
            feedbackRequest.setFeedback(String.format("I have made a donation of (%s) and the transaction ID is %s", skuDetails.getOneTimePurchaseOfferDetails().getFormattedPrice(), purchase.getOrderId()));
            FeedbackApi feedbackApi = new FeedbackApi(getContext());
            feedbackApi.sendFeedback(feedbackRequest, new SuccessCallback() {
                @Override
                public void onSuccess(Object object) {
                    progressDialog.dismiss();
                    // Consumption waits until the report succeeds, so if reporting fails the
                    // purchase stays owned and queryPurchases can find it again.
                    consumePurchase(purchase);
                }
            }, new ErrorCallback() {
                @Override
                public void onError(Object object) {
                    progressDialog.dismiss();
                    Toast.makeText(getContext(), "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                    // On an error, the purchase is still consumed when the BaseError carries a
                    // payment_transaction_code entry. Any other error leaves the purchase
                    // unconsumed.
                    if (object != null && object instanceof BaseError) {
                        if (((BaseError) object).getErrors() != null
                                && ((BaseError) object).getErrors().getPayment_transaction_code() != null) {
                            if (purchase != null) {
                                consumePurchase(purchase);
                            }
                        }
                    }
                }
            });
        }
    }

    public void startDonation() {
        // The dialog is created here only when startDataFetch has not already created one.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setMessage("Request in process...");
        // With no owned purchase, the billing flow is launched for skuDetails and its result comes
        // back through onPurchasesUpdated. Otherwise the owned purchase is reported straight away.
        if (pendingPurchase == null) {
            ImmutableList productList = ImmutableList.copyOf(
                    new BillingFlowParams.ProductDetailsParams[]{BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(skuDetails)
                            .build()});
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productList)
                    .build();
            billingClient.launchBillingFlow(activity, billingFlowParams);
        } else
            handlePurchase(pendingPurchase);
    }

    /**
     * Consuming the purchase lets the same one-time product be bought again. The listener is
     * empty, so the result of the consume call is ignored.
     */
    private void consumePurchase(Purchase purchase) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult responseCode, String outToken) {
            }
        });
    }

    @OnClick(R.id.btnTip)
    public void donateToGurubtn() {
        startDonation();
    }

    @OnClick(R.id.btnAsk)
    public void gotoAskQuery() {
        activity.showHomeScreen();
    }

    /**
     * Binds the views, then chooses the first load from the cached profile. The donation area and
     * the zodiac label start hidden.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_horoscope, container, false);
        ButterKnife.bind(this, view);

        profileStore = new AppPreferences(getContext());
        profile = (ProfileData) JsonHelper.fromJson(profileStore.getProfileJson(), ProfileData.class);
        ll_donate.setVisibility(View.GONE);
        tvZodiac.setVisibility(View.GONE);
        // A missing profile, a missing zodiac or a zodiac id of 0 triggers a network refresh.
        // Otherwise the weekly horoscope loads directly with the id already stored in preferences.
        if (profile == null || profile.getZodiac() == null || profile.getZodiac().getId() == 0) {
            loadProfile();
        } else {
            btnAsk.setVisibility(View.GONE);
            ll_donate.setVisibility(View.VISIBLE);
            loadWeeklyHoroscope();
        }
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Delegates to the host activity's back handling.
     */
    @OnClick(R.id.back)
    public void gotoMain() {
        getActivity().onBackPressed();
    }

    /**
     * Opens a fixed external link in whatever app handles ACTION_VIEW.
     */
    @OnClick(R.id.img_ads)
    public void gotoAstroPod() {
        Uri uri = Uri.parse("http://app-site.example/playurl/astropod");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Only OK results are handled, and only the first purchase in the list is passed on to
     * handlePurchase.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, ArrayList<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            handlePurchase(purchases.get(0));
        }
    }
}
