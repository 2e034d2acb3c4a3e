/*
 * Runs on the activity's delayHandler with a blurred bitmap built by CameraUiHandler. It puts the
 * bitmap into the mask image and shows the mask view. Unless IndicatorState.transitionLocked is
 * set, it then sets up the activity's controls for the current IndicatorState value and schedules
 * a ModeSwitchRunnable. The state read before the switch is the one handed on, so the follow-up
 * step acts on the value the controls were set for. Every view and flag change goes straight into
 * fields of the CameraMainActivity reached through the owning CameraUiHandler.
 */
package com.camera.function.main.ui;

import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.camera.function.main.indicator.IndicatorState;
import com.camera.sketch.camera.pencil.R;

class BlurMaskUpdater implements Runnable {
    /**
     * The target view, the blurred bitmap and the owning handler are fixed at construction and
     * used only in run.
     */
    final ImageView imageView;
    final Bitmap bitmap;
    final CameraUiHandler owner;

    BlurMaskUpdater(CameraUiHandler cameraUiHandler, ImageView imageView, Bitmap bitmap) {
        this.owner = cameraUiHandler;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        int state;
        // The mask is shown before the transitionLocked check, so a locked transition still gets
        // the blurred cover but no control changes and no follow-up step.
        this.imageView.setImageBitmap(this.bitmap);
        this.owner.activity.findViewById(R.id.mask_view).setVisibility(View.VISIBLE);
        // Read once: this value picks the branch below and is passed to ModeSwitchRunnable, even
        // if IndicatorState changes in between.
        state = IndicatorState.getState();
        if (!IndicatorState.transitionLocked) {
            // A value other than 0 to 3 matches no case and leaves the controls unchanged, but the
            // follow-up step is still scheduled.
            switch (state) {
                // State 0 hides the filter button and uses the square zoom backgrounds. Each view
                // is null-checked, so a missing one is skipped without stopping the rest.
                // toggleVideoRecording is called only while isRecordingVideo is set.
                case 0:
                    if (this.owner.activity.filterButton != null) {
                        this.owner.activity.filterButton.setVisibility(View.GONE);
                    }
                    if (this.owner.activity.bottomBar5 != null) {
                        this.owner.activity.bottomBar5.setVisibility(View.VISIBLE);
                    }
                    if (this.owner.activity.rearZoomLayout != null) {
                        this.owner.activity.rearZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
                    }
                    if (this.owner.activity.frontZoomLayout != null) {
                        this.owner.activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
                    }
                    if (this.owner.activity.isRecordingVideo) {
                        this.owner.activity.toggleVideoRecording();
                        break;
                    }
                    break;
                // State 1 is the only case that shows the filter button. It uses the regular zoom
                // backgrounds, toggles recording only when isRecordingVideo is set, and calls
                // handleShutterRelease when capturing is set.
                case 1:
                    if (this.owner.activity.filterButton != null) {
                        this.owner.activity.filterButton.setVisibility(View.VISIBLE);
                    }
                    if (this.owner.activity.bottomBar5 != null) {
                        this.owner.activity.bottomBar5.setVisibility(View.VISIBLE);
                    }
                    if (this.owner.activity.rearZoomLayout != null) {
                        this.owner.activity.rearZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
                    }
                    if (this.owner.activity.frontZoomLayout != null) {
                        this.owner.activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
                    }
                    if (this.owner.activity.isRecordingVideo) {
                        this.owner.activity.toggleVideoRecording();
                    }
                    if (this.owner.activity.capturing) {
                        this.owner.activity.handleShutterRelease();
                        break;
                    }
                    break;
                // State 2 calls toggleVideoRecording when isRecordingVideo is clear, the opposite
                // test from states 0 and 1. It turns collage off by hiding its indicator, clearing
                // collageEnabled and passing 0 to setCollageFlag.
                case 2:
                    if (this.owner.activity.filterButton != null) {
                        this.owner.activity.filterButton.setVisibility(View.GONE);
                    }
                    if (this.owner.activity.bottomBar5 != null) {
                        this.owner.activity.bottomBar5.setVisibility(View.VISIBLE);
                    }
                    // The zoom backgrounds go square when either camera's stored video size equals
                    // video_size_1_1; missing keys fall back to video_size_hd for the front and
                    // video_size_fhd for the rear. Example: front unset and rear set to
                    // video_size_1_1 gives square backgrounds, while both unset gives the regular
                    // ones.
                    if (PreferenceManager.getDefaultSharedPreferences(this.owner.activity).getString(PreferenceKeys.getFrontVideoSizeKey(), "video_size_hd").equals("video_size_1_1") || PreferenceManager.getDefaultSharedPreferences(this.owner.activity).getString(PreferenceKeys.getRearVideoSizeKey(), "video_size_fhd").equals("video_size_1_1")) {
                        if (this.owner.activity.rearZoomLayout != null) {
                            this.owner.activity.rearZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
                        }
                        if (this.owner.activity.frontZoomLayout != null) {
                            this.owner.activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
                        }
                    } else {
                        if (this.owner.activity.rearZoomLayout != null) {
                            this.owner.activity.rearZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
                        }
                        if (this.owner.activity.frontZoomLayout != null) {
                            this.owner.activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
                        }
                    }
                    if (!this.owner.activity.isRecordingVideo) {
                        this.owner.activity.toggleVideoRecording();
                    }
                    if (this.owner.activity.collageEnabled) {
                        this.owner.activity.collageIndicator.setVisibility(View.GONE);
                        this.owner.activity.collageEnabled = false;
                        this.owner.activity.cameraController2.setCollageFlag(0);
                    }
                    if (this.owner.activity.capturing) {
                        this.owner.activity.handleShutterRelease();
                        break;
                    }
                    break;
                // State 3 repeats state 2's steps. Then, when isRecording is set, it stops the
                // glRender recording, re-enables the more button, clears both recording flags and
                // calls toggleVideoRecording once more.
                case 3:
                    if (this.owner.activity.filterButton != null) {
                        this.owner.activity.filterButton.setVisibility(View.GONE);
                    }
                    if (this.owner.activity.bottomBar5 != null) {
                        this.owner.activity.bottomBar5.setVisibility(View.VISIBLE);
                    }
                    // Same square-or-regular rule and fallbacks as in state 2.
                    if (PreferenceManager.getDefaultSharedPreferences(this.owner.activity).getString(PreferenceKeys.getFrontVideoSizeKey(), "video_size_hd").equals("video_size_1_1") || PreferenceManager.getDefaultSharedPreferences(this.owner.activity).getString(PreferenceKeys.getRearVideoSizeKey(), "video_size_fhd").equals("video_size_1_1")) {
                        if (this.owner.activity.rearZoomLayout != null) {
                            this.owner.activity.rearZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
                        }
                        if (this.owner.activity.frontZoomLayout != null) {
                            this.owner.activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
                        }
                    } else {
                        if (this.owner.activity.rearZoomLayout != null) {
                            this.owner.activity.rearZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
                        }
                        if (this.owner.activity.frontZoomLayout != null) {
                            this.owner.activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
                        }
                    }
                    if (!this.owner.activity.isRecordingVideo) {
                        this.owner.activity.toggleVideoRecording();
                    }
                    if (this.owner.activity.collageEnabled) {
                        this.owner.activity.collageIndicator.setVisibility(View.GONE);
                        this.owner.activity.collageEnabled = false;
                        this.owner.activity.cameraController2.setCollageFlag(0);
                    }
                    if (this.owner.activity.isRecording) {
                        if (this.owner.activity.isRecording) {
                            this.owner.activity.glRender.stopRecording();
                            this.owner.activity.enableMoreButton();
                        }
                        this.owner.activity.isRecording = false;
                        this.owner.activity.isRecordingVideo = false;
                        this.owner.activity.toggleVideoRecording();
                        break;
                    }
                    break;
            }
            // The delay reads IndicatorState again instead of using state: 150 ms when it is 11 at
            // this moment, otherwise 100 ms.
            long delay = IndicatorState.getState() == 11 ? 150 : 100;
            // Posted on the activity's uiHandler with this updater and the state read above.
            this.owner.activity.uiHandler.postDelayed(new ModeSwitchRunnable(this, state), delay);
        }
    }
}
