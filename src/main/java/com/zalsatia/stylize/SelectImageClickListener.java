/*
 * Handles a tap on an image in the grid by calling the activity's confirmSelection, which starts
 * TensorActivity with the paths of the adapter's selected images.
 */
package com.zalsatia.stylize;

import com.lanbetec.editimagesingleselector.adapter.ImageAdapter;
import com.lanbetec.editimagesingleselector.entry.Image;

class SelectImageClickListener implements ImageAdapter.ImageClickListener {
    final StylizeImageSelectActivity activity;

    SelectImageClickListener(StylizeImageSelectActivity stylizeImageSelectActivity) {
        activity = stylizeImageSelectActivity;
    }

    @Override
    public void onImageClick(Image image, int i) {
        activity.confirmSelection();
    }
}
