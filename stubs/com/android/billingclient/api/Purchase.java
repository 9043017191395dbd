/*
 * Stand-in for the Google Play Billing Library (com.android.billingclient:billing), which the package
 * registry does not serve: a purchase made through the stand-in (only while a test has set it to paid).
 * See BillingClient for what the stand-in does.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Purchase {

    /** Purchase states. */
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }

    private final String orderId;
    private final String purchaseToken;
    private final List<String> products;
    private final String productType;

    Purchase(String orderId, String purchaseToken, String productId, String productType) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.products = Collections.singletonList(productId);
        this.productType = productType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public List<String> getProducts() {
        return products;
    }

    /** The older name of getProducts. */
    public ArrayList<String> getSkus() {
        return new ArrayList<>(products);
    }

    /** Every purchase the stand-in makes is complete: there are no pending payments here. */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    /** The stand-in offers no acknowledgement call, so a purchase stays unacknowledged. */
    public boolean isAcknowledged() {
        return false;
    }

    String getProductType() {
        return productType;
    }
}
