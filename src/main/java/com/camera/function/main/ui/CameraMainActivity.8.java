package com.camera.function.main.ui;

import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.PermissionUtils;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.glessential.CameraPreviewController;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.sticker.StickerView;
import com.camera.function.main.ui.adapter.SettingsListAdapter;
import com.camera.function.main.ui.module.CircleProgressBar;
import com.camera.function.main.ui.module.CollageIndicatorView;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.camera.function.main.util.EventTracker;
import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.toast.ToastHelper;
import com.zalsatia.billing.BillingManager;

import camera.engine.CameraEngine;
import app.effect.download.EffectAdapter;
import app.effect.download.EffectAdapter2;
import app.effect.download.EffectAdapter3;
import app.camera.engine.base.effect.EffectListAdapter;
import app.effect.download.EffectListAdapter2;
import app.effect.download.OnlineEffectAdapter;
import app.effect.download.OnlineEffectAdapter2;
import app.face.config.FaceConfig;
import app.face.config.FaceConfigFactory;
import app.effect.storage.EffectRegistry;
import app.camera.engine.base.effect.render.gl.widget.EffectRenderer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements EffectRenderer.GestureHandler, View.OnClickListener,
        View.OnTouchListener, SensorEventListener, BillingManager.BillingListener {
    public static final long MIN_CAPTURE_INTERVAL_MS = 1200L;
    public static final long MAX_VIDEO_DURATION_MS = 10000L;
    public static float screenRatio;
    public static float exposureValue;
    public static float offsetZ;
    public static boolean globalFlag;
    private static final FaceConfig faceConfig = FaceConfigFactory.create();

    RecyclerView filterListView;
    FilterAdapter filterController;
    ImageButton torchButton;
    CollageIndicatorView collageIndicator;
    FrameLayout filterFirstItemLayout;
    RecyclerView effectListView;
    EffectAdapter2 effectAdapter;
    boolean collageEnabled;
    RecyclerView effectRecyclerView;
    StickerAdapter stickerAdapter;
    LinearLayout isoLayout;
    RecyclerView stickerList;
    EffectListAdapter onlineEffectAdapter;
    LinearLayout whiteBalanceLayout;
    public boolean cameraReady;
    String pendingEffectName;
    RecyclerView stickerTabListView;
    StickerTabAdapter legacyStickerTabAdapter;
    LinearLayout colorLayout;
    FilterType pendingFilterType;
    ScrollView effectScrollView;
    StickerTabAdapter2 filterPanel;
    OnlineEffectAdapter2 filterPipeline;
    EffectAdapter borderEffectAdapter;
    boolean proModeTouched;
    EffectListAdapter2 lightEffectAdapter;
    boolean proModeAdjusted;
    TakePhotoButton takePhotoButton;
    EffectAdapter3 cameraController;
    ImageButton flashButton;
    OnlineEffectAdapter effectController;
    HorizontalScrollView colorScrollView;
    ImageButton flashButton2;
    private StaggeredGridLayoutManager effectGridLayoutManager;
    MarqueeTextView marqueeLabel;
    private ImageButton sceneButton;
    private StaggeredGridLayoutManager onlineLayoutManager;
    ImageButton effectButton;
    private StaggeredGridLayoutManager staggeredStickerManager;
    ImageButton modeButton2;
    private LinearLayoutManager linearLayoutOne;
    LinearLayout bottomBar3;
    ImageButton exposureButton;
    FrameLayout topControlsFl;
    long lastCaptureTime;
    com.camera.function.main.ui.adapter.EffectListAdapter effectAdapter2;
    CircleProgressBar captureProgress;
    private int beautyLevel;
    private int filterLevel;
    FrameLayout captureOverlay;
    GLRender glRender;
    CircleImageView thumbnailView;
    ImageButton filterButton2;
    private ImageView beautySmoothIcon;
    ImageButton effectButton2;
    private ImageView beautyToneIcon;
    ImageButton gridButton;
    private ImageView beautyFaceliftIcon;
    ImageButton colorTempButton;
    private ImageView beautyBigEyesIcon;
    ImageButton stickerButton;
    StickerView stickerView;
    TimerTask cameraTask;
    private View beautyPanel;
    private TextView beautySmoothLabel;
    private TextView beautyToneLabel;
    private TextView beautyFaceliftLabel;
    CapturePreviewLayout cameraControl;
    boolean capturing;
    private TextView beautyBigEyesLabel;
    private ObjectAnimator shutterAnimator;
    SeekBar exposureSeekBar;
    private View effectsPanel;
    View dividerView;
    private boolean pendingCapture;
    private SeekBar filterSeekBar;
    ImageButton whiteBalanceButton;
    private RecyclerView modeListView;
    ImageButton isoButton;
    public SettingsListAdapter filterSelector;
    ImageButton beautyButton;
    List<String> modeSettings;
    CameraPreviewController cameraController2;
    ImageButton focusButton;
    private FrameLayout rlEffect;
    ImageButton moreButton;
    private FilterType selectedFilter = FilterType.NONE;
    EffectRegistry.Effect currentFilter = null;
    EffectRegistry.StyleEffect pendingFilterItem = null;
    private EffectRegistry.SceneEffect pendingFilter = null;
    EffectRegistry.Effect pendingSticker = null;
    String flashMode = "flash_off";
    String flashMode2 = "front_flash_off";
    boolean isRecordingVideo = false;
    boolean isRecording = false;
    boolean isBeautyMode = false;
    boolean effectApplied = false;
    boolean filterShown = false;
    boolean hasBeauty = false;
    private volatile int countdownSeconds = 0;
    private boolean isSmoothEnabled = true;
    volatile int colorTempCount = 0;
    private boolean proModeEnabled = true;
    private boolean settingPanelVisible = false;
    long lastBlurTime = 0L;
    boolean isSkinMode = true;
    boolean isToneMode = false;
    boolean isFaceliftMode = false;
    boolean isEnlargeMode = false;
    Handler captureHandler = new CameraMainHandler(this);

    /**
     * Pages are the given views themselves. Each view is added to the container when instantiated
     * and removed when destroyed, so a view must not already have another parent.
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
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key object.
            return view == object;
        }
    }

    /**
     * Timer tasks run on the timer thread; the view work is posted to the UI thread.
     */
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

    private void initEffectViews() {
        rlEffect = (FrameLayout) findViewById(R.id.rl_effect);
        initBeautyViews();
        filterFirstItemLayout = (FrameLayout) findViewById(R.id.goto_filter_first_item);
        filterFirstItemLayout.setOnClickListener(new TabClickListener(this));

        filterListView = (RecyclerView) findViewById(R.id.filter_list);
        filterListView.setHasFixedSize(true);
        GridLayoutManager filterLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false);
        filterListView.setLayoutManager(filterLayoutManager);

        List<FilterType> filterTypes = new ArrayList<>();
        int filtersCount = FilterType.values().length;
        // Only the first 95 FilterType constants are listed. The enum must declare at least 95
        // values or this loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 95; ++i) {
            FilterType type = FilterType.values()[i];
            filterTypes.add(type);
        }
        filterController = new FilterAdapter(this, filterTypes);
        filterListView.setAdapter(filterController);
        filterListView.addOnScrollListener(new PreviewScrollListener(this));

        filterController.setOnFilterChangeListener(new FilterSelectListener(this));

        effectScrollView = (ScrollView) findViewById(R.id.effect_scrollview);

        effectListView = (RecyclerView) findViewById(R.id.effect_list);

        effectListView.setHasFixedSize(true);
        effectGridLayoutManager = new NonScrollingStaggeredLayoutManager(this, 5, StaggeredGridLayoutManager.VERTICAL);

        effectListView.setLayoutManager(effectGridLayoutManager);

        effectAdapter = new EffectAdapter2(this, EffectRegistry.onlineEffects);
        effectListView.setAdapter(effectAdapter);

        effectAdapter.setOnEffectChangeListener(new StickerSelectListener(this));

        effectRecyclerView = (RecyclerView) findViewById(R.id.online_effect_list);
        effectRecyclerView.setHasFixedSize(true);
        onlineLayoutManager = new NonScrollingStaggeredGridManager(this, 5, StaggeredGridLayoutManager.VERTICAL);
        effectRecyclerView.setLayoutManager(onlineLayoutManager);

        onlineEffectAdapter = new EffectListAdapter(this);
        effectRecyclerView.setAdapter(onlineEffectAdapter);
        onlineEffectAdapter.setOnEffectChangeListener(new OnlineEffectSelectedListener(this));

        filterPipeline = new OnlineEffectAdapter2(this);
        filterPipeline.setOnEffectChangeListener(new GlassesEffectSelectedListener(this));

        borderEffectAdapter = new EffectAdapter(this);
        borderEffectAdapter.setOnEffectChangeListener(new SceneEffectSelectedListener(this));

        lightEffectAdapter = new EffectListAdapter2(this);
        lightEffectAdapter.setOnEffectChangeListener(new StickerEffectListener(this));

        cameraController = new EffectAdapter3(this);
        cameraController.setOnEffectChangeListener(new WorldEffectListener(this));

        effectController = new OnlineEffectAdapter(this);
        effectController.setOnEffectChangeListener(new StickerSelectListener2(this));

        stickerList = (RecyclerView) findViewById(R.id.sticker_list);
        stickerList.setHasFixedSize(true);
        staggeredStickerManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);

        List<String> listStickerPaths = new ArrayList<>();

        String dir = "sticker" + File.separator + "A";
        try {
            for (String file : getAssets().list(dir)) {
                listStickerPaths.add(dir + File.separator + file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        stickerAdapter = new StickerAdapter(this, listStickerPaths);
        stickerAdapter.setFromFiles(true);
        stickerList.setAdapter(stickerAdapter);
        stickerList.setLayoutManager(staggeredStickerManager);

        // The click listener gets the same list instance as the adapter, so click positions index
        // the same entries.
        stickerAdapter.setOnItemClickListener(new StickerClickListener(this, listStickerPaths));

        stickerTabListView = (RecyclerView) findViewById(R.id.sticker_tab_list);
        stickerTabListView.setHasFixedSize(true);
        // The primary ABI decides which sticker tab adapter is built; only one of filterPanel and
        // legacyStickerTabAdapter is ever created.
        if (isX86Device()) {
            filterPanel = new StickerTabAdapter2(this);
            linearLayoutOne = new LinearLayoutManager(this);
            linearLayoutOne.setOrientation(0);
            stickerTabListView.setLayoutManager(linearLayoutOne);

            stickerTabListView.setAdapter(filterPanel);
            filterPanel.setOnItemClickListener(new FolderSelectListener(this));
        } else {
            legacyStickerTabAdapter = new StickerTabAdapter(this);
            linearLayoutOne = new LinearLayoutManager(this);
            linearLayoutOne.setOrientation(0);
            stickerTabListView.setLayoutManager(linearLayoutOne);
            stickerTabListView.setHasFixedSize(true);

            stickerTabListView.setAdapter(legacyStickerTabAdapter);
            legacyStickerTabAdapter.setOnItemClickListener(new AlbumSelectListener(this));
        }
    }

    final void disableProMode() {
        EventTracker.trackEvent(this, "main_click_pro_off");
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        ((RelativeLayout) findViewById(R.id.pro_mode)).setVisibility(View.INVISIBLE);
        bottomBar3.setVisibility(View.GONE);
        cameraControl.exitProMode();
        stickerButton.setVisibility(View.VISIBLE);
        filterButton2.setVisibility(View.VISIBLE);
        // Leaving pro mode resets the front flash to off, because pro mode may have left it in
        // another state.
        if (glRender != null && glRender.isFrontCamera()) {
            flashButton2.setClickable(true);
            flashButton2.setImageResource(R.drawable.ic_flash_off);
            flashMode2 = "front_flash_off";
        }

        resetPanelState();
        if (glRender != null && glRender.isFrontCamera()) {
            // For the front camera this reapplies the stored front beauty level, defaulting to 3
            // when none is saved.
            setBeautyLevel(sp.getInt(PreferenceKeys.frontBeautyLevelKey(), 3));
        }
    }

    final void applyPendingEffects() {
        TextView tvShowMessage = (TextView) findViewById(R.id.show_message);
        if (tvShowMessage != null) {
            tvShowMessage.setVisibility(View.GONE);
        }
        // The named filter is used only when both the name and the type are set; otherwise the
        // last filter saved in selectedFilter is reapplied.
        if (pendingEffectName != null && pendingFilterType != null) {
            glRender.setFilter(pendingEffectName, pendingFilterType);
        } else {
            glRender.setFilter(selectedFilter);
        }
        // At most one effect is applied, in this priority order. pendingSticker is used only when
        // currentFilter is also set, and effectApplied ends false when nothing matches.
        if (currentFilter != null && pendingSticker != null) {
            applyEffectSelection(pendingSticker);
            effectApplied = true;
        } else if (currentFilter != null) {
            applyEffectSelection(currentFilter);
            effectApplied = true;
        } else if (pendingFilterItem != null) {
            applyStyleSelection(pendingFilterItem);
            effectApplied = true;
        } else if (pendingFilter != null) {
            applySceneSelection(pendingFilter);
            effectApplied = true;
        } else {
            effectApplied = false;
        }

        // A zero level is never sent, so in that case the renderer keeps whatever level it
        // currently has.
        if (beautyLevel != 0) {
            glRender.setBeautyLevel(CameraMainActivity.this, beautyLevel);
        }
        if (filterLevel != 0) {
            glRender.setFilterLevel(filterLevel);
        }
    }

    final boolean isX86Device() {
        // This reads only the primary ABI string reported by Build.
        final String cpuAbi = Build.CPU_ABI;
        return cpuAbi.contains("x86");
    }

    final void showOriginal() {
        // The current filter is saved before clearing so applyPendingEffects can restore it. The
        // beautyLevel and filterLevel fields are left untouched for the same reason.
        selectedFilter = glRender.getFilter();
        glRender.setFilter(FilterType.NONE);
        glRender.setBeautyLevel(this, 0);
        glRender.setFilterLevel(0);
        resetEffects();
        effectApplied = false;
        showTip(getResources().getString(R.string.original), 18);
    }

    final void showStickerPanel() {
        EventTracker.trackEvent(this, "main_click_sticker");
        effectListView.setVisibility(View.VISIBLE);
        effectRecyclerView.setVisibility(View.VISIBLE);
        effectRecyclerView.setAdapter(onlineEffectAdapter);
        filterListView.setVisibility(View.INVISIBLE);
        findViewById(R.id.effect_top_divider).setVisibility(View.VISIBLE);
        findViewById(R.id.effect_bottom_divider).setVisibility(View.VISIBLE);
        cameraControl.onStickerPanelShown();
        refreshStickerPanel();
    }

    final void onProClicked() {
        EventTracker.trackEvent(this, "main_click_pro");
        if (isExposureLocked()) {
            cancelExposureSbTimer();
        }
        if (isBeautyMode) {
            exitBeautyMode();
        }
        if (exposureButton.isSelected()) {
            unlockExposure();
        }
        if (isProModeActive()) {
            resetCameraControls();
        }
        proModeTouched = false;
        proModeAdjusted = false;
        // The pro panel is shown 100 ms later through the decor view, after all the resets above
        // have run.
        getWindow().getDecorView().postDelayed(new ShowProModeRunnable(this), 100L);
    }

    private void onHdrClicked() {
        resetModes();
        if (isVignetteOn()) {
            disableVignette();
        }
        if (isTiltShiftOn()) {
            captureAfterFocusWithShutter();
        }
        if (isTiltLineShift()) {
            captureAfterFocusWithShutter();
        }
        if (cameraReady) {
            resetNoiseReduction();
        }
        if (isProModeActive()) {
            resetCameraControls();
        }
        updateModeViews();
        if (hasBeauty) {
            setBeautyLevel(0);
        }
        if (filterLevel != 0) {
            glRender.setFilterLevel(0);
            filterLevel = 0;
        }
        if (isBeautyMode) {
            exitBeautyMode();
        }

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        if (sp.getBoolean(PreferenceKeys.firstUseHdrKey(), true)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.hdr_dialog_title));
            builder.setMessage(getResources().getString(R.string.hdr_dialog_message));
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.hdr_dialog_positive), null);
            final AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new DialogShowListener(this, dialog));
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The first-use flag is cleared even when show() throws, so the dialog is attempted at
            // most once.
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(PreferenceKeys.firstUseHdrKey(), false);
            editor.apply();
        }
        EventTracker.trackEvent(this, "main_click_hdr");
        // Index 0 of modeSettings holds the HDR state shown by filterSelector; modeSettings must
        // already hold at least one entry.
        modeSettings.set(0, "hdr_on");
        filterSelector.notifyDataSetChanged();
    }

    final void onCaptureClicked() {
        // Any indicator mode other than 3 takes a still shot through onShutterClick; only mode 3
        // continues into the recording path.
        if (IndicatorState.getMode() != 3) {
            onShutterClick();
            return;
        }

        if (!CameraApplication.canRecord) {
            return;
        }
        // After the check above, canRecord is always true here, so this returns exactly when
        // collage is enabled.
        if (CameraApplication.canRecord && collageEnabled) {
            return;
        }
        // The capture button toggles on this flag: the first press takes the start path and the
        // next press takes the stop path. If the microphone permission is missing, the method
        // returns before the flag is set, so the next press tries to start again.
        if (!capturing) {
            try {
                if (!PermissionUtils.isGranted(new String[]{"android.permission.RECORD_AUDIO"})) {
                    requestMicrophonePermission();
                    return;
                }
                //如果当前有贴纸
                if (hasStickers()) {
                    stickerView.hideOperationIcons();
                }
                if (isAeLocked()) {
                    cancelCameraTimer();
                }
                cancelExposureSbTimer();
                hideCaptureLabel();

                if (isCapturing()) {
                    captureOverlay.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new ShowIndicatorRunnable(this), 50L);
                } else {
                    captureProgress.setVisibility(View.VISIBLE);
                    // Only ratios strictly between 1.8 and 1.9 get the larger 1.3 scale. A ratio
                    // of 2.0 gets 1.2, even though the s8 button icons below apply to any ratio
                    // above 1.8.
                    if (screenRatio > 1.8 && screenRatio < 1.9) {
                        captureProgress.animate().scaleX(1.3F).scaleY(1.3F).setDuration(350L).start();
                    } else {
                        captureProgress.animate().scaleX(1.2F).scaleY(1.2F).setDuration(350L).start();
                    }
                    // Message 275 is timed to the 350 ms scale animation above. The stop path
                    // removes it, so a release before it fires cancels it.
                    captureHandler.sendEmptyMessageDelayed(275, 350L);
                }

                // This sits inside the try, so an exception thrown earlier in the block leaves
                // capturing false and the button stays in the start state.
                capturing = true;

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // When isRecordingStarted is false, nothing has been handed to the recorder yet. Only
            // the pending message, the timers and the progress bar need undoing.
            if (!CameraApplication.isRecordingStarted) {

                captureHandler.removeMessages(275);
                cancelRecordTimers();
                resetProgressBar();

                if (isCapturing()) {
                    if (captureOverlay != null) {
                        captureOverlay.setVisibility(View.VISIBLE);
                    }
                    isRecordingVideo = false;
                    cameraController2.stopPreview();
                    cameraControl.onRecordingStopped();
                    if (takePhotoButton != null) {
                        if (screenRatio > 1.8) {
                            takePhotoButton.setImageResource(R.drawable.ic_take_photo_s8);
                        } else {
                            takePhotoButton.setImageResource(R.drawable.ic_take_photo);
                        }
                    }

                    if (captureOverlay != null) {
                        captureOverlay.postDelayed(new HideCaptureOverlayRunnable(this), 200L);
                    }
                }
            } else {
                CameraApplication.isRecordingStarted = false;
                if (takePhotoButton != null) {
                    if (screenRatio > 1.8) {
                        takePhotoButton.setImageResource(R.drawable.ic_record_s8);
                    } else {
                        takePhotoButton.setImageResource(R.drawable.ic_record);
                    }
                }
                // Stopping right away is allowed only when 1200 to 10000 ms have passed since
                // lastCaptureTime, both bounds inclusive. Outside that window the stop is deferred
                // by the else branch below.
                if (System.currentTimeMillis() - lastCaptureTime >= MIN_CAPTURE_INTERVAL_MS && System.currentTimeMillis() - lastCaptureTime <= MAX_VIDEO_DURATION_MS) {

                    if (isCapturing()) {
                        if (captureOverlay != null) {
                            captureOverlay.setVisibility(View.VISIBLE);
                        }
                    }
                    cancelRecordTimers();
                    resetProgressBar();
                    if (cameraController2 != null) {
                        cameraController2.onShutterReleased();
                        enableMoreButton();
                    }

                } else {
                    // Recording too short or too long: stop it later.
                    new Handler().postDelayed(new UpdateMainUiRunnable(this), 1900L - (System.currentTimeMillis() - lastCaptureTime));
                }

            }
            // The flag is cleared on every stop path, including the one where the actual stop is
            // deferred, so a press during the delay is treated as a new start.
            capturing = false;
        }
    }

    final void onLedClicked() {
        EventTracker.trackEvent(this, "main_click_led");
        CameraEngine.CameraCapabilities capabilities = this.cameraController2.getCamera().getCameraCapabilities();
        if (capabilities != null) {
            // This sets the progress to minus the minimum plus half the maximum, rounded up. For
            // example, a minimum of -12 and a maximum of 12 gives 12 + 6 = 18.
            this.exposureSeekBar.setProgress(-capabilities.minExposureCompensation + (int) Math.ceil((double) capabilities.maxExposureCompensation / 2.0));
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("front_camera_exposure", 0).apply();
        } else {
            try {
                ToastHelper.makeText(this, getResources().getString(R.string.error), 0).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // These button and seek-bar changes run even when capabilities is null and only the error
        // toast was shown.
        this.flashButton2.setSelected(true);
        this.flashButton2.setImageResource(R.drawable.ic_led_on);
        this.exposureSeekBar.setVisibility(View.VISIBLE);
        this.exposureButton.setVisibility(View.INVISIBLE);
    }

    /** Resets the beauty tab icons and highlights the selected one. */
    final void refreshBeautyButtons() {
        beautySmoothIcon.setImageResource(R.drawable.ic_beauty_smooth);
        beautyToneIcon.setImageResource(R.drawable.ic_beauty_tone);
        beautyFaceliftIcon.setImageResource(R.drawable.ic_beauty_facelift);
        beautyBigEyesIcon.setImageResource(R.drawable.ic_beauty_big_eyes);

        beautySmoothLabel.setTextColor(Color.WHITE);
        beautyToneLabel.setTextColor(Color.WHITE);
        beautyFaceliftLabel.setTextColor(Color.WHITE);
        beautyBigEyesLabel.setTextColor(Color.WHITE);

        int level = 0;

        // Only the first true mode flag takes effect. When none is set, or glRender is null in
        // skin mode, level 0 is saved.
        if (isSkinMode) {
            beautySmoothIcon.setImageResource(R.drawable.ic_beauty_smooth_sel);
            beautySmoothLabel.setTextColor(getResources().getColor(R.color.primary_color_blue));
            if (glRender != null) {
                if (glRender.isFrontCamera()) {
                    // The front camera defaults to 5 here, while the rear camera and the other
                    // modes default to 0.
                    level = PreferenceManager.getDefaultSharedPreferences(this).getInt(PreferenceKeys.frontBeautyLevelKey(), 5);
                } else {
                    level = PreferenceManager.getDefaultSharedPreferences(this).getInt(PreferenceKeys.rearBeautyLevelKey(), 0);
                }
            }
        } else if (isToneMode) {
            beautyToneIcon.setImageResource(R.drawable.ic_beauty_tone_sel);
            beautyToneLabel.setTextColor(getResources().getColor(R.color.primary_color_blue));
            level = PreferenceManager.getDefaultSharedPreferences(this).getInt(PreferenceKeys.beautyToneLevelKey(), 0);
        } else if (isFaceliftMode) {
            beautyFaceliftIcon.setImageResource(R.drawable.ic_beauty_facelift_sel);
            beautyFaceliftLabel.setTextColor(getResources().getColor(R.color.primary_color_blue));
            level = PreferenceManager.getDefaultSharedPreferences(this).getInt(PreferenceKeys.beautyFaceliftLevelKey(), 0);
        } else if (isEnlargeMode) {
            beautyBigEyesIcon.setImageResource(R.drawable.ic_beauty_big_eyes_sel);
            beautyBigEyesLabel.setTextColor(getResources().getColor(R.color.primary_color_blue));
            level = PreferenceManager.getDefaultSharedPreferences(this).getInt(PreferenceKeys.beautyBigEyesLevelKey(), 0);
        }

        saveBeautyLevel(level);
    }

    final void showMorePanel() {
        EventTracker.trackEvent(this, "main_click_more");
        // The collage indicator is hidden while the more panel is open.
        if (collageEnabled) {
            collageIndicator.setVisibility(View.GONE);
        }
        // The pro bottom bar is hidden if the pro panel is either visible or active.
        if (isProModeVisible() || isProModeActive()) {
            bottomBar3.setVisibility(View.GONE);
        }
        ((FrameLayout) findViewById(R.id.rl_more)).setVisibility(View.VISIBLE);
        modeButton2.setSelected(true);
        modeButton2.setImageResource(R.drawable.ic_more);
    }

    final void updateFlashButtons() {
        // The rear flash button is used only when a renderer exists and faces back. A null
        // renderer falls through to the front-camera layout.
        if (glRender != null && !glRender.isFrontCamera()) {
            if (flashButton != null) {
                flashButton.setClickable(true);
                flashButton.setVisibility(View.VISIBLE);
            }
            if (flashButton2 != null) {
                flashButton2.setVisibility(View.INVISIBLE);
            }
        } else {
            if (flashButton != null) {
                flashButton.setClickable(false);
                flashButton.setVisibility(View.INVISIBLE);
            }
            if (flashButton2 != null) {
                flashButton2.setSelected(false);
                flashButton2.setVisibility(View.VISIBLE);
                // While the pro panel is visible, the front flash is shown disabled and its mode
                // is left unchanged.
                if (isProModeVisible()) {
                    flashButton2.setClickable(false);
                    flashButton2.setImageResource(R.drawable.ic_flash_useless);
                } else {
                    flashButton2.setClickable(true);
                    flashButton2.setImageResource(R.drawable.ic_flash_off);
                    flashMode2 = "front_flash_off";
                }
            }
        }
        // Collage mode overrides whichever flash setting was chosen above; otherwise the saved
        // flash mode is restored.
        if (collageEnabled) {
            if (flashButton != null) {
                flashButton.setImageResource(R.drawable.ic_flash_useless);
                flashButton.setClickable(false);
            }
        } else {
            restoreFlashMode();
        }
    }
}
