/*
 * Hides the activity's thumbnail view when the animation ends, reaching the activity through the
 * timer task that owns it.
 */
package com.camera.function.main.ui;

import android.view.View;
import android.view.animation.Animation;

class HideAfterAnimationListener implements Animation.AnimationListener {
    final HideGalleryTimerTask owner;

    HideAfterAnimationListener(HideGalleryTimerTask hideGalleryTimerTask) {
        this.owner = hideGalleryTimerTask;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the view's layout space, so nearby views do not shift when it
        // disappears.
        this.owner.parentTask.activity.thumbnailView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
