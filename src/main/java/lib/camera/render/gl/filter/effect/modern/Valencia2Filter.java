/*
 * Extends GpuFilter with no state or overrides; construction passes the Context to GpuFilter and
 * inherits all other behaviour.
 */
package lib.camera.render.gl.filter.effect.modern;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's Valencia2 shader filter (GL drawing is not rebuilt here).
 */
public class Valencia2Filter extends GpuFilter {

    public Valencia2Filter(Context context) {
        super(context);
    }
}
