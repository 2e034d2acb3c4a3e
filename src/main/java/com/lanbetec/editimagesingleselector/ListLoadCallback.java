/*
 * Receives a loaded folder list, stores it in the activity's folderEntries, then queues
 * ListLoadedEditorRunnable on the UI thread, which reads that field to pick a folder.
 */
package com.lanbetec.editimagesingleselector;

import com.lanbetec.editimagesingleselector.entry.AppEntry;
import com.lanbetec.editimagesingleselector.loader.ImageLoadTask;

import java.util.ArrayList;

class ListLoadCallback implements ImageLoadTask.ImageLoadCallback {
    final ImageProductionActivity activity;

    ListLoadCallback(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListLoaded(ArrayList<AppEntry> entries) {
        activity.folderEntries = entries;
        activity.runOnUiThread(new ListLoadedEditorRunnable(this));
    }
}
