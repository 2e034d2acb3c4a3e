/*
 * Defines a GpuFilter subtype with no fields or overrides; its constructor only forwards the given
 * Context to GpuFilter.
 */
package lib.camera.render.gl.filter.effect.tone;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's Brannan shader filter (GL drawing is not rebuilt here).
 */
public class BrannanFilter extends GpuFilter {

    public BrannanFilter(Context context) {
        super(context);
    }
}
