/*
 * Folder-list callback for the single selector screen: picking an entry loads that folder into the
 * activity, then closes the folder panel.
 */
package com.lanbetec.editimagesingleselector;

import com.lanbetec.editimagesingleselector.adapter.FolderAdapter.EntryCallback;
import com.lanbetec.editimagesingleselector.entry.AppEntry;

class EntrySelectListener implements EntryCallback {
    final ImageSingleSelectorActivity activity;

    EntrySelectListener(ImageSingleSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEntrySelected(AppEntry entry) {
        activity.selectFolder(entry);
        activity.hideFolderPanel();
    }
}
