/*
 * Keeps the viewer's current position in step with the RecyclerView once a scroll stops. On each
 * idle state it dismisses any showing progress dialog and restores the list's alpha. It then
 * derives a position from the first and last visible items, stores it in scrollHelper and
 * refreshes the favorite and edit icons.
 */
package com.image.singleselector;

import android.support.v7.widget.RecyclerView;

class ShowProductionScrollListener extends RecyclerView.OnScrollListener {
    final ShowProductionImageActivity activity;

    ShowProductionScrollListener(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            try {
                // Errors from dismissing are logged and ignored so the position update below still
                // runs.
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (activity.recyclerView != null) {
                activity.recyclerView.setAlpha(1.0f);
            }
            // gridlastVisiblePosition holds the first visible position and liststartpos the last
            // one.
            int gridlastVisiblePosition = activity.layoutManager.findFirstVisibleItemPosition();
            int liststartpos = activity.layoutManager.findLastVisibleItemPosition();
            // Position mapping: first=0, last=0 gives 0; first=0, last=1 gives 1;
            // first=last gives last; otherwise first+1, e.g. first=4, last=6 gives 5.
            if (gridlastVisiblePosition == 0 && liststartpos == 0) {
                activity.scrollHelper.setCurrentPosition(0);
            } else if (gridlastVisiblePosition == 0 && liststartpos == 1) {
                activity.scrollHelper.setCurrentPosition(1);
            } else if (gridlastVisiblePosition == liststartpos) {
                activity.scrollHelper.setCurrentPosition(liststartpos);
            } else {
                activity.scrollHelper.setCurrentPosition(gridlastVisiblePosition + 1);
            }
            // The icons are refreshed only after the new position has been stored.
            activity.updateFavoriteIcon();
            activity.updateEditIcon();
        }
    }
}
