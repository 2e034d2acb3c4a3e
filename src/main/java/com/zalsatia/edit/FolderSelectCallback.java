/*
 * Called when a folder row is picked. It switches the grid to that folder unless that folder is
 * already shown, then slides the folder popup closed.
 */
package com.zalsatia.edit;

import com.lanbetec.editimagesingleselector.adapter.FolderAdapter;
import com.lanbetec.editimagesingleselector.entry.AppEntry;

class FolderSelectCallback implements FolderAdapter.FolderSelectListener {

    final EditImageSelectActivity activity;

    FolderSelectCallback(EditImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFolderSelected(AppEntry entry) {

        activity.selectFolder(entry);

        activity.hideFolderList();
    }
}
