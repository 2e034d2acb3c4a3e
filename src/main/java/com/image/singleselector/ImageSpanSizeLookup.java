package com.image.singleselector;

import android.support.v7.widget.GridLayoutManager;

/**
 * Returns 4 for a full-row item, so the GridLayoutManager using this lookup must have a span count
 * of 4. If that count changes, change the 4 here too.
 */
class ImageSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ImageProductionActivity activity;

    ImageSpanSizeLookup(ImageProductionActivity activity) {
        this.activity = activity;
    }

    // Items of view type 0 take all four columns, the rest take one.
    @Override
    public int getSpanSize(int position) {
        int res = 0;
        if (activity.imageAdapter.getItemViewType(position) == 0) {
            res = 4;
        } else {
            res = 1;
        }
        return res;
    }
}
