/*
 * Runnable that ShowActivityReceiver posts with a 200 ms delay on "stop_animation_loading"; it
 * sets the activity's animationShadow view to GONE.
 */
package com.image.singleselector;

import android.view.View;

class HideLoadingRunnable implements Runnable {
    final ShowActivityReceiver host;

    HideLoadingRunnable(ShowActivityReceiver host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.animationShadow.setVisibility(View.GONE);
    }
}
