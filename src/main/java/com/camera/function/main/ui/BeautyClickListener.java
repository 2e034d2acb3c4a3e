/*
 * Switches the main camera screen to the beauty panel on a button click. It logs analytics, hides
 * the effect, filter and sticker panels, and enters beauty mode. For the rear camera it may
 * restore a stored beauty level, then refreshes the buttons and filter selector and saves the
 * beauty preference as on.
 */
package com.camera.function.main.ui;

import android.preference.PreferenceManager;
import android.view.View;

import com.camera.function.main.util.EventTracker;
import com.camera.sketch.camera.pencil.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 美颜按钮点击监听器
 */
class BeautyClickListener implements View.OnClickListener {
    final CameraMainActivity activity;

    BeautyClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.glRender.isFrontCamera()) {
            EventTracker.logEvent(activity, "main_click_beauty_front");
        } else {
            EventTracker.logEvent(activity, "main_click_beauty_rear");
        }

        // The new-user event is sent only while "new_user_statistics" is true, and a missing key
        // counts as true.
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("new_user_statistics", true)) {
            MobclickAgent.onEvent(activity, "newuser_operation_para", "beauty");
        }

        // A locked exposure has its slider timer cancelled before the panels change.
        if (activity.isExposureLocked()) {
            activity.cancelExposureSbTimer();
        }

        // 隐藏其他面板
        activity.effectScrollView.setVisibility(View.INVISIBLE);
        activity.effectListView.setVisibility(View.INVISIBLE);
        activity.effectRecyclerView.setVisibility(View.INVISIBLE);
        activity.filterListView.setVisibility(View.INVISIBLE);
        activity.stickerList.setVisibility(View.INVISIBLE);
        activity.stickerTabListView.setVisibility(View.INVISIBLE);
        activity.beautyLayout.setVisibility(View.VISIBLE);

        // 进入美颜模式
        activity.enterBeautyMode();

        activity.findViewById(R.id.sticker_tab_divider).setVisibility(View.INVISIBLE);
        activity.overlayFrame.setVisibility(View.INVISIBLE);

        activity.findViewById(R.id.sticker_tab_divider).setVisibility(View.GONE);
        activity.findViewById(R.id.effect_top_divider).setVisibility(View.GONE);
        activity.findViewById(R.id.effect_bottom_divider).setVisibility(View.GONE);

        // 恢复美颜设置
        if (!activity.glRender.isFrontCamera() && activity.isPreviewActive && !activity.faceDetectSupported) {
            activity.applyStoredBeautyLevel(10001);
            activity.isPreviewActive = false;
        }

        activity.refreshBeautyButtons();
        activity.modeSettings.set(13, "beauty_on");
        activity.filterSelector.refresh();

        // apply() writes the preference in the background, so the click does not wait on disk.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean(PreferenceKeys.getPhotoBeautyKey(), true).apply();
    }
}
