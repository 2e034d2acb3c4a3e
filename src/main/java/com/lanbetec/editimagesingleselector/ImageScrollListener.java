package com.lanbetec.editimagesingleselector;

import android.support.v7.widget.RecyclerView;

/**
 * Calls the activity's showCurrentTime on every scroll-state change and on every scroll offset
 * change, so the time display refreshes both while the list moves and when scrolling settles or
 * stops.
 */
class ImageScrollListener extends RecyclerView.OnScrollListener {
    final ImageSingleSelectorActivity activity;

    ImageScrollListener(ImageSingleSelectorActivity imageSingleSelectorActivity) {
        this.activity = imageSingleSelectorActivity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        this.activity.showCurrentTime();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        this.activity.showCurrentTime();
    }
}
