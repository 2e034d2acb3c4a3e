/*
 * Toggles the production screen's folder panel, hiding it when shown and showing it when hidden;
 * clicks do nothing while folderListReady is false.
 */
package com.lanbetec.editimagesingleselector;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final ImageProductionActivity activity;

    ToggleClickListener(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.folderListReady) {
            if (activity.folderShown) {
                activity.hideFolder();
            } else {
                activity.showFolder();
            }
        }
    }
}
