/*
 * Sells two one-time in-app products, the user's own birthday puja and a puja for a beloved
 * person, and reports each payment to the puja backend through PujaApi. On every resume the screen
 * binds BillingClientService; once it connects, the service's BillingClient is taken, this
 * activity is registered as the purchase listener, owned purchases are replayed and product
 * details are fetched to price the buttons. A click sets pendingRequest and launches a billing
 * flow, and onPurchasesUpdated uses that field (251 birthday, 250 beloved) to route the first
 * returned purchase to submitBirthdayPuja or submitBelovedPuja. Those send the order ID to the
 * backend, record the outcome in AppPreferences (a birthday-done flag and a JSON list of beloved
 * pujas), and only then consume the purchase so the product can be bought again. The binding is
 * released in onPause, so every billing call relies on a connection made since the last resume.
 */
package com.zallavan.mypocketastrologer.astroveda.pooja.views;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.pooja.adapters.BelovedUserPujaAdapter;
import com.zallavan.mypocketastrologer.astroveda.pooja.model.BelovedPujaDetail;
import com.zallavan.mypocketastrologer.astroveda.pooja.model.DoBelovedBirthdayPuja;
import com.zallavan.mypocketastrologer.astroveda.pooja.model.DoBelovedBirthdayPujaResponse;
import com.zallavan.mypocketastrologer.astroveda.pooja.model.DoBirthdayPujaRequest;
import com.zallavan.mypocketastrologer.astroveda.pooja.model.GetBirthdayPujaDetailRequest;
import com.zallavan.mypocketastrologer.astroveda.pooja.model.GetPujaDetailResponseData;
import com.zallavan.mypocketastrologer.astroveda.pooja.model.PendingBirthdayPujaModel;
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData;
import com.zallavan.mypocketastrologer.astroveda.utils.BillingClientService;

import com.zallavan.mypocketastrologer.astroveda.utils.AppPreferences;
import com.zallavan.mypocketastrologer.astroveda.utils.JsonHelper;
import com.zallavan.mypocketastrologer.astroveda.utils.NetworkUtils;
import com.zallavan.mypocketastrologer.astroveda.utils.PurchaseListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.google.common.collect.ImmutableList;

import com.zallavan.mypocketastrologer.astroveda.callback.ErrorCallback;
import com.zallavan.mypocketastrologer.astroveda.callback.SuccessCallback;

/**
 * Implements PurchaseListener so the bound BillingClientService can hand purchase results back to
 * onPurchasesUpdated.
 */
public class BirthdayPujaActivity extends AppCompatActivity implements PurchaseListener {

    @BindView(R.id.btnDoBirthdayPuja)
    Button btnDoBirthdayPuja;
    @BindView(R.id.btnDoBelovedBirthdayPuja)
    Button btnDoBelovedBirthdayPuja;
    @BindView(R.id.tvBelovedBirthdayInfo)
    TextView tvBelovedBirthdayInfo;
    /**
     * Not built here: taken from the bound service in onServiceConnected, so it is null until the
     * first connection.
     */
    BillingClient billingClient;
    // Current puja api
    PujaApi api;
    // License key
    String licenseKey;
    private final String appName = "Astro";
    /**
     * Product IDs used both to build the product-details query and to match owned purchases by
     * their first product ID.
     */
    private String birthdaySku = "astroveda001";
    private String belovedSku = "astroveda102";
    /**
     * Holds the beloved request while its backend call is in flight; cleared on a successful
     * response.
     */
    private DoBelovedBirthdayPuja pendingBelovedPuja;
    // Preferences
    AppPreferences preferences;
    ProfileData profile;
    Purchase currentPurchase;
    /**
     * Built by the submit button of the beloved info dialog; onPurchasesUpdated adds the order ID
     * to it in the 250 case, so it must exist before that purchase result arrives.
     */
    DoBelovedBirthdayPuja belovedPujaRequest;
    /**
     * Set either from an already-owned beloved purchase found by queryOwnedPurchases or from a
     * finished billing flow; cleared by onBelovedPujaPaid.
     */
    Purchase belovedPurchase;
    Purchase birthdayPurchase;
    /**
     * Several methods replace this with a new ProgressDialog, so dismiss calls always act on
     * whichever instance was created last.
     */
    ProgressDialog progressDialog;
    /**
     * Routes purchase results: 0 means nothing in progress, 251 a birthday flow, 250 a beloved
     * flow; 100 and 101 are set on click and only 250 and 251 are acted on by onPurchasesUpdated.
     */
    int pendingRequest;
    DoBirthdayPujaRequest birthdayPujaRequest;
    /**
     * Filled by queryProductDetails; the launch methods hand these to BillingFlowParams, so a flow
     * needs them loaded first.
     */
    ProductDetails belovedProductDetails;
    ProductDetails birthdayProductDetails;
    /**
     * Non-null only while bound; onPause and onDestroy use it to decide whether unbindService is
     * still needed.
     */
    BillingClientService billingService;

