/*
 * Gives GpuFilter a distinct class type; the single constructor hands its Context to the
 * superclass and keeps nothing itself.
 */
package lib.camera.render.gl.filter.effect.tone;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's Inkwell shader filter (GL drawing is not rebuilt here).
 */
public class InkwellFilter extends GpuFilter {

    public InkwellFilter(Context context) {
        super(context);
    }
}
