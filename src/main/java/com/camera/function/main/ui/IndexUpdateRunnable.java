/*
 * Sets the indicator view's index to the number of bitmaps collected so far, for example 3 after
 * three captures.
 */
package com.camera.function.main.ui;

class IndexUpdateRunnable implements Runnable {
    final IndexController owner;

    IndexUpdateRunnable(IndexController collageBuilder) {
        this.owner = collageBuilder;
    }

    public void run() {
        owner.indicatorView.setIndex(owner.bitmaps.size());
    }
}
