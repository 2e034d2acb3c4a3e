/*
 * Runnable whose only action is to call hideTitle on the held production activity.
 */
package com.lanbetec.editimagesingleselector;

class UpdateActivityRunnable implements Runnable {
    final ImageProductionActivity activity;

    UpdateActivityRunnable(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideTitle();
    }
}
