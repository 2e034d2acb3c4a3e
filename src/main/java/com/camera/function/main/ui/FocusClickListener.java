/*
 * Toggles the focus panel of the pro controls. A click on the selected panel calls resetFocusPanel
 * and hides the hint and content line. Otherwise it selects the panel, shows the focus list,
 * writes the stored focus mode into the hint and resets the ISO, scene, color, white-balance and
 * exposure panels. Last, it schedules a ClockTask through scheduleHideColorTempButton.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.function.main.util.EventTracker;
import com.camera.function.main.util.FormatUtils;
import com.camera.sketch.camera.pencil.R;

class FocusClickListener implements View.OnClickListener {
    final CameraMainActivity activity;
    final SharedPreferences preferences;

    FocusClickListener(CameraMainActivity cameraMainActivity, SharedPreferences sharedPreferences) {
        this.activity = cameraMainActivity;
        this.preferences = sharedPreferences;
    }

    @Override
    public void onClick(View v) {
        if (activity.focusLayout.isSelected()) {
            activity.resetFocusPanel();
            activity.hintText.setVisibility(View.INVISIBLE);
            activity.proModeContentLine.setVisibility(View.INVISIBLE);
        } else {
            EventTracker.track(activity, "pro_click_focus");
            activity.focusLayout.setSelected(true);
            activity.focusButton.setImageResource(R.drawable.ic_focus_slt);
            activity.flashIcon.setVisibility(View.GONE);
            activity.focusList.setVisibility(View.VISIBLE);
            activity.proModeContentLine.setVisibility(View.VISIBLE);
            activity.focusLabel.setTextColor(activity.getResources().getColor(R.color.primary_color_blue));

            activity.hintText.setVisibility(View.INVISIBLE);
            // The stored value must be at least 11 characters long, because the substring below
            // starts at index 11; the default focus_mode_auto yields auto before
            // FormatUtils.capitalizeWords.
            String focusValue = preferences.getString(PreferenceKeys.getFocusModeKey(),
                    "focus_mode_auto");
            // strip the "focus_mode_" prefix
            String focusLabel = FormatUtils.capitalizeWords(focusValue.substring(11, focusValue
                    .length()));
            activity.hintText.setText(focusLabel);

            // The other five panels are reset every time this one opens.
            activity.resetIsoPanel();
            activity.resetScenePanel();
            activity.resetColorPanel();
            activity.resetWhiteBalancePanel();
            activity.resetExposurePanel();

            activity.scheduleHideColorTempButton(activity.new ClockTask());
        }
    }
}
