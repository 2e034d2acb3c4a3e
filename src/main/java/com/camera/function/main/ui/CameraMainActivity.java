package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.GestureDetector;
import android.view.OrientationEventListener;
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
import android.widget.Toast;
import app.effect.download.EffectAdapter;
import app.effect.download.EffectAdapter2;
import app.effect.download.EffectAdapter3;
import beauty.camera.core.engine.effect.EffectListAdapter;
import app.effect.download.EffectListAdapter2;
import app.effect.download.OnlineEffectAdapter;
import app.effect.download.OnlineEffectAdapter2;
import app.face.config.FaceConfig;
import app.face.config.FaceConfigFactory;
import beauty.camera.core.engine.effect.params.EffectParams;
import beauty.camera.core.engine.effect.pipeline.render.gl.EffectRenderer;
import beauty.camera.core.engine.effect.pipeline.session.EffectSession;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.glessential.CameraPreviewController;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.glessential.GLRootView;
import com.camera.function.main.indicator.IndicatorScroller;
import com.camera.function.main.indicator.IndicatorView;
import com.camera.function.main.sticker.StickerView;
import com.camera.function.main.ui.adapter.BeautyListAdapter;
import com.camera.function.main.ui.adapter.ColorListAdapter;
import com.camera.function.main.ui.adapter.SettingsListAdapter;
import com.camera.function.main.ui.adapter.StickerListAdapter;
import com.camera.function.main.ui.adapter.WhiteBalanceAdapter;
import com.camera.function.main.ui.module.CircleProgressBar;
import com.camera.function.main.ui.module.CollageIndicatorView;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.camera.function.main.ui.panel.EffectPanel;
import com.camera.function.main.ui.seekbar.BubbleSeekBar;
import com.camera.function.main.util.FolderPreferenceHelper;
import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.view.CustomViewPager;
import com.zalsatia.billing.BillingManager;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own click, touch, sensor and billing listener, so these callbacks all run on
 * this instance and share its fields without any locking.
 */
