/*
 * Handles long presses on the shutter button. When CameraApplication.flagL is set and collage is
 * off, a press needs the microphone permission. It then starts either ScaleAnimationTask or the
 * capture progress animation with message 275 queued, and the release cancels that message and
 * resets timers and progress. Otherwise, when not recording video and the first mode setting is
 * not hdr_on, press and release set and clear isSaving and flagC.
 */
package com.camera.function.main.ui;

import android.Manifest;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.PermissionUtils;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.camera.sketch.camera.pencil.R;
import com.umeng.analytics.MobclickAgent;

class ShutterTouchListener implements TakePhotoButton.LongClickListener {
    final CameraMainActivity activity;

    ShutterTouchListener(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public void onLongPressEnd(MotionEvent event) {
        if (CameraApplication.flagL && !activity.collageEnabled) {
            if (!CameraApplication.flagI) {
                // Drops message 275 if the press ends within the 350 ms before it fires.
                activity.captureHandler.removeMessages(275);
                activity.cancelRecordTimers();
                activity.resetProgressBar();
                if (activity.isCapturing()) {
                    if (activity.captureOverlay != null) {
                        activity.captureOverlay.setVisibility(View.VISIBLE);
                    }
                    activity.isRecordingVideo = false;
                    activity.cameraController2.onShutterReleased();
                    activity.cameraControl.reset();
                    if (activity.takePhotoButton != null) {
                        // With screenRatio above 1.8 the _s8 icon is used; at 1.8 or below, the
                        // regular one.
                        if (CameraMainActivity.screenRatio > 1.8) {
                            activity.takePhotoButton.setImageResource(R.drawable.ic_take_photo_s8);
                        } else {
                            activity.takePhotoButton.setImageResource(R.drawable.ic_take_photo);
                        }
                    }
                    if (activity.captureOverlay != null) {
                        activity.captureOverlay.postDelayed(new HideViewTask(this), 200L);
                    }
                }
            } else {
                // flagI is consumed here, so the next release takes the other branch unless
                // something sets it again.
                CameraApplication.flagI = false;
                if (activity.takePhotoButton != null) {
                    if (CameraMainActivity.screenRatio > 1.8) {
                        activity.takePhotoButton.setImageResource(R.drawable.ic_record_s8);
                    } else {
                        activity.takePhotoButton.setImageResource(R.drawable.ic_record);
                    }
                }
                // A release between 1200 and 10000 ms after lastCaptureTime, both ends included,
                // stops the capture right away.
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
                    // Otherwise DelayedRefreshTask is timed for about 1900 ms after
                    // lastCaptureTime: 500 ms elapsed gives a 1400 ms delay, and beyond 10000 ms
                    // the negative delay is treated by Handler as zero.
                    new Handler().postDelayed(new DelayedRefreshTask(this),
                            1900L - (System.currentTimeMillis() - activity.lastCaptureTime));
                }
            }
        } else if (!activity.isRecordingVideo && !activity.modeSettings.get(0).equals("hdr_on")) {
            // Reached when flagL is clear or collage is on; only the non-collage case resets the
            // saving state set in onLongPress.
            if (!activity.collageEnabled) {
                activity.isSaving = false;
                activity.countdownCount = 0;
                CameraApplication.flagC = false;
                activity.countdownText.setText("");
                activity.countdownText.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onLongPress(MotionEvent event) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        if (preferences.getBoolean("new_user_statistics", true)) {
            MobclickAgent.onEvent(activity, "newuser_operation_para", "longpress-shutter");
        }
        if (CameraApplication.flagL && !activity.collageEnabled) {
            try {
                // Without the microphone permission, it requests it and returns before any capture
                // state changes.
                if (!PermissionUtils.isGranted(new String[]{Manifest.permission.RECORD_AUDIO})) {
                    activity.requestMicrophonePermission();
                    return;
                }
                if (activity.hasStickers()) {
                    activity.stickerView.clearStickers();
                }
                if (activity.isAeLocked()) {
                    activity.cancelCameraTimer();
                }
                activity.cancelExposureSbTimer();
                activity.hideCaptureLabel();
                // When already capturing, it shows the overlay and runs ScaleAnimationTask 50 ms
                // later instead of the progress animation.
                if (activity.isCapturing()) {
                    activity.captureOverlay.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new ScaleAnimationTask(this), 50L);
                } else {
                    activity.captureProgress.setVisibility(View.VISIBLE);
                    // Ratios strictly between 1.8 and 1.9 get a 1.3 scale and all others 1.2, so
                    // 1.85 gives 1.3 and 2.0 gives 1.2.
                    if (CameraMainActivity.screenRatio <= 1.8 || CameraMainActivity.screenRatio >= 1.9) {
                        activity.captureProgress.animate().scaleX(1.2f).scaleY(1.2f).setDuration(350L).start();
                    } else {
                        activity.captureProgress.animate().scaleX(1.3f).scaleY(1.3f).setDuration(350L).start();
                    }
                    // Sent after 350 ms to match the scale animation's duration; onLongPressEnd
                    // removes it if the press ends first.
                    activity.captureHandler.sendEmptyMessageDelayed(275, 350L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!activity.isRecordingVideo && !activity.modeSettings.get(0).equals("hdr_on")) {
            if (!activity.collageEnabled) {
                // Mirrors the reset in onLongPressEnd: isSaving and flagC are set here and cleared
                // on release, and delayedHandler gets message 0 at once.
                activity.isSaving = true;
                activity.cancelExposureSbTimer();
                CameraApplication.flagC = true;
                activity.delayedHandler.sendEmptyMessage(0);
            }
        }
    }
}
