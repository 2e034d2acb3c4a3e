/*
 * A GpuFilter subclass named N1977. Its constructor passes the Context up to GpuFilter and keeps
 * nothing else.
 */
package lib.camera.render.gl.filter.effect.classic;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's N1977 shader filter (GL drawing is not rebuilt here).
 */
public class N1977Filter extends GpuFilter {

    public N1977Filter(Context context) {
        super(context);
    }
}
