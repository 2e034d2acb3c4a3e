/*
 * On the folder dialog's OK button, logs the current folder and closes the dialog only when the
 * fragment's useFolder() returns true; otherwise the dialog stays open.
 */
package com.camera.function.main.ui;

import android.util.Log;
import android.view.View;

class FolderOkClickListener implements View.OnClickListener {
    final FolderDialogShowListener owner;

    FolderOkClickListener(FolderDialogShowListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Log.d("FolderChooserFragment", "choose folder: " + this.owner.owner.currentFolder.toString());
        if (this.owner.owner.useFolder()) {
            this.owner.owner.dialog.dismiss();
        }

    }
}
