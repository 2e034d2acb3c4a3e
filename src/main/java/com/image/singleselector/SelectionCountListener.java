/*
 * Adapter callback that updates the selection toolbar each time the number of selected images
 * changes, using the count passed in.
 */
package com.image.singleselector;

import android.view.View;

import com.image.singleselector.adapter.ImageAdapter;
import com.image.singleselector.entry.Image;

class SelectionCountListener implements ImageAdapter.OnItemLongClickListener {
    final ImageProductionActivity activity;

    SelectionCountListener(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(Image togged, boolean selected, int count) {
        // A positive count shows share, delete and favourite and swaps back for close. A count of
        // 0 only resets the label to "0" and leaves those buttons as they were;
        // AlbumSelectListener hides them on a folder change.
        if (count > 0) {
            activity.shareImage.setVisibility(View.VISIBLE);
            activity.deleteImage.setVisibility(View.VISIBLE);
            activity.favoriteImage.setVisibility(View.VISIBLE);
            activity.selectCountText.setText(count + " " + activity.getResources().getString(StringIds.image_selected));
            activity.btnClose.setVisibility(View.VISIBLE);
            activity.btnBack.setVisibility(View.GONE);
        } else {
            activity.selectCountText.setText("0" + " " + activity.getResources().getString(StringIds.image_selected));
        }
    }
}
