/*
 * Starts or stops a repeating tint pulse on the gallery thumbnail. The animator is kept on the
 * activity in fadeAnimator and is created the first time it is needed. Each start adds a
 * ColorFilterUpdateListener that writes the current color to the view. A stop cancels the animator
 * if one exists.
 */
package com.camera.function.main.ui;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;

import com.camera.sketch.camera.pencil.R;

import de.hdodenhof.circleimageview.CircleImageView;

class GalleryPulseRunnable implements Runnable {
    final CameraMainActivity activity;
    final boolean visible;

    GalleryPulseRunnable(CameraMainActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        CircleImageView galleryView = (CircleImageView)this.activity.findViewById(R.id.civ_gallery);
        if (this.visible) {
            if (this.activity.fadeAnimator == null) {
                // Interpolates from white at alpha 200 to white at alpha 63 over 500 ms, repeating
                // forever and reversing each cycle, so the tint fades down and back up.
                this.activity.fadeAnimator = ValueAnimator.ofInt(new int[]{Color.argb(200, 255, 255, 255), Color.argb(63, 255, 255, 255)});
                this.activity.fadeAnimator.setEvaluator(new ArgbEvaluator());
                this.activity.fadeAnimator.setRepeatCount(-1);
                this.activity.fadeAnimator.setRepeatMode(ValueAnimator.REVERSE);
                this.activity.fadeAnimator.setDuration(500L);
            }

            this.activity.fadeAnimator.addUpdateListener(new ColorFilterUpdateListener(this, galleryView));
            this.activity.fadeAnimator.start();
        } else if (this.activity.fadeAnimator != null) {
            this.activity.fadeAnimator.cancel();
        }

        // The filter is cleared in both branches; while the pulse runs, the next frame sets it
        // again.
        galleryView.setColorFilter(null);
    }
}
