/*
 * Captures the current preview frame and keeps it on the activity with a flipped copy, then sends
 * message 2 to the background handler. Every run also posts ShowCaptureOverlayRunnable to the UI
 * thread.
 */
package com.camera.function.main.ui;

import android.os.Message;

/**
 * 相机初始化Runnable2
 */
class CameraInitRunnable2 implements Runnable {
    final CameraMainActivity activity;

    CameraInitRunnable2(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // scrolledFlag is set only after the message is sent, so the capture and the message
        // happen on the first run alone. Later runs only post the overlay.
        if (!activity.scrolledFlag) {
            activity.glRender.initReadBitmap();
            activity.bitmap = activity.glRender.readPixels();
            activity.blurBitmap = activity.glRender.flipBitmap(activity.bitmap);
            Message msg = Message.obtain();
            msg.what = 2;
            activity.backgroundHandler.sendMessage(msg);
            activity.scrolledFlag = true;
        }
        activity.runOnUiThread(new ShowCaptureOverlayRunnable(this));
    }
}
