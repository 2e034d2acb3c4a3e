/*
 * A GpuFilter subclass named Nashville. Its constructor passes the Context up to GpuFilter and
 * keeps nothing else.
 */
package lib.camera.render.gl.filter.effect.classic;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's Nashville shader filter (GL drawing is not rebuilt here).
 */
public class NashvilleFilter extends GpuFilter {

    public NashvilleFilter(Context context) {
        super(context);
    }
}
