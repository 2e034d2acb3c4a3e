package com.camera.function.main.ui;

/**
 * Wraps an updatePreview call so it can be run later as a Runnable.
 */
class RefreshPanelRunnable implements Runnable {
   final CameraUiHandler holder;

   RefreshPanelRunnable(CameraUiHandler holder) {
      this.holder = holder;
   }

   @Override
   public void run() {
      this.holder.activity.cameraControl.updatePreview();
   }
}
