/*
 * Posted 1500 ms after the last scroll event to fade out the time title.
 */
package com.zalsatia.edit;

class HideTimeRunnable implements Runnable {

    final EditImageSelectActivity activity;

    HideTimeRunnable(EditImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideTime();
    }
}
