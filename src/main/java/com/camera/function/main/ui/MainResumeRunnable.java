/*
 * Restores the camera screen on resume. It re-enables orientation tracking, resumes the
 * controller, resets controls and restores flash, then refreshes the thumbnail, panels, settings
 * list, timer and zoom layouts. It also applies a pending video-size change.
 */
package com.camera.function.main.ui;

import android.view.View;

class MainResumeRunnable implements Runnable {
    final CameraMainActivity activity;

    MainResumeRunnable(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.orientationListener != null) {
            this.activity.orientationListener.enable();
        }
        if (this.activity.cameraController2 != null) {
            this.activity.cameraController2.resume();
        }
        this.activity.cameraControl.reset();
        // In collage mode neither flash path runs. Pro mode uses the delayed flash setup, and
        // other modes restore the saved flash mode.
        if (!this.activity.collageEnabled) {
            if (this.activity.isProModeActive()) {
                this.activity.applyFlashDelayed();
            } else {
                this.activity.restoreFlashMode();
            }
        }
        this.activity.applyCameraFlash();
        this.activity.loadGalleryThumbnail();
        // Pro controls are rebuilt only while the pro panel is visible. The flash icon is shown
        // only when proModeActive is also set.
        if (this.activity.isProModeVisible()) {
            this.activity.setupExposureSeekBar();
            this.activity.resetAllPanels();
            if (this.activity.proModeActive && this.activity.flashIcon != null) {
                this.activity.flashIcon.setVisibility(View.VISIBLE);
            }
        }
        this.activity.refreshSettingsList();
        this.activity.startPeriodicTimer();
        this.activity.updateZoomLayouts();
        // flagO is set by the video size preference listeners. It is cleared only after
        // updateVideoSize runs, which needs flagL or flagM, so without them the change stays
        // pending until a later resume.
        if (CameraApplication.flagO) {
            if (CameraApplication.flagL || CameraApplication.flagM) {
                this.activity.updateVideoSize();
                CameraApplication.flagO = false;
            }
        }
    }
}
