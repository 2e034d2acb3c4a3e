/*
 * Applies an ISO value chosen from the list. It stores the value, logs it, shows it capitalised in
 * two labels, restarts the hide timer and reloads the camera parameters.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.function.main.ui.adapter.ColorListAdapter;
import com.camera.function.main.util.EventTracker;
import com.camera.function.main.util.FormatUtils;

class IsoSelectListener implements ColorListAdapter.OnItemClickListener {
    final CameraMainActivity activity;
    final SharedPreferences.Editor editor;

    IsoSelectListener(CameraMainActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onItemClick(View view, int position) {
        String selected = activity.isoItems.get(position);
        this.editor.putString(PreferenceKeys.getIsoKey(), selected);
        // apply updates the in-memory preferences at once, so the new ISO is already visible to
        // readers when loadCameraParameters runs at the end.
        this.editor.apply();
        EventTracker.trackEvent(activity, "pro_click_iso_para", selected);
        String formatted = FormatUtils.capitalizeWords(selected);
        activity.bottomMarqueeText.setText(formatted);
        activity.hintText.setText(formatted);
        activity.scheduleHideColorTempButton(activity.new ClockTask());
        activity.cameraController2.loadCameraParameters();
    }
}
