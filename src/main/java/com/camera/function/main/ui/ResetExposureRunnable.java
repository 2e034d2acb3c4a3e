/*
 * Resets the static exposure, contrast and two offset values on CameraMainActivity to 0. It then
 * broadcasts show_camera_exposure, so any receiver that rereads them sees the reset values.
 */
package com.camera.function.main.ui;

import android.content.Intent;

class ResetExposureRunnable implements Runnable {
   final FocusOverlayRenderer owner;

   ResetExposureRunnable(FocusOverlayRenderer owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      CameraMainActivity.exposureValue = 0.0F;
      CameraMainActivity.contrastValue = 0.0F;
      CameraMainActivity.offsetZ = 0.0F;
      CameraMainActivity.offsetW = 0.0F;
      CameraApplication.getInstance().sendBroadcast(new Intent("show_camera_exposure"));
   }
}
