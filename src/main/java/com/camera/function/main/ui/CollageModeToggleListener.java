/*
 * Cycles the activity's auto-collage setting each time its button is clicked. It updates the
 * button icon, logs an event named after the new setting, and clears the index controller.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.camera.function.main.util.EventTracker;
import com.camera.sketch.camera.pencil.R;

/**
 * 拼贴模式切换监听器
 * 用于切换拼贴拍摄模式
 */
class CollageModeToggleListener implements View.OnClickListener {
    final CameraMainActivity activity;
    CollageModeToggleListener(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public void onClick(View view) {
        // The cycle is 0 (manual) → 1 (125 ms) → 2 (500 ms) → 3 (2 s) → 0. For example, a click at
        // 2 sets 3 and shows the 2 s icon. Any other value is left unchanged.
        if (this.activity.settingIndex == 2) {
            EventTracker.logEvent(this.activity, "collage_click_2s");
            this.activity.settingIndex = 3;
            this.activity.autoCollageButton.setImageResource(R.drawable.ic_auto_collage_2s);
        } else if (this.activity.settingIndex == 3) {
            EventTracker.logEvent(this.activity, "collage_click_manual");
            this.activity.settingIndex = 0;
            this.activity.autoCollageButton.setImageResource(R.drawable.ic_auto_collage_manual);
        } else if (this.activity.settingIndex == 0) {
            EventTracker.logEvent(this.activity, "collage_click_125ms");
            this.activity.settingIndex = 1;
            this.activity.autoCollageButton.setImageResource(R.drawable.ic_auto_collage_125ms);
        } else if (this.activity.settingIndex == 1) {
            EventTracker.logEvent(this.activity, "collage_click_500ms");
            this.activity.settingIndex = 2;
            this.activity.autoCollageButton.setImageResource(R.drawable.ic_auto_collage_500ms);
        }
        // Runs after every click, including one with an out-of-range index that changes nothing.
        this.activity.indexController.clearAndStop();
    }
}
