/*
 * Toggles the folder panel on click. The folderPanelShown flag decides whether it hides or shows.
 */
package com.lanbetec.editimagesingleselector;

import android.view.View;

class FolderToggleClickListener implements View.OnClickListener {
    final ImageSingleSelectorActivity activity;

    FolderToggleClickListener(ImageSingleSelectorActivity imageSingleSelectorActivity) {
        this.activity = imageSingleSelectorActivity;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until folderListLoaded is true, so the panel cannot open before there
        // is a folder list to show.
        if (this.activity.folderListLoaded) {
            if (this.activity.folderPanelShown) {
                this.activity.hideFolderPanel();
            } else {
                this.activity.showFolderPanel();
            }
        }
    }
}
