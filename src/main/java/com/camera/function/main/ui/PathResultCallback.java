/*
 * Receives the outcome of a save from FileNameUtil and readies the camera screen for the next
 * shot. A non-null path is first passed to delayedAspectUpdate. Both outcomes then clear
 * CameraApplication.flagJ. If a capture is still in progress, they show the capture overlay, clear
 * isRecordingVideo, refresh the renderer and preview, reset the shutter icon and hide the overlay
 * 300 ms later.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.camera.function.main.util.FileNameUtil;
import com.camera.sketch.camera.pencil.R;

class PathResultCallback implements FileNameUtil.SaveCallback {
    final CameraMainHandler owner;

    PathResultCallback(CameraMainHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onSaved(String path) {
        // A null path skips delayedAspectUpdate and hides the overlay through HideViewRunnable2
        // instead of HideViewRunnable; the other steps match.
        if (path != null) {
            this.owner.activity.delayedAspectUpdate(path);
            CameraApplication.flagJ = false;
            if (this.owner.activity.isCapturing()) {
                if (this.owner.activity.captureOverlay != null) {
                    this.owner.activity.captureOverlay.setVisibility(View.VISIBLE);
                }

                this.owner.activity.isRecordingVideo = false;
                this.owner.activity.cameraController2.refreshRender();
                this.owner.activity.cameraControl.updatePreview();
                if (this.owner.activity.takePhotoButton != null) {
                    // A screenRatio above 1.8, for example 2.0, gets the tall-screen shutter
                    // drawable; 1.78 gets the standard one.
                    if (CameraMainActivity.screenRatio > 1.8D) {
                        this.owner.activity.takePhotoButton.setImageResource(R.drawable.ic_take_photo_s8);
                    } else {
                        this.owner.activity.takePhotoButton.setImageResource(R.drawable.ic_take_photo);
                    }
                }

                if (this.owner.activity.captureOverlay != null) {
                    // The overlay is shown before the refresh calls and hidden 300 ms after they
                    // return.
                    this.owner.activity.captureOverlay.postDelayed(new HideViewRunnable(this), 300L);
                }
            }
        } else {
            CameraApplication.flagJ = false;
            if (this.owner.activity.isCapturing()) {
                if (this.owner.activity.captureOverlay != null) {
                    this.owner.activity.captureOverlay.setVisibility(View.VISIBLE);
                }

                this.owner.activity.isRecordingVideo = false;
                this.owner.activity.cameraController2.refreshRender();
                this.owner.activity.cameraControl.updatePreview();
                if (this.owner.activity.takePhotoButton != null) {
                    if (CameraMainActivity.screenRatio > 1.8D) {
                        this.owner.activity.takePhotoButton.setImageResource(R.drawable.ic_take_photo_s8);
                    } else {
                        this.owner.activity.takePhotoButton.setImageResource(R.drawable.ic_take_photo);
                    }
                }

                if (this.owner.activity.captureOverlay != null) {
                    this.owner.activity.captureOverlay.postDelayed(new HideViewRunnable2(this), 300L);
                }
            }
        }

    }
}
