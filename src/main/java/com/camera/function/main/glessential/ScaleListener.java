/*
 * Maps pinch gestures onto camera zoom and shows the new ratio as a message; setting toggled lets
 * the touch listener keep its touch origin on the finger.
 */
package com.camera.function.main.glessential;

import android.view.ScaleGestureDetector;

import com.camera.function.main.util.FormatUtils;

class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    final CameraPreviewController view;

    ScaleListener(CameraPreviewController view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float zoomDelta = detector.getScaleFactor();
        this.view.toggled = true;
        // A factor of 1.05 adds 0.05 to the zoom, and a factor below one gives a negative step.
        this.view.cameraController.adjustZoom(zoomDelta - 1.0f);
        this.view.activity.showMessage("x " + FormatUtils.formatOneDecimal(this.view.getZoomRatio()), 18);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
