/*
 * Reacts to the four-position mode indicator. Per the analytics events, index 0 is square photo, 1
 * is photo, 2 is video and 3 is short video. Both callbacks do nothing while
 * IndicatorState.enabled is false. onIndicatorSelected applies the layout and mode flags directly.
 * onIndicatorChanged updates button visibility and zoom backgrounds, leaves any long press or
 * recording in progress, then posts ModeClickRunnable to finish the switch. toggleVideoRecording
 * is called only when isRecordingVideo does not match the target: the photo indices call it when
 * it is true, and the video indices call it when it is false.
 */
package com.camera.function.main.ui;

import android.preference.PreferenceManager;
import android.view.View;

import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.indicator.IndicatorView;
import com.camera.sketch.camera.pencil.R;

class ModeIndicatorListener implements IndicatorView.IndicatorListener {
    final CameraMainActivity activity;

    ModeIndicatorListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndicatorSelected(int index) {
        // The same gate is used in onIndicatorChanged; while it is off, a selection changes
        // nothing.
        if (IndicatorState.enabled) {
            switch(index) {
                case 0:
                    if (this.activity.isRecordingVideo) {
                        this.activity.toggleVideoRecording();
                    }

                    if (!this.activity.cameraController2.supportsPictureRatio("1x1")) {
                        this.activity.applyAspectRatioLayout("1x1");
                    } else {
                        this.activity.applyAspectRatioLayout("1x1");
                    }

                    CameraApplication.flagL = false;
                    CameraApplication.flagM = false;
                    // resetFlags, setDefaultMainModeFlags, setBurstModeFlags and setGridModeFlags
                    // each run last, after the layout, for indices 0 to 3 respectively.
                    this.activity.resetFlags();
                    break;
                case 1:
                    if (this.activity.isRecordingVideo) {
                        this.activity.toggleVideoRecording();
                    }

                    this.activity.applyAspectRatioLayout("4x3");
                    CameraApplication.flagL = false;
                    CameraApplication.flagM = false;
                    this.activity.setDefaultMainModeFlags();
                    break;
                case 2:
                    if (!this.activity.isRecordingVideo) {
                        this.activity.toggleVideoRecording();
                    }

                    // The video indices size the preview from the saved video size setting instead
                    // of a fixed ratio.
                    this.activity.applyAspectRatioLayout(this.activity.getVideoSizeSetting());
                    CameraApplication.flagL = true;
                    CameraApplication.flagM = false;
                    this.activity.setBurstModeFlags();
                    break;
                case 3:
                    if (!this.activity.isRecordingVideo) {
                        this.activity.toggleVideoRecording();
                    }

                    this.activity.applyAspectRatioLayout(this.activity.getVideoSizeSetting());
                    CameraApplication.flagM = true;
                    CameraApplication.flagL = false;
                    this.activity.setGridModeFlags();
            }
        }

    }

