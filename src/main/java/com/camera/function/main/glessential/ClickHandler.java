/*
 * Turns a click on the preview into the gesture listener's release event, unless a pinch scale
 * gesture is still in progress.
 */
package com.camera.function.main.glessential;

import android.view.View;

class ClickHandler implements View.OnClickListener {
    final CameraPreviewController view;

    ClickHandler(CameraPreviewController view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (this.view.scaleDetector.isInProgress()) {
            return;
        }
        if (this.view.gestureListener != null) {
            this.view.gestureListener.onRelease();
        }
    }
}
