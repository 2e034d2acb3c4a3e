/*
 * Measures how long ago the activity's lastBlurTime was recorded. On the UI thread it then either
 * schedules a delayed refresh with that elapsed time, when it is under one second, or resumes the
 * camera.
 */
package com.camera.function.main.ui;

class ElapsedCheckRunnable implements Runnable {
    final StatusUpdateRunnable parent;

    ElapsedCheckRunnable(StatusUpdateRunnable i) {
        this.parent = i;
    }

    public void run() {
        long elapsed = System.currentTimeMillis() - this.parent.parent.parent.owner.activity.lastBlurTime;
        // Any blur less than 1000 ms old passes its age on, for example 400 ms.
        if (elapsed < 1000) {
            this.parent.parent.parent.owner.activity.runOnUiThread(new DelayedRefreshRunnable(this, elapsed));
        } else {
            this.parent.parent.parent.owner.activity.runOnUiThread(new CameraResumeRunnable(this));
        }
    }
}
