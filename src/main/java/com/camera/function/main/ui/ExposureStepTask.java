/*
 * Sets the engine's exposure compensation to minExposure plus a step and moves the exposure seek
 * bar to that step. It runs only when a controller, an engine and capabilities all exist and
 * faceModeEnabled is set. A step of 0 is replaced by 4, so the engine gets minExposure plus 4 and
 * the seek bar shows 4. No other controls are touched.
 */
package com.camera.function.main.ui;

import android.widget.Toast;

import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.toast.ToastHelper;
import camera.engine.CameraEngine;

class ExposureStepTask implements Runnable {
    final CameraMainActivity activity;
    final int step;

    ExposureStepTask(CameraMainActivity cameraMainActivity, int step2) {
        this.activity = cameraMainActivity;
        this.step = step2;
    }

    @Override
    public void run() {
        if (activity.cameraController2 != null) {
            CameraEngine cameraEngine = activity.cameraController2.getCameraController();
            if (cameraEngine != null) {
                CameraEngine.CameraCapabilities cameraCapabilities = cameraEngine.getCameraCapabilities();
                // With faceModeEnabled false the task does nothing at all, and the seek bar keeps
                // its position.
                if (cameraCapabilities != null && activity.faceModeEnabled) {
                    if (this.step == 0) {
                        // The preview check and the change both hold the engine's monitor. When no
                        // preview is running, only the seek bar moves.
                        synchronized (cameraEngine) {
                            if (cameraEngine.isPreviewing()) {
                                try {
                                    cameraEngine.changeExposure(cameraCapabilities.minExposure + 4);
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                    ToastHelper.makeText(this.activity, this.activity.getResources().getString(R.string.failed_to_adjust_exposure_compensation), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        activity.exposureSeekBar.setProgress(4);
                        // Returning here keeps the step-0 case from falling through and setting
                        // progress 0 below.
                        return;
                    }
                    synchronized (cameraEngine) {
                        if (cameraEngine.isPreviewing()) {
                            try {
                                // Example: with a minExposure of -12, a step of 5 sends -7 and
                                // sets progress 5.
                                cameraEngine.changeExposure(cameraCapabilities.minExposure + this.step);
                            } catch (RuntimeException e2) {
                                e2.printStackTrace();
                                ToastHelper.makeText(this.activity, this.activity.getResources().getString(R.string.failed_to_adjust_exposure_compensation), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    activity.exposureSeekBar.setProgress(this.step);
                }
            }
        }
    }
}
