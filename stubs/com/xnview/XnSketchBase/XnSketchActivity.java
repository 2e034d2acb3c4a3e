/*
 * Stand-in for the XnSketch native image engine (com.xnview.XnSketchBase; a native SDK, not to be had). It
 * does not reproduce the engine's effects: every effect number gives the same grey pencil-like picture,
 * computed in Java from the input pixels and written back into the source bitmap.
 */
package com.xnview.XnSketchBase;

import android.graphics.Bitmap;

public class XnSketchActivity {

    /** Half the side of the square the pencil strokes are measured against. */
    private static final int BLUR_RADIUS = 4;

    /**
     * Turns src, in place, into grey pencil strokes: each pixel's grey level divided by the average grey
     * level around it, so flat areas go white and edges stay dark. An overlay, when given, is laid over the
     * result as a paper texture (multiplied by its grey level, stretched to src's size). The effect number
     * and the eight effect parameters are not used by the stand-in. src must be mutable.
     */
    public static void invokeEffect(Bitmap src, Bitmap overlay, int effect, int param1, int param2, int param3,
            int param4, int param5, int param6, int param7, int param8) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] grey = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            grey[i] = greyOf(pixels[i]);
        }
        int[] blurred = boxBlur(grey, width, height);

        int[] texture = null;
        if (overlay != null) {
            texture = new int[overlay.getWidth() * overlay.getHeight()];
            overlay.getPixels(texture, 0, overlay.getWidth(), 0, 0, overlay.getWidth(), overlay.getHeight());
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                int value = Math.min(255, grey[i] * 255 / Math.max(1, blurred[i]));
                if (texture != null) {
                    int tx = x * overlay.getWidth() / width;
                    int ty = y * overlay.getHeight() / height;
                    value = value * greyOf(texture[ty * overlay.getWidth() + tx]) / 255;
                }
                pixels[i] = (pixels[i] & 0xFF000000) | (value << 16) | (value << 8) | value;
            }
        }
        src.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    private static int greyOf(int color) {
        return (((color >> 16) & 0xFF) * 299 + ((color >> 8) & 0xFF) * 587 + (color & 0xFF) * 114) / 1000;
    }

    /** Averages each value over the (2 * BLUR_RADIUS + 1) square around it, clipped at the edges. */
    private static int[] boxBlur(int[] values, int width, int height) {
        int[] rows = new int[values.length];
        for (int y = 0; y < height; y++) {
            int sum = 0;
            int count = 0;
            for (int x = 0; x < Math.min(BLUR_RADIUS, width); x++) {
                sum += values[y * width + x];
                count++;
            }
            for (int x = 0; x < width; x++) {
                if (x + BLUR_RADIUS < width) {
                    sum += values[y * width + x + BLUR_RADIUS];
                    count++;
                }
                if (x - BLUR_RADIUS - 1 >= 0) {
                    sum -= values[y * width + x - BLUR_RADIUS - 1];
                    count--;
                }
                rows[y * width + x] = sum / count;
            }
        }
        int[] result = new int[values.length];
        for (int x = 0; x < width; x++) {
            int sum = 0;
            int count = 0;
            for (int y = 0; y < Math.min(BLUR_RADIUS, height); y++) {
                sum += rows[y * width + x];
                count++;
            }
            for (int y = 0; y < height; y++) {
                if (y + BLUR_RADIUS < height) {
                    sum += rows[(y + BLUR_RADIUS) * width + x];
                    count++;
                }
                if (y - BLUR_RADIUS - 1 >= 0) {
                    sum -= rows[(y - BLUR_RADIUS - 1) * width + x];
                    count--;
                }
                result[y * width + x] = sum / count;
            }
        }
        return result;
    }
}
