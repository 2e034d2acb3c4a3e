/*
 * Toggles the pro-mode exposure panel when its button is tapped. A tap while the panel is selected
 * calls resetExposurePanel and hides the hint and content line. Otherwise the panel is selected,
 * its seek bar and container are shown, and the hint gets the current seek bar value. The reset
 * methods for the ISO, scene, color, white balance and focus panels are then called, and a
 * ClockTask is scheduled.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.camera.function.main.util.EventTracker;
import com.camera.sketch.camera.pencil.R;

class ExposureButtonClickListener implements View.OnClickListener {
    final CameraMainActivity activity;

    ExposureButtonClickListener(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.exposureLayout.isSelected()) {
            this.activity.resetExposurePanel();
            this.activity.hintText.setVisibility(View.INVISIBLE);
            this.activity.proModeContentLine.setVisibility(View.INVISIBLE);
        } else {
            EventTracker.logEvent(this.activity, "pro_click_exposure");
            this.activity.exposureLayout.setSelected(true);
            this.activity.exposureButton2.setImageResource(R.drawable.ic_exposure_btn_slt);
            this.activity.flashIcon.setVisibility(View.GONE);
            this.activity.bubbleSeekBar.setVisibility(View.VISIBLE);
            this.activity.proModeContentLine.setVisibility(View.VISIBLE);
            this.activity.exposureContainer.setVisibility(View.VISIBLE);
            this.activity.exposureLabel2.setTextColor(this.activity.getResources().getColor(R.color.primary_color_blue));
            this.activity.hintText.setVisibility(View.INVISIBLE);
            // The float progress is shown as text, with "0.0" shortened to "0". Other values keep
            // their float form, so 1.5 stays "1.5".
            String valueOf = String.valueOf(this.activity.bubbleSeekBar.getProgressFloat());
            if (valueOf.equals("0.0")) {
                valueOf = "0";
            }
            this.activity.hintText.setText(valueOf);
            this.activity.resetIsoPanel();
            this.activity.resetScenePanel();
            this.activity.resetColorPanel();
            this.activity.resetWhiteBalancePanel();
            this.activity.resetFocusPanel();
            // A new ClockTask is created on the activity for each opening tap and handed to the
            // scheduler.
            this.activity.scheduleHideColorTempButton(this.activity.new ClockTask());
        }
        // focusLocked is set to true on every tap, so the scroll by the panel width runs only on a
        // tap that finds the flag false.
        if (!this.activity.focusLocked) {
            this.activity.colorScrollView.smoothScrollBy(this.activity.exposureLayout.getWidth(), 0);
        }
        this.activity.focusLocked = true;
    }
}
