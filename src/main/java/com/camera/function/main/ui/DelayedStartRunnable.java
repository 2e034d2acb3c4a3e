/*
 * Second link of the post-save chain: it marks a gallery update as pending on the activity, then
 * runs BackgroundSaveTask on a new thread.
 */
package com.camera.function.main.ui;

class DelayedStartRunnable implements Runnable {
    final DelayedStartCallback owner;
    final String path;

    DelayedStartRunnable(DelayedStartCallback owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void run() {
        owner.activity.galleryUpdatePending = true;
        new Thread(new BackgroundSaveTask(this)).start();
    }
}
