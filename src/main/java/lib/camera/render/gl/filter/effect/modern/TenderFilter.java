/*
 * Gives GpuFilter a distinct class type; the single constructor hands its Context to the
 * superclass and keeps nothing itself.
 */
package lib.camera.render.gl.filter.effect.modern;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's Tender shader filter (GL drawing is not rebuilt here).
 */
public class TenderFilter extends GpuFilter {

    public TenderFilter(Context context) {
        super(context);
    }
}
