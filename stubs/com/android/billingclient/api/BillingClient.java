/*
 * Stand-in for the Google Play Billing Library (com.android.billingclient:billing), which the package
 * registry does not serve. Written from the app's calls; only the members the app uses are here.
 *
 * There is no store behind it. It connects at once; it describes every product that is asked for, with a
 * price from a small table; and it answers "unpaid": it holds no purchases, and a purchase flow ends with
 * USER_CANCELED and no purchases. Test code alone may call setPaidForTests(true): a purchase flow then ends
 * with a PURCHASED purchase (fresh token and order id), which the stand-in holds, and reports from
 * queryPurchasesAsync, until it is consumed. Listeners are called on the main thread.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class BillingClient {

    /** Response codes carried by BillingResult. */
    public static final class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int NETWORK_ERROR = 12;

        private BillingResponseCode() {
        }
    }

    /** Product types. */
    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    /** The older name of ProductType, still used by some callers. */
    public static final class SkuType {
        public static final String INAPP = ProductType.INAPP;
        public static final String SUBS = ProductType.SUBS;

        private SkuType() {
        }
    }

    /** Consuming a purchase that is not held. */
    private static final int ITEM_NOT_OWNED = 8;

    /** Prices in micros of the product ids the app names; other products cost the default for their type. */
    private static final Map<String, Long> PRICE_MICROS = Map.of(
            "luckynumber", 1_990_000L,
            "tipguru", 2_990_000L,
            "queryseniorguru", 9_990_000L,
            "senior_guru", 14_990_000L,
            "yearly_horoscope", 19_990_000L,
            "birth_time_rectify", 24_990_000L);
    private static final long DEFAULT_INAPP_MICROS = 4_990_000L;
    private static final long DEFAULT_SUBS_MICROS = 3_990_000L;
    private static final String CURRENCY = "USD";

    private static final Object LOCK = new Object();
    private static boolean paid;
    /** Purchases made while paid and not yet consumed, shared by every client as one store account would be. */
    private static final List<Purchase> HELD = new ArrayList<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Test-only switch. true: purchase flows succeed and their purchases are held. false (the default):
     * the stand-in answers unpaid and forgets any purchase it held.
     */
    public static void setPaidForTests(boolean paidForTests) {
        synchronized (LOCK) {
            paid = paidForTests;
            if (!paidForTests) {
                HELD.clear();
            }
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        /** Pending purchases never arise here; accepted for the callers' sake. */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    /** Connects at once; the listener hears of it on the main thread. */
    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        main.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public boolean isReady() {
        return ready;
    }

    /** Answers a ProductDetails for each requested product, priced from the table above. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!ready) {
            main.post(() -> listener.onProductDetailsResponse(
                    new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), new ArrayList<>()));
            return;
        }
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            details.add(describe(product.getProductId(), product.getProductType()));
        }
        main.post(() -> listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    /** Answers the purchases held of the given type: none unless a test set the stand-in to paid. */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!ready) {
            main.post(() -> listener.onQueryPurchasesResponse(
                    new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), new ArrayList<>()));
            return;
        }
        List<Purchase> found = new ArrayList<>();
        synchronized (LOCK) {
            for (Purchase purchase : HELD) {
                if (purchase.getProductType().equals(params.getProductType())) {
                    found.add(purchase);
                }
            }
        }
        main.post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), found));
    }

    /**
     * Runs a purchase flow. Unpaid: the PurchasesUpdatedListener hears USER_CANCELED with no purchases.
     * Paid: it hears OK with one PURCHASED purchase per product, or ITEM_ALREADY_OWNED when one of them
     * is still held (not consumed).
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        }
        BillingResult outcome;
        ArrayList<Purchase> purchases = null;
        synchronized (LOCK) {
            if (!paid) {
                outcome = new BillingResult(BillingResponseCode.USER_CANCELED, "The purchase was not paid");
            } else if (holdsAny(params)) {
                outcome = new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "Item already owned");
            } else {
                purchases = new ArrayList<>();
                for (BillingFlowParams.ProductDetailsParams item : params.getProductDetailsParamsList()) {
                    ProductDetails product = item.getProductDetails();
                    Purchase purchase = new Purchase(newOrderId(), newToken(), product.getProductId(),
                            product.getProductType());
                    HELD.add(purchase);
                    purchases.add(purchase);
                }
                outcome = new BillingResult(BillingResponseCode.OK, "");
            }
        }
        if (purchasesUpdatedListener != null) {
            ArrayList<Purchase> delivered = purchases;
            main.post(() -> purchasesUpdatedListener.onPurchasesUpdated(outcome, delivered));
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /** Consumes a held purchase, so that the product can be bought again. */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        String token = params.getPurchaseToken();
        boolean removed = false;
        synchronized (LOCK) {
            for (Iterator<Purchase> it = HELD.iterator(); it.hasNext(); ) {
                if (it.next().getPurchaseToken().equals(token)) {
                    it.remove();
                    removed = true;
                    break;
                }
            }
        }
        BillingResult result = removed
                ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(ITEM_NOT_OWNED, "No purchase is held with this token");
        main.post(() -> listener.onConsumeResponse(result, token));
    }

    private static boolean holdsAny(BillingFlowParams params) {
        for (BillingFlowParams.ProductDetailsParams item : params.getProductDetailsParamsList()) {
            for (Purchase purchase : HELD) {
                if (purchase.getProducts().contains(item.getProductDetails().getProductId())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static ProductDetails describe(String productId, String productType) {
        boolean subs = ProductType.SUBS.equals(productType);
        Long listed = PRICE_MICROS.get(productId);
        long micros = listed != null ? listed : (subs ? DEFAULT_SUBS_MICROS : DEFAULT_INAPP_MICROS);
        String formatted = String.format(Locale.US, "$%.2f", micros / 1_000_000.0);
        return new ProductDetails(productId, subs ? ProductType.SUBS : ProductType.INAPP, formatted, micros, CURRENCY,
                subs ? "offer-" + productId : null);
    }

    /** Order ids read like the store's ("GPA." and digit groups); the app checks the prefix. */
    private static String newOrderId() {
        return String.format(Locale.US, "GPA.%04d-%04d-%04d-%05d", RANDOM.nextInt(10_000), RANDOM.nextInt(10_000),
                RANDOM.nextInt(10_000), RANDOM.nextInt(100_000));
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
    }
}
