/*
 * Checks the sticker page of the effect shop under Robolectric. stickerPage switches the pager to
 * page 1 and lets the main looper build it. It then finds the child whose list uses
 * FilterShopAdapter and gives it a fixed 480 by 2000 layout, so rows get view holders.
 * broadcastActions collects the actions of every broadcast the application sent, in order. One
 * test puts a pack's folder on the device and checks that apply broadcasts the pack and closes the
 * shop; the other starts a download that fails and checks the failure path.
 */
package com.camera.function.main.filter.filtershop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.camera.sketch.camera.pencil.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilterEffectShopActivityTest {

    /** The sticker page of the shop: the pager's page whose adapter is the sticker adapter. */
    private static RecyclerView stickerPage(FilterEffectShopActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Selecting page 1 and idling lets the pager create and attach that page before its
        // children are searched.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page is matched by its adapter's type rather than by child index.
            if (page instanceof RecyclerView && ((RecyclerView) page).getAdapter() instanceof FilterShopAdapter) {
                RecyclerView list = (RecyclerView) page;
                // A RecyclerView binds no rows without a measure and layout pass, and
                // findViewHolderForAdapterPosition would return null; 2000 px of height leaves
                // room for the rows used here.
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 2000);
                return list;
            }
        }
        // Reached when no attached child carries the sticker adapter.
        throw new AssertionError("no sticker page");
    }

    private static List<String> broadcastActions(FilterEffectShopActivity activity) {
        List<String> actions = new ArrayList<>();
        // Actions are kept in the order they were sent, so tests can compare the positions of two
        // actions.
        for (Intent intent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    /**
     * Opened from the camera's "more" button, applying a pack that is on the device tells the camera
     * which pack to use and closes the shop.
     */
    @Test
    public void applyingDownloadedPackBroadcastsItAndClosesShop() {
        // An existing folder named after the pack under files/Scamera/Sticker counts as the pack
        // being on the device: its row must show apply and hide the free button.
        File face = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Scamera/Sticker/face");
        assertTrue(face.mkdirs());
        // main_filter_more marks the shop as opened from the camera's more button, which is the
        // case where apply broadcasts and closes.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("main_filter_more", true).apply();
        FilterEffectShopActivity activity = Robolectric.buildActivity(FilterEffectShopActivity.class).setup().get();

        RecyclerView stickers = stickerPage(activity);
        // Row 1 is the FACE pack; row 0, the emoji pack, is used by the download test.
        FilterShopAdapter.EffectViewHolder faceRow = (FilterShopAdapter.EffectViewHolder) stickers.findViewHolderForAdapterPosition(1);
        assertEquals("FACE", faceRow.nameText.getText().toString());
        assertEquals(View.VISIBLE, faceRow.applyView.getVisibility());
        assertEquals(View.GONE, faceRow.freeView.getVisibility());

        faceRow.applyView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> actions = broadcastActions(activity);
        assertTrue(actions.contains("apply_store_face"));
        // indexOf gives -1 for an action that was not sent, so this also fails if the finish
        // broadcast is missing, not only if it came first.
        assertTrue(actions.indexOf("apply_store_face") < actions.indexOf("finish_filter_effect_shop_activity"));
        assertTrue(activity.isFinishing());
    }

    /**
     * The pack's address is hidden, so its download cannot start: the shop's own failure path runs,
     * leaving no archive, no unpacked pack, the pack marked not downloaded and its download button
     * offered again.
     */
    @Test
    public void hiddenAddressDownloadFailsCleanly() {
        // No emojis folder exists here, so row 0 starts with its download button.
        FilterEffectShopActivity activity = Robolectric.buildActivity(FilterEffectShopActivity.class).setup().get();
        RecyclerView stickers = stickerPage(activity);
        FilterShopAdapter.EffectViewHolder emojiRow = (FilterShopAdapter.EffectViewHolder) stickers.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, emojiRow.freeView.getVisibility());

        emojiRow.freeView.performClick();
        // The dialog and its status view are taken right after the click, before the looper runs
        // the failure path that dismisses the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView status = dialog.findViewById(R.id.content);
        shadowOf(Looper.getMainLooper()).idle();

        // The status text is read from the dismissed dialog: the failure path leaves Error! in it.
        assertEquals("Error!", status.getText().toString());
        assertFalse(dialog.isShowing());
        File archive = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "PhotoEditor/emojis.zip");
        assertFalse(archive.exists());
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "Scamera/Sticker/emojis").exists());
        // download_emoji must have been written as false; an unwritten key would fall back to
        // getBoolean's default of true and fail the next check.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).contains("download_emoji"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("download_emoji", true));
        // The holder is looked up again through a fresh layout pass, so the check sees the row as
        // it is bound after the failure.
        emojiRow = (FilterShopAdapter.EffectViewHolder) stickerPage(activity).findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, emojiRow.freeView.getVisibility());
        assertEquals(View.GONE, emojiRow.applyView.getVisibility());
    }
}
