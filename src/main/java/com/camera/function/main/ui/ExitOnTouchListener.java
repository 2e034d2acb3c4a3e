/*
 * Takes every touch on its view. When a detail item is selected, it also hides the more menu.
 */
package com.camera.function.main.ui;

import android.view.MotionEvent;
import android.view.View;

class ExitOnTouchListener implements View.OnTouchListener {

  final CameraMainActivity activity;

  ExitOnTouchListener(CameraMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent e) {
    if (activity.isDetailSelected()) {
      activity.hideMoreMenu();
    }
    return true;
  }
}
