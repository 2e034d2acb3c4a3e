/*
 * Loader callback that saves the folder list on the activity and then posts ImageListRunnable to
 * the UI thread, which decides from that list which folder to show.
 */
package com.image.singleselector;

import com.image.singleselector.entry.ImageFolder;
import com.image.singleselector.media.AlbumLoader;

import java.util.ArrayList;

class ImageListLoadCallback implements AlbumLoader.LoadCallback {
    final ImageProductionActivity activity;

    ImageListLoadCallback(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAlbumsLoaded(ArrayList<ImageFolder> folderList) {
        activity.folders = folderList;
        activity.runOnUiThread(new ImageListRunnable(this));
    }
}
