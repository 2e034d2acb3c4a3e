/*
 * Leaves the grid's selection mode when clicked, at most once per 500 ms. The back button returns
 * and the close, share, delete and favorite buttons are hidden. The adapter's preselected and
 * selected items are dropped and the grid is redrawn.
 */
package com.image.singleselector;

import android.view.View;

class ImageProductionResetClickListener implements View.OnClickListener {

    final ImageProductionActivity activity;

    ImageProductionResetClickListener(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - activity.lastClickTime > 500) {
            activity.btnBack.setVisibility(View.VISIBLE);
            activity.btnClose.setVisibility(View.GONE);
            activity.shareImage.setVisibility(View.GONE);
            activity.deleteImage.setVisibility(View.GONE);
            activity.favoriteImage.setVisibility(View.GONE);
            activity.imageAdapter.selectionMode = false;
            activity.imageAdapter.setPreselected(null);
            activity.imageAdapter.clearSelectionIfNotEmpty();
            // The redraw comes after selectionMode and the selections are cleared, so cells are
            // rebound with the new state.
            activity.imageAdapter.notifyDataSetChanged();
            activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
