/*
 * On a tap, slides the picture screen's snackbar down by its own height over 350 ms and hides it
 * when the slide ends.
 */
package com.camera.function.main.ui;

import android.animation.ObjectAnimator;
import android.view.View;

class ShowPictureClickListener implements View.OnClickListener {
    final CameraShowPictureActivity activity;

    ShowPictureClickListener(CameraShowPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.activity.snackbarLayout, "translationY", new float[]{0.0F, (float)this.activity.snackbarLayout.getHeight()});
        animator.setDuration(350L);
        animator.start();
        // The listener is added after start(); it still receives the end event because the
        // animation ends on a later frame.
        animator.addListener(new ShowPictureHideAnimListener(this));
    }
}
