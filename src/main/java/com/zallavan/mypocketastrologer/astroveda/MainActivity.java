/*
 * Hosts the app's bottom-tab screens in a single container and drives the paid-query purchase
 * flow. On each resume it binds to BillingClientService, takes its BillingClient and registers
 * itself as the PurchaseListener. onPurchasesUpdated then uses pendingProductId to send the first
 * purchase either to saveLuckyNumberQuery or, through PurchaseQueryTask, to the server as a paid
 * query. Purchases are consumed after the server stores the query or rejects its transaction code,
 * or when a lucky number was already asked. A notification code read from the launch intent in
 * onCreate is acted on in the next onResume and then cleared.
 */
package com.zallavan.mypocketastrologer.astroveda;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zallavan.mypocketastrologer.astroveda.comingsoon.LuckyNumberFragment;
import com.zallavan.mypocketastrologer.astroveda.dashboard.DashboardFragment;
import com.zallavan.mypocketastrologer.astroveda.dashboard.views.HomeScreenFragment;
import com.zallavan.mypocketastrologer.astroveda.feedback.views.FeedbackFragment;
import com.zallavan.mypocketastrologer.astroveda.gemstone.views.GemstoneFragment;
import com.zallavan.mypocketastrologer.astroveda.message.MessageFragment;
import com.zallavan.mypocketastrologer.astroveda.notification.models.UpdateDeviceTokenRequest;
import com.zallavan.mypocketastrologer.astroveda.offers.OffersFragment;
import com.zallavan.mypocketastrologer.astroveda.pooja.views.BirthdayPujaFragment;
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData;
import com.zallavan.mypocketastrologer.astroveda.profile.views.ProfileFragment;
import com.zallavan.mypocketastrologer.astroveda.query.model.AskQuery;
import com.zallavan.mypocketastrologer.astroveda.query.model.QueryDetail;
import com.zallavan.mypocketastrologer.astroveda.utils.BillingClientService;

import com.zallavan.mypocketastrologer.astroveda.callback.ErrorCallback;
import com.zallavan.mypocketastrologer.astroveda.callback.SuccessCallback;
import com.zallavan.mypocketastrologer.astroveda.utils.AppPreferences;
import com.zallavan.mypocketastrologer.astroveda.utils.DeviceUtil;
import com.zallavan.mypocketastrologer.astroveda.utils.JsonHelper;
import com.zallavan.mypocketastrologer.astroveda.utils.NetworkUtils;
import com.zallavan.mypocketastrologer.astroveda.utils.AppUtils;
import com.zallavan.mypocketastrologer.astroveda.utils.PurchaseListener;
import com.zallavan.mypocketastrologer.astroveda.dashboard.views.HomeMain;
import com.zallavan.mypocketastrologer.astroveda.api.ProfileApi;
import com.zallavan.mypocketastrologer.astroveda.api.QueryApi;
import com.zallavan.mypocketastrologer.astroveda.api.DeviceTokenApi;

import java.util.ArrayList;
import java.util.List;

import com.google.common.collect.ImmutableList;

public class MainActivity extends AppCompatActivity implements PurchaseListener {

    /**
     * Set when the billing service connects and cleared when it disconnects. onDestroy unbinds
     * only while this is non-null.
     */
    BillingClientService billingService;
    /**
     * Null until the service connects. queryOwnedPurchases, consumePurchase and
     * checkLuckyNumberProduct all call it, so each of them needs the connection first.
     */
    BillingClient billingClient;
    AppPreferences userPreferences;
    /**
     * Holds an owned, unconsumed lucky-number purchase that was found while no lucky number is yet
     * recorded as asked.
     */
    Purchase pendingLuckyPurchase;
    /**
     * Product details handed to saveQueryPurchase for the three query product ids.
     * PurchaseQueryTask reads the price and currency code from them.
     */
    ProductDetails productDetails;
    /**
     * Filled by the product-details query in checkLuckyNumberProduct. saveLuckyNumberQuery reads
     * its price, so that query must have returned before a lucky-number purchase is saved.
     */
    ProductDetails luckyNumberDetails;
    String licenseKey;
    /**
     * Text of the paid query being bought. It is set through setQueryText, read by
     * PurchaseQueryTask, and set back to null once a query is saved.
     */
    String queryText;
    /**
     * Chooses the branch taken in onPurchasesUpdated. While it is null, every purchase update is
     * ignored.
     */
    String pendingProductId;
    /**
     * Set by startLuckyNumberPurchase. It is cleared by the first successful details response that
     * finds it set, whether or not the lucky-number screen was visible.
     */
    boolean awaitingLuckyNumber;
    /**
     * Created in onCreate and shared with the save callbacks. They show it before a request and
     * dismiss it on success or failure.
     */
    ProgressDialog progressDialog;
    /**
     * A single instance kept for the activity's life, so the profile tab puts the same fragment
     * back each time.
     */
    ProfileFragment profileFragment;

