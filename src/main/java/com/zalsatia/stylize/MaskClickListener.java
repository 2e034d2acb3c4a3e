/*
 * Click listener for the dim mask behind the folder list; any tap goes straight to hideFolderList,
 * and this listener does not check folderListShown.
 */
package com.zalsatia.stylize;

import android.view.View;

class MaskClickListener implements View.OnClickListener {

    final StylizeImageSelectActivity activity;

    MaskClickListener(StylizeImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Tapping the dimmed mask closes the folder list; nothing happens when it is already
        // hidden.
        activity.hideFolderList();
    }
}
