/*
 * Replaces Robolectric's camera during tests. getParameters merges parameters a test supplies into
 * Robolectric's own, and adds default picture sizes, video sizes and focus modes when no video
 * sizes exist. autoFocus reports success on the next main-loop turn, and takePicture fires the
 * shutter and returns a real green JPEG. Static fields expose the call count and the last camera
 * to tests, and they persist between tests unless a test resets them.
 */
package com.camera.function.main.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Test stand-in for the camera device: Robolectric's camera, with picture sizes of three ratios,
 * video sizes and auto focus in its parameters, whose autofocus ends at once, and that answers
 * takePicture with a real JPEG of the picture size the app set (Robolectric's hands over an empty one).
 */
@Implements(Camera.class)
public class ShadowPictureCamera extends ShadowCamera {
    /**
     * Counts takePicture calls across all cameras; nothing here resets it, so a test reads it
     * relative to its own start.
     */
    static int pictures;
    /** Parameters a test adds to Robolectric's: its "-values" lists replace theirs, other keys are set while missing. */
    static final Map<String, String> extraParameters = new HashMap<>();
    /** The camera the app opened last. */
    static Camera lastCamera;

    @RealObject
    private Camera camera;

    /**
     * Builds a solid green ARGB bitmap of the given size and compresses it at quality 90, so a
     * 640x480 picture size yields a decodable 640x480 JPEG.
     */
    static byte[] jpeg(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Implementation
    @Override
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        // Records the camera on every parameters read, so the camera the app touched most recently
        // is what tests see.
        lastCamera = camera;
        for (Map.Entry<String, String> extra : extraParameters.entrySet()) {
            // A "-values" key always overwrites; any other key is only filled in when missing. For
            // example, an extra "focus-mode" does not replace one already set, but
            // "focus-mode-values" does.
            if (parameters.get(extra.getKey()) == null || extra.getKey().endsWith("-values")) {
                parameters.set(extra.getKey(), extra.getValue());
            }
        }
        // The defaults apply only when no video sizes exist yet, so a test that puts
        // "video-size-values" into extraParameters keeps its own lists. The default picture sizes
        // 640x480, 640x360 and 480x480 give 4:3, 16:9 and 1:1.
        if (parameters.get("video-size-values") == null) {
            parameters.set("picture-size-values", "640x480,640x360,480x480");
            parameters.set("video-size-values", "640x480,1280x720");
            parameters.set("focus-mode-values", "auto,continuous-picture");
            parameters.set("focus-mode", "auto");
        }
        return parameters;
    }

    /**
     * The lens focuses at once: the callback comes with the next main-thread turn.
     */
    @Implementation
    @Override
    protected void autoFocus(Camera.AutoFocusCallback callback) {
        // super keeps Robolectric's own bookkeeping of the callback; the posted call then reports
        // success without the test driving it.
        super.autoFocus(callback);
        new Handler(Looper.getMainLooper()).post(() -> callback.onAutoFocus(true, camera));
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        pictures++;
        if (shutter != null) {
            shutter.onShutter();
        }
        if (jpeg != null) {
            // Reads back through getParameters above, so the JPEG has the picture size the app
            // last set on this camera.
            Camera.Size size = camera.getParameters().getPictureSize();
            jpeg.onPictureTaken(jpeg(size.width, size.height), camera);
        }
    }
}
