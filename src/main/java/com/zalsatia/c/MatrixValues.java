/*
 * Holds a private copy of a 3x3 matrix's nine values and can produce its affine inverse; the
 * constructor and toArray both clone, so callers never share the array.
 */
package com.zalsatia.c;

/**
 * The nine values of a 2D transform matrix (as android.graphics.Matrix.getValues gives them).
 */
public class MatrixValues {
    private final float[] values;

    public MatrixValues(float[] values) {
        this.values = values.clone();
    }

    /**
     * The transform back: for a matrix that places a picture in a view, the one that takes view
     * coordinates back to the picture's pixels. The perspective row is taken as 0 0 1.
     */
    public MatrixValues normalize() {
        float a = values[0], b = values[1], c = values[2];
        float d = values[3], e = values[4], f = values[5];
        // The 2x2 determinant, which the inverse divides by: a scale of 2 with offset 10 inverts
        // to scale 0.5 and offset -5.
        float det = a * e - b * d;
        return new MatrixValues(new float[]{
                e / det, -b / det, (b * f - c * e) / det,
                -d / det, a / det, (c * d - a * f) / det,
                0, 0, 1});
    }

    public float[] toArray() {
        return values.clone();
    }
}
