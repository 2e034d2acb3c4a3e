/*
 * Drives the on-screen self-timer. Each message with what 1 lowers timerSeconds by one. While the
 * count is above zero, it shows and animates the new number and sends the next message one second
 * later. At zero or below, it hides the number and calls resetCaptureState.
 */
package com.camera.function.main.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.camera.common.core.settings.camera.CameraSettings;

import com.camera.function.main.util.ViewAnimationUtils;
import com.camera.sketch.camera.pencil.R;

class CountdownHandler extends Handler {
    final CameraMainActivity activity;

    CountdownHandler(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // Starting from 3, three messages show 2, then 1, then hide the number and reset;
            // messages with other what values only reach super.
            activity.timerSeconds--;
            if (activity.timerSeconds > 0) {
                activity.timeLapseNumberView.setText("" + activity.timerSeconds);
                ViewAnimationUtils.startViewAnimation(activity.timeLapseNumberView,
                        CameraSettings.application, R.anim.anim_text_scale, 0);
                activity.countdownHandler.sendMessageDelayed(
                        activity.countdownHandler.obtainMessage(1), 1000L);
            } else {
                activity.timeLapseNumberView.setVisibility(View.GONE);
                activity.resetCaptureState();
            }
        }
        super.handleMessage(msg);
    }
}
