/*
 * Hides the folder list and offsets it down by its own height. getHeight is 0 before layout, so if
 * this ran earlier it would leave no offset.
 */
package com.zalsatia.stylize;

import android.view.View;

class FolderListRunnable implements Runnable {

    final StylizeImageSelectActivity activity;

    FolderListRunnable(StylizeImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Parks the list one height below its resting place, where the first show animation
        // starts.
        activity.folderRecycler.setTranslationY(activity.folderRecycler.getHeight());
        activity.folderRecycler.setVisibility(View.GONE);
    }
}
