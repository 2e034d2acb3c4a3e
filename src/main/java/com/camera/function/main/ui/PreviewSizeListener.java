/*
 * Copies each position change from the preview controller into the activity: the camera id goes to
 * currentCameraId and the index to stickerIndex, replacing the previous values.
 */
package com.camera.function.main.ui;

import com.camera.function.main.glessential.CameraPreviewController;

class PreviewSizeListener implements CameraPreviewController.PositionListener {
    final CameraMainActivity activity;

    PreviewSizeListener(CameraMainActivity camera) {
        this.activity = camera;
    }

    @Override
    public void onPositionChanged(int cameraId, int index) {
        activity.currentCameraId = cameraId;
        activity.stickerIndex = index;
    }
}
