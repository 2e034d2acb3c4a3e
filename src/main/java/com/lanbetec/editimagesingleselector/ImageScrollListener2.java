/*
 * Scroll listener for the production screen's list: after the default RecyclerView handling, it
 * calls the activity's showScrollTime on every scroll-state change and on every scroll step.
 */
package com.lanbetec.editimagesingleselector;

import android.support.v7.widget.RecyclerView;

class ImageScrollListener2 extends RecyclerView.OnScrollListener {
    final ImageProductionActivity activity;

    ImageScrollListener2(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        activity.showScrollTime();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        activity.showScrollTime();
    }
}
