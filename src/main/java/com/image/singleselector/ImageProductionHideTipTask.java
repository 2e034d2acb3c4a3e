/*
 * Hides the scroll-to-top button; ImageProductionScrollListener posts this task 3500 ms after the
 * grid stops scrolling past item 10.
 */
package com.image.singleselector;

import android.view.View;

class ImageProductionHideTipTask implements Runnable {
    final ImageProductionScrollListener owner;

    ImageProductionHideTipTask(ImageProductionScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.smoothToTop.setVisibility(View.GONE);
    }
}
