/*
 * Gives GpuFilter a distinct class type; the single constructor hands its Context to the
 * superclass and keeps nothing itself.
 */
package lib.camera.render.gl.filter.effect.tone;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's Coral shader filter (GL drawing is not rebuilt here).
 */
public class CoralFilter extends GpuFilter {

    public CoralFilter(Context context) {
        super(context);
    }
}
