/*
 * Item callback for the production screen's grid: a tap passes only the item's position to the
 * activity's finishWithSelection, and the Image argument is ignored.
 */
package com.lanbetec.editimagesingleselector;

import com.lanbetec.editimagesingleselector.adapter.ProductionImageAdapter.ItemClickCallback;
import com.lanbetec.editimagesingleselector.entry.Image;

class ItemClickListener implements ItemClickCallback {
    final ImageProductionActivity activity;

    ItemClickListener(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Image image, int position) {
        activity.finishWithSelection(position);
    }
}
