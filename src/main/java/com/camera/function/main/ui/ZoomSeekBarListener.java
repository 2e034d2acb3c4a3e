package com.camera.function.main.ui;

import android.widget.SeekBar;

class ZoomSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final CameraMainActivity activity;

    ZoomSeekBarListener(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Maps progress to a share of the maximum zoom, (progress + 1) / 10: progress 0 gives 0.1 and 9 gives
        // 1.0. It applies to programmatic changes as well.
        activity.cameraController2.getCameraController().setZoom(Math.round((progress + 1) / 10.0F * activity.cameraController2.getCameraController().getCameraCapabilities().maxZoom));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
