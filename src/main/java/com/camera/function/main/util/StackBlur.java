/*
 * Approximates a Gaussian blur with repeated box blurs over a plain pixel array. stackBlur copies
 * the pixels out, runs boxBlur along rows into a buffer and along columns back, three times over,
 * then writes the result in. index and clamp map a line and a position to the array and keep
 * positions inside the image.
 */
package com.camera.function.main.util;

import android.graphics.Bitmap;

/**
 * Blurs bitmaps (used for the blurred preview shown while the camera switches).
 */
public class StackBlur {

    /**
     * Blurs the bitmap with the given radius: three passes of a running-sum box blur in each
     * direction, which comes close to a Gaussian blur. With canReuseInBitmap the given bitmap is
     * changed and returned, otherwise a blurred copy is returned. A radius below 1 returns the
     * (copied) bitmap unchanged.
     */
    public static Bitmap stackBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // An immutable bitmap is always copied, even when reuse is allowed, because setPixels
        // needs a mutable one.
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable()
                ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Two full-size int arrays are needed because each pass reads one array while writing the
        // other; after each pair of passes the result is back in pixels.
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, radius, true);
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * One box blur pass along rows (horizontal) or columns; edge pixels are repeated.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        // Example: radius 2 gives a window of 5 pixels, and each channel sum is divided by 5 with
        // the remainder dropped.
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0;
            int r = 0;
            int g = 0;
            int b = 0;
            // Positions before the start are clamped to 0, so the first window counts the edge
            // pixel radius+1 times.
            for (int i = -radius; i <= radius; i++) {
                int p = in[index(line, clamp(i, length), w, horizontal)];
                a += p >>> 24;
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                out[index(line, i, w, horizontal)] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                // After writing position i, the pixel at i-radius leaves and the one at i+radius+1
                // enters, which moves the window to i+1 at constant cost per pixel.
                int leaving = in[index(line, clamp(i - radius, length), w, horizontal)];
                int entering = in[index(line, clamp(i + radius + 1, length), w, horizontal)];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
                g += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
                b += (entering & 0xFF) - (leaving & 0xFF);
            }
        }
    }

    private static int index(int line, int position, int w, boolean horizontal) {
        // Horizontal lines are rows (line*w + position); vertical lines are columns (position*w +
        // line).
        return horizontal ? line * w + position : position * w + line;
    }

    private static int clamp(int position, int length) {
        return position < 0 ? 0 : (position >= length ? length - 1 : position);
    }
}
