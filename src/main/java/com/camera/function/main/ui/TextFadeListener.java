/*
 * End listener for the screen message's fade-out: it hides the view first, then resets its alpha.
 */
package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

/**
 * Hides the screen message once it has faded out, and makes it opaque again for the next one.
 */
class TextFadeListener extends AnimatorListenerAdapter {
    final CameraMainActivity activity;
    final TextView messageView;

    TextFadeListener(CameraMainActivity activity, TextView messageView) {
        this.activity = activity;
        this.messageView = messageView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The view is hidden before alpha goes back to 1, so the reset never shows as a flash of
        // the old text.
        messageView.setVisibility(View.GONE);
        messageView.setAlpha(1.0f);
    }
}
