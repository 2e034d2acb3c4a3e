/*
 * Posted by PictureTakenHandler in indicator state 0; when run, it sets up the camera engine's
 * exposure bracketing again.
 */
package com.camera.function.main.glessential;

class RetryCaptureTaskA implements Runnable {
    final PictureTakenHandler handler;

    RetryCaptureTaskA(PictureTakenHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.renderer.cameraEngine.setupExposureBracketing();
    }
}
