/*
 * Stand-in for Google Play Billing 3.x (com.android.billingclient.api; library not served).
 * Billing answers unpaid: the app never receives a purchase; only a test's own call makes one.
 */
package com.android.billingclient.api;

/**
 * The response code of a billing call.
 */
public final class BillingResult {

    private int responseCode;

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getResponseCode() {
        return responseCode;
    }

    public static final class Builder {
        private int responseCode;

        public Builder setResponseCode(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        public BillingResult build() {
            BillingResult result = new BillingResult();
            result.responseCode = responseCode;
            return result;
        }
    }
}
