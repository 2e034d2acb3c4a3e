/*
 * Puts the folder list in its closed state after first layout: shifted down by its own height and
 * GONE, which is where showFolderList starts its slide.
 */
package com.zalsatia.edit;

import android.view.View;

class HideFolderRunnable implements Runnable {

    final EditImageSelectActivity activity;

    HideFolderRunnable(EditImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.folderRecycler
                .setTranslationY(
                        activity.folderRecycler.getHeight());

        activity.folderRecycler
                .setVisibility(View.GONE);
    }
}
