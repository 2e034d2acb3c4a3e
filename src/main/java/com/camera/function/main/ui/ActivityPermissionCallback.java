/*
 * Makes the activity that PermissionUtils opens for a permission request full screen as soon as it
 * is created.
 */
package com.camera.function.main.ui;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;

class ActivityPermissionCallback implements PermissionUtils.ThemeCallback {
    final CameraMainActivity activity;

    ActivityPermissionCallback(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public void onActivityCreate(Activity activity) {
        // The parameter is the activity being created, not the stored main activity.
        com.blankj.utilcode.util.ScreenUtils.setFullScreen(activity);
    }
}
