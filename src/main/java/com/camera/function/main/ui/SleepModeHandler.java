/*
 * Reacts only to message 273. After more than 85 seconds without interaction it stops the preview,
 * closes the camera, shows the sleep tip and reports an enter_sleepmode analytics event.
 */
package com.camera.function.main.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import camera.engine.CameraEngine;

class SleepModeHandler extends Handler {
    final CameraMainActivity activity;

    SleepModeHandler(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 273) {
            // Enter sleep mode once the user has been idle long enough
            if (System.currentTimeMillis() - this.activity.lastInteractionTime > 85000) {
                if (this.activity.cameraController2 != null) {
                    CameraEngine cameraEngine = this.activity.cameraController2.getCameraController();
                    if (cameraEngine != null) {
                        cameraEngine.stopPreview();
                        cameraEngine.closeCamera();
                    }
                }
                if (this.activity.sleepTipText != null) {
                    this.activity.sleepTipText.setVisibility(View.VISIBLE);
                }
                MobclickAgent.onEvent(this.activity, "enter_sleepmode");
                return;
            }
            // When the idle time is not long enough, pending 273 messages are removed from the
            // activity's idleHandler.
            this.activity.idleHandler.removeMessages(273);
        }
    }
}
