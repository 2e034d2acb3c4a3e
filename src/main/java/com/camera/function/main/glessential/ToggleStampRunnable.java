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
        this.renderer.frontCamera = !renderer.frontCamera;
        // The camera of the new facing is opened; restartCamera sets the rotation and flips for
        // the back and the front camera alike.
        this.renderer.restartCamera();
    }
}
