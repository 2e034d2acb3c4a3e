/*
 * Exposes its 16-float colour matrix by reference so callers edit it in place; it starts as all
 * zeros, not identity.
 */
package base.camera.app.core.filter.base;

import android.content.Context;

/**
 * Stand-in for the renderer's colour-matrix filter; callers edit the matrix it returns.
 */
public class RgbaFilter extends GpuFilter {
    private final float[] matrix = new float[16];

    public RgbaFilter(Context context) {
        super(context);
    }

    public float[] getMatrix() {
        return matrix;
    }
}
