package com.zalsatia.stylize;

import com.lanbetec.editimagesingleselector.adapter.ImageGridAdapter;
import com.lanbetec.editimagesingleselector.entry.Image;

/**
 * Any tap in the grid confirms at once. The tapped image and index are not passed on, because
 * confirmSelection reads the adapter's current selection.
 */
class SelectImageClickListener implements ImageGridAdapter.SelectorCallback {
    final StylizeImageSelectActivity activity;

    SelectImageClickListener(StylizeImageSelectActivity stylizeImageSelectActivity) {
        activity = stylizeImageSelectActivity;
    }

    @Override
    public void onItemClick(Image image, int i) {
        activity.confirmSelection();
    }
}
