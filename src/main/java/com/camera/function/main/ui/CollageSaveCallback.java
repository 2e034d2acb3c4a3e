/*
 * Handles the end of a collage save. On success it opens the saved file in the IndexController's
 * activity, or broadcasts show_review_picture when no activity is attached. On error it does
 * nothing.
 */
package com.camera.function.main.ui;

import android.content.Intent;

import lib.camera.gl.core.callback.SaveCallback;

class CollageSaveCallback implements SaveCallback {
   final IndexController collage;

   CollageSaveCallback(IndexController collage) {
      this.collage = collage;
   }

   @Override
   public void onSaveFinished(Exception error) {
      if (error == null) {
         if (this.collage.activity != null) {
            this.collage.activity.openSavedPicture(this.collage.outputFile.getAbsolutePath());
         } else {
            CameraApplication.getInstance().sendBroadcast(new Intent("show_review_picture"));
         }
      }

   }
}
