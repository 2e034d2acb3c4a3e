/*
 * When a pending focus reset fires, it drops the controller's stored reset runnable and then
 * restores continuous focus.
 */
package com.camera.function.main.glessential;

class ClearFocusRunnable implements Runnable {
    final CameraPreviewController view;

    ClearFocusRunnable(CameraPreviewController view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.continuousFocusResetRunnable = null;
        this.view.restoreContinuousFocus();
    }
}
