/*
 * Merges a burst of equally sized bitmaps one row at a time. For each row, every frame's pixels
 * are read into a buffer and each pixel's frames are averaged with weights from their luminance.
 * The mean goes through tonemap, and the row is written into the result. Afterwards the caller's
 * list is rewritten so the result comes first. All input sizes are checked before any pixel is
 * read.
 */
package com.camera.function.main.hdr;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.List;

/**
 * Merges an exposure-bracketed burst into one picture. Each output pixel is a weighted mean of the
 * frames, a frame counting more where it is well exposed (near mid grey) there; the mean is then
 * tone mapped with a Reinhard-style curve whose strength comes from hdrAlpha.
 */
public class HDRProcessor {
    private static final String TAG = "HDRProcessor";
    /**
     * Spread of the well-exposedness weight around mid grey, on the 0..1 scale.
     */
    private static final float WEIGHT_SIGMA = 0.2f;

    private final Context context;

    public enum TonemappingAlgorithm {
        TONEMAPALGORITHM_REINHARD
    }

    /**
     * Orders the frames from darkest to brightest when they are not sorted yet.
     */
    public interface SortCallback {
        void sortOrder(List<Integer> order);
    }

    public HDRProcessor(Context context) {
        this.context = context;
    }

    /**
     * Merges the frames; the result is put first in the list. With releaseBitmaps the input frames
     * are recycled and the list then holds only the result. The result is written into output
     * when one is given, else into a new bitmap.
     *
     * @throws HDRProcessorException with INVALID_N_IMAGES for an empty list and UNEQUAL_SIZES when
     *                               the frames differ in size.
     */
    public void processHDR(List<Bitmap> bitmaps, boolean releaseBitmaps, Bitmap output, boolean assumeSorted,
                           SortCallback sortCallback, float hdrAlpha, TonemappingAlgorithm algorithm)
            throws HDRProcessorException {
        int n = bitmaps.size();
        if (n == 0) {
            throw new HDRProcessorException(HDRProcessorException.INVALID_N_IMAGES);
        }
        int width = bitmaps.get(0).getWidth();
        int height = bitmaps.get(0).getHeight();
        for (Bitmap bitmap : bitmaps) {
            if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
                throw new HDRProcessorException(HDRProcessorException.UNEQUAL_SIZES);
            }
        }
        Log.d(TAG, "merging " + n + " frames of " + width + "x" + height);

        // Only one row per frame is held, n x width ints, rather than whole frames; five frames
        // 4000 pixels wide need 20000 ints.
        int[][] frames = new int[n][width];
        int[] row = new int[width];
        // A supplied output must be mutable and at least width x height, since setPixels writes
        // each row into it.
        Bitmap result = output != null ? output : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // strength of the tone curve: 1 + hdrAlpha, so hdrAlpha 0.5 lifts mid grey 0.5 to 0.71
        float k = 1.0f + Math.max(0.0f, hdrAlpha);
        // With a sigma of 0.2 this is 0.08. A pixel at mid grey gets a weight of about 1, and one
        // at black or white gets exp(-0.25 / 0.08), about 0.044.
        float twoSigmaSq = 2.0f * WEIGHT_SIGMA * WEIGHT_SIGMA;
        for (int y = 0; y < height; y++) {
            for (int i = 0; i < n; i++) {
                bitmaps.get(i).getPixels(frames[i], 0, width, 0, y, width, 1);
            }
            for (int x = 0; x < width; x++) {
                float sumR = 0, sumG = 0, sumB = 0, sumW = 0;
                for (int i = 0; i < n; i++) {
                    int c = frames[i][x];
                    float r = ((c >> 16) & 0xff) / 255.0f;
                    float g = ((c >> 8) & 0xff) / 255.0f;
                    float b = (c & 0xff) / 255.0f;
                    // Luminance uses the Rec. 601 weights. For example, two frames at luminance
                    // 0.5 and 0.9 get weights of about 1 and 0.135, so the mean leans strongly
                    // towards the first.
                    float l = 0.299f * r + 0.587f * g + 0.114f * b;
                    float d = l - 0.5f;
                    // The added 1e-4 keeps sumW above zero even when every frame is far from mid
                    // grey, so the divisions below never divide by zero.
                    float w = (float) Math.exp(-(d * d) / twoSigmaSq) + 1e-4f;
                    sumR += w * r;
                    sumG += w * g;
                    sumB += w * b;
                    sumW += w;
                }
                // Alpha is always written as opaque; the input alpha is never read.
                row[x] = 0xff000000
                        | (tonemap(sumR / sumW, k) << 16)
                        | (tonemap(sumG / sumW, k) << 8)
                        | tonemap(sumB / sumW, k);
            }
            result.setPixels(row, 0, width, 0, y, width, 1);
        }

        if (releaseBitmaps) {
            for (Bitmap bitmap : bitmaps) {
                // When output is one of the input frames it is skipped here, since it now holds
                // the result.
                if (bitmap != result && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            bitmaps.clear();
        }
        // Without releaseBitmaps the list ends up as the result followed by the n frames; with it,
        // the list holds the result alone.
        bitmaps.add(0, result);
    }

    /**
     * Reinhard-style curve v * (1 + k) / (1 + v * k), which keeps 0 and 1 and lifts the values
     * between; returns 0..255.
     */
    private static int tonemap(float value, float k) {
        // With hdrAlpha 0 or negative, k is 1 and mid grey 0.5 becomes 0.5 * 2 / 1.5 = 0.67, which
        // is 170 after scaling.
        float v = value * (1.0f + k) / (1.0f + value * k);
        int result = Math.round(v * 255.0f);
        // For values in 0..1 the curve already stays within 0..1, so the clamp only guards against
        // rounding.
        return Math.max(0, Math.min(255, result));
    }
}