public class CameraMainActivity extends AppCompatActivity implements EffectRenderer.GestureHandler,
        View.OnClickListener,
        View.OnTouchListener,
        SensorEventListener,
        BillingManager.BillingListener {

    /**
     * Distinct "what" values, so a handler can tell a capture tick from an idle tick.
     */
    private static final int MSG_IDLE_TICK = 0x111;
    private static final int MSG_CAPTURE_TICK = 0x112;

    /**
     * Runs on the focusTimer's thread, not the main thread. It only posts a message, so any state
     * the tick changes is handled wherever captureHandler delivers it.
     */
    private class FocusTickTask extends TimerTask {
        @Override
        public void run() {
            // The handler is assigned at construction, so this null check matters only if the
            // field is cleared later. In that case a pending tick is dropped instead of throwing
            // on the Timer thread.
            if (captureHandler != null) {
                captureHandler.sendEmptyMessage(MSG_CAPTURE_TICK);
            }
        }
    }

    /**
     * Same pattern as FocusTickTask. The Timer thread only sends MSG_IDLE_TICK and does no work
     * itself.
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
     * Pages are fixed View instances that get reused, not recreated. Each view is its own page
     * key.
     */
    private class ViewListPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        /**
         * Keeps the caller's list by reference. Later changes to pageViews change the pages, but
         * the ViewPager sees them only after notifyDataSetChanged().
         */
        public ViewListPagerAdapter(ArrayList<View> pageViews) {
            this.views = pageViews;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view must not already have a parent. Otherwise addView throws
            // IllegalStateException, so destroyItem has to remove it before the page can be shown
            // again.
            View view = this.views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the view but keeps it in the list, so the same instance is added back when
            // the page returns.
            container.removeView(this.views.get(position));
        }

        @Override
        public int getCount() {
            return this.views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the view itself as the
            // key.
            return view == object;
        }
    }

    /**
     * Timer threads may not touch views, so the work is handed to the UI thread.
     */
    class FirstUiTimerTask extends TimerTask {
        @Override
        public void run() {
            // The task passes itself to the runnable and does nothing else on the Timer thread.
            runOnUiThread(new ResetOverlayRunnableF(this));
        }
    }

    class SecondUiTimerTask extends TimerTask {
        @Override
        public void run() {
            // Same hand-off as FirstUiTimerTask, with a different runnable.
            runOnUiThread(new ResetOverlayRunnableG(this));
        }
    }

    /**
     * These are static, so the values are shared by every instance of the activity. They outlive a
     * single activity and carry over to the next one created in the same process.
     */
    public static float exposureValue;
    static int cameraModeIndex;
    public static float contrastValue;
    public static float offsetZ;
    public static float offsetW;
    public static float previewScale;
    public static boolean isRecording2;
    /**
     * Built once when the class loads and shared by all instances.
     */
    private static final FaceConfig cameraSettings = FaceConfigFactory.create();
    RecyclerView filterListView;
    FilterAdapter filterController;
    ImageButton collageButton;
    CollageIndicatorView collageIndicator;
    FrameLayout collageFrame;
    private LinearLayout bottomBar2;
    RecyclerView effectRecyclerView;
    EffectAdapter effectAdapter;
    LinearLayout menuLayout;
    boolean collageEnabled;
    private LinearLayout bottomBar3;
    RecyclerView effectRecyclerView2;
    StickerTabAdapter stickerTabAdapter;
    LinearLayout panelLayout;
    CustomViewPager beautyPager;
    RecyclerView sceneList;
    EffectAdapter2 effectAdapter2;
    LinearLayout toolLayout;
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
    ImageView imageView;
    EffectListAdapter2 effectListAdapter2;
    LinearLayout actionLayout;
    boolean effectPanelShown;
    boolean colorPanelShown;
    private ImageView arrowImage;
    TakePhotoButton takePhotoButton;
    OnlineEffectAdapter onlineEffectAdapter;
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
    private ImageButton flashButton;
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
    long lastCaptureTime;
    private AnimatorSet previewExpandAnimator;
    private TextView levelLabel8;
    ImageButton compareButton;
    private LinearLayoutManager whiteBalanceLayoutManager;
    BeautyListAdapter beautyAdapter;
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
    ColorListAdapter colorAdapter;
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
    WhiteBalanceAdapter whiteBalanceAdapter;
    private RelativeLayout titleLayout;
    private TextView levelLabel18;
    CircleImageView thumbnailView;
    private long lastClickTime;
    BubbleSeekBar bubbleSeekBar;
    IndicatorView indicatorView;
    private AnimatorSet topPanelAnimator;
    private TextView levelLabel19;
    private FloatingCameraButton floatingButton;
    private ArrayList<String> filterNames;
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
    CameraControl cameraControl;
    public boolean captureRequested;
    boolean focusing;
    Bitmap placeholderBitmap;
    private TextView tabLabel4;
    RelativeLayout cameraPreviewLayout;
    public boolean galleryUpdatePending;
    private ObjectAnimator animator;
    Bitmap blurBitmap;
    private View tabDivider1;
    private LinearLayout bottomBar;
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
    public SettingsListAdapter filterSelector;
    ImageView levelIcon3;
    FrameLayout rootFrame;
    ImageButton backButton;
    List<String> settingsItems;
    ImageView levelIcon4;
    FrameLayout tipFrame;
    CameraPreviewController cameraController;
    FolderPreferenceHelper cameraSettings2;
    ImageButton confirmButton;
    ImageView levelIcon5;
    private LinearLayout bottomBar4;
    private FrameLayout cameraFrame;
    ValueAnimator scaleAnimator;
    ImageButton cancelButton;
    IndexController indexController;
    private LinearLayout bottomBar5;
    /**
     * Starts as FilterType.NONE rather than null, so code reading the current type always gets a
     * value.
     */
    private FilterType currentFilterType = FilterType.NONE;
    /**
     * Stays null until a set of effect parameters is chosen. Readers must handle null.
     */
    EffectParams.Primary primaryParams = null;
    EffectParams.Secondary secondaryParams = null;
    private EffectParams.Extra extraParams = null;
    EffectParams.Primary previousPrimaryParams = null;
    String flashMode = "flash_off";
    String flashMode2 = "front_flash_off";
    boolean recording = false;
    boolean capturing = false;
    boolean countingDown = false;
    boolean previewReady = true;
    boolean switchingCamera = false;
    boolean flashSupported = false;
    boolean zoomChanged = false;
    /**
     * volatile makes a write visible to other threads right away. An increment is still a separate
     * read and write, so it is not atomic.
     */
    private volatile int idleTickCount = 0;
    /**
     * Each java.util.Timer starts its own thread as soon as the activity is constructed. That
     * thread runs until cancel() is called, even if no task is ever scheduled.
     */
    private final Timer timer = new Timer();
    private double zoomUpStep = 0.0;
    private double zoomDownStep = 0.0;
    private final Timer focusTimer = new Timer();
    private volatile int captureCount = 0;
    boolean longPressed = false;
    int stickerIndex = 0;
    ArrayList<String> stickerNames = new ArrayList<>();
    private boolean firstLaunch = true;
    private final Timer hideTimer = new Timer();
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
    private final float[] gyroValues = new float[3];
    RectF focusRect = new RectF();
    boolean faceDetected = false;
    int selectedIndicatorIndex = 0;
    ArrayList<String> selectedFilterNames = new ArrayList<>();
    ArrayList<String> recentFilterNames = new ArrayList<>();
    private ArrayList<String> downloadedFilterNames = new ArrayList<>();
    int clickCount = 0;
    Handler uiHandler = new UiHandler(this);
    Runnable uiRunnable = new UiRunnable(this);
    private Animator.AnimatorListener showListener = new ShowAnimatorListener(this);
    private Animator.AnimatorListener hideListener = new HideAnimatorListener(this);
    final Handler messageHandler = new MessageHandler(this);
    private int cameraFacing = 1;
    private long lastBackPressTime = 0L;
    private BroadcastReceiver receiver = new ActivityReceiver(this);
    private boolean showGuide = true;
    private boolean showTip = true;
    private ArrayList<View> pageViews = new ArrayList<>();
    boolean canTakePhoto = true;
    boolean stickerLocked = false;
    boolean beautyChanged = false;
    boolean filterChanged = false;
    Handler idleHandler = new IdleTickHandler(this);
    Handler captureHandler = new CaptureTickHandler(this);

    /**
     * Public, takes a View and returns void, which is the shape a layout's android:onClick handler
     * needs.
     */
    public void clickCollageBg(View view) {
        findViewById(R.id.rl_collage_bg).setVisibility(View.GONE);
        // The indicator is shown only when collage is enabled. Otherwise it keeps whatever
        // visibility it already had.
        if (this.collageEnabled) {
            this.collageIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 (Activity.RESULT_FIRST_USER) for request code 3 is handled here. Any
        // other pair is passed only to super.
        if (resultCode == 1 && 3 == requestCode) {
            // The two static lists are cleared together so they stay parallel. The check reads
            // only the names list, so the types list must not be null whenever names is non-empty.
            if (FilterAdapter.savedFilterNames != null && FilterAdapter.savedFilterNames.size() > 0) {
                FilterAdapter.savedFilterNames.clear();
                FilterAdapter.savedFilterTypes.clear();
            }
            // The offset is taken from the extra before loadFilters() reloads the list. The same
            // offset is then used for selection, scrolling and the type lookup, so it must index
            // the reloaded list the same way. getStringExtra is called on data, so data must not
            // be null for this result pair.
            int offset = filterController.getOffset(data.getStringExtra("apply_filter"));
            filterController.loadFilters();
            filterController.setSelectedIndex(offset);
            filterController.refreshFilters();
            filterListView.scrollToPosition(offset);
            // filter names are indexed 95 below the adapter positions
            glRender.setFilter(filterController.getFilterName(offset - 95), filterController.getFilterType(offset));
            // Stores the same name and type that were just passed to glRender, so later code sees
            // the active filter. For offset 100 the name comes from index 5 and the type from
            // index 100.
            currentFilterName = filterController.getFilterName(offset - 95);
            selectedFilterType = filterController.getFilterType(offset);
            flashSupported = true;
            // INVISIBLE, not GONE, so overlayFrame keeps its space in the layout while it is
            // hidden.
            filterOverlayLayout.setVisibility(View.VISIBLE);
            overlayFrame.setVisibility(View.INVISIBLE);
            filterButton.setImageResource(R.drawable.selector_filter_slt);
            compareButton.setVisibility(View.VISIBLE);
            updateHdrOff();
        }
    }

    /**
     * Every branch returns once handled, so at most one runs per click. An id that matches none of
     * them does nothing.
     */
    @Override
    public void onClick(View paramView) {
        int i = paramView.getId();
        // Skin levels run from none (saved as 0) to 5. Each branch saves the level, reports it,
        // then sends the "beauty-smooth" analytics event.
        if (i == R.id.skin_level_none) {
            this.saveBeautyLevel(0);
            this.reportBeautyLevel(0);
            // The flag defaults to true when it has never been written. The new-user event is sent
            // on every click until something stores false under "new_user_statistics".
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
        // Tone levels use the same 0 to 5 mapping. Their event label is "beauty-tone".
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
        // Face-lift levels use the same 0 to 5 mapping. Their event label is "beauty-slimface".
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
        // Big-eye levels use the same 0 to 5 mapping. Their event label is "beauty-enlarge".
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
}
