/*
 * Handles the delete dialog's confirm button by posting a DismissAndRunTask to the dialog's decor
 * view with zero delay, so the work runs after the click returns.
 */
package com.image.singleselector;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final DeleteDialogShowListener host;

    DismissClickListener(DeleteDialogShowListener deleteDialogShowListener) {
        host = deleteDialogShowListener;
    }

    @Override
    public void onClick(View view) {
        host.dialog.getWindow().getDecorView().postDelayed(new DismissAndRunTask(this), 0);
    }
}
