/*
 * Records the vignette strength passed to setStrength; each call overwrites the last value, and
 * the strength is 0 before any call.
 */
package base.camera.app.core.filter.style.vignette;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's vignette shader filter; it keeps the strength it is given.
 */
public class VignetteFilter extends GpuFilter {
    private float strength;

    public VignetteFilter(Context context) {
        super(context);
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }
}
