/*
 * Toggles the pro-mode scene panel. Closing it resets the panel and hides the hint and divider
 * line. Opening it marks the scene control selected, shows the scene list and puts the stored
 * scene name in the hint. It also collapses the ISO, color, white balance, exposure and focus
 * panels and schedules a ClockTask.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.function.main.util.EventTracker;
import com.camera.function.main.util.FormatUtils;
import com.camera.sketch.camera.pencil.R;

// Opens or closes the scene panel in pro mode.
class ProSceneClickListener implements View.OnClickListener {
    final CameraMainActivity activity;
    final SharedPreferences preferences;
    ProSceneClickListener(CameraMainActivity activity, SharedPreferences preferences) { this.activity = activity; this.preferences = preferences; }
    @Override
    public void onClick(View view) {
        if (activity.sceneLayout.isSelected()) {
            activity.resetScenePanel();
            activity.hintText.setVisibility(View.INVISIBLE);
            activity.proModeContentLine.setVisibility(View.INVISIBLE);
            // This early return keeps the open steps below from running after a close.
            return;
        }
        EventTracker.onEvent(activity, "pro_click_scn");
        activity.sceneLayout.setSelected(true);
        activity.sceneButton.setImageResource(R.drawable.ic_scene_slt);
        activity.flashIcon.setVisibility(View.GONE);
        activity.sceneList.setVisibility(View.VISIBLE);
        activity.proModeContentLine.setVisibility(View.VISIBLE);
        activity.marqueeLabel.setTextColor(activity.getResources().getColor(R.color.primary_color_blue));
        // The hint stays invisible while its text is replaced.
        activity.hintText.setVisibility(View.INVISIBLE);
        String sceneKey = PreferenceKeys.getSceneKey();
        // A missing scene preference falls back to auto before capitalizeWords formats it.
        String scene = preferences.getString(sceneKey, "auto");
        activity.hintText.setText(FormatUtils.capitalizeWords(scene));
        activity.resetIsoPanel();
        activity.resetColorPanel();
        activity.resetWhiteBalancePanel();
        activity.resetExposurePanel();
        activity.resetFocusPanel();
        // A fresh ClockTask is created on every open.
        activity.scheduleHideColorTempButton(activity.new ClockTask());
    }
}
