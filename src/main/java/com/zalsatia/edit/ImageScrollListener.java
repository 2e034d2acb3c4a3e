/*
 * Refreshes the floating time title on every scroll movement and every change of scroll state,
 * including when scrolling stops. Each call restarts the delay after which the title fades out.
 */
package com.zalsatia.edit;

import android.support.v7.widget.RecyclerView;

class ImageScrollListener extends RecyclerView.OnScrollListener {

    final EditImageSelectActivity activity;

    ImageScrollListener(EditImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(
            RecyclerView recyclerView,
            int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        activity.updateTimeOnScroll();
    }

    @Override
    public void onScrolled(
            RecyclerView recyclerView,
            int dx,
            int dy) {
        super.onScrolled(recyclerView, dx, dy);
        activity.updateTimeOnScroll();
    }
}
