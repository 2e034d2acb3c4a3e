/*
 * When the switch-camera animation ends, resets the activity's imageView to
 * reselector_switch_camera, reaching the activity through the host click listener.
 */
package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.camera.sketch.camera.pencil.R;

/**
 * Switch camera icon animator listener.
 */
class SwitchCameraIconListener extends AnimatorListenerAdapter {
    final SwitchCameraClickListener host;

    SwitchCameraIconListener(SwitchCameraClickListener cameraClickListener) {
        this.host = cameraClickListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        host.activity.imageView.setImageResource(R.drawable.reselector_switch_camera);
    }
}
