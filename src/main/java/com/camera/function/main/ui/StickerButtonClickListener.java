/*
 * Opens the sticker panel from the main camera screen. It closes the more-menu if it is open, logs
 * the click (with an extra event while the new-user flag is set), and switches which lists are
 * visible. It picks a different list layout on x86 devices and adjusts the overlay views according
 * to face-detection and flash support.
 */
package com.camera.function.main.ui;

import android.preference.PreferenceManager;
import android.view.View;

import com.camera.function.main.util.EventTracker;
import com.umeng.analytics.MobclickAgent;

class StickerButtonClickListener implements View.OnClickListener {
    final CameraMainActivity activity;

    StickerButtonClickListener(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.modeButton2.isSelected()) {
            this.activity.hideMoreMenu();
        }
        EventTracker.logEvent(this.activity, "main_click_sealsticker");
        // The flag defaults to true, so the new-user event is sent until something stores false
        // under this key.
        if (PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("new_user_statistics", true)) {
            MobclickAgent.onEvent(this.activity, "newuser_operation_para", "sticker");
        }
        // These defaults are set first; the x86 branch below then overrides effectScrollView and
        // stickerList.
        this.activity.filterListView.setVisibility(View.INVISIBLE);
        this.activity.effectScrollView.setVisibility(View.VISIBLE);
        this.activity.beautyLayout.setVisibility(View.INVISIBLE);
        this.activity.showStickerPanel();
        this.activity.stickerList.setVisibility(View.INVISIBLE);
        this.activity.stickerTabListView.setVisibility(View.VISIBLE);
        // On x86 the filter panel is reset to index 0 and the flat sticker list is shown instead
        // of the tabbed view.
        if (this.activity.isX86Device()) {
            this.activity.filterPanel.setSelectedIndex(0);
            this.activity.effectScrollView.setVisibility(View.INVISIBLE);
            this.activity.stickerList.setVisibility(View.VISIBLE);
        } else {
            this.activity.showStickerTab();
        }
        // With neither face detection nor flash, removeFilterView keeps its current visibility.
        if (this.activity.faceDetectSupported) {
            this.activity.overlayFrame.setVisibility(View.VISIBLE);
            this.activity.removeFilterView.setVisibility(View.INVISIBLE);
        } else if (this.activity.flashSupported) {
            this.activity.removeFilterView.setVisibility(View.INVISIBLE);
        }
    }
}
