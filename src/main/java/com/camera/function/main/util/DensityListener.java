/*
 * Refreshes the shared ScreenUtils.scaledDensity from the system display metrics whenever a
 * configuration change arrives with a positive font scale.
 */
package com.camera.function.main.util;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.content.res.Resources;

//* 当系统设置中字体大小更改时，重新加载scaledDensity
final class DensityListener implements ComponentCallbacks {
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig != null && newConfig.fontScale > 0) {
            ScreenUtils.scaledDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;
        }
    }

    /**
     * Low-memory callbacks need no action here.
     */
    @Override
    public void onLowMemory() {
    }
}
