/*
 * Gives GpuFilter a distinct class type; the single constructor hands its Context to the
 * superclass and keeps nothing itself.
 */
package lib.camera.render.gl.filter.effect.modern;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's WhiteCat shader filter (GL drawing is not rebuilt here).
 */
public class WhiteCatFilter extends GpuFilter {

    public WhiteCatFilter(Context context) {
        super(context);
    }
}