    @Override
    public void onIndicatorChanged(int index) {
        if (IndicatorState.enabled) {
            switch(index) {
                case 0:
                    // Every view access is null-checked, so a view that is not there is skipped
                    // rather than failing. Index 0 hides the filter button and gives both zoom
                    // layouts the square background.
                    if (this.activity.filterButton != null) {
                        this.activity.filterButton.setVisibility(View.GONE);
                    }

                    if (this.activity.bottomBar5 != null) {
                        this.activity.bottomBar5.setVisibility(View.VISIBLE);
                    }

                    if (this.activity.rearZoomLayout != null) {
                        this.activity.rearZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
                    }

                    if (this.activity.frontZoomLayout != null) {
                        this.activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
                    }

                    if (this.activity.isRecordingVideo) {
                        this.activity.toggleVideoRecording();
                    }
                    break;
                case 1:
                    // The photo index shows the filter button, restores the normal zoom background
                    // and finishes a pending long press on the shutter through
                    // handleShutterRelease.
                    if (this.activity.filterButton != null) {
                        this.activity.filterButton.setVisibility(View.VISIBLE);
                    }

                    if (this.activity.bottomBar5 != null) {
                        this.activity.bottomBar5.setVisibility(View.VISIBLE);
                    }

                    if (this.activity.rearZoomLayout != null) {
                        this.activity.rearZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
                    }

                    if (this.activity.frontZoomLayout != null) {
                        this.activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
                    }

                    if (this.activity.isRecordingVideo) {
                        this.activity.toggleVideoRecording();
                    }

                    if (this.activity.isLongPress) {
                        this.activity.handleShutterRelease();
                    }
                    break;
                case 2:
                    if (this.activity.filterButton != null) {
                        this.activity.filterButton.setVisibility(View.GONE);
                    }

                    if (this.activity.bottomBar5 != null) {
                        this.activity.bottomBar5.setVisibility(View.VISIBLE);
                    }

                    // The square zoom background is used when either camera's saved video size is
                    // "video_size_1_1". Missing keys default to "video_size_hd" for the front
                    // camera and "video_size_fhd" for the rear. Example: front hd and rear 1_1
                    // gives the square background.
                    if (!PreferenceManager.getDefaultSharedPreferences(this.activity).getString(PreferenceKeys.getFrontVideoSizeKey(), "video_size_hd").equals("video_size_1_1") && !PreferenceManager.getDefaultSharedPreferences(this.activity).getString(PreferenceKeys.getRearVideoSizeKey(), "video_size_fhd").equals("video_size_1_1")) {
                        if (this.activity.rearZoomLayout != null) {
                            this.activity.rearZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
                        }

                        if (this.activity.frontZoomLayout != null) {
                            this.activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
                        }
                    } else {
                        if (this.activity.rearZoomLayout != null) {
                            this.activity.rearZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
                        }

                        if (this.activity.frontZoomLayout != null) {
                            this.activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
                        }
                    }

                    if (!this.activity.isRecordingVideo) {
                        this.activity.toggleVideoRecording();
                    }

                    // Collage is turned off for video: its indicator is hidden, the flag is
                    // cleared and the controller's collage flag is set to 0.
                    if (this.activity.collageEnabled) {
                        this.activity.collageIndicator.setVisibility(View.GONE);
                        this.activity.collageEnabled = false;
                        this.activity.cameraController2.setCollageFlag(0);
                    }

                    if (this.activity.isLongPress) {
                        this.activity.handleShutterRelease();
                    }
                    break;
                case 3:
                    if (this.activity.filterButton != null) {
                        this.activity.filterButton.setVisibility(View.GONE);
                    }

                    if (this.activity.bottomBar5 != null) {
                        this.activity.bottomBar5.setVisibility(View.VISIBLE);
                    }

                    // Uses the same square-or-normal background rule as index 2.
                    if (!PreferenceManager.getDefaultSharedPreferences(this.activity).getString(PreferenceKeys.getFrontVideoSizeKey(), "video_size_hd").equals("video_size_1_1") && !PreferenceManager.getDefaultSharedPreferences(this.activity).getString(PreferenceKeys.getRearVideoSizeKey(), "video_size_fhd").equals("video_size_1_1")) {
                        if (this.activity.rearZoomLayout != null) {
                            this.activity.rearZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
                        }

                        if (this.activity.frontZoomLayout != null) {
                            this.activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
                        }
                    } else {
                        if (this.activity.rearZoomLayout != null) {
                            this.activity.rearZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
                        }

                        if (this.activity.frontZoomLayout != null) {
                            this.activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
                        }
                    }

                    if (!this.activity.isRecordingVideo) {
                        this.activity.toggleVideoRecording();
                    }

                    if (this.activity.collageEnabled) {
                        this.activity.collageIndicator.setVisibility(View.GONE);
                        this.activity.collageEnabled = false;
                        this.activity.cameraController2.setCollageFlag(0);
                    }

                    // Index 3 also stops an active GL recording, re-enables the more button,
                    // clears both recording flags and then calls toggleVideoRecording again.
                    if (this.activity.isRecording) {
                        if (this.activity.isRecording) {
                            this.activity.glRender.stopRecording();
                            this.activity.enableMoreButton();
                        }

                        this.activity.isRecording = false;
                        this.activity.isRecordingVideo = false;
                        this.activity.toggleVideoRecording();
                    }
            }

            // Even with a 0 ms delay, ModeClickRunnable runs on a later pass of the UI handler's
            // queue, after this callback has returned.
            this.activity.uiHandler.postDelayed(new ModeClickRunnable(this, index), 0L);
        }

    }
}
