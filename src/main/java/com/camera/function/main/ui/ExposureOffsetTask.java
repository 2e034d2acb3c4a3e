/*
 * Works with the activity's camera controller, the engine it returns and that engine's
 * capabilities. When an engine exists but capabilities are null, no exposure change or seek bar
 * change happens. The flash button and the swap between exposure seek bar and exposure button
 * still take place in that case.
 */
package com.camera.function.main.ui;

import android.view.View;
import android.widget.Toast;

import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.toast.ToastHelper;
import camera.engine.CameraEngine;

/**
 * Sets exposure compensation to minExposure plus offset and moves the seek bar to
 * match. An offset of 0 maps to progress 6, not to the minimum.
 */
class ExposureOffsetTask implements Runnable {
    final CameraMainActivity activity;
    final int offset;

    ExposureOffsetTask(CameraMainActivity cameraMainActivity, int value) {
        this.activity = cameraMainActivity;
        this.offset = value;
    }

    @Override
    public void run() {
        if (activity.cameraController2 != null) {
            CameraEngine cameraEngine = activity.cameraController2.getCameraController();
            if (cameraEngine != null) {
                CameraEngine.CameraCapabilities cameraCapabilities = cameraEngine.getCameraCapabilities();
                if (cameraCapabilities != null) {
                    if (offset == 0) {
                        // The isPreviewing check and the exposure change both run under the
                        // engine's monitor, so they do not interleave with other code that locks
                        // the same engine. When no preview is running, no exposure is sent, but
                        // the seek bar still moves.
                        synchronized (cameraEngine) {
                            if (cameraEngine.isPreviewing()) {
                                try {
                                    // Example: with a minExposure of -12, an offset of 0 sends -6
                                    // and sets progress 6.
                                    cameraEngine.changeExposure(cameraCapabilities.minExposure + 6);
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                    ToastHelper.makeText(activity, activity.getResources().getString(R.string.failed_to_adjust_exposure_compensation), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        activity.exposureSeekBar.setProgress(6);
                    } else {
                        synchronized (cameraEngine) {
                            if (cameraEngine.isPreviewing()) {
                                try {
                                    // Example: with a minExposure of -12, an offset of 3 sends -9
                                    // and sets progress 3, so the progress always equals the
                                    // distance above the minimum.
                                    cameraEngine.changeExposure(cameraCapabilities.minExposure + offset);
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                    ToastHelper.makeText(activity, activity.getResources().getString(R.string.failed_to_adjust_exposure_compensation), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        activity.exposureSeekBar.setProgress(offset);
                    }
                }
                // Reached whenever an engine exists, even with null capabilities. The flash button
                // is shown as selected, and the exposure seek bar takes the place of the exposure
                // button.
                activity.flashButton2.setSelected(true);
                activity.flashButton2.setImageResource(R.drawable.ic_led_on);
                activity.exposureSeekBar.setVisibility(View.VISIBLE);
                activity.exposureButton.setVisibility(View.INVISIBLE);
            }
        }
    }
}
