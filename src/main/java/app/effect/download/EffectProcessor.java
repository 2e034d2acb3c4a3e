/*
 * Declares the operations of a frame effect engine: setup with a context, choosing an effect by
 * id, per-frame processing with size, rotation, mirroring and pixel format, face landmark
 * location, reset and release, plus a callback that signals readiness.
 */
package app.effect.download;

import android.content.Context;
import android.graphics.PointF;

import com.camera.function.main.constant.Rotation;

public interface EffectProcessor {
    interface ProcessorCallback {
        void onReady();
    }

    void init(Context context);

    void setEffect(int id);

    void processFrame(int sensorWidth, int sensorHeight, Rotation frameRotation,
                      boolean flipHorizontal, byte[] pixels, int format);

    int locateLandmarks(PointF[][] trackedFaces, int frameLeft, int frameTop, int rotation, int faceCount);

    void reset();

    void release();
}
