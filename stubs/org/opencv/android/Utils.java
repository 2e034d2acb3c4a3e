/*
 * Small replacement for OpenCV's Android helper org.opencv.android.Utils (only in the Android build of OpenCV;
 * the JVM build org.openpnp:opencv supplies the rest of org.opencv). Copies pixels between a Bitmap and a Mat
 * as RGBA bytes.
 */
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvException;
import org.opencv.core.CvType;
import org.opencv.core.Mat;

/**
 * Copies pixels through the bitmap's packed ARGB ints from getPixels and setPixels, not through
 * raw bitmap memory as OpenCV's native version does.
 */
public class Utils {

    /**
     * Makes mat a CV_8UC4 Mat of the bitmap's size holding its pixels as R, G, B, A bytes.
     */
    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        if (bmp == null) {
            throw new IllegalArgumentException("bmp == null");
        }
        if (mat == null) {
            throw new IllegalArgumentException("mat == null");
        }
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int[] pixels = new int[width * height];
        // Any bitmap config is read here, whereas OpenCV's bitmapToMat accepts only ARGB_8888 and
        // RGB_565 and throws for others.
        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] rgba = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            rgba[i * 4] = (byte) (color >> 16);
            rgba[i * 4 + 1] = (byte) (color >> 8);
            rgba[i * 4 + 2] = (byte) color;
            rgba[i * 4 + 3] = (byte) (color >>> 24);
        }
        mat.create(height, width, CvType.CV_8UC4);
        mat.put(0, 0, rgba);
    }

    /**
     * Writes a CV_8UC1 (grey), CV_8UC3 (RGB) or CV_8UC4 (RGBA) Mat into a bitmap of the same size.
     */
    public static void matToBitmap(Mat mat, Bitmap bmp) {
        if (mat == null) {
            throw new IllegalArgumentException("mat == null");
        }
        if (bmp == null) {
            throw new IllegalArgumentException("bmp == null");
        }
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        if (mat.dims() != 2 || mat.rows() != height || mat.cols() != width) {
            throw new CvException("Mat " + mat.cols() + "x" + mat.rows() + " does not match bitmap "
                    + width + "x" + height);
        }
        int type = mat.type();
        if (type != CvType.CV_8UC1 && type != CvType.CV_8UC3 && type != CvType.CV_8UC4) {
            throw new CvException("Mat type " + CvType.typeToString(type) + " cannot be written to a bitmap");
        }
        int channels = mat.channels();
        byte[] bytes = new byte[width * height * channels];
        mat.get(0, 0, bytes);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int offset = i * channels;
            int r = bytes[offset] & 0xFF;
            int g = channels == 1 ? r : bytes[offset + 1] & 0xFF;
            int b = channels == 1 ? r : bytes[offset + 2] & 0xFF;
            int a = channels == 4 ? bytes[offset + 3] & 0xFF : 0xFF;
            pixels[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        bmp.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
