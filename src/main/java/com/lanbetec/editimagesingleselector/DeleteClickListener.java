/*
 * Click handler that asks before deleting: it builds an alert whose buttons run
 * DeleteConfirmListener or DeleteCancelListener, each given this listener to reach the activity.
 */
package com.lanbetec.editimagesingleselector;

import android.app.AlertDialog;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final ImageProductionActivity activity;

    DeleteClickListener(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // With setCancelable(false), back or an outside touch cannot close the dialog; one of the
        // two buttons must be pressed.
        builder.setMessage(StringIds.delete_tips)
                .setCancelable(false)
                .setPositiveButton(StringIds.delete, new DeleteConfirmListener(this))
                .setNegativeButton(StringIds.cancel, new DeleteCancelListener(this));
        builder.create().show();
    }
}
