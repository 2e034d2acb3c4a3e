/*
 * Closes the folder popup when the mask behind it is tapped; does nothing if the popup is already
 * closed.
 */
package com.zalsatia.edit;

import android.view.View;

class HideFolderClickListener implements View.OnClickListener {

    final EditImageSelectActivity activity;

    HideFolderClickListener(EditImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideFolderList();
    }
}
