/*
 * Keeps the path of the lookup-table image it was built with; the path is fixed at construction
 * and cannot change.
 */
package base.camera.app.core.filter.lut;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's lookup-table shader filter built from a LUT image path.
 */
public class LutFilter extends GpuFilter {
    private final String lutPath;

    public LutFilter(Context context, String lutPath) {
        super(context);
        this.lutPath = lutPath;
    }
}
