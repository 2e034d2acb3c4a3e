/*
 * Starts AliveJobService with the main camera activity as its context when run, and does nothing
 * below API level 21 (Lollipop).
 */
package com.camera.function.main.ui;

import android.os.Build;

import com.camera.function.main.daemon.AliveJobService;

class AliveJobStarter implements Runnable {

  final CameraMainActivity activity;

  AliveJobStarter(CameraMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      AliveJobService.start(activity);
    }
  }
}
