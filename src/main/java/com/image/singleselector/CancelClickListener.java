/*
 * Handles the delete dialog's cancel button: it clears the activity's reloadOnBack flag, then
 * dismisses the dialog and ignores any failure to dismiss it.
 */
package com.image.singleselector;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final DeleteDialogShowListener owner;

    CancelClickListener(DeleteDialogShowListener deleteDialogShowListener) {
        owner = deleteDialogShowListener;
    }

    @Override
    public void onClick(View view) {
        owner.viewer.activity.reloadOnBack = false;

        try {
            owner.dialog.dismiss();
        } catch (Exception e){

        }
    }
}
