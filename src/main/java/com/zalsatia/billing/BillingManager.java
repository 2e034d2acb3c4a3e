/*
 * Wraps a BillingClient for one activity. The constructor connects and, once setup succeeds, tells
 * the listener and reports owned one-time purchases. launchPurchaseFlow looks up the product
 * details and opens the store's purchase dialog; the store's answer arrives in onPurchasesUpdated,
 * which forwards bought items to the listener. The connected flag is set on a successful setup and
 * cleared on disconnect, and it decides whether a request runs at once or waits for a new
 * connection. Failure paths end in sendPurchaseFail's broadcast, and destroy nulls the client so
 * that late callbacks return without acting.
 */
package com.zalsatia.billing;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Collections;
import java.util.List;

/**
 * Connects to the billing service for one screen, reports the one-time purchases the user owns
 * and runs the purchase flow. A purchase that can't go through is announced by the broadcast
 * {@code <activity class name> + "com.camera.sketch.camera.pencil.SEND_PURCHASE_FAIL_INTENT"},
 * which the screen's PurchaseFailReceiver turns into a toast.
 */
public class BillingManager implements PurchasesUpdatedListener {
    private static final String TAG = "BillingManager";

    /**
     * Implemented by the screens; called on the main thread.
     */
    public interface BillingListener {
        void onBillingClientSetupFinished();

        /**
         * The purchases the user owns, or those just bought; an empty list means none.
         */
        void onPurchasesUpdated(List<Purchase> purchases);
    }

    private final Activity activity;
    private final BillingListener listener;
    /**
     * Null after destroy; the async callbacks check it first.
     */
    private BillingClient billingClient;
    /**
     * True between a successful setup and a disconnect.
     */
    private boolean connected;

    /**
     * Starts the connection at once; when it is up the listener hears onBillingClientSetupFinished
     * and then onPurchasesUpdated with the owned one-time purchases.
     */
    public BillingManager(Activity activity, BillingListener listener) {
        this.activity = activity;
        this.listener = listener;
        // The manager registers itself as the listener for purchase results.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        // This runs only when the first connection succeeds; a failed setup is only logged, and
        // the listener is not told.
        startServiceConnection(new Runnable() {
            @Override
            public void run() {
                BillingManager.this.listener.onBillingClientSetupFinished();
                queryPurchases();
            }
        });
    }

    /**
     * Looks the product up and opens the store's purchase flow for it; the outcome comes back
     * through onPurchasesUpdated. When the product or the store is unavailable the fail broadcast
     * goes out.
     */
    public void launchPurchaseFlow(final String skuId, final String skuType) {
        // Runs the lookup now or after reconnecting; with no client the request is dropped and no
        // fail broadcast goes out.
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(Collections.singletonList(skuId))
                        .setType(skuType)
                        .build();
                billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        // The screen may have called destroy while the lookup was in flight.
                        if (billingClient == null) {
                            return;
                        }
                        // A store error and a missing product are treated alike.
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK
                                || skuDetailsList == null || skuDetailsList.isEmpty()) {
                            Log.d(TAG, "product " + skuId + " unavailable: " + billingResult.getResponseCode());
                            sendPurchaseFail();
                            return;
                        }
                        // Only the first detail is used, since a single product id was asked for.
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetailsList.get(0))
                                .build();
                        // An OK here only means the dialog opened; the purchase result comes later
                        // through onPurchasesUpdated.
                        BillingResult launchResult = billingClient.launchBillingFlow(activity, flowParams);
                        if (launchResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            Log.d(TAG, "purchase flow not started: " + launchResult.getResponseCode());
                            sendPurchaseFail();
                        }
                    }
                });
            }
        });
    }

    /**
     * Delivered by the billing client when a purchase flow ends. A cancel by the user stays
     * silent; any other failure sends the fail broadcast.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int code = billingResult.getResponseCode();
        // An OK result with a null list falls to the branch below and sends the fail broadcast.
        if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
            listener.onPurchasesUpdated(purchases);
        } else if (code != BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d(TAG, "purchase failed: " + code);
            sendPurchaseFail();
        }
    }

    /**
     * Ends the connection; the manager is not used afterwards.
     */
    public void destroy() {
        // endConnection is called only on a ready client; the client is dropped either way.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }
        billingClient = null;
    }

    private void queryPurchases() {
        // A synchronous call on the calling thread, made from the setup callback after connected
        // is set.
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            listener.onPurchasesUpdated(result.getPurchasesList());
        } else {
            Log.d(TAG, "queryPurchases: " + result.getResponseCode());
        }
    }

    /**
     * Runs the request now when connected, else after connecting again.
     */
    private void executeServiceRequest(Runnable request) {
        // After destroy, the request is dropped without any broadcast.
        if (billingClient == null) {
            return;
        }
        if (connected) {
            request.run();
        } else {
            // Each reconnect registers a new state listener; the request runs only if that setup
            // succeeds and is lost otherwise.
            startServiceConnection(request);
        }
    }

    private void startServiceConnection(final Runnable onConnected) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingClient == null) {
                    return;
                }
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Set before onConnected runs, so requests made from inside it run directly.
                    connected = true;
                    onConnected.run();
                } else {
                    Log.d(TAG, "billing setup failed: " + billingResult.getResponseCode());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only clears the flag; the next executeServiceRequest reconnects.
                connected = false;
            }
        });
    }

    private void sendPurchaseFail() {
        // The action is the concrete activity class name followed by a fixed suffix, so only a
        // receiver registered for that same screen's action hears it.
        activity.sendBroadcast(new Intent(activity.getClass().getName()
                + "com.camera.sketch.camera.pencil.SEND_PURCHASE_FAIL_INTENT"));
    }
}
