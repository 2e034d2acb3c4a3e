/*
 * Stand-in for Google Play Billing 3.x (com.android.billingclient.api; library not served).
 * Billing answers unpaid: the app never receives a purchase; only a test's own call makes one.
 */
package com.android.billingclient.api;

import java.util.List;

/**
 * Which products to look up.
 */
public final class SkuDetailsParams {

    private List<String> skusList;
    private String skuType;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        public Builder setSkusList(List<String> skusList) {
            params.skusList = skusList;
            return this;
        }

        public Builder setType(String skuType) {
            params.skuType = skuType;
            return this;
        }

        public SkuDetailsParams build() {
            return params;
        }
    }
}
