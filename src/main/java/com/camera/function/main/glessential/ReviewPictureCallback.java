package com.camera.function.main.glessential;

import android.content.Intent;

import com.camera.engine.core.api.PictureSaveCallback;
import com.camera.function.main.ui.CameraApplication;

class ReviewPictureCallback implements PictureSaveCallback {
    final GLRender render;

    ReviewPictureCallback(GLRender render) {
        this.render = render;
    }

    @Override
    public void onSaveFinished(Exception e) {
        // Only a successful save is reported. A registered listener gets the file path; otherwise
        // a broadcast asks for the review picture.
        if (e == null) {
            if (this.render.pictureListener != null) {
                this.render.pictureListener.onPictureReady(this.render.pictureFile.getAbsolutePath());
            } else {
                CameraApplication.getInstance().sendBroadcast(new Intent("show_review_picture"));
            }
        }
    }
}
