package com.camera.function.main.ui;

import android.view.ViewTreeObserver;

import com.camera.function.main.util.ScreenUtils;

class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
   final CameraMainActivity activity;

   LayoutChangeListener(CameraMainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onGlobalLayout() {
      // Runs on every global layout but acts only while isLedOn is set.
      if (this.activity.isLedOn) {
         int height = ScreenUtils.getScreenHeight();
         // zoomIndex holds the last screen height seen, so updatePreview fires once per
         // height change rather than on every layout pass.
         if (height != this.activity.zoomIndex) {
            this.activity.cameraControl.updatePreview();
            this.activity.zoomIndex = height;
         }
      }

   }
}
