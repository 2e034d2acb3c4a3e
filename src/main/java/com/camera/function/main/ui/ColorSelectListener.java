/*
 * Handles a pick in the colour list. The name at that position in the activity's colorItems is
 * saved to preferences, reported to analytics and title-cased into the colour label and hint text.
 * The hide timer is then rearmed and the camera parameters are reloaded.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.function.main.util.EventTracker;
import com.camera.function.main.util.FormatUtils;
import com.camera.function.main.ui.adapter.StickerListAdapter;

class ColorSelectListener implements StickerListAdapter.ColorPickerCallback {
    private final SharedPreferences.Editor editor;
    private final CameraMainActivity activity;

    ColorSelectListener(CameraMainActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onItemClick(View view, int position) {
        String item = activity.colorItems.get(position);
        editor.putString(PreferenceKeys.getColorKey(), item);
        editor.apply();
        // The stored preference keeps "none"; only the analytics parameter and the displayed text
        // use "standard" in its place.
        if (item.equals("none")) {
            item = "standard";
        }
        EventTracker.trackEvent(activity, "pro_click_color_para", item);
        String titledText = FormatUtils.capitalizeWords(item);
        activity.colorLabel.setText(titledText);
        activity.hintText.setVisibility(View.INVISIBLE);
        activity.hintText.setText(titledText);
        activity.scheduleHideColorTempButton(activity.new ClockTask());
        // The reload comes last, after the new value has been handed to the preference editor.
        activity.cameraController2.loadCameraParameters();
    }
}
