/*
 * Runs the main camera screen. It builds the GL preview through a preview controller and its
 * renderer, then wires the shutter, filter, sticker, beauty, pro-mode and collage panels to many
 * shared fields that the listeners and runnables created here read and write. Settings live in the
 * default shared preferences, and the fourteen-slot modeSettings list mirrors them for the "more"
 * grid, so each toggle writes the preference, changes its slot and then refreshes that grid's
 * adapter. onCreate picks a layout by screen ratio and calls initViews, whose helpers must run in
 * their set order because later ones use views and controllers made by earlier ones. Timers post
 * work back through handlers, and a counter field set to 1 marks which delayed task is pending.
 */
package com.camera.function.main.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import android.widget.Toast;
import app.effect.download.EffectAdapter2;
import app.effect.download.EffectAdapter3;
import app.effect.download.EffectAdapter;
import app.effect.download.EffectListAdapter2;
import app.effect.download.OnlineEffectAdapter2;
import app.effect.download.OnlineEffectAdapter;
import app.effect.sdk.core.download.init.loader.EffectInitializer;
import base.camera.app.core.effect.render.chain.base.FilterParams;
import base.camera.app.core.effect.render.chain.impl.FilterChain;
import app.effect.storage.EffectPaths;
import app.effect.storage.EffectRegistry;
import app.face.config.FaceConfig;
import app.face.config.FaceConfigFactory;
import base.camera.app.core.filter.base.DisplayFilter;
import app.effect.download.EffectListAdapter;
import beauty.camera.core.engine.effect.params.EffectParams;
import base.camera.app.core.effect.render.chain.base.EffectRenderer;
import base.camera.app.core.effect.render.session.EffectSession;
import camera.engine.CameraEngine;
import com.android.billingclient.api.Purchase;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.camera.function.main.daemon.CameraOnePixelActivity;
import com.camera.function.main.filter.filtershop.FilterShopActivity;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.glessential.CameraPreviewController;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.glessential.GLRootView;
import com.camera.function.main.indicator.IndicatorScroller;
import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.indicator.IndicatorView;
import com.camera.function.main.sticker.StickerView;
import com.camera.function.main.ui.StickerAdapter;
import com.camera.function.main.ui.adapter.BeautyListAdapter;
import com.camera.function.main.ui.adapter.ColorListAdapter;
import com.camera.function.main.ui.adapter.SettingsListAdapter;
import com.camera.function.main.ui.adapter.StickerListAdapter;
import com.camera.function.main.ui.module.CircleProgressBar;
import com.camera.function.main.ui.module.CollageIndicatorView;
import com.camera.function.main.ui.module.ColorTemperatureSeekBar;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.camera.function.main.ui.panel.EffectPanel;
import com.camera.function.main.ui.seekbar.BubbleConfigBuilder;
import com.camera.function.main.ui.seekbar.BubbleSeekBar;
import com.image.singleselector.util.DensityUtil;
import com.camera.function.main.util.EventTracker;
import com.camera.function.main.util.FolderPreferenceHelper;
import com.camera.function.main.util.FormatUtils;
import com.camera.function.main.util.ResourceDbLoader;
import com.camera.function.main.util.ScreenUtils;
import com.camera.function.main.util.StackBlur;
import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.ImageProductionActivity;
import com.image.singleselector.ShowProductionImageActivity;
import com.image.singleselector.entry.Image;
import com.image.singleselector.entry.ImageLoader;
import com.image.singleselector.toast.ToastHelper;
import com.image.singleselector.util.AdUtil;
import com.image.singleselector.view.CustomViewPager;
import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;
import com.zalsatia.PencilActivity;
import com.zalsatia.billing.BillingManager;
import com.zalsatia.settings.InitialSettings;
import de.hdodenhof.circleimageview.CircleImageView;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import lib.camera.core.base.gesture.GestureController;
import lib.camera.core.base.gesture.GestureTracker;
import lib.camera.core.base.gesture.callback.GestureCallbacks;
import lib.camera.core.effect.filter.FilterManager;
import lib.camera.effect.core.gl.RenderEngine;
import lib.camera.effect.core.gl.event.RenderEvent;
import lib.camera.effect.core.gl.filter.preset.base.FilterFactory;
import lib.camera.effect.core.gl.filter.preset.basic.BasicFilter;
import lib.camera.effect.core.gl.filter.preset.basic.BasicFilterData;
import lib.camera.effect.core.gl.filter.preset.chain.FilterChainWithSpec;
import lib.camera.effect.core.gl.filter.preset.chain.FilterSpec;
import lib.camera.effect.core.gl.filter.preset.curve.CurveFilter;
import lib.camera.effect.core.gl.filter.preset.curve.CurveFilterData;
import lib.camera.effect.core.gl.filter.preset.lut.LutFilter;
import lib.camera.effect.core.gl.filter.preset.lut.LutFilterData;
import lib.camera.effect.core.gl.filter.preset.tone.NoneFilter;
import lib.camera.effect.core.gl.filter.preset.tone.PassThroughFilter;
import lib.camera.effect.core.gl.filter.preset.tone.ToneFilter;
import lib.camera.effect.core.gl.filter.preset.tone.ToneFilterData;
import lib.camera.engine.core.graphics.GraphicsController;
import lib.camera.engine.core.support.DeviceSupport;
import app.camera.common.core.settings.camera.CameraSettings;
import lib.camera.sdk.core.effect.EffectManager;
import lib.camera.sdk.core.effect.download.task.DownloadTaskManager;
import org.json.JSONException;
import base.core.app.common.db.DatabaseHelper;

public class CameraMainActivity extends AppCompatActivity implements EffectRenderer.GestureHandler, View.OnClickListener, View.OnTouchListener, SensorEventListener, BillingManager.BillingListener, EffectRenderer.Callback, EffectRenderer.FilterSelectListener {

    /**
     * Sent to idleHandler by HandlerTickTask. 0x111 is 273, the value onUserInteraction and
     * resetIdleTimer remove from idleHandler, so any touch or key press drops a tick that has not
     * been handled yet.
     */
    private static final int MSG_IDLE_TICK = 0x111;
    /**
     * Sent to captureHandler by FocusTickTask, every 100 ms after a 500 ms delay once
     * startFocusTickTimer runs. 0x112 is 274, the value cancelRecordTimers removes from
     * captureHandler, so cancelling there also drops a queued tick.
     */
    private static final int MSG_CAPTURE_TICK = 0x112;

    /**
     * Static preview values shared with other classes. onDestroy sets exposureValue,
     * contrastValue, offsetZ, offsetW and isRecording2 back to zero or false, so a new instance of
     * this screen starts from neutral values.
     */
    public static float exposureValue;
    /**
     * Counts visits to the production viewer. goToGallery increments it and stores the new value
     * under "enter_production_activity_count" each time it opens the viewer with at least one
     * picture.
     */
    static int cameraModeIndex;
    public static float contrastValue;
    public static float offsetZ;
    public static float offsetW;
    public static float previewScale;
    public static boolean isRecording2;
    private static final FaceConfig cameraSettings = FaceConfigFactory.create();
    RecyclerView filterListView;
    FilterAdapter filterController;
    ImageButton collageButton;
    CollageIndicatorView collageIndicator;
    FrameLayout collageFrame;
    LinearLayout bottomBar2;
    RecyclerView effectRecyclerView;
    EffectAdapter2 effectAdapter;
    LinearLayout menuLayout;
    /**
     * Set by applyCollageMode on the first grid choice. While it is true, the rear flash button is
     * shown unusable, the collage indicator returns after the more menu or the chooser closes, and
     * onShutterClick routes a photo through the settingIndex timing instead of the self-timer.
     */
    boolean collageEnabled;
    LinearLayout bottomBar3;
    RecyclerView effectRecyclerView2;
    StickerTabAdapter stickerTabAdapter;
    LinearLayout panelLayout;
    CustomViewPager beautyPager;
    RecyclerView sceneList;

    com.camera.function.main.ui.adapter.EffectListAdapter effectAdapter2;
    LinearLayout toolLayout;
    /**
     * True while noise reduction (slot 8 "reduction_on") is on. enableNoiseReduction sets it and
     * resetNoiseReduction clears it. While it is true, exitBeautyMode keeps the filter button
     * hidden and setCollageGridVisible offers only the ratio buttons.
     */
    public boolean cameraReady;
    String currentFilterName;
    private FrameLayout previewFrame;
    RecyclerView stickerListView;
    StickerTabAdapter2 stickerTabAdapter2;
    LinearLayout optionLayout;
    boolean frontCamera;
    FilterType selectedFilterType;
    private FrameLayout dialogFrame;
    ScrollView scrollView;
    StickerAdapter stickerAdapter;
    LinearLayout itemLayout;
    private String savePath;
    private BillingManager billingManager;
    private FrameLayout maskFrame;
    int displayWidth;
    EffectAdapter3 effectAdapter3;
    LinearLayout controlLayout;
    boolean filterPanelShown;
    private FrameLayout loadingFrame;
    int displayHeight;
    EffectListAdapter effectListAdapter;
    LinearLayout settingLayout;
    boolean beautyPanelShown;
    boolean stickerPanelShown;
    private ImageView tipImage;
    ImageView imageView; // handles switch camera
    EffectListAdapter2 effectListAdapter2;
    LinearLayout actionLayout;
    boolean effectPanelShown;
    boolean colorPanelShown;
    private ImageView arrowImage;
    TakePhotoButton takePhotoButton;
    EffectListAdapter onlineEffectAdapter;
    LinearLayout detailLayout;
    FrameLayout containerFrame;
    private boolean whiteBalancePanelShown;
    private ImageView checkImage;
    ImageButton settingsButton;
    OnlineEffectAdapter2 onlineEffectAdapter2;
    HorizontalScrollView horizontalScrollView;
    private ImageView focusIndicator;
    private boolean exposurePanelShown;
    private ImageView closeImage;
    ImageButton switchCameraButton;
    private StaggeredGridLayoutManager stickerGridManager;
    MarqueeTextView optionTitle1;
    private ImageView exposureIndicator;
    boolean gridShown;
    private TextView levelLabel1;
    ImageButton flashButton;
    private StaggeredGridLayoutManager effectGridManager;
    MarqueeTextView optionTitle2;
    TextView timerText;
    boolean timerEnabled;
    private TextView levelLabel2;
    ImageButton timerButton;
    private StaggeredGridLayoutManager colorGridManager;
    MarqueeTextView optionTitle3;
    long recordStartTime;
    boolean touchShotEnabled;
    private TextView levelLabel3;
    ImageButton gridButton;
    private LinearLayoutManager filterLayoutManager;
    MarqueeTextView optionTitle4;
    private Timer recordTimer;
    boolean soundEnabled;
    private TextView levelLabel4;
    LinearLayout topBarLayout;
    private StaggeredGridLayoutManager filterGridManager;
    MarqueeTextView optionTitle5;
    private HandlerTickTask previewTickTask;
    Handler delayHandler;
    private TextView levelLabel5;
    ImageButton beautyButton;
    private LinearLayoutManager beautyLayoutManager;
    MarqueeTextView optionTitle6;
    private Timer countdownTimer;
    Handler backgroundHandler;
    private TextView levelLabel6;
    FrameLayout filterOverlayLayout;
    private LinearLayoutManager colorLayoutManager;
    RecyclerView beautyList;
    private FocusTickTask focusTickTask;
    private HandlerThread backgroundThread;
    private TextView levelLabel7;
    FrameLayout overlayFrame;
    private LinearLayoutManager stickerLayoutManager;
    List<String> beautyItems;
    /**
     * onCaptureClicked compares the time since this value with MIN_CAPTURE_INTERVAL_MS and
     * MAX_VIDEO_DURATION_MS. Inside that window a stop request ends the clip at once; outside it
     * the stop is posted for later.
     */
    long lastCaptureTime;
    private AnimatorSet previewExpandAnimator;
    private TextView levelLabel8;
    ImageButton compareButton;
    private LinearLayoutManager whiteBalanceLayoutManager;
    com.camera.function.main.ui.adapter.BeautyListAdapter beautyAdapter;
    CircleProgressBar captureProgress;
    private AnimatorSet animatorSet;
    private TextView levelLabel9;
    ImageButton stickerButton;
    private LinearLayoutManager effectLayoutManager;
    RecyclerView colorList;
    private int progress;
    private AnimatorSet previewSlideAnimator;
    private TextView levelLabel10;
    private int previewWidth;
    List<String> colorItems;
    private TextView progressText;
    private AnimatorSet gridAnimator;
    private TextView levelLabel11;
    private int previewHeight;
    com.camera.function.main.ui.adapter.StickerListAdapter colorAdapter;
    FrameLayout hintFrame;
    private AnimatorSet slideAnimator;
    private TextView levelLabel12;
    RecyclerView stickerList;
    Vibrator vibrator;
    private AnimatorSet previewOffsetAnimator;
    private TextView levelLabel13;
    List<String> stickerItems;
    private FrameLayout guideFrame;
    private AnimatorSet barHideAnimator;
    private TextView levelLabel14;
    GLRender glRender;
    StickerListAdapter stickerListAdapter;
    FrameLayout popupFrame;
    private AnimatorSet barShowAnimator;
    private TextView levelLabel15;
    RecyclerView whiteBalanceList;
    private TextView levelLabel16;
    List<String> whiteBalanceItems;
    boolean collageMode;
    private TextView levelLabel17;
    TimerTask delayTask;
    com.camera.function.main.ui.adapter.WhiteBalanceListAdapter whiteBalanceAdapter;
    private RelativeLayout titleLayout;
    private TextView levelLabel18;
    CircleImageView thumbnailView;
    private long lastClickTime;
    BubbleSeekBar bubbleSeekBar;
    IndicatorView indicatorView;
    private AnimatorSet topPanelAnimator;
    private TextView levelLabel19;
    private FloatingCameraButton floatingButton;
    List<String> filterNames;
    RecyclerView effectList;
    IndicatorScroller indicatorScroller;
    AnimatorSet scanAnim;
    private TextView levelLabel20;
    ImageButton filterButton;
    OrientationEventListener orientationListener;
    List<String> effectItems;
    private GestureDetector gestureDetector;
    private ImageView dotImage1;
    ImageButton effectButton;
    com.camera.function.main.ui.adapter.EffectListAdapter uiEffectListAdapter;
    private ImageView dotImage2;
    ImageButton colorButton;
    TextView hintText;
    private Sensor sensor;
    private ImageView dotImage3;
    ImageButton whiteBalanceButton;
    private AudioManager audioManager;
    ImageView previewImage;
    private SensorManager sensorManager;
    protected EffectSession effectSession;
    private ImageView dotImage4;
    ImageButton exposureButton;
    View dividerView;
    protected EffectRenderer currentEffect;
    private View tabIndicator1;
    TextView titleText;
    TimerTask focusTask;
    private double pitch;
    private View tabIndicator2;
    StickerView stickerView;
    TimerTask hideUiTask;
    private boolean sensorRegistered;
    private EffectPanel cameraPresenter;
    private View tabIndicator3;
    boolean stickerSelected;
    private double roll;
    private Toast toast;
    private View tabIndicator4;
    int selectedIndex;
    public double azimuth;
    private TextView tabLabel1;
    TextView countText;
    TimerTask autoFocusTask;
    public double lastAzimuth;
    private TextView tabLabel2;
    private GLRootView glRootView;
    File outputFile;
    boolean saveOriginal;
    private TextView tabLabel3;
    /**
     * Created in onCreate after initViews. getCompassSensor returns it, and adjustAzimuth and
     * openSavedPicture read its getOrientation value, so it must exist before the first sensor
     * event or review request.
     */
    PreviewLayoutManager cameraControl;
    /**
     * Set by onShutterClick on the photo path and cleared by resetGalleryThumb. openSavedPicture
     * opens the review screen only while it is true, and showGalleryThumbnail needs it or
     * galleryUpdatePending.
     */
    public boolean captureRequested;
    boolean focusing;
    Bitmap placeholderBitmap;
    private TextView tabLabel4;
    RelativeLayout cameraPreviewLayout;
    /**
     * A second trigger for showGalleryThumbnail besides captureRequested. That method clears it
     * once it has shown the thumbnail.
     */
    public boolean galleryUpdatePending;
    private ObjectAnimator animator;
    Bitmap blurBitmap;
    private View tabDivider1;
    LinearLayout bottomBar;
    View maskView;
    SeekBar exposureSeekBar;
    RelativeLayout seekBarPanel;
    private boolean animating;
    private View tabDivider2;
    View shadowView;
    LinearLayout seekBarLayout;
    private boolean panelAnimating;
    private View tabDivider3;
    private boolean settingsShown;
    private SeekBar vignetteSeekBar;
    LinearLayout levelLayout;
    private View tabDivider4;
    ImageView levelIcon1;
    private boolean firstResume;
    ImageButton modeButton;
    private RecyclerView settingsList;
    ImageView levelIcon2;
    private boolean permissionGranted;
    ImageButton galleryButton;
    public com.camera.function.main.ui.adapter.SettingsListAdapter filterSelector;
    ImageView levelIcon3;
    FrameLayout rootFrame;
    ImageButton backButton;
    List<String> settingsItems;
    ImageView levelIcon4;
    FrameLayout tipFrame;
    EffectAdapter3 cameraController;
    com.camera.function.main.util.FolderPreferenceHelper cameraSettings2;
    ImageButton confirmButton;
    ImageView levelIcon5;
    private FrameLayout bottomBar4;
    private FrameLayout cameraFrame;
    ValueAnimator scaleAnimator;
    ImageButton cancelButton;
    IndexController indexController;
    RelativeLayout bottomBar5;
    private FilterType currentFilterType = FilterType.NONE;
    EffectParams.Primary primaryParams = null;
    EffectParams.Secondary secondaryParams = null;
    private EffectParams.Extra extraParams = null;
    EffectParams.Primary previousPrimaryParams = null;
    /**
     * Rear flash mode string. restoreFlashMode reloads it from preferences, buildFlashIconMap
     * turns it into an icon, and updateFlashIcon forces it to "flash_torch" or "flash_off" while
     * the camera is locked.
     */
    String flashMode = "flash_off";
    /**
     * Front flash mode string. applyCameraFlash reloads it from the front flash preference.
     * disableProMode and updateFlashButtons reset it to "front_flash_off" when the front button is
     * made usable again.
     */
    String flashMode2 = "front_flash_off";
    boolean recording = false;
    /**
     * True between the start and stop calls of press-and-hold video in onCaptureClicked.
     * handleShutterRelease also clears it, so the next onCaptureClicked call starts a new capture.
     */
    boolean capturing = false;
    boolean countingDown = false;
    boolean switchingCamera = false;
    /**
     * Set true when onActivityResult applies a list filter and false by clearFilter. resetModes
     * clears the filter only while it is true, isBeautyActive returns it, and a true value keeps
     * the compare button visible.
     */
    boolean flashSupported = false;
    boolean zoomChanged = false;
    private volatile int idleTickCount = 0;
    /**
     * Timer used by scheduleAutoHide for the delayed shot. Being final, it is reused for every
     * scheduled task.
     */
    private final Timer timer = new Timer();
    private double zoomUpStep = 0.0;
    private double zoomDownStep = 0.0;
    /**
     * Timer used by startCountdown for the 3 s thumbnail hide task.
     */
    private final Timer focusTimer = new Timer();
    /**
     * Set to 1 by showSeekBar while the exposure bar auto-hide task waits. isExposureLocked tests
     * for 1, and cancelExposureSbTimer sets it back to 0 after cancelling the task.
     */
    volatile int captureCount = 0;
    boolean longPressed = false;
    int stickerIndex = 0;
    /**
     * When not empty, onStart hands this list to FilterAdapter as the collected names.
     */
    ArrayList<String> stickerNames = new ArrayList<>();
    private boolean firstLaunch = true;
    private final Timer hideTimer = new Timer();
    /**
     * Set to 1 by scheduleHideColorTempButton while the colour-temperature button hide task waits.
     * isFocusLocked tests for 1, and cancelColorTempTimer resets it.
     */
    volatile int colorTempCount = 0;
    private final Timer firstRunTimer = new Timer();
    volatile int focusTickCount = 0;
    boolean burstMode = false;
    private boolean autoSave = true;
    private boolean mirrorEnabled = false;
    long lastInteractionTime = 0L;
    int delayMode = 2;
    int collageCount = 0;
    Handler mainHandler = new Handler();
    /**
     * Low-pass-filtered accelerometer x, y and z, kept across onSensorChanged calls. They start at
     * zero and each event moves them 20 percent of the way to the new reading, so a steady 9.8
     * first shows as about 1.96.
     */
    private final float[] gyroValues = new float[3];
    RectF focusRect = new RectF();
    boolean faceDetected = false;
    int selectedIndicatorIndex = 0;
    /**
     * Each name is turned into a FilterType by valueOf in onStart, so every entry must be an exact
     * constant name or onStart throws IllegalArgumentException.
     */
    ArrayList<String> selectedFilterNames = new ArrayList<>();
    ArrayList<String> recentFilterNames = new ArrayList<>();
    private ArrayList<String> downloadedFilterNames = new ArrayList<>();
    int clickCount = 0;
    Handler uiHandler = new UiHandler(this);
    Runnable uiRunnable = new PrepareUiRunnable(this);
    private Animator.AnimatorListener showListener = new NoOpAnimatorListener();
    private Animator.AnimatorListener hideListener = new HideAnimatorListener(this);
    final Handler messageHandler = new MainHandler(this);
    private int cameraFacing = 1;
    private long lastBackPressTime = 0L;
    private BroadcastReceiver receiver = new MainActionReceiver(this);
    private boolean showGuide = true;
    private boolean showTip = true;
    private ArrayList<View> pageViews = new ArrayList<>();
    boolean canTakePhoto = true;
    boolean stickerLocked = false;
    boolean beautyChanged = false;
    boolean filterChanged = false;
    /**
     * Receives MSG_IDLE_TICK from HandlerTickTask. onUserInteraction and resetIdleTimer remove
     * that message again.
     */
    Handler idleHandler = new SleepModeHandler(this);
    /**
     * Receives MSG_CAPTURE_TICK from FocusTickTask, message 275 from onCaptureClicked 350 ms after
     * a start, and message 274, which cancelRecordTimers removes.
     */
    Handler captureHandler = new CameraMainHandler(this);
    /**
     * Screen height divided by width in pixels, set in onCreate. Layouts and drawables switch at
     * 1.8, 1.9 and 2.05: a 1080 by 2160 screen gives 2.0 and the s8 layout, and 1080 by 1920 gives
     * about 1.78 and the standard layout.
     */
    public static float screenRatio;
    ImageButton exposureButton2;
    EffectManager effectManager;
    LinearLayout sceneLayout;
    LinearLayout whiteBalanceLayout;
    private StaggeredGridLayoutManager filterGridLayoutManager;
    ImageButton modeButton2;
    FrameLayout frameLayout;
    private LinearLayoutManager listLayoutManager;
    private LinearLayoutManager panelLayoutManager;
    boolean faceModeEnabled;
    private TextView tipTextView;
    private ArrayList<String> filterNames2;
    private Sensor accelerometer;
    private double pitchAngle;
    /**
     * False while the phone lies nearly flat (pitch beyond 70 degrees) or the filtered vector has
     * no length. adjustAzimuth updates azimuth only while it is true, so the last good angle is
     * kept in between.
     */
    private boolean isOrientationValid;
    private double orientationDegrees;
    Bitmap bitmap;
    View bottomDivider;
    CameraPreviewController cameraController2;
    private FrameLayout glContainer;
    ImageButton focusButton;
    /**
     * True while a clip records on the video page. onShutterClick sets and clears it, and
     * stopRecordingVideo acts only when it is true.
     */
    boolean isRecording = false;
    /**
     * True while the effect panel that enterBeautyMode slides in is open. exitBeautyMode clears
     * it, isCaptureEnabled returns it, and Back closes the panel while it is set instead of
     * leaving the screen.
     */
    boolean isCollageMode = false;
    /**
     * Running zoom steps for the volume keys. Each press adds or subtracts 0.01 and zeroes the
     * opposite total, so three volume-up presses pass 0.01, 0.02 and 0.03 to adjustZoom. onDestroy
     * zeroes both totals.
     */
    private double accumulatedZoomUp = 0.0;
    private double accumulatedZoomDown = 0.0;
    int sessionCount = 0;
    Handler delayedHandler = new MainHandler(this);
    /**
     * Effect level passed to the presenter, starting at 1. Every apply method clamps it to at most
     * 5 before use.
     */
    private int collageSize = 1;
    /**
     * Registered in onCreate for every action listed there and unregistered in onDestroy.
     */
    private BroadcastReceiver actionReceiver = new MainActionReceiver(this);
    static int enterProductionActivityCount;
    Runnable delayedTask = new CountdownRunnable(this);
    int countdownCount;
    int timerSeconds;
    Handler countdownHandler = new CountdownHandler(this);
    private static final FaceConfig faceConfig = FaceConfigFactory.create();
    RecyclerView effectListView;
    LinearLayout colorLayout;
    LinearLayout isoLayout;
    StickerTabAdapter legacyStickerTabAdapter;
    LinearLayout exposureLayout;
    ScrollView effectScrollView;
    LinearLayout focusLayout;
    OnlineEffectAdapter2 filterPipeline;
    boolean cameraLocked;
    EffectAdapter borderEffectAdapter;
    EffectListAdapter2 lightEffectAdapter;
    private boolean autoModeFlag;
    OnlineEffectAdapter effectController;
    private boolean focusLocked2;
    ImageButton flashButton2;
    MarqueeTextView marqueeLabel;
    boolean autoFocusEnabled;
    boolean gridOn;
    boolean defaultModeFlag;
    private StaggeredGridLayoutManager moreGridLayoutManager;
    FrameLayout bottomPanelFrame;
    ImageButton countdownBadge;
    /**
     * Last smoothing level (beautyLevel) and tone level (filterLevel) that applyEffectSettings
     * saw. applyPendingEffects re-sends them to the renderer only when they are non-zero.
     */
    private int beautyLevel;
    private int filterLevel;
    ImageButton filterButton2;
    ImageButton colorTempButton;
    ImageButton autoCollageButton;
    private View beautyIndicatorView;
    TextView countdownText;
    private View filterIndicatorView;
    private View beautyPanel;
    private View bigEyesPoint;
    LinearLayout rearZoomLayout;
    LinearLayout frontZoomLayout;
    ImageView rearZoom1xButton;
    ImageView rearZoom2xButton;
    ImageView rearZoom3xButton;
    /**
     * Fourteen display keys filled by initMoreMenu. Setters address them by fixed slot index, and
     * the "more" grid adapter shows them.
     */
    List<String> modeSettings;
    ImageView frontZoom1xButton;
    ImageView frontZoom2xButton;
    /**
     * Face effect choices that applyEffectSettings restores when face-lift and big-eyes both
     * return to zero. online is tried first, then local, then scene, and a restored scene is reset
     * to the first category and set to null.
     */
    EffectRegistry.OnlineEffectEntry online = null;
    EffectRegistry.LocalEffectEntry local = null;
    private EffectRegistry.EffectCategory scene = null;
    EffectRegistry.OnlineEffectEntry pendingSticker = null;
    /**
     * Set when a face effect or sticker is applied and cleared by clearSticker. isStickerMode
     * returns it, resetModes clears stickers only when it is true, and notifyWaitTimeout
     * re-applies beauty only when it is true.
     */
    boolean faceDetectSupported = false;
    /**
     * True while the smoothing level is non-zero. applyEffectSettings and applyBeautyLevel set it,
     * and it keeps the compare button visible.
     */
    boolean hasBeauty = false;
    ArrayList<String> recentModes = new ArrayList<>();
    /**
     * Collage shot timing read by onShutterClick: 0 shoots after the next GL draw, 1 starts
     * indexController with 125 ms, 2 with 500 ms and 3 with 2000 ms. It starts at 2.
     */
    int settingIndex = 2;
    /**
     * When true, exitBeautyMode rewrites filter_table from FilterAdapter's collected lists and
     * then clears it.
     */
    boolean filterDirty = false;
    HorizontalScrollView colorScrollView;
    boolean focusLocked;
    MarqueeTextView whiteBalanceLabel;
    MarqueeTextView focusLabel;
    private StaggeredGridLayoutManager onlineLayoutManager;
    MarqueeTextView isoLabel;
    private LinearLayoutManager linearLayoutOne;
    MarqueeTextView colorLabel;
    private StaggeredGridLayoutManager effectGridLayoutManager;
    MarqueeTextView exposureLabel;
    private LinearLayoutManager linearLayoutTwo;
    MarqueeTextView exposureLabel2;
    private LinearLayoutManager focusLayoutManager;
    private LinearLayoutManager isoLayoutManager;
    List<String> sceneItems;
    RecyclerView isoList;
    private int progressValue;
    List<String> isoItems;
    private TextView longPressTip;
    FrameLayout captureOverlay;
    private EffectPanel effectPanel;
    RelativeLayout bottomBarLayout;
    private LinearLayout topBarLayout2;
    private boolean hdrSupportFlag;
    public SettingsListAdapter settingsAdapter;
    ValueAnimator fadeAnimator;
    /**
     * True on the video page. toggleVideoRecording flips it, and isFlashActive returns it.
     * updateHdrOff and toggleHdr treat HDR as unavailable while it is true.
     */
    boolean isRecordingVideo = false;
    boolean isPreviewActive = true;
    /** Pro mode was on when the front camera was chosen; it comes back on the rear camera. */
    boolean pendingProMode;
    /**
     * Set to 1 by scheduleAutoHide while a delayed shot waits. isAeLocked tests for 1, and
     * resetCaptureState and cancelCameraTimer set it back to 0.
     */
    private volatile int cameraTimerCount = 0;
    /**
     * ISO strings appended by toggleNightMode from the camera's supported list. Its first entry
     * becomes the night-off ISO and its last entry the night-on ISO.
     */
    private ArrayList<String> nightScenes = new ArrayList<>();
    /**
     * Sub-tab selection for the beauty panel. Readers test skin, tone, face lift and big eyes in
     * that order and act on the first one that is true, so at most one should be set.
     * resetFilterFlags and applyBeautyLevel select skin.
     */
    boolean isSkinMode = true;
    boolean isToneMode = false;
    boolean isFaceliftMode = false;
    boolean isEnlargeMode = false;
    GraphicsController graphicsController;
    public boolean isPreviewPaused;
    private String lastPhotoPath;
    ImageView focusImageView;
    FrameLayout blurContainer;
    private ImageView blurImage1;
    private ImageView blurImage2;
    long periodicTimerStartTime;
    private Timer periodicTimer;
    private HandlerTickTask periodicTask;
    private Timer focusTickTimer;
    FrameLayout hdrWaitView;
    TimerTask hideTimerTask;
    RecyclerView optionRecyclerView;
    TextView seekValueText;
    ImageView indicatorImage;
    View dividerLine;
    boolean isMediaCodecSupported;
    TextView timeLapseNumberView;
    public boolean isCapturing;
    public boolean isSaving;
    private boolean dualLens;
    public SettingsListAdapter settingsListAdapter;
    FrameLayout cameraPreviewContainer;
    String frontFlashMode = "front_flash_off";
    boolean isTimerCapture = false;
    private final Timer maskTimer = new Timer();
    private double lastSensorX = 0.0;
    private double lastSensorY = 0.0;
    private final Timer uiTimer = new Timer();
    boolean isFlashing = false;
    private boolean isFirstPreview = true;
    int gridMode = 2;
    int currentPage = 0;
    private LinearLayout faceLiftPanel;
    LinearLayout filterLayout;
    private LinearLayout bigEyesPanel;
    LinearLayout stickerLayout;
    private FrameLayout skinLevelNone;
    private FrameLayout toneLevelNone;
    private FrameLayout faceLiftLevelNone;
    int screenWidth;
    LinearLayout effectLayout;
    private FrameLayout bigEyesLevelNone;
    int screenHeight;
    private ImageView skinNoneIcon;
    LinearLayout colorTempLayout;
    private ImageView toneNoneIcon;
    LinearLayout exposureContainer;
    private ImageView faceLiftNoneIcon;
    private ImageView bigEyesNoneIcon;
    private TextView skinLevel1Text;
    MarqueeTextView filterNameText;
    TextView sleepTipText;
    private TextView skinLevel2Text;
    private TextView skinLevel3Text;
    MarqueeTextView stickerNameText;
    private TextView skinLevel4Text;
    private TextView skinLevel5Text;
    MarqueeTextView effectNameText;
    private TextView faceLiftLevel1Text;
    FrameLayout removeFilterView;
    private HandlerThread workerThread;
    private TextView faceLiftLevel2Text;
    /**
     * Press time used by handleShutterRelease. A release 1200 to 10000 ms after it stops the clip
     * at once; otherwise the stop is posted for 1900 ms after the press.
     */
    long mShutterPressTimeForFacebook;
    private TextView faceLiftLevel3Text;
    com.camera.function.main.ui.adapter.WhiteBalanceListAdapter filterAdapter;
    private TextView faceLiftLevel4Text;
    RecyclerView filterRecycler;
    private TextView faceLiftLevel5Text;
    private TextView bigEyesLevel1Text;
    private TextView bigEyesLevel2Text;
    private TextView bigEyesLevel3Text;
    private TextView bigEyesLevel4Text;
    private TextView bigEyesLevel5Text;
    RecyclerView stickerRecycler;
    private TextView toneLevel1Text;
    private TextView toneLevel2Text;
    private RelativeLayout indicatorLayout;
    private TextView toneLevel3Text;
    CircleImageView thumbnailView2;
    private TextView toneLevel4Text;
    private TextView toneLevel5Text;
    List<String> effectNames;
    private ImageView beautySmoothIcon;
    private ImageView beautyToneIcon;
    TextView colorTempLabel;
    private ImageView beautyFaceliftIcon;
    ImageView colorTempIcon;
    private ImageView beautyBigEyesIcon;
    TimerTask countdownTask;
    TimerTask hideTask;
    private TextView beautySmoothLabel;
    private TextView beautyToneLabel;
    private TextView beautyFaceliftLabel;
    public boolean isPaused;
    private TextView beautyBigEyesLabel;
    public boolean isStopped;
    private View skinLevelView;
    private View effectsPanel;
    private View faceLiftLevelView;
    private View bigEyesLevelView;
    FrameLayout beautyLayout;
    private LinearLayout smoothLayout;
    private LinearLayout toneLayout;
    boolean isLongPress = false;
    /**
     * Set to 1 by startCountdown while the thumbnail hide task waits. isCountdownRunning tests for
     * 1, and cancelHideGalleryTimer2 resets it.
     */
    private volatile int countdownSeconds = 0;
    boolean isLedOn = false;
    int zoomIndex = 0;
    private boolean isSmoothEnabled = true;
    volatile int hideSeconds = 0;
    private final Timer delayTimer = new Timer();
    volatile int delaySeconds = 0;
    MarqueeTextView bottomMarqueeText;

