/*
 * Checks how BillingManager reports to its listener and when it broadcasts a purchase failure.
 * setUp builds a plain host activity and a manager whose listener counts setup completions and
 * records every purchase list it receives. It then drains the main looper so the connection
 * callbacks run. The test calls the manager's onPurchasesUpdated directly with chosen response
 * codes, as the store would.
 */
package com.zalsatia.billing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    /**
     * The failure action is the host activity's class name followed by this suffix; with a plain
     * Activity as host, the prefix is android.app.Activity.
     */
    private static final String FAIL_SUFFIX = "com.camera.sketch.camera.pencil.SEND_PURCHASE_FAIL_INTENT";

    private Activity activity;
    /**
     * Holds one entry per listener delivery, in the order received.
     */
    private final List<List<Purchase>> updates = new ArrayList<>();
    private int setupFinished;
    private BillingManager manager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new BillingManager(activity, new BillingManager.BillingListener() {
            @Override
            public void onBillingClientSetupFinished() {
                setupFinished++;
            }

            @Override
            public void onPurchasesUpdated(List<Purchase> purchases) {
                updates.add(purchases);
            }
        });
        // Runs callbacks posted during construction, so setupFinished and the first update are
        // recorded before the test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int failBroadcasts() {
        int count = 0;
        for (Intent intent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            // Matches the full action name built from the host class, so any other broadcasts are
            // not counted.
            if ((Activity.class.getName() + FAIL_SUFFIX).equals(intent.getAction())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Connecting tells the screen; a purchase delivered by the test reaches the screen; a cancel by
     * the user stays silent, while an unavailable store sends the fail broadcast.
     */
    @Test
    public void deliveredPurchaseReachesListenerAndCancelIsSilent() throws Exception {
        assertEquals(1, setupFinished);

        Purchase prime = new Purchase("{\"productId\":\"art_cam_prime_one_time_pay\"}", "");
        manager.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(prime));
        // Index 1 because setup already delivered one update at index 0, which makes the OK
        // purchase the second.
        assertEquals("art_cam_prime_one_time_pay", updates.get(1).get(0).getSku());

        // A cancel sends no broadcast, while BILLING_UNAVAILABLE below sends exactly one.
        manager.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null);
        assertEquals(0, failBroadcasts());
        manager.onPurchasesUpdated(result(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE), null);
        assertEquals(1, failBroadcasts());
        // Neither error code reached the listener, so the count stays at two: the setup update
        // plus the OK purchase.
        assertEquals(2, updates.size());
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }
}
