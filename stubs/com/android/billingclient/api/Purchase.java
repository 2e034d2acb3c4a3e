/*
 * Stand-in for Google Play Billing 3.x (com.android.billingclient.api.Purchase; library not served).
 * Billing answers unpaid: the app never receives a purchase; only a test's own call makes one.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase, read from the purchase's JSON as the store gives it.
 */
public class Purchase {

    private final JSONObject parsedJson;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        parsedJson = new JSONObject(jsonPurchaseInfo);
    }

    /**
     * The product id bought, from the "productId" field.
     */
    public String getSku() {
        return parsedJson.optString("productId");
    }
}
