/*
 * Receives the scan result from ImageLoadTask and stores it on the activity. Then, on the UI
 * thread, it builds the folder list and hands the first folder to access$3400.
 */
package com.zalsatia.stylize;

import com.lanbetec.editimagesingleselector.entry.AppEntry;
import com.lanbetec.editimagesingleselector.loader.ImageLoadTask;

import java.util.ArrayList;

class ScanCallback implements ImageLoadTask.ImageLoadCallback {

    final StylizeImageSelectActivity activity;

    ScanCallback(StylizeImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagesLoaded(ArrayList<AppEntry> list) {
        // Called on the loading thread: only the list is stored here, the views are set up on the
        // UI thread.
        activity.folders = list;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty result leaves the screen unchanged.
                if (activity.folders == null || activity.folders.isEmpty()) {
                    return;
                }
                activity.setupFolderList();
                StylizeImageSelectActivity.access$3400(activity, activity.folders.get(0));
            }
        });
    }
}
