package com.camera.function.main.ui;

import android.widget.SeekBar;

class ZoomSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final CameraMainActivity activity;

    ZoomSeekBarListener(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Maps progress to the vignette strength (progress + 1) / 10. Progress 0 gives 0.1 and
        // progress 9 gives 1.0. It applies to programmatic changes as well.
        activity.glRender.setVignetteStrength((progress + 1) / 10.0F);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
