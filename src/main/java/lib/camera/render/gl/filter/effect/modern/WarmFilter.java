/*
 * Subclasses GpuFilter without overriding anything, so an instance acts exactly as GpuFilter does
 * once it receives the Context.
 */
package lib.camera.render.gl.filter.effect.modern;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's Warm shader filter (GL drawing is not rebuilt here).
 */
public class WarmFilter extends GpuFilter {

    public WarmFilter(Context context) {
        super(context);
    }
}
