/*
 * Holds the radius and levels settings of an oil paint effect and passes them, with the native
 * addresses of the source and destination matrices, to a native routine each time apply runs. The
 * setters change what the next apply call uses.
 */
package com.selvinor.art.filters.oilpaint;

import android.app.Fragment;

import com.selvinor.art.filters.EgFilterType;
import com.selvinor.art.filters.Filter;
import com.selvinor.art.filters.Native;

import org.opencv.core.Mat;

public class OilPaintFilter extends Filter {

    private int radius;
    private int levels;

    public OilPaintFilter(EgFilterType type, Fragment fragment) {
        super(type, fragment);
        // Calling release here gives a new filter radius 100 and levels 100; without it both
        // fields would start at 0.
        release();
    }

    @Override
    public void apply(Mat src, Mat dst) {
        // Radius is passed before levels, matching the argument order of the native call.
        Native.oilPaintFilter(src.getNativeObjAddr(), dst.getNativeObjAddr(), radius, levels);
    }

    // Resets the parameters to their defaults.
    @Override
    public void release() {
        radius = 100;
        levels = 100;
    }

    public int getLevels() {
        return levels;
    }

    public void setLevels(int levels) {
        this.levels = levels;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
