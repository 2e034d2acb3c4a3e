/*
 * Adjusts the main screen's controls for the current indicator mode; CollageRunnable schedules it
 * 100 ms after a collage update.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.camera.function.main.indicator.IndicatorState;
import com.camera.sketch.camera.pencil.R;

class ProModeRunnable implements Runnable {
    final CollageRunnable outer;

    ProModeRunnable(CollageRunnable collageRunnable) {
        this.outer = collageRunnable;
    }

    @Override
    public void run() {
        // Mode 11 shows the pro_mode panel and hides the sticker button. Which bottom bar is
        // reset, and whether the flash icon shows, depends on proModeActive.
        if (IndicatorState.getCurrentMode() == 11) {
            outer.collageHost.activity.findViewById(R.id.pro_mode).setVisibility(View.VISIBLE);
            if (outer.collageHost.activity.proModeActive) {
                // A duration of 0 applies the change immediately instead of animating it.
                outer.collageHost.activity.bottomBar.animate().alpha(1.0f).setDuration(0L).start();
                outer.collageHost.activity.flashIcon.setVisibility(View.VISIBLE);
            } else {
                outer.collageHost.activity.bottomBar2.animate().translationY(0.0f).setDuration(0L).start();
                outer.collageHost.activity.flashIcon.setVisibility(View.GONE);
            }
            // stickerButton can be null, so both branches check it before use.
            if (outer.collageHost.activity.stickerButton != null) {
                outer.collageHost.activity.stickerButton.setVisibility(View.GONE);
            }
        } else {
            if (outer.collageHost.activity.stickerButton != null) {
                outer.collageHost.activity.stickerButton.setVisibility(View.VISIBLE);
            }
            // In every other mode the sticker button returns, and when face detection is supported
            // any applied sticker is cleared.
            if (outer.collageHost.activity.faceDetectSupported) {
                outer.collageHost.activity.clearSticker();
            }
        }
    }
}
