/*
 * Removes the current filter on click. It stops any recording first, then calls clearFilter and
 * hides the remove-filter view. The compare button is shown only when faceDetectSupported or
 * hasBeauty is set.
 */
package com.camera.function.main.ui;

import android.view.View;

class ShutterClickListener2 implements View.OnClickListener {
    final CameraMainActivity activity;

    ShutterClickListener2(CameraMainActivity camera) {
        this.activity = camera;
    }

    @Override
    public void onClick(View v) {
        if (activity.isRecording) {
            activity.stopRecordingVideo();
        }
        activity.clearFilter();
        activity.removeFilterView.setVisibility(View.INVISIBLE);
        // Hidden first, so it stays hidden unless one of the two flags below is true.
        activity.compareButton.setVisibility(View.INVISIBLE);
        if (activity.faceDetectSupported || activity.hasBeauty) {
            activity.compareButton.setVisibility(View.VISIBLE);
        }

        // The pending flag is consumed once. The filter list goes back to its first item.
        if (activity.filterChanged) {
            activity.filterChanged = false;
            activity.filterController.resetSelection();
            activity.filterListView.scrollToPosition(0);
        }

    }
}
