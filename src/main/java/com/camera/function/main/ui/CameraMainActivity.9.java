package com.camera.function.main.ui;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import camera.engine.CameraEngine;
import app.effect.download.EffectAdapter;
import app.effect.download.EffectAdapter2;
import app.effect.download.EffectAdapter3;
import app.effect.download.EffectListAdapter;
import app.effect.download.EffectListAdapter2;
import app.effect.download.OnlineEffectAdapter;
import app.effect.download.OnlineEffectAdapter2;
import app.effect.sdk.core.download.init.loader.EffectInitializer;
import app.effect.sdk.core.download.render.pipeline.base.EffectRenderer;
import app.effect.sdk.core.download.render.pipeline.base.FilterParams;
import app.effect.sdk.core.download.render.pipeline.chain.FilterChain;
import app.effect.sdk.core.download.render.session.EffectSession;
import app.effect.storage.EffectRegistry;
import app.effect.sdk.core.filter.preset.EffectConfig;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.glessential.CameraPreviewController;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.glessential.GLRootView;
import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.sticker.StickerView;
import com.camera.function.main.ui.adapter.SettingsListAdapter;
import com.camera.function.main.ui.effect.EffectPanel;
import com.camera.function.main.ui.module.ColorTemperatureSeekBar;
import com.camera.function.main.ui.seekbar.BubbleSeekBar;
import com.camera.function.main.util.FolderPreferenceHelper;
import com.camera.function.main.util.ScreenUtils;
import com.camera.sketch.camera.pencil.R;
import com.zalsatia.billing.BillingManager;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements EffectRenderer.GestureHandler, View.OnClickListener,
        View.OnTouchListener, SensorEventListener, BillingManager.BillingListener {
    public static boolean isRecording2;
    RecyclerView effectListView;
    FilterController filterController;
    ImageButton focusButton;
    RecyclerView effectRecyclerView;
    EffectAdapter2 effectAdapter;
    LinearLayout sceneLayout;
    RecyclerView onlineEffectRecyclerView;
    StickerTabAdapter stickerAdapter;
    LinearLayout whiteBalanceLayout;
    RecyclerView lightEffectRecyclerView;
    EffectListAdapter onlineEffectAdapter;
    LinearLayout colorLayout;
    public boolean cameraReady;
    String pendingEffectName;
    RecyclerView embossEffectRecyclerView;
    StickerTabAdapter2 filterPanel;
    LinearLayout isoLayout;
    FilterType pendingFilterType;
    ScrollView effectScrollView;
    CollageController delayedShutter;
    LinearLayout exposureLayout;
    int currentCameraId;
    OnlineEffectAdapter2 filterPipeline;
    LinearLayout focusLayout;
    int currentModeIndex;
    EffectAdapter borderEffectAdapter;
    boolean hasPendingCapture;
    ImageView imageView;
    EffectListAdapter2 lightEffectAdapter;
    LinearLayout exposureContainer;
    boolean faceDetectSupported;
    EffectAdapter3 cameraController;
    FrameLayout effectLoadingLayout;
    ImageButton flashButton;
    OnlineEffectAdapter effectController;
    HorizontalScrollView colorTempScrollView;
    private ImageView advancedToolsMoreBtn;
    ImageButton flashButton2;
    MarqueeTextView marqueeLabel;
    private ImageButton modeButton;
    MarqueeTextView bottomMarqueeText;
    ImageButton gridButton;
    MarqueeTextView colorLabel2;
    ImageButton modeButton2;
    MarqueeTextView exposureLabel2_duplicate;
    LinearLayout bottomBar3;
    private StaggeredGridLayoutManager moreGridLayoutManager;
    MarqueeTextView exposureLabel;
    ImageButton exposureButton;
    MarqueeTextView focusLabel;
    FrameLayout overlayLayout;
    private LinearLayoutManager filterLayoutManager;
    RecyclerView sceneList;
    FrameLayout overlayFrame;
    ImageButton compareButton;
    ImageButton autoCollageButton;
    RecyclerView filterRecycler;
    private int beautyLevel;
    private int beautyProgress;
    RecyclerView colorScrollView;
    GLRender glRender;
    RecyclerView effectList;
    CircleImageView thumbnailView;
    private long scheduledTimeMillis;
    BubbleSeekBar bubbleSeekBar;
    private AnimatorSet topPanelAnimator;
    private FloatingCameraButton floatingButton;
    RecyclerView focusList;
    AnimatorSet bottomPanelAnimator;
    ImageButton filterButton2;
    ImageButton colorTempButton;
    ImageButton beautyButton;
    TextView hintText;
    ImageButton filterButton;
    ImageView flashIcon;
    protected EffectSession effectSession;
    ImageButton stickerButton;
    View blurContainer;
    protected EffectRenderer currentEffect;
    TextView timeLapseNumberView;
    TimerTask focusTask;
    StickerView stickerView;
    private boolean isOrientationValid;
    private EffectPanel cameraPresenter;
    private double orientationDegrees;
    public double azimuth;
    TextView effectIntensityText;
    public double lastAzimuth;
    private GLRootView glRootView;
    PreviewLayoutManager cameraControl;
    public boolean captureRequested;
    Bitmap bitmap;
    RelativeLayout bottomBarLayout;
    public boolean galleryUpdatePending;
    private LinearLayout topBarLayout;
    View dividerView;
    SeekBar exposureSeekBar;
    View bottomDivider;
    private boolean dualLens;
    private SeekBar vignetteSeekBar;
    ImageButton sceneButton;
    ImageButton whiteBalanceButton;
    public SettingsListAdapter filterSelector;
    FrameLayout previewFrame;
    ImageButton colorButton;
    List<String> modeSettings;
    FrameLayout beautyLayout;
    CameraPreviewController cameraController2;
    FolderPreferenceHelper cameraSettings2;
    ImageButton isoButton;
    private FrameLayout glContainer;
    ImageButton exposureButton2;
    ModeHelper modeHelper;
    private FilterType currentFilterType = FilterType.NONE;
    EffectRegistry.OnlineEffectEntry currentFilter = null;
    private EffectRegistry.EffectCategory pendingFilter = null;
    EffectRegistry.OnlineEffectEntry pendingSticker = null;
    String flashMode = "flash_off";
    String frontFlashMode = "front_flash_off";
    boolean isRecordingVideo = false;
    boolean flashSupported = false;
    boolean isCollageMode = false;
    boolean isPreviewActive = true;
    boolean stickerApplied = false;
    boolean isFilterApplied = false;
    boolean hasBeauty = false;
    /**
     * These counters act as flags: only the value 1 means active. They are volatile because timer
     * tasks run off the UI thread.
     */
    private volatile int cameraTimerCount = 0;
    /**
     * One Timer serves every scheduled task in this activity, so a slow task delays the others.
     */
    private final Timer focusTimer = new Timer();
    private volatile int countdownSeconds = 0;
    volatile int captureCount = 0;
    volatile int colorTempCount = 0;
    private boolean controlsEnabled = true;

    final void resetModes() {
        // Sticker and filter are cleared only when applied. Beauty and the effect lists are reset
        // every time.
        if (stickerApplied) {
            clearSticker();
        }
        if (isFilterApplied) {
            clearFilter();
        }
        setBeautyLevel(0);
        beautyButton.setImageResource(R.drawable.selector_beauty);
        compareButton.setVisibility(View.INVISIBLE);
        filterPipeline.clearSelection();
        borderEffectAdapter.clearSelection();
        lightEffectAdapter.clearSelection();
        cameraController.clearSelection();
        effectController.clearSelection();
    }

    final void resetGalleryThumb() {
        CircleImageView thumb = findViewById(R.id.civ_gallery);
        // Padding is read before the image swap and set again after it, so the thumbnail keeps the
        // same insets.
        int padBottom = thumb.getPaddingBottom();
        int padTop = thumb.getPaddingTop();
        int padRight = thumb.getPaddingRight();
        int padLeft = thumb.getPaddingLeft();
        thumb.setImageBitmap(null);
        thumb.setImageResource(R.drawable.ic_gallery_none);
        thumb.setPadding(padLeft, padTop, padRight, padBottom);
        // Clearing this keeps showGalleryThumbnail from animating the placeholder.
        captureRequested = false;
    }

    public void hideControls() {
        if (imageView != null) imageView.setEnabled(false);
        if (thumbnailView != null) thumbnailView.setEnabled(false);
        if (stickerButton != null) stickerButton.setVisibility(View.INVISIBLE);
        if (modeButton2 != null) modeButton2.setVisibility(View.INVISIBLE);
        if (modeButton != null) modeButton.setVisibility(View.INVISIBLE);
        // Hiding the controls also stops the exposure bar's pending timer.
        cancelExposureSbTimer();
    }

    public void animatePanelsIn() {
        if (dividerView != null) dividerView.setVisibility(View.VISIBLE);
        if (bottomDivider != null) bottomDivider.setVisibility(View.VISIBLE);
        // Any running animation is cancelled before a new one starts, so two sets never move the
        // same views.
        if (topPanelAnimator != null) {
            topPanelAnimator.cancel();
            topPanelAnimator = null;
        }
        topPanelAnimator = new AnimatorSet();
        ObjectAnimator topAnim = ObjectAnimator.ofFloat(dividerView, "translationY", -dividerView.getHeight(), 0.0f);
        // Both slides use dividerView's height, so the bottom divider moves by the top one's
        // distance.
        ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(bottomDivider, "translationY", dividerView.getHeight(), 0.0f);
        topPanelAnimator.setDuration(100L);
        topPanelAnimator.play(topAnim).with(bottomAnim);
        topPanelAnimator.start();
        // The listener is added after start, which still works because the animation ends later on
        // the UI thread.
        topPanelAnimator.addListener(new HideViewsAnimatorListener(this));
    }

    public void showControls() {
        if (imageView != null) imageView.setEnabled(true);
        if (thumbnailView != null) thumbnailView.setEnabled(true);
        if (stickerButton != null) stickerButton.setVisibility(View.VISIBLE);
        if (modeButton2 != null) modeButton2.setVisibility(View.VISIBLE);
        if (modeButton != null) modeButton.setVisibility(View.VISIBLE);
    }

    public void animatePanelsInLong() {
        if (dividerView != null) dividerView.setVisibility(View.VISIBLE);
        if (bottomDivider != null) bottomDivider.setVisibility(View.VISIBLE);
        if (bottomPanelAnimator != null) {
            bottomPanelAnimator.cancel();
            bottomPanelAnimator = null;
        }
        bottomPanelAnimator = new AnimatorSet();
        ObjectAnimator topAnim = ObjectAnimator.ofFloat(dividerView, "translationY", -dividerView.getHeight(), 0.0f);
        ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(bottomDivider, "translationY", dividerView.getHeight(), 0.0f);
        // This is the same slide as animatePanelsIn over 200 ms, but its end listener shows the
        // overlay instead of hiding views.
        bottomPanelAnimator.setDuration(200L);
        bottomPanelAnimator.play(topAnim).with(bottomAnim);
        bottomPanelAnimator.start();
        bottomPanelAnimator.addListener(new ShowOverlayAnimatorListener(this));
    }

    public CameraPreviewController getCameraController() {
        return cameraController2;
    }

    public void unlockExposure() {
        exposureButton.setImageResource(R.drawable.exposure_unlocked);
        exposureButton.setSelected(false);
        // When the renderer is not ready, the lock button is hidden as well. The seek bar is shown
        // in both cases.
        if (!glRender.isReady()) {
            exposureButton.setVisibility(View.INVISIBLE);
            exposureSeekBar.setVisibility(View.VISIBLE);
        } else {
            exposureSeekBar.setVisibility(View.VISIBLE);
        }
        // This toggles rather than sets, so each call must pair with lockExposure. Two unlocks in
        // a row would lock again.
        cameraController2.toggleExposureLock2();
    }

    public GLRootView getGLRootView() {
        return glRootView;
    }

    public void setupExposureSeek() {
        try {
            CameraEngine camera = cameraController2.getCamera();
            if (camera != null) {
                CameraEngine.CameraCapabilities caps = camera.getCameraCapabilities();
                if (caps != null) {
                    if (caps.exposureCompensationSupported) {
                        // The bar has no negative range, so it runs from 0 to max minus min and is
                        // offset by min. For example, min -12 and max 12 give a max of 24, and a
                        // current compensation of 0 shows as progress 12.
                        exposureSeekBar.setMax(caps.maxExposureCompensation - caps.minExposureCompensation);
                        exposureSeekBar.setProgress(camera.getExposureCompensation2() - caps.minExposureCompensation);
                        exposureSeekBar.setOnSeekBarChangeListener(new ExposureSeekBarListener(this, camera, caps));
                        exposureSeekBar.setOnTouchListener(new ScreenTouchListener(this));
                        // Compensation is reset to 0 in both branches, after the bar has read the
                        // current value, so the bar shows the old value until the user moves it.
                        camera.setExposureCompensation(0);
                    } else {
                        camera.setExposureCompensation(0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GLRender getGLRender() {
        return glRender;
    }

    public void loadGalleryThumbnail() {
        new ThumbnailLoadTask(this).execute();
    }

    public PreviewLayoutManager getCompassSensor() {
        return cameraControl;
    }

    public void adjustAzimuth() {
        if (isOrientationValid) {
            azimuth = orientationDegrees;
            lastAzimuth = azimuth;
            // The heading is the stored orientation minus the compass reading. It updates only
            // while isOrientationValid is set.
            azimuth = lastAzimuth - getCompassSensor().getOrientation();
            // keep the angle within [-180, 180]
            if (azimuth < -180.0) {
                // A single wrap only covers differences within (-540, 540). For example, 170 minus
                // -30 gives 200, which becomes -160.
                azimuth += 360.0;
            } else if (azimuth > 180.0) {
                azimuth -= 360.0;
            }
        }
    }

    public int getScreenBrightness() {
        ContentResolver cr = getContentResolver();
        int brightness = 0;
        try {
            brightness = Settings.System.getInt(cr, "screen_brightness");
        } catch (Settings.SettingNotFoundException e) {
        }
        // This is 0 when the system setting is absent.
        return brightness;
    }

    public FolderPreferenceHelper getOrientationHelper() {
        return cameraSettings2;
    }

    public long getStartTime() {
        return scheduledTimeMillis;
    }

    public long getTimerDelayMillis() {
        String timerValue = PreferenceManager.getDefaultSharedPreferences(this).getString(PreferenceKeys.getTimerKey(), "0");
        long result;
        try {
            // The preference holds whole seconds as text, and multiplying by 1000L keeps the
            // result in long arithmetic. For example, "3" gives 3000. A missing key gives 0.
            result = Integer.parseInt(timerValue) * 1000L;
        } catch (NumberFormatException e) {
            Log.e("CameraMainActivity", "failed to parse preference_timer value: " + timerValue);
            e.printStackTrace();
            // Unparsable text means no delay rather than an error.
            result = 0;
        }
        return result;
    }

    public boolean isStickerMode() {
        return stickerApplied;
    }

    public boolean hasStickers() {
        // An absent view or bank counts as no stickers.
        return stickerView != null && stickerView.getBank() != null && stickerView.getBank().size() != 0;
    }

    public void startCountdown() {
        // isCountdownRunning treats the value 1 as running. It is written here and may be read
        // from other threads, hence volatile.
        countdownSeconds = 1;
        UiPostTimerTask task = new UiPostTimerTask(this);
        focusTask = task;
        // A TimerTask runs at most once, so a new task is built for every countdown. All tasks
        // share focusTimer's single background thread and run one after another.
        focusTimer.schedule(task, 3000L);
    }

    public void resetColorPanel() {
        colorLayout.setSelected(false);
        colorButton.setImageResource(R.drawable.ic_color);
        colorScrollView.setVisibility(View.INVISIBLE);
        colorLabel2.setTextColor(getResources().getColor(R.color.white));
    }

    public void resetExposurePanel() {
        exposureLayout.setSelected(false);
        exposureButton2.setImageResource(R.drawable.ic_exposure_btn);
        bubbleSeekBar.setVisibility(View.INVISIBLE);
        exposureContainer.setVisibility(View.INVISIBLE);
        exposureLabel.setTextColor(getResources().getColor(R.color.white));
    }

    public void resetFocusPanel() {
        focusLayout.setSelected(false);
        focusButton.setImageResource(R.drawable.ic_focus);
        focusList.setVisibility(View.INVISIBLE);
        focusLabel.setTextColor(getResources().getColor(R.color.white));
    }

    public void resetIsoPanel() {
        isoLayout.setSelected(false);
        isoButton.setImageResource(R.drawable.ic_iso);
        effectList.setVisibility(View.INVISIBLE);
        exposureLabel2_duplicate.setTextColor(getResources().getColor(R.color.white));
    }

    public void resetAllPanels() {
        resetIsoPanel();
        resetScenePanel();
        resetColorPanel();
        resetWhiteBalancePanel();
        resetExposurePanel();
        resetFocusPanel();
        hintText.setVisibility(View.INVISIBLE);
        flashIcon.setVisibility(View.INVISIBLE);
        blurContainer.setVisibility(View.INVISIBLE);
    }

    public void resetScenePanel() {
        sceneLayout.setSelected(false);
        sceneButton.setImageResource(R.drawable.ic_scene);
        sceneList.setVisibility(View.INVISIBLE);
        marqueeLabel.setTextColor(getResources().getColor(R.color.white));
    }

    public void resetWhiteBalancePanel() {
        whiteBalanceLayout.setSelected(false);
        whiteBalanceButton.setImageResource(R.drawable.ic_white_balance);
        filterRecycler.setVisibility(View.INVISIBLE);
        bottomMarqueeText.setTextColor(getResources().getColor(R.color.white));
    }

    public void updateCameraSwitch() {
        initEffectViews();
        String cameraSetting = PreferenceManager.getDefaultSharedPreferences(this).getString(PreferenceKeys.getDefaultCameraKey(), "default_rear_camera");
        // Any value other than the rear default is treated as the front camera.
        if (cameraSetting.equals("default_rear_camera")) {
            flashButton.setVisibility(View.VISIBLE);
            flashButton2.setVisibility(View.INVISIBLE);
            applyStoredBeautyLevel(10003);
        } else {
            flashButton.setVisibility(View.INVISIBLE);
            flashButton2.setVisibility(View.VISIBLE);
            applyStoredBeautyLevel(10002);
        }
        // The container slides down by a full screen height over 250 ms, which moves it
        // off-screen.
        glContainer.animate().setDuration(250L).translationY(ScreenUtils.getScreenHeight());
    }

    protected void initCameraPipeline() {
        EffectInitializer.init(CameraApplication.getInstance());
        currentEffect = new FilterChain();
        currentEffect.setParams(new FilterParams());
        // The session is created once and reused by later calls.
        if (effectSession == null) {
            effectSession = new EffectSession(getApplicationContext(), false);
            effectSession.start();
        }
        cameraPresenter = new EffectPanel(this, glRender);
        cameraPresenter.setEffectSession(effectSession);
        cameraPresenter.getController().configure(cameraController2.getCamera().getDisplayOrientation(), glRender.isReady(), false);
        List<EffectRegistry.OnlineEffectEntry> onlineEffects = EffectRegistry.onlineEffects;
        // Both branches apply the passthrough entry, so the start is always effect-free whether or
        // not online effects are loaded.
        if (onlineEffects != null && onlineEffects.size() > 0) {
            applyEffectSelection(new EffectRegistry.OnlineEffectEntry("none", -1, "none", "passthrough"));
        } else {
            applyEffectSelection(new EffectRegistry.OnlineEffectEntry("none", -1, "none", "passthrough"));
        }
        new Thread(new UrgentInitRunnable(this)).start();
    }

    public boolean isCaptureEnabled() {
        return isCollageMode;
    }

    public boolean isDetailSelected() {
        return modeButton2 != null && modeButton2.isSelected();
    }

    public boolean isCountdownRunning() {
        return countdownSeconds == 1;
    }

    public boolean isExposureLocked() {
        return captureCount == 1;
    }

    public boolean isFocusLocked() {
        return colorTempCount == 1;
    }

    public boolean isAeLocked() {
        return cameraTimerCount == 1;
    }

    /**
     * State 10 counts only when modeSettings has been created.
     */
    public boolean isProModeActive() {
        return modeSettings != null && IndicatorState.getState() == 10;
    }

    /**
     * modeSettings slots by index: 0 is HDR, 6 vignette, 7 tilt (line or plain, one at a time), 8
     * noise reduction. The list must hold at least nine entries before these are used.
     */
    public boolean isHdrOn() {
        return modeSettings.get(0).equals("hdr_on");
    }

    public boolean isTiltLineShift() {
        return modeSettings.get(7).equals("tilt_line_shift");
    }

    public boolean isTiltShiftOn() {
        return modeSettings.get(7).equals("tilt_shift_on");
    }

    public boolean isVignetteOn() {
        return modeSettings.get(6).equals("vignette_on");
    }

    public boolean isProModeVisible() {
        return ((RelativeLayout) findViewById(R.id.pro_mode)).getVisibility() == View.VISIBLE;
    }

    public boolean isBeautyActive() {
        return flashSupported;
    }

    public boolean isExposureSeekVisible() {
        return exposureSeekBar != null && exposureSeekBar.getVisibility() == View.VISIBLE;
    }

    public boolean isFlashActive() {
        return isRecordingVideo;
    }

    public void lockExposure() {
        exposureButton.setImageResource(R.drawable.exposure_locked);
        exposureButton.setSelected(true);
        if (!glRender.isReady()) {
            if (isExposureLocked()) cancelExposureSbTimer();
            exposureSeekBar.setVisibility(View.INVISIBLE);
        } else {
            exposureSeekBar.setVisibility(View.INVISIBLE);
        }
        // This toggles the same lock that unlockExposure toggles, so the two calls must alternate.
        cameraController2.toggleExposureLock2();
        showMessage(getResources().getString(R.string.exposure_lock), 18);
    }

    public void showColorTemperature() {
        if (isExposureLocked()) {
            cancelExposureSbTimer();
        }
        colorTempButton.setSelected(true);
        colorTempButton.setImageResource(R.drawable.selector_color_temperature_slt);
        ColorTemperatureSeekBar sb = findViewById(R.id.sb_color_temperature);
        sb.setVisibility(View.VISIBLE);
    }

    public void enterFoodMode() {
        hideMoreMenu();
        // Menus, panels, pro mode, HDR and beauty are all turned off before the renderer switches
        // to food mode, so none of them carries over.
        closeOpenPanels();
        if (isProModeVisible()) {
            disableProMode();
        }
        if (isHdrOn()) {
            updateHdrOff();
        }
        if (hasBeauty) {
            setBeautyLevel(0);
        }
        if (beautyLayout.getVisibility() == View.VISIBLE) {
            exitBeautyMode();
        }
        colorTempButton.setVisibility(View.VISIBLE);
        beautyButton.setVisibility(View.INVISIBLE);
        TextView tvProMode = findViewById(R.id.tv_pro_mode);
        tvProMode.setText(getResources().getString(R.string.food_mode));
        bottomBar3.setVisibility(View.INVISIBLE);
        glRender.setFoodMode(true);
        ColorTemperatureSeekBar colorSb = findViewById(R.id.sb_color_temperature);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // 75 is the colour temperature used when none has been saved. Tilt shift defaults to on.
        int savedProgress = pref.getInt(PreferenceKeys.getColorTemperatureValueKey(), 75);
        colorSb.setProgress(savedProgress);
        boolean tiltShift = pref.getBoolean(PreferenceKeys.getColorTemperatureTiltShiftKey(), true);
        if (tiltShift) {
            enableTiltShift();
        }
    }

    public void enableTiltLineShift() {
        if (isProModeActive()) {
            // The tilt preference is remembered only while state 10 is active.
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(PreferenceKeys.getColorTemperatureTiltShiftKey(), true);
            editor.apply();
        }
        if (isHdrOn()) {
            updateHdrOff();
        }
        // cameraReady is set by enableNoiseReduction, so here it marks noise reduction as on.
        if (cameraReady) {
            resetNoiseReduction();
        }
        // Line tilt and plain tilt share slot 7, so enabling one replaces the other. HDR and noise
        // reduction are switched off first because they do not combine with tilt.
        modeSettings.set(7, "tilt_line_shift");
        cameraController2.setLineOverlayVisible(true);
    }

    public void enableNoiseReduction() {
        // The flag is set before anything else so later checks see noise reduction as active.
        cameraReady = true;
        hideAllPanels();
        if (isHdrOn()) {
            updateHdrOff();
        }
        if (isTiltShiftOn()) {
            disableTiltEffect();
        }
        if (isTiltLineShift()) {
            disableTiltEffect();
        }
        modeSettings.set(8, "reduction_on");
        CameraApplication app = CameraApplication.getInstance();
        EffectConfig effectConfig = new EffectConfig(app);
        // The renderer filter at index 0 is replaced with a fresh default configuration, dropping
        // any chosen look.
        cameraController2.getRenderer().setFilter(effectConfig, 0);
        hideMoreMenu();
        if (filterButton2 != null) {
            filterButton2.setVisibility(View.INVISIBLE);
        }
        clearSticker();
        overlayFrame.setVisibility(View.INVISIBLE);
    }

    public void enableTiltShift() {
        if (isProModeActive()) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(PreferenceKeys.getColorTemperatureTiltShiftKey(), true);
            editor.apply();
        }
        if (isHdrOn()) {
            updateHdrOff();
        }
        if (cameraReady) {
            resetNoiseReduction();
        }
        modeSettings.set(7, "tilt_shift_on");
        cameraController2.setTiltShiftVisible(true);
    }

    public void enableVignette() {
        if (isHdrOn()) {
            updateHdrOff();
        }
        modeSettings.set(6, "vignette_on");
        glRender.setVignetteEnabled(true);
        vignetteSeekBar.setVisibility(View.VISIBLE);
        // The vignette starts at strength 5 each time it is enabled.
        vignetteSeekBar.setProgress(5);
        filterSelector.refreshItems();
        hideMoreMenu();
    }

    public void clearSticker() {
        effectAdapter.clearSelection();
        onlineEffectAdapter.clearSelection();
        filterPipeline.clearSelection();
        borderEffectAdapter.clearSelection();
        lightEffectAdapter.clearSelection();
        cameraController.clearSelection();
        effectController.clearSelection();
        // All adapter selections are cleared before the passthrough entry is applied, so no list
        // still shows a chosen sticker.
        applyEffectSelection(new EffectRegistry.OnlineEffectEntry("none", -1, "none", "passthrough"));
        stickerApplied = false;
        stickerButton.setImageResource(R.drawable.selector_sticker);
        if (currentFilter != null) {
            currentFilter = null;
        }
        if (pendingSticker != null) {
            pendingSticker = null;
        }
        if (CameraApplication.flagF) {
            CameraApplication.flagF = false;
        }
        if (glRender != null) {
            glRender.reset();
        }
    }

    public void clearFilter() {
        filterController.resetSelection();
        glRender.setFilter(FilterType.NONE);
        isFilterApplied = false;
        filterButton2.setImageResource(R.drawable.selector_filter);
        // Pending name and type are cleared too, so nothing from an earlier choice is reapplied.
        pendingEffectName = null;
        pendingFilterType = null;
    }

    public void refreshCameraMode() {
        if (glRender != null) {
            if (!glRender.isReady()) {
                isPreviewActive = true;
                // With a sticker or filter active, the not-ready path uses a different stored
                // level.
                if (stickerApplied || isFilterApplied) {
                    applyStoredBeautyLevel(10005);
                } else {
                    applyStoredBeautyLevel(10003);
                }
            } else if (Build.VERSION.SDK_INT < 21 && CameraApplication.totalMemory < 2048L) {
                applyStoredBeautyLevel(10003);
            } else {
                applyStoredBeautyLevel(10002);
            }
        }
    }

    public void showGalleryThumbnail() {
        // The thumbnail only pops in collage mode after a capture or pending gallery update, and
        // only when picture review is off.
        if (isCollageMode && (captureRequested || galleryUpdatePending)) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            if (!pref.getBoolean(PreferenceKeys.getReviewPicturesKey(), false)) {
                galleryUpdatePending = false;
                thumbnailView.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_gallery_scale_out);
                thumbnailView.startAnimation(anim);
                // Any running hide countdown is cancelled before a new one starts, so only one is
                // pending at a time.
                if (isCountdownRunning()) {
                    cancelHideGalleryTimer2();
                }
                startCountdown();
            }
        }
    }

    public boolean isLoaded() {
        return dualLens;
    }

    protected void setupPreview() {
        releaseControllers();
    }


    private class ViewListPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewListPagerAdapter(ArrayList<View> v) {
            views = v;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            // The stored view itself is added, so each view can be attached to only one container,
            // and isViewFromObject matches by identity.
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
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    class DelayedUiTimerTask extends TimerTask {
        @Override
        public void run() {
            // Timer tasks run on the timer thread, so the view work is posted to the UI thread.
            runOnUiThread(new HideFocusRunnable(this));
        }
    }

    class FirstUiTimerTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new ResetOverlayRunnableF(this));
        }
    }

    class SecondUiTimerTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new ResetOverlayRunnableG(this));
        }
    }

    class AnimationUiTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new ResetOverlayRunnableH(this));
        }
    }

}
