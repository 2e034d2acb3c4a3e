package com.camera.function.main.ui;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.effect.download.core.gl.display.camera.filter.EffectRenderer;
import com.camera.function.main.glessential.CameraPreviewController;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.indicator.IndicatorScroller;
import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.indicator.IndicatorView;
import com.camera.function.main.ui.adapter.ColorListAdapter;
import com.camera.function.main.ui.adapter.EffectListAdapter;
import com.camera.function.main.ui.adapter.FilterListAdapter;
import com.camera.function.main.ui.adapter.StickerListAdapter;
import com.camera.function.main.ui.module.CircleProgressBar;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.camera.function.main.ui.seekbar.BubbleSeekBar;
import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.view.CustomViewPager;

import com.zalsatia.billing.BillingManager;
import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements
        EffectRenderer.GestureHandler, View.OnClickListener, View.OnTouchListener,
        SensorEventListener, BillingManager.BillingListener
{

    /**
     * Static, so the value is shared by every instance and outlives a single activity.
     */
    public static float screenRatio;
    ImageButton focusButton;
    private LinearLayout faceLiftPanel;
    LinearLayout filterLayout;
    private LinearLayout bigEyesPanel;
    CustomViewPager beautyPager;
    LinearLayout stickerLayout;
    private FrameLayout skinLevelNone;
    private FrameLayout toneLevelNone;
    private FrameLayout faceLiftLevelNone;
    int screenWidth;
    LinearLayout effectLayout;
    private FrameLayout bigEyesLevelNone;
    int screenHeight;
    LinearLayout colorLayout;
    private ImageView skinNoneIcon;
    ImageView imageView; // handles switch camera
    LinearLayout colorTempLayout;
    private ImageView toneNoneIcon;
    TakePhotoButton takePhotoButton;
    LinearLayout exposureContainer;
    private ImageView faceLiftNoneIcon;
    ImageButton flashButton;
    HorizontalScrollView colorScrollView;
    private ImageView bigEyesNoneIcon;
    ImageButton flashButton2;
    private TextView skinLevel1Text;
    private ImageButton modeButton;
    MarqueeTextView filterNameText;
    TextView sleepTipText;
    private TextView skinLevel2Text;
    ImageButton filterButton;
    private TextView skinLevel3Text;
    ImageButton modeButton2;
    MarqueeTextView stickerNameText;
    private TextView skinLevel4Text;
    LinearLayout bottomBar3;
    Handler backgroundHandler;
    private TextView skinLevel5Text;
    ImageButton exposureButton;
    MarqueeTextView effectNameText;
    private Timer recordTimer;
    Handler delayHandler;
    private TextView faceLiftLevel1Text;
    FrameLayout removeFilterView;
    private HandlerThread workerThread;
    private TextView faceLiftLevel2Text;
    FrameLayout overlayFrame;
    long mShutterPressTimeForFacebook;
    private TextView faceLiftLevel3Text;
    ImageButton compareButton;
    FilterListAdapter filterAdapter;
    CircleProgressBar captureProgress;
    private TextView faceLiftLevel4Text;
    ImageButton countdownBadge;
    RecyclerView filterRecycler;
    private int progressValue;
    private TextView faceLiftLevel5Text;
    List<String> filterNames;
    private TextView longPressTip;
    private TextView bigEyesLevel1Text;
    FrameLayout captureOverlay;
    private TextView bigEyesLevel2Text;
    private TextView bigEyesLevel3Text;
    private TextView bigEyesLevel4Text;
    GLRender glRender;
    StickerListAdapter stickerAdapter;
    private TextView bigEyesLevel5Text;
    RecyclerView stickerRecycler;
    private TextView toneLevel1Text;
    List<String> stickerNames;
    private TextView toneLevel2Text;
    EffectListAdapter effectAdapter;
    private RelativeLayout indicatorLayout;
    private TextView toneLevel3Text;
    CircleImageView thumbnailView2;
    BubbleSeekBar bubbleSeekBar;
    IndicatorView indicatorView;
    private TextView toneLevel4Text;
    private FloatingCameraButton floatingButton;
    IndicatorScroller indicatorScroller;
    private TextView toneLevel5Text;
    ImageButton filterButton2;
    List<String> effectNames;
    private GestureDetector gestureDetector;
    private ImageView beautySmoothIcon;
    ImageButton colorTempButton;
    ColorListAdapter colorAdapter;
    private ImageView beautyToneIcon;
    ImageButton beautyButton;
    TextView colorTempLabel;
    private ImageView beautyFaceliftIcon;
    ImageButton autoCollageButton;
    ImageView colorTempIcon;
    private ImageView beautyBigEyesIcon;
    ImageButton stickerButton;
    View dividerView;
    private View beautyIndicatorView;
    TextView countdownText;
    TimerTask countdownTask;
    private View filterIndicatorView;
    TimerTask hideTask;
    private View beautyPanel;
    private View bigEyesPoint;
    private TextView beautySmoothLabel;
    private TextView beautyToneLabel;
    private TextView beautyFaceliftLabel;
    PreviewLayoutManager cameraControl;
    public boolean isPaused;
    boolean capturing;
    private TextView beautyBigEyesLabel;
    RelativeLayout bottomBarLayout;
    public boolean isStopped;
    private View skinLevelView;
    private LinearLayout topBarLayout;
    View maskView;
    RelativeLayout bottomBar5;
    private View effectsPanel;
    LinearLayout leftPanel;
    private View faceLiftLevelView;
    private boolean dualLens;
    LinearLayout frontZoomLayout;
    private View bigEyesLevelView;
    ImageView rearZoom1xButton;
    ImageView rearZoom2xButton;
    ImageView rearZoom3xButton;
    FrameLayout cameraPreviewContainer;
    ImageView frontZoom1xButton;
    FrameLayout beautyLayout;
    CameraPreviewController cameraController2;
    ImageButton gridButton;
    ImageView frontZoom2xButton;
    private LinearLayout smoothLayout;
    ImageButton exposureButton2;
    private LinearLayout toneLayout;
    String flashMode2 = "front_flash_off";
    boolean isLongPress = false;
    boolean isRecording = false;
    boolean isCollageMode = false;
    boolean flashSupported = false;
    /**
     * Each java.util.Timer owns its own background thread, and these three are created with the
     * activity.
     */
    private final Timer countdownTimer = new Timer();
    /**
     * volatile because TimerTask code runs on the timer's thread while UI code reads the value.
     */
    private volatile int countdownSeconds = 0;
    boolean isLedOn = false;
    int zoomIndex = 0;
    private boolean isSmoothEnabled = true;
    private final Timer hideTimer = new Timer();
    /**
     * Same cross-thread reason as countdownSeconds.
     */
    volatile int hideSeconds = 0;
    private final Timer delayTimer = new Timer();
    /**
     * Same cross-thread reason as countdownSeconds.
     */
    volatile int delaySeconds = 0;
    private final float[] gyroValues = new float[3];
    int selectedIndicatorIndex = 0;
    private ArrayList<View> pageViews = new ArrayList<>();
    Handler captureHandler = new CaptureMessageHandler(this);

    /**
     * Each page object is the View itself, so isViewFromObject compares by identity. The list is
     * held by reference, so changing pageViews changes the page count without notifying the pager.
     */
    private class ViewListPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewListPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return this.views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adding a View that already has a parent throws IllegalStateException, so a page view
            // must not be attached anywhere else.
            View view = this.views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(this.views.get(position));
        }
    }

    /**
     * TimerTask.run executes on the Timer thread, so view changes are handed to the UI thread.
     */
    class FirstUiTimerTask extends TimerTask {
        @Override
        public void run() {
            // runOnUiThread since we are manipulating UI elements
            runOnUiThread(new ResetOverlayRunnableF(this));
        }
    }

    /**
     * Same thread handoff as FirstUiTimerTask.
     */
    class SecondUiTimerTask extends TimerTask {
        @Override
        public void run() {
            // runOnUiThread since we are manipulating UI elements
            runOnUiThread(new ResetOverlayRunnableG(this));
        }
    }

    /**
     * Initialize indicator, top and bottom bars.
     */
    private void initIndicatorAndBars() {
        initAnimators();

        // Bound to the Looper of the thread running this method.
        delayHandler = new Handler();

        // The HandlerThread must be started before getLooper(), which returns null for a thread
        // that is not alive.
        workerThread = new HandlerThread("handlerThread");
        workerThread.start();

        // Messages sent to backgroundHandler run on workerThread, off the UI thread.
        backgroundHandler = new CameraUiHandler(this, workerThread.getLooper());


        // The components of indicator
        indicatorLayout = (RelativeLayout) findViewById(R.id.indicator_layout);
        indicatorView = (IndicatorView) findViewById(R.id.indicator_view);
        indicatorScroller = (IndicatorScroller) findViewById(R.id.camera_scroller);
        indicatorView.init();

        // Touches on both the layout and the indicator go to this activity's onTouch.
        // gestureDetector is created right after these calls, so a touch cannot arrive before it
        // exists.
        indicatorLayout.setOnTouchListener(this);
        indicatorView.setOnTouchListener(this);
        gestureDetector =
                new GestureDetector(this, new SwipeListener());


        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to 1 when no value was stored. IndicatorState below is set to 1 whatever was
        // read.
        selectedIndicatorIndex = settings.getInt("indicator_select_index_when_finish", 1);
        IndicatorState.setSelectedIndex(1);

        // Set indicator transition listener
        indicatorView.setOnScrollerViewStausChange(new ModeIndicatorListener(this));
        indicatorScroller.setOnScrollerViewStausChange(new CollageIndicatorListener(this));

        topBarLayout = (LinearLayout) findViewById(R.id.top_bar);
        if (topBarLayout != null) {
            // topBarLayout is null-checked, but bottomBarLayout below is used directly and must be
            // present in the layout.
            topBarLayout.setOnTouchListener(new ConsumeTouchListener(this));
        }
        bottomBarLayout = (RelativeLayout) findViewById(R.id.bottom_bar);
        bottomBarLayout.setOnTouchListener(new ExitOnTouchListener(this));
    }

    /**
     * The counter grows even when captureProgress is null, so the next value shown continues from
     * the full count.
     */
    final void advanceProgress() {
        progressValue += 1;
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
        // Inflated with no root, so these views stay detached until the pager adds them as pages.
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
        // The order of insertion fixes the pager order: 0 skin, 1 tone, 2 face lift, 3 big eyes.
        pageViews.add(skinLevelView);
        pageViews.add(effectsPanel);
        pageViews.add(faceLiftLevelView);
        pageViews.add(bigEyesLevelView);
        beautyPager.setAdapter(new ViewListPagerAdapter(pageViews));
        smoothLayout.setOnClickListener(new BeautySkinClickListener(this));
        toneLayout.setOnClickListener(new BeautyToneClickListener(this));
        beautyPager.setOnPageChangeListener(new BeautyPageChangeListener(this));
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

        // On x86 the face-lift and big-eyes tabs are hidden and swiping between pages is turned
        // off, but all four pages stay in the adapter.
        if (isX86Device()) {
            faceLiftPanel.setVisibility(View.GONE);
            bigEyesPanel.setVisibility(View.GONE);
            beautyPager.setIsCanScroll(false);
        }
    }

    /**
     * A cancelled java.util.Timer can never be scheduled again, so the field is nulled and a new
     * Timer is needed for the next recording. Calling this twice is harmless.
     */
    final void cancelRecordTimers() {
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
        imageView.setOnClickListener(new SwightCameraClickListener(this));

        // cameraController2 is used without a null check, so it must be assigned before
        // initBottomButtons runs.
        cameraController2.setListener(new PreviewTouchListener(this));
        System.currentTimeMillis();
        cameraController2.setListener(new ModeSwitchListener(this));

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
        // Must run after captureProgress and longPressTip are looked up above.
        hideCaptureLabel();

        takePhotoButton = (TakePhotoButton) findViewById(R.id.tpb);
        takePhotoButton.setOnClickListener(new ShutterClickListener(this));
        countdownText = (TextView) findViewById(R.id.take_photo_count);
        takePhotoButton.setScrollListener(new ZoomSliderListener(this));
        // The long-click and touch listeners share the button. The touch listener also sees the
        // events that trigger the long click.
        takePhotoButton.setOnLongClickListener(new ShutterTouchListener(this));
        takePhotoButton.setOnTouchListener(new TakePhotoButtonIconListener(this));

        thumbnailView2 = (CircleImageView) findViewById(R.id.civ_gallery);
        thumbnailView2.setOnClickListener(new ScanPictureClickListener(this));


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

        // bottomBarLayout is assigned in initIndicatorAndBars, which therefore has to run first.
        bottomBarLayout.postDelayed(new ShowViewsRunnable(this), initialDelay);
    }

    /**
     * Does nothing when no recording is active.
     */
    final void stopRecordingVideo(){
        if (isRecording) {
            glRender.stopRecording();
            isRecording = false;
            // Ratios above 1.8 use the _s8 icon. The floating button always gets the plain icon.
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
        leftPanel = (LinearLayout) findViewById(R.id.rear_zoom_layout);
        frontZoomLayout = (LinearLayout) findViewById(R.id.front_zoom_layout);
        rearZoom1xButton = (ImageView) findViewById(R.id.rear_zoom_1x);
        rearZoom2xButton = (ImageView) findViewById(R.id.rear_zoom_2x);
        rearZoom3xButton = (ImageView) findViewById(R.id.rear_zoom_3x);
        frontZoom1xButton = (ImageView) findViewById(R.id.front_zoom_1x);
        frontZoom2xButton = (ImageView) findViewById(R.id.front_zoom_2x);



        rearZoom1xButton.setOnClickListener(new FocusRingClickListener(this));
        rearZoom2xButton.setOnClickListener(new FocusModeClickListener(this));
        rearZoom3xButton.setOnClickListener(new FocusButtonClickListener(this));


        // FrontZoomButtons
        frontZoom1xButton.setOnClickListener(new FocusButtonClickListener2(this));
        frontZoom2xButton.setOnClickListener(new FocusButtonClickListener3(this));
    }

    final void handleShutterRelease(){

        // The flag is cleared before anything else, so a repeated call for the same release takes
        // the photo branch instead of stopping the video twice.
        if (CameraApplication.isVideoRecording) {
            CameraApplication.isVideoRecording = false;
            if (takePhotoButton != null) {
                if (screenRatio > 1.8) {
                    takePhotoButton.setImageResource(R.drawable.ic_record_s8);
                } else {
                    takePhotoButton.setImageResource(R.drawable.ic_record);
                }
            }
            // Elapsed time since the shutter press decides the path. Between 1200 and 10000 ms
            // inclusive the recording is stopped now. Otherwise the stop is deferred until 1900 ms
            // after the press. For example, a release 500 ms after the press posts the runnable
            // 1400 ms later.
            if (System.currentTimeMillis() - mShutterPressTimeForFacebook >= 1200 && System.currentTimeMillis() - mShutterPressTimeForFacebook <= 10000) {
                if (isCapturing()) {
                    if (captureOverlay != null) {
                        captureOverlay.setVisibility(View.VISIBLE);
                    }
                }
                cancelRecordTimers();
                resetProgressBar();
                // enableMoreButton runs only when the controller exists.
                if (cameraController2 != null) {
                    cameraController2.onShutterReleased();
                    // Enable the more button after recording
                    enableMoreButton();
                }
            }
            else {
                long currentTime = System.currentTimeMillis();
                // new Handler() binds to the calling thread's Looper, so this must be called on a
                // thread that has one. The delay is measured from the press time, not from this
                // release.
                new Handler().postDelayed(new PostInitRunnable(this), 1900 - (currentTime - mShutterPressTimeForFacebook));
            }
        }
        else {
            // Drops any pending 275 message so it cannot fire after the shutter is released.
            // cancelRecordTimers below also drops 274.
            captureHandler.removeMessages(275);
            cancelRecordTimers();
            resetProgressBar();
            if (isCapturing()) {
                if (captureOverlay != null) {
                    captureOverlay.setVisibility(View.VISIBLE);
                }
                isLongPress = false;
                // Unlike the video branch, cameraController2 is not null-checked here.
                cameraController2.stopPreview();

                cameraControl.refreshFloatingButton();
                if (takePhotoButton != null) {
                    if (screenRatio > 1.8) {
                        takePhotoButton.setImageResource(R.drawable.ic_take_photo_s8);
                    } else {
                        takePhotoButton.setImageResource(R.drawable.ic_take_photo);
                    }
                }
                if (captureOverlay != null) {
                    // The overlay shown above is hidden again after 200 ms.
                    captureOverlay.postDelayed(new HideWcRunnable2(this), 200);
                }
            }
        }

        // Reset on every path, including the deferred video stop and the branch where
        // isCapturing() is false.
        capturing = false;
    }


}
