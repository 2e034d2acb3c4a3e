/*
 * Handles taps and slides on the camera preview. A tap first clears the toast and capture label,
 * then closes the more menu, captures at once when touch capture is on, or focuses at the tap
 * point, where a tap inside the stored shutter area also takes a picture. Focus taps and slides
 * then collapse the pro-mode panels once, guarded by proModeActive.
 */
package com.camera.function.main.ui;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.camera.function.main.glessential.CameraPreviewController;
import com.camera.function.main.util.EventTracker;
import com.umeng.analytics.MobclickAgent;
import camera.engine.CameraEngine;

class PreviewTouchListener implements CameraPreviewController.GestureListener {
    final CameraMainActivity activity;

    PreviewTouchListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Release events are ignored.
     */
    @Override
    public void onRelease() {
    }

    @Override
    public void onTap(MotionEvent event) {
        activity.cancelToast();
        activity.hideCaptureLabel();
        // In collage mode the tap only leaves beauty mode and may close the more menu; it never
        // captures or focuses.
        if (activity.isCollageMode) {
            activity.exitBeautyMode();
            // modeSettings must hold a non-null entry at index 3.
            if (!activity.modeSettings.get(3).equals("touch_on")) {
                if (activity.modeButton2.isSelected()) {
                    activity.hideMoreMenu();
                    return;
                }
                return;
            }
            return;
        } else if (activity.modeButton2.isSelected()) {
            activity.hideMoreMenu();
            return;
        } else {
            if (activity.modeSettings.get(3).equals("touch_on")) {
                // With touch capture on, a tap anywhere on the preview captures.
                activity.onCaptureClicked();
            } else {
                float x = event.getX();
                float y = event.getY();
                // The four static values are taken as left, top, right and bottom: with 100, 200,
                // 300 and 400, a tap at (150, 250) hits the area and one at (50, 250) does not.
                activity.focusRect.set(CameraMainActivity.exposureValue, CameraMainActivity.contrastValue,
                        CameraMainActivity.offsetZ, CameraMainActivity.offsetW);
                if (activity.focusRect.contains(x, y)) {
                    // The shutter is skipped while video records, but the area is still cleared
                    // below.
                    if (!activity.isRecordingVideo) {
                        activity.onShutterClick();
                    }
                    // Zeroing the statics empties the area, so the next tap cannot hit it unless
                    // the values are set again.
                    CameraMainActivity.exposureValue = 0.0f;
                    CameraMainActivity.contrastValue = 0.0f;
                    CameraMainActivity.offsetZ = 0.0f;
                    CameraMainActivity.offsetW = 0.0f;
                    MobclickAgent.onEvent(activity, "focus_click_photo");
                }
                CameraEngine previewEngine = activity.cameraController2.getCameraController();
                // With no engine, focusing is skipped and the panels still collapse.
                if (previewEngine != null) {
                    // Locking on the engine serializes focus changes with other code that
                    // synchronizes on it, such as the exposure seek bar.
                    synchronized (previewEngine) {
                        if (previewEngine.isPreviewing()) {
                            EventTracker.logEvent(activity, "main_click_screen");
                            try {
                                // Any pending autofocus is cancelled before focusing at the tap
                                // point; a RuntimeException from either call is logged to
                                // analytics with its message.
                                activity.cameraController2.getCameraController().cancelAutoFocus();
                                activity.cameraController2.onTouchFocus(event);
                            } catch (RuntimeException re) {
                                re.printStackTrace();
                                MobclickAgent.onEvent(activity, "camera_release_focus", re.getMessage());
                            }
                            // Runs whether focusing succeeded or not.
                            activity.resetIfActive();
                        }
                    }
                }
                // proModeActive makes the collapse run once; the relative translationYBy below
                // would otherwise push bottomBar further on each tap.
                if (activity.bottomBar2 == null || activity.bottomBar == null || activity.flashIcon == null || activity.proModeActive) {
                    return;
                }
                float bottomBarTranslateY = (float) activity.bottomBar2.getHeight();
                // bottomBar2 slides down by its own height over 300 ms, and ShowHintViewOnAnimEnd
                // shows flashIcon when it ends.
                ObjectAnimator bottomBarAnim = ObjectAnimator.ofFloat(activity.bottomBar2, "translationY", new float[]{0.0f, bottomBarTranslateY});
                bottomBarAnim.setDuration(300);
                bottomBarAnim.start();
                bottomBarAnim.addListener(new ShowHintViewOnAnimEnd(this));
                activity.resetIsoPanel();
                activity.resetScenePanel();
                activity.resetColorPanel();
                activity.resetWhiteBalancePanel();
                activity.resetExposurePanel();
                activity.resetFocusPanel();
                activity.hintText.setVisibility(View.INVISIBLE);
                activity.proModeContentLine.setVisibility(View.INVISIBLE);
                activity.proModeActive = true;
                // bottomBar moves by the same distance from its current offset and becomes fully
                // opaque over 100 ms.
                activity.bottomBar.animate().translationYBy(bottomBarTranslateY).alpha(1.0f).setDuration(100).start();
            }
        }
    }

    @Override
    public void onSlide() {
        // Same collapse as a focus tap, without capturing or focusing, with
        // ShowHintViewAfterSlideAnim revealing flashIcon.
        if (activity.bottomBar2 != null && activity.bottomBar != null && activity.flashIcon != null && !activity.proModeActive) {
            float bottomBarTranslateY = (float) activity.bottomBar2.getHeight();
            ObjectAnimator bottomBarAnim = ObjectAnimator.ofFloat(activity.bottomBar2, "translationY", new float[]{0.0f, bottomBarTranslateY});
            bottomBarAnim.setDuration(300);
            bottomBarAnim.start();
            bottomBarAnim.addListener(new ShowHintViewAfterSlideAnim(this));
            activity.resetIsoPanel();
            activity.resetScenePanel();
            activity.resetColorPanel();
            activity.resetWhiteBalancePanel();
            activity.resetExposurePanel();
            activity.resetFocusPanel();
            activity.hintText.setVisibility(View.INVISIBLE);
            activity.proModeContentLine.setVisibility(View.INVISIBLE);
            activity.proModeActive = true;
            activity.bottomBar.animate().translationYBy(bottomBarTranslateY).alpha(1.0f).setDuration(100).start();
        }
    }
}
