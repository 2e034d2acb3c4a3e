/*
 * Extends GpuFilter with no state or overrides; construction passes the Context to GpuFilter and
 * inherits all other behaviour.
 */
package lib.camera.render.gl.filter.effect.tone;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's Beach shader filter (GL drawing is not rebuilt here).
 */
public class BeachFilter extends GpuFilter {

    public BeachFilter(Context context) {
        super(context);
    }
}
