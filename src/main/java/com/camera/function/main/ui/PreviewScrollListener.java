/*
 * Watches horizontal scrolling of the list. A move of more than 5 pixels while the filter
 * controller is flagged as scrolling clears the flag and resets its scroll, so the reset runs once
 * per flagged scroll. Exceptions are printed and swallowed.
 */
package com.camera.function.main.ui;

import android.support.v7.widget.RecyclerView;

class PreviewScrollListener extends RecyclerView.OnScrollListener {
    private final CameraMainActivity activity;

    PreviewScrollListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        try {
            if (Math.abs(i) > 5 && activity.filterController.isScrolling) {
                activity.filterController.isScrolling = false;
                activity.filterController.resetScroll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
