/*
 * Forwards a tap on the select button to confirmSelection, which hands the chosen image paths to
 * the editor.
 */
package com.zalsatia.edit;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final EditImageSelectActivity activity;

    ConfirmClickListener(EditImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmSelection();
    }
}
