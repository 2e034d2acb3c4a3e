/*
 * Runnable whose only action is to call detectShareApps on ShowProductionImageActivity, so that
 * call can be posted or scheduled.
 */
package com.image.singleselector;

class ShowActivityRunner implements Runnable {
    final ShowProductionImageActivity activity;

    ShowActivityRunner(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.detectShareApps();
    }
}
