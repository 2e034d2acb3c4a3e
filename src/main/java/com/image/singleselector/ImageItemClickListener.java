/*
 * Forwards an adapter item tap to the activity's selectImage with the tapped position; the Image
 * entry passed in is not used.
 */
package com.image.singleselector;

import com.image.singleselector.adapter.ImageAdapter;
import com.image.singleselector.entry.Image;

class ImageItemClickListener implements ImageAdapter.OnItemClickListener { //接口回调

    final ImageProductionActivity activity;

    ImageItemClickListener(ImageProductionActivity imageproductionactivity) {
        activity = imageproductionactivity;
    }

    @Override
    public void onItemClick(Image image, int posi) {
        activity.selectImage(posi);
    }
}
