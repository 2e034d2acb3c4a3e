/*
 * Turns a long press into the gesture listener's slide event, skipped during a pinch scale; both
 * paths return true, so no click follows the long press.
 */
package com.camera.function.main.glessential;

import android.view.View;

class LongClickHandler implements View.OnLongClickListener {
    final CameraPreviewController view;

    LongClickHandler(CameraPreviewController view) {
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        if (this.view.scaleDetector.isInProgress()) {
            return true;
        }
        if (this.view.gestureListener != null) {
            this.view.gestureListener.onSlide();
        }
        return true;
    }
}
