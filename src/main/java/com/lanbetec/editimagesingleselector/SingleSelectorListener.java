/*
 * Selector callback for the single selector screen: choosing any image calls the activity's
 * confirmSelection, and the Image and position are not passed on.
 */
package com.lanbetec.editimagesingleselector;

import com.lanbetec.editimagesingleselector.adapter.ImageAdapter.SelectorCallback;
import com.lanbetec.editimagesingleselector.entry.Image;

class SingleSelectorListener implements SelectorCallback {
    final ImageSingleSelectorActivity activity;

    SingleSelectorListener(ImageSingleSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageChosen(Image image, int position) {
        activity.confirmSelection();
    }
}
