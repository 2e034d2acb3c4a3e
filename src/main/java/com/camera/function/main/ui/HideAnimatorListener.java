/*
 * Listens only for the end of the shutter's closing animation, then turns the shutter's zoom drag
 * back on. If there is no shutter button, nothing is done.
 */
package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the shutter's way back down when the beauty panel closes: the zoom drag on the shutter,
 * turned off while the panel was open, works again.
 */
class HideAnimatorListener extends AnimatorListenerAdapter {
    final CameraMainActivity activity;

    HideAnimatorListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.takePhotoButton != null) {
            activity.takePhotoButton.setZoomEnabled(true);
        }
    }
}
