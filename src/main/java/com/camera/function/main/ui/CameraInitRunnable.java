/*
 * Runs once the activity is ready. It stores the navigation-bar check in ScreenUtils.hasNotch,
 * then posts a delayed task that hides the capture overlay: sooner when the rear camera is the
 * default, later otherwise. Last, it tints the status bar when that check was true.
 */
package com.camera.function.main.ui;

import android.os.Build;
import android.preference.PreferenceManager;

import com.blankj.utilcode.util.BarUtils;
import com.camera.function.main.util.ScreenUtils;
import com.camera.sketch.camera.pencil.R;

// Checks for a navigation bar, schedules hiding the capture overlay and colours the bar.
class CameraInitRunnable implements Runnable {
    final CameraMainActivity activity;
    CameraInitRunnable(CameraMainActivity activity) { this.activity = activity; }
    @Override
    public void run() {
        ScreenUtils.hasNotch = ScreenUtils.hasNavigationBar(activity);
        if (activity.captureOverlay != null) {
            // A missing preference reads as default_rear_camera, so a fresh install takes the
            // 250ms path.
            String defaultCameraString = PreferenceManager.getDefaultSharedPreferences(activity).getString(PreferenceKeys.getDefaultCameraKey(), "default_rear_camera");
            if (defaultCameraString.equals("default_rear_camera")) {
                activity.captureOverlay.postDelayed(new HideIndicatorEarlyRunnable(this), 250);
            } else {
                activity.captureOverlay.postDelayed(new HideIndicatorLateRunnable(this), 750);
            }
        }
        // The status bar is coloured only on API 21 and up, and only when the stored check above
        // is true.
        if (ScreenUtils.hasNotch && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BarUtils.setStatusBarColor(activity, activity.getResources().getColor(R.color.primary_background));
        }
    }
}
