/*
 * Adjusts the bottom controls to match the indicator's current state. In state 11 it shows the pro
 * mode panel and hides the sticker button. It then either moves bottomBar2 back to zero
 * translation with the flash icon hidden, or makes bottomBar opaque with the flash icon shown,
 * depending on proModeActive. In any other state it shows the sticker button and clears the
 * sticker when face detection is supported.
 */
package com.camera.function.main.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.camera.function.main.indicator.IndicatorState;
import com.camera.sketch.camera.pencil.R;

class ProModeRunnable2 implements Runnable {
    final CollageIndicatorListener owner;

    ProModeRunnable2(CollageIndicatorListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if(IndicatorState.getCurrentState() == 11) {
            ((RelativeLayout)this.owner.activity.findViewById(R.id.pro_mode)).setVisibility(View.VISIBLE);
            if(!this.owner.activity.proModeActive) {
                // A zero-duration animation applies the translation or alpha at once instead of
                // animating it.
                this.owner.activity.bottomBar2.animate().translationY(0.0F).setDuration(0L).start();
                this.owner.activity.flashIcon.setVisibility(View.GONE);
            } else {
                this.owner.activity.bottomBar.animate().alpha(1.0F).setDuration(0L).start();
                this.owner.activity.flashIcon.setVisibility(View.VISIBLE);
            }

            if(this.owner.activity.stickerButton != null) {
                this.owner.activity.stickerButton.setVisibility(View.GONE);
            }
        } else {
            if(this.owner.activity.stickerButton != null) {
                this.owner.activity.stickerButton.setVisibility(View.VISIBLE);
            }

            if(this.owner.activity.faceDetectSupported) {
                this.owner.activity.clearSticker();
            }

        }
    }
}
