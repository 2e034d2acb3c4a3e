/*
 * Refreshes the filter selector, then moves the filter auxiliary layout up above the capture
 * controls. The upward offset is chosen from the activity's static screen ratio. The compare mask
 * view is hidden in every branch.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.image.singleselector.util.DensityUtil;
import com.camera.sketch.camera.pencil.R;

class AuxiliaryLayoutRunnable implements Runnable {
    private final CameraMainActivity activity;

    AuxiliaryLayoutRunnable(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.filterSelector.refresh();
        // Ratios above 1.9 move the layout up by 2.7 shutter-button heights, so a 100 px button
        // gives -270 px. Both tall-ratio branches apply that same offset, and a zero duration
        // makes the move immediate.
        if (CameraMainActivity.screenRatio > 2.05) {
            activity.findViewById(R.id.compare_mask_view).setVisibility(View.GONE);
            activity.findViewById(R.id.filter_auxiliary_layout)
                    .animate()
                    .translationY(-Math.round(activity.takePhotoButton.getHeight() * 2.7f))
                    .setDuration(0)
                    .start();
        }else if (CameraMainActivity.screenRatio > 1.9 && CameraMainActivity.screenRatio <= 2.05){
            activity.findViewById(R.id.compare_mask_view).setVisibility(View.GONE);
            activity.findViewById(R.id.filter_auxiliary_layout)
                    .animate()
                    .translationY(-Math.round(activity.takePhotoButton.getHeight() * 2.7f))
                    .setDuration(0)
                    .start();
        }else {
            // Ratios of 1.9 or less use a fixed 180 dp offset, converted to pixels for this
            // device.
            activity.findViewById(R.id.compare_mask_view).setVisibility(View.GONE);
            activity.findViewById(R.id.filter_auxiliary_layout)
                    .animate()
                    .translationY(-DensityUtil.dpToPx(activity, 180.0f))
                    .setDuration(0)
                    .start();
        }
    }
}
