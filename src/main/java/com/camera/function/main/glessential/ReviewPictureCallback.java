package com.camera.function.main.glessential;

import android.content.Intent;

import lib.camera.gl.core.callback.SaveCallback;
import com.camera.function.main.ui.CameraApplication;

class ReviewPictureCallback implements SaveCallback {
    final GLRender render;

    ReviewPictureCallback(GLRender render) {
        this.render = render;
    }

    @Override
    public void onSaveFinished(Exception e) {
        // Only a successful save is reported. The camera screen opens the review of the file;
        // without it a broadcast asks for the review picture.
        if (e == null) {
            if (this.render.mainActivity != null) {
                this.render.mainActivity.openSavedPicture(this.render.outputFile.getAbsolutePath());
            } else {
                CameraApplication.getInstance().sendBroadcast(new Intent("show_review_picture"));
            }
        }
    }
}
