/*
 * A GpuFilter subclass for the BasicDeform effect. Its constructor only hands the Context to
 * GpuFilter and adds no state.
 */
package lib.camera.render.gl.filter.effect.art;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's BasicDeform shader filter (GL drawing is not rebuilt here).
 */
public class BasicDeformFilter extends GpuFilter {

    public BasicDeformFilter(Context context) {
        super(context);
    }
}
