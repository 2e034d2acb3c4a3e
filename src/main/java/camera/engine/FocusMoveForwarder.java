/*
 * Passes each continuous-autofocus start or stop report to the engine's FocusMoveCallback as one
 * boolean, true when the lens starts moving.
 */
package camera.engine;

import android.hardware.Camera;

/**
 * Hands continuous-focus movement on to the engine's focus callback.
 */
class FocusMoveForwarder implements Camera.AutoFocusMoveCallback {
    final CameraEngine engine;
    final CameraEngine.FocusMoveCallback callback;

    FocusMoveForwarder(CameraEngine engine, CameraEngine.FocusMoveCallback callback) {
        this.engine = engine;
        this.callback = callback;
    }

    @Override
    public void onAutoFocusMoving(boolean start, Camera camera) {
        callback.onFocusMove(start);
    }
}
