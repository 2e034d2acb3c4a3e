/*
 * Click handler that always calls the activity's hideFolder, whatever state the folder panel is
 * in.
 */
package com.lanbetec.editimagesingleselector;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final ImageProductionActivity activity;

    ReloadClickListener(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideFolder();
    }
}
