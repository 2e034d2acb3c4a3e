/*
 * Gives GpuFilter a distinct class type; the single constructor hands its Context to the
 * superclass and keeps nothing itself.
 */
package lib.camera.render.gl.filter.effect.tone;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's Rosy shader filter (GL drawing is not rebuilt here).
 */
public class RosyFilter extends GpuFilter {

    public RosyFilter(Context context) {
        super(context);
    }
}
