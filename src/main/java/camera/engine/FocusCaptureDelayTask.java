/*
 * When run, starts the capture through engine.takePhoto, the same entry point the shutter uses.
 */
package camera.engine;

/**
 * Takes the picture, through the shutter path, once the shutter UI has started.
 */
class FocusCaptureDelayTask implements Runnable {
    final CameraEngine engine;

    FocusCaptureDelayTask(CameraEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.takePhoto();
    }
}