    @BindView(R.id.home)
    ImageView home;
    @BindView(R.id.offers)
    TextView offers;
    @BindView(R.id.feedback)
    TextView feedback;
    @BindView(R.id.messages)
    TextView messages;
    @BindView(R.id.profile)
    TextView profile;


    /**
     * On connect, the activity registers itself as the billing service's purchase listener.
     * attachBillingListener can later swap in another listener.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            BillingClientService.LocalBinder localBinder = (BillingClientService.LocalBinder) iBinder;
            billingService = localBinder.getService();
            billingClient = billingService.getBillingClient();
            billingService.setListener(MainActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // billingClient keeps its last value; only the service reference is dropped. With it
            // null, onDestroy skips the unbind.
            billingService = null;
        }
    };

    /**
     * Notification code taken from the launch intent, where 0 means none is pending. onResume
     * handles it and handleNotificationRedirect resets it.
     */
    private int redirectCode = 0;
    private String defaultName = "Astro";

    /**
     * Registered as a field initializer because Activity Result launchers must be registered
     * before the activity is started. A refusal only shows a toast.
     */
    private ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            granted -> {
                if (!granted) {
                    Toast.makeText(this, "Please grant notification permission inorder to receive new updates from us", Toast.LENGTH_SHORT).show();
                }
            });

    /**
     * Asks for the notification permission when it is missing. If the user refused earlier, it
     * shows a settings shortcut instead of asking again.
     */
    private void requestNotificationPermission() {
        // Below Android 13, notifications need no runtime permission, so nothing is asked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }

        // See if we already have POST_NOTIFICATIONS
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED) {
            Log.e("TAG", "onCreate: PERMISSION GRANTED");
        } else {
            boolean shouldShow = shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS);
            if (shouldShow) {
                // The user has denied before: point them to the settings
                Snackbar.make(findViewById(R.id.main), "Notification blocked", Snackbar.LENGTH_LONG)
                        .setAction("Setting", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AppUtils.openSettings(MainActivity.this);
                            }
                        }).show();

            } else {
                // No rationale needed: request permission directly
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    /**
     * Scans owned one-time purchases. A bought lucky number is parked in pendingLuckyPurchase
     * while no lucky number is marked as asked; otherwise it is consumed so the product can be
     * bought again.
     */
    private void queryOwnedPurchases() {
        // Query owned INAPP purchases (lucky number etc.)
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                .setProductType("inapp")
                .build();

        billingClient.queryPurchasesAsync(params, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                if (list != null) {
                    for (Purchase purchase : list) {
                        // 1 = PurchaseState.PURCHASED
                        if (purchase.getPurchaseState() == 1) {
                            // Only the first product id of each purchase is compared.
                            if (purchase.getProducts().get(0).equals("luckynumber")) {
                                if (!userPreferences.isLuckyNumberAsked()) {
                                    pendingLuckyPurchase = purchase;
                                } else {
                                    consumePurchase(purchase);
                                }

                            }
                        } else if (purchase.getPurchaseState() == 2 || purchase.getPurchaseState() == 4) {
                            // Purchases in the two other checked states only get this toast;
                            // nothing is stored or consumed for them.
                            Toast.makeText(MainActivity.this, "Waiting for payment completion.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Consumes a purchase by its token, which lets the same one-time product be bought again.
     * Nothing is done with the completion result.
     */
    final void consumePurchase(Purchase purchase) {
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
            }

        };

        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Loads the profile when a network is available and caches its fields in AppPreferences. An
     * error response changes nothing, and being offline only shows a toast.
     */
    private void fetchProfile() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            ProfileApi repository = new ProfileApi(this);
            repository.getProfile(new SuccessCallback() {
                @Override
                public void onSuccess(Object o) {
                    if (o instanceof ProfileData) {
                        ProfileData profileData = (ProfileData) o;
                        // Cache the profile locally
                        userPreferences.setQueryCredit(profileData.getQuery_credit());
                        userPreferences.setProfileJson(JsonHelper.toJson(profileData));
                        userPreferences.setActive(profileData.isActive());
                        // The zodiac id is stored only when the profile carries a zodiac, so a
                        // missing one keeps the earlier cached id.
                        if (profileData.getZodiac() != null) {
                            userPreferences.setZodiacId(profileData.getZodiac().getId());
                        }
                        // String concatenation writes the text "null" for a missing first or last
                        // name.
                        userPreferences.setUserName(profileData.getFirst_name() + " " + profileData.getLast_name());
                    }
                }
            }, new ErrorCallback() {
                @Override
                public void onError(Object o) {

                }
            });
        } else {
            Toast.makeText(this, "No internet Connection. Please try again..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * No follow-up work is done when the review flow ends.
     */
    private static void onReviewFlowComplete(Task task) {
    }

    /**
     * Opens the review dialog when the ReviewInfo request succeeded. A failed request only prints
     * its exception.
     */
    private void launchReviewFlow(ReviewManager manager, Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();

            Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
            flow.addOnCompleteListener(MainActivity::onReviewFlowComplete);
        } else {
            task.getException().printStackTrace();
        }
    }

    /**
     * Requests a ReviewInfo from the Play in-app review API and hands the completed task to
     * launchReviewFlow.
     */
    private void requestReview() {
        // 1. Create the in-app review manager.
        ReviewManager manager = ReviewManagerFactory.create(this);

        // 2. Request a ReviewInfo.
        manager.requestReviewFlow().addOnCompleteListener(request -> this.launchReviewFlow(manager, request));
    }

    /**
     * Refreshes owned purchases, then fetches the lucky-number product details. The details are
     * stored in luckyNumberDetails; if a purchase start is waiting, the formatted price is also
     * sent to the visible LuckyNumberFragment.
     */
    @SuppressLint("SetTextI18n")
    private void checkLuckyNumberProduct() {
        // The owned-purchase query runs asynchronously, so it can finish before or after the
        // details query below.
        queryOwnedPurchases();  // re-check for pending or completed lucky numbers

        // check BillingClient state
        if (billingClient.isReady()) {
            try {
                // Build query products: lucky number for INAPP
                ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.copyOf(new QueryProductDetailsParams.Product[]{
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId("luckynumber")
                                .setProductType(BillingClient.ProductType.INAPP)
                                .build()
                });

                QueryProductDetailsParams queryDetails = QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

                // The listener hops to the UI thread with runOnUiThread before it touches
                // fragments or fields that views read.
                billingClient.queryProductDetailsAsync(queryDetails, new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult,
                                                         List<ProductDetails> list) {
                        // update UI on main thread
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Details are used only for an OK response with a non-empty list;
                                // any other response leaves awaitingLuckyNumber set.
                                if (list != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !list.isEmpty()) {
                                    // We got product details
                                    for (ProductDetails pd : list) {
                                        luckyNumberDetails = pd;

                                        if (awaitingLuckyNumber) {
                                            // If we're currently on the LuckyNumberFragment, show price there
                                            Fragment currentFrag = getSupportFragmentManager().findFragmentById(R.id.container);
                                            if (currentFrag instanceof DashboardFragment) {
                                                Fragment dashFrag = ((DashboardFragment) currentFrag).getCurrentFragment();
                                                if (dashFrag instanceof HomeMain) {
                                                    Fragment mainFragment = ((HomeMain) dashFrag).getCurrentFragment();
                                                    if (mainFragment instanceof LuckyNumberFragment)
                                                        ((LuckyNumberFragment) mainFragment).showPrice(pd.getOneTimePurchaseOfferDetails().getFormattedPrice());
                                                }

                                            }
                                            // Cleared even when the screen was not visible, so
                                            // later responses do not push the price again.
                                            awaitingLuckyNumber = false;
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
            } catch (Exception e) {
                // Any exception while building or sending the details query is logged, and no
                // state changes.
                e.printStackTrace();
                Log.e("Error: ", e.getMessage());
            }
        } else {
            Log.e("Error", "Billing Client not ready");
        }
    }

    // Opens the screen that belongs to the notification code of the push payload
    private void handleNotificationRedirect(int redirectCode) {

        // Cases: 100, 101 and 106 open query screen 2 in HomeMain; 104 and 105 open query screen
        // 1; 108 opens the lucky-number screen; 102 and 103 open messages; 107 opens offers; 110
        // opens the review flow; any other code adds a new dashboard.
        Log.d("NOTIFICATION", "redirection code: " + redirectCode);

        switch (redirectCode) {
            case 100:
            case 106:
                // For 100 and 106, nothing happens unless the dashboard is already in the
                // container.
                if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof DashboardFragment) {
                    DashboardFragment dashboardFragment = ((DashboardFragment) getSupportFragmentManager().findFragmentById(R.id.container));
                    // Position 1 is the page that holds HomeMain, which onBackPressed also relies
                    // on when it casts that page.
                    if (dashboardFragment.getCurrentPosition() != 1) {
                        dashboardFragment.gotoMain();
                    }
                    final DashboardFragment fragment = dashboardFragment;

                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {
                            ((HomeMain) fragment.getCurrentFragment()).showQueryScreen(2);

                        }
                    };

                    // The 1.5 s delay gives the dashboard time to switch to its main page before
                    // getCurrentFragment is cast to HomeMain.
                    handler.postDelayed(r, 1500);
                }
                break;
            case 101: {
                // Unlike 100 and 106, code 101 first brings the dashboard in through gotoMain when
                // another screen is showing.
                if (!(getSupportFragmentManager().findFragmentById(R.id.container) instanceof DashboardFragment)) {
                    gotoMain();
                }
                DashboardFragment dashboardFragment = ((DashboardFragment) getSupportFragmentManager().findFragmentById(R.id.container));
                if (dashboardFragment.getCurrentPosition() != 1) {
                    dashboardFragment.gotoMain();
                }
                final DashboardFragment fragment = dashboardFragment;
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        ((HomeMain) fragment.getCurrentFragment()).showQueryScreen(2);

                    }
                };

                handler.postDelayed(r, 1500);

                break;
            }
            case 102:
            case 103:
                // The fragment is added rather than replaced, so it sits over the current one and
                // becomes the fragment that findFragmentById returns.
                if (!(getSupportFragmentManager().findFragmentById(R.id.container) instanceof MessageFragment))
                    getSupportFragmentManager().beginTransaction().add(R.id.container, new MessageFragment(), "Message screen").commitAllowingStateLoss();

                // The tab highlight is set by hand because this screen change does not go through
                // onMenuClicked.
                home.setSelected(false);
                offers.setSelected(false);
                feedback.setSelected(false);
                messages.setSelected(true);
                break;

            case 107:
                // Offers gets the same add-and-highlight handling as messages.
                if (!(getSupportFragmentManager().findFragmentById(R.id.container) instanceof OffersFragment))
                    getSupportFragmentManager().beginTransaction().add(R.id.container, new OffersFragment(), "Offers screen").commitAllowingStateLoss();

                home.setSelected(false);
                offers.setSelected(true);
                feedback.setSelected(false);
                messages.setSelected(false);
                break;

            case 104:
                // Codes 104 and 105 differ from 100 and 106 only in opening query screen 1.
                if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof DashboardFragment) {
                    DashboardFragment dashboardFragment = ((DashboardFragment) getSupportFragmentManager().findFragmentById(R.id.container));
                    if (dashboardFragment.getCurrentPosition() != 1) {
                        dashboardFragment.gotoMain();
                    }
                    final DashboardFragment fragment = dashboardFragment;

                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {
                            ((HomeMain) fragment.getCurrentFragment()).showQueryScreen(1);

                        }
                    };
                    handler.postDelayed(r, 1500);


                }

                break;

            case 105: {
                if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof DashboardFragment) {
                    DashboardFragment dashboardFragment = ((DashboardFragment) getSupportFragmentManager().findFragmentById(R.id.container));
                    if (dashboardFragment.getCurrentPosition() != 1) {
                        dashboardFragment.gotoMain();
                    }
                    final DashboardFragment fragment = dashboardFragment;
                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {
                            ((HomeMain) fragment.getCurrentFragment()).showQueryScreen(1);

                        }
                    };
                    handler.postDelayed(r, 1500);

                }
                break;
            }

            case 108:
                // Code 108 waits the same 1.5 s before asking HomeMain for the lucky-number
                // screen.
                if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof DashboardFragment) {
                    DashboardFragment dashboardFragment = ((DashboardFragment) getSupportFragmentManager().findFragmentById(R.id.container));
                    if (dashboardFragment.getCurrentPosition() != 1) {
                        dashboardFragment.gotoMain();
                    }
                    final DashboardFragment fragment = dashboardFragment;
                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {
                            ((HomeMain) fragment.getCurrentFragment()).showLuckyNumberScreen();

                        }
                    };
                    handler.postDelayed(r, 1500);

                }
                break;

            case 110:
                requestReview();
                break;
            default:
                // An unknown code stacks a fresh dashboard, tagged "Main screen", on top of the
                // container.
                getSupportFragmentManager().beginTransaction().add(R.id.container, new DashboardFragment(), "Main screen").commitAllowingStateLoss();
                break;
        }

        // Reset so that the next onResume does not repeat the redirect.
        this.redirectCode = 0;
    }

    private void sendDeviceToken(UpdateDeviceTokenRequest request) {
        // Uses the application context, which outlives this activity while the request is in
        // flight.
        DeviceTokenApi deviceTokenApi = new DeviceTokenApi(getApplicationContext());
        deviceTokenApi.updateDeviceToken(request);
    }

    public BillingClient getBillingClient() {
        return billingClient;
    }

    /**
     * Marks a lucky-number purchase as in progress. pendingProductId routes the next purchase
     * update to saveLuckyNumberQuery, and awaitingLuckyNumber lets the fetched price reach the
     * screen.
     */
    public void startLuckyNumberPurchase() {
        awaitingLuckyNumber = true;
        pendingProductId = "luckynumber";
        checkLuckyNumberProduct();
    }

    public void openBirthdayPuja() {
        // Replaces whatever the container holds. onBackPressed sends the user from this screen to
        // offers.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new BirthdayPujaFragment(), "Birthday Puja").commitAllowingStateLoss();
    }

    /**
     * Brings the dashboard's HomeMain to query screen 1, creating the dashboard first when it is
     * missing.
     */
    public void showHomeScreen() {
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.container);

        Fragment dashFrag = null;
        if (!(frag instanceof DashboardFragment)) {
            // The dashboard is added rather than replaced, so it sits over the current screen.
            getSupportFragmentManager().beginTransaction().add(R.id.container, new DashboardFragment(), "Main screen").commitAllowingStateLoss();
            // The dashboard's pages exist only after it is laid out, so the page opens a moment later.
            new Handler().postDelayed(() -> showHomeScreen(), 1500);
            return;
        } else if (!(((DashboardFragment) frag).getCurrentFragment() instanceof HomeMain)) {
            ((DashboardFragment) frag).gotoMain();

            // The container is looked up again after gotoMain. If the page is a
            // HomeScreenFragment, nothing more is done.
            dashFrag = ((DashboardFragment) getSupportFragmentManager().findFragmentById(R.id.container)).getCurrentFragment();
            if (dashFrag instanceof HomeScreenFragment)
                return;
        } else {
            dashFrag = ((DashboardFragment) frag).getCurrentFragment();
            if (dashFrag instanceof HomeScreenFragment)
                return;
        }

        ((HomeMain) dashFrag).showQueryScreen(1);
    }

    /**
     * Works like showHomeScreen but replaces the container and opens query screen 2. It is called
     * from the lucky-number success dialog.
     */
    public void showMainHome() {
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.container);

        Fragment dashFrag = null;
        if (!(frag instanceof DashboardFragment)) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new DashboardFragment(), "Main screen").commitAllowingStateLoss();
            // The dashboard's pages exist only after it is laid out, so the page opens a moment later.
            new Handler().postDelayed(() -> showMainHome(), 1500);
            return;
        } else if (!(((DashboardFragment) frag).getCurrentFragment() instanceof HomeMain)) {
            ((DashboardFragment) frag).gotoMain();
            dashFrag = ((DashboardFragment) getSupportFragmentManager().findFragmentById(R.id.container)).getCurrentFragment();
            if (dashFrag instanceof HomeScreenFragment)
                return;
        } else {
            dashFrag = ((DashboardFragment) frag).getCurrentFragment();
            if (dashFrag instanceof HomeScreenFragment)
                return;
        }

        ((HomeMain) dashFrag).showQueryScreen(2);
    }

    /**
     * Saves the bought lucky number on the server as a paid query, then consumes the purchase. A
     * failure goes to LuckyNumberFailureCallback, which may call this method again.
     */
    public void saveLuckyNumberQuery(Purchase purchase) {
        // Purchases whose order id does not start with "GPA" are skipped silently, with no dialog
        // shown.
        if (purchase.getOrderId().startsWith("GPA")) {
            progressDialog.setMessage("Saving your query of lucky number");
            progressDialog.show();
            String query = "What are my lucky numbers for today?";
            AskQuery askQuery = new AskQuery();
            askQuery.setQuery(query);
            // Everything except digits and dots is dropped from the price, so "$4.99" becomes
            // "4.99" and is sent as 4.99. If no digits remain, parseFloat throws
            // NumberFormatException.
            askQuery.setPaid_amount(Float.parseFloat(luckyNumberDetails.getOneTimePurchaseOfferDetails().getFormattedPrice()
                    .replaceAll("[^\\.0123456789]", "")
                    .replaceAll(luckyNumberDetails.getOneTimePurchaseOfferDetails().getFormattedPrice(), "")));
            // The Play order id is sent as the transaction code; the failure callback checks the
            // server's errors on this field.
            askQuery.setPayment_transaction_code(purchase.getOrderId());
            askQuery.setPayment_method("in-app");
            askQuery.setFor_senior_astrologer("no");

            QueryApi api = new QueryApi(this);

            api.askQuery(askQuery, new SuccessCallback() {
                @Override
                public void onSuccess(Object o) {
                    progressDialog.dismiss();
                    // Once the lucky number is marked as asked, queryOwnedPurchases and
                    // onPurchasesUpdated consume an owned lucky number instead of saving it again.
                    userPreferences.setLuckyNumberAsked(true);
                    userPreferences.setPaidQueryPending(false);
                    queryText = null;
                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle("Query for lucky number Success")
                            .setMessage(R.string.text_lucky_number_query_success)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    showMainHome();
                                }
                            })
                            .setIcon(R.mipmap.ic_launcher)
                            .show();

                    // The returned QueryDetail carries the server's query credit, which replaces
                    // the cached value.
                    if (o instanceof QueryDetail) {
                        QueryDetail detail = (QueryDetail) o;
                        userPreferences.setQueryCredit(detail.getMeta().getQuery_credit());
                    }
                    // The ask button is disabled only if the lucky-number screen is visible inside
                    // HomeMain.
                    Fragment currentFrag = getSupportFragmentManager().findFragmentById(R.id.container);
                    if (currentFrag instanceof DashboardFragment) {
                        Fragment dashFrag = ((DashboardFragment) currentFrag).getCurrentFragment();
                        if (dashFrag instanceof HomeMain) {
                            Fragment mainFragment = ((HomeMain) dashFrag).getCurrentFragment();
                            if (mainFragment instanceof LuckyNumberFragment)
                                ((LuckyNumberFragment) mainFragment).disableAskButton();
                        }
                    }
                    userPreferences.setLuckyNumberAskedTime(System.currentTimeMillis());
                    // Consumed only after the server stored the query, so a failed save leaves the
                    // purchase owned for queryOwnedPurchases to find.
                    consumePurchase(purchase);
                }

            }, new LuckyNumberFailureCallback(this, purchase));

        }
    }

    /**
     * runOnUiThread runs the task at once when already on the main thread, and posts it otherwise.
     */
    public void saveQueryPurchase(Purchase purchase, ProductDetails details) {
        runOnUiThread(new PurchaseQueryTask(this, purchase, details));
    }


    public void setQueryText(String text) {
        queryText = text;
    }


    /**
     * Lets another PurchaseListener replace this activity. The call does nothing while the service
     * is not connected.
     */
    public void attachBillingListener(PurchaseListener listener) {
        if (billingService != null) {
            billingService.setListener(listener);
        }
    }

    /**
     * Puts back the "Main screen" fragment if the manager still holds it, otherwise creates a new
     * one, then highlights the home tab.
     */
    public void gotoMain() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("Main screen");

        (fragment != null
                ? getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment)
                : getSupportFragmentManager().beginTransaction().replace(R.id.container, new DashboardFragment(), "Main screen"))
                .commitAllowingStateLoss();

        home.setSelected(true);
        offers.setSelected(false);
        feedback.setSelected(false);
        messages.setSelected(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment;
        // Results are forwarded by request code, each only if the target screen is showing: 4001
        // to the birthday puja screen, 5001 to the gemstone screen nested in HomeMain, and any
        // other code to the offers screen.
        if (requestCode == 4001) {
            fragment = (Fragment) getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment instanceof BirthdayPujaFragment) {
                ((BirthdayPujaFragment) fragment).onActivityResult(requestCode, resultCode, data);
            }

        } else if (requestCode == 5001) {
            fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment instanceof DashboardFragment && ((DashboardFragment) fragment).getCurrentFragment() instanceof HomeMain) {
                Fragment mainFragment = ((HomeMain) ((DashboardFragment) fragment).getCurrentFragment()).getCurrentFragment();
                if (mainFragment instanceof GemstoneFragment)
                    ((GemstoneFragment) mainFragment).onActivityResult(requestCode, resultCode, data);
            }

        } else {
            fragment = (Fragment) getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment instanceof OffersFragment) {
                ((OffersFragment) fragment).onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back behaviour depends on the screen. Inside HomeMain it steps back one screen, and from its
     * home screen it falls to the default handling. Other dashboard pages return to the main page.
     * The birthday puja screen goes to offers, and any other screen goes to the dashboard.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof DashboardFragment) {

            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (((DashboardFragment) fragment).getCurrentPosition() == 1) {
                HomeMain navigator = (HomeMain) ((DashboardFragment) fragment).getCurrentFragment();

                if (!(navigator.getCurrentFragment() instanceof HomeScreenFragment))
                    navigator.goBack();
                else
                    super.onBackPressed();

            } else {
                ((DashboardFragment) fragment).gotoMain();
            }
        } else if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof BirthdayPujaFragment) {
            // The birthday puja screen always goes back to a new offers screen.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new OffersFragment(), "Offers").commitAllowingStateLoss();
        } else {
            gotoMain();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main);
        // ButterKnife.bind must come after setContentView and before the tab views are touched.
        ButterKnife.bind(this);
        userPreferences = new AppPreferences(this);
        progressDialog = new ProgressDialog(this);
        home.setSelected(true);
        offers.setSelected(false);
        feedback.setSelected(false);
        messages.setSelected(false);
        profileFragment = new ProfileFragment();
        licenseKey = getResources().getString(R.string.inapp_license_key);
        // The profile loads asynchronously; the cached values stay as they were until it answers.
        fetchProfile();


        Bundle data = getIntent().getExtras();
        // The dashboard is added only on first creation, because after recreation the fragment
        // manager restores the container itself.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.container, new DashboardFragment(), "Main screen").commitAllowingStateLoss();


        if (data != null) {
            if (data.containsKey("notification_code")) {
                // parseInt throws NumberFormatException for a non-numeric code. The redirect
                // itself waits for onResume.
                this.redirectCode = Integer.parseInt(data.getString("notification_code"));
                if (redirectCode == 105 || redirectCode == 106) {
                    // Only codes 105 and 106 carry a query credit to cache.
                    if (data.containsKey("query_credit")) {
                        userPreferences.setQueryCredit(Integer.parseInt(data.getString("query_credit")));
                    }
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Binding happens in onResume; unbinding is skipped when the service never connected or
        // has disconnected.
        if (billingService != null) {
            unbindService(serviceConnection);
        }
    }


    /**
     * Switches the container to the tapped tab and moves the highlight. Tapping the tab that is
     * already shown keeps its fragment.
     */
    @OnClick({R.id.home, R.id.messages, R.id.profile, R.id.offers, R.id.feedback})
    public void onMenuClicked(View v) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        switch (v.getId()) {
            case R.id.home:
                // Home covers three cases: no dashboard, the dashboard on another page, or
                // HomeMain on an inner screen, which steps back once.
                if (!(fragment instanceof DashboardFragment)) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, new DashboardFragment(), "Main screen").commitAllowingStateLoss();
                } else if (!(((DashboardFragment) fragment).getCurrentFragment() instanceof HomeMain)) {
                    ((DashboardFragment) fragment).gotoMain();
                } else {
                    Fragment f = ((DashboardFragment) fragment).getCurrentFragment();
                    if (!(((HomeMain) f).getCurrentFragment() instanceof HomeScreenFragment)) {
                        ((HomeMain) f).goBack();

                    }

                }
                home.setSelected(true);
                profile.setSelected(false);
                offers.setSelected(false);
                feedback.setSelected(false);
                messages.setSelected(false);
                break;
            case R.id.messages:
                if (!(fragment instanceof MessageFragment)) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, new MessageFragment(), "Message screen").commitAllowingStateLoss();
                }
                home.setSelected(false);
                profile.setSelected(false);
                offers.setSelected(false);
                feedback.setSelected(false);
                messages.setSelected(true);
                break;
            case R.id.offers:
                if (!(fragment instanceof OffersFragment)) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, new OffersFragment(), "Offers").commitAllowingStateLoss();
                }
                home.setSelected(false);
                profile.setSelected(false);
                offers.setSelected(true);
                feedback.setSelected(false);
                messages.setSelected(false);
                break;
            case R.id.profile:
                if (!(fragment instanceof ProfileFragment)) {
                    // The same profileFragment instance is put into the container every time.
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, profileFragment, "Profile screen").commitAllowingStateLoss();
                }
                home.setSelected(false);
                profile.setSelected(true);
                offers.setSelected(false);
                feedback.setSelected(false);
                messages.setSelected(false);
                break;
            case R.id.feedback:
                if (!(fragment instanceof FeedbackFragment)) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, new FeedbackFragment(), "Feedback screen").commitAllowingStateLoss();
                }
                home.setSelected(false);
                profile.setSelected(false);
                offers.setSelected(false);
                feedback.setSelected(true);
                messages.setSelected(false);
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pending notification redirect runs before the billing service is bound.
        if (redirectCode != 0) {
            handleNotificationRedirect(redirectCode);
        }

        Intent intent = new Intent(this, BillingClientService.class);
        // Binds on every resume. The connection callback then fills billingService and
        // billingClient and sets the listener.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);

        if (userPreferences == null)
            userPreferences = new AppPreferences(this);

        // The FCM token is fetched only when none is stored, and is sent together with the device
        // id. A failed token task sends nothing.
        if (userPreferences.getNotificationToken() == null) {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            if (!task.isSuccessful()) {
                                return;
                            }

                            // Send the FCM registration token
                            UpdateDeviceTokenRequest request = new UpdateDeviceTokenRequest();
                            request.setNotification_token(task.getResult());
                            request.setDevice_id(DeviceUtil.INSTANCE.getUniqueDeviceID(MainActivity.this));
                            sendDeviceToken(request);
                        }
                    });

        }
    }

    /**
     * Routes the first purchase of an update by pendingProductId. The lucky number goes to
     * saveLuckyNumberQuery; the three query products go to PurchaseQueryTask with the
     * paid-query-pending flag set.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, ArrayList<Purchase> purchases) {
        if (pendingProductId == null) return;
        // Only an OK result with a non-null list, or ITEM_ALREADY_OWNED, is handled. Other
        // results, such as a user cancel, change nothing.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            if (pendingProductId.equals("luckynumber")) {
                saveLuckyNumberQuery(purchases.get(0));
            }
            // Of these three ids, only "queryseniorguru" is later sent as a senior-astrologer
            // query; the other two send "no".
            if (pendingProductId.equals("senior_guru") || pendingProductId.equals("queryseniorguru") || pendingProductId.equals("1525aq1")) {
                saveQueryPurchase(purchases.get(0), productDetails);
                userPreferences.setPaidQueryPending(true);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // An owned lucky number is consumed if one was already asked, and saved as the query
            // otherwise.
            if (pendingProductId.equals("luckynumber")) {

                // Fulfill the lucky number purchase
                if (userPreferences.isLuckyNumberAsked()) consumePurchase(purchases.get(0));
                else
                    saveLuckyNumberQuery(purchases.get(0));

            } else if (pendingProductId.equals("senior_guru") || pendingProductId.equals("queryseniorguru") || pendingProductId.equals("1525aq1")) {
                saveQueryPurchase(purchases.get(0), productDetails);
                userPreferences.setPaidQueryPending(true);
            }
        }
    }
}
