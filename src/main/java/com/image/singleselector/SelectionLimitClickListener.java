/*
 * Scrolls the activity's image list back to the top on click, debounced at 500 ms through
 * lastClickTime. For lists longer than ten items it first jumps to position 10 without animation
 * and then smooth-scrolls to 0, so the animation covers at most ten rows.
 */
package com.image.singleselector;

import android.view.View;

import com.image.singleselector.entry.Image;

import java.util.ArrayList;

class SelectionLimitClickListener implements View.OnClickListener {
    final ImageProductionActivity activity;

    SelectionLimitClickListener(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (System.currentTimeMillis() - activity.lastClickTime > 500) {
            if(activity.imageAdapter != null) {
                ArrayList<Image> selectedImages = activity.imageAdapter.getImages();
                if (selectedImages != null) {
                    // For example, with 25 items the list jumps to 10 and then animates to 0. With
                    // exactly 10 items the check fails and the list animates straight to 0.
                    if (selectedImages.size() > 10) {
                        if (activity.imageRecycler != null) {
                            activity.imageRecycler.scrollToPosition(10);
                            activity.imageRecycler.smoothScrollToPosition(0);
                        }
                    } else {
                        if (activity.imageRecycler != null) {
                            activity.imageRecycler.smoothScrollToPosition(0);
                        }
                    }
                }
            }
            // The click time is recorded even when the adapter, list or recycler is null and
            // nothing scrolled.
            activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
