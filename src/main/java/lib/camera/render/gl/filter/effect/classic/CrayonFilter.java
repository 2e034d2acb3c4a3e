/*
 * A GpuFilter subclass named Crayon. Its constructor passes the Context up to GpuFilter and keeps
 * nothing else.
 */
package lib.camera.render.gl.filter.effect.classic;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's Crayon shader filter (GL drawing is not rebuilt here).
 */
public class CrayonFilter extends GpuFilter {

    public CrayonFilter(Context context) {
        super(context);
    }
}
