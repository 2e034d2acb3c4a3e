/*
 * A GpuFilter subclass for the InvertColor effect. Its constructor only hands the Context to
 * GpuFilter and adds no state.
 */
package lib.camera.render.gl.filter.basic;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's InvertColor shader filter (GL drawing is not rebuilt here).
 */
public class InvertColorFilter extends GpuFilter {

    public InvertColorFilter(Context context) {
        super(context);
    }
}
