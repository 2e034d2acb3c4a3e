/*
 * Grid scroll listener that keeps the date label current. Every scroll-state change and every
 * scroll step call the activity's showCurrentTime, so it runs many times during a single fling.
 */
package com.zalsatia.stylize;

import android.support.v7.widget.RecyclerView;

class ScrollListener extends RecyclerView.OnScrollListener {

    final StylizeImageSelectActivity activity;

    ScrollListener(StylizeImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // State changes and each scroll offset both refresh the date label.
        activity.showCurrentTime();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        activity.showCurrentTime();
    }
}
