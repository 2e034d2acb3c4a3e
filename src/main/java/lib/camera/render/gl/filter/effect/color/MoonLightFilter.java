/*
 * Extends GpuFilter with no state or overrides; construction passes the Context to GpuFilter and
 * inherits all other behaviour.
 */
package lib.camera.render.gl.filter.effect.color;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's MoonLight shader filter (GL drawing is not rebuilt here).
 */
public class MoonLightFilter extends GpuFilter {

    public MoonLightFilter(Context context) {
        super(context);
    }
}
