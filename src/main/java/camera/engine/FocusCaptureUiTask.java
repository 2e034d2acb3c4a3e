/*
 * Slides the shutter panels in on the engine's activity; with no activity attached it does
 * nothing.
 */
package camera.engine;

/**
 * Before a single capture: slides the shutter panels in.
 */
class FocusCaptureUiTask implements Runnable {
    final CameraEngine engine;

    FocusCaptureUiTask(CameraEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        if (engine.activity != null) {
            engine.activity.animatePanelsIn();
        }
    }
}
