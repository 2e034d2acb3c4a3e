/*
 * Carries a thumbnail fixed at construction and, when run, passes it to the activity's
 * onPhotoSaved; it holds no other state.
 */
package com.camera.function.main.ui;

import android.graphics.Bitmap;

/**
 * Hands the saved collage's thumbnail to the activity; posted through runOnUiThread.
 */
class CollageThumbnailRunnable implements Runnable {
    final IndexController owner;
    final Bitmap thumbnail;

    CollageThumbnailRunnable(IndexController owner, Bitmap thumbnail) {
        this.owner = owner;
        this.thumbnail = thumbnail;
    }

    @Override
    public void run() {
        owner.activity.onPhotoSaved(thumbnail);
    }
}
