// Stand-in for the Play Billing Library, which no registry here serves. There is no store here: every
// purchase answers unpaid, unless a test has called BillingClient.setPaidForTest(true).
package com.android.billingclient.api;

public final class Purchase {
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }
}
