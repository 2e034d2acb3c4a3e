package com.camera.function.main.ui;

import android.view.View;

class ViewToggleClickListener implements View.OnClickListener {
    final CameraMainActivity activity;

    ViewToggleClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Stop recording if in progress
        if (this.activity.isRecording) {
            // Any recording is stopped before the sticker and overlays are cleared.
            this.activity.stopRecordingVideo();
        }
        // Clear sticker and hide overlays
        this.activity.clearSticker();
        this.activity.overlayFrame.setVisibility(View.INVISIBLE);
        // Hidden first, so the button stays hidden unless flash or beauty support turns it back on
        // below.
        this.activity.compareButton.setVisibility(View.INVISIBLE);

        // Show compare button if flash or beauty is available
        if (this.activity.flashSupported || this.activity.hasBeauty) {
            this.activity.compareButton.setVisibility(View.VISIBLE);
        }
    }
}
