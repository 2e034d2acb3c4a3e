package com.camera.function.main.ui;

/**
 * Refreshes the flash, exposure and pro-mode controls, then queues ElapsedCheckRunnable on
 * glRender's task queue.
 */
class StatusUpdateRunnable implements Runnable {
    final StatusHost outer;

    StatusUpdateRunnable(StatusHost i) {
        this.outer = i;
    }

    public void run() {
        this.outer.parent.holder.activity.updateFlashButtons();
        this.outer.parent.holder.activity.setupExposureSeek();
        // Pro-mode controls are refreshed only while pro mode is visible; otherwise the mode label
        // is animated.
        if (this.outer.parent.holder.activity.isProModeVisible()) {
            this.outer.parent.holder.activity.setupBeautySeekBar();
            this.outer.parent.holder.activity.updateProModeViews();
            if (this.outer.parent.holder.activity.glRender.isFixedFocus()) {
                this.outer.parent.holder.activity.focusLayout.setVisibility(8);
            } else {
                this.outer.parent.holder.activity.focusLayout.setVisibility(0);
            }
        }
        if (!this.outer.parent.holder.activity.isProModeVisible()) {
            this.outer.parent.holder.activity.animateModeLabel();
        }
        this.outer.parent.holder.activity.glRender.postRunnable(new ElapsedCheckRunnable(this));
    }
}
