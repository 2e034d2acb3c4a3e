/*
 * Wires the crop screen's commit button: a click asks CropImageActivity to start its crop, then
 * makes the activity's shadow layout visible over the screen.
 */
package com.zalsatia.adjust.cropandrotate;

import android.view.View;

/**
 * Commit button: crops the picture in the background and shows the shadow meanwhile; the screen
 * closes with the result when the crop is done.
 */
class CommitClickListener implements View.OnClickListener {
    final CropImageActivity activity;

    CommitClickListener(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startCrop();
        activity.animationShadowLayout.setVisibility(View.VISIBLE);
    }
}
