/*
 * A Handler made without a looper argument binds to the creating thread's looper, so it must be
 * created on the main thread.
 */
package com.camera.function.main.ui;

import android.os.Handler;

/**
 * Handler of the camera screen's main thread, used to post delayed view work.
 */
class UiHandler extends Handler {
    final CameraMainActivity activity;

    UiHandler(CameraMainActivity activity) {
        this.activity = activity;
    }
}
