/*
 * Rationale listener that answers every rationale request by asking PermissionUtils to request the
 * permission again, showing nothing first.
 */
package com.camera.function.main.ui;

import com.blankj.utilcode.util.PermissionUtils;

class PermissionGrantAccepter implements PermissionUtils.OnRationaleListener {
   final CameraMainActivity activity;

   PermissionGrantAccepter(CameraMainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest request) {
      request.again(true);
   }
}
