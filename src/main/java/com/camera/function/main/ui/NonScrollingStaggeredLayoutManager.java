/*
 * Staggered grid layout manager that refuses vertical scrolling in every case.
 */
package com.camera.function.main.ui;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Staggered grid whose canScrollVertically() is overridden.
 */
class NonScrollingStaggeredLayoutManager extends StaggeredGridLayoutManager {
    NonScrollingStaggeredLayoutManager(CameraMainActivity activity, int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
