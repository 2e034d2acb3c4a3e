/*
 * Hides the folder list by moving it down by its current height, so it sits fully below its normal
 * place, and setting it GONE.
 */
package com.lanbetec.editimagesingleselector;

import android.view.View;

class HideViewRunnable implements Runnable {
    final ImageSingleSelectorActivity activity;

    HideViewRunnable(ImageSingleSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.folderRecycler.setTranslationY(activity.folderRecycler.getHeight());
        activity.folderRecycler.setVisibility(View.GONE);
    }
}
