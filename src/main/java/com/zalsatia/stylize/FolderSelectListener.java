/*
 * Reacts to a folder tapped in the folder list by passing it to access$3400 on the activity, then
 * calling hideFolderList. It keeps no state beyond the activity reference.
 */
package com.zalsatia.stylize;

import com.lanbetec.editimagesingleselector.adapter.FolderAdapter;
import com.lanbetec.editimagesingleselector.entry.AppEntry;

class FolderSelectListener implements FolderAdapter.FolderSelectListener {

    final StylizeImageSelectActivity activity;

    FolderSelectListener(StylizeImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFolderSelected(AppEntry folder) {
        // The grid switches first, then the list slides away. Reselecting the current folder still
        // closes the list.
        StylizeImageSelectActivity.access$3400(activity, folder);
        activity.hideFolderList();
    }
}
