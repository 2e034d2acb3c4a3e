/*
 * A GpuFilter subclass named EarlyBird. Its constructor passes the Context up to GpuFilter and
 * keeps nothing else.
 */
package lib.camera.render.gl.filter.effect.classic;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's EarlyBird shader filter (GL drawing is not rebuilt here).
 */
public class EarlyBirdFilter extends GpuFilter {

    public EarlyBirdFilter(Context context) {
        super(context);
    }
}
