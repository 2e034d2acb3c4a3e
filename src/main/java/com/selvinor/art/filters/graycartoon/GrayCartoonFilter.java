/*
 * Holds the thickness and threshold settings of a gray cartoon effect and passes them, with the
 * native addresses of the source and destination matrices, to a native routine each time apply
 * runs. The setters change what the next apply call uses.
 */
package com.selvinor.art.filters.graycartoon;

import android.app.Fragment;

import com.selvinor.art.filters.EgFilterType;
import com.selvinor.art.filters.Filter;
import com.selvinor.art.filters.Native;

import org.opencv.core.Mat;

public class GrayCartoonFilter extends Filter {

    private int thickness;
    private int threshold;

    public GrayCartoonFilter(EgFilterType type, Fragment fragment) {
        super(type, fragment);
        // Calling release here gives a new filter thickness 5 and threshold 50; without it both
        // fields would start at 0.
        release();
    }

    @Override
    public void apply(Mat src, Mat dst) {
        // Only the Mats' native object addresses cross into native code, so both Mats must still
        // hold native data during the call.
        Native.grayCartoonFilter(src.getNativeObjAddr(), dst.getNativeObjAddr(), thickness, threshold);
    }

    // Resets the parameters to their defaults.
    @Override
    public void release() {
        thickness = 5;
        threshold = 50;
    }

    public int getThickness() {
        return thickness;
    }

    public void setThickness(int thickness) {
        this.thickness = thickness;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }
}
