/*
 * Collects details about the user or another person for a birth time rectification request,
 * charges for it as a one-time in-app product, and sends those details as a paid query. onResume
 * binds BillingClientService. Once it connects, the binder supplies the shared BillingClient,
 * registers this activity to receive purchase results, and queries the "birth_time_rectify"
 * product so its price can be appended to the heading. Tapping ask validates the visible form and
 * launches the billing flow, and onPurchasesUpdated passes a completed purchase to QuerySubmitter,
 * which reads the form back through buildQueryText. Both answer sets are saved as a JSON draft on
 * every pause and restored on every resume.
 */
package com.zallavan.mypocketastrologer.astroveda.offers;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zallavan.mypocketastrologer.astroveda.model.BirthTimeRectificationData;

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
import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.utils.BillingClientService;

import com.zallavan.mypocketastrologer.astroveda.utils.AppPreferences;
import com.zallavan.mypocketastrologer.astroveda.utils.JsonHelper;
import com.zallavan.mypocketastrologer.astroveda.utils.NetworkUtils;
import com.zallavan.mypocketastrologer.astroveda.utils.PurchaseListener;

import java.util.ArrayList;
import java.util.List;

import com.google.common.collect.ImmutableList;

/**
 * Receives purchase results through PurchaseListener once onServiceConnected has registered it
 * with the bound service; results from earlier are not delivered here.
 */
public class BirthTimeRectificationActivity extends AppCompatActivity implements PurchaseListener {

    /**
     * Taken from the bound service in onServiceConnected, so it is null until the first
     * connection, and the ask and purchase paths depend on that having happened.
     */
    BillingClient billingClient;
    /**
     * Created lazily in onResume; onPause and the success and failure callbacks read it through
     * this field, relying on onResume having run first.
     */
    AppPreferences store;
    /**
     * Set only by the product details response when the id matches "birth_time_rectify", so it
     * stays null until that response arrives; the tab handlers check it before appending the
     * price.
     */
    ProductDetails productDetails;
    /**
     * Shared between the product fetch and the query upload; the query callbacks dismiss whatever
     * instance is held here when they finish.
     */
    ProgressDialog progressDialog;
    /**
     * Non-null only while bound; onDestroy uses it to decide whether there is a connection to
     * unbind.
     */
    BillingClientService billingService;


    /**
     * Heading for the selected tab; once the product has loaded, the formatted price is appended
     * to it in brackets.
     */
    @BindView(R.id.tv_detail)
    TextView tv_detail;
    @BindView(R.id.tv_me)
    TextView tvMy;

    /**
     * Answers about the user; these are validated and sent only while the "me" tab is shown, but
     * they are always saved in the draft.
     */
    @BindView(R.id.edt_tentative)
    EditText edt_tentative;
    @BindView(R.id.edt_parents)
    EditText edt_parents;
    @BindView(R.id.edt_hobbies)
    EditText edt_hobbies;
    @BindView(R.id.edt_events)
    EditText edt_events;
    @BindView(R.id.edt_career)
    EditText edt_career;
    @BindView(R.id.edt_relationship)
    EditText edt_relationship;
    @BindView(R.id.edt_attributes)
    EditText edt_attributes;
    @BindView(R.id.edt_birth_marks)
    EditText edt_birth_marks;


