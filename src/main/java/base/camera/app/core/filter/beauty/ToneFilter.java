/*
 * Records the tone level given to setLevel; everything else, including draw-time tasks and output
 * size, is inherited from GpuFilter.
 */
package base.camera.app.core.filter.beauty;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's tone shader filter; it keeps the level it is given.
 */
public class ToneFilter extends GpuFilter {
    private float level;

    public ToneFilter(Context context) {
        super(context);
    }

    public void setLevel(float level) {
        this.level = level;
    }
}
