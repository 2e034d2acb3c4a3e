/*
 * Runs Native's water colour effect, which takes no settings, on each apply. release has nothing
 * to reset.
 */
package com.selvinor.art.filters.watercolor;

import android.app.Fragment;

import com.selvinor.art.filters.EgFilterType;
import com.selvinor.art.filters.Filter;
import com.selvinor.art.filters.Native;

import org.opencv.core.Mat;

/**
 * Water colour painting.
 */
public class WaterColorFilter extends Filter {

    public WaterColorFilter(EgFilterType type, Fragment fragment) {
        super(type, fragment);
    }

    @Override
    public void apply(Mat src, Mat dst) {
        // Only the two Mat addresses are passed. Native writes the RGBA result into dst.
        Native.waterColorFilter(src.getNativeObjAddr(), dst.getNativeObjAddr());
    }

    // Nothing to reset: the filter has no parameters.
    @Override
    public void release() {
    }
}
