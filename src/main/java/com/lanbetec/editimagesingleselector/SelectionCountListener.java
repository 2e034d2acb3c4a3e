/*
 * Updates the production screen's toolbar when the selection count changes: a positive count shows
 * the delete icon and close button, hides back and shows the count.
 */
package com.lanbetec.editimagesingleselector;

import android.view.View;

import com.lanbetec.editimagesingleselector.adapter.ProductionImageAdapter.SelectionCallback;
import com.lanbetec.editimagesingleselector.entry.Image;

class SelectionCountListener implements SelectionCallback {
    final ImageProductionActivity activity;

    SelectionCountListener(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(Image image, boolean isSelected, int selectedCount) {
        if (selectedCount > 0) {
            activity.deleteImage.setVisibility(View.VISIBLE);
            activity.selectCountText.setText(selectedCount + " selected");
            activity.closeButton.setVisibility(View.VISIBLE);
            activity.backButton.setVisibility(View.GONE);
        } else {
            activity.selectCountText.setText("0 selected");
        }
    }
}
