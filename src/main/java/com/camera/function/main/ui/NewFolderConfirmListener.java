/*
 * Confirm button of the new folder dialog. It reads the name field, makes that folder under the
 * chooser's currentFolder and, on success, lists it through refreshList.
 */
package com.camera.function.main.ui;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import java.io.File;

/**
 * Makes the typed folder inside the chooser's current folder and lists it. An empty name does
 * nothing.
 */
class NewFolderConfirmListener implements DialogInterface.OnClickListener {
    final FolderChooserFragment owner;
    final EditText editText;

    NewFolderConfirmListener(FolderChooserFragment owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Trimmed, so a name made only of spaces counts as empty.
        String name = this.editText.getText().toString().trim();
        if (name.length() == 0) {
            return;
        }
        File newFolder = new File(this.owner.currentFolder, name);
        // An existing folder is simply opened, and mkdirs also makes any missing parents. On
        // failure only a log line is written, and the list stays as it was.
        if (newFolder.exists() || newFolder.mkdirs()) {
            this.owner.refreshList(newFolder);
        } else {
            Log.d("FolderChooserFragment", "failed to create new folder " + newFolder);
        }
    }
}
