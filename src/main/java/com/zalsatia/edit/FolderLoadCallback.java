/*
 * Receives the loaded folder list and stores it on the activity. It then posts
 * FolderLoadedRunnable through runOnUiThread, so the view work runs on the UI thread even if
 * loading finished on another thread.
 */
package com.zalsatia.edit;

import com.lanbetec.editimagesingleselector.loader.ImageLoadTask;
import com.lanbetec.editimagesingleselector.entry.AppEntry;

import java.util.ArrayList;

class FolderLoadCallback implements ImageLoadTask.ImageLoadCallback {

    final EditImageSelectActivity activity;

    FolderLoadCallback(EditImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagesLoaded(ArrayList<AppEntry> list) {

        activity.folderList = list;

        activity.runOnUiThread(new FolderLoadedRunnable(this));
    }
}
