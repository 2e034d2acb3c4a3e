/*
 * Toggles the pro-mode color panel. When the panel is open, a click resets it and hides the hint
 * and divider line. When it is closed, a click highlights the color control, shows its option list
 * and puts the stored color in the hint text. It also collapses the ISO, scene, white balance,
 * exposure and focus panels and schedules a ClockTask.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.function.main.util.EventTracker;
import com.camera.function.main.util.FormatUtils;
import com.camera.sketch.camera.pencil.R;

// Opens or closes the color effect panel in pro mode.
class ColorClickListener implements View.OnClickListener {
    final CameraMainActivity activity;
    final SharedPreferences preferences;
    ColorClickListener(CameraMainActivity activity, SharedPreferences preferences) { this.activity = activity; this.preferences = preferences; }
    @Override
    public void onClick(View view) {
        // The layout's selected state marks the panel as open, so it decides between closing and
        // opening.
        if (activity.colorLayout.isSelected()) {
            activity.resetColorPanel();
            activity.hintText.setVisibility(View.INVISIBLE);
            activity.proModeContentLine.setVisibility(View.INVISIBLE);
        } else {
            EventTracker.onEvent(activity, "pro_click_color");
            activity.colorLayout.setSelected(true);
            activity.colorButton.setImageResource(R.drawable.ic_color_slt);
            activity.flashIcon.setVisibility(View.GONE);
            activity.colorList.setVisibility(View.VISIBLE);
            activity.proModeContentLine.setVisibility(View.VISIBLE);
            activity.colorLabel.setTextColor(activity.getResources().getColor(R.color.primary_color_blue));
            activity.hintText.setVisibility(View.INVISIBLE);
            String colorKey = PreferenceKeys.getColorKey();
            String color = preferences.getString(colorKey, "none");
            // Both a stored none and a missing value fall back to standard, which capitalizeWords
            // then formats for the hint.
            if (color.equals("none")) {
                color = "standard";
            }
            activity.hintText.setText(FormatUtils.capitalizeWords(color));
            activity.resetIsoPanel();
            activity.resetScenePanel();
            activity.resetWhiteBalancePanel();
            activity.resetExposurePanel();
            activity.resetFocusPanel();
            // A new inner ClockTask is created on each open and handed to the activity's
            // scheduling helper.
            activity.scheduleHideColorTempButton(activity.new ClockTask());
        }
    }
}
