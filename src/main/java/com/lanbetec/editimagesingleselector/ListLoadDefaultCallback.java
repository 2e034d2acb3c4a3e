/*
 * Receives a loaded folder list and queues ListLoadedDefaultRunnable on the UI thread; the list
 * goes through the shared folderEntries field, so the runnable sees whichever list was stored
 * last.
 */
package com.lanbetec.editimagesingleselector;

import com.lanbetec.editimagesingleselector.entry.AppEntry;
import com.lanbetec.editimagesingleselector.loader.ImageLoadTask;

import java.util.ArrayList;

class ListLoadDefaultCallback implements ImageLoadTask.ImageLoadCallback {
    final ImageProductionActivity activity;

    ListLoadDefaultCallback(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListLoaded(ArrayList<AppEntry> entries) {
        activity.folderEntries = entries;
        activity.runOnUiThread(new ListLoadedDefaultRunnable(this));
    }
}
