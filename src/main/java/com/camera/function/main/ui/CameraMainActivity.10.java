package com.camera.function.main.ui;

import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import base.core.image.effects.filter.basic.DisplayFilter;
import app.effect.download.OnlineEffectAdapter2;
import base.core.image.effects.render.download.online.view.EffectRenderer;
import app.face.config.FaceConfig;
import app.face.config.FaceConfigFactory;
import app.effect.storage.EffectRegistry;
import com.camera.function.main.glessential.CameraPreviewController;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.ui.module.ColorTemperatureSeekBar;
import com.camera.function.main.util.EventTracker;
import com.camera.function.main.util.FolderPreferenceHelper;
import com.camera.sketch.camera.pencil.R;
import com.zalsatia.billing.BillingManager;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements EffectRenderer.GestureHandler,
        View.OnClickListener, View.OnTouchListener, SensorEventListener, BillingManager.BillingListener {
    private static final String TAG = "CameraMainActivity";
    /**
     * Created once when the class loads and shared by every instance of the activity.
     */
    private static final FaceConfig faceConfig = FaceConfigFactory.create();
    private static final int REF_REQ_SCROLL = 273;
    static int cameraModeIndex;
    /**
     * These public statics are shared by all instances and outlive any single activity.
     */
    public static float exposureValue;
    public static float contrastValue;
    public static float offsetZ;
    public static boolean isRecording2;
    boolean collageEnabled;
    public boolean cameraReady;
    GLRender glRender;
    CameraPreviewController cameraController2;
    FolderPreferenceHelper cameraSettings2;
    private ImageView blurImage2;
    ImageButton filterButton2;
    ImageButton beautyButton2;
    boolean proModeActive;
    ImageButton exposureButton;
    SeekBar exposureSeekBar;
    ImageButton flashButton2;
    ImageButton colorTempButton;
    ValueAnimator fadeAnimator;
    LinearLayout exposureContainer;
    LinearLayout focusLayout;
    LinearLayout bottomBar3;
    ImageView flashIcon;
    OnlineEffectAdapter2 filterPipeline;
    StickerAdapter stickerAdapter;
    MarqueeTextView marqueeLabel;
    EffectRegistry.OnlineEffectEntry currentFilter = null;
    EffectRegistry.OnlineEffectEntry pendingSticker = null;
    TimerTask autoFocusTask;
    TimerTask focusTask;
    TimerTask countdownTask;
    TimerTask colorTempTimerTask;
    List<String> modeSettings;
    private FrameLayout skinLevelNone;
    private FrameLayout toneLevelNone;
    private FrameLayout faceLiftLevelNone;
    private FrameLayout bigEyesLevelNone;
    private double zoomDownStep = 0.0;
    /**
     * These counters are written by timer ticks and read on the UI thread, hence volatile.
     */
    private volatile int cameraTimerCount = 0;
    private volatile int countdownSeconds = 0;
    volatile int captureCount = 0;
    volatile int colorTempCount = 0;
    private EffectRegistry.EffectCategory pendingFilter = null;
    private ImageView skinNoneIcon;
    private ImageView toneNoneIcon;
    private ImageView faceLiftNoneIcon;
    private ImageView bigEyesNoneIcon;
    private TextView skinLevel1Text;
    private TextView skinLevel2Text;
    private TextView skinLevel3Text;
    private TextView skinLevel4Text;
    private TextView skinLevel5Text;
    private TextView toneLevel1Text;
    private TextView toneLevel2Text;
    private TextView toneLevel3Text;
    private TextView toneLevel4Text;
    private TextView toneLevel5Text;
    private TextView faceLiftLevel1Text;
    private TextView faceLiftLevel2Text;
    private TextView faceLiftLevel3Text;
    private TextView faceLiftLevel4Text;
    private TextView faceLiftLevel5Text;
    private TextView bigEyesLevel1Text;
    private TextView bigEyesLevel2Text;
    private TextView bigEyesLevel3Text;
    private TextView bigEyesLevel4Text;
    private TextView bigEyesLevel5Text;
    private LinearLayoutManager linearLayoutTwo;
    boolean isSkinMode = true;
    boolean isToneMode = false;
    boolean isFaceliftMode = false;
    boolean isEnlargeMode = false;

    /**
     * Runs on the Timer thread and only posts message REF_REQ_SCROLL. The null check stops it from
     * posting once idleHandler is gone.
     */
    private class HandlerTickTask extends TimerTask {
        @Override
        public void run() {
            if (idleHandler != null) {
                idleHandler.sendEmptyMessage(REF_REQ_SCROLL);
            }
        }
    }

    /**
     * Serves a fixed list of page views. The view itself is the page key, so isViewFromObject is
     * an identity check. destroyItem looks the view up by position, so the list must not change
     * while the pager is showing it.
     */
    private class ViewListPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewListPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * TimerTask bodies run on the Timer's background thread, so the view work is handed to the UI
     * thread. The task passes itself so the runnable can refer back to it.
     */
    class CountdownTimerTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new CountdownTickRunnable(this));
        }
    }

    class ColorTempTimerTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new ColorTempTickRunnable(this));
        }
    }

    class GalleryTimerTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new GalleryTickRunnable(this));
        }
    }

    class ExposureTimerTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new ExposureTickRunnable(this));
        }
    }

    public boolean isAdvancedCameraSupported() {
        // The && order makes the controller calls run only on Lollipop or later. The front-camera
        // check only runs after isLoaded() returns true.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isLoaded() && cameraController2.isFrontCamera();
    }

    /**
     * The mode flags are tested in the order skin, tone, facelift, enlarge. Only the first true
     * one is reported, and nothing is sent if none is set.
     */
    private void reportBeautyLevel(int level) {
        if (isSkinMode) {
            MobclickAgent.onEvent(CameraMainActivity.this, "beauty_click_skin_para", String.valueOf(level));
        } else if (isToneMode) {
            MobclickAgent.onEvent(CameraMainActivity.this, "beauty_click_tone_para", String.valueOf(level));
        } else if (isFaceliftMode) {
            MobclickAgent.onEvent(CameraMainActivity.this, "beauty_click_facelift_para", String.valueOf(level));
        } else if (isEnlargeMode) {
            MobclickAgent.onEvent(CameraMainActivity.this, "beauty_click_enlarge_para", String.valueOf(level));
        }
    }

    /**
     * Resets every button of the active beauty panel to unselected, then highlights the one for
     * level. Level 0 selects the "none" button. A level outside 0..5 leaves every button
     * unselected. Only the panel of the first true mode flag is touched.
     */
    private void updateBeautyLevelButtons(int level) {
        if (isSkinMode) {
            skinNoneIcon.setImageResource(R.drawable.ic_beauty_none);
            skinLevelNone.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            skinLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            skinLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            skinLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            skinLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            skinLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            skinLevel1Text.setTextColor(Color.WHITE);
            skinLevel2Text.setTextColor(Color.WHITE);
            skinLevel3Text.setTextColor(Color.WHITE);
            skinLevel4Text.setTextColor(Color.WHITE);
            skinLevel5Text.setTextColor(Color.WHITE);
            switch (level) {
                case 0:
                    skinLevelNone.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    skinNoneIcon.setImageResource(R.drawable.ic_beauty_none_sel);
                    break;
                case 1:
                    skinLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    skinLevel1Text.setTextColor(getResources().getColor(R.color.primary_color_blue));
                    break;
                case 2:
                    skinLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    skinLevel2Text.setTextColor(getResources().getColor(R.color.primary_color_blue));
                    break;
                case 3:
                    skinLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    skinLevel3Text.setTextColor(getResources().getColor(R.color.primary_color_blue));
                    break;
                case 4:
                    skinLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    skinLevel4Text.setTextColor(getResources().getColor(R.color.primary_color_blue));
                    break;
                case 5:
                    skinLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    skinLevel5Text.setTextColor(getResources().getColor(R.color.primary_color_blue));
                    break;
            }
        } else if (isToneMode) {
            toneNoneIcon.setImageResource(R.drawable.ic_beauty_none);
            toneLevelNone.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            toneLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            toneLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            toneLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            toneLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            toneLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            toneLevel1Text.setTextColor(Color.WHITE);
            toneLevel2Text.setTextColor(Color.WHITE);
            toneLevel3Text.setTextColor(Color.WHITE);
            toneLevel4Text.setTextColor(Color.WHITE);
            toneLevel5Text.setTextColor(Color.WHITE);
            switch (level) {
                case 0:
                    toneLevelNone.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    toneNoneIcon.setImageResource(R.drawable.ic_beauty_none_sel);
                    break;
                case 1:
                    toneLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    toneLevel1Text.setTextColor(getResources().getColor(R.color.primary_color_blue));
                    break;
                case 2:
                    toneLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    toneLevel2Text.setTextColor(getResources().getColor(R.color.primary_color_blue));
                    break;
                case 3:
                    toneLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    toneLevel3Text.setTextColor(getResources().getColor(R.color.primary_color_blue));
                    break;
                case 4:
                    toneLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    toneLevel4Text.setTextColor(getResources().getColor(R.color.primary_color_blue));
                    break;
                case 5:
                    toneLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    toneLevel5Text.setTextColor(getResources().getColor(R.color.primary_color_blue));
                    break;
            }
        } else if (isFaceliftMode) {
            faceLiftNoneIcon.setImageResource(R.drawable.ic_beauty_none);
            faceLiftLevelNone.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            faceLiftLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            faceLiftLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            faceLiftLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            faceLiftLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            faceLiftLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            faceLiftLevel1Text.setTextColor(Color.WHITE);
            faceLiftLevel2Text.setTextColor(Color.WHITE);
            faceLiftLevel3Text.setTextColor(Color.WHITE);
            faceLiftLevel4Text.setTextColor(Color.WHITE);
            faceLiftLevel5Text.setTextColor(Color.WHITE);
            switch (level) {
                case 0:
                    faceLiftLevelNone.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    faceLiftNoneIcon.setImageResource(R.drawable.ic_beauty_none_sel);
                    break;
                case 1:
                    faceLiftLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    faceLiftLevel1Text.setTextColor(getResources().getColor(R.color.primary_color_blue));
                    break;
                case 2:
                    faceLiftLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    faceLiftLevel2Text.setTextColor(getResources().getColor(R.color.primary_color_blue));
                    break;
                case 3:
                    faceLiftLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    faceLiftLevel3Text.setTextColor(getResources().getColor(R.color.primary_color_blue));
                    break;
                case 4:
                    faceLiftLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    faceLiftLevel4Text.setTextColor(getResources().getColor(R.color.primary_color_blue));
                    break;
                case 5:
                    faceLiftLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    faceLiftLevel5Text.setTextColor(getResources().getColor(R.color.primary_color_blue));
                    break;
            }
        } else if (isEnlargeMode) {
            bigEyesNoneIcon.setImageResource(R.drawable.ic_beauty_none);
            bigEyesLevelNone.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            bigEyesLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            bigEyesLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            bigEyesLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            bigEyesLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            bigEyesLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            bigEyesLevel1Text.setTextColor(Color.WHITE);
            bigEyesLevel2Text.setTextColor(Color.WHITE);
            bigEyesLevel3Text.setTextColor(Color.WHITE);
            bigEyesLevel4Text.setTextColor(Color.WHITE);
            bigEyesLevel5Text.setTextColor(Color.WHITE);
            switch (level) {
                case 0:
                    bigEyesLevelNone.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    bigEyesNoneIcon.setImageResource(R.drawable.ic_beauty_none_sel);
                    break;
                case 1:
                    bigEyesLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    bigEyesLevel1Text.setTextColor(getResources().getColor(R.color.primary_color_blue));
                    break;
                case 2:
                    bigEyesLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    bigEyesLevel2Text.setTextColor(getResources().getColor(R.color.primary_color_blue));
                    break;
                case 3:
                    bigEyesLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    bigEyesLevel3Text.setTextColor(getResources().getColor(R.color.primary_color_blue));
                    break;
                case 4:
                    bigEyesLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    bigEyesLevel4Text.setTextColor(getResources().getColor(R.color.primary_color_blue));
                    break;
                case 5:
                    bigEyesLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    bigEyesLevel5Text.setTextColor(getResources().getColor(R.color.primary_color_blue));
                    break;
            }
        }
    }

    /**
     * Updates the buttons, stores the level under the key for the active beauty mode, then
     * re-applies effects. Only the skin level is kept per camera. Tone, face lift and big eyes
     * share one key across both cameras.
     */
    private void saveBeautyLevel(int level) {
        updateBeautyLevelButtons(level);
        if (isSkinMode) {
            // When glRender is null, the skin level is not stored, but the buttons and
            // applyEffectSettings() still run.
            if (glRender != null) {
                if (glRender.isFrontCamera()) {
                    PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this)
                            .edit()
                            .putInt(PreferenceKeys.getFrontBeautyLevelKey(), level)
                            .apply();
                } else {
                    PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this)
                            .edit()
                            .putInt(PreferenceKeys.getRearBeautyLevelKey(), level)
                            .apply();
                }
            }
        } else if (isToneMode) {
            PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this)
                    .edit()
                    .putInt(PreferenceKeys.getBeautyToneLevelKey(), level)
                    .apply();
        } else if (isFaceliftMode) {
            PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this)
                    .edit()
                    .putInt(PreferenceKeys.getBeautyFaceLiftLevelKey(), level)
                    .apply();
        } else if (isEnlargeMode) {
            PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this)
                    .edit()
                    .putInt(PreferenceKeys.getBeautyBigEyesLevelKey(), level)
                    .apply();
        }

        applyEffectSettings();
    }

    /**
     * isFrontCamera() is read before the switch is posted to the GL thread, so the front branch
     * handles moving to the rear camera and the else branch handles moving to the front one.
     */
    final void switchCamera(int mode) {
        // Flash and exposure lock are released before the camera changes, so neither state carries
        // over to the other camera.
        if (flashButton2.isSelected()) {
            resetFlashAndExposure();
        }
        if (exposureButton.isSelected()) {
            unlockExposure();
        }
        if (glRender.isFrontCamera()) {
            beautyButton2.setVisibility(View.INVISIBLE);
            // The front-only effect is parked while the rear camera is in use
            if (currentFilter != null && currentFilter == EffectRegistry.onlineEffects.get(0)) {
                pendingSticker = currentFilter;
                // Applying the "none" entry with id -1 clears the active effect while it is parked
                // in pendingSticker.
                applyEffectSelection(new EffectRegistry.OnlineEffectEntry("none", -1, "none", "passthrough"));
            }
            EventTracker.logEvent(CameraMainActivity.this, "main_click_rear_camera");
            // The front flash preference is forced off each time the front camera is left, so the
            // front camera always comes back with flash off.
            PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putString(PreferenceKeys.getFrontFlashKey(), "front_flash_off").apply();
            // The key defaults to true, so these events are sent until something writes false to
            // it.
            if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("new_user_statistics", true)) {
                MobclickAgent.onEvent(CameraMainActivity.this, "newuser_operation_para", "rearcamera");
            }
        } else {
            beautyButton2.setVisibility(View.VISIBLE);
            // The parked effect is re-applied on return to the front camera, whatever the user
            // selected on the rear camera in between.
            if (pendingSticker != null) {
                applyEffectSelection(pendingSticker);
            }
            EventTracker.logEvent(CameraMainActivity.this, "main_click_front_camera");
            if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("new_user_statistics", true)) {
                MobclickAgent.onEvent(CameraMainActivity.this, "newuser_operation_para", "frontcamera");
            }
        }

        updateCameraSwitchIcons();
        stopRecordingVideo();
        resetIfActive();

        // The pro_mode view is only adjusted while the indicator mode is 11. Alpha 0 hides the
        // view but keeps it in the layout.
        if (IndicatorState.getMode() == 11) {
            if (!proModeActive) {
                findViewById(R.id.pro_mode).setAlpha(0);
            } else {
                findViewById(R.id.pro_mode).setAlpha(1);
                if (flashIcon != null) {
                    flashIcon.setVisibility(View.GONE);
                }
            }
        }

        // The actual camera switch is queued last on the GL thread, after all UI and preference
        // updates on this thread.
        glRender.runOnGlThread(new CaptureRunnable(this, mode));
    }

    /**
     * Restores the saved beauty level for a capture mode. Modes 10001 and 10003 use the rear level
     * (default 0) and 10002 uses the front level (default 5). Mode 10004 ignores what is stored
     * and uses 5 on the front camera, otherwise 0. Any other mode falls through with level 0.
     */
    public void applyStoredBeautyLevel(int mode) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this);
        int rearLevel = prefs.getInt(PreferenceKeys.getRearBeautyLevelKey(), 0);
        int frontLevel = prefs.getInt(PreferenceKeys.getFrontBeautyLevelKey(), 5);
        int level = 0;
        switch (mode) {
            case 10001:
            case 10003:
                level = rearLevel;
                break;
            case 10002:
                level = frontLevel;
                break;
            case 10004:
                // When glRender is null, the check counts as "not front", so the level becomes 0.
                if (glRender != null && glRender.isFrontCamera()) {
                    level = 5;
                } else
                    level = 0;
                break;
        }
        setBeautyLevel(level);
    }

    public void setScreenBrightness(int value) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The slider value is scaled from 0..255 to the 0..1 window brightness range, so 128 gives
        // about 0.502 and 255 gives 1.0. A negative value gives a negative brightness, which the
        // platform treats as "no override".
        params.screenBrightness = value / 255.0f;
        window.setAttributes(params);
    }

    public void refreshOnUiThread() {
        runOnUiThread(new HideOverlayRunnable(this));
    }

    /**
     * Does nothing unless a countdown is running. Otherwise it cancels the task and zeroes the
     * counter, so a later start counts from 0.
     */
    public void cancelHideGalleryTimer2() {
        Log.d(TAG, "cancelHideGalleryTimer()");
        if (isCountdownRunning()) {
            if (focusTask != null) {
                focusTask.cancel();
                // A cancelled TimerTask cannot be scheduled again, so the reference is dropped and
                // a fresh task has to be created next time.
                focusTask = null;
            }
            countdownSeconds = 0;
            Log.d(TAG, "cancelled hide gallery timer");
        }
    }

    /**
     * Acts only while isExposureLocked() is true. It also hides the exposure seek bar and button.
     */
    public void cancelExposureSbTimer() {
        Log.d(TAG, "cancelShowExposureSBTimer()");
        if (isExposureLocked()) {
            if (countdownTask != null) {
                countdownTask.cancel();
                countdownTask = null;
            }
            captureCount = 0;
            exposureSeekBar.setVisibility(View.INVISIBLE);
            if (exposureButton.isSelected()) {
                exposureButton.setVisibility(View.INVISIBLE);
            } else {
                exposureButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Acts only while isFocusLocked() is true, and only the color temperature task and its counter
     * are reset.
     */
    public void cancelColorTempTimer() {
        Log.d(TAG, "cancelShowExposureSBTimer()");
        if (isFocusLocked()) {
            if (colorTempTimerTask != null) {
                colorTempTimerTask.cancel();
                colorTempTimerTask = null;
            }
            colorTempCount = 0;
        }
    }

    /**
     * Acts only while isAeLocked() is true.
     */
    public void cancelCameraTimer() {
        Log.d(TAG, "cancelTimer()");
        if (isAeLocked()) {
            if (autoFocusTask != null) {
                autoFocusTask.cancel();
                autoFocusTask = null;
            }
            cameraTimerCount = 0;
            Log.d(TAG, "cancelled camera timer");
        }
    }

    public void hideColorTempSeekBar() {
        colorTempButton.setSelected(false);
        colorTempButton.setImageResource(R.drawable.selector_color_temperature);
        // The view with this id must be a ColorTemperatureSeekBar, or the cast throws
        // ClassCastException.
        ColorTemperatureSeekBar tempSeekBar = (ColorTemperatureSeekBar) findViewById(R.id.sb_color_temperature);
        tempSeekBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Flash is cleared and its mode restored before the color temperature controls are hidden and
     * disabled in the renderer. Tilt-shift is reset only if one of its two variants is active.
     */
    public void resetCameraControls() {
        clearFlashState();
        restoreFlashMode();
        colorTempButton.setVisibility(View.INVISIBLE);
        bottomBar3.setVisibility(View.GONE);
        hideColorTempSeekBar();
        glRender.setColorTemperatureEnabled(false);
        if (isTiltShiftOn()) {
            resetTiltShift();
        } else if (isTiltLineShift()) {
            resetTiltShift();
        }

    }

    /**
     * Marks the camera as not ready, records noise reduction as off, and puts a plain
     * DisplayFilter into renderer slot 0.
     */
    public void resetNoiseReduction() {
        cameraReady = false;
        // Slot 8 of the mode settings holds the noise reduction state
        modeSettings.set(8, "reduction_off");
        cameraController2.getRenderer().setFilter(new DisplayFilter(CameraApplication.getInstance()), 0);
        if (filterButton2 != null) {
            filterButton2.setVisibility(View.VISIBLE);
        }
    }
}
