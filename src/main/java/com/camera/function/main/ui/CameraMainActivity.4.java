package com.camera.function.main.ui;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.camera.function.main.glessential.CameraPreviewController;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.ui.adapter.ColorListAdapter;
import com.camera.function.main.ui.adapter.IsoListAdapter;
import com.camera.function.main.ui.adapter.SceneListAdapter;
import com.camera.function.main.ui.adapter.SettingsListAdapter;
import com.camera.function.main.ui.module.CollageIndicatorView;
import com.camera.function.main.ui.panel.EffectPanel;
import com.camera.function.main.util.EventTracker;
import com.camera.function.main.util.ResourceDbLoader;
import com.camera.function.main.util.ScreenUtils;
import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.toast.ToastHelper;
import com.zalsatia.billing.BillingManager;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import camera.engine.CameraEngine;
import app.effect.download.EffectAdapter;
import app.effect.download.OnlineEffectAdapter;
import com.camera.function.main.ui.StickerAdapter;
import lib.cam.engine.core.gl.filter.render.effect.EffectRenderer;
import lib.cam.engine.core.gl.filter.session.EffectSession;

public class CameraMainActivity extends AppCompatActivity implements EffectRenderer.GestureHandler,
        View.OnClickListener, View.OnTouchListener, SensorEventListener,
        BillingManager.BillingListener {

    public static float contrastValue;
    public static boolean isRecording2;
    CollageIndicatorView collageIndicator;
    boolean collageEnabled;
    CameraPanelController panelController;
    LinearLayout topBarLayout;
    boolean cameraLocked;
    EffectAdapter borderEffectAdapter;
    LinearLayout bottomBar;
    OnlineEffectAdapter effectController;
    LinearLayout bottomBar2;
    private boolean autoModeFlag;
    ImageButton flashButton;
    StickerAdapter stickerAdapter;
    HorizontalScrollView colorScrollView;
    private boolean focusLocked;
    ImageButton flashButton2;
    private StaggeredGridLayoutManager moreGridLayoutManager;
    MarqueeTextView whiteBalanceLabel;
    boolean autoFocusEnabled;
    private StaggeredGridLayoutManager filterGridLayoutManager;
    MarqueeTextView focusLabel;
    boolean defaultModeFlag;
    private StaggeredGridLayoutManager onlineLayoutManager;
    MarqueeTextView isoLabel;
    boolean burstMode;
    ImageButton modeButton2;
    private LinearLayoutManager linearLayoutOne;
    MarqueeTextView colorLabel;
    boolean gridOn;
    LinearLayout bottomBar3;
    private StaggeredGridLayoutManager effectGridLayoutManager;
    MarqueeTextView exposureLabel;
    ImageButton exposureButton;
    private LinearLayoutManager linearLayoutTwo;
    MarqueeTextView exposureLabel2;
    private LinearLayoutManager focusLayoutManager;
    RecyclerView sceneList;
    private LinearLayoutManager isoLayoutManager;
    List<String> sceneItems;
    private LinearLayoutManager colorLayoutManager;
    SceneListAdapter sceneAdapter;
    private LinearLayoutManager filterLayoutManager;
    RecyclerView isoList;
    private int progressValue;
    List<String> isoItems;
    private TextView longPressTip;
    IsoListAdapter isoAdapter;
    FrameLayout captureOverlay;
    RecyclerView colorList;
    Vibrator vibrator;
    List<String> colorItems;
    GLRender glRender;
    ColorListAdapter colorAdapter;
    RecyclerView whiteBalanceList;
    CircleImageView thumbnailView;
    ImageButton autoCollageButton;
    protected EffectSession effectSession;
    protected EffectRenderer currentEffect;
    private EffectPanel effectPanel;
    private Toast toast;
    RelativeLayout bottomBarLayout;
    private LinearLayout topBarLayout2;
    SeekBar exposureSeekBar;
    private boolean hdrSupportFlag;
    ImageButton whiteBalanceButton;
    public SettingsListAdapter settingsAdapter;
    /**
     * Fixed slots are used by the toggles in this class: 0 HDR, 1 mirror, 2 grid, 4 timer, 5
     * sound, 7 tilt shift, 8 noise reduction, 10 straighten, 12 night scene. Callers must keep
     * this order and size, or set() throws.
     */
    List<String> modeSettings;
    CameraPreviewController cameraController2;
    ValueAnimator fadeAnimator;
    String flashMode = "flash_off";
    String flashMode2 = "front_flash_off";
    boolean isRecordingVideo = false;
    boolean isPreviewActive = true;
    boolean faceDetectSupported = false;
    boolean flashSupported = false;
    boolean hasBeauty = false;
    private volatile int cameraTimerCount = 0;
    private final Timer timer = new Timer();
    private ArrayList<String> nightScenes = new ArrayList<>();
    private int collageSize = 1;
    boolean isSkinMode = true;
    boolean isToneMode = false;
    boolean isFaceliftMode = false;
    boolean isEnlargeMode = false;

    private class ViewListPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewListPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Every page view is built up front and kept in the list. Pages are only attached and
            // detached, and the view itself serves as the page key.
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
            // This must be an identity check, because instantiateItem returns the view itself.
            return arg0 == arg1;
        }
    }

    class FirstUiTimerTask extends TimerTask {
        @Override
        public void run() {
            // Timer tasks run on the Timer thread, so the UI work is posted to the main thread.
            CameraMainActivity.this.runOnUiThread(new FirstUiTimerRunnable(this));
        }
    }

    class ClockTask extends TimerTask {
        @Override
        public void run() {
            CameraMainActivity.this.runOnUiThread(new HideHintTask(this));
        }
    }

    class SecondUiTimerTask extends TimerTask {
        @Override
        public void run() {
            CameraMainActivity.this.runOnUiThread(new SecondUiTimerRunnable(this));
        }
    }

    final void setDefaultMainModeFlags() {
        // Exactly one of defaultModeFlag, burstMode and gridOn is true after each of these
        // setters.
        autoModeFlag = false;
        focusLocked = false;
        autoFocusEnabled = false;
        defaultModeFlag = true;
        burstMode = false;
        gridOn = false;
    }

    final void hideModeViews() {
        updateCameraSwitchIcons();
        ((RelativeLayout) findViewById(R.id.pro_mode)).animate()
                .alpha(0).setDuration(0).start();
        bottomBar2.animate().alpha(0).setDuration(0).start();
        bottomBar.animate().alpha(0).setDuration(0).start();

        // The overlay is looked up lazily, only the first time it is needed.
        if (captureOverlay == null) {
            captureOverlay = (FrameLayout) findViewById(R.id.mask_view);
        }

        glRender.queueTask(new CameraInitRunnable2(this));
    }

    final void setBurstModeFlags() {
        autoModeFlag = false;
        focusLocked = false;
        autoFocusEnabled = false;
        defaultModeFlag = false;
        burstMode = true;
        gridOn = false;
    }

    private void restoreFourThreeRatio() {
        // This only acts while a collage is shown. It drops back to 4x3, hides the auto-collage
        // button and gives flash back.
        if (collageEnabled) {
            hideCollage("4x3", 0);
            autoCollageButton.setVisibility(View.INVISIBLE);
            enableFlashButton();
        }
    }

    final void setGridModeFlags() {
        autoModeFlag = false;
        focusLocked = false;
        autoFocusEnabled = false;
        defaultModeFlag = false;
        burstMode = false;
        gridOn = true;
    }

    final void restoreFlashMode() {
        try {
            // When cameraLocked is set, both the saved mode and the icon are left untouched.
            if (cameraLocked) return;

            flashMode = PreferenceManager.getDefaultSharedPreferences(this).getString(PreferenceKeys.getFlashKey(), "flash_off");
            if (cameraController2 != null && cameraController2.isAutoFocusValueSupported(flashMode)) {
                // If flashMode has no entry in the icon map, unboxing the null Integer throws and
                // the catch below absorbs it. The delayed focus task is then skipped.
                Map<String, Integer> flashIcons = buildFlashIconMap();
                if (flashButton != null) {
                    flashButton.setImageResource(flashIcons.get(flashMode));
                }

                new Handler().postDelayed(new ApplyPendingFocusRunnable(this), 700);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    final void detectCountryCode() {
        try {
            String appCountryCode = Locale.getDefault().getCountry();
            // The network country is preferred. If it is empty, the locale country is used
            // instead. "CN" from either source sets forceRefresh, and every other code clears it.
            String uppercaseNetworkCountry = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso().toUpperCase();
            if (uppercaseNetworkCountry != null && uppercaseNetworkCountry.length() > 0) {
                ResourceDbLoader.cachedPath = uppercaseNetworkCountry;

                if (uppercaseNetworkCountry.equals("CN")) {
                    ResourceDbLoader.forceRefresh = true;
                } else {
                    ResourceDbLoader.forceRefresh = false;
                }

            } else if (appCountryCode != null) {
                ResourceDbLoader.cachedPath = appCountryCode;
                if (appCountryCode.equals("CN")) {
                    ResourceDbLoader.forceRefresh = true;
                } else {
                    ResourceDbLoader.forceRefresh = false;
                }
            }

            // 仅首次启动时上报国家统计
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("language", true)) {

                // Only IN, ID and RU are reported. The flag is cleared afterwards for every
                // country, so this block runs once per install.
                if (ResourceDbLoader.cachedPath.equals("IN")) {
                    MobclickAgent.onEvent(this, "user_country_id");
                }
                if (ResourceDbLoader.cachedPath.equals("ID")) {
                    MobclickAgent.onEvent(this, "user_country_idn");
                }
                if (ResourceDbLoader.cachedPath.equals("RU")) {
                    MobclickAgent.onEvent(this, "user_country_rus");
                }
                PreferenceManager.getDefaultSharedPreferences(this).edit().
                        putBoolean("language", false).apply();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void applyFlashDelayed() {
        try {
            if (cameraController2 != null && cameraController2.isAutoFocusValueSupported(flashMode)) {
                new Handler().postDelayed(new AutoExposureApplyTask(this), 700);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetFilterFlags() {
        isSkinMode = true;
        isToneMode = false;
        isFaceliftMode = false;
        isEnlargeMode = false;
    }

    final void applyCameraFlash() {
        GLRender render = glRender;
        if (render != null) {
            if (render.isFrontCamera()) {
                int bricsScale = PreferenceManager.getDefaultSharedPreferences(this).getInt("front_camera_exposure", 0);

                // 获取当前闪光灯模式并更新保存闪光灯值
                flashMode2 = PreferenceManager.getDefaultSharedPreferences(this).getString(PreferenceKeys.getFrontFlashKey(),
                        "front_flash_off");

                // Only the three known front modes update the icon and frontFlashEnabled. Any
                // other stored value leaves both as they were.
                if (flashMode2.equals("front_flash_off")) {
                    CameraApplication.frontFlashEnabled = false;
                    flashButton2.setImageResource(R.drawable.ic_flash_off);
                } else if (flashMode2.equals("front_flash_on")) {
                    CameraApplication.frontFlashEnabled = true;
                    flashButton2.setImageResource(R.drawable.ic_flash_on);

                } else if (flashMode2.equals("front_led_on")) {
                    CameraApplication.frontFlashEnabled = false;
                    flashButton2.setImageResource(R.drawable.ic_led_on);
                    // The saved front exposure is applied only in LED mode, 200 ms later. The rear
                    // branch always posts its exposure after the same delay.
                    new Handler().postDelayed(new ExposureOffsetTask(this, bricsScale), 200);
                }
            } else {
                int bricsLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("rear_camera_exposure", 0);
                new Handler().postDelayed(new ExposureStepTask(this, bricsLevel), 200);
            }
        }
    }

    final void resetExposureSettings() {
        // Only the face-lift and big-eye levels are zeroed, each with its own apply().
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(PreferenceKeys.getBeautyFaceLiftLevelKey(), 0).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(PreferenceKeys.getBeautyBigEyesLevelKey(), 0).apply();
    }

    final void cycleGridMode() {
        SharedPreferences preferenceManager = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferenceManager.edit();

        // 检查当前网格模式并切换到下一个
        String newGridMode = "preference_grid_none";
        String currentGridMode = preferenceManager.getString(PreferenceKeys.getGridKey(), "preference_grid_none");
        if (currentGridMode.equals("preference_grid_none")) {
            EventTracker.onEvent(this, "main_click_grid_square");
            newGridMode = "preference_grid_square";
        } else if (currentGridMode.equals("preference_grid_square")) {
            EventTracker.onEvent(this, "main_click_grid_9");
            newGridMode = "preference_grid_3x3";
        }

        editor.putString(PreferenceKeys.getGridKey(), newGridMode);
        editor.apply();

        // 更新设置显示并刷新适配器
        modeSettings.set(2, newGridMode.substring(11, newGridMode.length()));
        settingsAdapter.notifyDataSetChanged();
    }

    final void updateHdrOff() {
        // Slot 0 becomes "hdr_off" only when not recording and the advanced camera is supported.
        // Otherwise it becomes "hdr_useless". The null checks allow calls before the settings list
        // or adapter exist.
        if (!isRecordingVideo && isAdvancedCameraSupported()) {
            if (modeSettings != null) {
                modeSettings.set(0, "hdr_off");
            }
        } else {
            if (modeSettings != null) {
                modeSettings.set(0, "hdr_useless");
            }
        }
        if (settingsAdapter != null) {
            settingsAdapter.notifyDataSetChanged();
        }
    }

    final void toggleHdr() {
        if (!isRecordingVideo && isAdvancedCameraSupported()) {
            if (modeSettings.get(0).equals("hdr_off")) {
                enableHdr();
            } else {
                updateHdrOff();
            }
        } else {
            try {
                ToastHelper.makeText(this, getResources().getString(R.string.not_support_hdr), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (cameraController2 != null) {
                // The SDK level, hdrSupportFlag and camera info are sent together so unsupported
                // cases can be told apart.
                MobclickAgent.onEvent(this, "hdr_error_para",
                        Build.VERSION.SDK_INT + "," + hdrSupportFlag + "," + cameraController2.getCameraInfo());
            }
        }
    }

    final void resetFlashAndExposure() {
        if (exposureButton.isSelected()) {
            unlockExposure();
        }
        CameraEngine.CameraCapabilities characteristics =
                cameraController2.getCamera().getCameraCapabilities();
        if (characteristics != null) {
            // The seek bar starts at the minimum compensation, so progress = -min is zero
            // compensation. For example, min -12 gives progress 12, the middle of a -12..+12
            // range. When capabilities are null, the slider is left as it was, but the flash and
            // visibility resets below still run.
            exposureSeekBar.setProgress(-characteristics.minExposureCompensation);
        } else {
            try {
                ToastHelper.makeText(this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        flashButton2.setSelected(false);
        flashButton2.setImageResource(R.drawable.ic_flash_off);

        exposureSeekBar.setVisibility(View.INVISIBLE);
        exposureButton.setVisibility(View.INVISIBLE);
    }

    private void setMaxBrightness() {

        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // A value of 1 forces full brightness for this window, overriding the system level while
        // it is shown.
        lp.screenBrightness = 1;
        win.setAttributes(lp);
    }

    /**
     * 隐藏更多菜单
     */
    final void hideMoreMenu() {
        // This restores the collage indicator and the pro bar that stay hidden while the more page
        // is open.
        if (collageEnabled) {
            collageIndicator.setVisibility(View.VISIBLE);
        }
        if (isProModeActive()) {
            bottomBar3.setVisibility(View.VISIBLE);
        }
        FrameLayout morePage = (FrameLayout) findViewById(R.id.rl_more);
        morePage.setVisibility(View.GONE);
        modeButton2.setSelected(false);
        modeButton2.setImageResource(R.drawable.ic_more);
    }

    final void toggleMirror() {
        SharedPreferences preferenceManager = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferenceManager.edit();
        // Mirror defaults to on. The label shows the new state, and the inverse of the old value
        // is saved.
        boolean mirrorEnabled = preferenceManager.getBoolean(PreferenceKeys.getFrontCameraMirrorKey(), true);

        if (mirrorEnabled) {
            modeSettings.set(1, "mirror_off");
            EventTracker.onEvent(this, "main_click_mirror_off");
        } else {
            modeSettings.set(1, "mirror_on");
            EventTracker.onEvent(this, "main_click_mirror_on");
        }
        settingsAdapter.notifyDataSetChanged();
        editor.putBoolean(PreferenceKeys.getFrontCameraMirrorKey(), !mirrorEnabled);
        editor.apply();
    }

    private void disableFeature() {
        cameraController2.setFocusCircleVisible(false);
    }

    final void openCollage() {
        EventTracker.onEvent(this, "more_click_collage");
        hideCaptureLabel();
        resetNoiseReduction();

        // The collage opens only when not recording and IndicatorState.getMode() is 1. The hint
        // and noise reduction are reset either way.
        if (!isRecordingVideo && IndicatorState.getMode() == 1) {
            setCollageVisible(true);
        }
    }

    private void handleCaptureIntent() {
        Intent passIntent = getIntent();
        if (passIntent != null) {
            String action = passIntent.getAction();
            // All four still-capture actions, secure or not, set the same flag. Nothing in this
            // class clears it.
            if (action != null && (action.equals(MediaStore.ACTION_IMAGE_CAPTURE)
                    || action.equals(MediaStore.ACTION_IMAGE_CAPTURE_SECURE)
                    || action.equals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA)
                    || action.equals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE))) {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("deal_with_third_party_camera_photo", true).apply();
            }
        }
    }

    final void enableMoreButton() {
        modeButton2.setClickable(true);
        modeButton2.setImageResource(R.drawable.ic_more);
    }

    private void releaseControllers() {
        // The session is released before the panel. Both fields are nulled, so a second call does
        // nothing.
        if (this.effectSession != null) {
            this.effectSession.release();
            this.effectSession = null;
        }

        if (this.effectPanel != null) {
            this.effectPanel.release();
            this.effectPanel = null;
        }
        this.currentEffect = null;
    }

    final void disableMoreButton() {
        // The menu is closed first so it is never left open behind a button that can no longer
        // toggle it.
        if (modeButton2.isSelected()) {
            hideMoreMenu();
        }
        modeButton2.setClickable(false);
        modeButton2.setImageResource(R.drawable.ic_more_useless);
    }

    private void disableFlashTemporarily() {
        // The flash button shows the unusable icon and ignores taps for 700 ms, until
        // FlashRestoreRunnable runs.
        ImageButton flashButton = this.flashButton;
        if (flashButton != null) {
            flashButton.setImageResource(R.drawable.ic_flash_useless);
            this.flashButton.setClickable(false);
            new Handler().postDelayed(new FlashRestoreRunnable(this), 700);
        }
    }

    final void toggleNightMode() {

        try {
            // 获取相机支持的 ISO 值列表
            if (cameraController2 != null) {
                List<String> isoValues = cameraController2.getSupportedISOs();
                if (isoValues != null) {
                    // Supported ISOs are appended to nightScenes. The off branch stores the entry
                    // at index 0 and the on branch stores the last entry. A failed lookup is
                    // swallowed so the toggle below still runs.
                    for (String isoValue : isoValues) {
                        nightScenes.add(isoValue);
                    }
                }
            }
        } catch (Exception ignored) {}

        SharedPreferences preferenceManager = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferenceManager.edit();
        boolean nightModeActive = preferenceManager.getBoolean(PreferenceKeys.getPhotoNightSceneKey(), false);

        if (nightModeActive) {
            modeSettings.set(12, "night_off");
            EventTracker.onEvent(this, "main_click_night_off");
            if (nightScenes != null && nightScenes.size() > 0) {
                int minIso = 0;
                editor.putString(PreferenceKeys.getPhotoNightSceneIsoValueKey(), nightScenes.get(minIso));
                editor.putBoolean(PreferenceKeys.getPhotoNightSceneKey(), false);
                editor.apply();
                cameraController2.stopPreview();
            } else {
                editor.putString(PreferenceKeys.getPhotoNightSceneIsoValueKey(), "auto");
                editor.putBoolean(PreferenceKeys.getPhotoNightSceneKey(), false);
                editor.apply();
            }

        } else {
            modeSettings.set(12, "night_on");
            EventTracker.onEvent(this, "main_click_night_on");
            if (nightScenes != null && nightScenes.size() > 0) {
                int maxIndex = nightScenes.size() - 1;
                editor.putString(PreferenceKeys.getPhotoNightSceneIsoValueKey(), nightScenes.get(maxIndex));
                editor.putBoolean(PreferenceKeys.getPhotoNightSceneKey(), true);
                editor.apply();
                // The preview is stopped only after the new ISO has been applied to preferences,
                // so whatever restarts it reads the updated value.
                cameraController2.stopPreview();

            } else {
                editor.putString(PreferenceKeys.getPhotoNightSceneIsoValueKey(), "auto");
                editor.putBoolean(PreferenceKeys.getPhotoNightSceneKey(), true);
                editor.apply();
            }
        }

        settingsAdapter.notifyDataSetChanged();
    }

    final void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    final void toggleNoiseReduction() {
        // Any slot-8 value other than "reduction_off" counts as on and is reset.
        if (modeSettings.get(8).equals("reduction_off")) {
            enableNoiseReduction();
        } else {
            resetNoiseReduction();
        }
        settingsAdapter.notifyDataSetChanged();
    }

    /**
     * 隐藏提示文字
     */
    final void hideCaptureLabel() {
        if (longPressTip != null) {
            longPressTip.setVisibility(View.GONE);
        }
    }

    /**
     * 切换声音设置
     */
    final void toggleSound() {
        SharedPreferences preferenceManager = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferenceManager.edit();
        // Shutter sound defaults to off. The label is flipped before the inverted value is saved.
        boolean soundEnabled = preferenceManager.getBoolean(PreferenceKeys.getShutterSoundKey(), false);

        if (soundEnabled) {
            modeSettings.set(5, "sound_off");
            EventTracker.onEvent(this, "main_click_sound_off");
        } else {
            modeSettings.set(5, "sound_on");
            EventTracker.onEvent(this, "main_click_sound_on");
        }

        settingsAdapter.notifyDataSetChanged();
        editor.putBoolean(PreferenceKeys.getShutterSoundKey(), !soundEnabled);
        editor.apply();
    }

    final void applyFilterConfig() {
        try {
            if (effectPanel == null) return;

            GLRender activeRender = effectPanel.getRender();
            if (activeRender == null) return;

            // State is reset before the layout mode is applied. collageSize defaults to 1. A
            // missing panel or render returns quietly.
            activeRender.resetState();

            activeRender.setLayoutMode(collageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换水平校正状态
     */
    final void toggleStraighten() {
        SharedPreferences preferenceManager = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferenceManager.edit();
        boolean straightenEnabled = preferenceManager.getBoolean(PreferenceKeys.getStraightenKey(), false);

        if (straightenEnabled) {
            modeSettings.set(10, "straighten_off");
            EventTracker.onEvent(this, "main_click_straighten_off");
        } else {
            modeSettings.set(10, "straighten_on");
            EventTracker.onEvent(this, "main_click_straighten_on");
        }

        settingsAdapter.notifyDataSetChanged();
        editor.putBoolean(PreferenceKeys.getStraightenKey(), !straightenEnabled);
        editor.apply();
    }

    final void updateVideoSize() {
        SharedPreferences updateSize = PreferenceManager.getDefaultSharedPreferences(this);
        String videoSize;

        if (glRender.isFrontCamera()) {
            String frontVideoResKey = PreferenceKeys.getFrontVideoSizeKey();
            // These defaults apply only when no size is saved yet. Front camera: up to 1024 MB
            // gets VGA, anything larger gets HD. Rear camera: up to 1024 MB gets VGA, 1025–2048 MB
            // gets HD, above that FHD. For example, a 3072 MB device gets "video_size_fhd" on the
            // rear camera.
            if (CameraApplication.getTotalMemoryMb() <= 1024L) {
                videoSize = updateSize.getString(frontVideoResKey, "video_size_vga");
            } else {
                videoSize = updateSize.getString(frontVideoResKey, "video_size_hd");
            }
        } else {
            String rearVideoResKey = PreferenceKeys.getRearVideoSizeKey();
            if (CameraApplication.getTotalMemoryMb() <= 1024L) {// 启用480P视频录制
                videoSize = updateSize.getString(rearVideoResKey, "video_size_vga");
            } else if (CameraApplication.getTotalMemoryMb() > 1024L && CameraApplication.getTotalMemoryMb() <=
                    2048L) {// 启用720P视频录制
                videoSize = updateSize.getString(rearVideoResKey, "video_size_hd");
            } else {// 启用1080P视频录制
                videoSize = updateSize.getString(rearVideoResKey, "video_size_fhd");
            }
        }
        applyVideoSize(resolveSizeRatio(videoSize));
    }

    /**
     * 切换倾斜偏移状态
     */
    final void toggleTiltShift() {
        // Tilt shift has three states: off → on, on → line shift (which also hides the focus
        // circle), and any other value → reset.
        if (modeSettings.get(7).equals("tilt_shift_off")) {
            EventTracker.onEvent(this, "main_click_tiltshift");
            enableTiltShift();
            SharedPreferences getTimes = PreferenceManager.getDefaultSharedPreferences(this);
            // 首次开启时显示提示
            if (getTimes.getBoolean(PreferenceKeys.getFirstOpenTiltShiftKey(), true)) {
                int screenHeight = ScreenUtils.getScreenHeight();
                final Toast toast = new Toast(this);
                View view = View.inflate(this, R.layout.toast_view, null);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_LONG);
                // The hint sits a quarter of the screen height above the bottom. For example, 1920
                // px gives an offset of 480. Because it is a local Toast, cancelToast() does not
                // dismiss it.
                toast.setGravity(Gravity.BOTTOM, 0, screenHeight / 4);
                toast.show();
                SharedPreferences.Editor editor = getTimes.edit();
                editor.putBoolean(PreferenceKeys.getFirstOpenTiltShiftKey(), false);
                editor.apply();
            }
        } else if (modeSettings.get(7).equals("tilt_shift_on")) {
            EventTracker.onEvent(this, "main_click_landscape_blur");
            disableFeature();
            enableTiltLineShift();
        } else {
            resetTiltShiftState();

            if (borderEffectAdapter != null) {
                // After reset, a border selection at position 0 is cleared as well.
                if (borderEffectAdapter.getSelectedPosition() == 0) {
                    borderEffectAdapter.clearSelection();
                }
            }
        }
        settingsAdapter.notifyDataSetChanged();
    }

    final void enableFlashButton() {
        ImageButton flash = flashButton;
        if (flash != null) {
            flash.setClickable(true);
        }
        // restoreFlashMode() still does nothing while cameraLocked is set, even though the button
        // is now clickable.
        restoreFlashMode();
    }

    final void cycleTimer() {
        SharedPreferences preferenceManager = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferenceManager.edit();
        String currentTimer = preferenceManager.getString(PreferenceKeys.getTimerKey(), "0");

        // 0 → 3 → 5 → 10 → 15 → 0
        String newTimer = "0";
        switch (currentTimer) {
            case "0":
                newTimer = "3";
                break;
            case "3":
                newTimer = "5";
                break;
            case "5":
                newTimer = "10";
                break;
            case "10":
                newTimer = "15";
                break;
            // "15" and any unrecognised stored value land here, so newTimer stays "0" and the
            // cycle restarts. That keeps the event name and the slot-4 label in the "timer_<n>s"
            // form.
            default:
                break;
        }

        editor.putString(PreferenceKeys.getTimerKey(), newTimer);
        editor.apply();

        EventTracker.onEvent(this, "main_click_timer_" + newTimer + "s");

        modeSettings.set(4, "timer_" + newTimer + "s");

        settingsAdapter.notifyDataSetChanged();
    }
}
