/*
 * Hides the capture overlay; ShutterTouchListener posts it 200 ms after a long press ends, so the
 * overlay shows only briefly.
 */
package com.camera.function.main.ui;

import android.view.View;

class HideViewTask implements Runnable {
    final ShutterTouchListener owner;

    HideViewTask(ShutterTouchListener shutterTouchListener) {
        this.owner = shutterTouchListener;
    }

    public void run() {
        owner.activity.captureOverlay.setVisibility(View.GONE);
    }
}
