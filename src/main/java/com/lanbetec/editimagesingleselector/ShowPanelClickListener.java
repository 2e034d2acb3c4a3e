/*
 * Leaves selection mode on the production screen: it shows back, hides close and delete, turns off
 * the adapter's selectMode, clears the selection and refreshes the list.
 */
package com.lanbetec.editimagesingleselector;

import android.view.View;

class ShowPanelClickListener implements View.OnClickListener {
    final ImageProductionActivity activity;

    ShowPanelClickListener(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.backButton.setVisibility(View.VISIBLE);
        activity.closeButton.setVisibility(View.GONE);
        activity.deleteImage.setVisibility(View.GONE);
        activity.imageAdapter.selectMode = false;
        activity.imageAdapter.clearSelection();
        activity.imageAdapter.refresh();
    }
}
