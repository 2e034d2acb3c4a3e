package com.camera.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.camera.function.main.indicator.IndicatorState;
import com.camera.sketch.camera.pencil.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPictureCamera.class)
public class CameraMainActivityTest {
    private CameraMainActivity activity;
    private SharedPreferences prefs;

    @Before
    public void startCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        CameraMainActivity.isRecording2 = false;
        IndicatorState.setSelectedIndex(1);
        activity = Robolectric.buildActivity(CameraMainActivity.class).setup().get();
        idle();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** Taps one row of the opened "more" menu (laid out first, as the next frame would). */
    private void clickMoreRow(int position) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        RecyclerView rows = activity.findViewById(R.id.rv_more);
        rows.scrollToPosition(position);
        rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void panelsOpenAndCloseFromTheirButtons() {
        click(R.id.ib_filter);
        assertEquals(View.VISIBLE, visibility(R.id.rl_effect));
        assertEquals(View.VISIBLE, visibility(R.id.filter_list));
        click(R.id.ib_filter);
        assertEquals(View.GONE, visibility(R.id.rl_effect));

        click(R.id.ib_beauty);
        assertEquals(View.VISIBLE, visibility(R.id.rl_effect));
        assertEquals(View.VISIBLE, visibility(R.id.beauty_layout));
        assertEquals(View.INVISIBLE, visibility(R.id.filter_list));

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
        assertEquals(3, prefs.getInt(PreferenceKeys.getRearBeautyLevelKey(), 0));
        TextView level3 = activity.findViewById(R.id.skin_level_3);
        assertEquals(activity.getResources().getColor(R.color.primary_color_blue), level3.getCurrentTextColor());
        TextView level1 = activity.findViewById(R.id.skin_level_1);
        assertEquals(0xFFFFFFFF, level1.getCurrentTextColor());

        click(R.id.skin_level_none);
        assertEquals(0, prefs.getInt(PreferenceKeys.getRearBeautyLevelKey(), -1));
    }

    @Test
    public void ratioAndCollageChoicesChangeTheLayoutState() {
        click(R.id.ib_ratio);
        assertTrue(CameraMainActivity.isRecording2);
        click(R.id.ib_ratio);
        assertFalse(CameraMainActivity.isRecording2);

        click(R.id.ib_more);
        clickMoreRow(9);
        click(R.id.ib_collage_2x2);
        assertTrue(activity.collageEnabled);
        assertEquals(View.VISIBLE, activity.collageIndicator.getVisibility());
        assertEquals(3, activity.collageIndicator.getCollageFlag());
    }

    @Test
    public void cameraOptionsAreStored() {
        click(R.id.ib_more);
        clickMoreRow(1);
        assertFalse(prefs.getBoolean(PreferenceKeys.getFrontCameraMirrorKey(), true));
        assertEquals("mirror_off", activity.modeSettings.get(1));

        clickMoreRow(2);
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
        prefs.edit().putString("preference_volume", "volume_zoom").apply();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        TextView message = activity.findViewById(R.id.show_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("x 1.0", message.getText().toString());

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_SYSTEM, 5, 0);
        prefs.edit().putString("preference_volume", "volume_system_volume").apply();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_SYSTEM));
    }
}
