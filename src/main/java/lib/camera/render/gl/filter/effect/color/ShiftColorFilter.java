/*
 * Gives GpuFilter a distinct class type; the single constructor hands its Context to the
 * superclass and keeps nothing itself.
 */
package lib.camera.render.gl.filter.effect.color;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's ShiftColor shader filter (GL drawing is not rebuilt here).
 */
public class ShiftColorFilter extends GpuFilter {

    public ShiftColorFilter(Context context) {
        super(context);
    }
}
