/*
 * A GpuFilter subclass named Cool. Its constructor passes the Context up to GpuFilter and keeps
 * nothing else.
 */
package lib.camera.render.gl.filter.effect.classic;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's Cool shader filter (GL drawing is not rebuilt here).
 */
public class CoolFilter extends GpuFilter {

    public CoolFilter(Context context) {
        super(context);
    }
}
