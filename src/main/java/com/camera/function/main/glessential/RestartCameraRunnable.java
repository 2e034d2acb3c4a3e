/*
 * Runnable wrapper that calls GLRender.restartCamera when run, so a camera restart can be posted
 * and run later.
 */
package com.camera.function.main.glessential;

/**
 * Reopens the camera, so that its picture and preview sizes follow the current ratio and mode.
 */
class RestartCameraRunnable implements Runnable {
    final GLRender renderer;

    RestartCameraRunnable(GLRender GLRender) {
        renderer = GLRender;
    }

    @Override
    public void run() {
        this.renderer.restartCamera();
    }
}
