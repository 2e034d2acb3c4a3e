/*
 * Drives long-press video recording on CameraMainActivity. One message starts recording through
 * cameraController2 and stamps lastCaptureTime. The other either ends recording once more than 11
 * seconds have passed or advances the progress bar. Both read and write the static flags flagI and
 * flagJ on CameraApplication as well as the activity's own fields. When MediaCodec is unsupported,
 * the start message instead clears those flags again, shows a tip and puts the shutter UI back to
 * its idle state.
 */
package com.camera.function.main.ui;

import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;

import com.camera.sketch.camera.pencil.R;

/**
 * Handler for the long-press recording messages: 274 checks the recording time, 275 starts recording.
 */
class CameraMainHandler extends Handler {
    final CameraMainActivity activity;
    CameraMainHandler(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        int msgId = msg.what;
        switch (msgId) {
            case 274:
                // Example: with lastCaptureTime 1000 and the clock at 12001, the difference 11001
                // is over 11000, so recording stops; at exactly 11000 ms the progress is still
                // advanced.
                if (System.currentTimeMillis() - activity.lastCaptureTime > 11000) {
                    CameraApplication.flagI = false;

                    if (activity.isCapturing()) {
                        if (activity.captureOverlay != null) {
                            activity.captureOverlay.setVisibility(View.VISIBLE);
                        }
                    }

                    activity.cancelRecordTimers();
                    activity.resetProgressBar();

                    // Timers and the progress bar are reset either way, but the shutter release
                    // and re-enabling the more button only happen when cameraController2 exists.
                    if (activity.cameraController2 != null) {
                        activity.cameraController2.onShutterReleased();
                        activity.enableMoreButton();
                    }
                } else {
                    activity.advanceProgress();
                    // Drops any 274 messages still queued on captureHandler after the progress
                    // step.
                    activity.captureHandler.removeMessages(274);
                }
                break;
            case 275:
                CameraApplication.flagJ = true;
                CameraApplication.flagI = true;

                // Without MediaCodec support recording never starts: the flags set just above are
                // cleared again and the capture UI is restored.
                if (activity.isMediaCodecSupported) {
                    if (activity.glRender != null) {
                        // The save callback is registered before onShutterPressed runs further
                        // down.
                        activity.glRender.setSaveCallback(new PathResultCallback(this));
                    }

                    if (activity.cameraController2 != null) {
                        // Vibrator pattern: wait 20 ms, then vibrate 250 ms; repeat index -1 plays
                        // it once.
                        activity.vibrator.vibrate(new long[]{20L, 250L}, -1);
                        activity.captureOverlay.setVisibility(View.GONE);
                        activity.captureProgress.setVisibility(View.VISIBLE);
                        // The 274 branch subtracts this timestamp from the current time to apply
                        // the 11-second cutoff.
                        activity.lastCaptureTime = System.currentTimeMillis();
                        activity.cameraController2.onShutterPressed();
                        activity.disableMoreButton();
                        activity.startFocusTickTimer();

                        // Records in default preferences that the current recording came from a
                        // long press.
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("is_long_press_record", true).apply();
                    }
                } else {
                    activity.showTipOnUiThread(activity.getString(R.string.not_support_media_codec));
                    CameraApplication.flagJ = false;
                    CameraApplication.flagI = false;

                    if (activity.isCapturing()) {
                        if (activity.captureOverlay != null) {
                            activity.captureOverlay.setVisibility(View.VISIBLE);
                        }

                        activity.isRecordingVideo = false;

                        if (activity.cameraController2 != null) {
                            activity.cameraController2.onShutterReleased();
                        }

                        if (activity.cameraControl != null) {
                            activity.cameraControl.reset();
                        }

                        if (activity.takePhotoButton != null) {
                            // Screen ratios above 1.8 get the _s8 shutter icon; all others get the
                            // default icon.
                            if (CameraMainActivity.screenRatio > 1.8) {
                                activity.takePhotoButton.setImageResource(R.drawable.ic_take_photo_s8);
                            } else {
                                activity.takePhotoButton.setImageResource(R.drawable.ic_take_photo);
                            }
                        }

                        if (activity.captureOverlay != null) {
                            // captureOverlay was made visible just above; HideWcRunnable runs 200
                            // ms later on that view's queue.
                            activity.captureOverlay.postDelayed(new HideWcRunnable(this), 200L);
                        }
                    }
                }
                break;
        }
    }
}
