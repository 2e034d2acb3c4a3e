package com.camera.function.main.ui;

import android.animation.AnimatorSet;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.camera.function.main.filter.filtershop.FilterShopActivity;
import com.camera.function.main.glessential.CameraPreviewController;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.glessential.GLRootView;
import com.camera.function.main.sticker.StickerView;
import com.camera.function.main.ui.adapter.BeautyListAdapter;
import com.camera.function.main.ui.adapter.ColorListAdapter;
import com.camera.function.main.ui.adapter.SettingsListAdapter;
import com.camera.function.main.ui.module.CollageIndicatorView;
import com.camera.function.main.ui.seekbar.BubbleSeekBar;
import com.camera.function.main.util.EventTracker;
import com.camera.function.main.util.FolderPreferenceHelper;
import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.ImageProductionActivity;
import com.image.singleselector.ShowProductionImageActivity;
import com.image.singleselector.entry.Image;
import com.image.singleselector.entry.ImageLoader;
import com.zalsatia.billing.BillingManager;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import lib.camera.engine.core.data.config.CameraSettings;
import lib.camera.engine.core.device.CameraParams;
import lib.camera.engine.core.graphics.GraphicsController;
import lib.camera.engine.core.graphics.effect.view.render.EffectRenderer;
import lib.camera.engine.core.support.DeviceSupport;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements EffectRenderer.GestureHandler, View.OnClickListener,
        View.OnTouchListener, SensorEventListener, BillingManager.BillingListener {
    public static float screenRatio;
    static int cameraModeIndex;
    CollageIndicatorView collageIndicator;
    LinearLayout menuLayout;
    GraphicsController graphicsController;
    public boolean isPreviewPaused;
    ScrollView effectScrollView;
    private String lastPhotoPath;
    private BillingManager cameraHelper;
    ImageView focusImageView;
    FrameLayout blurContainer;
    private ImageView blurImage1;
    MarqueeTextView marqueeLabel;
    private ImageView blurImage2;
    long periodicTimerStartTime;
    private Timer periodicTimer;
    private HandlerTickTask periodicTask;
    private Timer focusTickTimer;
    private FocusTickTask focusTickTask;
    private AnimatorSet animatorSet;
    private AnimatorSet previewExpandAnimator;
    ImageButton settingsButton;
    private AnimatorSet previewOffsetAnimator;
    private int previewWidth;
    private AnimatorSet previewSlideAnimator;
    private int previewHeight;
    FrameLayout captureOverlay;
    private AnimatorSet barHideAnimator;
    private AnimatorSet barShowAnimator;
    private FrameLayout bottomBar4;
    private AnimatorSet gridAnimator;
    GLRender glRender;
    FrameLayout hdrWaitView;
    private AnimatorSet slideAnimator;
    List<String> colorItems;
    TimerTask hideTimerTask;
    ColorListAdapter colorAdapter;
    private TextView tipTextView;
    CircleImageView thumbnailView;
    private long lastClickTime;
    BubbleSeekBar bubbleSeekBar;
    private ArrayList<String> filterNames2;
    RecyclerView optionRecyclerView;
    OrientationEventListener orientationListener;
    List<String> beautyItems;
    BeautyListAdapter beautyAdapter;
    TextView seekValueText;
    private AudioManager audioManager;
    ImageView indicatorImage;
    View dividerLine;
    TimerTask focusTask;
    StickerView stickerView;
    boolean isMediaCodecSupported;
    TextView timeLapseNumberView;
    private GLRootView glRootView;
    File outputFile;
    public boolean isCapturing;
    public boolean isSaving;
    View dividerView;
    SeekBar exposureSeekBar;
    View bottomDivider;
    private boolean dualLens;
    ImageButton galleryButton;
    public SettingsListAdapter settingsListAdapter;
    FrameLayout cameraPreviewContainer;
    List<String> modeSettings;
    CameraPreviewController cameraController2;
    FolderPreferenceHelper folderHelper;
    IndexController indexController;
    String frontFlashMode = "front_flash_off";
    boolean isCollageMode = false;
    boolean faceDetectSupported = false;
    boolean isTimerCapture = false;
    private final Timer maskTimer = new Timer();
    private double lastSensorX = 0.0;
    private double lastSensorY = 0.0;
    private final Timer uiTimer = new Timer();
    boolean isFlashing = false;
    int captureCount = 0;
    private boolean isFirstPreview = true;
    int gridMode = 2;
    int currentPage = 0;

    private void showPermissionDialog() {
        // Shows nothing unless the window has focus. Screens with a ratio above 1.9 use the s8
        // layout.
        if (hasWindowFocus()) {
            View inflate;
            if (screenRatio > 1.9d) {
                inflate = View.inflate(this, R.layout.dialog_permission_pencil_s8, null);
            } else {
                inflate = View.inflate(this, R.layout.dialog_permission_pencil, null);
            }
            TextView textView = (TextView) inflate.findViewById(R.id.permission_accept);
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(1);
            dialog.getWindow().setFlags(1024, 1024);
            dialog.setContentView(inflate);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            View findViewById = dialog.findViewById(getResources().getIdentifier("android:id/titleDivider", null, null));
            if (findViewById != null) {
                findViewById.setBackgroundColor(0);
            }
            textView.setOnClickListener(new ConfirmDialogClickListener(this, dialog));
            textView.setOnTouchListener(new ButtonTouchListener(this, textView));
            // Any exception from show skips the sizing and non-cancelable setup that follow,
            // without logging.
            try {
                dialog.show();
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                // -1 is MATCH_PARENT, which makes the dialog fill the window.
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
        if (isExposureLocked()) {
            cancelExposureSbTimer();
        }
    }

    /**
     * Timer callbacks run on the timer thread, so views are only touched through runOnUiThread.
     */
    private class FirstUiTimerTask extends TimerTask {
        @Override
        public void run() {
            CameraMainActivity.this.runOnUiThread(new ResetOverlayRunnableF(this));
        }
    }

    private class SecondUiTimerTask extends TimerTask {
        @Override
        public void run() {
            CameraMainActivity.this.runOnUiThread(new ResetOverlayRunnableG(this));
        }
    }

    private class DelayedUiTimerTask extends TimerTask {
        @Override
        public void run() {
            CameraMainActivity.this.runOnUiThread(new HideFocusRunnable(this));
        }
    }

    // Posts message 273 to the idle handler on each tick.
    private class HandlerTickTask extends TimerTask {
        @Override
        public void run() {
            if (CameraMainActivity.this.idleHandler != null) {
                CameraMainActivity.this.idleHandler.sendEmptyMessage(273);
            }
        }
    }

    // Posts message 274 to the capture handler on each tick.
    private class FocusTickTask extends TimerTask {
        @Override
        public void run() {
            if (CameraMainActivity.this.captureHandler != null) {
                CameraMainActivity.this.captureHandler.sendEmptyMessage(274);
            }
        }
    }

    /**
     * Builds a new map on each call. A flash mode not listed here maps to null.
     */
    final Map<String, Integer> buildFlashIconMap() {
        HashMap hashMap = new HashMap();
        hashMap.put("flash_on", Integer.valueOf(R.drawable.ic_flash_on));
        hashMap.put("flash_auto", Integer.valueOf(R.drawable.ic_flash_auto));
        hashMap.put("flash_off", Integer.valueOf(R.drawable.ic_flash_off));
        hashMap.put("flash_torch", Integer.valueOf(R.drawable.ic_food_flash_torch));
        return hashMap;
    }

    /**
     * Pages are the same View instances held in the list, added on instantiate and removed on
     * destroy. isViewFromObject can use identity because the page key is the view itself. A view
     * can have only one parent, so list entries must not be attached elsewhere.
     */
    private class ViewListPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewListPagerAdapter(ArrayList<View> arrayList) {
            views = arrayList;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            View view = views.get(i);
            viewGroup.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            viewGroup.removeView(views.get(i));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }

    final void animateModeLabel() {
        TextView textView = (TextView) findViewById(R.id.tv_camera_mode);
        // Shows the mode hint 500 ms after the call.
        textView.postDelayed(new ShowModeHintRunnable(this, textView), 500);
    }

    final void toggleTouch() {
        // Slot 3 of modeSettings holds the touch state. Any value other than "touch_off" is
        // treated as on.
        if (modeSettings.get(3).equals("touch_off")) {
            EventTracker.logEvent(this, "main_click_touch_on");
            modeSettings.set(3, "touch_on");
        } else {
            modeSettings.set(3, "touch_off");
            EventTracker.logEvent(this, "main_click_touch_off");
        }
        settingsListAdapter.notifyDataSetChanged();
    }

    private CameraSettingsFragment getPreferenceFragment() {
        return (CameraSettingsFragment) getFragmentManager().findFragmentByTag("PREFERENCE_FRAGMENT");
    }

    final void toggleVignette() {
        // Slot 6 holds the vignette state with the same rule: anything but "vignette_off" counts
        // as on.
        if (modeSettings.get(6).equals("vignette_off")) {
            EventTracker.logEvent(this, "main_click_vignette");
            enableVignette();
        } else {
            disableVignette();
        }
    }

    final void openFilterShop() {
        // Request code 3 identifies the filter shop result when it comes back.
        startActivityForResult(new Intent(this, FilterShopActivity.class), 3);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_stay_alpha_out);
    }

    /**
     * Returns the stored video size for the active camera. When nothing is stored, a default is
     * picked from total memory, and the front camera never defaults above HD. The value goes
     * through resolveSizeRatio before it is returned.
     */
    final String getVideoSizeSetting() {
        String rearVideoSizeKey;
        String str;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (glRender.isFrontCamera()) {
            String frontVideoSizeKey = PreferenceKeys.getFrontVideoSizeKey();
            // At 1024 MB or less, both cameras default to VGA.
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
        CameraParams.ExposureRange exposureRange = cameraController2.getCamera().getExposureRange();
        // Exposure seek bar setup runs only on the first call.
        if (isFirstPreview) {
            setupExposureSeek();
            isFirstPreview = false;
        }
        // A pending exposure seek bar timer is cancelled before the bar is shown again, but only
        // while exposure is locked.
        if (isExposureLocked()) {
            cancelExposureSbTimer();
        }
        showSeekBar(2000L);
        if (exposureRange != null) {
            // The default progress is half the span, e.g. a range of -12..12 gives 12, the middle
            // of a zero-based seek bar. The same key is read whichever camera is active. If the
            // range is null, the seek bar keeps its previous progress.
            int progress = PreferenceManager.getDefaultSharedPreferences(this)
                    .getInt("rear_camera_exposure", (exposureRange.maxExposure - exposureRange.minExposure) / 2);
            exposureSeekBar.setProgress(progress);
        }
    }

    final void notifyWaitTimeout() {
        // Applies the stored beauty level only when face detection is supported.
        if (faceDetectSupported) {
            applyStoredBeautyLevel(10004);
        }
    }

    /**
     * Creates empty animator sets. This must run before any animation uses these fields, or they
     * are null.
     */
    private void initAnimators() {
        this.animatorSet = new AnimatorSet();
        this.previewExpandAnimator = new AnimatorSet();
        this.previewOffsetAnimator = new AnimatorSet();
        this.previewSlideAnimator = new AnimatorSet();
        this.barHideAnimator = new AnimatorSet();
        this.barShowAnimator = new AnimatorSet();
        this.gridAnimator = new AnimatorSet();
        this.slideAnimator = new AnimatorSet();
    }

    /**
     * Order matters here. The GL root view must exist and be attached before
     * CameraPreviewController is built on it, and glRender is only available from that controller.
     */
    private void initViews() {
        CameraSettings.application = CameraApplication.getInstance();
        // Media codec use requires both encoder and decoder support to report 1.
        this.isMediaCodecSupported = DeviceSupport.getEncoderSupport() == 1 && DeviceSupport.getDecoderSupport() == 1;
        // Initial data loads on a separate thread, so it may finish after the views below are
        // bound.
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
        this.cameraController2.setPreviewSizeListener(new PreviewSizeListener(this));
        this.timeLapseNumberView = (TextView) findViewById(R.id.tv_frag_camera_time_lapse_number);
        this.captureOverlay = (FrameLayout) findViewById(R.id.mask_view);
        this.captureOverlay.setVisibility(0);
        this.blurContainer = (FrameLayout) findViewById(R.id.blur_view);
        this.blurImage1 = (ImageView) findViewById(R.id.blur_image1);
        this.blurImage2 = (ImageView) findViewById(R.id.blur_image2);
        // dualLens is only ever set to true here, when the large heap limit is at least 128 MB.
        // Otherwise it keeps its default of false.
        if (((ActivityManager) getSystemService("activity")).getLargeMemoryClass() >= 128) {
            this.dualLens = true;
        }
        this.dividerView = findViewById(R.id.flash_top_view);
        this.bottomDivider = findViewById(R.id.flash_bottom_view);
        this.collageIndicator = (CollageIndicatorView) findViewById(R.id.collage_indicator_view);
        this.indexController = new IndexController(this, this.collageIndicator);
        initImagePickers();
        initIndicatorAndBars();
        initBottomButtons();
        initZoomViews();
        updateCameraSwitch();
        initCameraPipeline();
        initMoreMenu();
        initExposureControls();
        bindProModeViews();
        this.bottomBar4 = (FrameLayout) findViewById(R.id.white_screen_view);
        this.hdrWaitView = (FrameLayout) findViewById(R.id.hdr_wait_view);
        this.hdrWaitView.setOnTouchListener(new ConsumeTouchListener2(this));
        // The Handler binds to the calling thread's looper, so the runnable runs on that thread
        // after 500 ms.
        new Handler().postDelayed(new AuxiliaryLayoutRunnable(this), 500);
    }

    /**
     * A TimerTask cannot be scheduled twice, so the old task is cancelled and a fresh one is
     * created. At most one focus tick task runs on this timer. Ticks start after 500 ms and repeat
     * every 100 ms.
     */
    final void startFocusTickTimer() {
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

    /**
     * Does nothing unless the periodic timer preference is on. It follows the same
     * replace-the-task rule as the focus timer, with the first tick after 1 s and then one every
     * 30 s. The start time is reset on each call.
     */
    final void startPeriodicTimer() {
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

    /**
     * The image height follows the screen width: 1.0833× on screens with a ratio up to 1.8, and
     * 1.2139× above that. A 1080 px width gives 1169 or 1311 px.
     */
    private void showPrimeDialog() {
        final View inflate;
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
        // Feature 1 is FEATURE_NO_TITLE and flag 1024 is FLAG_FULLSCREEN.
        dialog.requestWindowFeature(1);
        dialog.getWindow().setFlags(1024, 1024);
        dialog.setContentView(inflate);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // getIdentifier yields 0 when the platform has no title divider, so this lookup can return
        // null.
        View findViewById = dialog.findViewById(getResources().getIdentifier("android:id/titleDivider", null, null));
        if (findViewById != null) {
            findViewById.setBackgroundColor(0);
        }
        textView2.setOnClickListener((View view) -> {
                MobclickAgent.onEvent(this, "iab_p", "click_buy");
                cameraHelper.launchPurchase("art_cam_prime_one_time_pay", "inapp");
                dialog.dismiss();
        });
        imageView.setOnClickListener((View view) -> {
                MobclickAgent.onEvent(this, "star_dialogs_later_click");
                dialog.dismiss();
        });
        // A failed show is only logged, and the window attributes below are still applied. Here -1
        // is MATCH_PARENT and gravity 17 is CENTER.
        try {
            dialog.show();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = -1;
        attributes.height = -1;
        attributes.gravity = 17;
        // Back and outside taps do not close the dialog. Only the buy and later buttons dismiss
        // it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(attributes);
    }

    /**
     * Opens the viewer on the first entry of the current save folder's images and videos, or the
     * production list when there are none.
     */
    final void goToGallery() {
        cancelToast();
        hideCaptureLabel();
        EventTracker.logEvent(this, "main_click_gallery");
        try {
            this.filterNames2.clear();
            ArrayList arrayList = new ArrayList();
            String path = folderHelper.getSaveFolder(true).getPath();
            // The bucket name is the last path segment, e.g. "/sdcard/DCIM/Camera" gives "Camera".
            // Both MediaStore queries match on that name only, not on the full path.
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
            // Images and videos come from two separate queries, so the SQL date order does not
            // hold across the merged list. The final order is whatever the Image comparator
            // defines.
            Collections.sort(arrayList, new Image());
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                String imagePath = ((Image) it.next()).getPath();
                // Keeps only entries whose path contains the folder name somewhere in it. Null
                // paths are dropped.
                if (imagePath != null && imagePath.contains(substring)) {
                    this.filterNames2.add(imagePath);
                }
            }
            // An empty folder opens the production list instead of the viewer. cameraModeIndex
            // counts viewer openings and is persisted on every one.
            if (this.filterNames2 == null || this.filterNames2.size() <= 0) {
                Intent intent = new Intent(this, ImageProductionActivity.class);
                // 67108864 is FLAG_ACTIVITY_CLEAR_TOP, so an instance already in the task is
                // brought forward and the activities above it are closed.
                intent.setFlags(67108864);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, 0);
            } else {
                cameraModeIndex++;
                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("enter_production_activity_count", cameraModeIndex).apply();
                ImageLoader.setImageList(this.filterNames2);
                Intent intent2 = new Intent(this, ShowProductionImageActivity.class);
                intent2.setFlags(67108864);
                intent2.putExtra("select_image_from_where", "select_image_from_main");
                intent2.putExtra("select_position", 0);
                intent2.putExtra("select_image_folder_path", substring);
                startActivity(intent2);
                overridePendingTransition(R.anim.activity_in, 0);
            }
        } catch (SQLiteException e) {
            Intent intent3 = new Intent(this, ImageProductionActivity.class);
            intent3.setFlags(67108864);
            startActivity(intent3);
            overridePendingTransition(R.anim.activity_in, 0);
        } catch (Exception e2) {
            Intent intent4 = new Intent(this, ImageProductionActivity.class);
            intent4.setFlags(67108864);
            startActivity(intent4);
            overridePendingTransition(R.anim.activity_in, 0);
        }
        // This runs on every path, including the fallbacks above.
        if (this.isCollageMode) {
            TimerTask timerTask = this.focusTask;
            if (timerTask != null) {
                timerTask.cancel();
                this.focusTask = null;
            }
            ImageView imageView = this.thumbnailView;
            if (imageView != null) {
                imageView.setVisibility(4);
            }
        }
    }

    final void toggleZoomLens() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = defaultSharedPreferences.edit();
        // The stored preference, not modeSettings, decides the current state. Slot 11 is written
        // to match, and then the preference is flipped.
        boolean z = defaultSharedPreferences.getBoolean(PreferenceKeys.getPhotoZoomLensKey(), false);
        if (z) {
            modeSettings.set(11, "zoom_lens_off");
            EventTracker.logEvent(this, "main_click_zoom_lens_off");
        } else {
            modeSettings.set(11, "zoom_lens_on");
            EventTracker.logEvent(this, "main_click_zoom_lens_on");
            // Turning the zoom lens on leaves beauty mode when capture is enabled.
            if (isCaptureEnabled()) {
                exitBeautyMode();
            }
        }
        settingsListAdapter.notifyDataSetChanged();
        edit.putBoolean(PreferenceKeys.getPhotoZoomLensKey(), !z);
        edit.apply();
        updateSettingsVisibility();
    }
}
