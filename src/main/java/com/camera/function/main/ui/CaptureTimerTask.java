/*
 * Timer tick that queues a CaptureFrameRunnable on the renderer, so pixels are read there and not
 * on the Timer thread.
 */
package com.camera.function.main.ui;

import java.util.TimerTask;

class CaptureTimerTask extends TimerTask {
    final long delay;
    final IndexController owner;

    CaptureTimerTask(IndexController collageBuilder, long interval) {
        this.owner = collageBuilder;
        this.delay = interval;
    }

    public void run() {
        owner.activity.getGLRender().postRunnable(new CaptureFrameRunnable(this));
    }
}
