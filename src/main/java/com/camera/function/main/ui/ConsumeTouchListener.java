/*
 * Touch listener that returns true for every event, so the view it is set on takes all touches and
 * no view beneath reacts.
 */
package com.camera.function.main.ui;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {

  final CameraMainActivity activity;

  ConsumeTouchListener(CameraMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent e) {
    return true;
  }
}
