/*
 * Blurs a whole bitmap on the CPU. It copies the pixels into an int array and runs boxBlur along
 * rows, then columns, three times. The result is written into a fresh ARGB_8888 bitmap. boxBlur
 * keeps running channel sums, so each pixel costs one add and one remove whatever the radius.
 */
package com.zalsatia.util;

import android.graphics.Bitmap;

/**
 * Blurs pictures for the screens' backgrounds.
 */
public class BitmapBlurHelper {

    /**
     * A blurred copy of the bitmap: three box blurs of the given radius in each direction, which
     * together come close to a Gaussian blur. Alpha is blurred like the colours. The input is left
     * as it was; a radius below 1 gives an unblurred copy.
     */
    public static Bitmap blur(Bitmap bitmap, int radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        if (radius >= 1) {
            // Passes ping-pong: rows go from pixels into buffer and columns come back, so the
            // final result always ends in pixels.
            int[] buffer = new int[pixels.length];
            for (int pass = 0; pass < 3; pass++) {
                boxBlur(pixels, buffer, width, height, radius, true);
                boxBlur(buffer, pixels, width, height, radius, false);
            }
        }
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * Averages each channel over the 2 * radius + 1 pixels around each pixel along a row (or a
     * column), clipped at the picture's edges.
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean rows) {
        int lines = rows ? height : width;
        int length = rows ? width : height;
        int step = rows ? 1 : width;
        for (int line = 0; line < lines; line++) {
            // Rows start at line * width and step by 1; columns start at line and step by width.
            int start = rows ? line * width : line;
            long a = 0, r = 0, g = 0, b = 0;
            int count = 0;
            // Primes the window with the first radius pixels (fewer on a short line), so adding
            // index radius at i = 0 makes the window 0..radius.
            for (int i = 0; i < Math.min(radius, length); i++) {
                int c = in[start + i * step];
                a += c >>> 24; r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
                count++;
            }
            for (int i = 0; i < length; i++) {
                int add = i + radius;
                if (add < length) {
                    int c = in[start + add * step];
                    a += c >>> 24; r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
                    count++;
                }
                // Near an edge the window is cut short and count shrinks with it: with radius 2, i
                // = 0 averages 3 pixels and a middle pixel averages 5.
                int remove = i - radius - 1;
                if (remove >= 0) {
                    int c = in[start + remove * step];
                    a -= c >>> 24; r -= (c >> 16) & 0xFF; g -= (c >> 8) & 0xFF; b -= c & 0xFF;
                    count--;
                }
                // Integer division truncates each average; every average stays within 0..255, so
                // the shifted channels never overlap.
                out[start + i * step] = (int) (a / count) << 24 | (int) (r / count) << 16
                        | (int) (g / count) << 8 | (int) (b / count);
            }
        }
    }
}
