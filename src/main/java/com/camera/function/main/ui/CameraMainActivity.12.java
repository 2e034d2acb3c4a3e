package com.camera.function.main.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.android.billingclient.api.Purchase;
import com.blankj.utilcode.util.BarUtils;
import com.camera.function.main.glessential.CameraPreviewController;
import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.ui.module.CollageIndicatorView;
import com.camera.function.main.ui.panel.EffectPanel;
import com.camera.function.main.util.ScreenUtils;
import com.camera.function.main.util.StackBlur;
import com.camera.sketch.camera.pencil.R;
import com.zalsatia.billing.BillingManager;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import lib.camera.core.effect.filter.FilterManager;
import app.effect.storage.EffectPaths;
import app.effect.storage.EffectRegistry;
import lib.camera.core.effect.filter.render.filters.base.EffectRenderer;
import lib.camera.core.effect.filter.render.source.EffectSession;

public class CameraMainActivity extends AppCompatActivity implements
        EffectRenderer.GestureHandler,
        View.OnClickListener,
        View.OnTouchListener,
        SensorEventListener,
        BillingManager.BillingListener {

    RecyclerView effectRecyclerView;
    CollageIndicatorView collageIndicator;
    RecyclerView filterListView;
    boolean collageEnabled;
    RecyclerView stickerList;
    RecyclerView moreRecyclerView;
    ScrollView effectScrollView;
    FilterManager filterManager;
    FrameLayout blurContainer;
    private ImageView blurImage1;
    private ImageView blurImage2;
    private StaggeredGridLayoutManager moreGridLayoutManager;
    private AnimatorSet animatorSet;
    private AnimatorSet previewExpandAnimator;
    private AnimatorSet previewOffsetAnimator;
    private AnimatorSet previewSlideAnimator;
    private AnimatorSet barHideAnimator;
    private AnimatorSet barShowAnimator;
    private FrameLayout previewFrame;
    private AnimatorSet gridAnimator;
    private AnimatorSet slideAnimator;
    TimerTask autoFocusTask;
    private long scheduledTimeMillis;
    private FloatingCameraButton cameraButton;
    TextView hintText;
    protected EffectSession effectSession;
    protected EffectRenderer currentEffect;
    private EffectPanel cameraPresenter;
    CompassSensor compassSensor;
    public boolean captureRequested;
    private ObjectAnimator messageAnimator;
    private boolean isBottomBarHidden;
    private boolean isTopBarHidden;
    private boolean isPreviewExpanded;
    private boolean isPreviewHidden;
    FrameLayout cameraPreviewContainer;
    CameraPreviewController cameraController2;
    CollageBuilder delayedShutter;
    EffectRegistry.OnlineEffectEntry currentFilter = null;
    EffectRegistry.LocalEffectEntry pendingFilterItem = null;
    private EffectRegistry.EffectCategory pendingFilter = null;
    EffectRegistry.OnlineEffectEntry pendingSticker = null;
    boolean isPreviewActive = true;
    private volatile int cameraTimerCount = 0;
    private final Timer timer = new Timer();
    volatile int captureCount = 0;
    boolean isSaving = false;
    long lastBlurTime = 0L;
    private int collageSize = 1;
    private boolean isBottomPanelVisible = true;
    private boolean isTopPanelVisible = true;

    private class FocusTickTask extends TimerTask {
        @Override
        public void run() {
            if (captureHandler != null) {
                captureHandler.sendEmptyMessage(274);
            }
        }
    }

    private class ViewListPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewListPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public Object instantiateItem(ViewGroup group, int position) {
            View view = views.get(position);
            group.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup group, int position, Object object) {
            group.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            return v == obj;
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

    /**
     * Adjusts the masks, bars and preview layout to the given aspect ratio.
     */
    private void applyAspectRatioLayout(String ratio) {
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
        runOnUiThread(new GalleryPulseRunnable(this, isSaving));
    }

    private void checkPaymentState(Context context) {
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

    private void scheduleAutoHide(long delay) {
        cameraTimerCount = 1;
        scheduledTimeMillis = System.currentTimeMillis() + delay;
        timer.schedule(autoFocusTask = new MainTimerTask(this), delay);
    }

    public String resolveSizeRatio(String setting) {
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

    private void delayedAspectUpdate(final String ratio) {
        getWindow().getDecorView().postDelayed(new OpenVideoRunnable(this, ratio), 150L);
    }

    private void playBlurTransition(Bitmap src, final float targetRotation) {
        Matrix matrix = new Matrix();
        matrix.postScale(0.1F, -0.1F);

        Bitmap dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, false);
        dst = StackBlur.stackBlur(dst, 5, false);

        blurImage1.setImageBitmap(src);
        blurImage2.setImageBitmap(dst);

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

    private void applyEffectSelection(EffectRegistry.OnlineEffectEntry effectItem) {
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
            if (CameraApplication.scenesEffectEnabled) {
                sendBroadcast(new Intent("remove_scenes_effect_when_not_full_mode"));
            }
            if (isHdrOn()) {
                updateHdrOff();
            }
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
                        cameraController2.setCollageMode(1);
                    }
                    maxCount = 1;
                    delayedShutter.setCollageType(maxCount);
                    break;
                case 1:
                    if (collageEnabled) {
                        cameraController2.setCollageMode(2);
                    }
                    maxCount = 2;
                    delayedShutter.setCollageType(maxCount);
                    break;
                case 2:
                    if (collageEnabled) {
                        cameraController2.setCollageMode(3);
                    }
                    maxCount = 3;
                    delayedShutter.setCollageType(maxCount);
                    break;
                case 3:
                    if (collageEnabled) {
                        cameraController2.setCollageMode(4);
                    }
                    maxCount = 4;
                    delayedShutter.setCollageType(maxCount);
                    break;
                case 4:
                    if (collageEnabled) {
                        cameraController2.setCollageMode(5);
                    }
                    maxCount = 5;
                    delayedShutter.setCollageType(maxCount);
                    break;
                case 5:
                    if (collageEnabled) {
                        cameraController2.setCollageMode(6);
                    }
                    maxCount = 6;
                    delayedShutter.setCollageType(maxCount);
                    break;
                default:
                    maxCount = 0;
                    break;
            }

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

    private void applyStyleSelection(EffectRegistry.LocalEffectEntry styleItem) {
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
}
