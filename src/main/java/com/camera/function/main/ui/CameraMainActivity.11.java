package com.camera.function.main.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.blankj.utilcode.util.BarUtils;
import com.camera.function.main.glessential.CameraPreviewController;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.ui.adapter.SettingsListAdapter;
import com.camera.function.main.ui.module.CollageIndicatorView;
import com.camera.function.main.util.ScreenUtils;
import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.view.CustomViewPager;
import com.zalsatia.billing.BillingManager;
import base.core.app.api.graphics.display.camera.effect.EffectRenderer;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements EffectRenderer.GestureHandler, View.OnClickListener, View.OnTouchListener, SensorEventListener, BillingManager.BillingListener {
    private SeekBar vignetteSeekBar;
    private int beautyLevel;
    FrameLayout cameraPreviewContainer;
    private FrameLayout glContainer;
    CustomViewPager beautyPager;
    boolean isRecordingVideo = false;
    private boolean isBottomPanelVisible = true;
    private boolean isTopPanelVisible = true;
    boolean isSkinMode = true;
    boolean isToneMode = false;
    boolean isFaceliftMode = false;
    boolean isEnlargeMode = false;
    CircleImageView thumbnailView;
    List<String> modeSettings;
    CollageIndicatorView collageIndicator;
    private StaggeredGridLayoutManager moreGridLayoutManager;
    private LinearLayoutManager filterLayoutManager;
    private ImageView beautySmoothIcon;
    private TextView beautySmoothLabel;
    public SettingsListAdapter filterSelector;
    /**
     * Static, so the value is shared by every instance of this activity and outlives any single
     * one.
     */
    public static boolean isRecording2;

    // Layout and animation
    private AnimatorSet barHideAnimator;
    private AnimatorSet barShowAnimator;
    private AnimatorSet slideAnimator;
    private AnimatorSet gridAnimator;
    private boolean isTopBarHidden;
    private boolean isBottomBarHidden;
    private boolean isPreviewHidden;
    private boolean isPreviewExpanded;

    boolean faceDetectSupported = false;
    boolean flashSupported = false;
    boolean collageEnabled;

    GLRender glRender;
    boolean hasBeauty = false;
    CameraPreviewController cameraController2;
    public boolean cameraReady;
    ImageButton beautyButton;
    ImageButton modeButton2;
    ImageButton compareButton;
    public static float offsetZ;

    /**
     * Timer tasks run on a background thread, and views may only be touched on the UI thread, so
     * each task only posts its runnable there. The same pattern applies to the three tasks below.
     */
    class ClockTask extends TimerTask {
        @Override
        public void run() {
            CameraMainActivity.this.runOnUiThread(new ClockTaskRunnable(this));
        }
    }

    class FirstUiTimerTask extends TimerTask {
        @Override
        public void run() {
            CameraMainActivity.this.runOnUiThread(new FirstUiTimerRunnable(this));
        }
    }

    class SecondUiTimerTask extends TimerTask {
        @Override
        public void run() {
            CameraMainActivity.this.runOnUiThread(new SecondUiTimerRunnable(this));
        }
    }

    class AnimationUiTimerTask extends TimerTask {
        @Override
        public void run() {
            CameraMainActivity.this.runOnUiThread(new AnimationUiTimerRunnable(this));
        }
    }


    /**
     * modeSettings index 7 holds the tilt-shift state. The list needs at least 8 entries or set()
     * throws. The preference is cleared only in pro mode, but the list entry and both overlays are
     * always reset.
     */
    public void resetTiltShift() {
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


    /**
     * Uses index 6 of modeSettings, so the list needs at least 7 entries. Hides the slider and
     * clears the filter selection along with the renderer flag.
     */
    public void resetVignette() {
        modeSettings.set(6, "vignette_off");
        glRender.setVignetteEnabled(false);
        vignetteSeekBar.setVisibility(View.GONE);
        filterSelector.clearSelection();
    }

    /**
     * Level 0 turns beauty off and any other value turns it on; the level is stored as given, with
     * no range check here. Sub-mode flags are reset first, so every call starts on the smooth
     * sub-mode.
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

        // Runs after hasBeauty, beautyLevel and the sub-mode flags are all assigned, so the
        // buttons are refreshed from the new state.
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

    /**
     * The rl_collage_bg background is always shown, whatever the argument. The argument matters
     * only when not recording video and cameraReady is false. In that case true hides the 16x9 and
     * 4x3 ratios and false shows every button. In the other state only the three ratio buttons are
     * shown.
     */
    private void setCollageGridVisible(boolean visible) {
        if (this.modeButton2 != null && this.modeButton2.isSelected()) {
            this.hideMoreMenu();
        }
        findViewById(R.id.rl_collage_bg).setVisibility(View.VISIBLE);
        if (this.collageEnabled) {
            this.collageIndicator.setVisibility(View.GONE);
        }

        // Before the fragment has a view, only the background and indicator change. Once the view
        // exists, every button id must be present, or the setVisibility calls throw.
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

    /**
     * Lays out the preview for "1x1" or "4x3"; any other value gets the full-screen layout. A null
     * aspectRatio throws at equals. Nothing changes while IndicatorState.active is set.
     */
    final void updatePreviewLayout(String aspectRatio) {
        if (IndicatorState.active) {
            return;
        }
        final View mask1 = this.findViewById(R.id.mask_square1);
        final View mask2 = this.findViewById(R.id.mask_square2);
        final View indicator = this.findViewById(R.id.indicator_layout);
        final View beautyButton = this.findViewById(R.id.ib_beauty);
        final View thumbnail = this.findViewById(R.id.civ_gallery);
        final View topBar = this.findViewById(R.id.top_bar);
        // Heights come from laid-out views and read as 0 before the first layout pass, which skews
        // every size computed below.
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

            // If both panel flags are already false, the masks slide in only when the top bar or
            // preview was hidden. Otherwise the square layout is already showing and nothing
            // animates.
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
            // Set on every 1x1 call, whichever branch ran above.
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
                    // Worked example: a screen 1080 wide gives a 4:3 preview 1080 * 4 / 3 = 1440
                    // tall. With screenHeight 2340 and a 150 top bar, 750 is left below. Controls
                    // of 200 and 150 need (200 + 150 / 2) * 2 = 550, which is under 750, so the
                    // preview sits under an opaque bar. Otherwise it starts at 0 and the bar turns
                    // translucent over it.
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
                    // Zero duration moves the masks off screen in one frame rather than sliding
                    // them out.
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
                // Same fit test as the other 4:3 branch, so both paths place the preview
                // identically.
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
            // Set on every 4x3 call, whichever branch ran above.
            this.isBottomPanelVisible = true;
        } else {
            // Full screen preview
            previewParams.topMargin = 0;
            // With a navigation bar and no notch, the status bar height is added so the preview
            // reaches the top edge. On notched screens the height stays screenHeight and the
            // status bar is colored instead; setStatusBarColor needs Lollipop or later.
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
                        // ARGB literal with a low alpha byte, so the indicator stays mostly
                        // see-through over the full-screen preview.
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
            // Set on every full-screen call, whichever branch ran above.
            this.isTopBarHidden = true;
        }
    }

    /**
     * Pages are built ahead of time and reused, so the adapter never inflates anything. getCount
     * follows the list size.
     */
    private class ViewListPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewListPagerAdapter(ArrayList<View> vies) {
            this.views = vies;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page object is the view itself, which is why isViewFromObject compares by
            // identity.
            View v = this.views.get(position);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A view can have only one parent, so it must be removed here before instantiateItem
            // can add it again.
            container.removeView(this.views.get(position));
        }

        @Override
        public int getCount() {
            return this.views.size();
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            return v == obj;
        }
    }
}
