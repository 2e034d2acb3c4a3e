/*
 * Applies a focus mode chosen from the list. It stores the name, updates the camera through
 * updateFocus2, shows a capitalised label and restarts the hide timer.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.function.main.ui.adapter.BeautyListAdapter;
import com.camera.function.main.util.EventTracker;
import com.camera.function.main.util.FormatUtils;

class FocusSelectListener implements BeautyListAdapter.OnItemClickListener {
    final CameraMainActivity activity;
    final SharedPreferences.Editor editor;

    FocusSelectListener(CameraMainActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onItemClick(View view, int position) {
        String effectName = activity.effectNames.get(position);
        // The preference is staged here and written only by the apply call at the end.
        this.editor.putString(PreferenceKeys.getFocusModeKey(), effectName);
        activity.cameraController2.updateFocus2(effectName, false, true);
        // Drops the first 11 characters to get the display text. A name shorter than 11 characters
        // makes substring throw.
        String displayName = effectName.substring(11, effectName.length());
        EventTracker.trackEvent(activity, "pro_click_focus_para", displayName);
        String formatted = FormatUtils.capitalizeWords(displayName);
        activity.focusLabel.setText(formatted);
        activity.hintText.setText(formatted);
        activity.scheduleHideColorTempButton(activity.new ClockTask());
        this.editor.apply();
    }
}
