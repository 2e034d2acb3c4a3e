/*
 * Subclasses GpuFilter without overriding anything, so an instance acts exactly as GpuFilter does
 * once it has received the Context.
 */
package lib.camera.render.gl.filter.effect.color;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's Reminiscence shader filter (GL drawing is not rebuilt here).
 */
public class ReminiscenceFilter extends GpuFilter {

    public ReminiscenceFilter(Context context) {
        super(context);
    }
}
