/*
 * Holds a sticker's picture together with the one matrix that maps bitmap pixels to view
 * coordinates. Bounds, rotation and hit tests all read that matrix, so any change to it moves all
 * three together.
 */
package com.camera.function.main.sticker;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * One sticker placed on the preview: its picture and the matrix that places it in view
 * coordinates.
 */
public class Sticker {
    public Bitmap bitmap;
    public Matrix matrix;

    public Sticker(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.matrix = new Matrix();
    }

    /**
     * The sticker's rectangle in view coordinates.
     */
    public RectF getBounds() {
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /**
     * Turns the sticker about its centre.
     */
    public void rotateBy(float degrees) {
        RectF rect = getBounds();
        // The centre of the bounding box is also the centre of the sticker itself, so the sticker
        // turns in place.
        matrix.postRotate(degrees, rect.centerX(), rect.centerY());
    }

    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted, such as one scaled to zero, hits nothing.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        // Maps the touch back into bitmap pixels, so the test follows rotation and scale rather
        // than the axis-aligned bounds.
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }
}
