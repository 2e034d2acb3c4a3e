/*
 * Subclasses GpuFilter without overriding anything, so an instance acts exactly as GpuFilter does
 * once it receives the Context.
 */
package lib.camera.render.gl.filter.effect.tone;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's Valencia shader filter (GL drawing is not rebuilt here).
 */
public class ValenciaFilter extends GpuFilter {

    public ValenciaFilter(Context context) {
        super(context);
    }
}
