/*
 * Handles the confirm button of the delete dialog. It dismisses the dialog, shows the activity's
 * loading dialog with a "Deleting..." message and turns off the adapter's selection mode. It then
 * starts DeleteFilesTask on a new thread, which reaches the activity through this listener's
 * dialogHolder chain.
 */
package com.image.singleselector;

import android.view.View;

class DeleteConfirmListener implements View.OnClickListener {
    final DeleteDialogShowListener2 dialogHolder;

    DeleteConfirmListener(DeleteDialogShowListener2 dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onClick(View view) {
        // The dialog must be dismissed here because the replaced button handler no longer closes
        // it automatically.
        dialogHolder.dialog.dismiss();
        try {
            // The loading dialog is shown only when it exists and is not already visible, so a
            // second confirm does not show it twice.
            if (dialogHolder.parent.activity.loadingDialog != null && !dialogHolder.parent.activity.loadingDialog.isShowing()) {
                dialogHolder.parent.activity.loadingDialog.setMessage("Deleting...");
                dialogHolder.parent.activity.loadingDialog.show();
            }
        } catch (Exception e) {

        }
        dialogHolder.parent.activity.imageAdapter.selectionMode = false;
        try {
            new Thread(new DeleteFilesTask(this)).start();
        } catch (Exception e) {

        }
    }
}
