/*
 * Click handler that slides TensorActivity's share panel down by its own height over 350 ms and
 * then hides it through TensorPanelSlideEndListener.
 */
package com.zalsatia.stylize;

import android.animation.ObjectAnimator;
import android.view.View;

class TensorPanelSlideListener implements View.OnClickListener {
    final TensorActivity activity;

    TensorPanelSlideListener(TensorActivity activity){
        this.activity = activity;
    }

    public void onClick(View view) {
        // Uses the same lastShareClickTime and 1000 ms window as the share buttons, so closing
        // within a second of a share tap is ignored.
        if (System.currentTimeMillis() - this.activity.lastShareClickTime > 1000) {
            ObjectAnimator bounceAnim = ObjectAnimator.ofFloat(this.activity.sharePanel, "translationY", 0.0f, (float) this.activity.sharePanel.getHeight());
            bounceAnim.setDuration(350);
            bounceAnim.start();
            bounceAnim.addListener(new TensorPanelSlideEndListener(this));
            // Recording the time here also blocks share taps for 1000 ms after the panel starts
            // closing.
            this.activity.lastShareClickTime = System.currentTimeMillis();
        }
    }
}
