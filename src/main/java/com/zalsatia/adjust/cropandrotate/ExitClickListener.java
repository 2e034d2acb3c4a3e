/*
 * Handles the crop screen's exit button by finishing CropImageActivity, so the screen closes
 * without starting a crop.
 */
package com.zalsatia.adjust.cropandrotate;

import android.view.View;

/**
 * Exit button: leaves the crop screen without a result.
 */
class ExitClickListener implements View.OnClickListener {
    final CropImageActivity activity;

    ExitClickListener(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
