package com.camera.function.main.ui;

import android.view.View;

/**
 * Hides the capture overlay, reached through the PathResultCallback's handler.
 */
class HideViewRunnable implements Runnable {
    final PathResultCallback owner;

    HideViewRunnable(PathResultCallback pathResultCallback) {
        this.owner = pathResultCallback;
    }

    @Override
    public void run() {
        this.owner.owner.activity.captureOverlay.setVisibility(View.GONE);
    }
}
