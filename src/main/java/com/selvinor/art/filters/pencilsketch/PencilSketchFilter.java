/*
 * Pairs the grey pencil sketch with two settings. apply passes the settings' current values to
 * Native on every call, and release puts both back to 100, the same values the constructor sets.
 */
package com.selvinor.art.filters.pencilsketch;

import android.app.Fragment;

import com.selvinor.art.filters.EgFilterType;
import com.selvinor.art.filters.Filter;
import com.selvinor.art.filters.Native;

import org.opencv.core.Mat;

/**
 * Grey pencil sketch. Holds blur radius and contrast, which are read on each apply. The setters
 * take any int without range checks.
 */
public class PencilSketchFilter extends Filter {

    private int blurRadius;
    private int contrast;

    public PencilSketchFilter(EgFilterType type, Fragment fragment) {
        super(type, fragment);
        // Starts from the same defaults that release() restores.
        release();
    }

    @Override
    public void apply(Mat src, Mat dst) {
        // Native clamps both values to 0..100, so a setter value outside that range acts as 0 or
        // 100.
        Native.pencilSketchFilter(src.getNativeObjAddr(), dst.getNativeObjAddr(), blurRadius, contrast);
    }

    // Resets the parameters to their defaults.
    @Override
    public void release() {
        // At 100, the blur kernel is 23 pixels and the contrast factor is 2 (see Native.sketch).
        blurRadius = 100;
        contrast = 100;
    }

    public int getBlurRadius() {
        return blurRadius;
    }

    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
    }

    public int getContrast() {
        return contrast;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }
}
