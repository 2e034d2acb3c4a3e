package com.camera.function.main.glessential;

/**
 * Switches between the front and back cameras and reopens the new camera.
 */
class ToggleStampRunnable implements Runnable {
    final GLRender renderer;

    ToggleStampRunnable(GLRender GLRender) {
        renderer = GLRender;
    }

    @Override
    public void run() {
        this.renderer.isFrontCamera = !renderer.isFrontCamera;
        // The frame count restarts at zero for the newly opened camera.
        this.renderer.frameCount = 0;
        this.renderer.cameraController.setFrontCamera(renderer.isFrontCamera);
        if (!this.renderer.isFrontCamera) {
            // The last argument is true only when the back camera is opened.
            this.renderer.openCamera(this.renderer.cameraController.getCameraId(), this.renderer.isFrontCamera, true);
        } else {
            this.renderer.openCamera(this.renderer.cameraController.getCameraId(), this.renderer.isFrontCamera, false);
        }
    }
}
