/*
 * onShutter does nothing; what matters is that the callback is passed to takePicture, not what its
 * body does.
 */
package camera.engine;

import android.hardware.Camera;

/**
 * Shutter callback given to takePicture when the shutter sound is on; with a shutter callback
 * the camera plays its shutter sound.
 */
class JpegPictureCallback implements Camera.ShutterCallback {
    final CameraEngine engine;

    JpegPictureCallback(CameraEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onShutter() {
    }
}
