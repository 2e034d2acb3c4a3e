/*
 * Brings the main activity's UI in line with the newly opened camera after a delayed refresh. It
 * reaches the activity through the object chain held by DelayedRefreshRunnable. It tells the
 * engine the preview size, resets controls, hides the blur cover, keeps pro mode across camera
 * switches through pendingProMode, and applies flash again. Up to three follow-up runnables are
 * posted 200 ms later on the decor view. Each holds this runnable so it can reach the same
 * activity.
 */
package com.camera.function.main.ui;

import android.view.View;

import camera.engine.CameraEngine;

class DeferredUiRunnable implements Runnable {

  final DelayedRefreshRunnable sc;

  DeferredUiRunnable(DelayedRefreshRunnable sc) {
    this.sc = sc;
  }

  @Override
  public void run() {
    // cameraController2 may be null. The engine lookup then yields null and the preview size
    // notice is skipped.
    CameraEngine previewView =
        sc.outer.parent.parent.parent.owner.activity.cameraController2 != null
            ? sc.outer.parent.parent.parent.owner.activity.cameraController2.getCameraController()
            : null;
    if (previewView != null) {
      previewView.notifyPreviewSize();
    }

    // Controls are reset before the mode logic below, so enterFoodMode and resetCameraControls
    // start from a cleared state.
    sc.outer.parent.parent.parent.owner.activity.cameraControl.reset();

    sc.outer.parent.parent.parent.owner.activity.blurContainer.setVisibility(View.GONE);


    // The camera mode is refreshed only while the pro mode controls are hidden, so an open pro
    // panel is left as it is.
    if (!sc.outer.parent.parent.parent.owner.activity.isProModeVisible()) {
      sc.outer.parent.parent.parent.owner.activity.refreshCameraMode();
    }

    // On the front camera, an active pro mode is reset and remembered in pendingProMode. Back on
    // the rear camera, that flag brings the mode back through enterFoodMode.
    if (sc.outer.parent.parent.parent.owner.activity.glRender.isFrontCamera()) {
      if (sc.outer.parent.parent.parent.owner.activity.isProModeActive()) {

        sc.outer.parent.parent.parent.owner.activity.resetCameraControls();
        sc.outer.parent.parent.parent.owner.activity.pendingProMode = true;
      } else {
        sc.outer.parent.parent.parent.owner.activity.pendingProMode = false;
      }
    } else {
      if (sc.outer.parent.parent.parent.owner.activity.pendingProMode) {
        sc.outer.parent.parent.parent.owner.activity.enterFoodMode();
      }
    }
    // The tilt-shift circle is hidden at once and shown again 200 ms later.
    if (sc.outer.parent.parent.parent.owner.activity.isTiltShiftOn()
        && sc.outer.parent.parent.parent.owner.activity.cameraController2 != null) {
      sc.outer.parent.parent.parent.owner.activity.cameraController2.setFocusCircleVisible(false);
      sc
          .outer
          .parent
          .parent
          .parent
          .owner
          .activity
          .getWindow()
          .getDecorView()
          .postDelayed(new PreviewUpdateRunnable(this), 200);
    }

    // The tilt-shift line is hidden now and shown again 200 ms later.
    if (sc.outer.parent.parent.parent.owner.activity.isTiltLineShift()
        && sc.outer.parent.parent.parent.owner.activity.cameraController2 != null) {
      sc.outer.parent.parent.parent.owner.activity.cameraController2.setLineOverlayVisible(false);
      sc
          .outer
          .parent
          .parent
          .parent
          .owner
          .activity
          .getWindow()
          .getDecorView()
          .postDelayed(new DeferredPanelShow(this), 200);
    }

    // Flash is applied after the pro mode switch above, so it uses the state that switch leaves
    // behind.
    sc.outer.parent.parent.parent.owner.activity.applyCameraFlash();

    // This is posted in every case, unlike the two tilt-shift follow-ups, so
    // ProModeRefreshRunnable always runs and updates the zoom layouts.
    sc.outer.parent.parent.parent.owner.activity.getWindow().getDecorView().postDelayed(new ProModeRefreshRunnable(this), 200);
  }
}
