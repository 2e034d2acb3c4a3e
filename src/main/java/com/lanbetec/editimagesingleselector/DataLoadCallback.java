package com.lanbetec.editimagesingleselector;

import com.lanbetec.editimagesingleselector.entry.AppEntry;
import com.lanbetec.editimagesingleselector.loader.ImageLoadTask;

import java.util.ArrayList;

/**
 * Receives loaded folder entries and stores them on ImageSingleSelectorActivity. It then hands off
 * to ApplyFirstEntryRunnable through runOnUiThread, so the view work runs on the UI thread
 * whichever thread delivers the data.
 */
class DataLoadCallback implements ImageLoadTask.ImageLoadCallback {
    final ImageSingleSelectorActivity activity;

    DataLoadCallback(ImageSingleSelectorActivity imageSingleSelectorActivity) {
        this.activity = imageSingleSelectorActivity;
    }

    @Override
    public void onDataLoaded(ArrayList<AppEntry> folderEntries) {
        // The list is stored before the runnable is queued, so the runnable sees it when it reads
        // folderList.
        this.activity.folderList = folderEntries;
        this.activity.runOnUiThread(new ApplyFirstEntryRunnable(this));
    }
}
