/*
 * Shutter handler. It first logs analytics for a tap made while no video is recording, then
 * branches on CameraApplication.flagL. With flagL false it takes a photo unless the tap is
 * throttled. With flagL true the capturing flag picks start or stop. Start needs the audio
 * permission and either grows the progress ring at once or defers to RecordStartRunnable. Stop
 * either releases the shutter, at once or later via RecordStopRunnable, when flagI is set, or else
 * ends the recording and restores the photo icon.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;

import com.blankj.utilcode.util.PermissionUtils;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.camera.function.main.util.ClickThrottle;
import com.camera.function.main.util.EventTracker;
import com.camera.sketch.camera.pencil.R;
import com.umeng.analytics.MobclickAgent;

// Shutter button: takes a photo, or starts and stops recording in video mode.
class ShutterClickListener implements TakePhotoButton.ClickListener {
    final CameraMainActivity activity;
    ShutterClickListener(CameraMainActivity activity) { this.activity = activity; }
    @Override
    public void onClick() {
        activity.cancelToast();
        activity.hideCaptureLabel();
        // Analytics run only when no video is recording, so the tap that ends a recording is not
        // counted.
        if (!activity.isRecordingVideo) {
            boolean isSelfie = activity.glRender != null && activity.glRender.isFrontCamera();
            if (isSelfie) {
                EventTracker.onEvent(activity, "main_click_selfieshutter");
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                if (defaultSharedPreferences.getBoolean("new_user_statistics", true)) {
                    MobclickAgent.onEvent(activity, "newuser_operation_para", "selfie");
                }
            } else {
                EventTracker.onEvent(activity, "main_click_shutter");
                SharedPreferences defaultSharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(activity);
                if (defaultSharedPreferences2.getBoolean("new_user_statistics", true)) {
                    MobclickAgent.onEvent(activity, "newuser_operation_para", "shutter");
                }
            }
            // The counter keeps rising, so the event fires only on the third counted tap: counts 1
            // and 2 skip it, 3 fires it, 4 and later skip it.
            activity.sessionCount++;
            if (activity.sessionCount == 3) {
                MobclickAgent.onEvent(activity, "main_click_3times");
            }
        }
        // flagL chooses video handling; false sends the tap to the photo path at the end.
        boolean videoMode = CameraApplication.flagL;
        if (videoMode) {
            if (videoMode) {
                // In collage mode a video-mode tap does nothing, and capturing is left as it was.
                if (!activity.collageEnabled) {
                    // capturing is this listener's start/stop toggle: false means this tap starts
                    // recording.
                    if (!activity.capturing) {
                        try {
                            // Without the microphone permission the tap only requests it and
                            // capturing stays false, so the next tap tries to start again.
                            boolean isGranted = PermissionUtils.isGranted(new String[]{"android.permission.RECORD_AUDIO"});
                            if (isGranted) {
                                if (activity.hasStickers()) {
                                    activity.stickerView.clearStickers();
                                }
                                // The AE-lock timer and the exposure seek bar timer are cancelled
                                // before recording.
                                if (activity.isAeLocked()) {
                                    activity.cancelCameraTimer();
                                }
                                activity.cancelExposureSbTimer();
                                activity.hideCaptureLabel();
                                // When isCapturing is false, the ring grows at once and message
                                // 275 follows after 350ms. When it is true, the overlay is shown
                                // and the same work runs 50ms later in RecordStartRunnable, which
                                // also sets isRecordingVideo and presses the shutter.
                                if (!activity.isCapturing()) {
                                    activity.captureProgress.setVisibility(View.VISIBLE);
                                    if (CameraMainActivity.screenRatio > 1.8 && CameraMainActivity.screenRatio < 1.9) {
                                        activity.captureProgress.animate().scaleX(1.3f).scaleY(1.3f).setDuration(350).start();
                                    } else {
                                        activity.captureProgress.animate().scaleX(1.2f).scaleY(1.2f).setDuration(350).start();
                                    }
                                    activity.captureHandler.sendEmptyMessageDelayed(275, 350);
                                } else {
                                    activity.captureOverlay.setVisibility(View.VISIBLE);
                                    new Handler().postDelayed(new RecordStartRunnable(this), 50);
                                }
                                // Set on both start paths, so the following tap goes to the stop
                                // branch even before the delayed start has run.
                                activity.capturing = true;
                            } else {
                                activity.requestMicrophonePermission();
                            }
                        } catch (Exception e) {
                            // If an exception is thrown before capturing is set, the flag keeps
                            // its old value and the next tap tries to start again.
                            e.printStackTrace();
                        }
                    } else {
                        // flagI selects this stop path and is cleared at once, so it applies to
                        // one stop only; the button icon goes back to record.
                        if (CameraApplication.flagI) {
                            CameraApplication.flagI = false;
                            if (activity.takePhotoButton != null) {
                                // This test has only a lower bound, so any ratio above 1.8, such
                                // as 2.0, gets the s8 icon.
                                if (CameraMainActivity.screenRatio > 1.8) {
                                    activity.takePhotoButton.setImageResource(R.drawable.ic_record_s8);
                                } else {
                                    activity.takePhotoButton.setImageResource(R.drawable.ic_record);
                                }
                            }
                            // The time since lastCaptureTime picks the path. From 1200 to 10000ms
                            // inclusive the shutter is released now. Otherwise RecordStopRunnable
                            // is posted: with 800ms elapsed the delay is 1900 - 800 = 1100ms, so
                            // the release lands 1900ms after lastCaptureTime.
                            if (System.currentTimeMillis() - activity.lastCaptureTime >= 1200L
                                    && System.currentTimeMillis() - activity.lastCaptureTime <= 10000L) {
                                if (activity.isCapturing() && activity.captureOverlay != null) {
                                    activity.captureOverlay.setVisibility(View.VISIBLE);
                                }
                                activity.cancelRecordTimers();
                                activity.resetProgressBar();
                                if (activity.cameraController2 != null) {
                                    activity.cameraController2.onShutterReleased();
                                    activity.enableMoreButton();
                                }
                            } else {
                                // With more than 1900ms elapsed the delay is negative, e.g.
                                // 12000ms elapsed gives -10100, so the runnable is not held back.
                                new Handler().postDelayed(new RecordStopRunnable(this), 1900L - (System.currentTimeMillis() - activity.lastCaptureTime));
                            }
                        } else {
                            // Removing message 275 stops a ring-grow completion queued by the
                            // start path from arriving after this stop.
                            activity.captureHandler.removeMessages(275);
                            activity.cancelRecordTimers();
                            activity.resetProgressBar();
                            // The recording is ended here only when isCapturing is true.
                            // isRecordingVideo is cleared and onShutterPressed is called, the same
                            // call the start runnable makes.
                            if (activity.isCapturing()) {
                                if (activity.captureOverlay != null) {
                                    activity.captureOverlay.setVisibility(View.VISIBLE);
                                }
                                activity.isRecordingVideo = false;
                                activity.cameraController2.onShutterPressed();
                                activity.cameraControl.updateVideoTimeLayout();
                                if (activity.takePhotoButton != null) {
                                    if (CameraMainActivity.screenRatio > 1.8) {
                                        activity.takePhotoButton.setImageResource(R.drawable.ic_take_photo_s8);
                                    } else {
                                        activity.takePhotoButton.setImageResource(R.drawable.ic_take_photo);
                                    }
                                }
                                if (activity.captureOverlay != null) {
                                    // The overlay shown above is hidden again 200ms later by
                                    // HideIndicatorAfterStopRunnable.
                                    activity.captureOverlay.postDelayed(new HideIndicatorAfterStopRunnable(this), 200);
                                }
                            }
                        }
                        // Reached by both stop paths, so the next tap starts a new recording.
                        activity.capturing = false;
                    }
                }
            }
        } else if (!ClickThrottle.isRapidClick(R.id.tpb)) {
            // Photo taps that ClickThrottle reports as rapid for the shutter id are dropped.
            activity.onShutterClick();
        }
    }
}
