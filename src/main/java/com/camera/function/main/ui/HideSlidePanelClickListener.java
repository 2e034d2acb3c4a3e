/*
 * Slides the snackbar down by its own height over 350 ms, then HideViewOnAnimEnd sets it to GONE
 * so it no longer takes space or touches.
 */
package com.camera.function.main.ui;

import android.animation.ObjectAnimator;
import android.view.View;

class HideSlidePanelClickListener implements View.OnClickListener {
    final CameraShowVideoActivity activity;

    HideSlidePanelClickListener(CameraShowVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(this.activity.snackbar, "translationY", new float[] {0.0f, (float) this.activity.snackbar.getHeight()});
        anim.setDuration(350);
        anim.start();
        // Adding the listener after start() still works, since the animation cannot end before
        // this click handler returns.
        anim.addListener(new HideViewOnAnimEnd(this));
    }
}
