/*
 * Makes each activity that PermissionUtils reports through onActivityCreate full screen. The
 * parameter shadows the field, so the window changed is the one passed in.
 */
package com.camera.function.main.ui;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;

/**
 * Callback handed to PermissionUtils through its ThemeCallback interface.
 */
class PermissionSettingsCallback implements PermissionUtils.ThemeCallback {
   final CameraMainActivity activity;

   PermissionSettingsCallback(CameraMainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onActivityCreate(Activity activity) {
      com.blankj.utilcode.util.ScreenUtils.setFullScreen(activity);
   }
}
