/*
 * Sets the production activity's tab strip to full opacity, reaching the activity through the page
 * listener passed to it.
 */
package com.image.singleselector;

class SpeedFadeInRunnable implements Runnable {

    final ImageProductionPageListener owner; // 外部引用

    SpeedFadeInRunnable(ImageProductionPageListener imageproductionpagelistener) {
        owner = imageproductionpagelistener;
    }

    @Override
    public void run() {
        ImageProductionActivity imageproductionactivity = owner.activity;
        imageproductionactivity.tabStrip.setAlpha(1.0F);
    }
}
