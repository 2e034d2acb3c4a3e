/*
 * Once the folder chooser's dialog is shown, gives all three buttons the settings title color and
 * takes over the clicks of the positive and neutral buttons with FolderOkClickListener and
 * NewFolderClickListener.
 */
package com.camera.function.main.ui;

import android.content.DialogInterface;
import android.widget.Button;

import com.camera.sketch.camera.pencil.R;

class FolderDialogShowListener implements DialogInterface.OnShowListener {
    final FolderChooserFragment owner;

    FolderDialogShowListener(FolderChooserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // -1, -3 and -2 are DialogInterface's BUTTON_POSITIVE, BUTTON_NEUTRAL and BUTTON_NEGATIVE,
        // and the buttons can only be fetched once the dialog is shown.
        Button positiveButton = this.owner.dialog.getButton(-1);
        positiveButton.setTextColor(this.owner.getResources().getColor(R.color.settings_title));
        // A listener set directly on the button replaces the dialog's automatic dismiss, so
        // FolderOkClickListener decides whether the dialog closes.
        positiveButton.setOnClickListener(new FolderOkClickListener(this));
        Button neutralButton = this.owner.dialog.getButton(-3);
        neutralButton.setTextColor(this.owner.getResources().getColor(R.color.settings_title));
        neutralButton.setOnClickListener(new NewFolderClickListener(this));
        this.owner.dialog.getButton(-2).setTextColor(this.owner.getResources().getColor(R.color.settings_title));
    }
}
