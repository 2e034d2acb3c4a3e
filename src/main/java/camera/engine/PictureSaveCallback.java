/*
 * Differs from RawPictureCallback only in takeNext, which continues with engine.capturePhoto.
 */
package camera.engine;

/**
 * Receives the JPEG of a capture started by capturePhoto; see RawPictureCallback.
 */
class PictureSaveCallback extends RawPictureCallback {

    PictureSaveCallback(CameraEngine engine) {
        super(engine);
    }

    @Override
    void takeNext() {
        engine.capturePhoto();
    }
}
