/*
 * Tests PencilFilterShop's rate-to-unlock badge. The test opens the shop and taps the badge of row
 * 1 six times. It then reads the default preferences, the per-row preference files and the static
 * AppStoreUtil.rateClickCount counter that those taps drive.
 */
package com.zalsatia.filtershop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.camera.function.main.ui.PreferenceKeys;
import com.camera.sketch.camera.pencil.R;
import com.zalsatia.util.AppStoreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PencilFilterShopTest {

    /**
     * The first rate-to-unlock tap unlocks at once; later taps are counted and every fifth also
     * sets prime_other_show_mix_rate_dialog. Each tap stores its row under the shop key.
     */
    @Test
    public void everyFifthRateTapAfterTheFirstIsMarked() {
        // rateClickCount is static and keeps its value between tests, so it is reset to 0 before
        // any tap.
        AppStoreUtil.rateClickCount = 0;
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        PencilFilterShop shop = Robolectric.buildActivity(PencilFilterShop.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = shop.findViewById(R.id.pencil_filter_group_lists);
        View badge = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.haven_download_img);

        badge.performClick();
        assertTrue(prefs.getBoolean("prime_first_show_mix_rate_dialog", false));
        // The second to fifth taps are counted but must not yet set
        // prime_other_show_mix_rate_dialog.
        for (int tap = 1; tap <= 4; tap++) {
            badge.performClick();
        }
        assertFalse(prefs.getBoolean("prime_other_show_mix_rate_dialog", false));
        badge.performClick();

        assertTrue(prefs.getBoolean("prime_other_show_mix_rate_dialog", false));
        // After the fifth counted tap the counter is back at 0, so counting starts over.
        assertEquals(0, AppStoreUtil.rateClickCount);
        // The tapped row index is stored under "index1" and also under the shop key from
        // PreferenceKeys.getFilterShopKey().
        assertEquals(1, context.getSharedPreferences("index1", Context.MODE_PRIVATE).getInt("index1", -1));
        assertEquals(1, context.getSharedPreferences(PreferenceKeys.getFilterShopKey(), Context.MODE_PRIVATE)
                .getInt(PreferenceKeys.getFilterShopKey(), -1));
        // The shop stays open after these taps, whereas it finishes after the row 0 tap in
        // EditImageActivityTest.
        assertFalse(shop.isFinishing());
    }
}
