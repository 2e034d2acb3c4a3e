package com.camera.function.main.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.PermissionUtils;
import com.camera.function.main.glessential.CameraPreviewController;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.sticker.StickerView;
import com.camera.function.main.ui.module.CircleProgressBar;
import com.camera.function.main.ui.module.ColorTemperatureSeekBar;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.camera.function.main.ui.seekbar.BubbleSeekBar;
import com.camera.function.main.util.EventTracker;
import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.ShowProductionImageActivity;
import com.image.singleselector.toast.ToastHelper;
import com.zalsatia.billing.BillingManager;
import com.umeng.analytics.MobclickAgent;
import camera.engine.CameraEngine;
import lib.camera.core.base.gesture.GestureController;
import lib.camera.core.base.gesture.GestureTracker;
import lib.camera.core.base.gesture.callback.GestureCallbacks;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements
        lib.camera.core.base.gesture.detector.common.api.handler.GestureHandler, View.OnClickListener,
        View.OnTouchListener, SensorEventListener, BillingManager.BillingListener {

    // ============ Static Fields ============
    public static float screenRatio;
    public static float exposureValue;

    // ============ App Storage & Directories ============
    private String lastPhotoPath;

    // ============ UI Components - Main ============
    HorizontalScrollView colorScrollView;
    LinearLayout bottomBar2;
    LinearLayout bottomBar;
    private FrameLayout bottomBar4;
    LinearLayout exposureContainer;

    // ============ UI Components - Scene Controls ============
    LinearLayout sceneLayout;
    LinearLayout whiteBalanceLayout;
    LinearLayout colorLayout;
    LinearLayout isoLayout;
    LinearLayout exposureLayout;
    LinearLayout focusLayout;

    MarqueeTextView marqueeLabel;
    MarqueeTextView colorLabel;
    MarqueeTextView exposureLabel;
    MarqueeTextView exposureLabel2;
    MarqueeTextView focusLabel;
    MarqueeTextView bottomMarqueeText;
    TextView hintText;

    // ============ UI Components - Pro Mode Buttons ============
    ImageButton sceneButton;
    ImageButton whiteBalanceButton;
    ImageButton colorButton;
    ImageButton gridButton;
    ImageButton exposureButton2;
    ImageButton focusButton;
    ImageView flashIcon;
    View proModeContentLine;

    // ============ Progress & Capture ============
    CircleProgressBar captureProgress;
    private int progressValue;
    public boolean captureRequested;
    public boolean cameraReady;
    public boolean cameraLocked;
    boolean galleryUpdatePending;

    // ============ Sleep Mode ============
    long lastInteractionTime;
    private long lastClickTime;

    // ============ Adapters & Managers ============
    private LinearLayoutManager filterLayoutManager;
    private LinearLayoutManager colorLayoutManager;
    private LinearLayoutManager focusLayoutManager;
    private LinearLayoutManager isoLayoutManager;

    private StaggeredGridLayoutManager onlineLayoutManager;
    private StaggeredGridLayoutManager effectGridLayoutManager;
    private StaggeredGridLayoutManager filterGridLayoutManager;
    private StaggeredGridLayoutManager moreGridLayoutManager;

    RecyclerView sceneList;
    RecyclerView filterRecycler;
    RecyclerView colorList;
    RecyclerView isoList;
    RecyclerView focusList;
    private RecyclerView effectRecyclerView2;

    private LinearLayoutManager linearLayoutOne;
    private LinearLayoutManager linearLayoutTwo;

    List<String> sceneItems;
    List<String> effectNames;
    List<String> modeSettings;
    List<String> colorItems;
    List<String> filterNames;
    List<String> isoItems;

    com.camera.function.main.ui.adapter.EffectListAdapter effectAdapter2;
    com.camera.function.main.ui.adapter.WhiteBalanceListAdapter whiteBalanceAdapter;
    com.camera.function.main.ui.adapter.StickerListAdapter colorAdapter;
    com.camera.function.main.ui.adapter.BeautyListAdapter beautyAdapter;
    com.camera.function.main.ui.adapter.ColorListAdapter colorAdapter2;
    public com.camera.function.main.ui.adapter.SettingsListAdapter filterSelector;

    // ============ Seekbars ============
    BubbleSeekBar bubbleSeekBar;
    SeekBar exposureSeekBar;
    private SeekBar vignetteSeekBar;

    // ============ Timers ============
    TimerTask colorTempTimerTask;
    TimerTask flashTimerTask;
    /**
     * One Timer thread serves all scheduled tasks here. Tasks run off the main thread and must
     * post UI work back.
     */
    private final Timer timer = new Timer();
    /**
     * Volatile because the count is written from the timer thread and read on the UI thread.
     */
    volatile int colorTempCount = 0;

    // ============ Camera Engine ============
    CameraPreviewController cameraController2;
    GLRender glRender;
    File outputFile;
    ActivityHelper activityHelper;
    GestureTracker gestureTracker;
    GestureController gestureController;
    GestureCallbacks.Listener gestureListener = null;
    com.camera.function.main.util.FolderPreferenceHelper cameraSettings2;

    // ============ Countdown & Delay ============
    private volatile int cameraTimerCount = 0;
    private Timer countdownTimer;
    IndexController delayedShutter;

    // ============ State Management ============
    boolean isRecordingVideo = false;
    boolean isRecording = false;
    boolean isPreviewActive = true;
    boolean isSaving = false;
    boolean faceDetectSupported = false;
    boolean flashSupported = false;
    boolean hasBeauty = false;
    boolean isMediaCodecSupported;
    boolean collageEnabled;
    /**
     * Default collage step. Index 2 maps to a 500 ms countdown in onShutterClick.
     */
    int settingIndex = 2;

    // ============ Buttons & Recording Indicators ============
    ImageButton flashButton;
    ImageButton flashButton2;
    ImageButton filterButton2;
    ImageButton colorTempButton;
    private FloatingCameraButton floatingButton;
    TakePhotoButton takePhotoButton;
    StickerView stickerView;
    View dividerView;
    ValueAnimator fadeAnimator;
    private ObjectAnimator shutterAnimator;

    // ============ Mode & ISO ============
    ArrayList<String> recentModes = new ArrayList<>();

    // ============ Handlers ============
    Handler idleHandler = new MainHandler(this);

    /**
     * Pager adapter over a fixed list of prebuilt views. Each page object is the view itself, so
     * the same instance is added to and removed from the container rather than inflated per
     * position.
     */
    private class ViewListPagerAdapter extends PagerAdapter {

        private ArrayList<View> views;

        public ViewListPagerAdapter(ArrayList<View> views) {

            this.views = views;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The view is returned as the page key, which is why isViewFromObject can compare by
            // identity.
            View v = views.get(position);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // A view can have only one parent, so it must be detached here before the pager can
            // add it again later.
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
     * Centres the colour-temperature slider. With max 100 and progress 50 the thumb starts at the
     * midpoint.
     */
    private void initColorTemperatureSeekBar() {
        ColorTemperatureSeekBar colorTemperatureSeekBar = findViewById(R.id.sb_color_temperature);
        colorTemperatureSeekBar.setMax(100);
        colorTemperatureSeekBar.setProgress(50);

        final ColorTemperatureChangeListener eventListener = new ColorTemperatureChangeListener(this);

        colorTemperatureSeekBar.setOnProgressChangedListener(eventListener);
    }
    /**
     * Clears the countdown before the next capture. On the front camera with the overlay flag set,
     * it shows the bottom overlay and raises the screen brightness. Exposure bracketing is set up
     * whenever a camera instance exists.
     */
    final void resetCaptureState() {
        cameraTimerCount = 0;

        if (cameraController2 != null) {
            CameraEngine cameraInstance = cameraController2.getCamera();

            if (cameraInstance != null) {
                // front camera with the screen flash overlay enabled
                if (glRender != null && glRender.isFrontCamera()) {
                    if (CameraApplication.flagK) {
                        bottomBar4.setVisibility(View.VISIBLE);
                        setMaxBrightness();
                    }
                }
                cameraInstance.setupExposureBracketing();
            }
        }
    }
    /**
     * Runs on the Timer thread, so the work is posted to the UI thread, where views may be
     * changed.
     */
    class SecondUiTimerTask extends TimerTask {
        @Override
        public void run(){
            CameraMainActivity.this.runOnUiThread(
                    new SecondUiRunnable(this)
            );
        }
    }
    /**
     * Restarts sleep-mode tracking after user activity. This does nothing at all unless the
     * sleep-mode preference is on.
     */
    final void resetIdleTimer() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isSleepModeEnabled = preferences.getBoolean(
                PreferenceKeys.getSleepModeKey(),
                false
        );

        if (isSleepModeEnabled) {
            if (countdownTimer != null) {
                // A cancelled Timer cannot be scheduled again, so the field is cleared for a new
                // one to be created.
                countdownTimer.cancel();
                countdownTimer = null;
            }

            if (idleHandler != null) {
                // drop the pending idle message
                idleHandler.removeMessages(273);
            }

            // Idle time is measured from this moment.
            lastInteractionTime = System.currentTimeMillis();
        }
    }
    /**
     * Builds the "more" settings grid from stored preferences. Boolean preferences become
     * "<name>_on" or "<name>_off" tokens.
     */
    private void initMoreMenu() {
        effectRecyclerView2 = findViewById(R.id.rv_more);
        modeSettings = new ArrayList<>();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        String grid = preferences.getString(
                PreferenceKeys.getGridKey(),
                "preference_grid_none"
        );

        // A stored value of "0" becomes the token "timer_0s".
        String timer = preferences.getString(
                PreferenceKeys.getTimerKey(),
                "0"
        );

        String mirror;
        if (preferences.getBoolean(
                PreferenceKeys.getFrontCameraMirrorKey(),
                true)) {
            mirror = "mirror_on";
        } else {
            mirror = "mirror_off";
        }

        String sound;
        if (preferences.getBoolean(
                PreferenceKeys.getShutterSoundKey(),
                false)) {
            sound = "sound_on";
        } else {
            sound = "sound_off";
        }

        String straighten;
        if (preferences.getBoolean(
                PreferenceKeys.getStraightenKey(),
                false)) {
            straighten = "straighten_on";
        } else {
            straighten = "straighten_off";
        }

        String zoomLens;
        if (preferences.getBoolean(
                PreferenceKeys.getPhotoZoomLensKey(),
                false)) {
            zoomLens = "zoom_lens_on";
        } else {
            zoomLens = "zoom_lens_off";
        }

        String nightScene;
        if (preferences.getBoolean(
                PreferenceKeys.getPhotoNightSceneKey(),
                false)) {
            nightScene = "night_on";
        } else {
            nightScene = "night_off";
        }

        String beauty;
        if (preferences.getBoolean(
                PreferenceKeys.getPhotoBeautyKey(),
                false)) {
            beauty = "beauty_on";
        } else {
            beauty = "beauty_off";
        }

        // Positions in this list are fixed: 0 is HDR and 9 is collage. toggleVideoRecording
        // overwrites those two by index, so inserting or reordering entries shifts what it
        // changes. The stored grid value must be at least 11 characters long, or the prefix strip
        // below throws.
        modeSettings.add("hdr_off");
        modeSettings.add(mirror);
        // strip the "preference_" prefix
        modeSettings.add(grid.substring(11, grid.length()));
        modeSettings.add("touch_off");
        modeSettings.add("timer_" + timer + "s");
        modeSettings.add(sound);
        modeSettings.add("vignette_off");
        modeSettings.add("tilt_shift_off");
        modeSettings.add("reduction_off");
        modeSettings.add("collage_off");
        modeSettings.add(straighten);
        modeSettings.add(zoomLens);
        modeSettings.add(nightScene);
        modeSettings.add(beauty);

        filterSelector = new com.camera.function.main.ui.adapter.SettingsListAdapter(this, modeSettings);
        // Three spans, orientation 1 (vertical).
        moreGridLayoutManager = new StaggeredGridLayoutManager(3, 1);

        effectRecyclerView2.setLayoutManager(moreGridLayoutManager);
        effectRecyclerView2.setAdapter(filterSelector);

        filterSelector.setOnItemClickListener(new MoreMenuItemClickListener(this));
    }
    /**
     * Puts the capture ring back to its idle state. Duration 0 applies the scale reset at once
     * instead of animating. INVISIBLE keeps the ring's layout space.
     */
    final void resetProgressBar() {
        progressValue = 0;

        if (captureProgress != null) {
            captureProgress.animate().scaleX(1.0f).scaleY(1.0f).setDuration(0L).start();
            captureProgress.setProgress(progressValue);
            captureProgress.setVisibility(View.INVISIBLE);
        }
    }
    private void initImagePickers() {
        ShowProductionImageActivity.setCallback(
                new ImageSelectionCallback(this)
        );

        CameraShowPictureActivity.setEditListener(
                new EditImageSelectionListener(this)
        );
    }

    /**
     * Switches between photo and video mode. Leaving video mode stops an active recording,
     * re-enables the more button, restores photo icons, and makes HDR and collage selectable
     * again. Entering video mode clears stickers, shows record icons and marks collage as
     * unusable.
     */
    final void toggleVideoRecording() {
        cancelToast();
        hideCaptureLabel();

        // Flash mode is restored only when the camera is not ready and neither tilt-shift mode is
        // on.
        if (!cameraReady && !isTiltShiftOn() && !isTiltLineShift()) {
            restoreFlashMode();
        }

        if (isRecordingVideo) {
            isRecordingVideo = false;

            if (isRecording) {
                glRender.stopRecording();
                enableMoreButton();
            }

            isRecording = false;

            // tall screens use the s8 drawables
            if (screenRatio > 1.8) {
                takePhotoButton.setImageResource(R.drawable.ic_take_photo_s8);
            } else {
                takePhotoButton.setImageResource(R.drawable.ic_take_photo);
            }

            floatingButton.setImageResource(R.drawable.ic_take_photo);

            // The flash button is hidden on the front camera and shown on the back camera.
            boolean canQueryFlash = glRender.isFrontCamera();
            if (canQueryFlash) {
                flashButton.setVisibility(View.INVISIBLE);
            } else {
                flashButton.setVisibility(View.VISIBLE);
            }

            // Entry 0 is the HDR setting. It is shown as unusable when advanced camera support is
            // absent.
            if (isAdvancedCameraSupported()) {
                modeSettings.set(0, "hdr_off");
            } else {
                modeSettings.set(0, "hdr_useless");
            }

            // Entry 9 is collage, which is only offered in photo mode.
            modeSettings.set(9, "collage_off");
            filterSelector.refresh();
        } else {
            isRecordingVideo = true;

            if (hasStickers()) {
                stickerView.removeAllStickers();
            }

            EventTracker.logEvent(this, "main_click_video");

            if (isAeLocked()) {
                cancelCameraTimer();
            }

            // The 1.8 threshold means an 18:9 screen (ratio 2.0) gets the s8 drawable, while 16:9
            // (about 1.78) gets the regular one.
            if (screenRatio > 1.8) {
                takePhotoButton.setImageResource(R.drawable.ic_record_s8);
            } else {
                takePhotoButton.setImageResource(R.drawable.ic_record);
            }

            floatingButton.setImageResource(R.drawable.ic_record);

            // Without torch support, flash cannot stay on during video, so the button is hidden.
            if (!cameraController2.isAutoFocusValueSupported("flash_torch")) {
                flashButton.setVisibility(View.INVISIBLE);
            }

            modeSettings.set(9, "collage_useless");
            filterSelector.refresh();

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // Defaults to true, so the event is logged until the preference is explicitly set to
            // false.
            if (preferences.getBoolean("new_user_statistics", true)) {
                MobclickAgent.onEvent(this, "newuser_operation_para", "video-page");
            }
        }
    }
    private void bindProModeViews() {
        flashIcon = findViewById(R.id.pro_mode_hide_show);
        proModeContentLine = findViewById(R.id.pro_mode_content_line);
        bottomBar2 = findViewById(R.id.horizontalScrollView_layout);
        colorScrollView = findViewById(R.id.horizontalScrollView);
        sceneLayout = findViewById(R.id.ll_scene);
        whiteBalanceLayout = findViewById(R.id.ll_white_balance);
        colorLayout = findViewById(R.id.ll_color);
        isoLayout = findViewById(R.id.ll_iso);
        exposureLayout = findViewById(R.id.ll_exposure);
        focusLayout = findViewById(R.id.ll_focus);
        bottomBar = findViewById(R.id.ll_pro_mode_hide_show);
        exposureContainer = findViewById(R.id.ll_bsb_exposure);
        bottomMarqueeText = findViewById(R.id.tv_iso);
        marqueeLabel = findViewById(R.id.tv_scene);
        colorLabel = findViewById(R.id.tv_color);
        exposureLabel = findViewById(R.id.tv_white_balance);
        exposureLabel2 = findViewById(R.id.tv_exposure);
        focusLabel = findViewById(R.id.tv_focus);
        hintText = findViewById(R.id.pro_mode_name);
        sceneButton = findViewById(R.id.ib_scene);
        whiteBalanceButton = findViewById(R.id.ib_white_balance);
        colorButton = findViewById(R.id.ib_color);
        gridButton = findViewById(R.id.ib_iso);
        exposureButton2 = findViewById(R.id.ib_exposure);
        focusButton = findViewById(R.id.ib_focus);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // One editor is shared by all four list select listeners below.
        SharedPreferences.Editor editor = preferences.edit();

        sceneList = findViewById(R.id.rv_scene);
        sceneItems = new ArrayList<>();
        effectAdapter2 = new com.camera.function.main.ui.adapter.EffectListAdapter(this, sceneItems);
        // Orientation 0 is horizontal; false means the list is not reversed.
        linearLayoutTwo = new LinearLayoutManager(this, 0, false);
        sceneList.setAdapter(effectAdapter2);
        sceneList.setLayoutManager(linearLayoutTwo);
        effectAdapter2.setOnItemClickListener(new ScenePresetSelectListener(this, editor));
        sceneList.setOnTouchListener(new PreviewTouchListener2(this));

        filterRecycler = findViewById(R.id.rv_white_balance);
        filterNames = new ArrayList<>();
        whiteBalanceAdapter = new com.camera.function.main.ui.adapter.WhiteBalanceListAdapter(this, filterNames);
        filterLayoutManager = new LinearLayoutManager(this, 0, false);
        filterRecycler.setAdapter(whiteBalanceAdapter);
        filterRecycler.setLayoutManager(filterLayoutManager);
        whiteBalanceAdapter.setOnItemClickListener(new WhiteBalanceSelectListener(this, editor));
        filterRecycler.setOnTouchListener(new ModeTouchListener(this));

        colorList = findViewById(R.id.rv_color);
        colorItems = new ArrayList<>();
        colorAdapter = new com.camera.function.main.ui.adapter.StickerListAdapter(this, colorItems);
        colorLayoutManager = new LinearLayoutManager(this, 0, false);
        colorList.setAdapter(colorAdapter);
        colorList.setLayoutManager(colorLayoutManager);
        colorAdapter.setOnItemClickListener(new ColorSelectListener(this, editor));
        colorList.setOnTouchListener(new FilterPanelTouchListener(this));

        isoList = findViewById(R.id.rv_iso);
        isoItems = new ArrayList<>();
        colorAdapter2 = new com.camera.function.main.ui.adapter.ColorListAdapter(this, isoItems);
        isoLayoutManager = new LinearLayoutManager(this, 0, false);
        isoList.setAdapter(colorAdapter2);
        isoList.setLayoutManager(isoLayoutManager);
        colorAdapter2.setOnItemClickListener(new IsoSelectListener(this, editor));
        isoList.setOnTouchListener(new GalleryTouchListener(this));

        bubbleSeekBar = findViewById(R.id.bsb_exposure);

        focusList = findViewById(R.id.rv_focus);
        effectNames = new ArrayList<>();
        beautyAdapter = new com.camera.function.main.ui.adapter.BeautyListAdapter(this, effectNames);
        focusLayoutManager = new LinearLayoutManager(this, 0, false);
        focusList.setAdapter(beautyAdapter);
        focusList.setLayoutManager(focusLayoutManager);
        beautyAdapter.setOnItemClickListener(new FocusSelectListener(this, editor));
        focusList.setOnTouchListener(new EffectTouchListener(this));

        // These panel listeners get the preferences, while the list listeners above get the shared
        // editor.
        sceneLayout.setOnClickListener(new ProSceneClickListener(this, preferences));
        whiteBalanceLayout.setOnClickListener(new WhiteBalanceClickListener(this, preferences));
        colorLayout.setOnClickListener(new ColorClickListener(this, preferences));
        isoLayout.setOnClickListener(new IsoButtonClickListener(this, preferences));
        exposureLayout.setOnClickListener(new ExposureButtonClickListener(this));
        focusLayout.setOnClickListener(new FocusClickListener(this, preferences));
        flashIcon.setOnClickListener(new PanelCollapseClickListener(this));
        bottomBar.setOnClickListener(new PanelCollapseOnClickListener(this));
    }
    /**
     * In video mode the shutter alternates between start and stop. In photo mode it captures,
     * either directly or through the collage countdown. Any exception shows an error toast and
     * clears the saving state.
     */
    final void onShutterClick() {
        try {
            if (isRecordingVideo) {
                if (isRecording) {
                    // Stopping returns early, so none of the start logic below runs on the same
                    // press.
                    isRecording = false;

                    if (cameraController2 != null) {
                        cameraController2.onShutterReleased();
                        enableMoreButton();
                    }

                    if (takePhotoButton != null) {
                        if (screenRatio > 1.8) {
                            takePhotoButton.setImageResource(R.drawable.ic_record_s8);
                        } else {
                            takePhotoButton.setImageResource(R.drawable.ic_record);
                        }
                    }

                    if (floatingButton != null) {
                        floatingButton.setImageResource(R.drawable.ic_record);
                    }

                    MobclickAgent.onEvent(this, "main_click_videostop");
                    return;
                }

                // Without microphone permission, recording is not started. The user must press
                // again after granting it.
                if (!PermissionUtils.isGranted(new String[]{Manifest.permission.RECORD_AUDIO})) {
                    requestMicrophonePermission();
                    return;
                }

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
                if (preferences.getBoolean("new_user_statistics", true)) {
                    MobclickAgent.onEvent(this, "newuser_operation_para", "video-shutter");
                }

                isRecording = true;

                if (takePhotoButton != null) {
                    if (screenRatio > 1.8) {
                        takePhotoButton.setImageResource(R.drawable.ic_record_end_s8);
                    } else {
                        takePhotoButton.setImageResource(R.drawable.ic_record_end);
                    }
                }

                if (floatingButton != null) {
                    floatingButton.setImageResource(R.drawable.ic_record_end);
                }

                // The start callback is registered before the shutter press so it is already in
                // place when recording begins.
                if (isMediaCodecSupported) {
                    if (glRender != null) {
                        glRender.setRecordStartCallback(new DelayedStartCallback(this));
                    }

                    if (cameraController2 != null) {
                        cameraController2.onShutterPressed();
                        disableMoreButton();
                    }
                } else {
                    showTipOnUiThread(getString(R.string.not_support_media_codec));
                }
            } else {
                captureRequested = true;

                if (collageEnabled) {
                    // Collage delays by index: 0 captures immediately, 1 waits 125 ms, 2 waits 500
                    // ms, 3 waits 2000 ms. Any other index does nothing.
                    if (settingIndex == 0) {
                        glRender.takePicture(new ProcessPictureRunnable(this));
                    } else if (settingIndex == 3) {
                        delayedShutter.startCountdown(2000L);
                    } else if (settingIndex == 2) {
                        delayedShutter.startCountdown(500L);
                    } else if (settingIndex == 1) {
                        delayedShutter.startCountdown(125L);
                    }
                } else {
                    handleShutterClick();
                }
            }
        } catch (Exception e) {
            // The toast is wrapped on its own so that a failure to show it still lets the saving
            // state be reset.
            try {
                ToastHelper.makeText(
                        this,
                        getResources().getString(R.string.error),
                        Toast.LENGTH_SHORT
                ).show();
            } catch (Exception toastException) {
                toastException.printStackTrace();
            }

            onSavingStateChanged(false);
        }
    }


    private void initExposureControls() {
        exposureSeekBar = findViewById(R.id.sb_exposure);
        vignetteSeekBar = findViewById(R.id.sb_vignette);

        // The vignette slider has 11 steps (0–10) and starts at the middle, 5.
        vignetteSeekBar.setMax(10);
        vignetteSeekBar.setProgress(5);
        vignetteSeekBar.setOnSeekBarChangeListener(
                new ZoomSeekBarListener(this)
        );

        initColorTemperatureSeekBar();
    }
    /**
     * Posts the reset to the UI thread, since TimerTask.run executes on the Timer thread.
     */
    class FirstUiTimerTask extends TimerTask {
        @Override
        public void run() {
            CameraMainActivity.this.runOnUiThread(
                    new ResetOverlayRunnableF(this)
            );
        }
    }
}
