/*
 * Save callback that reaches the renderer directly. On success it opens renderer.outputFile in the
 * activity if one is attached, and otherwise broadcasts show_review_picture through the
 * application. A failed save does nothing.
 */
package com.camera.function.main.glessential;

import android.content.Intent;

import com.camera.function.main.ui.CameraApplication;

import lib.camera.gl.core.callback.SaveCallback;

class ReviewPictureSavedFallback implements SaveCallback {
    final GLRender renderer;

    ReviewPictureSavedFallback(GLRender GLRender) {
        renderer = GLRender;
    }

    @Override
    public void onSaveFinished(Exception exception) {
        if (exception == null) {
            // outputFile is read from the renderer when the save completes.
            if (renderer.mainActivity != null) {
                renderer.mainActivity.openSavedPicture(renderer.outputFile.getAbsolutePath());
            } else {
                CameraApplication.getInstance().sendBroadcast(new Intent("show_review_picture"));
            }
        }
    }
}
