/*
 * Applies a scene chosen from the effect list. It saves the scene under the scene preference key
 * and logs it, shows a word-capitalized label for it, schedules the colour-temperature button to
 * hide, and reloads the camera parameters.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.function.main.ui.adapter.EffectListAdapter;
import com.camera.function.main.util.EventTracker;
import com.camera.function.main.util.FormatUtils;

/**
 * 场景预设选择监听器
 */
class ScenePresetSelectListener implements EffectListAdapter.OnItemClickListener {
    final CameraMainActivity activity;
    final SharedPreferences.Editor editor;
    ScenePresetSelectListener(CameraMainActivity cameraMainActivity, SharedPreferences.Editor editor2) {
        this.activity = cameraMainActivity;
        this.editor = editor2;
    }

    @Override
    public void onItemClick(View view, int i) {
        // The position indexes the activity's sceneItems, so it must be within that list's bounds.
        String str = this.activity.sceneItems.get(i);
        this.editor.putString(PreferenceKeys.getSceneKey(), str);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // A later read of these preferences, such as one by the reload at the end, sees the new
        // scene.
        this.editor.apply();
        EventTracker.logEvent(this.activity, "pro_click_scn_para", str);
        // The raw string is stored and logged; only the text shown on screen is capitalized.
        str = FormatUtils.capitalizeWords(str);
        this.activity.marqueeLabel.setText(str);
        this.activity.hintText.setText(str);
        this.activity.scheduleHideColorTempButton(this.activity.new ClockTask());
        this.activity.cameraController2.loadCameraParameters();
    }
}
