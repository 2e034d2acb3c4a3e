/*
 * Reads a file's EXIF orientation tag, either to redraw a bitmap upright through a Matrix or to
 * report the turn in degrees. It also publishes bitmaps through the MediaStore. rotateByExif and
 * getRotation read the same tag independently, so applying both to one picture would turn it
 * twice.
 */
package com.zalsatia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;

/**
 * Turns decoded pictures upright and hands edited pictures to other apps.
 */
public class ExifBitmapHelper {

    /**
     * The bitmap turned (and mirrored) the way the EXIF orientation of the file at path asks, so
     * it shows upright; a 90 or 270 degree turn swaps width and height. Without EXIF orientation
     * the bitmap itself is returned; a file that cannot be read throws IOException.
     */
    public static Bitmap rotateByExif(Bitmap bitmap, String path) throws IOException {
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        Matrix matrix = new Matrix();
        // Each case builds the transform that undoes the stored orientation. Cases with a mirror
        // set the rotation first and then postScale, so the mirror is applied after the turn.
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                // Transpose: a +90 degree turn, then a left-right mirror.
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                // Transverse: a -90 degree turn, then a left-right mirror.
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            default:
                // Normal, undefined or unknown values return the same object that was passed in,
                // not a copy.
                return bitmap;
        }
        // The source rectangle is the whole bitmap; filter = true smooths the resampled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * How many degrees (0, 90, 180 or 270) the EXIF orientation of the file at path turns the
     * picture; 0 when the file has none or cannot be read.
     */
    public static int getRotation(String path) {
        int orientation;
        try {
            orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return 0;
        }
        // Mirrored orientations report the turn that goes with them: transpose gives 90, flip
        // vertical 180 and transverse 270. Flip horizontal has no turn and falls through to 0.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSPOSE:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Adds the bitmap to the MediaStore's pictures and returns its content Uri, which other apps
     * can be given; null when the MediaStore refuses it.
     */
    public static Uri saveToUri(Bitmap bitmap, Context context) {
        // Passes null for both the title and the description.
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null);
        // A null string from insertImage becomes a null Uri instead of being parsed.
        return uri == null ? null : Uri.parse(uri);
    }
}
