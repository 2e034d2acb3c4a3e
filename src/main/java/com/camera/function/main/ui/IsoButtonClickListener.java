/*
 * Toggles the pro-mode ISO panel. A tap on the selected panel resets it and hides the hint and
 * content line. Otherwise the panel is selected, the ISO list is shown, and the hint is filled
 * with the stored ISO value. The reset methods for the scene, color, white balance, exposure and
 * focus panels are called, and a ClockTask is scheduled.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.function.main.util.EventTracker;
import com.camera.function.main.util.FormatUtils;
import com.camera.sketch.camera.pencil.R;

class IsoButtonClickListener implements View.OnClickListener {
    final CameraMainActivity activity;
    final SharedPreferences preferences;

    IsoButtonClickListener(CameraMainActivity cameraMainActivity, SharedPreferences sharedPreferences) {
        this.activity = cameraMainActivity;
        this.preferences = sharedPreferences;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.isoLayout.isSelected()) {
            this.activity.resetIsoPanel();
            this.activity.hintText.setVisibility(View.INVISIBLE);
            this.activity.proModeContentLine.setVisibility(View.INVISIBLE);
            // Returning here skips the whole opening path, including the analytics event.
            return;
        }
        EventTracker.logEvent(this.activity, "pro_click_iso");
        this.activity.isoLayout.setSelected(true);
        this.activity.gridButton.setImageResource(R.drawable.ic_iso_slt);
        this.activity.flashIcon.setVisibility(View.GONE);
        this.activity.isoList.setVisibility(View.VISIBLE);
        this.activity.proModeContentLine.setVisibility(View.VISIBLE);
        this.activity.bottomMarqueeText.setTextColor(this.activity.getResources().getColor(R.color.primary_color_blue));
        this.activity.hintText.setVisibility(View.INVISIBLE);
        // The stored ISO value falls back to "auto" when unset and goes through capitalizeWords
        // before display. The text is set while the hint is still invisible.
        String value = this.preferences.getString(PreferenceKeys.getIsoKey(), "auto");
        this.activity.hintText.setText(FormatUtils.capitalizeWords(value));
        this.activity.resetScenePanel();
        this.activity.resetColorPanel();
        this.activity.resetWhiteBalancePanel();
        this.activity.resetExposurePanel();
        this.activity.resetFocusPanel();
        this.activity.scheduleHideColorTempButton(this.activity.new ClockTask());
    }
}