    // ============ UI Components - Pro Mode Buttons ============
    ImageButton sceneButton;
    ImageView flashIcon;
    View proModeContentLine;
    RecyclerView focusList;
    com.camera.function.main.ui.adapter.ColorListAdapter colorAdapter2;

    // ============ Timers ============
    TimerTask colorTempTimerTask;
    TimerTask flashTimerTask;
    GestureTracker gestureTracker;
    GestureController gestureController;
    GestureCallbacks.Listener gestureListener = null;
    IndexController delayedShutter;
    private ObjectAnimator shutterAnimator;
    /**
     * Bounds on the clip age at which a stop request in onCaptureClicked ends the clip at once.
     * Outside them the stop is posted 1900 ms minus the elapsed time, e.g. 700 ms after a stop
     * request at 1200 ms.
     */
    public static final long MIN_CAPTURE_INTERVAL_MS = 1200L;
    public static final long MAX_VIDEO_DURATION_MS = 10000L;
    public static boolean globalFlag;
    ImageButton torchButton;
    FrameLayout filterFirstItemLayout;
    String pendingEffectName;
    RecyclerView stickerTabListView;
    FilterType pendingFilterType;
    StickerTabAdapter2 filterPanel;
    boolean proModeTouched;
    boolean proModeAdjusted;
    private StaggeredGridLayoutManager staggeredStickerManager;
    FrameLayout topControlsFl;
    ImageButton effectButton2;
    TimerTask cameraTask;
    boolean pendingCapture;
    private SeekBar filterSeekBar;
    private RecyclerView modeListView;
    ImageButton isoButton;
    private FrameLayout rlEffect;
    ImageButton moreButton;
    /**
     * Filter type saved by showOriginal before it clears the renderer. applyPendingEffects
     * re-applies it when no LUT filter is pending.
     */
    private FilterType selectedFilter = FilterType.NONE;
    /**
     * Effect selections. applyStyleSelection and applySceneSelection clear the others when they
     * set theirs, while applyEffectSelection clears style and scene and sets currentFilter only
     * for an entry not named "none". applyPendingEffects replays whichever one is set.
     */
    EffectRegistry.OnlineEffectEntry currentFilter = null;
    EffectRegistry.LocalEffectEntry pendingFilterItem = null;
    private EffectRegistry.EffectCategory pendingFilter = null;
    boolean isBeautyMode = false;
    boolean effectApplied = false;
    boolean filterShown = false;
    private boolean proModeEnabled = true;
    private boolean settingPanelVisible = false;
    long lastBlurTime = 0L;
    RecyclerView onlineEffectRecyclerView;
    RecyclerView lightEffectRecyclerView;
    RecyclerView embossEffectRecyclerView;
    int currentCameraId;
    int currentModeIndex;
    boolean hasPendingCapture;
    FrameLayout effectLoadingLayout;
    HorizontalScrollView colorTempScrollView;
    private ImageView advancedToolsMoreBtn;
    MarqueeTextView colorLabel2;
    MarqueeTextView exposureLabel2_duplicate;
    FrameLayout overlayLayout;
    private int beautyProgress;
    /**
     * Wall-clock time when the delayed shot fires, set by scheduleAutoHide and returned by
     * getStartTime.
     */
    private long scheduledTimeMillis;
    AnimatorSet bottomPanelAnimator;
    TextView effectIntensityText;
    private boolean controlsEnabled = true;
    private static final String TAG = "CameraMainActivity";
    private static final int REF_REQ_SCROLL = 273;
    ImageButton beautyButton2;
    boolean proModeActive;
    /**
     * Mask and bar state shared by updatePreviewLayout and applyAspectRatioLayout. Both methods
     * read these flags to choose whether to slide the square masks in or out, and update them
     * after choosing.
     */
    private boolean isBottomPanelVisible = true;
    private boolean isTopPanelVisible = true;
    private boolean isTopBarHidden;
    private boolean isBottomBarHidden;
    private boolean isPreviewHidden;
    private boolean isPreviewExpanded;
    RecyclerView moreRecyclerView;
    FilterManager filterManager;
    private FloatingCameraButton cameraButton;
    private ObjectAnimator messageAnimator;

    static int mCameraMode;
    boolean mCollageEnable;
    RenderEngine mRenderEngine;
    LinearLayout mBottomBar2;
    ImageButton mSwitchCameraBtn2;
    Handler mUiHandler;
    private FrameLayout mBottomBar4;
    boolean mLoadCompleteFlag;
    // Menu button of collage mode select
    ImageButton mAutoCollageButton;
    TimerTask mTTask;
    TimerTask mHideColorTempBtnTask;
    boolean scrolledFlag;
    /**
     * Cleared by onPhotoSaved after each saved picture.
     */
    public boolean mCapturePerformed;
    FrameLayout mCameraPreviewContainer;
    CameraPreviewController mCameraController2;
    private RenderEvent.Started mLastStartedEvent = null;
    boolean mHasFrontFaceDetect = false;
    boolean mHasFlash = false;
    boolean mHasBeauty = false;
    // UI timer task for timed hide UI
    private final Timer mTimer = new Timer();
    /**
     * Used only by scheduleHideColorTempButton, which schedules its task 3000 ms later.
     */
    private final Timer mTimerHideColorTempBtn = new Timer();
    volatile int mColorTempBtnCount = 0;
    /**
     * When true, onPhotoSaved posts message 0 to mBackgroundHandler after the save.
     */
    boolean mIsSavingPicture = false;
    Handler animationUiHandler = new Handler();
    Handler mBackgroundHandler = new MainHandler(this);
    /**
     * Position last passed to onFilterSelected, starting at 1, which is mirrored into the
     * presenter's adapter selection.
     */
    private int mPendingFilter = 1;

    /**
     * Runs on the timer thread and only posts MSG_CAPTURE_TICK, so the work is done by
     * captureHandler on its own looper. The null check skips the post if the handler is unset.
     */
    private class FocusTickTask extends TimerTask {
        @Override
        public void run() {
            if (captureHandler != null) {
                captureHandler.sendEmptyMessage(MSG_CAPTURE_TICK);
            }
        }
    }


    /**
     * Posts MSG_IDLE_TICK to idleHandler from the timer thread. startPeriodicTimer schedules it
     * after 1 s and then every 30 s.
     */
    private class HandlerTickTask extends TimerTask {

        @Override
        public void run() {
            if (idleHandler != null) {
                idleHandler.sendEmptyMessage(MSG_IDLE_TICK);
            }
        }
    }


    /**
     * Pages a fixed list of views that are already inflated, here the four beauty level rows.
     * instantiateItem adds the page and returns the view itself as its key, so isViewFromObject is
     * an identity check and destroyItem removes the same view.
     */
    private class ViewListPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewListPagerAdapter(ArrayList<View> pageViews) {
            this.views = pageViews;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = this.views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(this.views.get(position));
        }

