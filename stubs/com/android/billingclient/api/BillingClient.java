// Stand-in for the Play Billing Library, which no registry here serves. There is no store here: every
// purchase answers unpaid, unless a test has called BillingClient.setPaidForTest(true).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import java.util.Collections;

public final class BillingClient {
    private static boolean paid;
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Only a test's own call makes purchases go through. */
    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = new BillingResult(paid ? BillingResponseCode.OK : BillingResponseCode.BILLING_UNAVAILABLE);
        listener.onPurchasesUpdated(result, paid ? Collections.singletonList(new Purchase(params.sku)) : null);
        return result;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
    }
}
