/*
 * Defines a GpuFilter subtype with no fields or overrides; its constructor only forwards the given
 * Context to GpuFilter.
 */
package lib.camera.render.gl.filter.effect.modern;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's Sierra shader filter (GL drawing is not rebuilt here).
 */
public class SierraFilter extends GpuFilter {

    public SierraFilter(Context context) {
        super(context);
    }
}
