/*
 * Exercises the home screen: each tile's click must start the right screen, the prime tile runs a
 * purchase through the activity's billing manager, and back needs two presses to leave. openHome
 * builds and sets up the activity, then drains the main looper so work posted during setup has
 * run. tap clicks a view, drains the looper and takes the next started intent. Robolectric removes
 * that intent from its queue, so consecutive taps each see only their own intent.
 */
package com.zalsatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.camera.function.main.ui.CameraMainActivity;
import com.camera.function.main.ui.CameraSettingsActivity;
import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.ImageProductionActivity;
import com.zalsatia.edit.EditImageSelectActivity;
import com.zalsatia.filtershop.PencilFilterShop;
import com.zalsatia.stylize.StylizeImageSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PencilActivityTest {

    private static PencilActivity openHome() {
        PencilActivity activity = Robolectric.buildActivity(PencilActivity.class).setup().get();
        // Runs callbacks posted during setup before the test touches any views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent tap(PencilActivity activity, int tileId) {
        activity.findViewById(tileId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Each home tile starts its own screen. */
    @Test
    public void tilesStartTheirScreens() {
        PencilActivity activity = openHome();

        Intent edit = tap(activity, R.id.pencil_edit);
        assertEquals(EditImageSelectActivity.class.getName(), edit.getComponent().getClassName());
        // The default is 0, so a missing extra fails rather than passes.
        assertEquals(1, edit.getIntExtra("select_result_int", 0));

        Intent gallery = tap(activity, R.id.pencil_gallery);
        assertEquals(ImageProductionActivity.class.getName(), gallery.getComponent().getClassName());
        // Gallery must be started with the flag that clears the activities above an existing
        // instance.
        assertTrue((gallery.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        assertEquals(StylizeImageSelectActivity.class.getName(),
                tap(activity, R.id.pencil_stylize).getComponent().getClassName());

        Intent filters = tap(activity, R.id.pencil_filters);
        assertEquals(PencilFilterShop.class.getName(), filters.getComponent().getClassName());
        // The default is again 0, so the extra must be present and equal 1.
        assertEquals(1, filters.getIntExtra("data", 0));

        assertEquals(CameraMainActivity.class.getName(),
                tap(activity, R.id.pencil_camera).getComponent().getClassName());
        assertEquals(CameraSettingsActivity.class.getName(),
                tap(activity, R.id.home_about).getComponent().getClassName());

        Intent rate = tap(activity, R.id.home_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate tile opens the store's details URI for this app's own package.
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), rate.getData());
    }

    /**
     * The prime tile offers prime; with billing answering unpaid the purchase fails with the toast
     * and prime stays locked. A purchase the store reports unlocks it.
     */
    @Test
    public void primePurchaseStaysUnpaidUntilStoreReportsIt() throws Exception {
        PencilActivity activity = openHome();
        // The prime tile shows a dialog rather than starting a screen, so the latest dialog is
        // read directly.
        activity.findViewById(R.id.pencil_pro).performClick();
        Dialog prime = ShadowDialog.getLatestDialog();
        assertTrue(prime.isShowing());

        // The star button inside the prime dialog starts the purchase flow.
        prime.findViewById(R.id.dialog_rate_star).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The failure toast uses a custom view, so its text is read from back_toast_txt.
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(activity.getString(R.string.fail_purchase_txt),
                ((TextView) toast.getView().findViewById(R.id.back_toast_txt)).getText().toString());
        // The failed purchase leaves the is_pay preference unset, which reads as the false
        // default.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_pay", false));

        // Built from the product JSON and an empty signature, as the store would report it.
        Purchase bought = new Purchase("{\"productId\":\"art_cam_prime_one_time_pay\"}", "");
        // Feeds the purchase straight to the billing manager with an OK result, as if the store
        // had answered.
        activity.billingManager.onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(bought));
        // An OK update holding the prime product writes is_pay true into the default shared
        // preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_pay", false));
    }

    /** The first back press only shows the exit toast; a second one within two seconds closes home. */
    @Test
    public void secondBackPressExits() {
        // windowFocusChanged(true) puts the activity in the focused state before any key events
        // are sent.
        PencilActivity activity = Robolectric.buildActivity(PencilActivity.class).setup().windowFocusChanged(true).get();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        assertTrue(ShadowToast.shownToastCount() > 0);

        // Sent straight after the first press, well inside the two-second window.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
