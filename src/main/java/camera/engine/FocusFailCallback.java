/*
 * Works exactly like FocusCompleteCallback: the success flag is ignored and
 * engine.captureAfterFocus runs once focusing ends.
 */
package camera.engine;

import android.hardware.Camera;

/**
 * Captures once the autofocus pass has ended, whether or not it found focus.
 */
class FocusFailCallback implements Camera.AutoFocusCallback {
    final CameraEngine engine;

    FocusFailCallback(CameraEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        engine.captureAfterFocus();
    }
}
