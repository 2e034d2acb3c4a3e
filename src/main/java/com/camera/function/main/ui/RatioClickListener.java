/*
 * Toggles the static isRecording2 flag when the indicator is in state 1, swapping the button icon
 * between the full-screen and 4:3 ratio images. Any other indicator state ignores the click.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.camera.function.main.indicator.IndicatorState;
import com.camera.sketch.camera.pencil.R;

class RatioClickListener implements View.OnClickListener {

    private final CameraMainActivity activity;

    RatioClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (IndicatorState.getState() == 1) {
            // Stickers are cleared before the toggle only when face detection is supported.
            if (activity.faceDetectSupported) {
                activity.clearSticker();
            }
            // Both branches then reset scrolledFlag and call hideModeViews; only the icon and the
            // new flag value differ.
            if (!CameraMainActivity.isRecording2) {
                activity.filterButton.setImageResource(R.drawable.ic_ratio_fs);
                CameraMainActivity.isRecording2 = true;
                activity.scrolledFlag = false;
                activity.hideModeViews();
            } else {
                activity.filterButton.setImageResource(R.drawable.ic_ratio_4x3);
                CameraMainActivity.isRecording2 = false;
                activity.scrolledFlag = false;
                activity.hideModeViews();
            }
        }
    }
}
