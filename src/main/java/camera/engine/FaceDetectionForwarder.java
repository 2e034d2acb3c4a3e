/*
 * Copies each detected face's id and bounding rect into the engine's own Face type and passes the
 * whole array to the FaceListener.
 */
package camera.engine;

import android.hardware.Camera;

/**
 * Hands the camera's detected faces on to the engine's face listener.
 */
class FaceDetectionForwarder implements Camera.FaceDetectionListener {
    final CameraEngine engine;
    final CameraEngine.FaceListener listener;

    FaceDetectionForwarder(CameraEngine engine, CameraEngine.FaceListener listener) {
        this.engine = engine;
        this.listener = listener;
    }

    @Override
    public void onFaceDetection(Camera.Face[] faces, Camera camera) {
        // An empty detection is still forwarded, as a zero-length array.
        CameraEngine.Face[] result = new CameraEngine.Face[faces.length];
        for (int i = 0; i < faces.length; i++) {
            result[i] = new CameraEngine.Face(faces[i].id, faces[i].rect);
        }
        listener.onFaces(result);
    }
}
