/*
 * Click handler that plays a press bounce on CameraPrivacyActivity's startButton. The button
 * shrinks to 90% on both axes and then grows back to full size. A PrivacyAnimationListener is
 * attached to the last grow animator and is notified when that animator ends.
 */
package com.zalsatia.privacy;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

class CameraPrivacyBounceListener implements View.OnClickListener {
    final CameraPrivacyActivity activity;

    CameraPrivacyBounceListener(CameraPrivacyActivity cameraPrivacyActivity){
        this.activity = cameraPrivacyActivity;
    }

    public void onClick(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this.activity.startButton, "scaleX", 1.0f, 0.9f);
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(this.activity.startButton, "scaleX", 0.9f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this.activity.startButton, "scaleY", 1.0f, 0.9f);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(this.activity.startButton, "scaleY", 0.9f, 1.0f);
        scaleY2.addListener(new PrivacyAnimationListener(this));
        AnimatorSet animatorSet = new AnimatorSet();
        // Every before() call is relative to the play() animator scaleX, so scaleX2 and scaleY2
        // both start after the shrink and run together.
        animatorSet.play(scaleX).with(scaleY).before(scaleX2).before(scaleY2);
        // The set's duration applies to each child, so the bounce takes about 400 ms: 200 ms down
        // and 200 ms up.
        animatorSet.setDuration(200);
        animatorSet.start();
    }
}
