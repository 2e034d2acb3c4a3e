/*
 * Runs 200 ms after CameraResumeRunnable posts it, updating pro-mode visuals and the zoom layouts.
 * It reaches the activity through five parent hops.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.camera.function.main.indicator.IndicatorState;
import com.camera.sketch.camera.pencil.R;

/**
 * 更新专业模式Runnable
 */
class UpdateProModeRunnable implements Runnable {
    final CameraResumeRunnable parent;

    UpdateProModeRunnable(CameraResumeRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Only indicator state 11 touches the pro-mode views. With pro mode off the pro_mode view
        // is made fully opaque; with it on, the flash icon is shown if it exists.
        if (IndicatorState.getState() == 11) {
            if (!parent.parent.parent.parent.parent.owner.activity.proModeActive) {
                parent.parent.parent.parent.parent.owner.activity.findViewById(R.id.pro_mode).setAlpha(1.0f);
            } else if (parent.parent.parent.parent.parent.owner.activity.flashIcon != null) {
                parent.parent.parent.parent.parent.owner.activity.flashIcon.setVisibility(View.VISIBLE);
            }
        }
        // The zoom layouts update in every state.
        parent.parent.parent.parent.parent.owner.activity.updateZoomLayouts();
    }
}
