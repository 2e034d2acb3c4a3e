/*
 * A screen-output filter whose behaviour, including running queued tasks on each draw, is all
 * GpuFilter's.
 */
package base.camera.app.core.filter.base;

import android.content.Context;

/**
 * Stand-in for the renderer's pass-through filter that draws a texture to the screen.
 */
public class DisplayFilter extends GpuFilter {

    public DisplayFilter(Context context) {
        super(context);
    }
}
