/*
 * Posted by PictureTakenHandler while the renderer is busy; when run, it sets up the camera
 * engine's exposure bracketing again.
 */
package com.camera.function.main.glessential;

class RetryCaptureTaskB implements Runnable {
    final PictureTakenHandler handler;

    RetryCaptureTaskB(PictureTakenHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.renderer.cameraEngine.setupExposureBracketing();
    }
}
