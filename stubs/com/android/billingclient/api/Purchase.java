/*
 * Stand-in for Google Play Billing 3.x (com.android.billingclient.api.Purchase; library not served).
 * Billing answers unpaid: the app never receives a purchase; only a test's own call makes one.
 */
package com.android.billingclient.api;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase, read from the purchase's JSON as the store gives it.
 */
public class Purchase {

    private final JSONObject parsedJson;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        // The signature is dropped. The library keeps it for getSignature.
        parsedJson = new JSONObject(jsonPurchaseInfo);
    }

    /**
     * The product id bought, from the "productId" field.
     */
    public String getSku() {
        return parsedJson.optString("productId");
    }

    /**
     * The answer to BillingClient.queryPurchases: a response code and the purchases owned.
     */
    public static class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
