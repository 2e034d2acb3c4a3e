/*
 * Starts the longer panel slide-in on the engine's activity, and does nothing when the engine has
 * no activity attached.
 */
package camera.engine;

/**
 * Before an HDR burst: slides the shutter panels in; when they are in, the HDR wait view shows.
 */
class BracketingUiTask implements Runnable {
    final CameraEngine engine;

    BracketingUiTask(CameraEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        if (engine.activity != null) {
            engine.activity.animatePanelsInLong();
        }
    }
}
