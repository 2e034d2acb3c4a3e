/*
 * Subclasses GpuFilter without overriding anything, so an instance acts exactly as GpuFilter does
 * once it has received the Context.
 */
package lib.camera.render.gl.filter.effect.color;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's MxFaceBeauty shader filter (GL drawing is not rebuilt here).
 */
public class MxFaceBeautyFilter extends GpuFilter {

    public MxFaceBeautyFilter(Context context) {
        super(context);
    }
}
