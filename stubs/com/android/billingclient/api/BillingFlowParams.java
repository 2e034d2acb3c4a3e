/*
 * Stand-in for Google Play Billing 3.x (com.android.billingclient.api; library not served).
 * Billing answers unpaid: the app never receives a purchase; only a test's own call makes one.
 */
package com.android.billingclient.api;

/**
 * What to buy in a purchase flow.
 */
public final class BillingFlowParams {

    private SkuDetails skuDetails;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}
