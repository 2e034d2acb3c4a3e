/*
 * A GpuFilter subclass for the FastBlur effect. Its constructor only hands the Context to
 * GpuFilter and adds no state.
 */
package lib.camera.render.gl.filter.effect.art;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's FastBlur shader filter (GL drawing is not rebuilt here).
 */
public class FastBlurFilter extends GpuFilter {

    public FastBlurFilter(Context context) {
        super(context);
    }
}
