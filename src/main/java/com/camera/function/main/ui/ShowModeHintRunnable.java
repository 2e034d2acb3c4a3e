/*
 * Shows a camera label naming the front or rear camera, then fades it from opaque to transparent
 * over two seconds, with TextFadeListener attached to the fade.
 */
package com.camera.function.main.ui;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import com.camera.sketch.camera.pencil.R;

class ShowModeHintRunnable implements Runnable {
    final CameraMainActivity activity;
    final TextView label;

    ShowModeHintRunnable(CameraMainActivity activity, TextView label2) {
        this.activity = activity;
        this.label = label2;
    }

    @Override
    public void run() {
        // Without glRender the label keeps its current text but is still shown and faded.
        if (this.activity.glRender != null) {
            if (this.activity.glRender.isFrontCamera()) {
                this.label.setText(this.activity.getResources().getString(R.string.camera_selfie));
            } else {
                this.label.setText(this.activity.getResources().getString(R.string.camera_auto));
            }
        }
        // Made visible before the fade; the animation sets alpha to 1 on start, so a label left
        // transparent by an earlier fade reappears.
        this.label.setVisibility(View.VISIBLE);
        ObjectAnimator opacity = ObjectAnimator.ofFloat(this.label, "alpha", new float[]{
                1.0f, 0.0f
        });
        opacity.setDuration(2000);
        opacity.addListener(new TextFadeListener(this.activity, this.label));
        opacity.start();
    }
}
