/*
 * Creates a GpuFilter variant whose whole body is a constructor that forwards the Context to the
 * GpuFilter constructor.
 */
package lib.camera.render.gl.filter.effect.color;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's MxPro shader filter (GL drawing is not rebuilt here).
 */
public class MxProFilter extends GpuFilter {

    public MxProFilter(Context context) {
        super(context);
    }
}
