/*
 * Runnable that PencilActivity posts 500 ms after each resume: it loads anim_prime_btn into the
 * prime button, stores the resulting AnimationDrawable on the activity so onDestroy can stop it,
 * and starts it, ignoring any exception.
 */
package com.zalsatia;

import android.graphics.drawable.AnimationDrawable;

import com.camera.sketch.camera.pencil.R;

class ProAnimationStarter implements Runnable {
    final PencilActivity activity;

    ProAnimationStarter(PencilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            this.activity.img.setImageResource(R.drawable.anim_prime_btn);
            this.activity.broadcastDrawableAnimation = (AnimationDrawable) this.activity.img.getDrawable();
            this.activity.broadcastDrawableAnimation.start();
        } catch (Exception ignored) {
        }
    }
}
