/*
 * Runnable that asks the engine's activity to animate its panels in; when the engine has no
 * activity, running it does nothing.
 */
package camera.engine;

/**
 * Before a single capture: slides the shutter panels in.
 */
class ResumeUiTask implements Runnable {
    final CameraEngine engine;

    ResumeUiTask(CameraEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        if (engine.activity != null) {
            engine.activity.animatePanelsIn();
        }
    }
}
