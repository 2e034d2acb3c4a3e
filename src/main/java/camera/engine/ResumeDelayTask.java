/*
 * Runnable that calls CameraEngine.capturePhoto when run, so the capture can be posted to follow
 * the shutter UI.
 */
package camera.engine;

/**
 * Takes the picture once the shutter UI has started.
 */
class ResumeDelayTask implements Runnable {
    final CameraEngine engine;

    ResumeDelayTask(CameraEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.capturePhoto();
    }
}
