/*
 * Switches camera on a click: clears the toast and capture label, drops rapid repeat clicks, flips
 * the switch icon from 180 degrees back to 0 around the X axis in 300 ms and calls
 * switchCamera(0).
 */
package com.camera.function.main.ui;

import android.animation.ObjectAnimator;
import android.view.View;

import com.camera.function.main.util.ClickThrottle;
import com.camera.sketch.camera.pencil.R;

class SwitchCameraClickListener implements View.OnClickListener {
    final CameraMainActivity activity;

    SwitchCameraClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.cancelToast();
        activity.hideCaptureLabel();

        // Throttling is keyed by the button id and happens after the toast and label are already
        // cleared.
        if (ClickThrottle.isRapidClick(R.id.switch_camera)) {
            return;
        }

        activity.imageView.setImageResource(R.drawable.switch_camera_icon);
        ObjectAnimator rotation = ObjectAnimator.ofFloat(activity.imageView, "rotationX", new float[]{
                180f, 120f, 60f, 0f
        });
        rotation.setDuration(300);
        rotation.start();
        rotation.addListener(new SwitchCameraIconListener(this));
        // The switch starts at once, not after the icon animation, whose end
        // SwitchCameraIconListener handles.
        activity.switchCamera(0);
    }
}
