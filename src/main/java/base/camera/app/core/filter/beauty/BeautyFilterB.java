/*
 * One of five skin-smoothing strength variants; apart from its constructor, all behaviour is
 * inherited from GpuFilter.
 */
package base.camera.app.core.filter.beauty;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's skin-smoothing shader filter (one of five strengths).
 */
public class BeautyFilterB extends GpuFilter {

    public BeautyFilterB(Context context) {
        super(context);
    }
}
