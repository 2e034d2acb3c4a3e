/*
 * Listener that ShowActivityReceiver attaches to the slide-down animation of snackbarLayout. When
 * that animation ends, it reaches the activity through the receiver and sets the layout to GONE.
 */
package com.image.singleselector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShareHideAnimatorListener extends AnimatorListenerAdapter {
    final ShowActivityReceiver host;

    ShareHideAnimatorListener(ShowActivityReceiver host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animator ObjectAnimator) {
        super.onAnimationEnd(ObjectAnimator);
        host.activity.snackbarLayout.setVisibility(View.GONE);
    }
}
