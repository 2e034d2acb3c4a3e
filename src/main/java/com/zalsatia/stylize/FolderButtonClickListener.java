/*
 * Folder button of the stylize picker: each click toggles the folder list, reading folderListShown
 * to choose between hideFolderList and showFolderList. This listener reads both flags but never
 * sets them.
 */
package com.zalsatia.stylize;

import android.view.View;

class FolderButtonClickListener implements View.OnClickListener {

    final StylizeImageSelectActivity activity;

    FolderButtonClickListener(StylizeImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ignored until setupFolderList has attached the adapter, so an unloaded or empty list
        // never opens.
        if (activity.folderListLoaded) {
            if (activity.folderListShown) {
                activity.hideFolderList();
            } else {
                activity.showFolderList();
            }
        }
    }
}
