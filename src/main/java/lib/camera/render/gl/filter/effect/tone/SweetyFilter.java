/*
 * Extends GpuFilter with no state or overrides; construction passes the Context to GpuFilter and
 * inherits all other behaviour.
 */
package lib.camera.render.gl.filter.effect.tone;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's Sweety shader filter (GL drawing is not rebuilt here).
 */
public class SweetyFilter extends GpuFilter {

    public SweetyFilter(Context context) {
        super(context);
    }
}
