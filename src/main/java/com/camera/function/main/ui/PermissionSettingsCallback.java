package com.camera.function.main.ui;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;

/**
 * Callback handed to PermissionUtils through its d_2 interface.
 */
class PermissionSettingsCallback implements PermissionUtils.d_2 {
   final CameraMainActivity activity;

   PermissionSettingsCallback(CameraMainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void a(Activity activity) {
      // Passes the Activity given to this callback, not the stored field.
      com.blankj.utilcode.util.j.a(activity);
   }
}
