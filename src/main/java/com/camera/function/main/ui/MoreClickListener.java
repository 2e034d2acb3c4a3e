/*
 * Logs a share click labelled more, then calls shareToApp with a null package, so no single app is
 * targeted.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * "More" in the picture's share bar: shares the picture through the system chooser, to any app.
 */
class MoreClickListener implements View.OnClickListener {
    final CameraShowPictureActivity activity;

    MoreClickListener(CameraShowPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "savepage_click_share_para", "more");
        activity.shareToApp(null);
    }
}
