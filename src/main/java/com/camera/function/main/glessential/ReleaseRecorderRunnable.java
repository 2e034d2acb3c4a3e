/*
 * Clears GLRender.videoRecorder when run; only the reference is dropped, and the recorder object
 * itself is not called here.
 */
package com.camera.function.main.glessential;

/**
 * Drops the renderer's video recorder on the GL thread, so no further frames are sent to it.
 */
class ReleaseRecorderRunnable implements Runnable {
    final GLRender renderer;

    ReleaseRecorderRunnable(GLRender renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.videoRecorder = null;
    }
}
