/*
 * Drag listener for the shutter button. Each scroll step passes the progress value to the engine's
 * adjustZoom, reads back the zoom ratio, shows it as a message and hides the thumbnail and image
 * views. When the drag ends, those views come back unless collage mode is on.
 */
package com.camera.function.main.ui;

import android.view.View;

import camera.engine.CameraEngine;

import com.camera.function.main.ui.module.TakePhotoButton;
import com.camera.function.main.util.FormatUtils;

// Zooms while the shutter button is dragged and hides the side buttons meanwhile.
class ZoomSliderListener implements TakePhotoButton.ScrollListener {
    final CameraMainActivity activity;
    ZoomSliderListener(CameraMainActivity activity) { this.activity = activity; }
    @Override
    public void onScroll(float progress) {
        // cameraController2 is dereferenced directly; only the engine it returns is checked for
        // null.
        CameraEngine zoom = activity.cameraController2.getCameraController();
        if (zoom != null) {
            zoom.adjustZoom(progress);
            float zoomFactor = activity.cameraController2.getZoomRatio();
            // The ratio is formatted by formatOneDecimal and prefixed with x, and 18 is passed
            // through to showMessage.
            activity.showMessage("x " + FormatUtils.formatOneDecimal(zoomFactor), 18);
        }
        // The side views are hidden on every step, even when no engine is returned.
        activity.thumbnailView.setVisibility(View.INVISIBLE);
        activity.imageView.setVisibility(View.INVISIBLE);
    }
    @Override
    public void onScrollEnd() {
        // In collage mode the views stay hidden after the drag.
        if (!activity.isCollageMode) {
            activity.thumbnailView.setVisibility(View.VISIBLE);
            activity.imageView.setVisibility(View.VISIBLE);
        }
    }
}
