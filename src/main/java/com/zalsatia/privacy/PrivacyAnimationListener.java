/*
 * When the start button's animation ends, moves from the first-run consent screen to
 * CameraMainActivity with a fade-in. It then clears the first-run flag, so later launches skip the
 * consent screen.
 */
package com.zalsatia.privacy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import com.camera.function.main.ui.CameraMainActivity;
import com.camera.sketch.camera.pencil.R;

class PrivacyAnimationListener extends AnimatorListenerAdapter {

    /**
     * Holds the bounce listener. Its own activity field is the consent activity that gets started
     * from and finished.
     */
    final CameraPrivacyBounceListener activity;

    PrivacyAnimationListener(CameraPrivacyBounceListener activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        Intent intent = new Intent(activity.activity, CameraMainActivity.class);
        activity.activity.startActivity(intent);
        activity.activity.finish();
        activity.activity.overridePendingTransition(R.anim.fast_faded_in, 0);
        // The flag is cleared only after the animation completes. If the app closes before then,
        // the flag stays set.
        activity.activity.setFirstRun(activity.activity, false);
    }
}
