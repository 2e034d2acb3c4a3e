/*
 * Toggles the pro-mode white balance panel in the same way as the other pro panels. It also
 * scrolls the option bar on a click, open or close, but only while the activity's pendingCapture
 * flag is false.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.function.main.util.FormatUtils;
import com.camera.function.main.util.EventTracker;
import com.camera.sketch.camera.pencil.R;

// Opens or closes the white balance panel in pro mode.
class WhiteBalanceClickListener implements View.OnClickListener {
    final CameraMainActivity activity;
    final SharedPreferences preferences;
    WhiteBalanceClickListener(CameraMainActivity activity, SharedPreferences preferences) { this.activity = activity; this.preferences = preferences; }
    @Override
    public void onClick(View view) {
        // The layout's selected state stands for the panel being open.
        if (activity.whiteBalanceLayout.isSelected()) {
            activity.resetWhiteBalancePanel();
            activity.hintText.setVisibility(View.INVISIBLE);
            activity.proModeContentLine.setVisibility(View.INVISIBLE);
        } else {
            EventTracker.onEvent(activity, "pro_click_wb");
            activity.whiteBalanceLayout.setSelected(true);
            activity.whiteBalanceButton.setImageResource(R.drawable.ic_white_balance_slt);
            activity.flashIcon.setVisibility(View.GONE);
            activity.filterRecycler.setVisibility(View.VISIBLE);
            activity.proModeContentLine.setVisibility(View.VISIBLE);
            activity.exposureLabel.setTextColor(activity.getResources().getColor(R.color.primary_color_blue));
            activity.hintText.setVisibility(View.INVISIBLE);
            String whiteBalanceKey = PreferenceKeys.getWhiteBalanceKey();
            // A missing white balance preference falls back to auto before capitalizeWords formats
            // it.
            String wb = preferences.getString(whiteBalanceKey, "auto");
            activity.hintText.setText(FormatUtils.capitalizeWords(wb));
            activity.resetIsoPanel();
            activity.resetScenePanel();
            activity.resetColorPanel();
            activity.resetExposurePanel();
            activity.resetFocusPanel();
            // A new ClockTask is created on each open.
            activity.scheduleHideColorTempButton(activity.new ClockTask());
        }
        // scroll the option bar once so the white balance item is fully shown
        if (!activity.pendingCapture) {
            // The scroll distance is the layout's current width, e.g. a 120px item moves the bar
            // 120px right.
            activity.colorScrollView.smoothScrollBy(activity.whiteBalanceLayout.getWidth(), 0);
        }
        // Set after the check, so only the first click made while the flag is false scrolls; this
        // listener never sets it back to false.
        activity.pendingCapture = true;
    }
}
