/*
 * A colour-adjust filter that adds nothing to GpuFilter beyond its Context constructor.
 */
package base.camera.app.core.filter.base;

import android.content.Context;

/**
 * Stand-in for the renderer's colour-adjust shader filter.
 */
public class ColorFilter extends GpuFilter {

    public ColorFilter(Context context) {
        super(context);
    }
}
