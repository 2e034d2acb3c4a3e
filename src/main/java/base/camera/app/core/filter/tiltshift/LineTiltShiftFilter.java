/*
 * Records the tilt-shift centre and blur size; setCenter always sets x and y together, and all
 * three values start at 0 until set.
 */
package base.camera.app.core.filter.tiltshift;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's tilt-shift blur shader filter; it keeps the centre and blur size.
 */
public class LineTiltShiftFilter extends GpuFilter {
    private float centerX;
    private float centerY;
    private float blurSize;

    public LineTiltShiftFilter(Context context) {
        super(context);
    }

    public void setCenter(float x, float y) {
        centerX = x;
        centerY = y;
    }

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }
}
