/*
 * Bitmap helpers for the pencil editor, all built on draw. draw makes a new ARGB_8888 bitmap of
 * the wanted size and paints the source into it with a given Paint, stretched to fill. resize,
 * scale and applyAlpha differ only in the size and Paint they pass. blendBitmaps copies the base
 * this way and paints the overlay onto the copy, and saveImage writes a bitmap to disk.
 */
package com.art.pencil.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers of the pencil editor. Every method that returns a bitmap returns a new, mutable
 * ARGB_8888 one and leaves its input as it was.
 */
public class PencilImageUtils {

    /**
     * The bitmap drawn at progress percent opacity (0 transparent, 100 as it is), so the picture
     * behind it shows through. null gives null.
     */
    public static Bitmap applyAlpha(Bitmap bitmap, int progress) {
        if (bitmap == null) {
            return null;
        }
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // progress is clamped to 0..100 and mapped onto 0..255 with integer maths, so 50 gives 127
        // and 150 gives 255.
        paint.setAlpha(Math.max(0, Math.min(100, progress)) * 255 / 100);
        return draw(bitmap, bitmap.getWidth(), bitmap.getHeight(), paint);
    }

    /**
     * The overlay drawn over the base (stretched to the base's size), as one new bitmap of the
     * base's size.
     */
    public static Bitmap blendBitmaps(Bitmap base, Bitmap overlay) {
        // Copying the base first is what leaves the caller's base unchanged when the overlay is
        // drawn.
        Bitmap result = resize(base, base.getWidth(), base.getHeight());
        new Canvas(result).drawBitmap(overlay, null, new Rect(0, 0, base.getWidth(), base.getHeight()),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /**
     * The bitmap stretched to exactly width x height.
     */
    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        return draw(bitmap, width, height, new Paint(Paint.FILTER_BITMAP_FLAG));
    }

    /**
     * The bitmap scaled to the largest size that fits in maxWidth x maxHeight with its aspect ratio
     * kept; filter smooths the scaled pixels.
     */
    public static Bitmap scale(Bitmap bitmap, int maxWidth, int maxHeight, boolean filter) {
        // The smaller of the two ratios makes both sides fit: 4000 x 3000 into 1080 x 1080 gives
        // ratio 0.27 and a result of 1080 x 810. Each side is at least 1 pixel.
        float ratio = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        int width = Math.max(1, Math.round(bitmap.getWidth() * ratio));
        int height = Math.max(1, Math.round(bitmap.getHeight() * ratio));
        Paint paint = new Paint();
        paint.setFilterBitmap(filter);
        return draw(bitmap, width, height, paint);
    }

    /**
     * scale with smoothing.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        return scale(bitmap, maxWidth, maxHeight, true);
    }

    /**
     * Writes the bitmap as a JPEG (quality 100) into file, asks the media scanner to add it and
     * returns the file's path.
     *
     * @throws IOException when the file cannot be written.
     */
    public static String saveImage(Context context, File file, Bitmap bitmap) throws IOException {
        // try-with-resources closes the stream before the scan is requested, so the scanner sees a
        // complete file; a failed encode throws only after the stream is closed.
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("cannot encode " + file);
            }
        }
        String path = file.getAbsolutePath();
        // scanFile returns at once and scans in the background; with no callback, the caller is
        // not told when the image has been indexed.
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/jpeg"}, null);
        return path;
    }

    private static Bitmap draw(Bitmap bitmap, int width, int height, Paint paint) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The destination rectangle covers the whole new bitmap, so the source is stretched to
        // width x height without keeping its aspect ratio.
        new Canvas(result).drawBitmap(bitmap, null, new Rect(0, 0, width, height), paint);
        return result;
    }
}
