package com.camera.function.main.ui;

import com.blankj.utilcode.util.PermissionUtils;

class PermissionGrantAccepter implements PermissionUtils.b_2 {
   final CameraMainActivity activity;

   PermissionGrantAccepter(CameraMainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void a(PermissionUtils.b_2.a_2 request) {
      // Always answers the request with true; no condition is checked.
      request.a(true);
   }
}
