/*
 * Keeps the camera screen's controls and preview layout in step with device orientation and
 * capture mode. Orientation readings go through updateOrientation, which snaps them to quarter
 * turns and, when the value changes, calls rotateControls to animate the buttons and turn the
 * stickers, then saves the value in preferences. updatePreview picks a size ratio from the
 * video-size preference or the indicator index. It then sizes the preview and repositions the
 * bars, buttons and panels around it from the screen size, measured view heights and screen ratio.
 * refreshFloatingButton reruns that layout and shows or hides the floating camera button from its
 * preference.
 */
package com.camera.function.main.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.camera.function.main.glessential.CameraPreviewController;
import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.sticker.Sticker;
import com.camera.function.main.sticker.StickerView;
import com.camera.function.main.util.CircleTouchController;
import com.image.singleselector.util.DensityUtil;
import com.camera.function.main.util.LineOverlay;
import com.camera.function.main.util.ScreenUtils;
import com.camera.sketch.camera.pencil.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PreviewLayoutManager {

    /**
     * Last accepted device orientation in degrees; it starts at 0 and is only ever set to a
     * multiple of 90 (0, 90, 180 or 270).
     */
    private int orientation;
    private final CameraMainActivity activity;

    /**
     * Rotation most recently applied to the stickers, so rotateControls can turn them by the
     * difference instead of the absolute angle; without it each call would add the full angle
     * again.
     */
    private int lastStickerRotation = 0;
    /**
     * Default shared preferences, read for the floating button flag and the per-camera video size
     * keys.
     */
    SharedPreferences prefs;

    /**
     * True until the 4x3 case of the first layout branch in updatePreview runs; while it is true,
     * the 4x3 cases also set the preview's margin, height and bar colours.
     */
    private boolean firstLayout;

    PreviewLayoutManager(CameraMainActivity main) {
        activity = main;
        prefs = PreferenceManager.getDefaultSharedPreferences(main);
        firstLayout = true;
    }

    /**
     * Ignores readings until they differ from the current orientation by more than 60 degrees
     * around the circle, then rounds to the nearest quarter turn. Example from 0: a reading of 70
     * gives diff 70 and rounds to (70 + 45) / 90 * 90 = 90, so controls rotate and 90 is saved; a
     * reading of 350 gives diff 10 after wrapping and is ignored. The wide margin stops the
     * controls from flipping back and forth when the device is held near a 45-degree boundary.
     */
    public void updateOrientation(int newOrientation) {
        // ORIENTATION_UNKNOWN (-1) carries no angle, so the previous orientation is kept instead
        // of being treated as a real reading.
        if (newOrientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        int diff = Math.abs(newOrientation - orientation);
        // Wraps the difference the shorter way round, so 350 against 0 counts as 10, not 350.
        if (diff > 180) {
            diff = 360 - diff;
        }
// only change orientation when sufficiently changed
        if (diff > 60) {
            // Integer division floors after the +45 offset, which rounds to the nearest multiple
            // of 90; readings of 315 and above give 360, and the modulo turns that into 0.
            newOrientation = ((newOrientation + 45) / 90 * 90) % 360;
            if (newOrientation != orientation) {
                orientation = newOrientation;
                rotateControls();
                // Only a changed orientation is written, under camera_orientation in the
                // application's default preferences.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("camera_orientation", orientation);
                editor.apply();
            }
        }
    }

    /**
     * Adds the display rotation to the device orientation and returns the negated angle modulo
     * 360, the same value rotateControls turns the controls to. Example: display at ROTATION_0
     * with orientation 90 gives 90, returned as 270; ROTATION_90 with orientation 270 gives 360 %
     * 360 = 0, returned as 0.
     */
    public int getRotationCompensation(){
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int c = degrees + orientation;
        c = c % 360;
        // The second modulo keeps a sum of 0 at 0 instead of returning 360.
        c = (360 - c) % 360;
        return c;
    }

    /**
     * Runs a full updatePreview first, then shows or hides the floating camera button from its
     * preference, which defaults to off. When off, the button is set to GONE, so it also takes no
     * space in the layout.
     */
    public void refreshFloatingButton() {
        updatePreview();
        boolean floating;
        floating = prefs.getBoolean(PreferenceKeys.getFloatingCameraButtonKey(), false);
        View decor = activity.findViewById(R.id.floating_camera_button);
        if (floating) {
            decor.setVisibility(View.VISIBLE);
        } else {
            decor.setVisibility(View.GONE);
        }
        reset();
    }

    /**
     * Computes the counter-rotation from the display rotation and orientation, animates each
     * listed control to it, and turns every sticker in the sticker view's bank by the change since
     * the last call. Example: orientation going from 0 to 90 on a ROTATION_0 display gives rotate
     * 270; the buttons animate by -90 through rotateView, while the stickers turn by 270 - 0.
     */
    public void rotateControls() {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int rotate = degrees + orientation;
        rotate = rotate % 360;
        rotate = (360 - rotate) % 360; // reverse
        rotateView(activity.findViewById(R.id.ib_flash), rotate);
        rotateView(activity.findViewById(R.id.ib_setting), rotate);
        rotateView(activity.findViewById(R.id.ib_ratio), rotate);
        rotateView(activity.findViewById(R.id.ib_more), rotate);
        rotateView(activity.findViewById(R.id.ib_beauty), rotate);
        rotateView(activity.findViewById(R.id.ib_filter), rotate);
        rotateView(activity.findViewById(R.id.switch_camera), rotate);
        rotateView(activity.findViewById(R.id.ib_compare), rotate);
        rotateView(activity.findViewById(R.id.ib_random_filter), rotate);
        rotateView(activity.findViewById(R.id.civ_gallery), rotate);
        rotateView(activity.findViewById(R.id.ib_led), rotate);
        rotateView(activity.findViewById(R.id.ib_sticker), rotate);
        rotateView(activity.findViewById(R.id.rv_more), rotate);
        // Stickers are turned directly, not animated, by the difference against
        // lastStickerRotation; the view is then invalidated so it redraws with the new angles.
        StickerView stickerView = activity.findViewById(R.id.sticker_view);
        LinkedHashMap<Integer, Sticker> bank = stickerView.getBank();
        for (Integer key : bank.keySet()){
            Sticker sticker = bank.get(key);
            sticker.rotateBy(rotate - lastStickerRotation);
        }
        stickerView.invalidate();
        // Recorded only after the stickers have turned, so the next call rotates them by just the
        // new difference.
        lastStickerRotation = rotate;
    }

    public void reset() {

    }

    /**
     * Picks a size ratio string, recomputes the top margins and heights of the preview and of the
     * views placed around it, and applies them with setLayoutParams. Heights come from getHeight,
     * which is 0 before a view's first layout, so a call made before the screen is laid out places
     * controls as if they had no height. Any exception stops the pass at the failing step and is
     * only printed; params already applied stay in effect.
     */
    public void updatePreview() {
        try {
            if (activity != null) {
                String sizeRatio;
                // With isFlashActive, the ratio comes from the chosen video size, read under the
                // per-camera key with a default based on total memory. Rear camera: at most 1024
                // MB gives vga, 1025 to 2048 MB gives hd, and more keeps fhd. Front camera: vga at
                // most 1024 MB and hd otherwise.
                if (activity.isFlashActive()) {
                    String key;
                    String defaultValue = "video_size_fhd";
                    if (activity.getGLRender().isFrontCamera()) {
                        key = PreferenceKeys.getFrontVideoSizeKey();
                        if (CameraApplication.getTotalMemoryMb() <= 1024) {
                            defaultValue = "video_size_vga";
                        } else {
                            defaultValue = "video_size_hd";
                        }
                    } else {
                        key = PreferenceKeys.getRearVideoSizeKey();
                        if (CameraApplication.getTotalMemoryMb() <= 1024) {
                            defaultValue = "video_size_vga";
                        } else if (CameraApplication.getTotalMemoryMb() > 1024 && CameraApplication.getTotalMemoryMb() <= 2048) {
                            defaultValue = "video_size_hd";
                        }
                    }
                    String viewSize = prefs.getString(key, defaultValue);
                    // Whatever string resolveSizeRatio returns is matched by the switches below;
                    // anything other than 4x3, 1x1 and fs takes their default branches.
                    sizeRatio = activity.resolveSizeRatio(viewSize);
                } else if (IndicatorState.getCurrentIndex() == 1) {
                    if (CameraMainActivity.isRecording2) {
                        sizeRatio = "fs";
                    } else {
                        sizeRatio = "4x3";
                    }
                } else if (IndicatorState.getCurrentIndex() == 0) {
                    sizeRatio = "1x1";
                } else {
                    if (IndicatorState.getCurrentIndex() != 11) {
                        IndicatorState.getCurrentIndex();
                    }
                    sizeRatio = "4x3";
                }

                final View previewView = activity.findViewById(R.id.preview);
                final View civGallery = activity.findViewById(R.id.civ_gallery);
                final View ibSwitchCamera = activity.findViewById(R.id.switch_camera);
                final View topBarView = activity.findViewById(R.id.top_bar);
                int topBarHeight = topBarView.getHeight();
                final View indicatorDepthLayoutView = activity.findViewById(R.id.bottom_bar);
                final View zoomLensLayoutView = activity.findViewById(R.id.zoom_lens_layout);
                final View indicatorLayoutView = activity.findViewById(R.id.indicator_layout);
                final View ibBeauty = activity.findViewById(R.id.ib_beauty);
                final View stickerView = activity.findViewById(R.id.sticker_view);
                final View blurView = activity.findViewById(R.id.blur_view);
                final View mSquare1 = activity.findViewById(R.id.mask_square1);
                final View mSquare2 = activity.findViewById(R.id.mask_square2);
                final View mRlCollageIndicator = activity.findViewById(R.id.rl_collage_indicator);
                final View tpbView = activity.findViewById(R.id.tpb);
                final View videoProgressLayoutView = activity.findViewById(R.id.video_progress);
                final View longPressToastLayoutView = activity.findViewById(R.id.long_press_tip);
                final View takePhotoCountLayoutView = activity.findViewById(R.id.take_photo_count);
                final Resources res = activity.getResources();

                RelativeLayout.LayoutParams previewParams = (RelativeLayout.LayoutParams) previewView.getLayoutParams();
                RelativeLayout.LayoutParams indicatorLayoutParams = (RelativeLayout.LayoutParams) indicatorLayoutView.getLayoutParams();
                RelativeLayout.LayoutParams indicatorDepthLayoutParams = (RelativeLayout.LayoutParams) indicatorDepthLayoutView.getLayoutParams();
                RelativeLayout.LayoutParams zoomLensLayoutParams = (RelativeLayout.LayoutParams) zoomLensLayoutView.getLayoutParams();
                RelativeLayout.LayoutParams stickerViewParams = (RelativeLayout.LayoutParams) stickerView.getLayoutParams();
                RelativeLayout.LayoutParams tpbViewParams = (RelativeLayout.LayoutParams) tpbView.getLayoutParams();
                RelativeLayout.LayoutParams videoProgressLayoutParams = (RelativeLayout.LayoutParams) videoProgressLayoutView.getLayoutParams();
                RelativeLayout.LayoutParams galleryParams = (RelativeLayout.LayoutParams) civGallery.getLayoutParams();
                RelativeLayout.LayoutParams ibSwitchCameraParams = (RelativeLayout.LayoutParams) ibSwitchCamera.getLayoutParams();
                RelativeLayout.LayoutParams blurViewParams = (RelativeLayout.LayoutParams) blurView.getLayoutParams();
                RelativeLayout.LayoutParams mSquare1Params = (RelativeLayout.LayoutParams) mSquare1.getLayoutParams();
                RelativeLayout.LayoutParams mSquare2Params = (RelativeLayout.LayoutParams) mSquare2.getLayoutParams();
                RelativeLayout.LayoutParams mRlCollageIndicatorParams = (RelativeLayout.LayoutParams) mRlCollageIndicator.getLayoutParams();
                RelativeLayout.LayoutParams longPressToastLayoutParams = (RelativeLayout.LayoutParams) longPressToastLayoutView.getLayoutParams();
                RelativeLayout.LayoutParams takePhotoCountParams = (RelativeLayout.LayoutParams) takePhotoCountLayoutView.getLayoutParams();

                int mScreenWidth = ScreenUtils.getScreenWidth();
                int mScreenHeight = ScreenUtils.getScreenHeight();

                // Tests whether the space below a 4:3 preview placed under the top bar holds twice
                // the beauty button height plus the gallery thumbnail height. Example: a 1080x2280
                // screen with a 150 px top bar leaves 2280 - 1440 - 150 = 690 px. A 120 px button
                // and a 150 px thumbnail need (120 + 75) * 2 = 390 px, so this branch is taken and
                // the indicator starts at 150 + 1440 = 1590.
                if ((ibBeauty.getHeight() + (civGallery.getHeight() / 2)) * 2 < mScreenHeight - mScreenWidth * 4 / 3 - topBarHeight) {
                    indicatorLayoutParams.topMargin = topBarHeight + mScreenWidth * 4 / 3;
                    // Unlike the indicator's margin, the bottom bar and zoom lens margins leave
                    // out the top bar height.
                    indicatorDepthLayoutParams.topMargin = mScreenWidth * 4 / 3;
                    zoomLensLayoutParams.topMargin = mScreenWidth * 4 / 3;
                    // On screens with a ratio under 1.7, all three margins are raised by 15 dp.
                    if (CameraMainActivity.screenRatio < 1.7) {
                        indicatorLayoutParams.topMargin = topBarHeight + mScreenWidth * 4 / 3 - SizeUtils.dp2px(15.0F);
                        indicatorDepthLayoutParams.topMargin = mScreenWidth * 4 / 3 - SizeUtils.dp2px(15.0F);
                        zoomLensLayoutParams.topMargin = mScreenWidth * 4 / 3 - SizeUtils.dp2px(15.0F);
                    }

                    switch (sizeRatio) {
                        case "4x3":
                            // Margin, height and colours are set only on the first pass; later
                            // passes keep whatever values the preview already has.
                            if (firstLayout) {
                                previewParams.topMargin = topBarHeight;
                                previewParams.height = mScreenWidth * 4 / 3;
                                topBarView.setBackgroundColor(res.getColor(R.color.primary_background));
                                indicatorLayoutView.setBackgroundColor(res.getColor(R.color.primary_background));
                            }
                            Log.d("MainUI", "updatePreview: 第一次判断");
                            // This is the only place firstLayout is cleared.
                            firstLayout = false;
                            // The status bar is recoloured only when the navigation bar is visible
                            // and the API level is 21 or higher.
                            if (ScreenUtils.navigationBarVisible && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                BarUtils.setStatusBarColor(activity, res.getColor(R.color.primary_background));
                            }
                            break;
                        case "1x1":
                            if (ScreenUtils.navigationBarVisible && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                BarUtils.setStatusBarColor(activity, res.getColor(R.color.primary_background));
                            }
                            break;
                        // fs leaves the preview params and bar colours unchanged.
                        case "fs":
                            break;
                        // Full-screen case: the preview starts at the top and covers the screen
                        // height. When a navigation bar exists but is not visible, the status bar
                        // height is added to that height. The bars turn translucent.
                        default:
                            Log.d("MainUI", "updatePreview: this is defaule");
                            previewParams.topMargin = 0;
                            if (!ScreenUtils.hasNavigationBar(CameraApplication.getInstance())) {
                                previewParams.height = mScreenHeight;
                            } else if (ScreenUtils.navigationBarVisible) {
                                previewParams.height = mScreenHeight;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    BarUtils.setStatusBarColor(activity, res.getColor(R.color.primary_background));
                                }
                            } else {
                                previewParams.height = mScreenHeight + BarUtils.getStatusBarHeight();
                            }
                            topBarView.setBackgroundColor(res.getColor(R.color.translucent_bar_background));
                            indicatorLayoutView.setBackgroundColor(0x2059524D);
                            break;
                    }
                } else {
                    // Both arms assign the same values: the indicator at width * 4 / 3, with the
                    // bottom bar and zoom lens layout 40 dp above it.
                    if ((ibBeauty.getHeight() + (civGallery.getHeight() / 2)) * 2 < mScreenHeight - mScreenWidth * 4 / 3) {
                        indicatorLayoutParams.topMargin = ScreenUtils.getScreenWidth() * 4 / 3;
                        indicatorDepthLayoutParams.topMargin = indicatorLayoutParams.topMargin - SizeUtils.dp2px(40.0F);
                        zoomLensLayoutParams.topMargin =  indicatorLayoutParams.topMargin - SizeUtils.dp2px(40.0F);
                    } else {
                        indicatorLayoutParams.topMargin = ScreenUtils.getScreenWidth() * 4 / 3;
                        indicatorDepthLayoutParams.topMargin = indicatorLayoutParams.topMargin - SizeUtils.dp2px(40.0F);
                        zoomLensLayoutParams.topMargin =  indicatorLayoutParams.topMargin - SizeUtils.dp2px(40.0F);
                    }
                    switch (sizeRatio) {
                        case "4x3":
                            // On the first pass the preview starts at the very top of the screen,
                            // under a translucent top bar. firstLayout is not cleared in this
                            // branch, so this repeats on each call while it stays true.
                            if (firstLayout) {
                                previewParams.topMargin = 0;
                                previewParams.height = mScreenWidth * 4 / 3;
                                topBarView.setBackgroundColor(res.getColor(R.color.translucent_bar_background));
                                indicatorLayoutView.setBackgroundColor(res.getColor(R.color.primary_background));
                            }
                            Log.d("MainUI", "updatePreview: 第二次判断");
                            if (ScreenUtils.navigationBarVisible && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                BarUtils.setStatusBarColor(activity, res.getColor(R.color.primary_background));
                            }
                            break;
                        case "1x1":
                            if (ScreenUtils.navigationBarVisible && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                BarUtils.setStatusBarColor(activity, res.getColor(R.color.primary_background));
                            }
                            break;
                        case "fs":
                            break;
                        // Same full-height sizing and translucent bars as the default case of the
                        // branch above.
                        default:
                            previewParams.topMargin = 0;
                            if (!ScreenUtils.hasNavigationBar(CameraApplication.getInstance())) {
                                previewParams.height = mScreenHeight;
                            } else if (ScreenUtils.navigationBarVisible) {
                                previewParams.height = mScreenHeight;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    BarUtils.setStatusBarColor(activity, res.getColor(R.color.primary_background));
                                }
                            } else {
                                previewParams.height = mScreenHeight + BarUtils.getStatusBarHeight();
                            }
                            topBarView.setBackgroundColor(res.getColor(R.color.translucent_bar_background));
                            indicatorLayoutView.setBackgroundColor(0x2059524D);
                            break;
                    }
                }

                // The sticker view, collage indicator and blur view copy the preview's margin and
                // height so they cover exactly the same area.
                stickerViewParams.topMargin = previewParams.topMargin;
                stickerViewParams.height = previewParams.height;
                previewView.setLayoutParams(previewParams);
                stickerView.setLayoutParams(stickerViewParams);
                mRlCollageIndicatorParams.topMargin = previewParams.topMargin;
                mRlCollageIndicatorParams.height = previewParams.height;
                mRlCollageIndicator.setLayoutParams(mRlCollageIndicatorParams);
                blurViewParams.topMargin = stickerViewParams.topMargin;
                blurViewParams.height = stickerViewParams.height;
                blurView.setLayoutParams(blurViewParams);
                // A sixth of the space that remains below the indicator after the tpb view. The
                // division is done in int arithmetic before the result is widened to float.
                // Example: a 2280 px screen, indicator top 1590 and tpb height 210 give (2280 -
                // 1590 - 210) / 6 = 80.
                final float SPARE_HEIGHT = (mScreenHeight - indicatorLayoutParams.topMargin - tpbView.getHeight()) / 6;
                // Each bottom control is centred in the space below the indicator and then pushed
                // down by SPARE_HEIGHT. In the example, tpb gets 1590 + 480 / 2 + 80 = 1910.
                // SPARE_HEIGHT is based on tpb's height for all four controls.
                tpbViewParams.topMargin = indicatorLayoutParams.topMargin + (mScreenHeight - indicatorLayoutParams.topMargin - tpbView.getHeight()) / 2 + (int) SPARE_HEIGHT;
                videoProgressLayoutParams.topMargin = indicatorLayoutParams.topMargin + (mScreenHeight - indicatorLayoutParams.topMargin - videoProgressLayoutView.getHeight()) / 2 + (int) SPARE_HEIGHT;
                galleryParams.topMargin = indicatorLayoutParams.topMargin + (mScreenHeight - indicatorLayoutParams.topMargin - civGallery.getHeight()) / 2 + (int) SPARE_HEIGHT;
                ibSwitchCameraParams.topMargin = indicatorLayoutParams.topMargin + (mScreenHeight - indicatorLayoutParams.topMargin - ibSwitchCamera.getHeight()) / 2 + (int) SPARE_HEIGHT;

                // The four margins above were computed before this shift, so the extra 50 dp
                // (ratio over 2.05) or 25 dp (over 1.9 up to 2.05) moves only the indicator and
                // the views placed from it afterwards.
                if (CameraMainActivity.screenRatio > 2.05) {
                    indicatorLayoutParams.topMargin = indicatorLayoutParams.topMargin + Math.round(DensityUtil.dpToPx(CameraApplication.getInstance(), 50.0F));
                    indicatorLayoutView.setLayoutParams(indicatorLayoutParams);
                } else if (CameraMainActivity.screenRatio > 1.9 && CameraMainActivity.screenRatio <= 2.05) {
                    indicatorLayoutParams.topMargin = indicatorLayoutParams.topMargin + Math.round(DensityUtil.dpToPx(CameraApplication.getInstance(), 25.0F));
                    indicatorLayoutView.setLayoutParams(indicatorLayoutParams);
                } else {
                    indicatorLayoutView.setLayoutParams(indicatorLayoutParams);
                }
                // The bottom bar and zoom lens layout are raised 10 dp, and the exposure and
                // colour temperature controls further down are placed from this reduced value.
                indicatorDepthLayoutParams.topMargin = indicatorDepthLayoutParams.topMargin - SizeUtils.dp2px(10.0F);
                indicatorDepthLayoutView.setLayoutParams(indicatorDepthLayoutParams);
                zoomLensLayoutParams.topMargin = zoomLensLayoutParams.topMargin - SizeUtils.dp2px(10.0F);
                zoomLensLayoutView.setLayoutParams(zoomLensLayoutParams);

                // The long-press tip and photo count sit above the shifted indicator. The count's
                // offset is larger on screens with a ratio over 1.9 and larger again at indicator
                // index 11: 130 or 90 dp there, against 70 or 40 dp for other indexes.
                longPressToastLayoutParams.topMargin = indicatorLayoutParams.topMargin - Math.round(DensityUtil.dpToPx(CameraApplication.getInstance(), 60.0F));
                if (CameraMainActivity.screenRatio > 1.9) {
                    if (IndicatorState.getCurrentIndex() == 11) {
                        takePhotoCountParams.topMargin = indicatorLayoutParams.topMargin - Math.round(DensityUtil.dpToPx(CameraApplication.getInstance(), 130.0F));
                    } else {
                        takePhotoCountParams.topMargin = indicatorLayoutParams.topMargin - Math.round(DensityUtil.dpToPx(CameraApplication.getInstance(), 70.0F));
                    }
                } else {
                    if (IndicatorState.getCurrentIndex() == 11) {
                        takePhotoCountParams.topMargin = indicatorLayoutParams.topMargin - Math.round(DensityUtil.dpToPx(CameraApplication.getInstance(), 90.0F));
                    } else {
                        takePhotoCountParams.topMargin = indicatorLayoutParams.topMargin - Math.round(DensityUtil.dpToPx(CameraApplication.getInstance(), 40.0F));
                    }
                }
                tpbView.setLayoutParams(tpbViewParams);
                videoProgressLayoutView.setLayoutParams(videoProgressLayoutParams);
                civGallery.setLayoutParams(galleryParams);
                ibSwitchCamera.setLayoutParams(ibSwitchCameraParams);
                longPressToastLayoutView.setLayoutParams(longPressToastLayoutParams);
                takePhotoCountLayoutView.setLayoutParams(takePhotoCountParams);

                //滤镜面板背景色
                RecyclerView effectListView = activity.findViewById(R.id.effect_list);
                RecyclerView filterList = activity.findViewById(R.id.filter_list);
                RecyclerView onlineEffectList = activity.findViewById(R.id.online_effect_list);
                RecyclerView filterListView = activity.findViewById(R.id.sticker_list);
                RecyclerView stickerTabListView = activity.findViewById(R.id.sticker_tab_list);
                FrameLayout beautyLayout = activity.findViewById(R.id.beauty_layout);
                View stickerTabDivider = activity.findViewById(R.id.sticker_tab_divider);
                View effectTopDivider = activity.findViewById(R.id.effect_top_divider);
                View effectBottomDivider = activity.findViewById(R.id.effect_bottom_divider);
                // 1x1 and 4x3 apply the same opaque panel colours and hide the sticker tab
                // divider; every other ratio applies translucent colours.
                if (sizeRatio.equals("1x1")) {
                    stickerTabDivider.setVisibility(View.GONE);
                    effectListView.setBackgroundColor(res.getColor(R.color.effect_background));
                    onlineEffectList.setBackgroundColor(res.getColor(R.color.effect_background));
                    filterList.setBackgroundColor(res.getColor(R.color.effect_background));
                    filterListView.setBackgroundColor(res.getColor(R.color.effect_background));
                    effectTopDivider.setBackgroundColor(res.getColor(R.color.effect_background));
                    effectBottomDivider.setBackgroundColor(res.getColor(R.color.effect_background));
                    stickerTabListView.setBackgroundColor(res.getColor(R.color.effect_tab_background));
                    beautyLayout.setBackgroundColor(res.getColor(R.color.primary_background));
                    //隐藏场景中的拍照贴纸
                    if (CameraApplication.scenesEffectApplied) {
                        CameraApplication.getInstance().sendBroadcast(new Intent("remove_scenes_effect_when_not_full_mode"));
                    }
                } else if (sizeRatio.equals("4x3")) {
                    stickerTabDivider.setVisibility(View.GONE);
                    effectListView.setBackgroundColor(res.getColor(R.color.effect_background));
                    onlineEffectList.setBackgroundColor(res.getColor(R.color.effect_background));
                    filterList.setBackgroundColor(res.getColor(R.color.effect_background));
                    filterListView.setBackgroundColor(res.getColor(R.color.effect_background));
                    effectTopDivider.setBackgroundColor(res.getColor(R.color.effect_background));
                    effectBottomDivider.setBackgroundColor(res.getColor(R.color.effect_background));
                    stickerTabListView.setBackgroundColor(res.getColor(R.color.effect_tab_background));
                    beautyLayout.setBackgroundColor(res.getColor(R.color.primary_background));
                    //隐藏场景中的拍照贴纸
                    if (CameraApplication.scenesEffectApplied) {
                        CameraApplication.getInstance().sendBroadcast(new Intent("remove_scenes_effect_when_not_full_mode"));
                    }
                } else {
                    if(activity == null) {
                    } else if(activity.isCaptureEnabled()) {
                        if(filterList.getVisibility() == View.VISIBLE || beautyLayout.getVisibility() == View.VISIBLE) {
                            //调节面板是否显示(滤镜和美化面板上边都不显示分割线)
                            stickerTabDivider.setVisibility(View.GONE);
                        } else {
                            stickerTabDivider.setVisibility(View.VISIBLE);
                        }
                    } else {
                        stickerTabDivider.setVisibility(View.VISIBLE);
                    }

                    effectListView.setBackgroundColor(res.getColor(R.color.translucent_effect_background));
                    onlineEffectList.setBackgroundColor(res.getColor(R.color.translucent_effect_background));
                    filterList.setBackgroundColor(res.getColor(R.color.translucent_effect_background));
                    filterListView.setBackgroundColor(res.getColor(R.color.translucent_effect_background));
                    stickerTabListView.setBackgroundColor(res.getColor(R.color.translucent_effect_background));
                    effectTopDivider.setBackgroundColor(res.getColor(R.color.translucent_effect_background));
                    effectBottomDivider.setBackgroundColor(res.getColor(R.color.translucent_effect_background));
                    beautyLayout.setBackgroundColor(res.getColor(R.color.translucent_effect_background));
                }

                mSquare1.setLayoutParams(mSquare1Params);
                mSquare2.setLayoutParams(mSquare2Params);

                RelativeLayout opMode = activity.findViewById(R.id.pro_mode);
                RelativeLayout.LayoutParams opModeParams = (RelativeLayout.LayoutParams) opMode.getLayoutParams();
                // The pro-mode panel sits directly above the indicator. Subtracting the same 50 dp
                // or 25 dp that was added to the indicator places it where it would be without the
                // shift. Example: an indicator at 1590 on a ratio over 2.05 becomes 1590 + 50 dp,
                // and the panel's margin comes back to 1590 minus its height.
                if (CameraMainActivity.screenRatio > 2.05) {
                    opModeParams.topMargin = indicatorLayoutParams.topMargin - opMode.getHeight() - Math.round(DensityUtil.dpToPx(CameraApplication.getInstance(), 50.0F));
                } else if (CameraMainActivity.screenRatio > 1.9 && CameraMainActivity.screenRatio <= 2.05) {
                    opModeParams.topMargin = indicatorLayoutParams.topMargin - opMode.getHeight() - Math.round(DensityUtil.dpToPx(CameraApplication.getInstance(), 25.0F));
                } else {
                    opModeParams.topMargin = indicatorLayoutParams.topMargin - opMode.getHeight();
                }
                opMode.setLayoutParams(opModeParams);

                //调节曝光的layout位置
                View rlExposure = activity.findViewById(R.id.rl_exposure);
                RelativeLayout.LayoutParams rlExposureParams = (RelativeLayout.LayoutParams) rlExposure.getLayoutParams();
                // The exposure row goes 2 dp and the colour temperature bar 7 dp below the bottom
                // bar's final margin.
                rlExposureParams.topMargin = indicatorDepthLayoutParams.topMargin + SizeUtils.dp2px(2.0F);
                rlExposure.setLayoutParams(rlExposureParams);

                View sbColorTemperature = activity.findViewById(R.id.sb_color_temperature);
                RelativeLayout.LayoutParams sbColorParams = (RelativeLayout.LayoutParams) sbColorTemperature.getLayoutParams();
                sbColorParams.topMargin = indicatorDepthLayoutParams.topMargin + SizeUtils.dp2px(7.0F);
                sbColorTemperature.setLayoutParams(sbColorParams);

                // The video timer's anchor is refreshed as part of every layout pass.
                updateVideoTimeLayout();

                // Overlays get the screen width and the final preview height. They are skipped
                // when the height is 0 or negative, such as the MATCH_PARENT or WRAP_CONTENT
                // constants. The line overlay is sized only when there is no circle overlay.
                int previewHeight = previewParams.height;
                if (previewHeight > 0) {
                    CameraPreviewController cameraController = activity.getCameraController();
                    CircleTouchController circleOverlay = cameraController.getCircleOverlay();
                    LineOverlay lineOverlay = cameraController.getLineOverlay();
                    if (circleOverlay != null) {
                        circleOverlay.setSize(mScreenWidth, previewHeight);
                    } else if (lineOverlay != null) {
                        lineOverlay.setPreviewSize(mScreenWidth, previewHeight);
                    }
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Anchors the video time row below the top bar, or below the cancel-pro-mode control while pro
     * mode is visible. addRule replaces the existing BELOW anchor rather than adding a second one,
     * so repeated calls only switch between the two.
     */
    public void updateVideoTimeLayout() {
        View videoTimeLayout = activity.findViewById(R.id.ll_video_time);
        RelativeLayout.LayoutParams videoTimeLayoutParams = (RelativeLayout.LayoutParams) videoTimeLayout.getLayoutParams();
        if (!activity.isProModeVisible()) {
            videoTimeLayoutParams.addRule(RelativeLayout.BELOW, R.id.top_bar);
        } else {
            videoTimeLayoutParams.addRule(RelativeLayout.BELOW, R.id.cancel_pro_mode);
        }
        videoTimeLayout.setLayoutParams(videoTimeLayoutParams);
    }

    private void rotateViewList(ArrayList<View> views, float newRotation) {
        for (View view : views) {
            rotateView(view, newRotation);
        }
    }

    /**
     * Animates over 100 ms by the shortest turn from the view's current rotation to the target, so
     * a view never spins nearly a full circle. Example: from 0 to 270 the raw difference 270
     * exceeds 181 and becomes -90; from 270 back to 0, -270 becomes 90.
     */
    private void rotateView(View view, float newRotation) {
        float rotation = newRotation - view.getRotation();
        if (rotation > 181) {
            rotation -= 360;
        } else if (rotation < -181) {
            rotation += 360;
        }
        view.animate().rotationBy(rotation).setDuration(100L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
    }

    /**
     * Returns the last snapped orientation, which is one of 0, 90, 180 or 270.
     */
    public int getOrientation() {
        return orientation;
    }
}
