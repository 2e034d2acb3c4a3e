/*
 * Small replacement for the RenderScript support library (android.support.v8.renderscript; no Maven artifact,
 * and its native runtime is absent here): a 2D block of ARGB pixels copied from a Bitmap.
 */
package android.support.v8.renderscript;

import android.graphics.Bitmap;

public class Allocation {

    final int width;
    final int height;
    /** Pixels in Bitmap.getPixels order: row by row, one ARGB int per pixel. */
    final int[] pixels;

    private Allocation(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /**
     * Makes an Allocation the size of the bitmap, holding a copy of its pixels.
     */
    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        rs.validate();
        Allocation allocation = new Allocation(bitmap.getWidth(), bitmap.getHeight());
        bitmap.getPixels(allocation.pixels, 0, allocation.width, 0, 0, allocation.width, allocation.height);
        return allocation;
    }

    /**
     * Writes this Allocation's pixels into the bitmap, which must be the same size.
     */
    public void copyTo(Bitmap bitmap) {
        // A size mismatch throws IllegalArgumentException here. The library throws
        // RSIllegalArgumentException, a RuntimeException that is not an IllegalArgumentException.
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            throw new IllegalArgumentException("Cannot copy to a bitmap of a different size");
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
