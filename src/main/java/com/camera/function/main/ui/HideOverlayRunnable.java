/*
 * Hides the HDR wait view, then cancels and clears the bottom panel animator, skipping each one
 * when it is null. Nulling the field means a later run finds nothing to cancel.
 */
package com.camera.function.main.ui;

import android.view.View;

class HideOverlayRunnable implements Runnable {
    private final CameraMainActivity activity;

    public HideOverlayRunnable(CameraMainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        if (activity.hdrWaitView != null) {
            activity.hdrWaitView.setVisibility(View.GONE);
        }
        if (activity.bottomPanelAnimator != null) {
            activity.bottomPanelAnimator.cancel();
            activity.bottomPanelAnimator = null;
        }
    }
}
