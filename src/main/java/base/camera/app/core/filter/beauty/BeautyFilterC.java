/*
 * One of five skin-smoothing strength variants; it passes the Context to GpuFilter and adds no
 * state of its own.
 */
package base.camera.app.core.filter.beauty;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's skin-smoothing shader filter (one of five strengths).
 */
public class BeautyFilterC extends GpuFilter {

    public BeautyFilterC(Context context) {
        super(context);
    }
}
