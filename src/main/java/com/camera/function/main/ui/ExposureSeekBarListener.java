/*
 * Maps exposure seek bar positions to camera exposure compensation and stores the chosen position.
 * Live changes are applied only while the preview runs, under a lock on the camera engine, and
 * releasing the thumb saves the position for both cameras.
 */
package com.camera.function.main.ui;

import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.Toast;

import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.toast.ToastHelper;
import camera.engine.CameraEngine;

class ExposureSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final CameraMainActivity activity;
    final CameraEngine camera;
    /**
     * Source of minExposure, the offset that turns a seek bar position into an exposure value.
     */
    final CameraEngine.CameraCapabilities callback;

    ExposureSeekBarListener(CameraMainActivity activity, CameraEngine camera, CameraEngine.CameraCapabilities callback) {
        this.activity = activity;
        this.camera = camera;
        this.callback = callback;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.d("CameraMainActivity", "exposure seekbar onProgressChanged: " + progress);
        // Locking on the engine serializes this call with other code that synchronizes on the same
        // engine.
        synchronized (this.camera) {
            if (this.camera.isPreviewing()) {
                try {
                    // Progress counts up from the lowest supported value: with minExposure -12,
                    // progress 0 gives -12 and progress 12 gives 0. This also runs for
                    // programmatic progress changes, since fromUser is not checked.
                    this.camera.changeExposure(this.callback.minExposure + progress);
                } catch (RuntimeException re) {
                    re.printStackTrace();
                    // A rejected value only shows a toast, and the seek bar keeps its position.
                    ToastHelper.makeText(this.activity, this.activity.getResources().getString(R.string.failed_to_adjust_exposure_compensation), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int exposure = seekBar.getProgress();
        // The raw progress, not the offset exposure value, is saved, and both keys get the same
        // number.
        PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putInt("front_camera_exposure", exposure).apply();
        PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putInt("rear_camera_exposure", exposure).apply();
        this.activity.faceModeEnabled = true;
    }
}
