/*
 * Refreshes the activity's flash and exposure controls. Then it either rebuilds the pro-mode
 * panels, showing focusLayout only for the back camera, or animates the mode label. Finally it
 * posts an ElapsedCheckRunnable through glRender.postRunnable. That runnable switches back with
 * runOnUiThread to decide between a delayed refresh and a camera resume.
 */
package com.camera.function.main.ui;

import android.view.View;

class StatusUpdateRunnable implements Runnable {
    final CaptureCallback parent;

    StatusUpdateRunnable(CaptureCallback i) {
        this.parent = i;
    }

    public void run() {
        this.parent.parent.owner.activity.updateFlashButtons();
        this.parent.parent.owner.activity.setupExposureSeek();
        if (this.parent.parent.owner.activity.isProModeVisible()) {
            this.parent.parent.owner.activity.setupExposureSeekBar();
            this.parent.parent.owner.activity.resetAllPanels();
            // The front camera hides focusLayout; any other camera shows it.
            if (this.parent.parent.owner.activity.glRender.isFrontCamera()) {
                this.parent.parent.owner.activity.focusLayout.setVisibility(View.GONE);
            } else {
                this.parent.parent.owner.activity.focusLayout.setVisibility(View.VISIBLE);
            }
        }
        if (!this.parent.parent.owner.activity.isProModeVisible()) {
            this.parent.parent.owner.activity.animateModeLabel();
        }
        this.parent.parent.owner.activity.glRender.postRunnable(new ElapsedCheckRunnable(this));
    }
}
