/*
 * Handles message code 0 by posting the activity's delayedTask to its delayedHandler; other codes
 * get only Handler's default handling.
 */
package com.camera.function.main.ui;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
    final CameraMainActivity activity;

    MainHandler(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 0) {
            this.activity.delayedHandler.post(this.activity.delayedTask);
        }

    }
}
