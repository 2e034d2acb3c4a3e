/*
 * Extends GpuFilter with no state or overrides; construction passes the Context to GpuFilter and
 * inherits all other behaviour.
 */
package lib.camera.render.gl.filter.effect.modern;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's Sakura shader filter (GL drawing is not rebuilt here).
 */
public class SakuraFilter extends GpuFilter {

    public SakuraFilter(Context context) {
        super(context);
    }
}
