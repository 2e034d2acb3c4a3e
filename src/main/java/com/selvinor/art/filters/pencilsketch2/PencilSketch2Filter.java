/*
 * Passes blur radius and contrast, with the native addresses of the source and destination
 * matrices, to a native pencil sketch routine each time apply runs. Both fields are private and
 * have no setters, so only release writes them.
 */
package com.selvinor.art.filters.pencilsketch2;

import android.app.Fragment;

import com.selvinor.art.filters.EgFilterType;
import com.selvinor.art.filters.Filter;
import com.selvinor.art.filters.Native;

import org.opencv.core.Mat;

public class PencilSketch2Filter extends Filter {

    private int blurRadius;
    private int contrast;

    public PencilSketch2Filter(EgFilterType type, Fragment fragment) {
        super(type, fragment);
        // Calling release here gives blur radius 100 and contrast 100; without it both fields
        // would start at 0.
        release();
    }

    @Override
    public void apply(Mat src, Mat dst) {
        Native.pencilSketch2Filter(src.getNativeObjAddr(), dst.getNativeObjAddr(), blurRadius, contrast);
    }

    // Resets the parameters to their defaults.
    @Override
    public void release() {
        blurRadius = 100;
        contrast = 100;
    }

}
