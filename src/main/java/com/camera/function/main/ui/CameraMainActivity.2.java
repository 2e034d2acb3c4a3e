package com.camera.function.main.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.camera.function.main.daemon.CameraOnePixelActivity;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.glessential.CameraPreviewController;
import com.camera.function.main.glessential.GLRootView;
import com.camera.function.main.indicator.IndicatorScroller;
import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.ui.adapter.BeautyListAdapter;
import com.camera.function.main.ui.adapter.SettingsListAdapter;
import com.camera.function.main.ui.module.CircleProgressBar;
import com.camera.function.main.ui.panel.EffectPanel;
import com.camera.function.main.util.FolderPreferenceHelper;
import com.camera.function.main.util.FormatUtils;
import com.camera.function.main.util.ScreenUtils;
import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.toast.ToastHelper;
import com.image.singleselector.util.AdUtil;
import com.zalsatia.PencilActivity;
import com.zalsatia.billing.BillingManager;
import com.zalsatia.settings.InitialSettings;
import com.umeng.analytics.MobclickAgent;
import lib.camera.sdk.core.config.app.CameraSettings;
import lib.camera.sdk.core.effect.EffectManager;
import lib.camera.sdk.core.effect.download.task.DownloadTaskManager;
import lib.camera.sdk.core.effect.render.filter.base.EffectRenderer;
import lib.camera.sdk.core.effect.render.session.EffectSession;
import app.effect.storage.EffectPaths;
import app.effect.storage.EffectRegistry;
import com.lzy.okgo.OkGo;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements EffectRenderer.Callback, View.OnClickListener, View.OnTouchListener, SensorEventListener, BillingManager.BillingListener {
    /**
     * These statics outlive the instance, so onDestroy resets them to 0 or false by hand.
     */
    public static float screenRatio;
    public static float exposureValue;
    public static float contrastValue;
    public static float offsetZ;
    public static float offsetW;
    public static boolean isRecording2;
    FilterAdapter filterController;
    ImageButton exposureButton2;
    EffectManager effectManager;
    LinearLayout sceneLayout;
    LinearLayout whiteBalanceLayout;
    CameraHelper cameraHelper;
    private BillingManager billingManager;
    private StaggeredGridLayoutManager filterGridLayoutManager;
    long lastInteractionTime;
    ImageButton modeButton2;
    private HandlerTickTask previewTickTask;
    Handler backgroundHandler;
    private Timer recordTimer;
    Handler delayHandler;
    FrameLayout frameLayout;
    private LinearLayoutManager listLayoutManager;
    private LinearLayoutManager panelLayoutManager;
    CircleProgressBar captureProgress;
    Vibrator vibrator;
    boolean faceModeEnabled;
    TimerTask autoFocusTask;
    private TextView tipTextView;
    private ArrayList<String> filterNames2;
    OrientationEventListener orientationListener;
    private GestureDetector gestureDetector;
    BeautyListAdapter beautyAdapter;
    private Sensor accelerometer;
    private AudioManager audioManager;
    private SensorManager sensorManager;
    protected EffectSession effectSession;
    protected EffectRenderer currentEffect;
    private double pitchAngle;
    private boolean isOrientationValid;
    private EffectPanel cameraPresenter;
    private double orientationDegrees;
    private GLRootView glRootView;
    CameraControl cameraControl;
    Bitmap bitmap;
    private ObjectAnimator animator;
    View bottomDivider;
    public SettingsListAdapter filterSelector;
    CameraPreviewController cameraController2;
    FolderPreferenceHelper cameraSettings2;
    private FrameLayout glContainer;
    ImageButton focusButton;
    boolean isRecording = false;
    boolean isCollageMode = false;
    private double accumulatedZoomUp = 0.0;
    private double accumulatedZoomDown = 0.0;
    volatile int captureCount = 0;
    int sessionCount = 0;
    private final float[] gyroValues = new float[3];
    ArrayList<String> selectedFilterNames = new ArrayList<>();
    ArrayList<String> stickerNames = new ArrayList<>();
    Handler delayedHandler = new MainHandler(this);
    private int collageSize = 1;
    private BroadcastReceiver actionReceiver = new MainActionReceiver(this);
    Handler idleHandler = new IdleHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        filterNames2 = new ArrayList<>();

        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("close_gallery_animation");
        intentFilter2.addAction("show_online_sticker");
        intentFilter2.addAction("restart_main_activity");
        intentFilter2.addAction("is_not_support_flash");
        intentFilter2.addAction("reset_enter_production_activity_count");
        intentFilter2.addAction("all_download_successful");
        intentFilter2.addAction("remove_scenes_effect_when_not_full_mode");
        intentFilter2.addAction("start_sleep_timer");
        intentFilter2.addAction("stop_sleep_timer");
        intentFilter2.addAction("show_camera_preview");
        intentFilter2.addAction("send_email");
        intentFilter2.addAction("show_review_picture");
        intentFilter2.addAction("show_camera_exposure");
        intentFilter2.addAction("cancel_collage_mode");
        intentFilter2.addAction("click_indicator_btn");
        intentFilter2.addAction("show_goto_filter_first_item_layout");
        // The action is the class name followed directly by the suffix with no separator, so
        // senders must build the same joined string.
        intentFilter2.addAction(CameraMainActivity.class.getName() + "com.camera.sketch.camera.pencil.SEND_PURCHASE_FAIL_INTENT");
        // Registered here and unregistered in onDestroy, so each create needs a matching destroy.
        registerReceiver(actionReceiver, intentFilter2);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        float screenWidth = getResources().getDisplayMetrics().widthPixels * 1.0f;
        float screenHeight = getResources().getDisplayMetrics().heightPixels * 1.0f;
        // Height over width in pixels. 1080x2220 gives about 2.06 and picks the max layout.
        // 1080x2160 gives 2.0 and picks the s8 layout. 1080x1920 gives about 1.78 and takes the
        // scaled default. A landscape-sized display gives below 1, which also takes the default.
        screenRatio = (screenHeight / screenWidth);
        if (screenRatio > 2.05) {
            setContentView(R.layout.camera_preview_max);
        } else if ((screenRatio > 1.9) && (screenRatio <= 2.05)) {
            setContentView(R.layout.camera_preview_s8);
        } else {
            ScreenUtils.scaleToWidth(this);
            setContentView(R.layout.camera_preview);
        }

        billingManager = new BillingManager(this, this);

        AdUtil.preloadAd(CameraMainActivity.this, "chaye");
        // The later preloads are staggered to 1000 and 1500 ms after the first one.
        getWindow().getDecorView().postDelayed(() -> {
            AdUtil.preloadAd(CameraMainActivity.this, "chaye2");
        }, 1000);
        getWindow().getDecorView().postDelayed(() -> {
            AdUtil.preloadAd(CameraMainActivity.this, "chaye3");
        }, 1500);
        initViews();

        // Defaults to true, so InitialSettings runs once on a fresh install and the flag is then
        // cleared.
        boolean firstChooseIsFalse = PreferenceManager.getDefaultSharedPreferences(CameraSettings.appContext).getBoolean("first_choose_is_ten", true);
        if (firstChooseIsFalse) {
            InitialSettings.apply(this);
            PreferenceManager.getDefaultSharedPreferences(CameraSettings.appContext).edit().putBoolean("first_choose_is_ten", false).apply();
        }
        cameraControl = new CameraControl(this);
        checkPaymentState(this);
        orientationListener = new OrientationChangeListener(this, CameraApplication.getInstance());

        final View decorView = findViewById(android.R.id.content);

        decorView.post(new EnableFlagRunnable(this));
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this));

        getWindow().setBackgroundDrawable(null);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        MobclickAgent.onEvent(this, "main_click_start");

        MobclickAgent.onEvent(this, "newly_startup_camera");

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        boolean newUserStatistics = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics", true);
        // The "startup" event fires while this flag is still true. onDestroy sends "shutdown" and
        // clears the flag, so the pair is recorded for the first session only.
        if (newUserStatistics) {
            MobclickAgent.onEvent(this, "newuser_operation_para", "startup");
        }
        handleCaptureIntent();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("first_get_indicator_select_index", true).apply();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
        }
        if (billingManager != null) {
            billingManager.destroy();
            billingManager = null;
        }

        if (cameraController2 != null) {
            cameraController2.startRendering();
            cameraController2.clearFocusAreas2();
            cameraController2.release();
        }

        setupPreview();
        DownloadTaskManager.clear();

        accumulatedZoomUp = 0.0;
        accumulatedZoomDown = 0.0;

        if (delayedHandler != null) {
            delayedHandler.removeCallbacksAndMessages(null);
        }
        OkGo.getInstance().cancelAll();
        resetFilterFlags();
        boolean newUserStatistics = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics", true);
        if (newUserStatistics) {
            MobclickAgent.onEvent(this, "newuser_operation_para", "shutdown");
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("new_user_statistics", false).apply();
        }
        sessionCount = 0;
        // The rear exposure preference is dropped so it does not carry into the next launch.
        PreferenceManager.getDefaultSharedPreferences(this).edit().remove("rear_camera_exposure").apply();
        faceModeEnabled = false;
        CameraApplication.isMainCreated = false;
        CameraApplication.isMainVisible = false;
        IndicatorScroller.isScrolling = false;
        IndicatorState.firstSelectDone = false;
        IndicatorState.modeSwitched = false;
        IndicatorState.itemScrolled = false;
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        if (backgroundHandler != null) {
            backgroundHandler.removeCallbacksAndMessages(null);
        }
        if (sensorManager != null) {
            sensorManager = null;
        }
        if (glRootView != null) {
            glRootView.setOnSpreadHeightListener(null);
        }
        isRecording2 = false;
        exposureValue = 0f;
        contrastValue = 0f;
        offsetZ = 0f;
        offsetW = 0f;
        // The current selector index is stored so the next launch can start from it.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("indicator_select_index_when_finish", IndicatorState.getSelectIndex()).apply();
        System.gc(); // Force garbage collection
        Runtime.getRuntime().gc();
        System.gc(); // Force garbage collection
        Runtime.getRuntime().gc();
        System.gc(); // Force garbage collection
        Runtime.getRuntime().gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CameraSettingsFragment settingsFragment = getPreferenceFragment();
            View collageBackground = findViewById(R.id.rl_collage_bg);
            // Back is consumed here only while no settings fragment is shown
            if (settingsFragment == null) {
                // In collage mode the last fallback leaves beauty mode instead of opening
                // PencilActivity.
                if (isCollageMode) {
                    if (collageBackground.getVisibility() == View.VISIBLE) {
                        collageBackground.setVisibility(View.GONE);
                    } else {
                        if (modeButton2.isSelected()) {
                            hideMoreMenu();
                        } else {
                            exitBeautyMode();
                        }
                    }
                } else {
                    if (collageBackground.getVisibility() == View.VISIBLE) {
                        collageBackground.setVisibility(View.GONE);
                    } else {
                        if (modeButton2.isSelected()) {
                            hideMoreMenu();
                        } else {
                            startActivity(new Intent(this, PencilActivity.class));
                            overridePendingTransition(R.anim.activity_homepage_in, 0);
                            MobclickAgent.onEvent(this, "main_click_homepage");
                        }
                    }
                }

                // Back is reported as handled only on this path. With a settings fragment shown it
                // falls through to super.
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            String preferenceVolume = PreferenceManager.getDefaultSharedPreferences(this).getString("preference_volume", "volume_take_pictures");
            if (preferenceVolume != null) {
                if (preferenceVolume.equals("volume_take_pictures")) {
                    // Only selector indexes 2 and above take a picture.
                    if (IndicatorState.getSelectIndex() > 1) {
                        onShutterClick();
                    }

                } else if (preferenceVolume.equals("volume_record_video")) {
                    // Index 3 triggers the capture action and index 2 the shutter. Other indexes
                    // do nothing.
                    if (IndicatorState.getSelectIndex() == 3) {
                        onCaptureClicked();

                    } else if (IndicatorState.getSelectIndex() == 2) {
                        onShutterClick();
                    }
                } else if (preferenceVolume.equals("volume_zoom")) {
                    // Each press moves a running total down by 0.01 and resets the upward total,
                    // so three presses pass -0.01, -0.02, then -0.03 to setZoom. Changing
                    // direction restarts from 0 rather than from the last value.
                    accumulatedZoomDown -= 0.01;
                    accumulatedZoomUp = 0.0;
                    cameraController2.getCamera().setZoom(accumulatedZoomDown);
                    showMessage("x " + FormatUtils.formatOneDecimal(cameraController2.getZoomRatio()), 18);

                } else if (preferenceVolume.equals("volume_system_volume")) {
                    try {
                        // A SecurityException here is caught and shown as a toast. The toast has
                        // its own try so a failure there cannot escape the key handler.
                        audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                        try {
                            ToastHelper.makeText(this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            // Volume keys are always consumed, even for an unknown preference value. The system
            // volume changes only through the "volume_system_volume" branch.
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            String preferenceVolume = PreferenceManager.getDefaultSharedPreferences(this).getString("preference_volume", "volume_take_pictures");
            if (preferenceVolume != null) {
                if (preferenceVolume.equals("volume_take_pictures")) {
                    if (IndicatorState.getSelectIndex() > 1) {
                        onShutterClick();
                    }
                } else if (preferenceVolume.equals("volume_record_video")) {
                    if (IndicatorState.getSelectIndex() == 3) {
                        onCaptureClicked();
                    } else if (IndicatorState.getSelectIndex() == 2) {
                        onShutterClick();
                    }
                } else if (preferenceVolume.equals("volume_zoom")) {
                    accumulatedZoomUp += 0.01;
                    accumulatedZoomDown = 0.0;
                    cameraController2.getCamera().setZoom(accumulatedZoomUp);
                    showMessage("x " + FormatUtils.formatOneDecimal(cameraController2.getZoomRatio()), 18);
                } else if (preferenceVolume.equals("volume_system_volume")) {
                    try {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                        try {
                            ToastHelper.makeText(this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is removed on pause and added again in onResume, so sensor events arrive
        // only while resumed.
        sensorManager.unregisterListener(this);
        MobclickAgent.onPageEnd("CameraMainActivity");
        MobclickAgent.onPause(this);
        getWindow().getDecorView().postDelayed(new PauseCleanupRunnable(this), 200);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // A missing camera or storage permission leads to the same request.
        if (!PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            requestCameraPermissions();
        } else if (!PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestCameraPermissions();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        MobclickAgent.onPageStart("CameraMainActivity");
        MobclickAgent.onResume(this);
        getWindow().getDecorView().postDelayed(new MainResumeRunnable(this), 200);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent == null) return;

        // Low-pass filter
        final float alpha = 0.8f;
        for (int i = 0; i < 3; i++) {
            gyroValues[i] = alpha * gyroValues[i] + (1 - alpha) * sensorEvent.values[i];
        }

        final double x = gyroValues[0];
        final double y = gyroValues[1];
        final double z = gyroValues[2];

        double norm = Math.sqrt(x * x + y * y + z * z);
        // A near-zero vector would divide by zero below, so it only marks the orientation as
        // invalid.
        if (norm > 1e-8) {
            // Angle between Z-axis and direction of gravity
            pitchAngle = Math.asin(-z / norm) * 180 / Math.PI;
            // if angle > 70, phone is almost lying flat
            if (Math.abs(pitchAngle) > 70) {
                isOrientationValid = false;
                return;
            } else {
                isOrientationValid = true;
            }
            // degrees from yAxis to direction of gravity in [-180, 180] range
            orientationDegrees = Math.atan2(-x, y) * 180 / Math.PI;
            // Negative angles are shifted by 360, so from here on orientationDegrees lies in [0,
            // 360).
            if (orientationDegrees < -0) orientationDegrees += 360;
            adjustAzimuth();
        } else {
            isOrientationValid = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("notification", false).apply();
        getWindow().getDecorView().postDelayed(new AliveJobStarter(this), 3000);

        cameraSettings2 = new FolderPreferenceHelper(this);
        final List<FilterType> namesList = new ArrayList<>();
        namesList.clear();
        // mNames is the same list object as filterController.filters, so these inserts change it
        // in place. Each name goes in at index 2, so the list needs at least two entries or add
        // throws IndexOutOfBoundsException. Later names land ahead of earlier ones: with names [a,
        // b], b ends at 2 and a at 3. FilterType.valueOf throws IllegalArgumentException for a
        // name it does not know.
        List<FilterType> mNames = filterController.filters;
        if (stickerNames != null && stickerNames.size() > 0) {
            // collectedNames is replaced by the stickerNames list itself, not a copy, so later
            // changes to either list show in both.
            FilterAdapter.collectedNames.clear();
            FilterAdapter.collectedNames = stickerNames;
        }
        if ((selectedFilterNames != null) && (selectedFilterNames.size() > 0)) {
            for (int i = 0; i < selectedFilterNames.size(); i++) {
                mNames.add(2, FilterType.valueOf(selectedFilterNames.get(i)));
            }
        }

        filterController.filters = mNames;
        filterController.refreshFilters();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return gestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public void onTrimMemory(final int level) {
        super.onTrimMemory(level);
        // Only the RUNNING_LOW and RUNNING_CRITICAL levels act, and only while the camera is
        // active. Recording is stopped before the modes are reset.
        if (level == TRIM_MEMORY_RUNNING_LOW) {
            if (CameraApplication.isCameraActive) {
                if (isRecording) {
                    stopRecordingVideo();
                }
                resetModes();
                System.gc(); // Force garbage collection
                try {
                    ToastHelper.makeText(this, getResources().getString(R.string.not_enough_storage), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            if (CameraApplication.isCameraActive) {
                if (isRecording) {
                    stopRecordingVideo();
                }
                resetModes();
                System.gc(); // Force garbage collection
                try {
                    ToastHelper.makeText(this, getResources().getString(R.string.not_enough_storage), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        if (idleHandler != null) {
            // Any interaction cancels pending message 273 and stamps the time of the last
            // interaction.
            idleHandler.removeMessages(273);
        }
        lastInteractionTime = System.currentTimeMillis();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The one-pixel activity is finished both directly and by broadcast on every focus change,
        // gained or lost.
        ActivityUtils.finishActivity(CameraOnePixelActivity.class);
        sendBroadcast(new Intent("finish_onepixel_activity"));
        if (hasFocus) {
            // Defaults to true, so the permission dialog appears on the first focus gain only.
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("show_permission_dialog", true)) {
                showPermissionDialog();
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("show_permission_dialog", false).apply();
            }

            // Camera setup is posted 200 ms after every focus gain, not just the first.
            getWindow().getDecorView().postDelayed(new CameraInitRunnable(this), 200);
        }
        boolean getIsClickBtnToRate = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("prime_is_click_btn_to_rate", false);
        if (getIsClickBtnToRate) {
            long nowTime = System.currentTimeMillis();
            long startTime = PreferenceManager.getDefaultSharedPreferences(this).getLong("prime_click_btn_to_rate_time", 0);
            // Elapsed seconds since the rate click. Anything above 300 is reported as "301": 450 s
            // reports "301" and 42 s reports "42".
            long interval = (nowTime - startTime) / 1000;
            if (interval > 300) {
                MobclickAgent.onEvent(this, "new_rating_free_prime_click_rate_sec_p", "301");
            } else {
                MobclickAgent.onEvent(this, "new_rating_free_prime_click_rate_sec_p", String.valueOf(interval));
            }
            if (interval > 10) {//点击评分超过10秒
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("prime_is_need_to_show_rate_dialog", false).apply();
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_rated", true).apply();
            } else {//点击评分小于等于10秒
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("prime_is_need_to_show_rate_dialog", true).apply();
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_rated", false).apply();
            }
            SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor edit = shared.edit();
            // This check runs after the one above and writes the same two keys, so its result is
            // the one that stays. A missing "is_ten_second" reads as -1, which makes interval1 the
            // full current time and counts as rated.
            long startTime1 = shared.getLong("is_ten_second", -1);
            long interval1 = System.currentTimeMillis() - startTime1;
            if (interval1 < 10000) {// 小于10秒
                edit.putBoolean("is_rated", false).apply();
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("prime_is_need_to_show_rate_dialog", true).apply();
            } else {
                edit.putBoolean("is_rated", true).apply();
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("prime_is_need_to_show_rate_dialog", false).apply();
            }
            // Clearing the flag means this evaluation runs once per rate click.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("prime_is_click_btn_to_rate", false).apply();

        }
    }

    private void applyCurrentFilter() {
        // The entry is a "none" passthrough with version -1.
        EffectRegistry.OnlineEffectEntry filterEntry = new EffectRegistry.OnlineEffectEntry("none", -1, "none", "passthrough");

        String config = EffectPaths.getLocalEffectPath() + "/" + filterEntry.category;
        EffectRenderer newFilter = createFilter(filterEntry.version, config);
        newFilter.setCallback(this);
        if (cameraPresenter != null) {
            // currentEffect is replaced only when cameraPresenter exists; otherwise the new filter
            // is dropped. In that branch effectSession must be set.
            currentEffect = newFilter;
            currentEffect.setConfig(effectSession.getConfig());
            cameraPresenter.setEffect(currentEffect);
        }

        // The collage size is capped at 5. Values below 1 are not raised.
        if (collageSize > 5) {
            collageSize = 5;
        }

        if (cameraPresenter != null && cameraPresenter.getController() != null)
            cameraPresenter.getController().setCollageSize(collageSize);
    }

    /**
     * Each task runs on the Timer thread and hands its work to the UI thread, since views may only
     * be touched there.
     */
    class FirstUiTimerTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new FirstUiRunnable(this));
        }
    }

    class ClockTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new HideHintTask(this));
        }
    }

    class SecondUiTimerTask extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new SecondUiRunnable(this));
        }
    }

    class AnimationUiTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new AnimationUiRunnable(this));
        }
    }

    class FaceCheckTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new HideGridRunnable(this));
        }
    }

    /**
     * The view list belongs to the caller. instantiateItem returns the view itself, so the page
     * key is the view and isViewFromObject compares by identity.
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
            // Removal looks the view up by position, so the list must not change between
            // instantiate and destroy.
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
}
