/*
 * Checks the camera screen's controls under Robolectric with ShadowPictureCamera, building a fresh
 * activity for each test. startCamera registers a back camera, reports a 256m heap, clears the
 * shadow's extra parameters and the ClickThrottle record, resets isRecording2, and selects
 * indicator index 1 before it builds the activity and idles. Robolectric draws no frames, so row
 * lays out the decor view and the list by hand before it asks for a view holder; click and
 * clickRow idle one second after each tap. queuedForRenderer reads GLRender's private drawQueue by
 * reflection. Each test taps buttons or rows and then checks visibility, the default shared
 * preferences, fields of the activity, or the camera's parameters.
 */
package com.camera.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.effect.storage.EffectPaths;
import app.effect.storage.EffectUnzipper;

import com.camera.function.main.filter.filtershop.FilterShopActivity;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.util.ClickThrottle;
import com.camera.sketch.camera.pencil.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Queue;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPictureCamera.class)
public class CameraMainActivityTest {
    /**
     * Rebuilt in startCamera for every test.
     */
    private CameraMainActivity activity;
    private SharedPreferences prefs;

    @Before
    public void startCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // a device with a large heap, on which HDR is offered
        ShadowSystemProperties.override("dalvik.vm.heapsize", "256m");
        // The shadow's extra parameters are static, so an earlier test's values, such as flash
        // modes, would otherwise still be on the camera.
        ShadowPictureCamera.extraParameters.clear();
        ((android.util.SparseArray<?>) ReflectionHelpers.getStaticField(ClickThrottle.class, "lastClicks")).clear();
        CameraMainActivity.isRecording2 = false;
        // Set before the activity is built, so the activity opens with indicator index 1 selected.
        IndicatorState.setSelectedIndex(1);
        activity = Robolectric.buildActivity(CameraMainActivity.class).setup().get();
        idle();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    private static void idle() {
        // One second of main-looper time, so delayed posts made by a tap run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void click(int id) {
        // Each tap goes through performClick and is followed by idle.
        activity.findViewById(id).performClick();
        idle();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** Taps one row of the opened "more" menu (laid out first, as the next frame would). */
    private void clickMoreRow(int position) {
        clickRow(R.id.rv_more, position);
    }

    /** Taps one row of a list (laid out first, as the next frame would). */
    private void clickRow(int listId, int position) {
        row(listId, position).performClick();
        idle();
    }

    /** One row of a list, laid out first as the next frame would. */
    private View row(int listId, int position) {
        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out at its current size first, so the lists inside
        // have sizes of their own for the pass below.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        RecyclerView rows = activity.findViewById(listId);
        // Scrolling first brings a far row, such as row 9 of the more menu, into range, so the
        // measure and layout that follow can bind it.
        rows.scrollToPosition(position);
        rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
        // Returns null, and so fails with a NullPointerException, if the layout did not bind the
        // row.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether the renderer's queue holds a change to this effect, for its next frame. */
    private boolean queuedForRenderer(Object effect) {
        // drawQueue and each entry's type and data fields are private to GLRender; an entry
        // matches when its type is 2 and its data is the same object as effect.
        for (Object op : (Queue<?>) ReflectionHelpers.getField(activity.glRender, "drawQueue")) {
            if ((int) ReflectionHelpers.getField(op, "type") == 2 && ReflectionHelpers.getField(op, "data") == effect) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void panelsOpenAndCloseFromTheirButtons() {
        // A second tap on the same button closes the panel again.
        click(R.id.ib_filter);
        assertEquals(View.VISIBLE, visibility(R.id.rl_effect));
        assertEquals(View.VISIBLE, visibility(R.id.filter_list));
        click(R.id.ib_filter);
        assertEquals(View.GONE, visibility(R.id.rl_effect));

        click(R.id.ib_beauty);
        assertEquals(View.VISIBLE, visibility(R.id.rl_effect));
        assertEquals(View.VISIBLE, visibility(R.id.beauty_layout));
        // Beauty and filters share rl_effect; with beauty open, the filter list is INVISIBLE
        // rather than GONE.
        assertEquals(View.INVISIBLE, visibility(R.id.filter_list));

        // ib_more shows its state both through rl_more and through its own selected flag.
        click(R.id.ib_more);
        assertEquals(View.VISIBLE, visibility(R.id.rl_more));
        assertTrue(activity.findViewById(R.id.ib_more).isSelected());
        click(R.id.ib_more);
        assertEquals(View.GONE, visibility(R.id.rl_more));
        assertFalse(activity.findViewById(R.id.ib_more).isSelected());
    }

    @Test
    public void beautyLevelIsSavedAndShown() {
        click(R.id.ib_beauty);
        click(R.id.skin_level_3);
        // The level is stored under the rear camera's key, because the back camera is the one
        // open.
        assertEquals(3, prefs.getInt(PreferenceKeys.getRearBeautyLevelKey(), 0));
        TextView level3 = activity.findViewById(R.id.skin_level_3);
        assertEquals(activity.getResources().getColor(R.color.primary_color_blue), level3.getCurrentTextColor());
        TextView level1 = activity.findViewById(R.id.skin_level_1);
        // Levels that are not chosen stay white, 0xFFFFFFFF.
        assertEquals(0xFFFFFFFF, level1.getCurrentTextColor());

        click(R.id.skin_level_none);
        // skin_level_none stores 0; the default of -1 shows that the key was really written.
        assertEquals(0, prefs.getInt(PreferenceKeys.getRearBeautyLevelKey(), -1));
    }

    @Test
    public void ratioAndCollageChoicesChangeTheLayoutState() {
        click(R.id.ib_ratio);
        // The ratio button toggles the static isRecording2: true after the first tap, false after
        // the second.
        assertTrue(CameraMainActivity.isRecording2);
        click(R.id.ib_ratio);
        assertFalse(CameraMainActivity.isRecording2);

        click(R.id.ib_more);
        // Row 9 of the more menu opens the collage choices.
        clickMoreRow(9);
        click(R.id.ib_collage_2x2);
        assertTrue(activity.collageEnabled);
        assertEquals(View.VISIBLE, activity.collageIndicator.getVisibility());
        // After choosing 2x2, the collage indicator shows and carries flag 3.
        assertEquals(3, activity.collageIndicator.getCollageFlag());
    }

    @Test
    public void cameraOptionsAreStored() {
        click(R.id.ib_more);
        // Each row tap moves that option to its next value; modeSettings keeps one entry per row,
        // at the row's index.
        clickMoreRow(0);
        assertEquals("hdr_on", activity.modeSettings.get(0));

        clickMoreRow(1);
        // Mirroring starts on, so one tap turns it off and stores false.
        assertFalse(prefs.getBoolean(PreferenceKeys.getFrontCameraMirrorKey(), true));
        assertEquals("mirror_off", activity.modeSettings.get(1));

        clickMoreRow(2);
        // Grid, timer and sound each move one step: a square grid, a 3 s timer, and sound on.
        assertEquals("preference_grid_square", prefs.getString(PreferenceKeys.getGridKey(), null));
        assertEquals("grid_square", activity.modeSettings.get(2));

        clickMoreRow(4);
        assertEquals("3", prefs.getString(PreferenceKeys.getTimerKey(), null));
        assertEquals("timer_3s", activity.modeSettings.get(4));

        clickMoreRow(5);
        assertTrue(prefs.getBoolean(PreferenceKeys.getShutterSoundKey(), false));
        assertEquals("sound_on", activity.modeSettings.get(5));
    }

    @Test
    public void volumeKeyDoesWhatThePreferenceSays() {
        // The volume key's action is read from the preference when the key is pressed, so changing
        // the preference between presses takes effect without rebuilding the activity.
        prefs.edit().putString("preference_volume", "volume_zoom").apply();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        TextView message = activity.findViewById(R.id.show_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        // In zoom mode, volume down at zoom 1.0 stays at x 1.0 and shows the level in
        // show_message.
        assertEquals("x 1.0", message.getText().toString());

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // In system volume mode, volume down lowers the system stream one step, from 5 to 4.
        audio.setStreamVolume(AudioManager.STREAM_SYSTEM, 5, 0);
        prefs.edit().putString("preference_volume", "volume_system_volume").apply();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_SYSTEM));
    }

    /** The filter shop's "apply" comes back as request 3 with "apply_filter": the camera takes the group's first filter. */
    @Test
    public void filterShopApplySelectsTheFilter() {
        // The request is read from the shadow, so the test can answer it as the shop would.
        activity.openFilterShop();
        ShadowActivity.IntentForResult shop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FilterShopActivity.class.getName(), shop.intent.getComponent().getClassName());
        // the shop marks the downloaded group, then returns it
        prefs.edit().putInt("portrait_m", 1).apply();
        // Result code 1 with apply_filter, as FilterShopActivity returns on apply.
        shadowOf(activity).receiveResult(shop.intent, 1, new Intent().putExtra("apply_filter", "portrait_m"));
        idle();

        // PORTRAIT_M1 is taken as the first filter of portrait_m; the renderer, the filter list
        // and the current filter name must all agree on it.
        assertEquals(FilterType.PORTRAIT_M1, activity.glRender.getCurrentFilter());
        assertEquals(FilterType.PORTRAIT_M1, activity.filterController.getFilterType(activity.filterController.selectedIndex));
        assertTrue(activity.currentFilterName.contains("filter/portrait_m/"));
        assertEquals(View.VISIBLE, visibility(R.id.remove_filter_effect));
    }

    /**
     * The sticker panel shows its tabs and the first tab's stickers; a tapped sticker goes on the
     * preview. An effect zip on the device, unpacked as a finished download unpacks it, shows as
     * downloaded there; tapped, it becomes the camera's effect and goes to the renderer, and a
     * second tap takes it off.
     */
    @Test
    public void localEffectZipIsSelectableAndAppliedToTheCamera() throws Exception {
        // A zip holding one folder named after the effect, with a params.txt inside it.
        File zip = new File(activity.getCacheDir(), "50109_12.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("50109_12/params.txt"));
            out.write("effect params".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        // The zip unpacks into the online effect folder, under the effect's name, as the next
        // check confirms.
        EffectUnzipper.extractEffect(activity, zip.getAbsolutePath(), "50109_12");
        File folder = new File(EffectPaths.getOnlineEffectPath(), "50109_12");
        assertTrue(new File(folder, "params.txt").isFile());
        click(R.id.ib_sticker);
        assertTrue(activity.stickerTabListView.isShown());
        assertTrue(activity.stickerList.isShown());
        // The first sticker tab holds four stickers.
        assertEquals(4, activity.stickerList.getAdapter().getItemCount());
        row(R.id.sticker_list, 0).performClick();
        assertTrue(activity.hasStickers());

        // Row 0 is the unpacked 50109_12 and shows no download icon; row 1 is not on the device
        // and keeps its icon.
        assertEquals(View.GONE, row(R.id.online_effect_list, 0).findViewById(R.id.download_icon).getVisibility());
        assertEquals(View.VISIBLE, row(R.id.online_effect_list, 1).findViewById(R.id.download_icon).getVisibility());
        row(R.id.online_effect_list, 0).findViewById(R.id.effect_root).performClick();
        idle();
        // After the tap, pendingFilterItem holds the effect's name and its unpacked folder.
        assertEquals("50109_12", activity.pendingFilterItem.name);
        assertEquals(folder.getPath(), activity.pendingFilterItem.path);
        assertTrue(activity.isStickerMode());
        assertEquals(View.VISIBLE, visibility(R.id.ib_compare));
        // No frame is drawn here, so the check looks for the change waiting in the renderer's
        // queue rather than in any picture.
        assertTrue(queuedForRenderer(activity.currentEffect));

        // Tapping the same row again removes the effect and clears pendingFilterItem.
        row(R.id.online_effect_list, 0).findViewById(R.id.effect_root).performClick();
        idle();
        assertFalse(activity.isStickerMode());
        assertNull(activity.pendingFilterItem);
    }

    /** The rear flash button steps off, auto, on, torch and back to off, on the camera and in the settings. */
    @Test
    public void flashCyclesItsModes() {
        // Gives the shadow camera the list of supported flash modes, then reloads the parameters
        // so the flash button can cycle through them.
        ShadowPictureCamera.extraParameters.put("flash-mode-values", "off,auto,on,torch");
        activity.cameraController2.loadCameraParameters();
        // Starting from off, each tap moves to the next mode and wraps from torch back to off;
        // each mode is checked on the camera and in the settings, where it is stored as flash_
        // followed by the mode.
        String[] modes = {"auto", "on", "torch", "off"};
        for (String mode : modes) {
            click(R.id.ib_flash);
            assertEquals(mode, ShadowPictureCamera.lastCamera.getParameters().getFlashMode());
            assertEquals("flash_" + mode, prefs.getString(PreferenceKeys.getFlashKey(), null));
        }
    }

    /**
     * The switch button opens the front camera and, once the renderer has switched, takes the
     * blurred still away. Robolectric runs no GL thread: the test gives the renderer its surface
     * and draws the frames.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void switchCameraFlipsFacing() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Id 1 is a front camera, added next to the back camera from startCamera.
        ShadowCamera.addCameraInfo(1, front);
        GLRender render = activity.glRender;
        render.onSurfaceCreated(null, null);
        render.onSurfaceChanged(null, 64, 48);

        click(R.id.switch_camera);
        // A frame is drawn right after the tap, and the blurred still must show while the switch
        // is under way.
        render.onDrawFrame(null);
        assertEquals(View.VISIBLE, activity.blurContainer.getVisibility());
        // Once the looper has run, the front camera, id 1, is open and the blur is hidden again.
        idle();

        assertTrue(render.isFrontCamera());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(View.GONE, activity.blurContainer.getVisibility());
    }
}
