/*
 * Moves work off the renderer's thread: run posts a StatusUpdateRunnable, built with this
 * callback, to the UI thread of the activity reached through the parent's owner.
 */
package com.camera.function.main.ui;

/**
 * Runs on the GL thread once the renderer has switched to the other camera; the controls are then
 * refreshed on the UI thread by StatusUpdateRunnable.
 */
class CaptureCallback implements Runnable {
    final BitmapShowRunnable parent;

    CaptureCallback(BitmapShowRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.owner.activity.runOnUiThread(new StatusUpdateRunnable(this));
    }
}
