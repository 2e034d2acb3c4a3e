/*
 * Forwards the selected image paths to EditImageActivity.startEditor, together with the activity
 * and the constant 19.
 */
package com.camera.function.main.ui;

import com.zalsatia.edit.EditImageActivity;

import java.util.ArrayList;

class EditImageSelectionListener implements ImageListCallback {
   final CameraMainActivity activity;

   EditImageSelectionListener(CameraMainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onImagesSelected(ArrayList<String> imagePaths) {
      EditImageActivity.startEditor(this.activity, imagePaths, 19);
   }
}
