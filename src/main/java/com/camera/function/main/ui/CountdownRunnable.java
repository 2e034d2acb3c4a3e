/*
 * Runs one tick of a counter shown in a text view. While the activity is saving and the count is
 * below 5, it resets capture state and shows the incremented count. Otherwise it zeros the count,
 * clears CameraApplication.flagC and empties and hides the text.
 */
package com.camera.function.main.ui;

import android.view.View;

class CountdownRunnable implements Runnable {
    final CameraMainActivity activity;

    CountdownRunnable(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Example: a count of 4 becomes 5 and shows "5"; the next tick sees 5 and takes the reset
        // branch.
        if(this.activity.isSaving && this.activity.countdownCount < 5) {
            this.activity.resetCaptureState();
            ++this.activity.countdownCount;
            this.activity.countdownText.setText(String.valueOf(this.activity.countdownCount));
            this.activity.countdownText.setVisibility(View.VISIBLE);
        } else {
            this.activity.countdownCount = 0;
            CameraApplication.flagC = false;
            this.activity.countdownText.setText("");
            this.activity.countdownText.setVisibility(View.GONE);
        }

    }
}
