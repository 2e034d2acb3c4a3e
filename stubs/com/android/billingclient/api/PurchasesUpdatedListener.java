/*
 * Stand-in for Google Play Billing 3.x (com.android.billingclient.api; library not served).
 * Billing answers unpaid: the app never receives a purchase; only a test's own call makes one.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
