/*
 * Click listener that calls hideFolderPanel on the activity for any click, with no state check of
 * its own.
 */
package com.lanbetec.editimagesingleselector;

import android.view.View;

class HideFolderClickListener implements View.OnClickListener {
    final ImageSingleSelectorActivity activity;

    HideFolderClickListener(ImageSingleSelectorActivity imageSingleSelectorActivity) {
        this.activity = imageSingleSelectorActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.hideFolderPanel();
    }
}
