/*
 * Ignores the camera's JPEG bytes: it restarts the preview and queues a RenderedPhotoTask to run
 * after the renderer's next draw.
 */
package camera.engine;

import android.hardware.Camera;

/**
 * In the modes whose look comes from the renderer (stickers, tilt-shift, pro mode) the camera's
 * JPEG lacks the effects, so the picture is read from the rendered frame after the next draw.
 */
class FallbackPictureCallback implements Camera.PictureCallback {
    final CameraEngine engine;

    FallbackPictureCallback(CameraEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // The camera stops previewing after takePicture, so the preview is restarted before
        // waiting on a newly rendered frame.
        engine.startPreview();
        if (engine.activity != null && engine.activity.getGLRender() != null) {
            final com.camera.function.main.glessential.GLRender render = engine.activity.getGLRender();
            render.postRunnableAfterDraw(new RenderedPhotoTask(render));
        }
    }
}
