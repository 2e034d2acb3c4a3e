/*
 * Handles each finished capture for CameraEngine by restarting the preview and then taking one of
 * two paths. One path continues an exposure bracketing burst, reading and writing the engine's
 * pendingBuffers, pendingExposures and pendingCount. The other reports a single picture to the
 * render listener. A burst is under way only while exposureBracketing is set and pendingExposures
 * is non-null.
 */
package camera.engine;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the JPEG of a capture. The camera stops its preview for a capture, so it is started
 * again first. In an HDR burst each frame is kept and the next exposure is taken until the burst
 * is complete, then the frames go to the burst callback; otherwise the JPEG goes to the picture
 * callback, or a capture without data is reported as failed.
 */
class RawPictureCallback implements Camera.PictureCallback {
    final CameraEngine engine;

    RawPictureCallback(CameraEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        engine.startPreview();
        if (engine.exposureBracketing && engine.pendingExposures != null) {
            engine.pendingBuffers.add(data);
            // The number of frames kept so far is also the index of the next exposure. With
            // pendingCount 3 and exposures e0, e1, e2, the first frame selects e1, the second
            // selects e2, and the third ends the burst.
            int next = engine.pendingBuffers.size();
            if (next < engine.pendingCount) {
                engine.changeExposure(engine.pendingExposures.get(next));
                takeNext();
                return;
            }
            // back to the exposure the burst started from
            engine.changeExposure(engine.pendingExposures.get(0));
            // The frames are copied before the engine's list is cleared, so the list given to
            // onBurstCaptured keeps them. Setting pendingExposures to null makes the next capture
            // take the single-picture path.
            List<byte[]> images = new ArrayList<>(engine.pendingBuffers);
            engine.pendingBuffers.clear();
            engine.pendingExposures = null;
            engine.pendingCount = 0;
            if (engine.renderCallback != null) {
                engine.renderCallback.onBurstCaptured(images);
            }
            return;
        }
        if (engine.renderListener == null) {
            return;
        }
        if (data == null || data.length == 0) {
            engine.renderListener.onCaptureFailed();
        } else {
            engine.renderListener.onPictureTaken(data);
        }
    }

    /**
     * Takes the next frame of the burst the same way as this one.
     */
    void takeNext() {
        engine.takePhoto();
    }
}
