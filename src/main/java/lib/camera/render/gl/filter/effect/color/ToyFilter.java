/*
 * Extends GpuFilter with no state or overrides; construction passes the Context to GpuFilter and
 * inherits everything else.
 */
package lib.camera.render.gl.filter.effect.color;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's Toy shader filter (GL drawing is not rebuilt here).
 */
public class ToyFilter extends GpuFilter {

    public ToyFilter(Context context) {
        super(context);
    }
}
