/*
 * Creates a GpuFilter variant whose whole body is a constructor that forwards the Context to the
 * GpuFilter constructor.
 */
package lib.camera.render.gl.filter.effect.modern;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's Toaster shader filter (GL drawing is not rebuilt here).
 */
public class ToasterFilter extends GpuFilter {

    public ToasterFilter(Context context) {
        super(context);
    }
}