    /**
     * Completes the binding started in onResume; runs again after every resume because onPause
     * unbinds.
     */
    ServiceConnection billingConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // We've bound to BillingClientService, cast the IBinder and get the service instance
            BillingClientService.LocalBinder binder = (BillingClientService.LocalBinder) service;
            billingService = binder.getService();
            // billingClient has to be assigned here before either query below, since both call
            // methods on it.
            billingClient = billingService.getBillingClient();
            // Registering the listener before any flow can start means results from
            // launchBillingFlow reach onPurchasesUpdated.
            billingService.setListener(BirthdayPujaActivity.this);
            // Replays owned purchases first, so an unfinished birthday payment is resubmitted
            // before the user can buy again.
            queryOwnedPurchases();
            loadBillingData();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            api = null;
        }
    };

    /**
     * Asks the billing client for every owned one-time purchase and finishes any left from an
     * earlier session; only the first product ID of each purchase is compared against the two
     * SKUs.
     */
    private void queryOwnedPurchases() {
        QueryPurchasesParams purchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        billingClient.queryPurchasesAsync(purchasesParams, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                if (list != null) {
                    for (Purchase purchase : list) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            // A paid birthday product is consumed if the backend already marked
                            // the puja done, otherwise it is submitted again with a fresh request;
                            // this recovers a payment whose backend call never succeeded.
                            if (purchase.getProducts().get(0).equals(birthdaySku)) {
                                if (preferences.isBirthdayPujaDone()) {
                                    consumePurchase(purchase);
                                } else {
                                    birthdayPujaRequest = new DoBirthdayPujaRequest();
                                    submitBirthdayPuja(birthdayPujaRequest, purchase);
                                }
                            } else if (purchase.getProducts().get(0).equals(belovedSku)) {
                                // Kept so that the next beloved dialog submission can carry this
                                // purchase's order ID as its transaction ID.
                                belovedPurchase = purchase;
                            }
                        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING
                                || purchase.getPurchaseState() == 4) {
                            // One toast per purchase in these states, so two waiting purchases
                            // show two toasts.
                            Toast.makeText(BirthdayPujaActivity.this, "Waiting for payment completion.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Consuming releases the product so it can be purchased again; the consume result is not
     * checked.
     */
    private void consumePurchase(Purchase purchase) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
            }
        });
    }

    /**
     * ButterKnife routes all three views to this handler, told apart by view ID.
     */
    @OnClick({R.id.tvBelovedBirthdayInfo, R.id.btnDoBelovedBirthdayPuja, R.id.btnDoBirthdayPuja})
    public void onButtonClicked(View view) {
        switch (view.getId()) {
            case R.id.btnDoBirthdayPuja:
                // The 100 set here is replaced by 251 inside launchBirthdayBillingFlow before the
                // flow starts.
                pendingRequest = 100;
                startBirthdayPuja();
                break;
            case R.id.btnDoBelovedBirthdayPuja:
                // Stays 101 until the dialog is submitted and launchBelovedBillingFlow sets 250;
                // after a cancel onPurchasesUpdated has no case for 101 and ignores any result.
                pendingRequest = 101;
                showBelovedInfoDialog();
                break;
            case R.id.tvBelovedBirthdayInfo:
                showBelovedList();
                break;
        }
    }

    /**
     * Shows a progress message and starts the birthday billing flow; the purchase result arrives
     * later in onPurchasesUpdated.
     */
    private void startBirthdayPuja() {
        progressDialog.setMessage("Process your request");
        progressDialog.show();
        DoBirthdayPujaRequest request = new DoBirthdayPujaRequest();
        launchBirthdayBillingFlow();
    }

    /**
     * Asks the backend whether the user's birthday puja already exists and syncs the local flag
     * and button with the answer.
     */
    private void checkPendingPuja() {
        new GetBirthdayPujaDetailRequest().setCurrent_user_id("" + preferences.getUserId());
        api.getPendingBirthdayPuja(new SuccessCallback() {
            @Override
            public void onSuccess(Object result) {
                // A PendingBirthdayPujaModel result marks the puja as done and hides the buy
                // button; any other success result changes nothing.
                if (result instanceof PendingBirthdayPujaModel) {
                    PendingBirthdayPujaModel data = (PendingBirthdayPujaModel) result;
                    preferences.setBirthdayPujaDone(true);
                    btnDoBirthdayPuja.setVisibility(View.GONE);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(Object result) {
                // An error response is treated as "no puja yet": the button is shown and the done
                // flag cleared.
                btnDoBirthdayPuja.setVisibility(View.VISIBLE);
                preferences.setBirthdayPujaDone(false);
            }
        });
    }

    /**
     * Fetches price details for both SKUs and stores them for the billing flows; nothing is
     * queried unless the billing client reports it is ready.
     */
    @SuppressLint("SetTextI18n")
    private void queryProductDetails() {
        List<String> skuList = new ArrayList<>();
        skuList.add(birthdaySku);
        skuList.add(belovedSku);

        if (billingClient.isReady()) {
            try {
                ImmutableList productList = ImmutableList.copyOf(
                        new QueryProductDetailsParams.Product[]{
                                QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(birthdaySku)
                                        .setProductType(BillingClient.ProductType.INAPP).build(),
                                QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(belovedSku)
                                        .setProductType(BillingClient.ProductType.INAPP).build()
                        });
                QueryProductDetailsParams queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                                .setProductList(productList)
                                .build();
                billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                        // The response listener may run off the main thread, so view and dialog
                        // changes are posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                // Details are applied only when the call succeeded and returned a
                                // non-empty list; otherwise both detail fields keep their old
                                // values.
                                if (productDetailsList != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                                        && !productDetailsList.isEmpty()) {
                                    for (ProductDetails pdList : productDetailsList) {
                                        if (pdList.getProductId().equals(birthdaySku)) {
                                            birthdayProductDetails = pdList;
                                            if (!preferences.isBirthdayPujaDone()) {
                                                if (birthdayProductDetails != null) {
                                                    btnDoBirthdayPuja.setEnabled(true);
                                                    // The label is the string resource followed by the
                                                    // formatted price in parentheses, for example
                                                    // "text(price)", and is only set while the birthday
                                                    // puja is not marked done.
                                                    btnDoBirthdayPuja.setText(getString(R.string.string_birthday_puja_text) + "(" + birthdayProductDetails.getOneTimePurchaseOfferDetails().getFormattedPrice() + ")");
                                                }
                                            }
                                        } else if (pdList.getProductId().equals(belovedSku)) {
                                            belovedProductDetails = pdList;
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
        }
    }

    /**
     * Left-pads one-digit values with a zero: 7 gives "07", while 10 and above pass through
     * unchanged.
     */
    private static String padTwoDigits(int value) {
        return (value >= 10) ? String.valueOf(value) : "0" + String.valueOf(value);
    }

    /**
     * Starts the beloved billing flow only when its product details are loaded; without them only
     * the log lines run and no purchase begins.
     */
    private void continueBelovedPurchase() {
        if (belovedProductDetails != null) {
            Log.d(appName, "We have query. Consuming it.");
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            launchBelovedBillingFlow();
        }
        Log.d(appName, "Initial inventory query finished; enabling main UI.");
    }

    /**
     * Collects the beloved person's details in a non-cancelable dialog, then starts the beloved
     * purchase; without a network connection only a toast is shown.
     */
    private void showBelovedInfoDialog() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            final Dialog dialog = new Dialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.beloved_info_dialog, null, false);
            dialog.setContentView(view);
            dialog.setCancelable(false);
            dialog.show();
            final EditText firstName = (EditText) view.findViewById(R.id.etFirstName);
            final EditText lastName = (EditText) view.findViewById(R.id.etLastName);
            final EditText birthCountry = (EditText) view.findViewById(R.id.etBirthPlaceCountry);
            final EditText birthPlace = (EditText) view.findViewById(R.id.etBirthPlace);
            final EditText birthTime = (EditText) view.findViewById(R.id.btnTimeOfBirth);
            final EditText birthDate = (EditText) view.findViewById(R.id.btnDateOfBirth);
            Button btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
            Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
            birthDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The date picker opens on today and cannot go past it; the chosen date is
                    // written as year/month/day.
                    DatePickerDialog dialog = (DatePickerDialog) createPickerDialog(1,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                    // DatePicker months are zero-based
                                    birthDate.setText(padTwoDigits(year) + "/"
                                            + padTwoDigits(month + 1) + "/" + padTwoDigits(day));
                                }
                            }, null);
                    dialog.show();
                }
            });
            birthTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TimePickerDialog dialog = (TimePickerDialog) createPickerDialog(2,
                            null, new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                                    // Seconds are always written as zero, so hour 9 and minute 5
                                    // become "09:05:00".
                                    birthTime.setText(padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":00");
                                }
                            });
                    dialog.show();
                }
            });
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // All six fields must be non-empty; there is no format check beyond the
                    // pickers that fill the date and time.
                    if (!firstName.getText().toString().isEmpty()
                            && !lastName.getText().toString().isEmpty()
                            && !birthCountry.getText().toString().isEmpty()
                            && !birthPlace.getText().toString().isEmpty()
                            && !birthDate.getText().toString().isEmpty()
                            && !birthTime.getText().toString().isEmpty()) {
                        // Initiating beloved puja.
                        belovedPujaRequest = new DoBelovedBirthdayPuja();
                        belovedPujaRequest.setCurrent_user_id("" + preferences.getUserId());
                        // Only an already-owned beloved purchase supplies an order ID here; after
                        // a new flow onPurchasesUpdated sets it instead.
                        if (belovedPurchase != null) {
                            belovedPujaRequest.setTransaction_id(belovedPurchase.getOrderId());
                        }
                        // First and last name are joined with one space, and so are country and
                        // place for the place of birth.
                        belovedPujaRequest.setBeloved_name(firstName.getText().toString() + " " + lastName.getText().toString());
                        belovedPujaRequest.setDob(birthDate.getText().toString());
                        belovedPujaRequest.setTob(birthTime.getText().toString());
                        belovedPujaRequest.setPob(birthCountry.getText().toString() + " " + birthPlace.getText().toString());
                        dialog.dismiss();
                        // The dialog is dismissed first, so the billing flow or progress dialog
                        // appears over the activity itself.
                        continueBelovedPurchase();
                    } else {
                        Toast.makeText(BirthdayPujaActivity.this, "Please insert all the data.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } else {
            Toast.makeText(this, "No Internet connection. Please try again later", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lists stored beloved pujas from the JSON in preferences; the info text that opens it becomes
     * visible only through onBelovedPujaPaid, which runs after that JSON has been written.
     */
    private void showBelovedList() {
        Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.beloved_info_list_dialog, null, false);
        RecyclerView rvList = (RecyclerView) view.findViewById(R.id.rvBelovedList);
        Button btnOk = (Button) view.findViewById(R.id.btnOk);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        // The list comes from local preferences, not from the backend, so it holds only pujas
        // recorded on this device.
        GetPujaDetailResponseData data = JsonHelper.fromJson(preferences.getBelovedPujaDetails(), GetPujaDetailResponseData.class);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(new BelovedUserPujaAdapter(data.getBeloved_puja_details(), this));
        rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sets the birthday button from the done flag: disabled and showing the next birthday when
     * done, enabled otherwise.
     */
    private void updateBirthdayPujaButton() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date birthDate = new Date();
        try {
            // Only the leading year-month-day part is read; if parsing fails, birthDate keeps the
            // current moment, so the text shows today's month and day.
            birthDate = format.parse(profile.getDate_time_of_birth());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar today = Calendar.getInstance();
        Calendar birthDateCal = Calendar.getInstance();
        birthDateCal.setTime(birthDate);
        if (preferences.isBirthdayPujaDone()) {
            int year = Calendar.getInstance().get(Calendar.YEAR);
            btnDoBirthdayPuja.setEnabled(false);
            // The next birthday falls in the following year once this year's month and day have
            // passed: a March birthday seen in August gives next year, while today's own date
            // keeps this year.
            if (today.get(Calendar.MONTH) > birthDateCal.get(Calendar.MONTH)) {
                year = Calendar.getInstance().get(Calendar.YEAR) + 1;
            } else if (today.get(Calendar.MONTH) == birthDateCal.get(Calendar.MONTH)) {
                if (today.get(Calendar.DAY_OF_MONTH) > birthDateCal.get(Calendar.DAY_OF_MONTH)) {
                    year = year + 1;
                }
            }
            // Calendar months are zero-based, hence the +1; month and day are printed without
            // padding, for example "-3-7".
            int month = birthDateCal.get(Calendar.MONTH) + 1;
            btnDoBirthdayPuja.setText("Your birthday puja will be done on "
                    + year + "-" + month + "-"
                    + birthDateCal.get(Calendar.DAY_OF_MONTH));
        } else {
            btnDoBirthdayPuja.setEnabled(true);
        }
    }

    /**
     * Resets beloved purchase state after the backend accepted the puja and shows how many beloved
     * pujas are stored locally.
     */
    public void onBelovedPujaPaid(int beloveds) {
        progressDialog.dismiss();
        belovedPurchase = null;
        pendingRequest = 0;
        tvBelovedBirthdayInfo.setText("You have paid for the puja for " + beloveds + " of your beloved ones.");
        tvBelovedBirthdayInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Resets birthday purchase state and redraws the button, which now shows the scheduled date
     * because the done flag was set first.
     */
    public void onBirthdayPujaPaid() {
        progressDialog.dismiss();
        birthdayPurchase = null;
        pendingRequest = 0;
        updateBirthdayPujaButton();
    }

    /**
     * Reports a birthday payment to the backend; only order IDs starting with "GPA" are sent, and
     * any other purchase is left untouched and unconsumed.
     */
    public void submitBirthdayPuja(DoBirthdayPujaRequest request,
                                   final Purchase purchase) {
        if (purchase.getOrderId().startsWith("GPA")) {
            pendingRequest = 251;
            request.setPayment_transaction_code(purchase.getOrderId());
            request.setPayment_method("in-app");
            progressDialog.setMessage("Process your request");
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

            // The purchase is consumed only after the backend succeeds; on error it stays owned,
            // so queryOwnedPurchases submits it again on the next connection while the flag is
            // false.
            api.doBirthdayPuja(request, new SuccessCallback() {
                @Override
                public void onSuccess(Object result) {
                    pendingRequest = 0;
                    // The flag must be set before onBirthdayPujaPaid, since
                    // updateBirthdayPujaButton reads it to choose the disabled, dated label.
                    preferences.setBirthdayPujaDone(true);
                    progressDialog.dismiss();
                    onBirthdayPujaPaid();
                    consumePurchase(purchase);
                }
            }, new ErrorCallback() {
                @Override
                public void onError(Object result) {
                    progressDialog.dismiss();
                    pendingRequest = 0;
                }
            });
        }
    }

    /**
     * Reports a beloved payment to the backend and appends the result to the locally stored list;
     * like the birthday path, only order IDs starting with "GPA" are sent.
     */
    public void submitBelovedPuja(DoBelovedBirthdayPuja request, final Purchase purchase) {
        if (purchase.getOrderId().startsWith("GPA")) {
            pendingBelovedPuja = request;
            pendingRequest = 250;
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Processing your request");
            progressDialog.setCancelable(false);
            progressDialog.show();
            request.setCurrent_user_id(String.valueOf(preferences.getUserId()));
            api.doBelovedBirthdayPuja(request, new SuccessCallback() {
                @Override
                public void onSuccess(Object result) {
                    // Only a DoBelovedBirthdayPujaResponse is handled; any other success result
                    // leaves the progress dialog and state as they are.
                    if (result instanceof DoBelovedBirthdayPujaResponse) {
                        DoBelovedBirthdayPujaResponse data = (DoBelovedBirthdayPujaResponse) result;
                        pendingRequest = 0;
                        pendingBelovedPuja = null;
                        // Store completed response to the preferences
                        GetPujaDetailResponseData modifiedList = new GetPujaDetailResponseData();
                        int size = 0;
                        // With an existing stored list the new entry is appended and the count
                        // becomes the new list size, for example 2 entries grow to 3.
                        if (preferences.getBelovedPujaDetails() != null) {
                            modifiedList = JsonHelper.fromJson(preferences.getBelovedPujaDetails(), GetPujaDetailResponseData.class);
                            // Adding the newly added list to the previous list and update to preference
                            BelovedPujaDetail detail = new BelovedPujaDetail();
                            detail.setBeloved_name(data.getPujaInfo().getBeloved_name());
                            detail.setDob(data.getPujaInfo().getBeloved_birthday());
                            detail.setBeloved_puja_status("Paid");
                            modifiedList.getBeloved_puja_details().add(detail);
                            preferences.setBelovedPujaDetails(JsonHelper.toJson(modifiedList));
                            size = modifiedList.getBeloved_puja_details().size();
                        } else {
                            // Creating a new list and creating a local purchase list.
                            ArrayList<BelovedPujaDetail> detailsList = new ArrayList<>();
                            BelovedPujaDetail detail = new BelovedPujaDetail();
                            detail.setBeloved_name(data.getPujaInfo().getBeloved_name());
                            detail.setDob(data.getPujaInfo().getBeloved_birthday());
                            detail.setBeloved_puja_status("Paid");
                            detailsList.add(detail);
                            modifiedList.setBeloved_puja_details(detailsList);
                            // Sending the data to the preferences.
                            preferences.setBelovedPujaDetails(JsonHelper.toJson(modifiedList));
                            // With nothing stored yet a one-entry list is saved, so the count
                            // shown is 1.
                            size = 1;
                        }
                        onBelovedPujaPaid(size);
                        // Consumed only after the entry is stored, so a failed backend call keeps
                        // the purchase owned.
                        consumePurchase(purchase);
                        progressDialog.dismiss();
                    }
                }
            }, new ErrorCallback() {
                @Override
                public void onError(Object result) {
                    progressDialog.dismiss();
                    pendingRequest = 0;
                }
            });
        }
    }

    /**
     * Shows a blocking "Fetching data" dialog, which the product-details response dismisses.
     */
    public void loadBillingData() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching data");
        progressDialog.setCancelable(false);
        progressDialog.show();
        queryProductDetails();
    }

    /**
     * Sets 250 before launching so onPurchasesUpdated sends the result to the beloved path;
     * reached only through continueBelovedPurchase, which checks that belovedProductDetails is
     * loaded.
     */
    public void launchBelovedBillingFlow() {
        pendingRequest = 250;
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Request in process");
        progressDialog.show();
        Log.d("TAG", "Starting setup.");
        ImmutableList productList = ImmutableList.copyOf(
                new BillingFlowParams.ProductDetailsParams[]{
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(belovedProductDetails)
                                .build()
                }
        );
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productList)
                .build();
        billingClient.launchBillingFlow(this, flowParams);
    }

    /**
     * Sets 251 before launching so the purchase result is routed to submitBirthdayPuja; passes
     * birthdayProductDetails as loaded by queryProductDetails.
     */
    public void launchBirthdayBillingFlow() {
        pendingRequest = 251;
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Request in process...");
        progressDialog.show();

        ImmutableList productList = ImmutableList.copyOf(
                new BillingFlowParams.ProductDetailsParams[]{
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(birthdayProductDetails)
                                .build()
                }
        );
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productList)
                .build();

        billingClient.launchBillingFlow(this, billingFlowParams);
    }

    /**
     * Builds a picker preset to the current date or time: id 1 gives a DatePickerDialog, id 2 a
     * 12-hour TimePickerDialog, and any other id returns null; callers cast the result to the type
     * they asked for.
     */
    protected Dialog createPickerDialog(int id,
                                        DatePickerDialog.OnDateSetListener dateSetListener,
                                        TimePickerDialog.OnTimeSetListener timeSetListener) {

        Dialog dialog = null;

        final Calendar calendar = Calendar.getInstance();
        if (id == 1) {

            final int year = calendar.get(Calendar.YEAR);
            final int month = calendar.get(Calendar.MONTH);
            final int day = calendar.get(Calendar.DAY_OF_MONTH);

            dialog = new DatePickerDialog(this, dateSetListener, year, month,
                    day);

            DatePickerDialog datePickerDialog = (DatePickerDialog) dialog;

            // The maximum date is now, so a birth date in the future cannot be chosen.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        } else if (id == 2) {

            final int hour = calendar.get(Calendar.HOUR_OF_DAY);
            final int minute = calendar.get(Calendar.MINUTE);

            dialog = new TimePickerDialog(this, timeSetListener, hour, minute,
                    false);

        }

        return dialog;

    }

    /**
     * Order matters: views are bound and preferences created before checkPendingPuja and
     * updateBirthdayPujaButton touch them, and the profile is read before the button text is built
     * from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthday_puja_layout);
        ButterKnife.bind(this);
        api = new PujaApi(this);
        licenseKey = getResources().getString(R.string.inapp_license_key);
        preferences = new AppPreferences(this);
        // Asynchronous: its answer may arrive after updateBirthdayPujaButton below and change the
        // button again.
        checkPendingPuja();
        profile = JsonHelper.fromJson(preferences.getProfileJson(), ProfileData.class);
        updateBirthdayPujaButton();
        // Hidden until a beloved payment is recorded in this session.
        tvBelovedBirthdayInfo.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // billingService is still set only if onPause did not already unbind, which avoids
        // unbinding twice.
        if (billingService != null) {
            unbindService(billingConnection);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses any open progress dialog, since the activity may be left while a request is
        // shown as running.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (billingService != null) {
            unbindService(billingConnection);
            // Already unbound; prevents a second unbind in onDestroy
            billingService = null;
        }
    }

    /**
     * Binds on each resume; when the connection completes, owned purchases and product details are
     * queried again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = new Intent(BirthdayPujaActivity.this, BillingClientService.class);
        bindService(intent, billingConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Called through PurchaseListener after a billing flow; routes the first purchase by
     * pendingRequest.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult,
                                   ArrayList<Purchase> purchases) {
        // A failed, canceled or empty result clears pendingRequest and closes the progress dialog,
        // so neither submit path runs.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            pendingRequest = 0;
            return;
        }
        // Only 250 and 251 are handled; any other value, such as 101 after a canceled dialog,
        // ignores the purchase.
        switch (pendingRequest) {
            case 250:
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // Only the first purchase in the list is used; belovedPujaRequest was built by the
                // dialog submit before the flow started.
                belovedPurchase = purchases.get(0);
                belovedPujaRequest.setTransaction_id(belovedPurchase.getOrderId());
                submitBelovedPuja(belovedPujaRequest, belovedPurchase);
                break;
            case 251:
                Log.d(appName, "We have birthday puja paid. Consuming it.");
                progressDialog.dismiss();
                Purchase purchase = purchases.get(0);
                // A fresh request is built for each birthday payment; submitBirthdayPuja fills in
                // the order ID and payment method.
                birthdayPujaRequest = new DoBirthdayPujaRequest();
                submitBirthdayPuja(birthdayPujaRequest, purchase);
                break;
        }

    }
}
