/*
 * Asks the controller's GL surface to render a new frame whenever focus moves, and does nothing
 * while no GL view is attached.
 */
package com.camera.function.main.glessential;

class RenderRequestListener implements CameraPreviewController.FocusMoveListener {
    final CameraPreviewController view;

    RenderRequestListener(CameraPreviewController view) {
        this.view = view;
    }

    @Override
    public void onFocusMove() {
        if (this.view.glView != null) {
            this.view.glView.requestRender();
        }
    }
}