    /**
     * Answers about the other person, validated and sent only while the "others" tab is shown;
     * they are saved in the draft alongside the user's answers.
     */
    @BindView(R.id.edt_their_tentative)
    EditText edt_their_tentative;
    @BindView(R.id.edt_their_parents)
    EditText edt_their_parents;
    @BindView(R.id.edt_their_hobbies)
    EditText edt_their_hobbies;
    @BindView(R.id.edt_their_events)
    EditText edt_their_events;
    @BindView(R.id.edt_their_career)
    EditText edt_their_career;
    @BindView(R.id.edt_their_relationship)
    EditText edt_their_relationship;
    @BindView(R.id.edt_their_attributes)
    EditText edt_their_attributes;
    @BindView(R.id.edt_their_birth_marks)
    EditText edt_their_birth_marks;


    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * The selection state of llOthers decides which set buildQueryText reads, while validateFields
     * checks llMyInfo visibility; every toggle sets both together, which keeps them in step.
     */
    @BindView(R.id.llmy)
    LinearLayout llMy;
    @BindView(R.id.llothers)
    LinearLayout llOthers;
    @BindView(R.id.tv_others)
    TextView tvOthers;
    @BindView(R.id.ll_my_info)
    LinearLayout llMyInfo;
    @BindView(R.id.ll_others_info)
    LinearLayout llOthersInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthtime_rectification_layout);
        // Binding must come before any annotated view is touched, because those fields are null
        // until ButterKnife fills them.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        llMy.setSelected(true);
        llOthers.setSelected(false);
        tvOthers.setSelected(false);
        tvMy.setSelected(true);
        llMyInfo.setVisibility(View.VISIBLE);
        llOthersInfo.setVisibility(View.GONE);
        // The price is not known yet, so the heading starts without it; the product details
        // response appends it later.
        String message = "Could you do a birth time rectification for me?";
        tv_detail.setText(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only while a connection is recorded, since onServiceDisconnected clears
        // billingService.
        if (billingService != null) {
            unbindService(serviceConnection);
        }
    }

    @OnClick({R.id.llmy, R.id.llothers, R.id.txt_ask, R.id.back})
    public void onToggle(View view) {
        // Handles back, the two tab toggles and the ask button; the tab cases rebuild the heading
        // from scratch, so the price is never appended twice when switching.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.llmy:
                llMy.setSelected(true);
                llOthers.setSelected(false);
                tvOthers.setSelected(false);
                tvMy.setSelected(true);
                llMyInfo.setVisibility(View.VISIBLE);
                llOthersInfo.setVisibility(View.GONE);
                String message = "Could you do a birth time rectification for me?";
                // The price is added only after the product details have loaded; before that, the
                // heading shows no price and the fetch response appends it to whichever heading is
                // shown at that moment.
                if (productDetails != null) {
                    message += " (" + productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice() + ")";
                }
                tv_detail.setText(message);
                break;
            case R.id.llothers:
                llMy.setSelected(false);
                llOthers.setSelected(true);
                tvOthers.setSelected(true);
                tvMy.setSelected(false);
                llMyInfo.setVisibility(View.GONE);
                llOthersInfo.setVisibility(View.VISIBLE);
                message = "Could you do a birth time rectification for them?";
                if (productDetails != null) {
                    message += " (" + productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice() + ")";
                }
                tv_detail.setText(message);
                break;

            // Checks in this order: network, then the fields of the visible tab, then launches the
            // billing flow. The purchase outcome arrives later in onPurchasesUpdated through the
            // service listener, not as a return value here.
            case R.id.txt_ask:
                if (NetworkUtils.isNetworkAvailable(BirthTimeRectificationActivity.this)) {
                    if (validateFields()) {
                        // Wraps the single loaded product in a one-element list, because the flow
                        // parameters take a list even for a single one-time product.
                        ImmutableList<BillingFlowParams.ProductDetailsParams> productList = ImmutableList.copyOf(
                                new BillingFlowParams.ProductDetailsParams[]{
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                                .setProductDetails(productDetails)
                                                .build(),
                                });

                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productList).build();

                        billingClient.launchBillingFlow(this, billingFlowParams);
                    }
                } else {
                    Toast.makeText(BirthTimeRectificationActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast holds only for a binder returned by BillingClientService; the client and
            // listener must be set before fetchProductDetails, which reads billingClient.
            BillingClientService.LocalBinder binder = (BillingClientService.LocalBinder) service;
            billingService = binder.getService();
            billingClient = billingService.getBillingClient();
            billingService.setListener(BirthTimeRectificationActivity.this);
            // Runs on each connection callback, so each new connection fetches the product again
            // and shows the progress dialog.
            fetchProductDetails();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Clears only the service reference; billingClient keeps its last value.
            billingService = null;
        }
    };

    /**
     * Saves all sixteen fields, whichever tab is shown, as one JSON draft. This also runs after a
     * successful send, when clearAllFields has emptied the fields, so the saved draft then holds
     * empty strings.
     */
    @Override
    public void onPause() {
        super.onPause();
        BirthTimeRectificationData answers = new BirthTimeRectificationData();
        answers.setBirthMark(edt_birth_marks.getText().toString());
        answers.setAttributes(edt_attributes.getText().toString());
        answers.setCareer(edt_career.getText().toString());
        answers.setEvents(edt_events.getText().toString());
        answers.setHobbies(edt_hobbies.getText().toString());
        answers.setParents(edt_parents.getText().toString());
        answers.setTentative(edt_tentative.getText().toString());
        answers.setRelative(edt_relationship.getText().toString());
        answers.setTheirBirthMark(edt_their_birth_marks.getText().toString());
        answers.setTheirAttributes(edt_their_attributes.getText().toString());
        answers.setTheirCareer(edt_their_career.getText().toString());
        answers.setTheirEvents(edt_their_events.getText().toString());
        answers.setTheirHobbies(edt_their_hobbies.getText().toString());
        answers.setTheirParents(edt_their_parents.getText().toString());
        answers.setTheirTentative(edt_their_tentative.getText().toString());
        answers.setTheirRelative(edt_their_relationship.getText().toString());
        store.setBirthTimeDraft(JsonHelper.toJson(answers));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // BIND_AUTO_CREATE starts the service if it is not already running; the binding is
        // requested on every resume.
        Intent intent = new Intent(this, BillingClientService.class);
        BirthTimeRectificationActivity.this.bindService(intent, serviceConnection,
                BIND_AUTO_CREATE);

        if (store == null) store = new AppPreferences(BirthTimeRectificationActivity.this);
        // A missing draft, or JSON that parses to null, leaves the fields unchanged; otherwise
        // every field is overwritten with the saved text.
        if (store.getBirthTimeDraft() != null) {
            BirthTimeRectificationData answers = (BirthTimeRectificationData) JsonHelper.fromJson(store.getBirthTimeDraft(), BirthTimeRectificationData.class);
            if (answers != null) {
                edt_their_relationship.setText(answers.getTheirRelative());
                edt_their_parents.setText(answers.getTheirParents());
                edt_their_hobbies.setText(answers.getTheirHobbies());
                edt_their_events.setText(answers.getTheirEvents());
                edt_their_tentative.setText(answers.getTheirTentative());
                edt_their_career.setText(answers.getTheirCareer());
                edt_their_attributes.setText(answers.getTheirAttributes());
                edt_their_birth_marks.setText(answers.getTheirBirthMark());

                edt_relationship.setText(answers.getRelative());
                edt_tentative.setText(answers.getTentative());
                edt_parents.setText(answers.getParents());
                edt_hobbies.setText(answers.getHobbies());
                edt_events.setText(answers.getEvents());
                edt_career.setText(answers.getCareer());
                edt_attributes.setText(answers.getAttributes());
                edt_birth_marks.setText(answers.getBirthMark());
            }
        }
    }

    /**
     * Empties both answer sets; the success callback runs this after clearing the stored draft.
     */
    final void clearAllFields() {
        edt_their_relationship.setText("");
        edt_their_parents.setText("");
        edt_their_hobbies.setText("");
        edt_their_events.setText("");
        edt_their_tentative.setText("");
        edt_their_career.setText("");
        edt_their_attributes.setText("");
        edt_their_birth_marks.setText("");

        edt_relationship.setText("");
        edt_tentative.setText("");
        edt_parents.setText("");
        edt_hobbies.setText("");
        edt_events.setText("");
        edt_career.setText("");
        edt_attributes.setText("");
        edt_birth_marks.setText("");
    }

    /***
     * @param purchase the purchase to consume
     */
    final void consumePurchase(final Purchase purchase) {
        // Consuming the purchase token makes the one-time product purchasable again. The consume
        // response is not inspected, so callers get no signal of whether it succeeded.
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String outToken) {

            }
        };
        billingClient.consumeAsync(params, listener);
    }

    /**
     * Reads the "their" fields when the others tab is selected, otherwise the user's own, and
     * numbers them 1 to 8 in a fixed order that differs from the validation order. For example, a
     * tentative time "10:30" becomes the line "1. 10:30" right after the intro sentence, followed
     * by attributes, birth marks and the rest.
     */
    final String buildQueryText() {
        StringBuilder builder;
        if (llOthers.isSelected()) {
            builder = new StringBuilder();
            builder.append("Would you rectify the birth time for them? Here are some of their information.\n")
                    .append("1. ").append(edt_their_tentative.getText().toString())
                    .append("\n").append("2. ").append(edt_their_attributes.getText().toString())
                    .append("\n").append("3. ").append(edt_their_birth_marks.getText().toString())
                    .append("\n").append("4. ").append(edt_their_events.getText().toString())
                    .append("\n").append("5. ").append(edt_their_parents.getText().toString())
                    .append("\n").append("6. ").append(edt_their_relationship.getText().toString())
                    .append("\n").append("7. ").append(edt_their_career.getText().toString())
                    .append("\n").append("8. ").append(edt_their_hobbies.getText().toString());
        } else {
            builder = new StringBuilder();
            builder.append("Would you rectify the birth time for me? Here are some of my information.\n")
                    .append("1. ").append(edt_tentative.getText().toString())
                    .append("\n").append("2. ").append(edt_attributes.getText().toString())
                    .append("\n").append("3. ").append(edt_birth_marks.getText().toString())
                    .append("\n").append("4. ").append(edt_events.getText().toString())
                    .append("\n").append("5. ").append(edt_parents.getText().toString())
                    .append("\n").append("6. ").append(edt_relationship.getText().toString())
                    .append("\n").append("7. ").append(edt_career.getText().toString())
                    .append("\n").append("8. ").append(edt_hobbies.getText().toString());
        }
        return builder.toString();
    }

    /**
     * Checks the visible group's eight fields in a fixed order and stops at the first empty one,
     * so at most one error is shown per tap. Text made only of spaces counts as filled, because
     * the check is isEmpty without trimming.
     */
    private boolean validateFields() {
        EditText errorEditText = null;
        if (llMyInfo.getVisibility() == View.VISIBLE) {
            if (edt_tentative.getText().toString().isEmpty()) {
                edt_tentative.setError("Please fill this info");
                errorEditText = edt_tentative;
            } else if (edt_hobbies.getText().toString().isEmpty()) {
                edt_hobbies.setError("Please fill this info");
                errorEditText = edt_hobbies;
            } else if (edt_career.getText().toString().isEmpty()) {
                edt_career.setError("Please fill this info");
                errorEditText = edt_career;
            } else if (edt_relationship.getText().toString().isEmpty()) {
                edt_relationship.setError("Please fill this info");
                errorEditText = edt_relationship;
            } else if (edt_birth_marks.getText().toString().isEmpty()) {
                edt_birth_marks.setError("Please fill this info");
                errorEditText = edt_birth_marks;
            } else if (edt_events.getText().toString().isEmpty()) {
                edt_events.setError("Please fill this info");
                errorEditText = edt_events;
            } else if (edt_attributes.getText().toString().isEmpty()) {
                edt_attributes.setError("Please fill this info");
                errorEditText = edt_attributes;
            } else if (edt_parents.getText().toString().isEmpty()) {
                edt_parents.setError("Please fill this info");
                errorEditText = edt_parents;
            }
        } else {
            if (edt_their_tentative.getText().toString().isEmpty()) {
                edt_their_tentative.setError("Please fill this info");
                errorEditText = edt_their_tentative;
            } else if (edt_their_hobbies.getText().toString().isEmpty()) {
                edt_their_hobbies.setError("Please fill this info");
                errorEditText = edt_their_hobbies;
            } else if (edt_their_career.getText().toString().isEmpty()) {
                edt_their_career.setError("Please fill this info");
                errorEditText = edt_their_career;
            } else if (edt_their_relationship.getText().toString().isEmpty()) {
                edt_their_relationship.setError("Please fill this info");
                errorEditText = edt_their_relationship;
            } else if (edt_their_birth_marks.getText().toString().isEmpty()) {
                edt_their_birth_marks.setError("Please fill this info");
                errorEditText = edt_their_birth_marks;
            } else if (edt_their_events.getText().toString().isEmpty()) {
                edt_their_events.setError("Please fill this info");
                errorEditText = edt_their_events;
            } else if (edt_their_attributes.getText().toString().isEmpty()) {
                edt_their_attributes.setError("Please fill this info");
                errorEditText = edt_their_attributes;
            } else if (edt_their_parents.getText().toString().isEmpty()) {
                edt_their_parents.setError("Please fill this info");
                errorEditText = edt_their_parents;
            }
        }
        // Focusing the flagged field moves the user to it; the billing flow is launched only when
        // this method returns true.
        if (errorEditText != null) {
            errorEditText.requestFocus();
            return false;
        }
        return true;
    }

    /***
     * @param purchase the completed purchase
     * @param detail   product detail
     */
    public void submitQuery(final Purchase purchase, final ProductDetails detail) {
        // QuerySubmitter touches views and dialogs, so it is posted to the UI thread whichever
        // thread calls this; the failure retry also comes back through here with the same
        // purchase.
        runOnUiThread(new QuerySubmitter(this, purchase, detail));
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult,
                                   ArrayList<Purchase> purchases) {
        // For each purchase, only its first product id is compared with the loaded product. This
        // relies on productDetails being set, as it is whenever the flow was launched from the ask
        // button.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                String productId = purchase.getProducts().get(0);
                if (productId.equals(productDetails.getProductId()) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    submitQuery(purchase, productDetails);
                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING || purchase.getPurchaseState() == 4) {
                    Toast.makeText(this, "Waiting for payment completion.", Toast.LENGTH_LONG).show();
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // The user cancelled the purchase flow; nothing to do.

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // The item is already owned: look up the existing purchase.
            billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build(),
                    new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                            if (list != null) {
                                for (Purchase purchase : list) {
                                    String productId = purchase.getProducts().get(0);
                                    if (productId.equals(productDetails.getProductId())) {
                                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                            // For an owned purchase of this product, the stored
                                            // pending flag decides what happens. If a paid query
                                            // is still waiting, it is sent now; otherwise the
                                            // purchase is consumed so the product can be bought
                                            // again. The success callback clears this flag.
                                            if (store.isPaidQueryPending()) {
                                                submitQuery(purchase, productDetails);
                                            } else {
                                                consumePurchase(purchase);
                                            }
                                        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING || purchase.getPurchaseState() == 4) {
                                            String emptyWaitMessage = "Waiting for payment completion.";
                                            Toast.makeText(BirthTimeRectificationActivity.this, emptyWaitMessage, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            }
                        }
                    });
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ERROR) {
            // An ERROR response is reported as a declined card; any response code not matched
            // above gives no feedback.
            Toast.makeText(BirthTimeRectificationActivity.this, "Card declined", Toast.LENGTH_SHORT).show();
        }
    }

    /***
     * fetch product details for birth time rectification.
     */
    public void fetchProductDetails() {
        // The progress dialog cannot be cancelled, so each path below dismisses it: the response,
        // an exception while building the request, and a client that is not ready.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching data");
        progressDialog.setCancelable(false);
        progressDialog.show();
        Log.d("TAG", "Starting setup.");
        ArrayList<String> skuList = new ArrayList<>();
        skuList.add("birth_time_rectify");
        // When the client is not ready, nothing is queried and productDetails stays null, so the
        // heading keeps no price.
        if (billingClient.isReady()) {
            try {
                ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.copyOf(
                        new QueryProductDetailsParams.Product[]{
                                QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId("birth_time_rectify")
                                        .setProductType(BillingClient.ProductType.INAPP)
                                        .build(),
                        });

                QueryProductDetailsParams queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                                .setProductList(productList)
                                .build();

                ProductDetailsResponseListener queryProductDetailsResponseListener = new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                        // The response is moved to the UI thread before it touches the dialog and
                        // the heading.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                if (list != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                                        && !list.isEmpty()) {
                                    for (ProductDetails detail : list) {
                                        if (detail.getProductId().equals("birth_time_rectify")) {
                                            productDetails = detail;
                                            // Appends to the current heading text, so "Could you
                                            // do a birth time rectification for me?" with a price
                                            // of $4.99 becomes "Could you do a birth time
                                            // rectification for me? ($4.99)".
                                            String message = tv_detail.getText().toString();
                                            message += " (" + productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice() + ")";
                                            tv_detail.setText(message);
                                        }
                                    }
                                }
                            }
                        });
                    }
                };

                billingClient.queryProductDetailsAsync(queryProductDetailsParams, queryProductDetailsResponseListener);

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Error: ", e.getMessage());
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } else {
            Log.e("Error", "Billing Client not ready");
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

}
