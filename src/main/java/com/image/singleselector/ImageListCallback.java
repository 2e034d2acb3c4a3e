/*
 * Loader callback that stores the loaded folder list on the activity and then posts
 * PendingSelectionRunnable to the UI thread, where the views that show the folders are updated.
 */
package com.image.singleselector;

import com.image.singleselector.entry.ImageFolder;
import com.image.singleselector.media.AlbumLoader;

import java.util.ArrayList;

class ImageListCallback implements AlbumLoader.LoadCallback {
    final ImageProductionActivity activity;

    ImageListCallback(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAlbumsLoaded(ArrayList<ImageFolder> folderList) {
        activity.folders = folderList;
        activity.runOnUiThread(new PendingSelectionRunnable(this));
    }
}
