/*
 * Opens or closes the folder popup on a tap of the folder button, according to folderVisible;
 * before the folders have loaded the tap is ignored.
 */
package com.zalsatia.edit;

import android.view.View;

class FolderToggleClickListener implements View.OnClickListener {

    final EditImageSelectActivity activity;

    FolderToggleClickListener(EditImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.foldersLoaded) {
            if (activity.folderVisible) {
                activity.hideFolderList();
            } else {
                activity.showFolderList();
            }
        }
    }
}
