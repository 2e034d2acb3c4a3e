/*
 * On the folder dialog's neutral button, logs the current folder and opens the fragment's
 * new-folder dialog. The chooser stays open because nothing here dismisses it.
 */
package com.camera.function.main.ui;

import android.util.Log;
import android.view.View;

class NewFolderClickListener implements View.OnClickListener {
    final FolderDialogShowListener owner;

    NewFolderClickListener(FolderDialogShowListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Log.d("FolderChooserFragment", "new folder in: " + this.owner.owner.currentFolder.toString());
        this.owner.owner.showNewFolderDialog();
    }
}
