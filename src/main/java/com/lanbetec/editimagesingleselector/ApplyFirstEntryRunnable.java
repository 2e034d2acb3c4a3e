/*
 * Runs on the UI thread once folder data has arrived. If the activity's folder list holds at least
 * one entry, it initialises the folder list and selects the first entry; a null or empty list
 * leaves the screen unchanged.
 */
package com.lanbetec.editimagesingleselector;

import com.lanbetec.editimagesingleselector.entry.AppEntry;

class ApplyFirstEntryRunnable implements Runnable {
    final DataLoadCallback owner;

    ApplyFirstEntryRunnable(DataLoadCallback dataLoadCallback) {
        this.owner = dataLoadCallback;
    }

    @Override
    public void run() {
        if (this.owner.activity.folderList != null && !this.owner.activity.folderList.isEmpty()) {
            this.owner.activity.initFolderList();
            this.owner.activity.selectFolder((AppEntry) this.owner.activity.folderList.get(0));
        }
    }
}
