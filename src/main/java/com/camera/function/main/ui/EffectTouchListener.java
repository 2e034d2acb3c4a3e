/*
 * Touch listener that restarts the activity's hide timer with a fresh ClockTask on each touch. It
 * returns false so the view still handles the event.
 */
package com.camera.function.main.ui;

import android.view.MotionEvent;
import android.view.View;

class EffectTouchListener implements View.OnTouchListener {
    final CameraMainActivity activity;

    EffectTouchListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.activity.scheduleHideColorTempButton(this.activity.new ClockTask());
        return false;
    }
}
