package com.camera.function.main.ui;

/**
 * The delayed path is taken when less than 1000 ms have passed since lastBlurTime; otherwise the
 * resume path runs. Both run on the UI thread.
 */
class ElapsedCheckRunnable implements Runnable {
    final StatusUpdateRunnable outer;

    ElapsedCheckRunnable(StatusUpdateRunnable i) {
        this.outer = i;
    }

    public void run() {
        long elapsed = System.currentTimeMillis() - this.outer.outer.parent.holder.activity.lastBlurTime;
        if (elapsed < 1000) {
            this.outer.outer.parent.holder.activity.runOnUiThread(new DelayedRefreshRunnable(this, elapsed));
        } else {
            this.outer.outer.parent.holder.activity.runOnUiThread(new CameraResumeRunnable(this));
        }
    }
}
