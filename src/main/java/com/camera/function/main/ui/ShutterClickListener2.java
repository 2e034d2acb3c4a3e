package com.camera.function.main.ui;

import android.view.View;

class ShutterClickListener2 implements View.OnClickListener {
    final CameraMainActivity activity;

    ShutterClickListener2(CameraMainActivity camera) {
        this.activity = camera;
    }

    @Override
    public void onClick(View v) {
        // Any running recording is stopped before the filter is cleared.
        if (activity.isRecording) {
            activity.stopRecordingVideo();
        }
        activity.clearFilter();
        activity.modeLabel.setVisibility(View.INVISIBLE);
        activity.compareButton.setVisibility(View.INVISIBLE);
        // The compare button is kept visible if faceDetectSupported or hasBeauty is set.
        if (activity.faceDetectSupported || activity.hasBeauty) {
            activity.compareButton.setVisibility(View.VISIBLE);
        }

        // The pending flag is consumed once. The filter list goes back to mode 6 at position 0.
        if (activity.pendingModeChange) {
            activity.pendingModeChange = false;
            activity.filterListView.setMode(6);
            activity.filterListView.setPosition(0);
        }

    }
}
