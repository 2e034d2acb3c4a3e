/*
 * Posted by PictureTakenHandler when a capture fails; when run, it sets up the camera engine's
 * exposure bracketing again.
 */
package com.camera.function.main.glessential;

class RetryCaptureTaskC implements Runnable {
    final PictureTakenHandler handler;

    RetryCaptureTaskC(PictureTakenHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.renderer.cameraEngine.setupExposureBracketing();
    }
}
