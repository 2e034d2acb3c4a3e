/*
 * Wraps ShareActivity's detectInstalledShareApps call in a Runnable so it can be queued or run
 * later.
 */
package com.image.singleselector;

class ShareActivityRunnable implements Runnable {

    final ShareActivity activity;

    ShareActivityRunnable(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.detectInstalledShareApps();
    }
}
