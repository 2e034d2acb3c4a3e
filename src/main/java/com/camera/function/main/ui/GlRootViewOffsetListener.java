/*
 * Moves the activity's cameraPreviewContainer left by the reported spread height.
 */
package com.camera.function.main.ui;

import android.widget.RelativeLayout;

import com.camera.function.main.glessential.GLRootView;

/**
 * The callback to capture view offset height.
 */
class GlRootViewOffsetListener implements GLRootView.OnSpreadHeightListener {
    final CameraMainActivity activity;

    GlRootViewOffsetListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSpreadHeight(int height) {
        RelativeLayout.LayoutParams param =
                (RelativeLayout.LayoutParams) this.activity.cameraPreviewContainer.getLayoutParams();
        // Setting leftMargin to the negative height shifts the container left: a height of 120
        // gives -120. The container must have RelativeLayout params, or the cast throws.
        param.leftMargin = -height;
        this.activity.cameraPreviewContainer.setLayoutParams(param);
    }
}