        @Override
        public int getCount() {
            return this.views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    /**
     * Timer tasks cannot touch views, so these tasks hop to the UI thread and run the matching
     * overlay reset runnable there.
     */
    class FirstUiTimerTask extends TimerTask {
        final CameraMainActivity activity = CameraMainActivity.this;

        @Override
        public void run() {
            runOnUiThread(new ResetOverlayRunnableF(this));
        }
    }


    class SecondUiTimerTask extends TimerTask {
        final CameraMainActivity activity = CameraMainActivity.this;

        @Override
        public void run() {
            runOnUiThread(new ResetOverlayRunnableG(this));
        }
    }


    /**
     * Closes the ratio and collage chooser opened by setCollageGridVisible and brings back the
     * collage indicator when a grid is active, as hideMoreMenu does for the more page.
     */
    public void clickCollageBg(View view) {
        findViewById(R.id.rl_collage_bg).setVisibility(View.GONE);
        if (this.collageEnabled) {
            this.collageIndicator.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Handles only the filter shop result: request code 3 from openFilterShop with result code 1.
     * Other results just pass to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 && 3 == requestCode) {
            // The collected favourite names and types are emptied before the reload, so the
            // adapter rebuilds them from its own storage.
            if (FilterAdapter.collectedNames != null && FilterAdapter.collectedNames.size() > 0) {
                FilterAdapter.collectedNames.clear();
                FilterAdapter.collectedTypes.clear();
            }
            // The list is reloaded first, so a group downloaded in the shop has its offset. The
            // same offset is then used for selection, scrolling and the type lookup.
            // getStringExtra is called on data, so data must not be null for this result pair.
            filterController.loadFilters();
            int offset = filterController.getOffset(data.getStringExtra("apply_filter"));
            filterController.setSelectedIndex(offset);
            filterController.notifyDataSetChanged();
            filterListView.scrollToPosition(offset);
            // filter names are indexed 95 below the adapter positions
            glRender.setLutFilter(filterController.getFilterName(offset - 95), filterController.getFilterType(offset));
            currentFilterName = filterController.getFilterName(offset - 95);
            selectedFilterType = filterController.getFilterType(offset);
            // Marks a list filter as applied, so resetModes and clearFilter treat it as active.
            // The remove-filter control and compare button then appear, and the sticker remover is
            // hidden.
            flashSupported = true;
            removeFilterView.setVisibility(View.VISIBLE);
            overlayFrame.setVisibility(View.INVISIBLE);
            filterButton.setImageResource(R.drawable.selector_filter_slt);
            compareButton.setVisibility(View.VISIBLE);
            // Resets slot 0 to "hdr_off" or "hdr_useless", so HDR does not stay on together with a
            // filter.
            updateHdrOff();
        }
    }


    /**
     * Handles the 24 beauty level buttons bound in initBeautyViews. Each id gives a level from 0
     * to 5, which saveBeautyLevel stores for whichever sub-tab the mode flags select, not by the
     * button's group, and which is then reported to analytics.
     */
    @Override
    public void onClick(View paramView) {
        int i = paramView.getId();
        if (i == R.id.skin_level_none) {
            this.saveBeautyLevel(0);
            this.reportBeautyLevel(0);
            // The "new_user_statistics" preference stays true until the first onDestroy writes
            // false, so these extra new-user events are only logged during the first session.
            boolean z = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics", true);
            if (z) {
                MobclickAgent.onEvent(this, "newuser_operation_para", "beauty-smooth");
            }
            return;
        }
        if (i == R.id.skin_level_1) {
            this.saveBeautyLevel(1);
            this.reportBeautyLevel(1);
            boolean z = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics", true);
            if (z) {
                MobclickAgent.onEvent(this, "newuser_operation_para", "beauty-smooth");
            }
            return;
        }
        if (i == R.id.skin_level_2) {
            this.saveBeautyLevel(2);
            this.reportBeautyLevel(2);
            boolean z = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics", true);
            if (z) {
                MobclickAgent.onEvent(this, "newuser_operation_para", "beauty-smooth");
            }
            return;
        }
        if (i == R.id.skin_level_3) {
            this.saveBeautyLevel(3);
            this.reportBeautyLevel(3);
            boolean z = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics", true);
            if (z) {
                MobclickAgent.onEvent(this, "newuser_operation_para", "beauty-smooth");
            }
            return;
        }
        if (i == R.id.skin_level_4) {
            this.saveBeautyLevel(4);
            this.reportBeautyLevel(4);
            boolean z = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics", true);
            if (z) {
                MobclickAgent.onEvent(this, "newuser_operation_para", "beauty-smooth");
            }
            return;
        }
        if (i == R.id.skin_level_5) {
            this.saveBeautyLevel(5);
            this.reportBeautyLevel(5);
            boolean z = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics", true);
            if (z) {
                MobclickAgent.onEvent(this, "newuser_operation_para", "beauty-smooth");
            }
            return;
        }
        // Tone, face-lift and big-eyes buttons take the same path as the skin buttons. Only the
        // new-user event label differs, because saveBeautyLevel and reportBeautyLevel pick their
        // key from the selected sub-tab flags.
        if (i == R.id.tone_level_none) {
            this.saveBeautyLevel(0);
            this.reportBeautyLevel(0);
            boolean z = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics", true);
            if (z) {
                MobclickAgent.onEvent(this, "newuser_operation_para", "beauty-tone");
            }
            return;
        }
        if (i == R.id.tone_level_1) {
            this.saveBeautyLevel(1);
            this.reportBeautyLevel(1);
            boolean z = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics", true);
            if (z) {
                MobclickAgent.onEvent(this, "newuser_operation_para", "beauty-tone");
            }
            return;
        }
        if (i == R.id.tone_level_2) {
            this.saveBeautyLevel(2);
            this.reportBeautyLevel(2);
            boolean z = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics", true);
            if (z) {
                MobclickAgent.onEvent(this, "newuser_operation_para", "beauty-tone");
            }
            return;
        }
        if (i == R.id.tone_level_3) {
            this.saveBeautyLevel(3);
            this.reportBeautyLevel(3);
            boolean z = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics", true);
            if (z) {
                MobclickAgent.onEvent(this, "newuser_operation_para", "beauty-tone");
            }
            return;
        }
        if (i == R.id.tone_level_4) {
            this.saveBeautyLevel(4);
            this.reportBeautyLevel(4);
            boolean z = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics", true);
            if (z) {
                MobclickAgent.onEvent(this, "newuser_operation_para", "beauty-tone");
            }
            return;
        }
        if (i == R.id.tone_level_5) {
            this.saveBeautyLevel(5);
            this.reportBeautyLevel(5);
            boolean z = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics", true);
            if (z) {
                MobclickAgent.onEvent(this, "newuser_operation_para", "beauty-tone");
            }
            return;
        }
        if (i == R.id.facelift_level_none) {
            this.saveBeautyLevel(0);
            this.reportBeautyLevel(0);
            boolean z = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics", true);
            if (z) {
                MobclickAgent.onEvent(this, "newuser_operation_para", "beauty-slimface");
            }
            return;
        }
        if (i == R.id.facelift_level_1) {
            this.saveBeautyLevel(1);
            this.reportBeautyLevel(1);
            boolean z = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics", true);
            if (z) {
                MobclickAgent.onEvent(this, "newuser_operation_para", "beauty-slimface");
            }
            return;
        }
        if (i == R.id.facelift_level_2) {
            this.saveBeautyLevel(2);
            this.reportBeautyLevel(2);
            boolean z = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics", true);
            if (z) {
                MobclickAgent.onEvent(this, "newuser_operation_para", "beauty-slimface");
            }
            return;
        }
        if (i == R.id.facelift_level_3) {
            this.saveBeautyLevel(3);
            this.reportBeautyLevel(3);
            boolean z = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics", true);
            if (z) {
                MobclickAgent.onEvent(this, "newuser_operation_para", "beauty-slimface");
            }
            return;
        }
        if (i == R.id.facelift_level_4) {
            this.saveBeautyLevel(4);
            this.reportBeautyLevel(4);
            boolean z = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics", true);
            if (z) {
                MobclickAgent.onEvent(this, "newuser_operation_para", "beauty-slimface");
            }
            return;
        }
        if (i == R.id.facelift_level_5) {
            this.saveBeautyLevel(5);
            this.reportBeautyLevel(5);
            boolean z = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics", true);
            if (z) {
                MobclickAgent.onEvent(this, "newuser_operation_para", "beauty-slimface");
            }
            return;
        }
        if (i == R.id.bigeyes_level_none) {
            this.saveBeautyLevel(0);
            this.reportBeautyLevel(0);
            boolean z = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics", true);
            if (z) {
                MobclickAgent.onEvent(this, "newuser_operation_para", "beauty-enlarge");
            }
            return;
        }
        if (i == R.id.bigeyes_level_1) {
            this.saveBeautyLevel(1);
            this.reportBeautyLevel(1);
            boolean z = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics", true);
            if (z) {
                MobclickAgent.onEvent(this, "newuser_operation_para", "beauty-enlarge");
            }
            return;
        }
        if (i == R.id.bigeyes_level_2) {
            this.saveBeautyLevel(2);
            this.reportBeautyLevel(2);
            boolean z = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics", true);
            if (z) {
                MobclickAgent.onEvent(this, "newuser_operation_para", "beauty-enlarge");
            }
            return;
        }
        if (i == R.id.bigeyes_level_3) {
            this.saveBeautyLevel(3);
            this.reportBeautyLevel(3);
            boolean z = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics", true);
            if (z) {
                MobclickAgent.onEvent(this, "newuser_operation_para", "beauty-enlarge");
            }
            return;
        }
        if (i == R.id.bigeyes_level_4) {
            this.saveBeautyLevel(4);
            this.reportBeautyLevel(4);
            boolean z = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics", true);
            if (z) {
                MobclickAgent.onEvent(this, "newuser_operation_para", "beauty-enlarge");
            }
            return;
        }
        if (i == R.id.bigeyes_level_5) {
            this.saveBeautyLevel(5);
            this.reportBeautyLevel(5);
            boolean z = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics", true);
            if (z) {
                MobclickAgent.onEvent(this, "newuser_operation_para", "beauty-enlarge");
            }
            return;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // goToGallery clears and refills this list, so it must exist before any gallery tap.
        filterNames2 = new ArrayList<>();

        // The receiver is registered before the layout exists and stays registered until
        // onDestroy. The purchase-fail action is prefixed with this class's name, so a sender must
        // build the same string.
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
        intentFilter2.addAction(CameraMainActivity.class.getName() + "com.camera.sketch.camera.pencil.SEND_PURCHASE_FAIL_INTENT");
        registerReceiver(actionReceiver, intentFilter2);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The height-to-width ratio picks one of three layouts: above 2.05 the max layout, from
        // above 1.9 up to 2.05 the s8 layout, otherwise the standard layout after
        // ScreenUtils.scaleToWidth. For example, 1440 by 3040 gives about 2.11 and the max layout.
        float screenWidth = getResources().getDisplayMetrics().widthPixels * 1.0f;
        float screenHeight = getResources().getDisplayMetrics().heightPixels * 1.0f;
        screenRatio = (screenHeight / screenWidth);
        if (screenRatio > 2.05) {
            setContentView(R.layout.camera_preview_max);
        } else if ((screenRatio > 1.9) && (screenRatio <= 2.05)) {
            setContentView(R.layout.camera_preview_s8);
        } else {
            ScreenUtils.scaleToWidth(this);
            setContentView(R.layout.camera_preview);
        }

        // The billing manager reports back to this activity through onPurchasesUpdated and
        // onBillingClientSetupFinished, and onDestroy destroys it.
        billingManager = new BillingManager(this, this);

        // Three ad slots are preloaded, the second and third posted on the decor view 1000 and
        // 1500 ms later.
        AdUtil.preloadAd(CameraMainActivity.this, "chaye");
        getWindow().getDecorView().postDelayed(() -> {
            AdUtil.preloadAd(CameraMainActivity.this, "chaye2");
        }, 1000);
        getWindow().getDecorView().postDelayed(() -> {
            AdUtil.preloadAd(CameraMainActivity.this, "chaye3");
        }, 1500);
        // Builds every view, the preview controller and the effect pipeline. The code below uses
        // views and cameraController2, so it must follow this call.
        initViews();

        // First-run setup: InitialSettings.apply runs while "first_choose_is_ten" is still true,
        // then the flag is stored false so later launches skip it.
        boolean firstChooseIsFalse = PreferenceManager.getDefaultSharedPreferences(CameraSettings.application).getBoolean("first_choose_is_ten", true);
        if (firstChooseIsFalse) {
            InitialSettings.apply(this);
            PreferenceManager.getDefaultSharedPreferences(CameraSettings.application).edit().putBoolean("first_choose_is_ten", false).apply();
        }
        // adjustAzimuth and openSavedPicture read this helper through getCompassSensor.
        cameraControl = new PreviewLayoutManager(this);
        // For users who have bought nothing, this may open the purchase dialog at once; see
        // checkPaymentState.
        checkPaymentState(this);
        orientationListener = new OrientationChangeListener(this, CameraApplication.getInstance());

        final View decorView = findViewById(android.R.id.content);

        // Both callbacks run after the content view has been laid out, when view sizes are known.
        decorView.post(new EnableFlagRunnable(this));
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this));

        getWindow().setBackgroundDrawable(null);
        // FLAG_KEEP_SCREEN_ON keeps the display awake while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        MobclickAgent.onEvent(this, "main_click_start");

        MobclickAgent.onEvent(this, "newly_startup_camera");

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        boolean newUserStatistics = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics", true);
        if (newUserStatistics) {
            MobclickAgent.onEvent(this, "newuser_operation_para", "startup");
        }
        // Records a third-party capture request when the screen was started with one of the four
        // MediaStore capture actions.
        handleCaptureIntent();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // The accelerometer is registered in onResume and unregistered in onPause.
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

        // The camera is paused, its focus areas cleared and then released before setupPreview
        // frees the effect session and panel through releaseControllers.
        if (cameraController2 != null) {
            cameraController2.pause();
            cameraController2.clearFocusAreas2();
            cameraController2.release();
        }

        setupPreview();
        // Pending effect downloads and every network request in flight are cancelled.
        DownloadTaskManager.clear();

        accumulatedZoomUp = 0.0;
        accumulatedZoomDown = 0.0;

        if (delayedHandler != null) {
            delayedHandler.removeCallbacksAndMessages(null);
        }
        OkGo.getInstance().cancelAll();
        resetFilterFlags();
        // At the end of the first session the shutdown event is logged, and the new-user flag is
        // stored false, which ends every new-user event in later sessions.
        boolean newUserStatistics = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("new_user_statistics", true);
        if (newUserStatistics) {
            MobclickAgent.onEvent(this, "newuser_operation_para", "shutdown");
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("new_user_statistics", false).apply();
        }
        sessionCount = 0;
        // Removing the rear exposure makes showExposureControl fall back to the middle of the
        // exposure range the next time it runs.
        PreferenceManager.getDefaultSharedPreferences(this).edit().remove("rear_camera_exposure").apply();
        faceModeEnabled = false;
        // Static state in the application and indicator classes outlives this instance, so it is
        // reset here for the next screen.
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
        // Quits the thread whose looper backgroundHandler uses; anything posted to
        // backgroundHandler after this is not delivered.
        if (workerThread != null) {
            workerThread.quit();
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
        // Saves the mode index so that initIndicatorAndBars can read it back into
        // selectedIndicatorIndex next time.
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
        // Back works in layers while no settings fragment is shown: it first hides the collage
        // chooser, then the more menu, then closes the effect panel or, with no panel open, opens
        // the home screen. With a settings fragment shown, Back falls through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CameraSettingsFragment settingsFragment = getPreferenceFragment();
            View collageBackground = findViewById(R.id.rl_collage_bg);
            // Back is consumed here only while no settings fragment is shown
            if (settingsFragment == null) {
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

                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Both volume keys act by the "preference_volume" setting (take pictures, record
            // video, zoom or system volume), and both are consumed in every case, including an
            // unknown setting value.
            String preferenceVolume = PreferenceManager.getDefaultSharedPreferences(this).getString("preference_volume", "volume_take_pictures");
            if (preferenceVolume != null) {
                if (preferenceVolume.equals("volume_take_pictures")) {
                    // Only mode indices above 1 shoot. With the record-video setting, index 3
                    // starts or stops press-and-hold capture and index 2 takes a photo.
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
                    // Zoom moves 0.01 per press in its own direction and zeroes the other total,
                    // so reversing direction restarts from a single step. The resulting ratio is
                    // shown with one decimal, e.g. "x 1.3".
                    accumulatedZoomDown -= 0.01;
                    accumulatedZoomUp = 0.0;
                    cameraController2.getCameraController().adjustZoom(accumulatedZoomDown);
                    showMessage("x " + FormatUtils.formatOneDecimal(cameraController2.getZoomRatio()), 18);

                } else if (preferenceVolume.equals("volume_system_volume")) {
                    // adjustStreamVolume can throw SecurityException. It is caught here and a
                    // generic error toast is shown instead.
                    try {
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
                    cameraController2.getCameraController().adjustZoom(accumulatedZoomUp);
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
        // Stops accelerometer updates to match the registration in onResume. The cleanup runnable
        // runs 200 ms later.
        sensorManager.unregisterListener(this);
        MobclickAgent.onPageEnd("CameraMainActivity");
        MobclickAgent.onPause(this);
        getWindow().getDecorView().postDelayed(new PauseCleanupRunnable(this), 200);
    }


    @Override
    protected void onRestart() {
        super.onRestart();

        // A missing camera or storage permission triggers the same combined request.
        if (!PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            requestCameraPermissions();
        } else if (!PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestCameraPermissions();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registers the accelerometer at UI rate. The heavier resume work waits 200 ms in
        // MainResumeRunnable.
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

        // Example: upright with gravity along +y gives x 0, y 9.8, z 0, so the norm is 9.8, pitch
        // is asin(0) = 0 and orientation is atan2(0, 9.8) = 0 degrees. Lying flat gives z near 9.8
        // and pitch near -90, so the reading is marked invalid and skipped.
        final double x = gyroValues[0];
        final double y = gyroValues[1];
        final double z = gyroValues[2];

        double norm = Math.sqrt(x * x + y * y + z * z);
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
            // Adding 360 to negative results maps the angle to [0, 360), e.g. -90 becomes 270,
            // before adjustAzimuth subtracts the helper's orientation.
            if (orientationDegrees < -0) orientationDegrees += 360;
            adjustAzimuth();
        } else {
            isOrientationValid = false;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start: resets the notification flag, starts the keep-alive job 3 s later,
        // makes a new folder helper and pushes saved sticker and filter names into the filter
        // list.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("notification", false).apply();
        getWindow().getDecorView().postDelayed(new AliveJobStarter(this), 3000);

        cameraSettings2 = new FolderPreferenceHelper(this);
        final List<FilterType> namesList = new ArrayList<>();
        namesList.clear();
        // mNames is the adapter's own list, not a copy, so the inserts below change the adapter
        // data before notifyDataSetChanged is called.
        List<FilterType> mNames = filterController.filters;
        if (stickerNames != null && stickerNames.size() > 0) {
            FilterAdapter.collectedNames.clear();
            FilterAdapter.collectedNames = stickerNames;
        }
        if ((selectedFilterNames != null) && (selectedFilterNames.size() > 0)) {
            for (int i = 0; i < selectedFilterNames.size(); i++) {
                // Each name goes in at position 2, so later names end up in front of earlier ones:
                // with A then B the list reads ..., B, A, .... A name that is not a FilterType
                // constant makes valueOf throw.
                mNames.add(2, FilterType.valueOf(selectedFilterNames.get(i)));
            }
        }

        filterController.filters = mNames;
        filterController.notifyDataSetChanged();
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The indicator layout and view forward their touches here, and SwipeListener decides
        // whether they switch modes.
        return gestureDetector.onTouchEvent(motionEvent);
    }


    @Override
    public void onTrimMemory(final int level) {
        super.onTrimMemory(level);
        // Only RUNNING_LOW and RUNNING_CRITICAL act, and only while the camera is active:
        // recording stops, stickers, filters and beauty are reset by resetModes and a low-storage
        // toast is shown.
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
        // 273 equals MSG_IDLE_TICK, so any touch or key drops a pending idle tick, and the time is
        // recorded for the sleep logic.
        if (idleHandler != null) {
            idleHandler.removeMessages(273);
        }
        lastInteractionTime = System.currentTimeMillis();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The one-pixel activity is finished on every focus change, both directly and through the
        // broadcast.
        ActivityUtils.finishActivity(CameraOnePixelActivity.class);
        sendBroadcast(new Intent("finish_onepixel_activity"));
        if (hasFocus) {
            // The permission dialog is shown at most once, the first time the window gains focus.
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("show_permission_dialog", true)) {
                showPermissionDialog();
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("show_permission_dialog", false).apply();
            }

            // Camera start-up waits 200 ms after focus is gained.
            getWindow().getDecorView().postDelayed(new CameraInitRunnable(this), 200);
        }
        // After the user tapped rate, the time away in seconds is reported, as "301" for anything
        // over 300, and over 10 s counts as rated. The "is_ten_second" check below then writes
        // both keys again, so its result is the one kept. E.g. 45 s away logs "45".
        boolean getIsClickBtnToRate = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("prime_is_click_btn_to_rate", false);
        if (getIsClickBtnToRate) {
            long nowTime = System.currentTimeMillis();
            long startTime = PreferenceManager.getDefaultSharedPreferences(this).getLong("prime_click_btn_to_rate_time", 0);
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
            long startTime1 = shared.getLong("is_ten_second", -1);
            long interval1 = System.currentTimeMillis() - startTime1;
            if (interval1 < 10000) {// 小于10秒
                edit.putBoolean("is_rated", false).apply();
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("prime_is_need_to_show_rate_dialog", true).apply();
            } else {
                edit.putBoolean("is_rated", true).apply();
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("prime_is_need_to_show_rate_dialog", false).apply();
            }
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("prime_is_click_btn_to_rate", false).apply();

        }
    }


    /**
     * Builds an effect for the "none" entry through createFilter and installs it with the
     * session's config and this activity as callback, while the apply methods set a gesture
     * handler and the session input instead.
     */
    private void applyCurrentFilter() {
        EffectRegistry.OnlineEffectEntry filterEntry = new EffectRegistry.OnlineEffectEntry("none", -1, "none", "passthrough");

        String config = EffectPaths.getLocalEffectPath() + "/" + filterEntry.category;
        EffectRenderer newFilter = createFilter(filterEntry.version, config);
        newFilter.setCallback(this);
        if (cameraPresenter != null) {
            currentEffect = newFilter;
            currentEffect.setConfig(effectSession.getConfig());
            cameraPresenter.setEffect(currentEffect);
        }

        // The presenter's collage size is capped at 5, the same limit every apply method uses.
        if (collageSize > 5) {
            collageSize = 5;
        }

        if (cameraPresenter != null && cameraPresenter.getController() != null)
            cameraPresenter.getController().setCollageSize(collageSize);
    }


    /**
     * These timer tasks only hop to the UI thread and run the named runnable there, since views
     * may not be touched from the timer thread.
     */
    class ClockTask extends TimerTask {
        final CameraMainActivity mainActivity = CameraMainActivity.this;

        @Override
        public void run() {
            runOnUiThread(new HideHintTask(this));
        }
    }


    class AnimationUiTask extends TimerTask {
        final CameraMainActivity activity = CameraMainActivity.this;

        @Override
        public void run() {
            runOnUiThread(new ResetOverlayRunnableH(this));
        }
    }


    class FaceCheckTask extends TimerTask {
        final CameraMainActivity activity = CameraMainActivity.this;

        @Override
        public void run() {
            runOnUiThread(new HideGridRunnable(this));
        }
    }




    /**
     * Rebuilds slots 2, 4 and 5 from preferences, e.g. "preference_grid_square" becomes
     * "grid_square" and timer "5" becomes "timer_5s". Nothing happens while modeSettings is null
     * or empty, as before initMoreMenu.
     */
    final void refreshSettingsList()
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String gridValue = preferences.getString(PreferenceKeys.getGridKey(), "preference_grid_none");
        String timerValue = preferences.getString(PreferenceKeys.getTimerKey(), "0");
        String soundValue = preferences.getBoolean(PreferenceKeys.getShutterSoundKey(), false) ? "sound_on" : "sound_off";
        List<String> settings = this.modeSettings;
        if (settings != null && settings.size() > 0)
        {
            // drop the "preference_" prefix of the grid value
            this.modeSettings.set(2, gridValue.substring(11, gridValue.length()));
            this.modeSettings.set(4, "timer_" + timerValue + "s");
            this.modeSettings.set(5, soundValue);
            filterSelector.notifyDataSetChanged();
        }
    }


    final void requestCameraPermissions()
    {
        // Asks for the camera and storage permission groups together. Rationale, result and theme
        // handling are given to objects bound to this activity.
        PermissionUtils permissionUtils = PermissionUtils.permission("android.permission-group.CAMERA", "android.permission-group.STORAGE");
        permissionUtils.rationale(new PermissionGrantListener(this));
        permissionUtils.callback(new PermissionDeniedFinishCallback(this));
        permissionUtils.theme(new ActivityPermissionCallback(this));
        permissionUtils.request();
    }


    /**
     * Sets up the pro-mode bubble bar to span the exposure range converted by indexToExposure,
     * with one section per index step; e.g. indices -6 to 6 give 12 sections. Progress starts at
     * 0, and both listeners get sectionCount and minExposure so a section can be mapped back to an
     * index.
     */
    final void setupExposureSeekBar()
    {
        int minExposure = cameraController2.getMinimumExposure();
        int maxExposure = cameraController2.getMaximumExposure();
        float minValue = cameraController2.indexToExposure(minExposure);
        float maxValue = cameraController2.indexToExposure(maxExposure);
        int sectionCount = maxExposure - minExposure;
        BubbleConfigBuilder configBuilder = bubbleSeekBar.getConfigBuilder();
        configBuilder.min(minValue);
        configBuilder.max(maxValue);
        configBuilder.progress(0.0F);
        configBuilder.floatType();
        configBuilder.sectionCount(sectionCount);
        configBuilder.showSectionMark();
        configBuilder.sectionTextPosition(2);
        configBuilder.showSectionText();
        configBuilder.build();
        bubbleSeekBar.setCustomSectionTextArray(new ZoomLabelFormatter(this, sectionCount, minExposure));
        bubbleSeekBar.setOnProgressChangedListener(new SeekBarChangeListener(this, sectionCount, minExposure));
    }


    /**
     * Reverses enterBeautyMode only while the panel is open: the panel is hidden, the buttons
     * hidden on entry come back, the shutter, ring and countdown return to rest, slot 13 becomes
     * "beauty_off" and beauty is stored off.
     */
    final void exitBeautyMode()
    {
        if (isCollageMode)
        {
            // A pending thumbnail hide task is cancelled before the panel closes.
            if (isCountdownRunning())
            {
                cancelHideGalleryTimer2();
            }

            bottomBar5.setVisibility(View.VISIBLE);
            glContainer.animate().setDuration(250L).translationY(ScreenUtils.getScreenHeight());
            glContainer.setVisibility(View.GONE);
            isCollageMode = false;
            if (colorTempButton.isSelected())
            {
                findViewById(R.id.sb_color_temperature).setVisibility(View.VISIBLE);
            }

            if (isProModeActive())
            {
                colorTempButton.setVisibility(View.VISIBLE);
            }

            // The beauty button returns only on the front camera. The exposure bar comes back only
            // while the front LED mode is on.
            if (glRender != null && glRender.isFrontCamera())
            {
                beautyButton.setVisibility(View.VISIBLE);
                if (flashButton2 != null && flashButton2.isSelected())
                {
                    exposureSeekBar.setVisibility(View.VISIBLE);
                    exposureButton.setVisibility(View.INVISIBLE);
                }
            }

            stickerButton.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            // The filter button stays hidden while noise reduction is on, as enableNoiseReduction
            // left it.
            if (cameraReady)
            {
                filterButton2.setVisibility(View.INVISIBLE);
            } else
            {
                filterButton2.setVisibility(View.VISIBLE);
            }

            thumbnailView.setVisibility(View.VISIBLE);
            if (collageEnabled && autoCollageButton != null)
            {
                autoCollageButton.setVisibility(View.VISIBLE);
            }

            overlayFrame.setVisibility(View.INVISIBLE);
            removeFilterView.setVisibility(View.INVISIBLE);
            countdownBadge.setVisibility(View.INVISIBLE);
            takePhotoButton.animate().cancel();
            takePhotoButton.animate().setListener(hideListener).translationY(0.0F).scaleX(1.0F).scaleY(1.0F).setDuration(250L).start();
            captureProgress.animate().setListener(hideListener).translationY(0.0F).scaleX(1.0F).scaleY(1.0F).setDuration(250L).start();
            countdownText.animate().translationY(0.0F).setDuration(250L).start();
            thumbnailView.animate().translationY(0.0F).setDuration(0L).start();
            stickerAdapter.notifyDataSetChanged();
            findViewById(R.id.indicator_layout).setVisibility(View.VISIBLE);
            modeSettings.set(13, "beauty_off");
            filterSelector.notifyDataSetChanged();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(PreferenceKeys.getPhotoBeautyKey(), false).apply();
            // Favourites edited in the panel are written back by dropping and recreating
            // filter_table and inserting each name with the type at the same index. If either list
            // is empty, the table is left as it was.
            if (filterDirty)
            {
                // rewrite the stored favorite filters
                try
                {
                    if (FilterAdapter.collectedNames != null && FilterAdapter.collectedNames.size() > 0 && FilterAdapter.collectedTypes != null && FilterAdapter.collectedTypes.size() > 0)
                    {
                        SQLiteDatabase database = DatabaseHelper.getInstance(this).getWritableDatabase();
                        database.execSQL("DROP TABLE IF EXISTS filter_table");
                        database.execSQL("CREATE TABLE filter_table (filter_type_name varchar(20) , filter_favorite_name varchar(20));");
                        // Types are read at the names' indices, so collectedTypes must be at least
                        // as long as collectedNames.
                        int filterSize = FilterAdapter.collectedNames.size();

                        for (int i = 0; i < filterSize; ++i)
                        {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("filter_favorite_name", FilterAdapter.collectedNames.get(i));
                            contentValues.put("filter_type_name", FilterAdapter.collectedTypes.get(i));
                            database.insert("filter_table", null, contentValues);
                        }
                    }
                } catch (SQLException sqlError)
                {
                    sqlError.printStackTrace();
                } catch (Exception error)
                {
                    error.printStackTrace();
                }

                // The flag is cleared after the attempt whether or not the write succeeded.
                filterDirty = false;
                filterController.notifyDataSetChanged();
            }
        }
    }


    final void showStickerTab()
    {
        try
        {
            // Restores the last sticker tab from "sticker_tab_click_index"; values above 2 fall
            // back to 0. Tab 0 shows the asset stickers, and tabs 1 and 2 list the files in the
            // emojis and other folders under the sticker path.
            int lastTabIndex = PreferenceManager.getDefaultSharedPreferences(this).getInt("sticker_tab_click_index", 0);
            if (lastTabIndex > 2)
            {
                lastTabIndex = 0;
            }

            legacyStickerTabAdapter.setSelectedIndex(lastTabIndex);
            // recentModes is cleared and reused as the path list for the file tabs.
            recentModes.clear();
            if (lastTabIndex == 0)
            {
                stickerAdapter.setFromFiles(true);
                stickerAdapter.notifyDataSetChanged();
                stickerList.setVisibility(View.VISIBLE);
                effectScrollView.setVisibility(View.INVISIBLE);
                effectListView.setVisibility(View.INVISIBLE);
                effectRecyclerView.setVisibility(View.INVISIBLE);
            } else if (lastTabIndex == 1)
            {
                stickerList.setVisibility(View.VISIBLE);
                effectScrollView.setVisibility(View.INVISIBLE);
                effectListView.setVisibility(View.INVISIBLE);
                effectRecyclerView.setVisibility(View.INVISIBLE);
                outputFile = new File(EffectPaths.getStickerPath() + File.separator + "emojis");
                if (outputFile != null && outputFile.exists() && outputFile.isDirectory())
                {
                    File[] currentPaths = outputFile.listFiles();
                    // A null result from listFiles would end in the outer catch, which only prints
                    // the error.
                    if (currentPaths.length > 0)
                    {
                        for (File currentPath : currentPaths)
                        {
                            String tempPath = currentPath.getAbsolutePath();
                            recentModes.add(tempPath);
                        }
                    }
                }

                stickerAdapter.setFromFiles(false);
                stickerAdapter.setResourcePaths(recentModes);
                stickerAdapter.notifyDataSetChanged();
            } else if (lastTabIndex == 2)
            {
                stickerList.setVisibility(View.VISIBLE);
                effectScrollView.setVisibility(View.INVISIBLE);
                effectListView.setVisibility(View.INVISIBLE);
                effectRecyclerView.setVisibility(View.INVISIBLE);
                outputFile = new File(EffectPaths.getStickerPath() + File.separator + "other");
                if (outputFile != null && outputFile.exists() && outputFile.isDirectory())
                {
                    File[] currentPaths = outputFile.listFiles();
                    if (currentPaths.length > 0)
                    {
                        for (File currentPath : currentPaths)
                        {
                            String tempPath = currentPath.getAbsolutePath();
                            recentModes.add(tempPath);
                        }
                    }
                }

                stickerAdapter.setFromFiles(false);
                stickerAdapter.setResourcePaths(recentModes);
                stickerAdapter.notifyDataSetChanged();
            }

            stickerAdapter.notifyDataSetChanged();
        } catch (Exception error)
        {
            error.printStackTrace();
        }
    }


    final void requestMicrophonePermission()
    {
        // Asked for before recording video, because the clip records sound.
        PermissionUtils permissionUtils = PermissionUtils.permission("android.permission-group.MICROPHONE");
        permissionUtils.rationale(new PermissionGrantAccepter(this));
        permissionUtils.callback(new PermissionResultCallback(this));
        permissionUtils.theme(new PermissionSettingsCallback(this));
        permissionUtils.request();
    }


    final void updateZoomLayouts()
    {
        // Two separate rules: the zoom lens bar shows unless the mode is 10 or 11 or the effect
        // panel is open, and inside it the rear or front row shows only while the
        // show-zoom-buttons preference is on, chosen by the current camera.
        if (IndicatorState.getCurrentMode() != 10 && IndicatorState.getCurrentMode() != 11 && !isCollageMode)
        {
            if (bottomBar5 != null)
            {
                bottomBar5.setVisibility(View.VISIBLE);
            }
        } else
        {
            if (bottomBar5 != null)
            {
                bottomBar5.setVisibility(View.INVISIBLE);
            }
        }

        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(PreferenceKeys.getShowZoomButtonsKey(), false))
        {
            if (glRender.isFrontCamera())
            {
                if (rearZoomLayout != null)
                {
                    rearZoomLayout.setVisibility(View.GONE);
                }

                if (frontZoomLayout != null)
                {
                    frontZoomLayout.setVisibility(View.VISIBLE);
                }
            } else
            {
                if (rearZoomLayout != null)
                {
                    rearZoomLayout.setVisibility(View.VISIBLE);
                }

                if (frontZoomLayout != null)
                {
                    frontZoomLayout.setVisibility(View.GONE);
                }
            }
        } else
        {
            if (rearZoomLayout != null)
            {
                rearZoomLayout.setVisibility(View.GONE);
            }

            if (frontZoomLayout != null)
            {
                frontZoomLayout.setVisibility(View.GONE);
            }
        }
    }


    final void enterBeautyMode()
    {
        // Opens the effect panel: cancels the toast, hint and exposure bar timer, slides
        // glContainer up, hides the side buttons and then lifts the shutter controls by an offset
        // chosen from the screen ratio.
        if (!isCollageMode)
        {
            cancelToast();
            hideCaptureLabel();
            cancelExposureSbTimer();
            bottomBar5.setVisibility(View.INVISIBLE);
            glContainer.setVisibility(View.VISIBLE);
            glContainer.animate().setDuration(250L).translationY(0.0F);
            isCollageMode = true;
            if (colorTempButton.isSelected())
            {
                findViewById(R.id.sb_color_temperature).setVisibility(View.INVISIBLE);
            }

            colorTempButton.setVisibility(View.INVISIBLE);
            beautyButton.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.INVISIBLE);
            filterButton2.setVisibility(View.INVISIBLE);
            thumbnailView.setVisibility(View.INVISIBLE);
            autoCollageButton.setVisibility(View.INVISIBLE);
            if (glRender != null && glRender.isFrontCamera())
            {
                if (flashButton2 != null && flashButton2.isSelected())
                {
                    exposureSeekBar.setVisibility(View.INVISIBLE);
                    exposureButton.setVisibility(View.INVISIBLE);
                }
            }

            // offset of the shutter area, depending on the screen aspect ratio
            float progress;
            // Example: scroll view visible, ratio 2.0, no notch and a 200 px shutter give
            // -round(200 x 2.76) = -552 px. At ratio 1.9 or below the offset is a fixed -206 dp
            // with the scroll view and -180 dp without.
            if (effectScrollView != null && effectScrollView.getVisibility() == View.VISIBLE)
            {
                if (screenRatio > 2.05D)
                {
                    int height;
                    if (ScreenUtils.isNotchScreen(this) && ScreenUtils.hasNotch)
                    {
                        height = Math.round(takePhotoButton.getHeight() * 3.18F);
                    } else
                    {
                        height = Math.round(takePhotoButton.getHeight() * 3.18F);
                    }

                    progress = -height;
                } else if (screenRatio > 1.9D && screenRatio <= 2.05D)
                {
                    int height;
                    if (ScreenUtils.isNotchScreen(this) && ScreenUtils.hasNotch)
                    {
                        height = Math.round(takePhotoButton.getHeight() * 3.18F);
                    } else
                    {
                        height = Math.round(takePhotoButton.getHeight() * 2.76F);
                    }

                    progress = -height;
                } else
                {
                    float currentY;
                    if (screenRatio > 1.8D)
                    {
                        if (ScreenUtils.hasNotch)
                        {
                            currentY = DensityUtil.dpToPx(this, 206.0F);
                        } else
                        {
                            currentY = DensityUtil.dpToPx(this, 206.0F);
                        }
                    } else
                    {
                        currentY = DensityUtil.dpToPx(this, 206.0F);
                    }

                    progress = -currentY;
                }
            } else if (screenRatio > 2.05D)
            {
                int height;
                if (ScreenUtils.isNotchScreen(this) && ScreenUtils.hasNotch)
                {
                    height = Math.round(takePhotoButton.getHeight() * 3.18F);
                } else
                {
                    height = Math.round(takePhotoButton.getHeight() * 3.18F);
                }

                progress = -height;
            } else if (screenRatio > 1.9D && screenRatio <= 2.05D)
            {
                int height;
                if (ScreenUtils.isNotchScreen(this) && ScreenUtils.hasNotch)
                {
                    height = Math.round(takePhotoButton.getHeight() * 3.18F);
                } else
                {
                    height = Math.round(takePhotoButton.getHeight() * 2.76F);
                }

                progress = -height;
            } else
            {
                float currentY;
                if (screenRatio > 1.8D)
                {
                    if (ScreenUtils.hasNotch)
                    {
                        currentY = DensityUtil.dpToPx(this, 180.0F);
                    } else
                    {
                        currentY = DensityUtil.dpToPx(this, 180.0F);
                    }
                } else
                {
                    currentY = DensityUtil.dpToPx(this, 180.0F);
                }

                progress = -currentY;
            }

            // Cancelling first stops any running shutter animation, so the new one starts from the
            // button's current position.
            takePhotoButton.animate().cancel();
            takePhotoButton.animate().setListener(showListener).translationY(progress).scaleX(0.9F).scaleY(0.9F).setDuration(250L).start();
            // Dragging on the shutter does not zoom while the panel is open.
            takePhotoButton.setZoomEnabled(false);
            captureProgress.animate().setListener(showListener).translationY(progress).scaleX(0.9F).scaleY(0.9F).setDuration(250L).start();
            countdownText.animate().translationY(progress).setDuration(250L).start();
            // When the random-filter badge is visible, the thumbnail goes up another 40 dp.
            if (countdownBadge.getVisibility() == View.VISIBLE)
            {
                thumbnailView.animate().translationY(progress - DensityUtil.dpToPx(this, 40.0F)).setDuration(0L).start();
            } else
            {
                thumbnailView.animate().translationY(progress).setDuration(0L).start();
            }

            findViewById(R.id.filter_auxiliary_layout).animate().translationY(progress).setDuration(0L).start();
            findViewById(R.id.indicator_layout).setVisibility(View.INVISIBLE);
        }
    }


    private void handleShutterClick()
    {
        // A press while a delayed shot is pending cancels it and shows a toast. Otherwise the
        // timer preference decides: 0 shoots now through resetCaptureState, and any other value
        // schedules it, e.g. "5" waits 5000 ms.
        if (isAeLocked())
        {
            cancelCameraTimer();
            if (cameraController2 != null)
            {
                String tip = getResources().getString(R.string.cancelled_timer);
                ToastHelper.makeText(this, tip, Toast.LENGTH_SHORT).show();
            }

            return;
        }

        long delayMillis = getTimerDelayMillis();
        if (delayMillis == 0L)
        {
            resetCaptureState();
        } else
        {
            scheduleAutoHide(delayMillis);
        }
    }


    private void unlockCameraAndRestore()
    {
        // restoreFlashMode returns early while cameraLocked is true, so the lock set by
        // updateFlashIcon must be cleared first.
        cameraLocked = false;
        restoreFlashMode();
    }


    final void resetZoomButtons()
    {
        // Marks 1x as selected on both rows and clears the background of every other zoom button.
        rearZoom1xButton.setImageResource(R.drawable.ic_rear_camera_faous_1x_select);
        rearZoom1xButton.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
        rearZoom2xButton.setImageResource(R.drawable.ic_rear_camera_faous_2x);
        rearZoom2xButton.setBackgroundResource(0);
        rearZoom3xButton.setImageResource(R.drawable.ic_rear_camera_faous_3x);
        rearZoom3xButton.setBackgroundResource(0);
        frontZoom1xButton.setImageResource(R.drawable.ic_front_camera_faous_1x_select);
        frontZoom1xButton.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
        frontZoom2xButton.setImageResource(R.drawable.ic_front_camera_faous_2x);
        frontZoom2xButton.setBackgroundResource(0);
    }


    private void updateFlashIcon()
    {
        // Sets flash to torch or off by the torch-in-food preference and locks it. While the lock
        // is on, restoreFlashMode does nothing, until unlockCameraAndRestore clears it. The mode
        // string changes only when a camera controller exists.
        cameraLocked = true;
        boolean useTorch = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(PreferenceKeys.getOpenTorchInFoodKey(), false);
        CameraEngine cameraManager = cameraController2.getCameraController();
        if (useTorch)
        {
            flashButton.setImageResource(R.drawable.ic_food_flash_torch);
            if (cameraManager != null)
            {
                flashMode = "flash_torch";
                cameraManager.setFlashMode(flashMode);
            }
        } else
        {
            flashButton.setImageResource(R.drawable.ic_food_flash_off);
            if (cameraManager != null)
            {
                flashMode = "flash_off";
                cameraManager.setFlashMode(flashMode);
            }
        }
    }


    final void toggleBeautyMode()
    {
        // Opening goes through performClick, so the beauty button's own listener does the work,
        // just as a tap would.
        if (isCollageMode)
        {
            exitBeautyMode();
            EventTracker.logEvent(this, "main_click_beauty_off");
        } else
        {
            beautyButton.performClick();
            EventTracker.logEvent(this, "main_click_beauty_on");
        }
    }


    final void resetFlags()
    {
        // Unlike the three mode setters below, this leaves autoFocusEnabled true and every mode
        // flag false.
        autoModeFlag = false;
        focusLocked2 = false;
        autoFocusEnabled = true;
        burstMode = false;
        gridOn = false;
        defaultModeFlag = false;
    }


    /**
     * Reads the four stored beauty levels and sends them to the renderer, then updates the beauty
     * button, compare button and the four sub-tab dots. Here zoomLevel holds smoothing (front
     * default 5, rear 0), filterLevel holds tone, beautyLevel holds face-lift and eyesLevel holds
     * big-eyes.
     */
    private void applyEffectSettings()
    {
        int zoomLevel = 0;
        if (glRender != null)
        {
            if (glRender.isFrontCamera())
            {
                zoomLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt(PreferenceKeys.getFrontBeautyLevelKey(), 5);
            } else
            {
                zoomLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt(PreferenceKeys.getRearBeautyLevelKey(), 0);
            }
        }

        int filterLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt(PreferenceKeys.getBeautyToneLevelKey(), 0);
        int beautyLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt(PreferenceKeys.getBeautyFaceLiftLevelKey(), 0);
        int eyesLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt(PreferenceKeys.getBeautyBigEyesLevelKey(), 0);
        if (zoomLevel == 0)
        {
            hasBeauty = false;
            if (!flashSupported && !faceDetectSupported)
            {
                compareButton.setVisibility(View.INVISIBLE);
            }

            this.beautyLevel = 0;
        } else
        {
            hasBeauty = true;
            compareButton.setVisibility(View.VISIBLE);
            updateHdrOff();
            this.beautyLevel = zoomLevel;
        }

        glRender.setBeautyLevel(this, zoomLevel);
        // With both face shapes at zero, the earlier face effect returns in the order online,
        // local, scene. A scene is reset to the first category and then forgotten.
        if (beautyLevel == 0 && eyesLevel == 0)
        {
            if (online != null)
            {
                applyEffectSelection(online);
                faceDetectSupported = true;
            } else if (local != null)
            {
                applyStyleSelection(local);
                faceDetectSupported = true;
            } else if (scene != null)
            {
                applySceneSelection(EffectRegistry.categories.get(0));
                faceDetectSupported = false;
                scene = null;
            }

            if (!flashSupported && !hasBeauty)
            {
                compareButton.setVisibility(View.INVISIBLE);
            }

            if (faceDetectSupported)
            {
                compareButton.setVisibility(View.VISIBLE);
            }
        } else
        {
            // Face-lift and big-eyes together pick one scene named "eyes<e>face<f>", e.g. eyes 2
            // and face 3 give "eyes2face3". The last matching category wins, and index 0 is used
            // when none matches.
            faceDetectSupported = true;
            compareButton.setVisibility(View.VISIBLE);
            String sbEyesFaceName = "eyes" + eyesLevel + "face" + beautyLevel;
            if (EffectRegistry.categories != null)
            {
                int selected = 0;
                for (int i = 0; i < EffectRegistry.categories.size(); ++i)
                {
                    if (EffectRegistry.categories.get(i).name.equals(sbEyesFaceName))
                    {
                        selected = i;
                    }
                }

                applySceneSelection(EffectRegistry.categories.get(selected));
            }

            // A face shape replaces any sticker: all seven effect adapters drop their selection
            // and the sticker button gets its plain icon back.
            effectAdapter.clearSelection();
            onlineEffectAdapter.clearSelection();
            filterPipeline.clearSelection();
            borderEffectAdapter.clearSelection();
            lightEffectAdapter.clearSelection();
            cameraController.clearSelection();
            effectController.clearSelection();
            stickerButton.setImageResource(R.drawable.selector_sticker);
            CameraApplication.stickerActive = false;
        }

        if (filterLevel == 0)
        {
            if (!flashSupported && !faceDetectSupported && !hasBeauty)
            {
                compareButton.setVisibility(View.INVISIBLE);
            }

            this.filterLevel = 0;
        } else
        {
            compareButton.setVisibility(View.VISIBLE);
            this.filterLevel = filterLevel;
        }

        glRender.setToneLevel(filterLevel);
        // The beauty button shows its selected icon while any of the four levels is non-zero.
        if (zoomLevel == 0 && filterLevel == 0 && beautyLevel == 0 && eyesLevel == 0)
        {
            beautyButton.setImageResource(R.drawable.selector_beauty);
        } else
        {
            beautyButton.setImageResource(R.drawable.selector_beauty_slt);
        }

        if (zoomLevel == 0)
        {
            beautyIndicatorView.setVisibility(View.INVISIBLE);
        } else
        {
            beautyIndicatorView.setVisibility(View.VISIBLE);
        }

        if (filterLevel == 0)
        {
            filterIndicatorView.setVisibility(View.INVISIBLE);
        } else
        {
            filterIndicatorView.setVisibility(View.VISIBLE);
        }

        if (beautyLevel == 0)
        {
            beautyPanel.setVisibility(View.INVISIBLE);
        } else
        {
            beautyPanel.setVisibility(View.VISIBLE);
        }

        if (eyesLevel == 0)
        {
            bigEyesPoint.setVisibility(View.INVISIBLE);
        } else
        {
            bigEyesPoint.setVisibility(View.VISIBLE);
        }
    }


    final void setDefaultMainModeFlags() {
        // Each of these three setters leaves exactly one of defaultModeFlag, burstMode and gridOn
        // true and clears autoModeFlag, focusLocked and autoFocusEnabled.
        autoModeFlag = false;
        focusLocked = false;
        autoFocusEnabled = false;
        defaultModeFlag = true;
        burstMode = false;
        gridOn = false;
    }


    final void hideModeViews() {
        // Hides the pro panel and both bars at once with zero-length alpha animations, then posts
        // CameraInitRunnable2 to the GL thread. SwipeListener calls this before it changes mode.
        updateZoomLayouts();
        ((RelativeLayout) findViewById(R.id.pro_mode)).animate()
                .alpha(0).setDuration(0).start();
        bottomBar2.animate().alpha(0).setDuration(0).start();
        bottomBar.animate().alpha(0).setDuration(0).start();

        // The capture overlay is looked up again if it has not been bound yet.
        if (captureOverlay == null) {
            captureOverlay = (FrameLayout) findViewById(R.id.mask_view);
        }

        glRender.postRunnable(new CameraInitRunnable2(this));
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
        if (collageEnabled) {
            // Leaves collage by going back to 4x3 with count 0 through hideCollage, hides the
            // collage menu button and makes flash usable again.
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
            // Reloads the rear flash preference. When the camera supports that value, the matching
            // icon is set and ApplyPendingFocusRunnable applies it 700 ms later. A value missing
            // from the icon map ends in the catch block.
            if (cameraLocked) return;

            flashMode = PreferenceManager.getDefaultSharedPreferences(this).getString(PreferenceKeys.getFlashKey(), "flash_off");
            if (cameraController2 != null && cameraController2.isAutoFocusValueSupported(flashMode)) {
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
            // Uses the network country from TelephonyManager, upper-cased, or else the locale's
            // country when the network one is empty. It is stored in ResourceDbLoader.cachedPath,
            // and forceRefresh is set only for "CN".
            String appCountryCode = Locale.getDefault().getCountry();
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
            // Same support check as restoreFlashMode, but the icon is left alone and
            // AutoExposureApplyTask runs after 700 ms.
            if (cameraController2 != null && cameraController2.isAutoFocusValueSupported(flashMode)) {
                new Handler().postDelayed(new AutoExposureApplyTask(this), 700);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void resetFilterFlags() {
        // Selects the skin smoothing sub-tab again and clears the other three.
        isSkinMode = true;
        isToneMode = false;
        isFaceliftMode = false;
        isEnlargeMode = false;
    }


    final void applyCameraFlash() {
        GLRender render = glRender;
        if (render != null) {
            if (render.isFrontCamera()) {
                // Restores the saved flash and exposure for the current camera. Front: the flash
                // preference sets flagK and the icon, and "front_led_on" also re-applies the saved
                // front exposure after 200 ms. Rear: the saved rear exposure is re-applied after
                // 200 ms.
                int bricsScale = PreferenceManager.getDefaultSharedPreferences(this).getInt("front_camera_exposure", 0);

                // 获取当前闪光灯模式并更新保存闪光灯值
                flashMode2 = PreferenceManager.getDefaultSharedPreferences(this).getString(PreferenceKeys.getFrontFlashKey(),
                        "front_flash_off");

                // Only the three known front modes update the icon and flagK. Any
                // other stored value leaves both as they were.
                if (flashMode2.equals("front_flash_off")) {
                    CameraApplication.flagK = false;
                    flashButton2.setImageResource(R.drawable.ic_flash_off);
                } else if (flashMode2.equals("front_flash_on")) {
                    CameraApplication.flagK = true;
                    flashButton2.setImageResource(R.drawable.ic_flash_on);

                } else if (flashMode2.equals("front_led_on")) {
                    CameraApplication.flagK = false;
                    flashButton2.setImageResource(R.drawable.ic_led_on);
                    new Handler().postDelayed(new ExposureOffsetTask(this, bricsScale), 200);
                }
            } else {
                int bricsLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("rear_camera_exposure", 0);
                new Handler().postDelayed(new ExposureStepTask(this, bricsLevel), 200);
            }
        }
    }


    final void resetExposureSettings() {
        // Only the face-lift and big-eyes levels are reset to 0; no exposure preference is
        // touched.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(PreferenceKeys.getBeautyFaceLiftLevelKey(), 0).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(PreferenceKeys.getBeautyBigEyesLevelKey(), 0).apply();
    }


    final void cycleGridMode() {
        SharedPreferences preferenceManager = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferenceManager.edit();

        // 检查当前网格模式并切换到下一个
        String newGridMode = "preference_grid_none";
        // Goes from none to square to 3x3. Any other stored value, 3x3 included, goes back to
        // none. The slot shows the value without its 11-character prefix, e.g. "grid_3x3".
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
        filterSelector.notifyDataSetChanged();
    }


    final void updateHdrOff() {
        // Slot 0 becomes "hdr_off" when HDR is possible (not on the video page and
        // isAdvancedCameraSupported) and "hdr_useless" otherwise. Every effect that excludes HDR
        // calls this to turn it off.
        if (!isRecordingVideo && isAdvancedCameraSupported()) {
            if (modeSettings != null) {
                modeSettings.set(0, "hdr_off");
            }
        } else {
            if (modeSettings != null) {
                modeSettings.set(0, "hdr_useless");
            }
        }
        if (filterSelector != null) {
            filterSelector.notifyDataSetChanged();
        }
    }


    final void toggleHdr() {
        // From "hdr_off" HDR is turned on through onHdrClicked; any other slot value is reset to
        // off. When HDR is not possible, a toast is shown and the SDK, hdrSupportFlag and
        // front-camera state are logged.
        if (!isRecordingVideo && isAdvancedCameraSupported()) {
            if (modeSettings.get(0).equals("hdr_off")) {
                onHdrClicked();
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
                MobclickAgent.onEvent(this, "hdr_error_para",
                        Build.VERSION.SDK_INT + "," + hdrSupportFlag + "," + cameraController2.isFrontCamera());
            }
        }
    }


    final void resetFlashAndExposure() {
        // Undoes the front LED mode: releases an exposure lock, puts the bar at -minExposure,
        // which is compensation 0 (e.g. 6 for a range of -6 to 6), and hides the bar and lock
        // button.
        if (exposureButton.isSelected()) {
            unlockExposure();
        }
        CameraEngine.CameraCapabilities characteristics =
                cameraController2.getCameraController().getCameraCapabilities();
        if (characteristics != null) {
            exposureSeekBar.setProgress(-characteristics.minExposure);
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
        // A window brightness of 1 is full brightness for this window only. onPhotoSaved sets it
        // back from the system setting.
        lp.screenBrightness = 1;
        win.setAttributes(lp);
    }


    /**
     * 隐藏更多菜单
     */
    final void hideMoreMenu() {
        // Restores what showMorePanel hid: the collage indicator while a grid is on and the
        // pro-mode cancel bar while pro mode is active.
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
        // Mirror defaults to on. The slot shows the new state, and the preference is stored
        // inverted.
        boolean mirrorEnabled = preferenceManager.getBoolean(PreferenceKeys.getFrontCameraMirrorKey(), true);

        if (mirrorEnabled) {
            modeSettings.set(1, "mirror_off");
            EventTracker.onEvent(this, "main_click_mirror_off");
        } else {
            modeSettings.set(1, "mirror_on");
            EventTracker.onEvent(this, "main_click_mirror_on");
        }
        filterSelector.notifyDataSetChanged();
        editor.putBoolean(PreferenceKeys.getFrontCameraMirrorKey(), !mirrorEnabled);
        editor.apply();
    }


    private void disableFeature() {
        // Hides the circle overlay of tilt shift; toggleTiltShift calls this before it switches to
        // the line variant.
        cameraController2.setFocusCircleVisible(false);
    }


    final void openCollage() {
        EventTracker.onEvent(this, "more_click_collage");
        hideCaptureLabel();
        // Noise reduction is turned off first so setCollageGridVisible offers the collage grids.
        // The chooser opens only on photo mode 1 and not on the video page.
        resetNoiseReduction();

        if (!isRecordingVideo && IndicatorState.getMode() == 1) {
            setCollageGridVisible(true);
        }
    }


    private void handleCaptureIntent() {
        Intent passIntent = getIntent();
        if (passIntent != null) {
            String action = passIntent.getAction();
            // Any of the four MediaStore capture actions stores
            // "deal_with_third_party_camera_photo" as true.
            if (action != null && (action.equals(MediaStore.ACTION_IMAGE_CAPTURE)
                    || action.equals(MediaStore.ACTION_IMAGE_CAPTURE_SECURE)
                    || action.equals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA)
                    || action.equals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE))) {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("deal_with_third_party_camera_photo", true).apply();
            }
        }
    }


    final void enableMoreButton() {
        // Used around recording: disableMoreButton closes an open menu and greys the button, and
        // this method makes it clickable again.
        modeButton2.setClickable(true);
        modeButton2.setImageResource(R.drawable.ic_more);
    }


    private void releaseControllers() {
        // Frees the effect session and panel and drops the current effect. setupPreview calls this
        // from onDestroy after the camera has been released.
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
        if (modeButton2.isSelected()) {
            hideMoreMenu();
        }
        modeButton2.setClickable(false);
        modeButton2.setImageResource(R.drawable.ic_more_useless);
    }


    private void disableFlashTemporarily() {
        ImageButton flashButton = this.flashButton;
        if (flashButton != null) {
            // Flash is shown unusable and cannot be tapped; FlashRestoreRunnable runs 700 ms
            // later.
            flashButton.setImageResource(R.drawable.ic_flash_useless);
            this.flashButton.setClickable(false);
            new Handler().postDelayed(new FlashRestoreRunnable(this), 700);
        }
    }


    final void toggleNightMode() {

        try {
            // 获取相机支持的 ISO 值列表
            if (cameraController2 != null) {
                // Appends the supported ISO values to nightScenes. Errors while reading them are
                // ignored.
                List<String> isoValues = cameraController2.getSupportedISOs();
                if (isoValues != null) {
                    for (String isoValue : isoValues) {
                        nightScenes.add(isoValue);
                    }
                }
            }
        } catch (Exception ignored) {}

        SharedPreferences preferenceManager = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferenceManager.edit();
        boolean nightModeActive = preferenceManager.getBoolean(PreferenceKeys.getPhotoNightSceneKey(), false);

        // Off stores the first ISO and on stores the last, e.g. [auto, 100, 400] gives "auto" and
        // "400". Without ISO values both store "auto". Preview is stopped only when ISO values
        // exist.
        if (nightModeActive) {
            modeSettings.set(12, "night_off");
            EventTracker.onEvent(this, "main_click_night_off");
            if (nightScenes != null && nightScenes.size() > 0) {
                int minIso = 0;
                editor.putString(PreferenceKeys.getPhotoNightSceneIsoValueKey(), nightScenes.get(minIso));
                editor.putBoolean(PreferenceKeys.getPhotoNightSceneKey(), false);
                editor.apply();
                cameraController2.getCameraController().stopPreview();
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
                cameraController2.getCameraController().stopPreview();

            } else {
                editor.putString(PreferenceKeys.getPhotoNightSceneIsoValueKey(), "auto");
                editor.putBoolean(PreferenceKeys.getPhotoNightSceneKey(), true);
                editor.apply();
            }
        }

        filterSelector.notifyDataSetChanged();
    }


    final void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }


    final void toggleNoiseReduction() {
        // Slot 8 decides the direction; the grid is refreshed in both cases.
        if (modeSettings.get(8).equals("reduction_off")) {
            enableNoiseReduction();
        } else {
            resetNoiseReduction();
        }
        filterSelector.notifyDataSetChanged();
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
        // Shutter sound defaults to off. Slot 5 and the preference both take the opposite of the
        // stored value.
        boolean soundEnabled = preferenceManager.getBoolean(PreferenceKeys.getShutterSoundKey(), false);

        if (soundEnabled) {
            modeSettings.set(5, "sound_off");
            EventTracker.onEvent(this, "main_click_sound_off");
        } else {
            modeSettings.set(5, "sound_on");
            EventTracker.onEvent(this, "main_click_sound_on");
        }

        filterSelector.notifyDataSetChanged();
        editor.putBoolean(PreferenceKeys.getShutterSoundKey(), !soundEnabled);
        editor.apply();
    }


    final void applyFilterConfig() {
        try {
            // Resets the effect panel's renderer and applies collageSize as its effect. Nothing
            // happens without a panel or renderer, and exceptions are printed.
            if (effectPanel == null) return;

            GLRender activeRender = effectPanel.getRender();
            if (activeRender == null) return;

            activeRender.resetEffect();

            activeRender.setEffect(collageSize);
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
        // Straighten defaults to off; slot 10 and the preference take the opposite value.
        boolean straightenEnabled = preferenceManager.getBoolean(PreferenceKeys.getStraightenKey(), false);

        if (straightenEnabled) {
            modeSettings.set(10, "straighten_off");
            EventTracker.onEvent(this, "main_click_straighten_off");
        } else {
            modeSettings.set(10, "straighten_on");
            EventTracker.onEvent(this, "main_click_straighten_on");
        }

        filterSelector.notifyDataSetChanged();
        editor.putBoolean(PreferenceKeys.getStraightenKey(), !straightenEnabled);
        editor.apply();
    }


    final void updateVideoSize() {
        SharedPreferences updateSize = PreferenceManager.getDefaultSharedPreferences(this);
        String videoSize;

        // The default size depends on total memory: at most 1024 MB gives VGA; otherwise the front
        // camera gets HD, and the rear gets HD up to 2048 MB and FHD above that. A stored
        // preference wins over the default.
        if (glRender.isFrontCamera()) {
            String frontVideoResKey = PreferenceKeys.getFrontVideoSizeKey();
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
        // The size becomes a ratio tag for the layout, e.g. "video_size_hd" (1280 by 720) gives
        // "fs" and "video_size_vga" gives "4x3".
        applyAspectRatioLayout(resolveSizeRatio(videoSize));
    }


    /**
     * 切换倾斜偏移状态
     */
    final void toggleTiltShift() {
        // Goes from off to circle tilt shift, then to line tilt shift, then back to off. Leaving
        // the line mode also clears the border effect selection if its first item is selected.
        if (modeSettings.get(7).equals("tilt_shift_off")) {
            EventTracker.onEvent(this, "main_click_tiltshift");
            enableTiltShift();
            SharedPreferences getTimes = PreferenceManager.getDefaultSharedPreferences(this);
            // 首次开启时显示提示
            if (getTimes.getBoolean(PreferenceKeys.getFirstOpenTiltShiftKey(), true)) {
                // The first-open toast sits a quarter of the screen height above the bottom, e.g.
                // 480 px up on a 1920 px screen, and shows only once.
                int screenHeight = ScreenUtils.getScreenHeight();
                final Toast toast = new Toast(this);
                View view = View.inflate(this, R.layout.toast_view, null);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_LONG);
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
            resetTiltShift();

            if (borderEffectAdapter != null) {
                if (borderEffectAdapter.getSelectedPosition() == 0) {
                    borderEffectAdapter.clearSelection();
                }
            }
        }
        filterSelector.notifyDataSetChanged();
    }


    final void enableFlashButton() {
        ImageButton flash = flashButton;
        if (flash != null) {
            // Makes the rear flash tappable again and reloads its stored mode and icon.
            flash.setClickable(true);
        }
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
            // Any stored value outside 0, 3, 5 and 10, including 15, goes back to "0".
            default:
                break;
        }

        editor.putString(PreferenceKeys.getTimerKey(), newTimer);
        editor.apply();

        // The analytics event carries the new value, e.g. "main_click_timer_10s".
        EventTracker.onEvent(this, "main_click_timer_" + newTimer + "s");

        modeSettings.set(4, "timer_" + newTimer + "s");

        filterSelector.notifyDataSetChanged();
    }


    private void showPermissionDialog() {
        // Shown only while the window has focus. The dialog is full screen and cannot be
        // cancelled, so the accept text is the only way to close it. The layout depends on whether
        // the ratio is above 1.9.
        if (hasWindowFocus()) {
            View inflate;
            if (screenRatio > 1.9d) {
                inflate = View.inflate(this, R.layout.dialog_permission_pencil_s8, null);
            } else {
                inflate = View.inflate(this, R.layout.dialog_permission_pencil, null);
            }
            TextView textView = (TextView) inflate.findViewById(R.id.permission_accept);
            final Dialog dialog = new Dialog(this);
            // Feature 1 is FEATURE_NO_TITLE. The title divider lookup clears its colour when the
            // theme has one.
            dialog.requestWindowFeature(1);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.setContentView(inflate);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            View findViewById = dialog.findViewById(getResources().getIdentifier("android:id/titleDivider", null, null));
            if (findViewById != null) {
                findViewById.setBackgroundColor(0);
            }
            textView.setOnClickListener(new ConfirmDialogClickListener(this, dialog));
            textView.setOnTouchListener(new ButtonTouchListener(this, textView));
            try {
                dialog.show();
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                // -1 is MATCH_PARENT, so the dialog window fills the screen. Errors from show are
                // swallowed.
                attributes.width = -1;
                attributes.height = -1;
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setAttributes(attributes);
            } catch (Exception e) {
            }
        }
    }


    final void resetIfActive() {
        // Hides the exposure bar early if its auto-hide task is still pending.
        if (isExposureLocked()) {
            cancelExposureSbTimer();
        }
    }


    class DelayedUiTimerTask extends TimerTask {
        final CameraMainActivity outer = CameraMainActivity.this;

        @Override
        public void run() {
            CameraMainActivity.this.runOnUiThread(new HideFocusRunnable(this));
        }
    }


    final Map<String, Integer> buildFlashIconMap() {
        // Maps the four rear flash mode strings to icons. A new map is built on each call.
        HashMap hashMap = new HashMap();
        hashMap.put("flash_on", Integer.valueOf(R.drawable.ic_flash_on));
        hashMap.put("flash_auto", Integer.valueOf(R.drawable.ic_flash_auto));
        hashMap.put("flash_off", Integer.valueOf(R.drawable.ic_flash_off));
        hashMap.put("flash_torch", Integer.valueOf(R.drawable.ic_food_flash_torch));
        return hashMap;
    }


    final void animateModeLabel() {
        TextView textView = (TextView) findViewById(R.id.tv_camera_mode);
        // The mode label animation starts 500 ms later.
        textView.postDelayed(new ShowModeHintRunnable(this, textView), 500);
    }


    final void toggleTouch() {
        // Only slot 3 changes; touch shooting has no preference of its own.
        if (modeSettings.get(3).equals("touch_off")) {
            EventTracker.logEvent(this, "main_click_touch_on");
            modeSettings.set(3, "touch_on");
        } else {
            modeSettings.set(3, "touch_off");
            EventTracker.logEvent(this, "main_click_touch_off");
        }
        filterSelector.notifyDataSetChanged();
    }


    private CameraSettingsFragment getPreferenceFragment() {
        // Looks up the settings fragment by its tag; while it is shown, onKeyDown lets Back go to
        // the superclass.
        return (CameraSettingsFragment) getFragmentManager().findFragmentByTag("PREFERENCE_FRAGMENT");
    }


    final void toggleVignette() {
        // Slot 6 decides whether the vignette is turned on or reset.
        if (modeSettings.get(6).equals("vignette_off")) {
            EventTracker.logEvent(this, "main_click_vignette");
            enableVignette();
        } else {
            resetVignette();
        }
    }


    final void openFilterShop() {
        // onActivityResult checks for request code 3.
        startActivityForResult(new Intent(this, FilterShopActivity.class), 3);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_stay_alpha_out);
    }


    /**
     * Uses the same memory-based defaults as updateVideoSize, but returns the ratio tag instead of
     * laying out the preview.
     */
    final String getVideoSizeSetting() {
        String rearVideoSizeKey;
        String str;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (glRender.isFrontCamera()) {
            String frontVideoSizeKey = PreferenceKeys.getFrontVideoSizeKey();
            if (CameraApplication.getTotalMemoryMb() <= 1024) {
                str = "video_size_vga";
            } else {
                str = "video_size_hd";
            }
            rearVideoSizeKey = defaultSharedPreferences.getString(frontVideoSizeKey, str);
        } else {
            String rearVideoSizeKey2 = PreferenceKeys.getRearVideoSizeKey();
            if (CameraApplication.getTotalMemoryMb() <= 1024) {
                str = "video_size_vga";
            } else if (CameraApplication.getTotalMemoryMb() <= 1024 || CameraApplication.getTotalMemoryMb() > 2048) {
                str = "video_size_fhd";
            } else {
                str = "video_size_hd";
            }
            rearVideoSizeKey = defaultSharedPreferences.getString(rearVideoSizeKey2, str);
        }
        return resolveSizeRatio(rearVideoSizeKey);
    }


    final void showExposureControl() {
        CameraEngine.CameraCapabilities exposureRange = cameraController2.getCameraController().getCameraCapabilities();
        // The seek bar listeners are installed only on first use. The bar then shows for 2 s, with
        // progress from "rear_camera_exposure" or the middle of the range, e.g. (6 - (-6)) / 2 =
        // 6.
        if (isFirstPreview) {
            setupExposureSeek();
            isFirstPreview = false;
        }
        if (isExposureLocked()) {
            cancelExposureSbTimer();
        }
        showSeekBar(2000L);
        if (exposureRange != null) {
            int progress = PreferenceManager.getDefaultSharedPreferences(this)
                    .getInt("rear_camera_exposure", (exposureRange.maxExposure - exposureRange.minExposure) / 2);
            exposureSeekBar.setProgress(progress);
        }
    }


    final void notifyWaitTimeout() {
        // With a face effect active, beauty goes to code 10004: level 5 on the front camera and 0
        // on the rear.
        if (faceDetectSupported) {
            applyStoredBeautyLevel(10004);
        }
    }


    private void initAnimators() {
        // Creates the eight animator sets reused by applyAspectRatioLayout and
        // updatePreviewLayout; they must exist before either method runs.
        this.animatorSet = new AnimatorSet();
        this.previewExpandAnimator = new AnimatorSet();
        this.previewOffsetAnimator = new AnimatorSet();
        this.previewSlideAnimator = new AnimatorSet();
        this.barHideAnimator = new AnimatorSet();
        this.barShowAnimator = new AnimatorSet();
        this.gridAnimator = new AnimatorSet();
        this.slideAnimator = new AnimatorSet();
    }


    private void initViews() {
        CameraSettings.application = CameraApplication.getInstance();
        // Video recording later depends on both the encoder and decoder checks returning 1.
        this.isMediaCodecSupported = DeviceSupport.getEncoderSupport() == 1 && DeviceSupport.getDecoderSupport() == 1;
        new Thread(new InitialDataLoader(this)).start();
        this.cameraPreviewContainer = (FrameLayout) findViewById(R.id.preview);
        this.glRootView = new GLRootView(CameraApplication.getInstance());
        this.cameraPreviewContainer.addView(this.glRootView.getView());
        this.lastPhotoPath = com.blankj.utilcode.util.DeviceUtils.getManufacturer();
        this.glRootView.setOnSpreadHeightListener(new GlRootViewOffsetListener(this));
        this.stickerView = (StickerView) findViewById(R.id.sticker_view);
        this.stickerView.setOnDeleteSticker(new StickerDismissListener(this));
        this.cameraController2 = new CameraPreviewController(this, this.glRootView);
        this.glRender = this.cameraController2.getRenderer();
        this.cameraController2.setFocusPositionListener(new PreviewSizeListener(this));
        this.timeLapseNumberView = (TextView) findViewById(R.id.tv_frag_camera_time_lapse_number);
        this.captureOverlay = (FrameLayout) findViewById(R.id.mask_view);
        this.captureOverlay.setVisibility(View.VISIBLE);
        this.blurContainer = (FrameLayout) findViewById(R.id.blur_view);
        this.blurImage1 = (ImageView) findViewById(R.id.blur_image1);
        this.blurImage2 = (ImageView) findViewById(R.id.blur_image2);
        // A large memory class of at least 128 MB sets dualLens, which isLoaded returns and
        // isAdvancedCameraSupported needs for HDR.
        if (((ActivityManager) getSystemService("activity")).getLargeMemoryClass() >= 128) {
            this.dualLens = true;
        }
        this.dividerView = findViewById(R.id.flash_top_view);
        this.bottomDivider = findViewById(R.id.flash_bottom_view);
        this.collageIndicator = (CollageIndicatorView) findViewById(R.id.collage_indicator_view);
        this.indexController = new IndexController(this, this.collageIndicator);
        // The helpers below rely on glRender, cameraController2 and the views bound above, so
        // their order is fixed.
        initImagePickers();
        initIndicatorAndBars();
        initBottomButtons();
        initZoomViews();
        // Also builds the effect lists, so the adapters exist before initCameraPipeline and
        // bindProModeViews.
        updateCameraSwitch();
        initCameraPipeline();
        initMoreMenu();
        initExposureControls();
        bindProModeViews();
        this.bottomBar4 = (FrameLayout) findViewById(R.id.white_screen_view);
        this.hdrWaitView = (FrameLayout) findViewById(R.id.hdr_wait_view);
        this.hdrWaitView.setOnTouchListener(new ConsumeTouchListener2(this));
        new Handler().postDelayed(new AuxiliaryLayoutRunnable(this), 500);
    }


    final void startFocusTickTimer() {
        // Replaces any running tick task with a new one that fires every 100 ms after 500 ms; the
        // same timer object is reused.
        if (focusTickTimer == null) {
            focusTickTimer = new Timer();
        }
        TimerTask task = focusTickTask;
        if (task != null) {
            task.cancel();
        }
        if (focusTickTimer != null) {
            focusTickTask = new FocusTickTask();
            focusTickTimer.schedule(focusTickTask, 500L, 100L);
        }
    }


    final void startPeriodicTimer() {
        // Runs only with the periodic-timer preference on: an idle tick is posted after 1 s and
        // then every 30 s, replacing any earlier task, and the start time is recorded.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(PreferenceKeys.getPeriodicTimerKey(), false)) {
            if (periodicTimer == null) {
                periodicTimer = new Timer();
            }
            TimerTask task = periodicTask;
            if (task != null) {
                task.cancel();
            }
            if (periodicTimer != null) {
                periodicTask = new HandlerTickTask();
                periodicTimer.schedule(periodicTask, 1000L, 30000L);
            }
            periodicTimerStartTime = System.currentTimeMillis();
        }
    }


    private void showPrimeDialog() {
        final View inflate;
        // The image height keeps a fixed ratio to the screen width: 1.0833 for ratios up to 1.8
        // and 1.2139 above, e.g. 1080 px wide gives 1169 or 1311 px.
        if (screenRatio <= 1.8d) {
            inflate = View.inflate(this, R.layout.fragment_prime_dialog, null);
            AppCompatImageView appCompatImageView = (AppCompatImageView) inflate.findViewById(R.id.ic_prime_img);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) appCompatImageView.getLayoutParams();
            layoutParams.width = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
            layoutParams.height = (int) (((double) layoutParams.width) * 1.0833d);
            appCompatImageView.setLayoutParams(layoutParams);
        } else {
            inflate = View.inflate(this, R.layout.fragment_prime_mix_dialog, null);
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) inflate.findViewById(R.id.ic_prime_img);
            appCompatImageView2.setImageResource(R.drawable.ic_prime_img_mix);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) appCompatImageView2.getLayoutParams();
            layoutParams2.width = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
            layoutParams2.height = (int) (((double) layoutParams2.width) * 1.2139d);
            appCompatImageView2.setLayoutParams(layoutParams2);
        }
        TextView textView = (TextView) inflate.findViewById(R.id.dialog_rate_title);
        final TextView textView2 = (TextView) inflate.findViewById(R.id.dialog_rate_star);
        ImageView imageView = (AppCompatImageView) inflate.findViewById(R.id.dialog_rate_later);
        textView.setTypeface(Typeface.defaultFromStyle(1));
        textView2.setTypeface(Typeface.defaultFromStyle(1));
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(inflate);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View findViewById = dialog.findViewById(getResources().getIdentifier("android:id/titleDivider", null, null));
        if (findViewById != null) {
            findViewById.setBackgroundColor(0);
        }
        // Buying starts the purchase flow for the one-time item and closes the dialog;
        // onPurchasesUpdated stores the result.
        textView2.setOnClickListener((View view) -> {
                MobclickAgent.onEvent(this, "iab_p", "click_buy");
                billingManager.launchPurchaseFlow("art_cam_prime_one_time_pay", "inapp");
                dialog.dismiss();
        });
        imageView.setOnClickListener((View view) -> {
                MobclickAgent.onEvent(this, "star_dialogs_later_click");
                dialog.dismiss();
        });
        try {
            dialog.show();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Size and gravity 17, which is CENTER, are set after show so they apply to the shown
        // window. This still runs if show threw.
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = -1;
        attributes.height = -1;
        attributes.gravity = 17;
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(attributes);
    }


    final void goToGallery() {
        cancelToast();
        hideCaptureLabel();
        EventTracker.logEvent(this, "main_click_gallery");
        try {
            // Lists images and then videos from MediaStore whose bucket name equals the last
            // segment of the save folder, sorts them with Image's comparator and keeps paths
            // containing that name, e.g. folder /storage/DCIM/Camera gives bucket "Camera".
            this.filterNames2.clear();
            ArrayList arrayList = new ArrayList();
            String path = cameraSettings2.getSaveFolder(true).getPath();
            String substring = path.substring(path.lastIndexOf(File.separator) + 1);
            Log.d("CameraMainActivity", "goToGallery ,dirPath: " + substring);
            Cursor query = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "date_added"}, "bucket_display_name =?", new String[]{substring}, "date_added");
            if (query != null) {
                while (query.moveToNext()) {
                    Image image = new Image(query.getString(query.getColumnIndex("_data")), query.getLong(query.getColumnIndex("date_added")), null, 0L);
                    arrayList.add(image);
                }
                query.close();
            }
            Cursor query2 = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "date_added"}, "bucket_display_name =?", new String[]{substring}, "date_added");
            if (query2 != null) {
                while (query2.moveToNext()) {
                    Image image2 = new Image(query2.getString(query2.getColumnIndex("_data")), query2.getLong(query2.getColumnIndex("date_added")), null, 0L);
                    arrayList.add(image2);
                }
                query2.close();
            }
            Collections.sort(arrayList, new Image());
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                String imagePath = ((Image) it.next()).getPath();
                if (imagePath != null && imagePath.contains(substring)) {
                    this.filterNames2.add(imagePath);
                }
            }
            // With nothing found, the production list opens. Otherwise the viewer opens at
            // position 0 and gets the paths through ImageLoader. Any query error falls back to the
            // list.
            if (this.filterNames2 == null || this.filterNames2.size() <= 0) {
                Intent intent = new Intent(this, ImageProductionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, 0);
            } else {
                cameraModeIndex++;
                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("enter_production_activity_count", cameraModeIndex).apply();
                ImageLoader.setPaths(this.filterNames2);
                Intent intent2 = new Intent(this, ShowProductionImageActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.putExtra("select_image_from_where", "select_image_from_main");
                intent2.putExtra("select_position", 0);
                intent2.putExtra("select_image_folder_path", substring);
                startActivity(intent2);
                overridePendingTransition(R.anim.activity_in, 0);
            }
        } catch (SQLiteException e) {
            Intent intent3 = new Intent(this, ImageProductionActivity.class);
            intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent3);
            overridePendingTransition(R.anim.activity_in, 0);
        } catch (Exception e2) {
            Intent intent4 = new Intent(this, ImageProductionActivity.class);
            intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent4);
            overridePendingTransition(R.anim.activity_in, 0);
        }
        // With the effect panel open, the thumbnail hide task is cancelled and the thumbnail
        // hidden.
        if (this.isCollageMode) {
            TimerTask timerTask = this.focusTask;
            if (timerTask != null) {
                timerTask.cancel();
                this.focusTask = null;
            }
            ImageView imageView = this.thumbnailView;
            if (imageView != null) {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }


    final void toggleZoomLens() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = defaultSharedPreferences.edit();
        // Turning the lens buttons on also closes the effect panel if it is open.
        // updateZoomLayouts then applies the new preference.
        boolean z = defaultSharedPreferences.getBoolean(PreferenceKeys.getPhotoZoomLensKey(), false);
        if (z) {
            modeSettings.set(11, "zoom_lens_off");
            EventTracker.logEvent(this, "main_click_zoom_lens_off");
        } else {
            modeSettings.set(11, "zoom_lens_on");
            EventTracker.logEvent(this, "main_click_zoom_lens_on");
            if (isCaptureEnabled()) {
                exitBeautyMode();
            }
        }
        filterSelector.notifyDataSetChanged();
        edit.putBoolean(PreferenceKeys.getPhotoZoomLensKey(), !z);
        edit.apply();
        updateZoomLayouts();
    }


    /**
     * Initialize indicator, top and bottom bars.
     */
    private void initIndicatorAndBars() {
        // Must run before any layout change, because applyAspectRatioLayout and
        // updatePreviewLayout cancel and reuse these animator sets.
        initAnimators();

        delayHandler = new Handler();

        // backgroundHandler runs on this thread's looper; onDestroy quits the thread.
        workerThread = new HandlerThread("handlerThread");
        workerThread.start();

        backgroundHandler = new CameraUiHandler(this, workerThread.getLooper());


        // The components of indicator
        indicatorLayout = (RelativeLayout) findViewById(R.id.indicator_layout);
        indicatorView = (IndicatorView) findViewById(R.id.indicator_view);
        indicatorScroller = (IndicatorScroller) findViewById(R.id.camera_scroller);
        indicatorView.init();

        indicatorLayout.setOnTouchListener(this);
        indicatorView.setOnTouchListener(this);
        gestureDetector =
                new GestureDetector(this, new SwipeListener());


        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // The saved index is read into selectedIndicatorIndex, while the indicator state itself
        // starts at index 1.
        selectedIndicatorIndex = settings.getInt("indicator_select_index_when_finish", 1);
        IndicatorState.setSelectedIndex(1);

        // Set indicator transition listener
        indicatorView.setOnScrollerViewStausChange(new ModeIndicatorListener(this));
        indicatorScroller.setOnScrollerViewStausChange(new CollageIndicatorListener(this));

        topBarLayout = (LinearLayout) findViewById(R.id.top_bar);
        if (topBarLayout != null) {
            topBarLayout.setOnTouchListener(new ConsumeTouchListener(this));
        }
        bottomBarLayout = (RelativeLayout) findViewById(R.id.bottom_bar);
        bottomBarLayout.setOnTouchListener(new ExitOnTouchListener(this));
    }


    final void advanceProgress() {
        progressValue += 1;
        // Fills the capture ring one unit per call; resetProgressBar puts it back to 0.
        if (captureProgress != null) {
            captureProgress.setProgress(progressValue);
        }
    }


    private void initBeautyViews() {
        beautyLayout = (FrameLayout) findViewById(R.id.beauty_layout);
        beautyPager = (CustomViewPager) findViewById(R.id.beauty_pager);

        smoothLayout= (LinearLayout) findViewById(R.id.smooth);
        toneLayout = (LinearLayout) findViewById(R.id.tone);
        faceLiftPanel = (LinearLayout) findViewById(R.id.face_lift);
        bigEyesPanel = (LinearLayout) findViewById(R.id.big_eyes);
        // The four level rows become pager pages in the order skin, tone, face lift, big eyes, so
        // page indices 0 to 3 follow that order. applyBeautyLevel returns the pager to page 0.
        skinLevelView = View.inflate(CameraMainActivity.this, R.layout.skin_btn_layout, null);
        effectsPanel = View.inflate(CameraMainActivity.this, R.layout.tone_btn_layout, null);
        faceLiftLevelView = View.inflate(CameraMainActivity.this, R.layout.facelift_btn_layout, null);
        bigEyesLevelView = View.inflate(CameraMainActivity.this, R.layout.bigeyes_btn_layout, null);

        skinLevelNone = skinLevelView.findViewById(R.id.skin_level_none);
        skinNoneIcon = skinLevelView.findViewById(R.id.skin_none_icon);
        skinLevel1Text = skinLevelView.findViewById(R.id.skin_level_1);
        skinLevel2Text = skinLevelView.findViewById(R.id.skin_level_2);
        skinLevel3Text = skinLevelView.findViewById(R.id.skin_level_3);
        skinLevel4Text = skinLevelView.findViewById(R.id.skin_level_4);
        skinLevel5Text = skinLevelView.findViewById(R.id.skin_level_5);

        toneLevelNone = effectsPanel.findViewById(R.id.tone_level_none);
        toneNoneIcon = effectsPanel.findViewById(R.id.tone_none_icon);
        toneLevel1Text = effectsPanel.findViewById(R.id.tone_level_1);
        toneLevel2Text = effectsPanel.findViewById(R.id.tone_level_2);
        toneLevel3Text = effectsPanel.findViewById(R.id.tone_level_3);
        toneLevel4Text = effectsPanel.findViewById(R.id.tone_level_4);
        toneLevel5Text = effectsPanel.findViewById(R.id.tone_level_5);

        faceLiftLevelNone = faceLiftLevelView.findViewById(R.id.facelift_level_none);
        faceLiftNoneIcon = faceLiftLevelView.findViewById(R.id.facelift_none_icon);
        faceLiftLevel1Text = faceLiftLevelView.findViewById(R.id.facelift_level_1);
        faceLiftLevel2Text = faceLiftLevelView.findViewById(R.id.facelift_level_2);
        faceLiftLevel3Text = faceLiftLevelView.findViewById(R.id.facelift_level_3);
        faceLiftLevel4Text = faceLiftLevelView.findViewById(R.id.facelift_level_4);
        faceLiftLevel5Text = faceLiftLevelView.findViewById(R.id.facelift_level_5);

        bigEyesLevelNone = bigEyesLevelView.findViewById(R.id.bigeyes_level_none);
        bigEyesNoneIcon = bigEyesLevelView.findViewById(R.id.bigeyes_none_icon);
        bigEyesLevel1Text = bigEyesLevelView.findViewById(R.id.bigeyes_level_1);
        bigEyesLevel2Text = bigEyesLevelView.findViewById(R.id.bigeyes_level_2);
        bigEyesLevel3Text = bigEyesLevelView.findViewById(R.id.bigeyes_level_3);
        bigEyesLevel4Text = bigEyesLevelView.findViewById(R.id.bigeyes_level_4);
        bigEyesLevel5Text = bigEyesLevelView.findViewById(R.id.bigeyes_level_5);


        beautySmoothIcon = (ImageView) findViewById(R.id.smooth_btn);
        beautyToneIcon = (ImageView) findViewById(R.id.tone_btn);
        beautyFaceliftIcon = (ImageView) findViewById(R.id.face_lift_btn);
        beautyBigEyesIcon = (ImageView) findViewById(R.id.big_eyes_btn);
        beautySmoothLabel = (TextView) findViewById(R.id.smooth_text);
        beautyToneLabel = (TextView) findViewById(R.id.tone_text);
        beautyFaceliftLabel = (TextView) findViewById(R.id.face_lift_text);
        beautyBigEyesLabel = (TextView) findViewById(R.id.big_eyes_text);
        beautyIndicatorView = findViewById(R.id.smooth_point);
        filterIndicatorView = findViewById(R.id.tone_point);
        beautyPanel = findViewById(R.id.face_lift_point);
        bigEyesPoint = findViewById(R.id.big_eyes_point);
        pageViews.add(skinLevelView);
        pageViews.add(effectsPanel);
        pageViews.add(faceLiftLevelView);
        pageViews.add(bigEyesLevelView);
        beautyPager.setAdapter(new ViewListPagerAdapter(pageViews));
        smoothLayout.setOnClickListener(new BeautySkinClickListener(this));
        toneLayout.setOnClickListener(new BeautyToneClickListener(this));
        beautyPager.setOnPageChangeListener(new BeautyPageChangeListener(this));
        // All 24 level buttons share onClick, which finds the level from the view id.
        skinLevelNone.setOnClickListener(this);
        skinLevel1Text.setOnClickListener(this);
        skinLevel2Text.setOnClickListener(this);
        skinLevel3Text.setOnClickListener(this);
        skinLevel4Text.setOnClickListener(this);
        skinLevel5Text.setOnClickListener(this);
        toneLevelNone.setOnClickListener(this);
        toneLevel1Text.setOnClickListener(this);
        toneLevel2Text.setOnClickListener(this);
        toneLevel3Text.setOnClickListener(this);
        toneLevel4Text.setOnClickListener(this);
        toneLevel5Text.setOnClickListener(this);
        faceLiftLevelNone.setOnClickListener(this);
        faceLiftLevel1Text.setOnClickListener(this);
        faceLiftLevel2Text.setOnClickListener(this);
        faceLiftLevel3Text.setOnClickListener(this);
        faceLiftLevel4Text.setOnClickListener(this);
        faceLiftLevel5Text.setOnClickListener(this);
        bigEyesLevelNone.setOnClickListener(this);
        bigEyesLevel1Text.setOnClickListener(this);
        bigEyesLevel2Text.setOnClickListener(this);
        bigEyesLevel3Text.setOnClickListener(this);
        bigEyesLevel4Text.setOnClickListener(this);
        bigEyesLevel5Text.setOnClickListener(this);

        // On x86 CPUs the face-lift and big-eyes tabs are removed and swiping the pager is turned
        // off, leaving skin and tone.
        if (isX86Device()) {
            faceLiftPanel.setVisibility(View.GONE);
            bigEyesPanel.setVisibility(View.GONE);
            beautyPager.setIsCanScroll(false);
        }
    }


    final void cancelRecordTimers() {
        // Cancels the record timer and removes message 274 (MSG_CAPTURE_TICK) from captureHandler.
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
        if (captureHandler != null) {
            captureHandler.removeMessages(274);
        }
    }


    /**
     * Initialize bottom buttons.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initBottomButtons() {
        sleepTipText = (TextView) findViewById(R.id.sleep_tip);
        sleepTipText.setOnClickListener(new MainWakeupClickListener(this));

        beautyButton = (ImageButton) findViewById(R.id.ib_beauty);
        beautyButton.setOnClickListener(new BeautyClickListener(this));

        filterButton2 = (ImageButton) findViewById(R.id.ib_filter);
        filterButton2.setOnClickListener(new FilterClickListener(this));

        colorTempButton = (ImageButton) findViewById(R.id.ib_color_temperature);
        colorTempButton.setOnClickListener(new ColorTemperatureClickListener(this));

        autoCollageButton = (ImageButton) findViewById(R.id.ib_auto_collage);
        autoCollageButton.setOnClickListener(new CollageModeToggleListener(this));

        stickerButton = (ImageButton) findViewById(R.id.ib_sticker);
        stickerButton.setOnClickListener(new StickerButtonClickListener(this));

        imageView = (ImageView) findViewById(R.id.switch_camera);
        imageView.setOnClickListener(new SwitchCameraClickListener(this));

        // Touches on the preview and changes of controller state go to these listeners.
        cameraController2.setGestureListener(new PreviewTouchListener(this));
        System.currentTimeMillis();
        cameraController2.setStateListener(new ModeSwitchListener(this));

        flashButton = (ImageButton) findViewById(R.id.ib_flash);
        flashButton.setOnClickListener(new RearFlashClickListener(this));

        flashButton2 = (ImageButton) findViewById(R.id.ib_led);
        flashButton2.setOnClickListener(new FrontFlashClickListener(this));

        modeButton = (ImageButton) findViewById(R.id.ib_setting);
        modeButton.setOnClickListener(new HomepageClickListener(this));

        filterButton = (ImageButton) findViewById(R.id.ib_ratio);
        filterButton.setOnClickListener(new RatioClickListener(this));

        modeButton2 = (ImageButton) findViewById(R.id.ib_more);
        modeButton2.setOnClickListener(new MoreButtonClickListener(this));

        // ProMode
        bottomBar3 = (LinearLayout) findViewById(R.id.cancel_pro_mode);
        bottomBar3.setOnClickListener(new ProModeClickListener(this));

        // Circle progress bar
        captureProgress = (CircleProgressBar) findViewById(R.id.video_progress);
        longPressTip = (TextView) findViewById(R.id.long_press_tip);
        hideCaptureLabel();

        takePhotoButton = (TakePhotoButton) findViewById(R.id.tpb);
        takePhotoButton.setOnClickListener(new ShutterClickListener(this));
        countdownText = (TextView) findViewById(R.id.take_photo_count);
        takePhotoButton.setScrollListener(new ZoomSliderListener(this));
        takePhotoButton.setOnLongClickListener(new ShutterTouchListener(this));
        takePhotoButton.setOnTouchListener(new TakePhotoButtonIconListener(this));

        thumbnailView = (CircleImageView) findViewById(R.id.civ_gallery);
        thumbnailView.setOnClickListener(new ScanPictureClickListener(this));


        removeFilterView = (FrameLayout) findViewById(R.id.remove_filter_effect);
        removeFilterView.setOnClickListener(new ShutterClickListener2(this));

        overlayFrame = (FrameLayout) findViewById(R.id.remove_sticker_effect);
        overlayFrame.setOnClickListener(new ViewToggleClickListener(this));

        compareButton = (ImageButton) findViewById(R.id.ib_compare);
        compareButton.setOnTouchListener(new CompareTouchListener(this));

        countdownBadge = (ImageButton) findViewById(R.id.ib_random_filter);
        countdownBadge.setOnClickListener(new RandomFilterClickListener(this));

        floatingButton = (FloatingCameraButton) findViewById(R.id.floating_camera_button);
        floatingButton.setOnFloatingCBClickListener(new ShutterClickListener3(this));

        exposureButton = (ImageButton) findViewById(R.id.exposure_lock);
        exposureButton.setOnClickListener(new ActivityToggleClickListener(this));

        // Taller screens wait longer before the delayed runnable is posted
        long initialDelay = screenRatio > 1.9 ? 300 : 100;

        bottomBarLayout.postDelayed(new ShowViewsRunnable(this), initialDelay);
    }


    final void stopRecordingVideo(){
        // Does nothing unless a clip is recording. Otherwise recording stops in the renderer, the
        // record icons come back by screen ratio and the more button works again.
        if (isRecording) {
            glRender.stopRecording();
            isRecording = false;
            if (screenRatio > 1.8) {
                takePhotoButton.setImageResource(R.drawable.ic_record_s8);
            } else {
                takePhotoButton.setImageResource(R.drawable.ic_record);
            }
            floatingButton.setImageResource(R.drawable.ic_record);
            enableMoreButton();
        }
    }


    private void initZoomViews() {
        bottomBar5 = (RelativeLayout) findViewById(R.id.zoom_lens_layout);
        rearZoomLayout = (LinearLayout) findViewById(R.id.rear_zoom_layout);
        frontZoomLayout = (LinearLayout) findViewById(R.id.front_zoom_layout);
        rearZoom1xButton = (ImageView) findViewById(R.id.rear_zoom_1x);
        rearZoom2xButton = (ImageView) findViewById(R.id.rear_zoom_2x);
        rearZoom3xButton = (ImageView) findViewById(R.id.rear_zoom_3x);
        frontZoom1xButton = (ImageView) findViewById(R.id.front_zoom_1x);
        frontZoom2xButton = (ImageView) findViewById(R.id.front_zoom_2x);



        // Each zoom button has its own listener; the rear row offers 1x, 2x and 3x, and the front
        // row 1x and 2x.
        rearZoom1xButton.setOnClickListener(new FocusRingClickListener(this));
        rearZoom2xButton.setOnClickListener(new FocusModeClickListener(this));
        rearZoom3xButton.setOnClickListener(new FocusButtonClickListener(this));


        // FrontZoomButtons
        frontZoom1xButton.setOnClickListener(new FocusButtonClickListener2(this));
        frontZoom2xButton.setOnClickListener(new FocusButtonClickListener3(this));
    }


    final void handleShutterRelease(){

        // Ends a press-and-hold capture. With a clip recording, a release 1200 to 10000 ms after
        // the press stops it now; otherwise the stop is posted 1900 ms after the press, e.g. 1400
        // ms later for a 500 ms press. Past 10 s the delay is negative and the post runs at once.
        if (CameraApplication.isVideoRecording) {
            CameraApplication.isVideoRecording = false;
            if (takePhotoButton != null) {
                if (screenRatio > 1.8) {
                    takePhotoButton.setImageResource(R.drawable.ic_record_s8);
                } else {
                    takePhotoButton.setImageResource(R.drawable.ic_record);
                }
            }
            if (System.currentTimeMillis() - mShutterPressTimeForFacebook >= 1200 && System.currentTimeMillis() - mShutterPressTimeForFacebook <= 10000) {
                if (isCapturing()) {
                    if (captureOverlay != null) {
                        captureOverlay.setVisibility(View.VISIBLE);
                    }
                }
                cancelRecordTimers();
                resetProgressBar();
                if (cameraController2 != null) {
                    cameraController2.onShutterReleased();
                    // Enable the more button after recording
                    enableMoreButton();
                }
            }
            else {
                long currentTime = System.currentTimeMillis();
                new Handler().postDelayed(new PostInitRunnable(this), 1900 - (currentTime - mShutterPressTimeForFacebook));
            }
        }
        else {
            // Without a recording, the pending start message 275, timers and progress ring are
            // dropped.
            captureHandler.removeMessages(275);
            cancelRecordTimers();
            resetProgressBar();
            if (isCapturing()) {
                if (captureOverlay != null) {
                    captureOverlay.setVisibility(View.VISIBLE);
                }
                isLongPress = false;
                cameraController2.getCameraController().stopPreview();

                cameraControl.refreshFloatingButton();
                if (takePhotoButton != null) {
                    if (screenRatio > 1.8) {
                        takePhotoButton.setImageResource(R.drawable.ic_take_photo_s8);
                    } else {
                        takePhotoButton.setImageResource(R.drawable.ic_take_photo);
                    }
                }
                if (captureOverlay != null) {
                    captureOverlay.postDelayed(new HideCaptureOverlayRunnable3(this), 200);
                }
            }
        }

        capturing = false;
    }


    private void initColorTemperatureSeekBar() {
        ColorTemperatureSeekBar colorTemperatureSeekBar = findViewById(R.id.sb_color_temperature);
        // Range 0 to 100, starting at 50. enterFoodMode later sets the saved value, 75 by default.
        colorTemperatureSeekBar.setMax(100);
        colorTemperatureSeekBar.setProgress(50);

        final ColorTemperatureChangeListener eventListener = new ColorTemperatureChangeListener(this);

        colorTemperatureSeekBar.setOnProgressChangedListener(eventListener);
    }

    final void resetCaptureState() {
        // Takes the shot now and clears the delayed-shot flag. onPhotoSaved hides the white screen
        // view again and resets brightness.
        cameraTimerCount = 0;

        if (cameraController2 != null) {
            CameraEngine cameraInstance = cameraController2.getCameraController();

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

    final void resetIdleTimer() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isSleepModeEnabled = preferences.getBoolean(
                PreferenceKeys.getSleepModeKey(),
                false
        );

        // Runs only with sleep mode on: cancels the countdown timer, drops the pending idle tick
        // and restarts the idle clock.
        if (isSleepModeEnabled) {
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }

            if (idleHandler != null) {
                // drop the pending idle message
                idleHandler.removeMessages(273);
            }

            lastInteractionTime = System.currentTimeMillis();
        }
    }

    private void initMoreMenu() {
        effectRecyclerView2 = findViewById(R.id.rv_more);
        modeSettings = new ArrayList<>();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        String grid = preferences.getString(
                PreferenceKeys.getGridKey(),
                "preference_grid_none"
        );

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

        // Slot order is fixed and used by index everywhere: 0 hdr, 1 mirror, 2 grid, 3 touch, 4
        // timer, 5 sound, 6 vignette, 7 tilt shift, 8 noise reduction, 9 collage, 10 straighten,
        // 11 zoom lens, 12 night, 13 beauty. Inserting an entry would shift every later index.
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
        // Three columns; orientation 1 is VERTICAL.
        moreGridLayoutManager = new StaggeredGridLayoutManager(3, 1);

        effectRecyclerView2.setLayoutManager(moreGridLayoutManager);
        effectRecyclerView2.setAdapter(filterSelector);

        filterSelector.setOnItemClickListener(new MoreMenuItemClickListener(this));
    }

    final void resetProgressBar() {
        progressValue = 0;

        if (captureProgress != null) {
            captureProgress.animate().scaleX(1.0f).scaleY(1.0f).setDuration(0L).start();
            captureProgress.setProgress(progressValue);
            captureProgress.setVisibility(View.INVISIBLE);
        }
    }

    private void initImagePickers() {
        // Static callbacks let the viewer and review screens report a picked or edited image back
        // to this activity.
        ShowProductionImageActivity.setCallback(
                new ImageSelectionCallback(this)
        );

        CameraShowPictureActivity.setEditListener(
                new EditImageSelectionListener(this)
        );
    }


    final void toggleVideoRecording() {
        cancelToast();
        hideCaptureLabel();

        // Flash is restored when switching only while noise reduction and both tilt-shift modes
        // are off.
        if (!cameraReady && !isTiltShiftOn() && !isTiltLineShift()) {
            restoreFlashMode();
        }

        // Leaving video stops any recording, brings back the photo icons, shows the rear flash
        // only on the rear camera, resets the HDR slot and frees collage.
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

            boolean canQueryFlash = glRender.isFrontCamera();
            if (canQueryFlash) {
                flashButton.setVisibility(View.INVISIBLE);
            } else {
                flashButton.setVisibility(View.VISIBLE);
            }

            if (isAdvancedCameraSupported()) {
                modeSettings.set(0, "hdr_off");
            } else {
                modeSettings.set(0, "hdr_useless");
            }

            modeSettings.set(9, "collage_off");
            filterSelector.refresh();
        } else {
            // Entering video clears stickers, cancels a pending timed shot, shows the record
            // icons, hides a flash without torch support and marks collage unusable.
            isRecordingVideo = true;

            if (hasStickers()) {
                stickerView.clearStickers();
            }

            EventTracker.logEvent(this, "main_click_video");

            if (isAeLocked()) {
                cancelCameraTimer();
            }

            if (screenRatio > 1.8) {
                takePhotoButton.setImageResource(R.drawable.ic_record_s8);
            } else {
                takePhotoButton.setImageResource(R.drawable.ic_record);
            }

            floatingButton.setImageResource(R.drawable.ic_record);

            if (!cameraController2.isAutoFocusValueSupported("flash_torch")) {
                flashButton.setVisibility(View.INVISIBLE);
            }

            modeSettings.set(9, "collage_useless");
            filterSelector.refresh();

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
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
        SharedPreferences.Editor editor = preferences.edit();

        sceneList = findViewById(R.id.rv_scene);
        sceneItems = new ArrayList<>();
        effectAdapter2 = new com.camera.function.main.ui.adapter.EffectListAdapter(this, sceneItems);
        // Orientation 0 is HORIZONTAL. Each pro row's item listener writes through this shared
        // editor.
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

        // The six row headers open and close their lists; each gets the preferences to read the
        // current value.
        sceneLayout.setOnClickListener(new ProSceneClickListener(this, preferences));
        whiteBalanceLayout.setOnClickListener(new WhiteBalanceClickListener(this, preferences));
        colorLayout.setOnClickListener(new ColorClickListener(this, preferences));
        isoLayout.setOnClickListener(new IsoButtonClickListener(this, preferences));
        exposureLayout.setOnClickListener(new ExposureButtonClickListener(this));
        focusLayout.setOnClickListener(new FocusClickListener(this, preferences));
        flashIcon.setOnClickListener(new PanelCollapseClickListener(this));
        bottomBar.setOnClickListener(new PanelCollapseOnClickListener(this));
    }

    final void onShutterClick() {
        try {
            // On the video page a tap stops a running recording, or, after the microphone check,
            // starts one. isRecording is set and the end icons shown before the codec check.
            if (isRecordingVideo) {
                if (isRecording) {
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

                // Recording starts only when both codec checks passed in initViews; otherwise only
                // a tip is shown.
                if (isMediaCodecSupported) {
                    if (glRender != null) {
                        glRender.setSaveCallback(new DelayedStartCallback(this));
                    }

                    if (cameraController2 != null) {
                        cameraController2.onShutterPressed();
                        disableMoreButton();
                    }
                } else {
                    showTipOnUiThread(getString(R.string.not_support_media_codec));
                }
            } else {
                // On the photo page the shot is marked for review, then timed either by collage
                // settingIndex or by the self-timer in handleShutterClick.
                captureRequested = true;

                if (collageEnabled) {
                    if (settingIndex == 0) {
                        glRender.postRunnableAfterDraw(new ProcessPictureRunnable(this));
                    } else if (settingIndex == 3) {
                        indexController.startTimer(2000L);
                    } else if (settingIndex == 2) {
                        indexController.startTimer(500L);
                    } else if (settingIndex == 1) {
                        indexController.startTimer(125L);
                    }
                } else {
                    handleShutterClick();
                }
            }
        } catch (Exception e) {
            try {
                ToastHelper.makeText(
                        this,
                        getResources().getString(R.string.error),
                        Toast.LENGTH_SHORT
                ).show();
            } catch (Exception toastException) {
                toastException.printStackTrace();
            }

            // On any failure an error toast is shown and the saving state reset to false.
            onSavingStateChanged(false);
        }
    }



    private void initExposureControls() {
        exposureSeekBar = findViewById(R.id.sb_exposure);
        vignetteSeekBar = findViewById(R.id.sb_vignette);

        // Vignette strength bar: range 0 to 10, starting at 5, which enableVignette also sets.
        vignetteSeekBar.setMax(10);
        vignetteSeekBar.setProgress(5);
        vignetteSeekBar.setOnSeekBarChangeListener(
                new ZoomSeekBarListener(this)
        );

        initColorTemperatureSeekBar();
    }


    private void initEffectViews() {
        glContainer = (FrameLayout) findViewById(R.id.rl_effect);
        initBeautyViews();
        filterFirstItemLayout = (FrameLayout) findViewById(R.id.goto_filter_first_item);
        filterFirstItemLayout.setOnClickListener(new TabClickListener(this));

        filterListView = (RecyclerView) findViewById(R.id.filter_list);
        filterListView.setHasFixedSize(true);
        GridLayoutManager filterLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false);
        filterListView.setLayoutManager(filterLayoutManager);

        List<FilterType> filterTypes = new ArrayList<>();
        int filtersCount = FilterType.values().length;
        // The filter grid shows the first 95 FilterType values in two horizontal rows, so
        // FilterType must have at least 95 constants.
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

        // Asset stickers come from sticker/A; if listing fails the list stays empty.
        ArrayList<String> listStickerPaths = new ArrayList<>();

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

        stickerAdapter.setOnItemClickListener(new StickerClickListener(this, listStickerPaths));

        stickerTabListView = (RecyclerView) findViewById(R.id.sticker_tab_list);
        stickerTabListView.setHasFixedSize(true);
        // x86 devices get StickerTabAdapter2 with a folder listener, and others get
        // StickerTabAdapter, which showStickerTab uses.
        if (isX86Device()) {
            filterPanel = new StickerTabAdapter2(this);
            linearLayoutOne = new LinearLayoutManager(this);
            linearLayoutOne.setOrientation(LinearLayout.HORIZONTAL);
            stickerTabListView.setLayoutManager(linearLayoutOne);

            stickerTabListView.setAdapter(filterPanel);
            filterPanel.setOnItemClickListener(new FolderSelectListener(this));
        } else {
            legacyStickerTabAdapter = new StickerTabAdapter(this);
            linearLayoutOne = new LinearLayoutManager(this);
            linearLayoutOne.setOrientation(LinearLayout.HORIZONTAL);
            stickerTabListView.setLayoutManager(linearLayoutOne);
            stickerTabListView.setHasFixedSize(true);

            stickerTabListView.setAdapter(legacyStickerTabAdapter);
            legacyStickerTabAdapter.setOnItemClickListener(new AlbumSelectListener(this));
        }
    }


    final void disableProMode() {
        EventTracker.trackEvent(this, "main_click_pro_off");
        // Hides the pro panel and its cancel bar, brings back the sticker and filter buttons, sets
        // the front flash to off, collapses every pro row and restores the front beauty level, 3
        // by default.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        ((RelativeLayout) findViewById(R.id.pro_mode)).setVisibility(View.INVISIBLE);
        bottomBar3.setVisibility(View.GONE);
        cameraControl.updatePreview();
        stickerButton.setVisibility(View.VISIBLE);
        filterButton2.setVisibility(View.VISIBLE);
        if (glRender != null && glRender.isFrontCamera()) {
            flashButton2.setClickable(true);
            flashButton2.setImageResource(R.drawable.ic_flash_off);
            flashMode2 = "front_flash_off";
        }

        resetAllPanels();
        if (glRender != null && glRender.isFrontCamera()) {
            applyBeautyLevel(sp.getInt(PreferenceKeys.getFrontBeautyLevelKey(), 3));
        }
    }


    final void applyPendingEffects() {
        TextView tvShowMessage = (TextView) findViewById(R.id.show_message);
        // Re-applies what showOriginal removed: the LUT filter or the saved filter type, then the
        // effect in the order parked sticker, current, style, scene, and finally non-zero beauty
        // and tone levels.
        if (tvShowMessage != null) {
            tvShowMessage.setVisibility(View.GONE);
        }
        if (pendingEffectName != null && pendingFilterType != null) {
            glRender.setLutFilter(pendingEffectName, pendingFilterType);
        } else {
            glRender.setFilterType(selectedFilter);
        }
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

        if (beautyLevel != 0) {
            glRender.setBeautyLevel(CameraMainActivity.this, beautyLevel);
        }
        if (filterLevel != 0) {
            glRender.setToneLevel(filterLevel);
        }
    }


    final boolean isX86Device() {
        // Build.CPU_ABI is the primary ABI, so "x86" and "x86_64" both match.
        final String cpuAbi = Build.CPU_ABI;
        return cpuAbi.contains("x86");
    }


    final void showOriginal() {
        // Saves the current filter type, then clears filter, beauty, tone and effect in the
        // renderer only. Stored settings stay unchanged, so applyPendingEffects can restore them.
        selectedFilter = glRender.getCurrentFilter();
        glRender.setFilterType(FilterType.NONE);
        glRender.setBeautyLevel(this, 0);
        glRender.setToneLevel(0);
        glRender.resetEffect();
        effectApplied = false;
        showMessage(getResources().getString(R.string.original), 18);
    }


    final void showStickerPanel() {
        EventTracker.trackEvent(this, "main_click_sticker");
        // Shows the effect lists instead of the filter list and restores the last sticker tab.
        effectListView.setVisibility(View.VISIBLE);
        effectRecyclerView.setVisibility(View.VISIBLE);
        effectRecyclerView.setAdapter(onlineEffectAdapter);
        filterListView.setVisibility(View.INVISIBLE);
        findViewById(R.id.effect_top_divider).setVisibility(View.VISIBLE);
        findViewById(R.id.effect_bottom_divider).setVisibility(View.VISIBLE);
        cameraControl.updatePreview();
        showStickerTab();
    }


    final void onProClicked() {
        EventTracker.trackEvent(this, "main_click_pro");
        // Clears conflicting state before pro mode: the exposure bar timer, the panel, an exposure
        // lock and, if pro mode is already active, its controls. PrepareUiRunnable runs 100 ms
        // later.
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
        getWindow().getDecorView().postDelayed(new PrepareUiRunnable(this), 100L);
    }


    private void onHdrClicked() {
        // HDR does not combine with other effects, so stickers, filters and beauty are reset and
        // vignette, tilt shift, noise reduction, pro controls and tone are turned off before slot
        // 0 becomes "hdr_on". The first use shows an explanation dialog.
        resetModes();
        if (isVignetteOn()) {
            resetVignette();
        }
        if (isTiltShiftOn()) {
            resetTiltShift();
        }
        if (isTiltLineShift()) {
            resetTiltShift();
        }
        if (cameraReady) {
            resetNoiseReduction();
        }
        if (isProModeActive()) {
            resetCameraControls();
        }
        refreshCameraMode();
        if (hasBeauty) {
            applyBeautyLevel(0);
        }
        if (filterLevel != 0) {
            glRender.setToneLevel(0);
            filterLevel = 0;
        }
        if (isBeautyMode) {
            exitBeautyMode();
        }

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        if (sp.getBoolean(PreferenceKeys.getFirstUseHdrKey(), true)) {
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
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(PreferenceKeys.getFirstUseHdrKey(), false);
            editor.apply();
        }
        EventTracker.trackEvent(this, "main_click_hdr");
        modeSettings.set(0, "hdr_on");
        filterSelector.notifyDataSetChanged();
    }


    final void onCaptureClicked() {
        // Press-and-hold video is only for mode 3; other modes use onShutterClick. It also needs
        // flagL and collage off.
        if (IndicatorState.getMode() != 3) {
            onShutterClick();
            return;
        }

        if (!CameraApplication.flagL) {
            return;
        }
        // After the check above, flagL is always true here, so this returns exactly when
        // collage is enabled.
        if (CameraApplication.flagL && collageEnabled) {
            return;
        }
        // A first call starts: it checks the microphone, hides sticker icons, cancels timers,
        // grows the ring and posts message 275 after 350 ms. A second call stops.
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
                    // The ring grows to 1.3 only for ratios strictly between 1.8 and 1.9, e.g.
                    // 1.85, and to 1.2 otherwise, e.g. 2.0.
                    if (screenRatio > 1.8 && screenRatio < 1.9) {
                        captureProgress.animate().scaleX(1.3F).scaleY(1.3F).setDuration(350L).start();
                    } else {
                        captureProgress.animate().scaleX(1.2F).scaleY(1.2F).setDuration(350L).start();
                    }
                    captureHandler.sendEmptyMessageDelayed(275, 350L);
                }

                capturing = true;

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // When flagI (the recording has started) is false, nothing has been handed to the recorder yet. Only
            // the pending message, the timers and the progress bar need undoing.
            if (!CameraApplication.flagI) {

                captureHandler.removeMessages(275);
                cancelRecordTimers();
                resetProgressBar();

                if (isCapturing()) {
                    if (captureOverlay != null) {
                        captureOverlay.setVisibility(View.VISIBLE);
                    }
                    isRecordingVideo = false;
                    cameraController2.getCameraController().stopPreview();
                    cameraControl.updateVideoTimeLayout();
                    if (takePhotoButton != null) {
                        if (screenRatio > 1.8) {
                            takePhotoButton.setImageResource(R.drawable.ic_take_photo_s8);
                        } else {
                            takePhotoButton.setImageResource(R.drawable.ic_take_photo);
                        }
                    }

                    if (captureOverlay != null) {
                        captureOverlay.postDelayed(new HideCaptureOverlayRunnable2(this), 200L);
                    }
                }
            } else {
                CameraApplication.flagI = false;
                if (takePhotoButton != null) {
                    if (screenRatio > 1.8) {
                        takePhotoButton.setImageResource(R.drawable.ic_record_s8);
                    } else {
                        takePhotoButton.setImageResource(R.drawable.ic_record);
                    }
                }
                // Once recording has begun, a clip 1.2 to 10 s old stops at once; otherwise the
                // stop is posted for later.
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
            capturing = false;
        }
    }


    final void onLedClicked() {
        EventTracker.trackEvent(this, "main_click_led");
        CameraEngine.CameraCapabilities capabilities = this.cameraController2.getCameraController().getCameraCapabilities();
        if (capabilities != null) {
            // The LED mode starts at -minExposure + ceil(maxExposure / 2), e.g. 6 + 3 = 9 for a
            // range of -6 to 6, which is compensation +3. The stored front exposure is set to 0.
            this.exposureSeekBar.setProgress(-capabilities.minExposure + (int) Math.ceil((double) capabilities.maxExposure / 2.0));
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("front_camera_exposure", 0).apply();
        } else {
            try {
                ToastHelper.makeText(this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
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

        // The level of the highlighted sub-tab is read from preferences and given to
        // saveBeautyLevel, which repaints that level row, writes the same value back and then runs
        // applyEffectSettings.
        int level = 0;

        if (isSkinMode) {
            beautySmoothIcon.setImageResource(R.drawable.ic_beauty_smooth_sel);
            beautySmoothLabel.setTextColor(getResources().getColor(R.color.primary_color_blue));
            if (glRender != null) {
                if (glRender.isFrontCamera()) {
                    level = PreferenceManager.getDefaultSharedPreferences(this).getInt(PreferenceKeys.getFrontBeautyLevelKey(), 5);
                } else {
                    level = PreferenceManager.getDefaultSharedPreferences(this).getInt(PreferenceKeys.getRearBeautyLevelKey(), 0);
                }
            }
        } else if (isToneMode) {
            beautyToneIcon.setImageResource(R.drawable.ic_beauty_tone_sel);
            beautyToneLabel.setTextColor(getResources().getColor(R.color.primary_color_blue));
            level = PreferenceManager.getDefaultSharedPreferences(this).getInt(PreferenceKeys.getBeautyToneLevelKey(), 0);
        } else if (isFaceliftMode) {
            beautyFaceliftIcon.setImageResource(R.drawable.ic_beauty_facelift_sel);
            beautyFaceliftLabel.setTextColor(getResources().getColor(R.color.primary_color_blue));
            level = PreferenceManager.getDefaultSharedPreferences(this).getInt(PreferenceKeys.getBeautyFaceLiftLevelKey(), 0);
        } else if (isEnlargeMode) {
            beautyBigEyesIcon.setImageResource(R.drawable.ic_beauty_big_eyes_sel);
            beautyBigEyesLabel.setTextColor(getResources().getColor(R.color.primary_color_blue));
            level = PreferenceManager.getDefaultSharedPreferences(this).getInt(PreferenceKeys.getBeautyBigEyesLevelKey(), 0);
        }

        saveBeautyLevel(level);
    }


    final void showMorePanel() {
        EventTracker.trackEvent(this, "main_click_more");
        if (collageEnabled) {
            // Hides the collage indicator and the pro cancel bar while the more page is open;
            // hideMoreMenu brings them back.
            collageIndicator.setVisibility(View.GONE);
        }
        if (isProModeVisible() || isProModeActive()) {
            bottomBar3.setVisibility(View.GONE);
        }
        ((FrameLayout) findViewById(R.id.rl_more)).setVisibility(View.VISIBLE);
        modeButton2.setSelected(true);
        modeButton2.setImageResource(R.drawable.ic_more);
    }


    final void updateFlashButtons() {
        // The rear camera shows the rear flash button. The front camera shows the front one,
        // unusable while the pro panel is visible and otherwise reset to off. In collage the rear
        // button is greyed; otherwise restoreFlashMode reloads its icon.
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
        if (collageEnabled) {
            if (flashButton != null) {
                flashButton.setImageResource(R.drawable.ic_flash_useless);
                flashButton.setClickable(false);
            }
        } else {
            restoreFlashMode();
        }
    }


    final void resetModes() {
        // Clears stickers only when one is active and the filter only when one is applied, then
        // sets beauty to 0 and clears five effect adapters.
        if (faceDetectSupported) {
            clearSticker();
        }
        if (flashSupported) {
            clearFilter();
        }
        applyBeautyLevel(0);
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
        // Padding is read before and set again after the placeholder image is set.
        // captureRequested is cleared, so openSavedPicture will not open the review screen.
        int padBottom = thumb.getPaddingBottom();
        int padTop = thumb.getPaddingTop();
        int padRight = thumb.getPaddingRight();
        int padLeft = thumb.getPaddingLeft();
        thumb.setImageBitmap(null);
        thumb.setImageResource(R.drawable.ic_gallery_none);
        thumb.setPadding(padLeft, padTop, padRight, padBottom);
        captureRequested = false;
    }


    public void hideControls() {
        // Locks the side controls during capture; showControls reverses exactly these changes
        // except the exposure bar.
        if (imageView != null) imageView.setEnabled(false);
        if (thumbnailView != null) thumbnailView.setEnabled(false);
        if (stickerButton != null) stickerButton.setVisibility(View.INVISIBLE);
        if (modeButton2 != null) modeButton2.setVisibility(View.INVISIBLE);
        if (modeButton != null) modeButton.setVisibility(View.INVISIBLE);
        cancelExposureSbTimer();
    }


    public void animatePanelsIn() {
        if (dividerView != null) dividerView.setVisibility(View.VISIBLE);
        if (bottomDivider != null) bottomDivider.setVisibility(View.VISIBLE);
        if (topPanelAnimator != null) {
            topPanelAnimator.cancel();
            topPanelAnimator = null;
        }
        topPanelAnimator = new AnimatorSet();
        // Both bars slide in from one top-bar height away, using dividerView's height for each,
        // over 100 ms here and 200 ms in the long variant.
        ObjectAnimator topAnim = ObjectAnimator.ofFloat(dividerView, "translationY", -dividerView.getHeight(), 0.0f);
        ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(bottomDivider, "translationY", dividerView.getHeight(), 0.0f);
        topPanelAnimator.setDuration(100L);
        topPanelAnimator.play(topAnim).with(bottomAnim);
        topPanelAnimator.start();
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
        // On the rear camera the lock button is hidden as well. The seek bar is shown in both
        // cases.
        if (!glRender.isFrontCamera()) {
            exposureButton.setVisibility(View.INVISIBLE);
            exposureSeekBar.setVisibility(View.VISIBLE);
        } else {
            exposureSeekBar.setVisibility(View.VISIBLE);
        }
        // toggleExposureLock flips the lock, so callers check exposureButton.isSelected first.
        cameraController2.toggleExposureLock();
    }


    public GLRootView getGLRootView() {
        return glRootView;
    }


    public void setupExposureSeek() {
        try {
            CameraEngine camera = cameraController2.getCameraController();
            if (camera != null) {
                CameraEngine.CameraCapabilities caps = camera.getCameraCapabilities();
                if (caps != null) {
                    if (caps.exposureSupported) {
                        // Progress p maps to compensation p + minExposure: the max is the width of
                        // the range, and the current value is shifted by -minExposure, e.g. range
                        // -6 to 6 with compensation 0 gives progress 6 of 12.
                        exposureSeekBar.setMax(caps.maxExposure - caps.minExposure);
                        exposureSeekBar.setProgress(camera.getExposureCompensation2() - caps.minExposure);
                        exposureSeekBar.setOnSeekBarChangeListener(new ExposureSeekBarListener(this, camera, caps));
                        exposureSeekBar.setOnTouchListener(new ScreenTouchListener(this));
                        // Compensation is reset to 0 whether exposure is supported or not.
                        camera.changeExposure(0);
                    } else {
                        camera.changeExposure(0);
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
        // Loads the gallery thumbnail in the task's background work.
        new ThumbnailLoadTask(this).execute();
    }


    public PreviewLayoutManager getCompassSensor() {
        return cameraControl;
    }


    public void adjustAzimuth() {
        if (isOrientationValid) {
            // Subtracts the helper's orientation from the sensor angle and keeps the result within
            // [-180, 180], e.g. 350 - 90 = 260, which becomes -100. lastAzimuth keeps the raw
            // angle.
            azimuth = orientationDegrees;
            lastAzimuth = azimuth;
            azimuth = lastAzimuth - getCompassSensor().getOrientation();
            // keep the angle within [-180, 180]
            if (azimuth < -180.0) {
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
            // System brightness ranges from 0 to 255. When the setting is missing, 0 is returned,
            // which setScreenBrightness turns into window brightness 0.
            brightness = Settings.System.getInt(cr, "screen_brightness");
        } catch (Settings.SettingNotFoundException e) {
        }
        return brightness;
    }


    public FolderPreferenceHelper getOrientationHelper() {
        return cameraSettings2;
    }


    public long getStartTime() {
        return scheduledTimeMillis;
    }


    public long getTimerDelayMillis() {
        // E.g. "10" gives 10000 ms, and a non-number gives 0, which means the shot is taken at
        // once.
        String timerValue = PreferenceManager.getDefaultSharedPreferences(this).getString(PreferenceKeys.getTimerKey(), "0");
        long result;
        try {
            result = Integer.parseInt(timerValue) * 1000L;
        } catch (NumberFormatException e) {
            Log.e("CameraMainActivity", "failed to parse preference_timer value: " + timerValue);
            e.printStackTrace();
            result = 0;
        }
        return result;
    }


    public boolean isStickerMode() {
        return faceDetectSupported;
    }


    public boolean hasStickers() {
        // True only when the sticker view exists and holds at least one sticker.
        return stickerView != null && stickerView.getBank() != null && stickerView.getBank().size() != 0;
    }


    public void startCountdown() {
        // Sets countdownSeconds to 1 and hides the thumbnail 3 s later through UiPostTimerTask;
        // cancelHideGalleryTimer2 undoes both.
        countdownSeconds = 1;
        UiPostTimerTask task = new UiPostTimerTask(this);
        focusTask = task;
        focusTimer.schedule(task, 3000L);
    }


    public void resetColorPanel() {
        // Each reset method below puts one pro-mode row back to unselected: plain icon, hidden
        // list and white label.
        colorLayout.setSelected(false);
        colorButton.setImageResource(R.drawable.ic_color);
        colorScrollView.setVisibility(View.INVISIBLE);
        colorLabel.setTextColor(getResources().getColor(R.color.white));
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
        gridButton.setImageResource(R.drawable.ic_iso);
        isoList.setVisibility(View.INVISIBLE);
        bottomMarqueeText.setTextColor(getResources().getColor(R.color.white));
    }


    public void resetAllPanels() {
        // Collapses every pro row and hides the mode name, collapse icon and blur view.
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
        // Builds the effect views first. The default camera preference then picks the flash button
        // and beauty code (10003 rear, 10002 front), and the effect container is moved below the
        // screen.
        initEffectViews();
        String cameraSetting = PreferenceManager.getDefaultSharedPreferences(this).getString(PreferenceKeys.getDefaultCameraKey(), "default_rear_camera");
        if (cameraSetting.equals("default_rear_camera")) {
            flashButton.setVisibility(View.VISIBLE);
            flashButton2.setVisibility(View.INVISIBLE);
            applyStoredBeautyLevel(10003);
        } else {
            flashButton.setVisibility(View.INVISIBLE);
            flashButton2.setVisibility(View.VISIBLE);
            applyStoredBeautyLevel(10002);
        }
        glContainer.animate().setDuration(250L).translationY(ScreenUtils.getScreenHeight());
    }


    protected void initCameraPipeline() {
        // Starts the effect engine, session and panel, sets up the panel with display orientation
        // and front-camera state, installs the "none" effect and runs UrgentInitRunnable on a new
        // thread. It needs glRender and cameraController2 from initViews.
        EffectInitializer.init(CameraApplication.getInstance());
        currentEffect = new FilterChain();
        currentEffect.setParams(new FilterParams());
        if (effectSession == null) {
            effectSession = new EffectSession(getApplicationContext(), false);
            effectSession.start();
        }
        cameraPresenter = new EffectPanel(this, glRender);
        cameraPresenter.setEffectSession(effectSession);
        cameraPresenter.getController().configure(cameraController2.getCameraController().getDisplayOrientation(), glRender.isFrontCamera(), false);
        List<EffectRegistry.OnlineEffectEntry> onlineEffects = EffectRegistry.onlineEffects;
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


    /**
     * A counter equal to 1 means a task is pending: countdownSeconds for the thumbnail hide,
     * captureCount for the exposure bar, colorTempCount for the colour button and cameraTimerCount
     * for the delayed shot.
     */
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


    public boolean isProModeActive() {
        // State 10 is pro mode. The modeSettings check returns false before initMoreMenu has run.
        return modeSettings != null && IndicatorState.getState() == 10;
    }


    public boolean isHdrOn() {
        // These slot checks assume initMoreMenu has filled modeSettings; called earlier they throw
        // NullPointerException.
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
        // Locks exposure, hides the bar (also stopping its auto-hide task on the rear camera) and
        // shows a confirmation message.
        exposureButton.setImageResource(R.drawable.exposure_locked);
        exposureButton.setSelected(true);
        if (!glRender.isFrontCamera()) {
            if (isExposureLocked()) cancelExposureSbTimer();
            exposureSeekBar.setVisibility(View.INVISIBLE);
        } else {
            exposureSeekBar.setVisibility(View.INVISIBLE);
        }
        cameraController2.toggleExposureLock();
        showMessage(getResources().getString(R.string.exposure_lock), 18);
    }


    public void showColorTemperature() {
        // Shows the colour-temperature bar and selects its button; hideColorTempSeekBar reverses
        // both.
        if (isExposureLocked()) {
            cancelExposureSbTimer();
        }
        colorTempButton.setSelected(true);
        colorTempButton.setImageResource(R.drawable.selector_color_temperature_slt);
        ColorTemperatureSeekBar sb = findViewById(R.id.sb_color_temperature);
        sb.setVisibility(View.VISIBLE);
    }


    public void enterFoodMode() {
        // Food mode: closes menus and pro mode, turns off HDR and beauty, swaps the beauty button
        // for the colour-temperature button, renames the mode, turns on white balance in the
        // renderer, restores the saved colour temperature (75 by default) and turns tilt shift on
        // unless it is stored off.
        hideMoreMenu();
        resetAllPanels();
        if (isProModeVisible()) {
            disableProMode();
        }
        if (isHdrOn()) {
            updateHdrOff();
        }
        if (hasBeauty) {
            applyBeautyLevel(0);
        }
        if (beautyLayout.getVisibility() == View.VISIBLE) {
            exitBeautyMode();
        }
        colorTempButton.setVisibility(View.VISIBLE);
        beautyButton.setVisibility(View.INVISIBLE);
        TextView tvProMode = findViewById(R.id.tv_pro_mode);
        tvProMode.setText(getResources().getString(R.string.food_mode));
        bottomBar3.setVisibility(View.INVISIBLE);
        glRender.setWhiteBalanceEnabled(true);
        ColorTemperatureSeekBar colorSb = findViewById(R.id.sb_color_temperature);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        int savedProgress = pref.getInt(PreferenceKeys.getColorTemperatureValueKey(), 75);
        colorSb.setProgress(savedProgress);
        boolean tiltShift = pref.getBoolean(PreferenceKeys.getColorTemperatureTiltShiftKey(), true);
        if (tiltShift) {
            enableTiltShift();
        }
    }


    public void enableTiltLineShift() {
        // In pro mode the tilt-shift choice is stored for food mode. HDR and noise reduction are
        // turned off because they do not combine with it.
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
        modeSettings.set(7, "tilt_line_shift");
        cameraController2.setLineOverlayVisible(true);
    }


    public void enableNoiseReduction() {
        // Turns on noise reduction: collapses pro rows, turns off HDR and tilt shift, puts a
        // DisplayFilter at input index 0, closes the menu, hides the filter button and clears
        // stickers.
        cameraReady = true;
        resetAllPanels();
        if (isHdrOn()) {
            updateHdrOff();
        }
        if (isTiltShiftOn()) {
            resetTiltShift();
        }
        if (isTiltLineShift()) {
            resetTiltShift();
        }
        modeSettings.set(8, "reduction_on");
        CameraApplication app = CameraApplication.getInstance();
        DisplayFilter effectConfig = new DisplayFilter(app);
        cameraController2.getRenderer().replaceInputFilter(effectConfig, 0);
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
        cameraController2.setFocusCircleVisible(true);
    }


    public void enableVignette() {
        // Turns HDR off, then shows the vignette in the renderer and its bar at 5 and closes the
        // menu.
        if (isHdrOn()) {
            updateHdrOff();
        }
        modeSettings.set(6, "vignette_on");
        glRender.setVignetteEnabled(true);
        vignetteSeekBar.setVisibility(View.VISIBLE);
        vignetteSeekBar.setProgress(5);
        filterSelector.refreshItems();
        hideMoreMenu();
    }


    public void clearSticker() {
        // Clears all seven adapters, installs the "none" effect, drops current and parked stickers
        // and resets flagF and the renderer effect.
        effectAdapter.clearSelection();
        onlineEffectAdapter.clearSelection();
        filterPipeline.clearSelection();
        borderEffectAdapter.clearSelection();
        lightEffectAdapter.clearSelection();
        cameraController.clearSelection();
        effectController.clearSelection();
        applyEffectSelection(new EffectRegistry.OnlineEffectEntry("none", -1, "none", "passthrough"));
        faceDetectSupported = false;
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
            glRender.resetEffect();
        }
    }


    public void clearFilter() {
        // Clears the list selection and the renderer filter, and drops any pending LUT so
        // applyPendingEffects will not bring it back.
        filterController.resetSelection();
        glRender.setFilterType(FilterType.NONE);
        flashSupported = false;
        filterButton2.setImageResource(R.drawable.selector_filter);
        pendingEffectName = null;
        pendingFilterType = null;
    }


    public void refreshCameraMode() {
        if (glRender != null) {
            if (!glRender.isFrontCamera()) {
                isPreviewActive = true;
                // With a sticker or filter active, the rear camera uses a different stored
                // level.
                if (faceDetectSupported || flashSupported) {
                    // Code 10005 has no case in applyStoredBeautyLevel, so the rear camera with a
                    // sticker or filter gets beauty level 0.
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
        // Runs only while the effect panel is open after a capture and with review off: the
        // thumbnail is shown with a scale animation and the 3 s hide countdown restarts.
        if (isCollageMode && (captureRequested || galleryUpdatePending)) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            if (!pref.getBoolean(PreferenceKeys.getReviewPicturesKey(), false)) {
                galleryUpdatePending = false;
                thumbnailView.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_gallery_scale_out);
                thumbnailView.startAnimation(anim);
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
        // Called from onDestroy after the camera has been released.
        releaseControllers();
    }










    public boolean isAdvancedCameraSupported() {
        // HDR requires API 21 or higher, dualLens from initViews and the front camera.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isLoaded() && cameraController2.isFrontCamera();
    }


    private void reportBeautyLevel(int level) {
        // Reports the level under the event of the selected sub-tab; nothing is reported when no
        // flag is set.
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


    private void updateBeautyLevelButtons(int level) {
        // Repaints only the selected sub-tab's row: all six buttons go back to normal, then the
        // one for level is highlighted. A level outside 0 to 5 leaves none highlighted.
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


    private void saveBeautyLevel(int level) {
        // Stores the level under the selected sub-tab's key, by camera side for skin, and then
        // recomputes everything through applyEffectSettings, so one tap updates the renderer and
        // the dots. For skin with no renderer nothing is stored.
        updateBeautyLevelButtons(level);
        if (isSkinMode) {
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


    final void switchCamera(int mode) {
        // Prepares the screen before CaptureRunnable switches cameras on the GL thread: the LED
        // mode and any exposure lock are turned off first.
        if (flashButton2.isSelected()) {
            resetFlashAndExposure();
        }
        if (exposureButton.isSelected()) {
            unlockExposure();
        }
        // Leaving the front camera hides beauty, parks the first online effect if it is applied
        // and stores front flash off. Going to the front camera shows beauty and re-applies a
        // parked effect.
        if (glRender.isFrontCamera()) {
            beautyButton.setVisibility(View.INVISIBLE);
            // The front-only effect is parked while the rear camera is in use
            if (currentFilter != null && currentFilter == EffectRegistry.onlineEffects.get(0)) {
                pendingSticker = currentFilter;
                applyEffectSelection(new EffectRegistry.OnlineEffectEntry("none", -1, "none", "passthrough"));
            }
            EventTracker.logEvent(CameraMainActivity.this, "main_click_rear_camera");
            PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putString(PreferenceKeys.getFrontFlashKey(), "front_flash_off").apply();
            if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("new_user_statistics", true)) {
                MobclickAgent.onEvent(CameraMainActivity.this, "newuser_operation_para", "rearcamera");
            }
        } else {
            beautyButton.setVisibility(View.VISIBLE);
            if (pendingSticker != null) {
                applyEffectSelection(pendingSticker);
            }
            EventTracker.logEvent(CameraMainActivity.this, "main_click_front_camera");
            if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("new_user_statistics", true)) {
                MobclickAgent.onEvent(CameraMainActivity.this, "newuser_operation_para", "frontcamera");
            }
        }

        updateZoomLayouts();
        stopRecordingVideo();
        resetIfActive();

        // In mode 11 the pro panel is transparent unless proModeActive; when it is active, the
        // panel shows with its collapse icon hidden.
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

        glRender.postRunnable(new CaptureRunnable(this, mode));
    }


    public void applyStoredBeautyLevel(int mode) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this);
        int rearLevel = prefs.getInt(PreferenceKeys.getRearBeautyLevelKey(), 0);
        int frontLevel = prefs.getInt(PreferenceKeys.getFrontBeautyLevelKey(), 5);
        int level = 0;
        // Codes 10001 and 10003 use the rear level (default 0), 10002 the front level (default 5)
        // and 10004 a fixed 5 on the front or 0 on the rear. Any other code, such as 10005,
        // applies 0.
        switch (mode) {
            case 10001:
            case 10003:
                level = rearLevel;
                break;
            case 10002:
                level = frontLevel;
                break;
            case 10004:
                if (glRender != null && glRender.isFrontCamera()) {
                    level = 5;
                } else
                    level = 0;
                break;
        }
        applyBeautyLevel(level);
    }


    public void setScreenBrightness(int value) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Turns 0 to 255 into the window's 0 to 1 scale, e.g. 128 gives about 0.50.
        params.screenBrightness = value / 255.0f;
        window.setAttributes(params);
    }


    public void refreshOnUiThread() {
        runOnUiThread(new HideOverlayRunnable(this));
    }


    public void cancelHideGalleryTimer2() {
        Log.d(TAG, "cancelHideGalleryTimer()");
        // Cancels the thumbnail hide task and resets its counter, only while it is pending.
        if (isCountdownRunning()) {
            if (focusTask != null) {
                focusTask.cancel();
                focusTask = null;
            }
            countdownSeconds = 0;
            Log.d(TAG, "cancelled hide gallery timer");
        }
    }


    public void cancelExposureSbTimer() {
        Log.d(TAG, "cancelShowExposureSBTimer()");
        // Cancels the exposure bar auto-hide task and hides the bar and lock button, only while
        // that task is pending.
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


    public void cancelCameraTimer() {
        Log.d(TAG, "cancelTimer()");
        // Cancels the delayed shot and clears its flag, only while it is pending.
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
        ColorTemperatureSeekBar tempSeekBar = (ColorTemperatureSeekBar) findViewById(R.id.sb_color_temperature);
        tempSeekBar.setVisibility(View.INVISIBLE);
    }


    public void resetCameraControls() {
        // Leaves pro and food mode state: front LED off, rear flash reloaded, colour-temperature
        // controls and white balance off, and tilt shift reset if on.
        resetFlashAndExposure();
        restoreFlashMode();
        colorTempButton.setVisibility(View.INVISIBLE);
        bottomBar3.setVisibility(View.GONE);
        hideColorTempSeekBar();
        glRender.setWhiteBalanceEnabled(false);
        if (isTiltShiftOn()) {
            resetTiltShift();
        } else if (isTiltLineShift()) {
            resetTiltShift();
        }

    }


    public void resetNoiseReduction() {
        cameraReady = false;
        // Slot 8 of the mode settings holds the noise reduction state
        modeSettings.set(8, "reduction_off");
        // The input filter at index 0 is replaced by a DisplayFilter, as in enableNoiseReduction.
        cameraController2.getRenderer().replaceInputFilter(new DisplayFilter(CameraApplication.getInstance()), 0);
        if (filterButton2 != null) {
            filterButton2.setVisibility(View.VISIBLE);
        }
    }





    public void resetTiltShift() {
        // In pro mode tilt shift is stored off for food mode. Hiding both overlays covers the
        // circle and line variants.
        if (isProModeActive()) {
            SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = defaultPrefs.edit();
            editor.putBoolean(PreferenceKeys.getColorTemperatureTiltShiftKey(), false);
            editor.apply();
        }
        modeSettings.set(7, "tilt_shift_off");
        cameraController2.setFocusCircleVisible(false);
        cameraController2.setLineOverlayVisible(false);
    }



    public void resetVignette() {
        // Turns the vignette off in the renderer, hides its bar and clears the grid selection.
        modeSettings.set(6, "vignette_off");
        glRender.setVignetteEnabled(false);
        vignetteSeekBar.setVisibility(View.GONE);
        filterSelector.clearSelection();
    }


    /**
     * Sets the smoothing level and returns the panel to skin. refreshBeautyButtons runs before the
     * new level is stored, so its applyEffectSettings pass sees the previous stored level; the
     * renderer call and preference write after it then apply the new one, so this order must be
     * kept.
     */
    public void applyBeautyLevel(int beautyLevel) {
        // 复位子模式
        isSkinMode = true;
        isToneMode = false;
        isEnlargeMode = false;
        isFaceliftMode = false;

        if (beautyLevel == 0) {
            // 先改内部状态
            hasBeauty = false;

            // 再改 UI：按钮图标
            if (beautyButton != null) {
                beautyButton.setImageResource(R.drawable.selector_beauty);
            }

            // 是否隐藏 compare 按钮：只在没有闪光灯/人脸功能时才隐藏
            if (!flashSupported && !faceDetectSupported) {
                if (compareButton != null) compareButton.setVisibility(View.INVISIBLE);
            }

            this.beautyLevel = beautyLevel;

            // Smooth 子菜单图标颜色
            if (isSkinMode) {
                this.beautySmoothIcon.setImageResource(R.drawable.ic_beauty_smooth_sel);
                this.beautySmoothLabel.setTextColor(this.getResources().getColor(R.color.primary_color_blue));
            } else {
                this.beautySmoothIcon.setImageResource(R.drawable.ic_beauty_smooth);
                this.beautySmoothLabel.setTextColor(-1);
            }
        } else {
            hasBeauty = true;

            if (beautyButton != null) {
                beautyButton.setImageResource(R.drawable.selector_beauty_slt);
            }

            if (compareButton != null) {
                compareButton.setVisibility(View.VISIBLE);
            }

            this.updateHdrOff();

            this.beautyLevel = beautyLevel;
            if (isSkinMode) {
                this.beautySmoothIcon.setImageResource(R.drawable.ic_beauty_smooth_sel);
                this.beautySmoothLabel.setTextColor(this.getResources().getColor(R.color.primary_color_blue));
            }
        }

        refreshBeautyButtons();

        // 切回第一个子页
        beautyPager.setCurrentItem(0);

        // ---- 核心：同步到渲染器 ----
        if (glRender != null) {
            glRender.setBeautyLevel(this, beautyLevel);
            // 按前/后摄区分持久化
            if (glRender.isFrontCamera()) {
                PreferenceManager.getDefaultSharedPreferences(this)
                        .edit().putInt(PreferenceKeys.getFrontBeautyLevelKey(), beautyLevel).apply();
            } else {
                PreferenceManager.getDefaultSharedPreferences(this)
                        .edit().putInt(PreferenceKeys.getRearBeautyLevelKey(), beautyLevel).apply();
            }
        }
    }


    private void setCollageGridVisible(boolean visible) {
        // Opens the ratio and collage chooser. Normally, visible true shows 1x1 and the six grids
        // and hides 16x9 and 4x3, and false shows every button. During video or noise reduction
        // only the three ratio buttons show.
        if (this.modeButton2 != null && this.modeButton2.isSelected()) {
            this.hideMoreMenu();
        }
        findViewById(R.id.rl_collage_bg).setVisibility(View.VISIBLE);
        if (this.collageEnabled) {
            this.collageIndicator.setVisibility(View.GONE);
        }

        Fragment f = getFragmentManager().findFragmentById(R.id.fragment_collage);

        if (!this.isRecordingVideo && !this.cameraReady) {
            // Ratio and collage buttons
            if (f != null) {
                View view = f.getView();
                if (view != null) {
                    View bRatio = view.findViewById(R.id.ib_ratio_16x9);
                    View b1x1 = view.findViewById(R.id.ib_ratio_1x1);
                    View b4x3 = view.findViewById(R.id.ib_ratio_4x3);
                    View b1x2 = view.findViewById(R.id.ib_collage_1x2);
                    View b2x1 = view.findViewById(R.id.ib_collage_2x1);
                    View b2x2 = view.findViewById(R.id.ib_collage_2x2);
                    View b1x3 = view.findViewById(R.id.ib_collage_1x3);
                    View b3x1 = view.findViewById(R.id.ib_collage_3x1);
                    View b3x3 = view.findViewById(R.id.ib_collage_3x3);

                    if (visible) {
                        bRatio.setVisibility(View.GONE);
                        b1x1.setVisibility(View.VISIBLE);
                        b4x3.setVisibility(View.GONE);
                        b1x2.setVisibility(View.VISIBLE);
                        b2x1.setVisibility(View.VISIBLE);
                        b2x2.setVisibility(View.VISIBLE);
                        b1x3.setVisibility(View.VISIBLE);
                        b3x1.setVisibility(View.VISIBLE);
                        b3x3.setVisibility(View.VISIBLE);
                    } else {
                        bRatio.setVisibility(View.VISIBLE);
                        b1x1.setVisibility(View.VISIBLE);
                        b4x3.setVisibility(View.VISIBLE);
                        b1x2.setVisibility(View.VISIBLE);
                        b2x1.setVisibility(View.VISIBLE);
                        b2x2.setVisibility(View.VISIBLE);
                        b1x3.setVisibility(View.VISIBLE);
                        b3x1.setVisibility(View.VISIBLE);
                        b3x3.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // Only the ratio buttons
            if (f != null) {
                View view = f.getView();
                if (view != null) {
                    View bRatio = view.findViewById(R.id.ib_ratio_16x9);
                    View b1x1 = view.findViewById(R.id.ib_ratio_1x1);
                    View b4x3 = view.findViewById(R.id.ib_ratio_4x3);
                    View b1x2 = view.findViewById(R.id.ib_collage_1x2);
                    View b2x1 = view.findViewById(R.id.ib_collage_2x1);
                    View b2x2 = view.findViewById(R.id.ib_collage_2x2);
                    View b1x3 = view.findViewById(R.id.ib_collage_1x3);
                    View b3x1 = view.findViewById(R.id.ib_collage_3x1);
                    View b3x3 = view.findViewById(R.id.ib_collage_3x3);

                    bRatio.setVisibility(View.VISIBLE);
                    b1x1.setVisibility(View.VISIBLE);
                    b4x3.setVisibility(View.VISIBLE);
                    b1x2.setVisibility(View.GONE);
                    b2x1.setVisibility(View.GONE);
                    b2x2.setVisibility(View.GONE);
                    b1x3.setVisibility(View.GONE);
                    b3x1.setVisibility(View.GONE);
                    b3x3.setVisibility(View.GONE);
                }
            }
        }
    }


    final void updatePreviewLayout(String aspectRatio) {
        // Lays out masks, bars and preview for "1x1", "4x3" or anything else as full screen, and
        // returns at once while IndicatorState.active. The flags keep the last state, so masks
        // slide only when the state changes.
        if (IndicatorState.active) {
            return;
        }
        final View mask1 = this.findViewById(R.id.mask_square1);
        final View mask2 = this.findViewById(R.id.mask_square2);
        final View indicator = this.findViewById(R.id.indicator_layout);
        final View beautyButton = this.findViewById(R.id.ib_beauty);
        final View thumbnail = this.findViewById(R.id.civ_gallery);
        final View topBar = this.findViewById(R.id.top_bar);
        int adjustedHeight = topBar.getHeight();
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        RelativeLayout.LayoutParams previewParams = (RelativeLayout.LayoutParams) this.cameraPreviewContainer.getLayoutParams();
        RelativeLayout.LayoutParams maskParams1 = (RelativeLayout.LayoutParams) mask1.getLayoutParams();
        RelativeLayout.LayoutParams maskParams2 = (RelativeLayout.LayoutParams) mask2.getLayoutParams();
        RelativeLayout.LayoutParams indicatorParams = (RelativeLayout.LayoutParams) indicator.getLayoutParams();

        if (aspectRatio.equals("1x1")) {
            // Put the top bar back in place
            ObjectAnimator topBarAnim = ObjectAnimator.ofFloat(topBar, "translationY", (float) topBar.getHeight(), 0.0f);
            topBarAnim.setDuration(0L);
            topBarAnim.start();

            topBar.setBackgroundColor(this.getResources().getColor(R.color.primary_background));
            indicator.setBackgroundColor(this.getResources().getColor(R.color.primary_background));
            mask1.setVisibility(View.VISIBLE);
            mask2.setVisibility(View.VISIBLE);

            if (!this.isBottomPanelVisible && !this.isTopPanelVisible) {
                if (this.isTopBarHidden || this.isPreviewHidden) {
                    // Slide the square masks in
                    ObjectAnimator mask1Anim = ObjectAnimator.ofFloat(mask1, "translationY", -(mask1.getHeight() + adjustedHeight), 0.0f);
                    ObjectAnimator mask2Anim = ObjectAnimator.ofFloat(mask2, "translationY", mask2.getHeight(), 0.0f);
                    gridAnimator.setDuration(100L);
                    gridAnimator.addListener(new CameraLayoutAnimatorListener(this, beautyButton, thumbnail, screenHeight, screenWidth, adjustedHeight, previewParams, maskParams1, topBar, maskParams2));
                    gridAnimator.play(mask1Anim).with(mask2Anim);
                    gridAnimator.start();
                    this.isTopBarHidden = false;
                    this.isPreviewHidden = false;
                }
            } else {
                // Slide the square masks in
                this.slideAnimator.cancel();
                ObjectAnimator mask1Anim = ObjectAnimator.ofFloat(mask1, "translationY", -mask1.getHeight(), 0.0f);
                ObjectAnimator mask2Anim = ObjectAnimator.ofFloat(mask2, "translationY", mask2.getHeight(), 0.0f);
                this.slideAnimator.setDuration(100L);
                this.slideAnimator.addListener(new LayoutAnimatorListener(this, beautyButton, thumbnail, screenHeight, screenWidth, adjustedHeight, previewParams, maskParams1, topBar, maskParams2));
                this.slideAnimator.play(mask1Anim).with(mask2Anim);
                this.slideAnimator.start();
                this.isBottomPanelVisible = false;
                this.isTopPanelVisible = false;
            }
            this.isBottomBarHidden = true;
        } else if (aspectRatio.equals("4x3")) {
            // Put the top bar back in place
            ObjectAnimator topBarAnim = ObjectAnimator.ofFloat(topBar, "translationY", (float) topBar.getHeight(), 0.0f);
            topBarAnim.setDuration(0L);
            topBarAnim.start();

            if (!this.isTopBarHidden && !this.isPreviewHidden) {
                if (this.isBottomBarHidden || this.isPreviewExpanded) {
                    // Place the preview below the top bar if the controls still fit underneath
                    int controlsHeight = (beautyButton.getHeight() + thumbnail.getHeight() / 2) * 2;
                    int adjustedWidth = screenWidth * 4 / 3;
                    if (controlsHeight < screenHeight - adjustedWidth - adjustedHeight) {
                        previewParams.topMargin = adjustedHeight;
                        previewParams.height = adjustedWidth;
                        indicator.setBackgroundColor(this.getResources().getColor(R.color.primary_background));
                        topBar.setBackgroundColor(this.getResources().getColor(R.color.primary_background));
                    } else {
                        previewParams.topMargin = 0;
                        previewParams.height = adjustedWidth;
                        topBar.setBackgroundColor(this.getResources().getColor(R.color.translucent_bar_background));
                        indicator.setBackgroundColor(this.getResources().getColor(R.color.primary_background));
                    }
                    this.barShowAnimator.cancel();
                    ObjectAnimator mask1Anim = ObjectAnimator.ofFloat(mask1, "translationY", 0.0f, -mask1.getHeight());
                    ObjectAnimator mask2Anim = ObjectAnimator.ofFloat(mask2, "translationY", 0.0f, mask2.getHeight());
                    this.barShowAnimator.setDuration(0L);
                    this.barShowAnimator.addListener(new HideViewsAnimatorListener2(this, mask1, mask2));
                    this.barShowAnimator.play(mask1Anim).with(mask2Anim);
                    this.barShowAnimator.start();
                    this.isBottomBarHidden = false;
                    this.isPreviewExpanded = false;
                }
            } else {
                mask1.setVisibility(View.GONE);
                mask2.setVisibility(View.GONE);
                int controlsHeight = (beautyButton.getHeight() + thumbnail.getHeight() / 2) * 2;
                int adjustedWidth = screenWidth * 4 / 3;
                if (controlsHeight < screenHeight - adjustedWidth - adjustedHeight) {
                    previewParams.topMargin = adjustedHeight;
                    previewParams.height = adjustedWidth;
                    indicator.setBackgroundColor(this.getResources().getColor(R.color.primary_background));
                    topBar.setBackgroundColor(this.getResources().getColor(R.color.primary_background));
                } else {
                    previewParams.topMargin = 0;
                    previewParams.height = adjustedWidth;
                    topBar.setBackgroundColor(this.getResources().getColor(R.color.translucent_bar_background));
                    indicator.setBackgroundColor(this.getResources().getColor(R.color.primary_background));
                }
                this.isTopBarHidden = false;
                this.isPreviewHidden = false;
            }
            this.isBottomPanelVisible = true;
        } else {
            // Full screen preview
            previewParams.topMargin = 0;
            // With the navigation bar shown and no notch, the full-screen height also covers the
            // status bar; with a notch the status bar is coloured instead.
            if (ScreenUtils.isNavigationBarShown(CameraApplication.getInstance())) {
                if (ScreenUtils.hasNotch) {
                    previewParams.height = screenHeight;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        BarUtils.setStatusBarColor(this, this.getResources().getColor(R.color.primary_background));
                    }
                } else {
                    previewParams.height = screenHeight + BarUtils.getStatusBarHeight();
                }
            } else {
                previewParams.height = screenHeight;
            }

            if (!this.isBottomPanelVisible && !this.isTopPanelVisible) {
                if (!this.isBottomBarHidden && !this.isPreviewExpanded) {
                    if (this.isTopBarHidden || this.isPreviewHidden) {
                        mask1.setVisibility(View.GONE);
                        mask2.setVisibility(View.GONE);
                        topBar.setBackgroundColor(this.getResources().getColor(R.color.translucent_bar_background));
                        indicator.setBackgroundColor(0x2059524D);
                        this.isTopBarHidden = true;
                        this.isPreviewHidden = false;
                    }
                } else {
                    // Slide the square masks out
                    this.barHideAnimator.cancel();
                    ObjectAnimator mask1Anim = ObjectAnimator.ofFloat(mask1, "translationY", 0.0f, -mask1.getHeight());
                    ObjectAnimator mask2Anim = ObjectAnimator.ofFloat(mask2, "translationY", 0.0f, mask2.getHeight());
                    this.barHideAnimator.setDuration(100L);
                    this.barHideAnimator.addListener(new HideViewsTintAnimatorListener(this, mask1, mask2, topBar, indicator));
                    this.barHideAnimator.play(mask1Anim).with(mask2Anim);
                    this.barHideAnimator.start();
                    this.isBottomBarHidden = false;
                    this.isPreviewExpanded = false;
                }
            } else {
                mask1.setVisibility(View.GONE);
                mask2.setVisibility(View.GONE);
                topBar.setBackgroundColor(this.getResources().getColor(R.color.translucent_bar_background));
                indicator.setBackgroundColor(0x2059524D);
                this.isBottomPanelVisible = false;
                this.isTopPanelVisible = false;
            }
            this.isTopBarHidden = true;
        }
    }


    /**
     * Adjusts the masks, bars and preview layout to the given aspect ratio.
     */
    void applyAspectRatioLayout(String ratio) {
        // Returns unless IndicatorState.enabled. All four shared animators are cancelled first, so
        // only one mask transition runs at a time.
        if (!IndicatorState.enabled) return;

        View topMask = findViewById(R.id.mask_square1);
        View bottomMask = findViewById(R.id.mask_square2);
        View indicatorLayout = findViewById(R.id.indicator_layout);
        View controlPanel = findViewById(R.id.ib_beauty);
        View bottomButton = findViewById(R.id.civ_gallery);
        View topBar = findViewById(R.id.top_bar);

        int topBarHeight = topBar.getHeight();
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();

        RelativeLayout.LayoutParams previewParams = (RelativeLayout.LayoutParams) cameraPreviewContainer.getLayoutParams();
        RelativeLayout.LayoutParams topMaskParams = (RelativeLayout.LayoutParams) topMask.getLayoutParams();
        RelativeLayout.LayoutParams bottomMaskParams = (RelativeLayout.LayoutParams) bottomMask.getLayoutParams();
        RelativeLayout.LayoutParams indicatorLayoutParams = (RelativeLayout.LayoutParams) indicatorLayout.getLayoutParams();

        slideAnimator.cancel();
        gridAnimator.cancel();
        barShowAnimator.cancel();
        barHideAnimator.cancel();

        if (ratio.equals("1x1")) {
            // Reset the top bar translation
            ObjectAnimator topBarAnimator = ObjectAnimator.ofFloat(topBar, "translationY", new float[]{topBar.getHeight(), 0.0f});
            topBarAnimator.setDuration(0);
            topBarAnimator.start();

            topBar.setBackgroundColor(getResources().getColor(R.color.primary_background));
            indicatorLayout.setBackgroundColor(getResources().getColor(R.color.primary_background));
            topMask.setVisibility(View.VISIBLE);
            bottomMask.setVisibility(View.VISIBLE);

            if (isTopPanelVisible || isBottomPanelVisible) {
                previewSlideAnimator.cancel();

                // Slide the masks into view
                ObjectAnimator topMaskTranslationAnimator = ObjectAnimator.ofFloat(
                        topMask, "translationY",
                        new float[]{-topMask.getHeight(), 0.0f});
                ObjectAnimator bottomMaskTranslationAnimator = ObjectAnimator.ofFloat(
                        bottomMask, "translationY",
                        new float[]{bottomMask.getHeight(), 0.0f});

                previewSlideAnimator.setDuration(50L);
                previewSlideAnimator.addListener(
                        new LayoutAdjustListener(
                                this,
                                controlPanel,
                                bottomButton,
                                screenHeight,
                                screenWidth,
                                topBarHeight,
                                previewParams,
                                topMaskParams,
                                topBar,
                                bottomMaskParams));
                previewSlideAnimator.play(topMaskTranslationAnimator).with(bottomMaskTranslationAnimator);
                previewSlideAnimator.start();

                isBottomPanelVisible = false;
                isTopPanelVisible = false;
            } else {
                if (isPreviewHidden || isTopBarHidden) {
                    previewOffsetAnimator.cancel();

                    // The top mask also starts above the top bar
                    ObjectAnimator topMaskTranslationAnimator = ObjectAnimator.ofFloat(
                            topMask,
                            "translationY",
                            new float[]{-(topMask.getHeight() + topBarHeight), 0.0f});

                    ObjectAnimator bottomMaskTranslationAnimator = ObjectAnimator.ofFloat(
                            bottomMask,
                            "translationY",
                            new float[]{bottomMask.getHeight(), 0.0f});

                    previewOffsetAnimator.setDuration(50L);
                    previewOffsetAnimator.addListener(
                            new PanelLayoutAdjustListener(
                                    this,
                                    controlPanel,
                                    bottomButton,
                                    screenHeight,
                                    screenWidth,
                                    topBarHeight,
                                    previewParams,
                                    topMaskParams,
                                    topBar,
                                    bottomMaskParams));
                    previewOffsetAnimator.play(topMaskTranslationAnimator).with(bottomMaskTranslationAnimator);
                    previewOffsetAnimator.start();

                    isPreviewHidden = false;
                    isTopBarHidden = false;
                }
            }
            isPreviewExpanded = true;
        } else if (ratio.equals("4x3")) {
            // Reset the top bar translation
            ObjectAnimator topBarAnimator = ObjectAnimator.ofFloat(topBar, "translationY", new float[]{topBar.getHeight(), 0.0f});
            topBarAnimator.setDuration(0);
            topBarAnimator.start();

            if (isPreviewHidden || isTopBarHidden) {
                topMask.setVisibility(View.GONE);
                bottomMask.setVisibility(View.GONE);

                // Uses the same fit rule as updatePreviewLayout: the preview stays below the top
                // bar only if the controls fit in the space left.
                int sunItemsVerticalHeight = (controlPanel.getHeight() + bottomButton.getHeight() / 2) * 2;
                int mask4x3Height = screenWidth * 4 / 3;

                // Keep the preview below the top bar when the controls still fit beneath it
                if (sunItemsVerticalHeight < screenHeight - mask4x3Height - topBarHeight) {
                    previewParams.topMargin = topBarHeight;
                    previewParams.height = mask4x3Height;

                    indicatorLayout.setBackgroundColor(getResources().getColor(R.color.primary_background));
                    topBar.setBackgroundColor(getResources().getColor(R.color.primary_background));
                } else {
                    previewParams.topMargin = 0;
                    previewParams.height = mask4x3Height;

                    topBar.setBackgroundColor(getResources().getColor(R.color.translucent_bar_background));
                    indicatorLayout.setBackgroundColor(getResources().getColor(R.color.primary_background));
                }
                isTopBarHidden = false;
                isPreviewHidden = false;

            } else {
                if (isPreviewExpanded || isBottomBarHidden) {
                    int sunItemsVerticalHeight = (controlPanel.getHeight() + bottomButton.getHeight() / 2) * 2;
                    int mask4x3Height = screenWidth * 4 / 3;

                    // Keep the preview below the top bar when the controls still fit beneath it
                    if (sunItemsVerticalHeight < screenHeight - mask4x3Height - topBarHeight) {
                        previewParams.topMargin = topBarHeight;
                        previewParams.height = mask4x3Height;

                        indicatorLayout.setBackgroundColor(getResources().getColor(R.color.primary_background));
                        topBar.setBackgroundColor(getResources().getColor(R.color.primary_background));
                    } else {
                        previewParams.topMargin = 0;
                        previewParams.height = mask4x3Height;

                        topBar.setBackgroundColor(getResources().getColor(R.color.translucent_bar_background));
                        indicatorLayout.setBackgroundColor(getResources().getColor(R.color.primary_background));
                    }

                    // Slide the masks out of view
                    ObjectAnimator topMaskTranslationAnimator = ObjectAnimator
                            .ofFloat(topMask,
                                    "translationY",
                                    new float[]{0.0f, -topMask.getHeight()});

                    ObjectAnimator bottomMaskTranslationAnimator = ObjectAnimator
                            .ofFloat(bottomMask,
                                    "translationY",
                                    new float[]{0.0f, bottomMask.getHeight()});

                    previewExpandAnimator.cancel();
                    previewExpandAnimator.setDuration(0L);
                    previewExpandAnimator.addListener(new HideViewsOnAnimationListener(this, topMask, bottomMask));
                    previewExpandAnimator.play(topMaskTranslationAnimator).with(bottomMaskTranslationAnimator);
                    previewExpandAnimator.start();

                    isPreviewExpanded = false;
                    isBottomBarHidden = false;
                }
            }

            isTopPanelVisible = true;
        } else {
            previewParams.topMargin = 0;

            // Full-screen height follows the same navigation bar and notch rules as
            // updatePreviewLayout.
            if (ScreenUtils.isNavigationBarShown(CameraApplication.getInstance())) {
                if (!ScreenUtils.hasNotch) {
                    previewParams.height = screenHeight + BarUtils.getStatusBarHeight();
                } else {
                    previewParams.height = screenHeight;
                    if (Build.VERSION.SDK_INT >= 21) {
                        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.primary_background));
                    }
                }
            } else {
                previewParams.height = screenHeight;
            }

            if (isTopPanelVisible || isBottomPanelVisible) {
                topMask.setVisibility(View.GONE);
                bottomMask.setVisibility(View.GONE);

                topBar.setBackgroundColor(getResources().getColor(R.color.translucent_bar_background));
                indicatorLayout.setBackgroundColor(0x2059524D);

                isTopPanelVisible = false;
                isBottomPanelVisible = false;
            } else {
                if (isPreviewExpanded || isBottomBarHidden) {
                    // Slide the masks out of view
                    ObjectAnimator topMaskTranslationAnimator = ObjectAnimator
                            .ofFloat(topMask,
                                    "translationY",
                                    new float[]{0.0f, -topMask.getHeight()});

                    ObjectAnimator bottomMaskTranslationAnimator = ObjectAnimator
                            .ofFloat(bottomMask,
                                    "translationY",
                                    new float[]{0.0f, bottomMask.getHeight()});

                    animatorSet.cancel();
                    animatorSet.setDuration(50L);
                    animatorSet.addListener(new HideViewsAnimListener(this, topMask, bottomMask, topBar, indicatorLayout));
                    animatorSet.play(topMaskTranslationAnimator).with(bottomMaskTranslationAnimator);
                    animatorSet.start();
                } else {
                    if (isPreviewHidden || isTopBarHidden) {
                        topMask.setVisibility(View.GONE);
                        bottomMask.setVisibility(View.GONE);

                        topBar.setBackgroundColor(getResources().getColor(R.color.translucent_bar_background));
                        indicatorLayout.setBackgroundColor(0x2059524D);

                        isPreviewHidden = true;
                        isTopBarHidden = false;
                    }
                }

                isPreviewExpanded = false;
                isBottomBarHidden = false;
            }
            isPreviewHidden = true;
        }
    }


    /**
     * Shows a tip on the UI thread.
     */
    final void showTipOnUiThread(String text) {
        runOnUiThread(new ToastRunnable(this, text));
    }


    /**
     * Opens the saved picture for review when reviewing is enabled.
     */
    public void openSavedPicture(String reviewImagePath) {
        // Returns while review is off and no collage is active, or while saving. Otherwise the
        // review screen opens only after a requested capture, with the compass orientation as its
        // rotation.
        if ((!PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
                PreferenceKeys.getReviewPicturesKey(), false) && !collageEnabled) ||
                isSaving) return;

        if (captureRequested) {
            int currentOrientation = getCompassSensor().getOrientation();
            Intent reviewIntent = new Intent(this, CameraShowPictureActivity.class);
            reviewIntent.putExtra("saved_image_file", reviewImagePath);
            reviewIntent.putExtra("saved_image_rotation", currentOrientation);
            reviewIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(reviewIntent);
            overridePendingTransition(R.anim.activity_in, 0);
        }
    }


    /**
     * Shows a message that fades out.
     */
    public void showMessage(String messageText, int textSizeSp) {
        // Alpha keys 1, 1, 0 over 3 s hold the text for about 1.5 s before it fades. A new message
        // cancels the running fade.
        TextView messageView = (TextView) findViewById(R.id.show_message);
        messageView.setTextSize(textSizeSp);
        messageView.setText(messageText);
        if (messageAnimator != null) {
            messageAnimator.cancel();
        }
        messageView.setVisibility(View.VISIBLE);
        messageAnimator = ObjectAnimator.ofFloat(messageView, "alpha", new float[]{1.0f, 1.0f, 0.0f});
        messageAnimator.setDuration(3000L);
        messageAnimator.addListener(new TextFadeListener(this, messageView));
        messageAnimator.start();
    }


    public void onSavingStateChanged(boolean isSaving) {
        Log.d("CameraMainActivity", "savingImage: " + isSaving);
        // The saving state is shown on the UI thread, so this may be called from any thread.
        runOnUiThread(new GalleryPulseRunnable(this, isSaving));
    }


    private void checkPaymentState(Context context) {
        // Shows the purchase dialog to users with no purchase when 30 minutes have passed since
        // the stored check time; the time is then stored again. E.g. reopened 10 minutes later, no
        // dialog appears. On first run the stored time is -1, so the dialog can show.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        long halfHourMillis = 1 * 30 * 60 * 1000;
        long savedTimeMillies = prefs.getLong("half_hours", -1);

        if (System.currentTimeMillis() - savedTimeMillies < halfHourMillis) {
            editor.putBoolean("is_half_hours", false).apply();
        } else {
            editor.putBoolean("is_half_hours", true).apply();
        }

        boolean isHalfHoursPassed = prefs.getBoolean("is_half_hours", false);
        boolean isPrimePurchased = prefs.getBoolean("is_pay", false);
        boolean isRandomDiscountPurchased = prefs.getBoolean("is_ten_percent_lucky_guy", false);

        if (isPrimePurchased || isRandomDiscountPurchased) {
            return;
        }

        editor.putLong("half_hours", System.currentTimeMillis()).apply();

        if (isHalfHoursPassed) {
            MobclickAgent.onEvent(context, "iab_p", "popup");
            showPrimeDialog();
        }
    }


    void scheduleAutoHide(long delay) {
        // Schedules the delayed shot: the counter set to 1 is what isAeLocked tests, the fire time
        // goes to getStartTime, and the task is kept in autoFocusTask so cancelCameraTimer can
        // cancel it.
        cameraTimerCount = 1;
        scheduledTimeMillis = System.currentTimeMillis() + delay;
        timer.schedule(autoFocusTask = new MainTimerTask(this), delay);
    }


    public String resolveSizeRatio(String setting) {
        // Maps a video size key to a ratio tag by its pixel size within 0.05: 1440 by 1440 gives
        // "1x1", 640 by 480 "4x3", and 1280 by 720, 1920 by 1080 and 3840 by 2160 "fs". Unknown
        // keys count as 640 by 480, and null gives "fs".
        String tag = "fs";
        if (setting != null) {
            boolean matched = setting.equals("video_size_uhd");
            short w;
            short h;
            if (matched) {
                w = 3840;
                h = 2160;
            } else {
                matched = setting.equals("video_size_fhd");
                if (matched) {
                    w = 1920;
                    h = 1080;
                } else {
                    matched = setting.equals("video_size_1_1");
                    if (matched) {
                        w = 1440;
                        h = 1440;
                    } else {
                        matched = setting.equals("video_size_hd");
                        if (matched) {
                            w = 1280;
                            h = 720;
                        } else {
                            setting.equals("video_size_vga");
                            w = 640;
                            h = 480;
                        }
                    }
                }
            }

            double ratio = (double) w / (double) h;
            if (Math.abs(ratio - 1.0D) < 0.05D) {
                tag = "1x1";
            } else if (Math.abs(ratio - 1.3333333730697632D) < 0.05D) {
                tag = "4x3";
            }
        }

        return tag;
    }


    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        // Marks the item bought when any purchase has the one-time SKU. An empty or null list
        // stores false, while a list without that SKU leaves the stored value unchanged.
        int index = 0;
        if (purchases != null) {
            if (purchases.size() > 0) {
                for (; index < purchases.size(); ++index) {
                    boolean isEquals = TextUtils.equals(purchases.get(index).getSku(), "art_cam_prime_one_time_pay");
                    if (isEquals) {
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_pay", true).apply();
                    }
                }
            } else {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_pay", false).apply();
            }
        } else {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_pay", false).apply();
        }

    }


    void delayedAspectUpdate(final String ratio) {
        // The layout change for the given ratio runs 150 ms later on the decor view.
        getWindow().getDecorView().postDelayed(new OpenVideoRunnable(this, ratio), 150L);
    }


    void playBlurTransition(Bitmap src, final float targetRotation) {
        // Makes a tenth-size copy that is flipped vertically (scale 0.1, -0.1), blurs it with
        // radius 5 and shows the original and blurred images on the two faces; e.g. 1080 by 1440
        // becomes 108 by 144.
        Matrix matrix = new Matrix();
        matrix.postScale(0.1F, -0.1F);

        Bitmap dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, false);
        dst = StackBlur.stackBlur(dst, 5, false);

        blurImage1.setImageBitmap(src);
        blurImage2.setImageBitmap(dst);

        // A large camera distance, density x 10000, flattens the perspective of the 3D flip.
        float scale = getResources().getDisplayMetrics().density * 10000;
        blurContainer.setCameraDistance(scale);
        BlurAnimator.BlurAnimatorBuilder builder = new BlurAnimator.BlurAnimatorBuilder(blurContainer);
        builder.setViews(R.id.blur_image1, R.id.blur_image2);
        builder.setAxis(1);
        builder.setScale(1.0f);

        BlurAnimator animator = builder.build();
        animator.setAnimated(false);
        // The first run starts from the back side
        if (lastBlurTime == 0) {
            animator.rotate(1, 180.0F, 0);
        }
        animator.rotate(1, 0.0F, 0);
        lastBlurTime = System.currentTimeMillis();
        animator.rotate(1, targetRotation, 1000);
    }


    void applyEffectSelection(EffectRegistry.OnlineEffectEntry effectItem) {
        // A "none" entry clears style and scene but keeps currentFilter, so a parked selection is
        // kept. The new renderer gets the session input and this activity as gesture handler.
        if (!effectItem.name.equals("none")) {
            currentFilter = effectItem;
            pendingFilterItem = null;
            pendingFilter = null;
        } else {
            pendingFilterItem = null;
            pendingFilter = null;
        }

        String targetPath = EffectPaths.getLocalEffectPath() + "/" + effectItem.category;
        EffectRenderer effectRenderer = createFilter(effectItem.version, targetPath);
        effectRenderer.setGestureHandler(this);
        if (cameraPresenter != null) {
            currentEffect = effectRenderer;
            currentEffect.setInput(effectSession.getInput());
            cameraPresenter.setEffect(currentEffect);
        }

        if (collageSize > 5) {
            collageSize = 5;
        }
        if (cameraPresenter != null && cameraPresenter.getCurrentEffect() != null) {
            cameraPresenter.getCurrentEffect().setLevel(collageSize);
        }
    }


    public void applyCollageMode(String mode) {
        try {
            // Scene effects and HDR are turned off before a collage starts.
            if (CameraApplication.scenesEffectApplied) {
                sendBroadcast(new Intent("remove_scenes_effect_when_not_full_mode"));
            }
            if (isHdrOn()) {
                updateHdrOff();
            }
            // Maps the grid name to a number: 1x2 to 1, 2x1 to 2, 2x2 to 3, 1x3 to 4, 3x1 to 5 and
            // 3x3 to 6, used for both the controller flag and indexController's type. An unknown
            // name gives count 0 and no flag.
            int index = -1;
            switch (mode) {
                case "1x2":
                    index = 0;
                    break;
                case "1x3":
                    index = 3;
                    break;
                case "2x1":
                    index = 1;
                    break;
                case "2x2":
                    index = 2;
                    break;
                case "3x1":
                    index = 4;
                    break;
                case "3x3":
                    index = 5;
                    break;
                default:
                    break;
            }

            int maxCount;
            switch (index) {
                case 0:
                    if (collageEnabled) {
                        cameraController2.setCollageFlag(1);
                    }
                    maxCount = 1;
                    indexController.setCollageType(maxCount);
                    break;
                case 1:
                    if (collageEnabled) {
                        cameraController2.setCollageFlag(2);
                    }
                    maxCount = 2;
                    indexController.setCollageType(maxCount);
                    break;
                case 2:
                    if (collageEnabled) {
                        cameraController2.setCollageFlag(3);
                    }
                    maxCount = 3;
                    indexController.setCollageType(maxCount);
                    break;
                case 3:
                    if (collageEnabled) {
                        cameraController2.setCollageFlag(4);
                    }
                    maxCount = 4;
                    indexController.setCollageType(maxCount);
                    break;
                case 4:
                    if (collageEnabled) {
                        cameraController2.setCollageFlag(5);
                    }
                    maxCount = 5;
                    indexController.setCollageType(maxCount);
                    break;
                case 5:
                    if (collageEnabled) {
                        cameraController2.setCollageFlag(6);
                    }
                    maxCount = 6;
                    indexController.setCollageType(maxCount);
                    break;
                default:
                    maxCount = 0;
                    break;
            }

            // setCollageFlag runs only when collageEnabled was already true on entry. The first
            // choice calls hideCollage with 4x3 and only then sets collageEnabled.
            if (!collageEnabled) {
                hideCollage("4x3", maxCount);
                collageEnabled = true;
            }
            collageIndicator.setVisibility(View.VISIBLE);
            disableFlashTemporarily();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void applySceneSelection(EffectRegistry.EffectCategory sceneCategory) {
        // A scene uses its category count as the type code and a path under the local effect
        // folder, while a style uses its version and a path under the online folder.
        pendingFilter = sceneCategory;
        currentFilter = null;
        pendingFilterItem = null;
        pendingSticker = null;

        String targetPath = EffectPaths.getLocalEffectPath() + "/" + sceneCategory.path;
        EffectRenderer effectRenderer = createFilter(sceneCategory.count, targetPath);
        effectRenderer.setGestureHandler(this);
        if (cameraPresenter != null) {
            currentEffect = effectRenderer;
            currentEffect.setInput(effectSession.getInput());
            cameraPresenter.setEffect(currentEffect);
        }

        if (collageSize > 5) {
            collageSize = 5;
        }
        if (cameraPresenter != null && cameraPresenter.getCurrentEffect() != null) {
            cameraPresenter.getCurrentEffect().setLevel(collageSize);
        }
    }


    void applyStyleSelection(EffectRegistry.LocalEffectEntry styleItem) {
        pendingFilterItem = styleItem;
        currentFilter = null;
        pendingFilter = null;
        pendingSticker = null;

        String targetPath = EffectPaths.getOnlineEffectPath() + "/" + styleItem.thumbnailPath;
        EffectRenderer effectRenderer = createFilter(styleItem.version, targetPath);
        effectRenderer.setGestureHandler(this);
        if (cameraPresenter != null) {
            currentEffect = effectRenderer;
            currentEffect.setInput(effectSession.getInput());
            cameraPresenter.setEffect(currentEffect);
        }

        if (collageSize > 5) {
            collageSize = 5;
        }
        if (cameraPresenter != null && cameraPresenter.getCurrentEffect() != null) {
            cameraPresenter.getCurrentEffect().setLevel(collageSize);
        }
    }


    // Filter type codes: 0 basic, 1 curve, 2 tone, 3 spec chain, 4 lut, 5 none, 6 pass-through
    protected EffectRenderer createFilter(int filterType, String filterPath) {
        // Every result starts with a FilterParams stage, and a negative type returns only that.
        // Type 3 returns a separate spec chain. A file or JSON load failure returns the chain
        // built so far, so the preview gets the parameter stage only.
        FilterChain filter = new FilterChain();
        EffectRenderer result = filter;
        filter.addFilter(new FilterParams());
        if (filterType < 0) {
            return result;
        }

        try {
            switch (filterType) {
                case 0:
                    BasicFilterData basicData = FilterFactory.loadBasicData(filterPath);
                    filter.addFilter(new BasicFilter(filterPath, basicData));
                    break;
                case 1:
                    CurveFilterData curveData = FilterFactory.loadCurveData(filterPath);
                    filter.addFilter(new CurveFilter(filterPath, curveData));
                    break;
                case 2:
                    ToneFilterData toneData = FilterFactory.loadToneData(filterPath);
                    filter.addFilter(new ToneFilter(filterPath, toneData));
                    break;
                case 3:
                    FilterSpec spec = FilterFactory.loadSpec(filterPath);
                    FilterChainWithSpec specFilter = new FilterChainWithSpec(filterPath, spec);
                    specFilter.addFilter(new FilterParams());
                    result = specFilter;
                    break;
                case 4:
                    LutFilterData lutData = FilterFactory.loadLutData(filterPath);
                    filter.addFilter(new LutFilter(filterPath, lutData));
                    break;
                case 5:
                    filter.addFilter(new NoneFilter());
                    break;
                case 6:
                    filter.addFilter(new PassThroughFilter());
                    break;
                default:
                    //do nothing
            }

        } catch (IOException e) {
            return result;
        } catch (JSONException e) {
            return result;
        }

        return result;
    }


    @Override
    public void onFilterSelected(int position, String filterType, int source) {
        // Stores the position and marks it in the panel adapter. "no_need_face" and "need_face"
        // set skipFaceDetection, and any other type leaves it as it was.
        this.mPendingFilter = position;
        if (cameraPresenter != null
                && cameraPresenter.getAdapter() != null) {
            cameraPresenter.getAdapter().setSelectedIndex(mPendingFilter);
        }

        if ("no_need_face".equals(filterType)) {
            CameraApplication.skipFaceDetection = true;
        } else if ("need_face".equals(filterType)) {
            CameraApplication.skipFaceDetection = false;
        }
    }


    // Callback after each photo saving is finished
    public void onPhotoSaved(Bitmap bmp) {

        // Screen flash hid bottomBar4 and changed brightness. Both are restored only on the front
        // camera.
        if (glRender != null && glRender.isFrontCamera() && CameraApplication.flagK) {
            bottomBar4.setVisibility(View.GONE);
            setScreenBrightness(getScreenBrightness());
        }
        CircleImageView galleryThumbnail = (CircleImageView) findViewById(R.id.civ_gallery);
        galleryThumbnail.setImageBitmap(bmp);
        showGalleryThumbnail();
        mCapturePerformed = false;
        // Message 0 goes to mBackgroundHandler after 350 ms for a plain photo, or after 100 ms
        // when a watermark, stickers, beauty, flash or front face detection apply.
        if (mIsSavingPicture) {
            final SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(this);
            final boolean waterMark = prefs.getBoolean(
                    PreferenceKeys.getPhotoWatermarkKey(), false);

            if ((!waterMark) && !hasStickers() && !mHasBeauty && !mHasFlash && !mHasFrontFaceDetect) {
                mBackgroundHandler.sendEmptyMessageDelayed(0, 350L);

            } else {
                mBackgroundHandler.sendEmptyMessageDelayed(0, 100L);

            }

        }

    }


    public String parseRatio(String ratio) {
        // Parses "width height", e.g. "1920 1080" gives 1.78 and "fs", and "1080 1080" gives
        // "1x1". Fewer than two parts give "4x3", and a non-number throws NumberFormatException.
        String[] ratioArray = ratio.split(" ");
        if (ratioArray.length < 2) {
            return "4x3";
        }
        int width = Integer.valueOf(ratioArray[0]);
        int height = Integer.valueOf(ratioArray[1]);
        double result = (double) width / height;
        String currentRatio = "";
        if (Math.abs(result - 1) < 0.05) {
            currentRatio = "1x1";
        } else if (Math.abs(result - 4.0f / 3.0f) < 0.05) {
            currentRatio = "4x3";
        } else {
            currentRatio = "fs";
        }
        return currentRatio;
    }


    private void showSeekBar(long milliseconds) {
        // Hides the zoom bar, shows the exposure bar, sets captureCount to 1 and schedules
        // ResetViewsTimerTask on mTimer after the given delay.
        if (bottomBar5 != null) {
            bottomBar5.setVisibility(View.INVISIBLE);
        }
        if (exposureSeekBar != null) {
            exposureSeekBar.setVisibility(View.VISIBLE);
        }
        if (exposureButton != null) {
            exposureButton.setVisibility(View.INVISIBLE);
        }
        captureCount = 1;
        mTimer.schedule(mTTask = new ResetViewsTimerTask(this), milliseconds);
    }


    public void scheduleHideColorTempButton(TimerTask task) {
        // Cancels a pending hide task first, so only one is scheduled; the new task runs 3 s
        // later.
        if (isFocusLocked()) {
            cancelColorTempTimer();
        }
        colorTempCount = 1;
        colorTempTimerTask = task;
        mTimerHideColorTempBtn.schedule(task, 3000L);
    }


    // Rounds half up to one decimal place
    float roundToOneDecimal(float value) {
        // E.g. 1.25f gives 1.3. valueOf goes through the float's double value, so 1.15f, stored as
        // 1.1499999..., gives 1.1.
        return BigDecimal.valueOf(value).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }


    public void hideCollage(String path, int id) {
        // mCollageEnable, not collageEnabled, gates this block: it sets the controller flag to 0
        // and shows "none" as selected in the chooser.
        if (mCollageEnable) {
            collageIndicator.setVisibility(View.GONE);
            this.mCollageEnable = false;
            cameraController2.setCollageFlag(0);
            if (autoCollageButton != null) {
                autoCollageButton.setVisibility(View.INVISIBLE);
            }
            Fragment collageFragment = this.getFragmentManager().findFragmentById(R.id.fragment_collage);

            if (collageFragment != null) {
                View collageLayoutView1 = collageFragment.getView();
                if (collageLayoutView1 != null) {

                    ImageButton Ratio_1By1 = (ImageButton) collageLayoutView1.findViewById(R.id.ib_ratio_1x1);

                    ImageButton collage1x2 = (ImageButton) collageLayoutView1.findViewById(R.id.ib_collage_1x2);
                    ImageButton collage2x1 = (ImageButton) collageLayoutView1.findViewById(R.id.ib_collage_2x1);
                    ImageButton collage2x2 = (ImageButton) collageLayoutView1.findViewById(R.id.ib_collage_2x2);
                    ImageButton collage1x3 = (ImageButton) collageLayoutView1.findViewById(R.id.ib_collage_1x3);
                    ImageButton collage3x1 = (ImageButton) collageLayoutView1.findViewById(R.id.ib_collage_3x1);
                    ImageButton collage3x3 = (ImageButton) collageLayoutView1.findViewById(R.id.ib_collage_3x3);
                    Ratio_1By1.setImageResource(R.drawable.collage_none_slt);
                    collage1x2.setImageResource(R.drawable.collage_1x2);
                    collage2x1.setImageResource(R.drawable.collage_2x1);
                    collage2x2.setImageResource(R.drawable.collage_2x2);
                    collage1x3.setImageResource(R.drawable.collage_1x3);
                    collage3x1.setImageResource(R.drawable.collage_3x1);
                    collage3x3.setImageResource(R.drawable.collage_3x3);
                }
            }
        }
        // Message 1 is sent even when collage was already off. The catch also covers a null
        // backgroundHandler.
        try {
            Message message = Message.obtain();
            message.what = 1;
            backgroundHandler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    final boolean isCapturing() {
        return false;
    }


    @Override
    public void onBillingClientSetupFinished() {
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }


    class SwipeListener implements GestureDetector.OnGestureListener {

        /**
         * Allows one mode switch per gesture; onDown resets it.
         */
        private boolean isSlipped = false;

        @Override
        public boolean onDown(MotionEvent e) {
            isSlipped = false;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            if (isSlipped)
                return false;
            // Click-through on the indicator is turned off as soon as a drag starts; onSingleTapUp
            // turns it back on.
            indicatorView.getIndicatorScroller().setIsClickEnable(false);
            // Angle of the swipe against the horizontal, in degrees
            double scrollAngle = Math.atan(Math.abs(e2.getY() - e1.getY())
                    / Math.abs(e2.getX() - e1.getX())) * 180 / Math.PI;

            // A drag of more than 30 px at under 30 degrees moves at most one step per 1200 ms:
            // right to the previous index above 0, left to the next index below 3.
            if (e2.getX() - e1.getX() > 30 && scrollAngle < 30) {
                isSlipped = true;
                if (IndicatorState.getIndex() > 0
                        && System.currentTimeMillis() - IndicatorState.lastSwitchTime > 1200) {
                    scrolledFlag = false;
                    hideModeViews();
                    indicatorView.moveToPrevious(true);
                    IndicatorState.lastSwitchTime = System.currentTimeMillis();
                }
            } else if (e2.getX() - e1.getX() < -30
                    && scrollAngle < 30) {
                isSlipped = true;
                if (IndicatorState.getIndex() < 3
                        && System.currentTimeMillis() - IndicatorState.lastSwitchTime > 1200) {
                    scrolledFlag = false;
                    hideModeViews();
                    indicatorView.moveToNext(true);
                    IndicatorState.lastSwitchTime = System.currentTimeMillis();
                }
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            indicatorView.getIndicatorScroller().setIsClickEnable(true);
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public void onShowPress(MotionEvent e) {

        }
    }

    /**
     * Shows or hides the pro mode panel; shown, it is also made opaque again, since switching
     * modes fades it out.
     */
    void setProModeVisibility(int visibility) {
        View proMode = findViewById(R.id.pro_mode);
        proMode.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            proMode.setAlpha(1.0f);
        }
    }

    /**
     * True while a face or sticker effect is applied to the preview.
     */
    public boolean isFaceEffectEnabled() {
        return effectApplied;
    }
}
