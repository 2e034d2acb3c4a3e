/*
 * A GpuFilter subclass for the AsciiArt effect. Its constructor only hands the Context to
 * GpuFilter and adds no state.
 */
package lib.camera.render.gl.filter.effect.art;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's AsciiArt shader filter (GL drawing is not rebuilt here).
 */
public class AsciiArtFilter extends GpuFilter {

    public AsciiArtFilter(Context context) {
        super(context);
    }
}
