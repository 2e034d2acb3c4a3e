/*
 * Save callback that reaches the renderer directly. After a successful write it opens
 * renderer.outputFile in the attached activity, or else broadcasts show_review_picture from the
 * application instance. A save that ends with an exception opens nothing.
 */
package com.camera.function.main.glessential;

import android.content.Intent;

import com.camera.function.main.ui.CameraApplication;

import lib.camera.gl.core.callback.SaveCallback;

class ReviewPictureSavedCallback implements SaveCallback {
    final GLRender renderer;

    ReviewPictureSavedCallback(GLRender GLRender) {
        renderer = GLRender;
    }

    @Override
    public void onSaveFinished(Exception exception) {
        if (exception == null) {
            // The path is read from renderer.outputFile when the save finishes, not when this
            // callback was created.
            if (renderer.mainActivity != null) {
                renderer.mainActivity.openSavedPicture(renderer.outputFile.getAbsolutePath());
            } else {
                // The broadcast intent carries only its action string, with no path or extras.
                CameraApplication.getInstance().sendBroadcast(new Intent("show_review_picture"));
            }
        }
    }
}
