/*
 * A GpuFilter subclass named Antique. Its constructor passes the Context up to GpuFilter and keeps
 * nothing else.
 */
package lib.camera.render.gl.filter.effect.classic;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's Antique shader filter (GL drawing is not rebuilt here).
 */
public class AntiqueFilter extends GpuFilter {

    public AntiqueFilter(Context context) {
        super(context);
    }
}
