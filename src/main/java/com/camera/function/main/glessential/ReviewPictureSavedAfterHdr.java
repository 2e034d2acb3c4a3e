/*
 * Save callback for the HDR path. After a successful write it opens renderer.outputFile in the
 * activity, or broadcasts a show_review_picture intent through the application when no activity is
 * attached. A non-null exception is ignored, so a failed save opens nothing.
 */
package com.camera.function.main.glessential;

import android.content.Intent;

import com.camera.function.main.ui.CameraApplication;

import lib.camera.gl.core.callback.SaveCallback;

class ReviewPictureSavedAfterHdr implements SaveCallback {
    final HdrBurstHandler handler;

    ReviewPictureSavedAfterHdr(HdrBurstHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSaveFinished(Exception exception) {
        if (exception == null) {
            // outputFile is read from the renderer when the save completes.
            if (this.handler.renderer.mainActivity != null) {
                this.handler.renderer.mainActivity.openSavedPicture(this.handler.renderer.outputFile.getAbsolutePath());
            } else {
                CameraApplication.getInstance().sendBroadcast(new Intent("show_review_picture"));
            }
        }
    }
}
