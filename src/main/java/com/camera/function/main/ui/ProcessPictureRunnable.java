package com.camera.function.main.ui;

import android.graphics.Bitmap;

class ProcessPictureRunnable implements Runnable {
    final CameraMainActivity activity;

    ProcessPictureRunnable(CameraMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Order matters here. The frame is read and filtered, and only then is the result passed to
     * indexController.
     */
    @Override
    public void run() {
        this.activity.glRender.initReadBitmap();
        Bitmap temp = this.activity.glRender.readPixels();
        Bitmap result = this.activity.glRender.flipBitmap(temp);
        this.activity.indexController.addBitmap(result);
    }
}
