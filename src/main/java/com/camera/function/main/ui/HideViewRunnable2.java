/*
 * Hides the capture overlay once the 300 ms delay that PathResultCallback posts for a null save
 * path has passed.
 */
package com.camera.function.main.ui;

import android.view.View;

class HideViewRunnable2 implements Runnable {
    final PathResultCallback owner;

    HideViewRunnable2(PathResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.activity.captureOverlay.setVisibility(View.GONE);
    }
}
