/*
 * Handles a pick in the white-balance list. The name at that position in the activity's
 * filterNames is saved to preferences, reported to analytics and title-cased into the exposure
 * label and hint text. The hide timer is then rearmed and the camera parameters are reloaded.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.function.main.ui.adapter.WhiteBalanceListAdapter;
import com.camera.function.main.util.EventTracker;
import com.camera.function.main.util.FormatUtils;

class WhiteBalanceSelectListener implements WhiteBalanceListAdapter.WhiteBalancePickCallback {
    private final SharedPreferences.Editor editor;
    private final CameraMainActivity activity;

    WhiteBalanceSelectListener(CameraMainActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Unlike the colour picker, no name is remapped and the hint text is updated without being
        // made invisible.
        String item = activity.filterNames.get(position);
        editor.putString(PreferenceKeys.getWhiteBalanceKey(), item);
        editor.apply();
        EventTracker.trackEvent(activity, "pro_click_wb_para", item);
        String titledText = FormatUtils.capitalizeWords(item);
        activity.exposureLabel.setText(titledText);
        activity.hintText.setText(titledText);
        activity.scheduleHideColorTempButton(activity.new ClockTask());
        activity.cameraController2.loadCameraParameters();
    }
}
