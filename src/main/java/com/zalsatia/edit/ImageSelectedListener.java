/*
 * Forwards a tap on an image in the selector grid to the activity's confirmSelection; the tapped
 * image and position are not passed on.
 */
package com.zalsatia.edit;

import com.lanbetec.editimagesingleselector.adapter.ImageAdapter;
import com.lanbetec.editimagesingleselector.entry.Image;

class ImageSelectedListener implements ImageAdapter.ImageClickListener {
    final EditImageSelectActivity activity;

    ImageSelectedListener(EditImageSelectActivity editImageSelectActivity) {
        this.activity = editImageSelectActivity;
    }

    @Override
    public void onImageClick(Image image, int position) {
        this.activity.confirmSelection();
    }
}
