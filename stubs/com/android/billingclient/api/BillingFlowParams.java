// Stand-in for the Play Billing Library, which no registry here serves. There is no store here: every
// purchase answers unpaid, unless a test has called BillingClient.setPaidForTest(true).
package com.android.billingclient.api;

public final class BillingFlowParams {
    final String sku;

    private BillingFlowParams(String sku) {
        this.sku = sku;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String sku;

        public Builder setSku(String sku) {
            this.sku = sku;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(sku);
        }
    }
}
