/*
 * Always runs Native's coloured pencil sketch with fixed settings. There is nothing to adjust or
 * reset.
 */
package com.selvinor.art.filters.pencilsketcheg;

import android.app.Fragment;

import com.selvinor.art.filters.EgFilterType;
import com.selvinor.art.filters.Filter;
import com.selvinor.art.filters.Native;

import org.opencv.core.Mat;

/**
 * Coloured pencil sketch with fine strokes.
 */
public class PencilSketchEgFilter extends Filter {

    /** Narrower strokes than the pencil sketch 2 filter's default. */
    private static final int BLUR_RADIUS = 30;
    private static final int CONTRAST = 100;

    public PencilSketchEgFilter(EgFilterType type, Fragment fragment) {
        super(type, fragment);
    }

    @Override
    public void apply(Mat src, Mat dst) {
        // A blur radius of 30 gives a blur kernel of 9 pixels, against 23 at 100.
        Native.pencilSketch2Filter(src.getNativeObjAddr(), dst.getNativeObjAddr(), BLUR_RADIUS, CONTRAST);
    }

    // Nothing to reset: the parameters are fixed.
    @Override
    public void release() {
    }
}
