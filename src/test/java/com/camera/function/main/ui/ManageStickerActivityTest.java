/*
 * Tests the sticker management screen against real files under the sticker folder. One downloaded
 * pack is created on disk, and AsyncTasks are forced to run inline. The test opens the screen and
 * taps the pack's row, then confirms delete in the dialog. It then checks the disk, the adapter
 * count, the dialog and the visibility of the list and the empty view.
 */
package com.camera.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.effect.storage.EffectPaths;

import com.camera.sketch.camera.pencil.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ManageStickerActivityTest {

    @After
    public void tearDown() {
        // overrideExecutor in the test changes state shared across tests; resetting here keeps
        // later tests on the normal paused AsyncTask behaviour.
        ShadowPausedAsyncTask.reset();
    }

    /**
     * The RecyclerView only creates view holders once it has a size, so this measures it at
     * exactly 480x2000 and lays it out. findViewHolderForAdapterPosition then returns a holder
     * instead of null.
     */
    private static RecyclerView laidOut(ManageStickerActivity activity) {
        RecyclerView list = activity.findViewById(R.id.sticker_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /**
     * The screen lists the downloaded sticker packs; deleting one removes its files and its entry,
     * and deleting the last one shows the empty view.
     */
    @Test
    public void deletingStickerRemovesItsFilesAndEntry() throws Exception {
        // assertTrue on mkdirs also requires the pack folder not to exist yet; a folder left over
        // from an earlier run would fail here.
        File emojis = new File(EffectPaths.getStickerPath(), "emojis");
        assertTrue(emojis.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(emojis, "smile.png"))) {
            out.write(new byte[]{1, 2, 3});
        }
        // Runs every AsyncTask on the calling thread, so loading the pack list and deleting the
        // files finish before the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ManageStickerActivity activity = Robolectric.buildActivity(ManageStickerActivity.class).setup().get();
        // Delivers the results that the inline tasks posted to the main thread, so the adapter
        // holds the one pack before the list is laid out.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = laidOut(activity);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.delete).performClick();
        // Lets the deletion's posted updates reach the adapter and the views before the asserts
        // read them.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(emojis.exists());
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
    }
}
