/*
 * Task that hides the picker's date label by calling hideTimeLabel on the activity; it holds no
 * state of its own.
 */
package com.zalsatia.stylize;

class HideTimeRunnable implements Runnable {

    final StylizeImageSelectActivity activity;

    HideTimeRunnable(StylizeImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs 1500 ms after the last scroll to fade out the date label.
        activity.hideTimeLabel();
    }
}
