package com.selvinor.art.filters;

import android.app.Fragment;

import org.opencv.core.Mat;

/**
 * An abstract class that represents filter functions
 */
public abstract class Filter {
    private EgFilterType type;
    private Fragment fragment;

    /**
     * The type is the filter's key in FilterManager, so two filters with the same type replace
     * each other there.
     */
    public Filter(EgFilterType type, Fragment fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public EgFilterType getType() {
        return type;
    }

    /**
     * Apply filter
     *
     * @param inFrame
     * @param outFrame
     */
    public abstract void apply(Mat inFrame, Mat outFrame);

	/**
     * Called when stopped using this element
     */
    public abstract void release();
}
