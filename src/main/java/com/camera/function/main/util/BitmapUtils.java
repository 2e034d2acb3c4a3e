/*
 * Wraps BitmapFactory and Bitmap to read, resize and write pictures. Both save methods catch their
 * own failures and report the outcome once through SaveCallback.onSaveFinished instead of
 * throwing.
 */
package com.camera.function.main.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import lib.camera.gl.core.callback.SaveCallback;

/**
 * Loads, scales and saves the camera's pictures. A save writes the file and then tells the
 * callback, with null on success or the failure.
 */
public class BitmapUtils {

    /**
     * The decoded picture, or null when the file is missing or not a picture.
     */
    public static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Writes the bitmap as a JPEG of quality 100, or as a PNG when the path ends in ".png".
     */
    public static void saveBitmap(Bitmap bitmap, String path, SaveCallback callback) {
        Exception failure = null;
        try (OutputStream out = new FileOutputStream(path)) {
            // The suffix check ignores case, so "shot.PNG" is written as PNG, and PNG ignores the
            // quality of 100.
            Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            if (!bitmap.compress(format, 100, out)) {
                // compress reports failure by returning false rather than by throwing, so the
                // false is turned into an exception for the callback.
                failure = new IOException("failed to encode " + path);
            }
        } catch (IOException | RuntimeException e) {
            failure = e;
        }
        // Runs after the stream is closed, on the calling thread; a null callback is allowed.
        if (callback != null) {
            callback.onSaveFinished(failure);
        }
    }

    /**
     * Writes the bytes (a JPEG from the camera) to the file as they are.
     */
    public static void saveBytes(byte[] data, String path, SaveCallback callback) {
        Exception failure = null;
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(data);
        } catch (IOException | RuntimeException e) {
            failure = e;
        }
        if (callback != null) {
            callback.onSaveFinished(failure);
        }
    }
}
