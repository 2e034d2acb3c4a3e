/*
 * Shows a delete confirmation dialog when the delete control of ImageProductionActivity is
 * clicked. Clicks within 500 ms of the activity's last accepted click are ignored. The dialog's
 * buttons get their handlers from DeleteDialogShowListener2 once the dialog is shown; those
 * handlers lead to DeleteConfirmListener or DialogCancelListener.
 */
package com.image.singleselector;

import android.app.AlertDialog;
import android.view.View;

class DeleteClickListener2 implements View.OnClickListener {
    final ImageProductionActivity activity;

    DeleteClickListener2(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The debounce uses activity.lastClickTime, which other listeners of the same activity
        // also read and write. For example, a click at 1000 ms followed by one at 1300 ms gives
        // 300, which is not over 500, so the second click does nothing.
        if (System.currentTimeMillis() - activity.lastClickTime > 500) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // The buttons are given null listeners here because DeleteDialogShowListener2 replaces
            // their click handlers once the dialog is showing.
            builder.setMessage(StringIds.delete_tips).setPositiveButton(StringIds.delete, null).setNegativeButton(StringIds.cancel, null);
            final AlertDialog alertDialog = builder.create();
            alertDialog.setOnShowListener(new DeleteDialogShowListener2(this, alertDialog));
            alertDialog.setCancelable(true);
            // The back key still cancels the dialog, but a touch outside it does not.
            alertDialog.setCanceledOnTouchOutside(false);
            try {
                alertDialog.show();
            } catch (Exception e) {

            }
            // The timestamp is updated even when show() threw, so the next 500 ms of clicks are
            // ignored either way.
            activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
