/*
 * Records the white-balance amount passed to setAmount; init, sizing and the draw-time task queue
 * all come from GpuFilter.
 */
package base.camera.app.core.filter.adjust;

import android.content.Context;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's adjustment (white balance) shader filter; it keeps the amount.
 */
public class AdjustFilter extends GpuFilter {
    private float amount;

    public AdjustFilter(Context context) {
        super(context);
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }
}
