/*
 * Opens PencilActivity from the camera screen and logs the main_click_homepage analytics event.
 * The transition override gives the new screen the homepage-in animation and the camera screen no
 * exit animation (0).
 */
package com.camera.function.main.ui;

import android.content.Intent;
import android.view.View;

import com.camera.sketch.camera.pencil.R;
import com.zalsatia.PencilActivity;
import com.umeng.analytics.MobclickAgent;

class HomepageClickListener implements View.OnClickListener {
    private final CameraMainActivity activity;

    HomepageClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PencilActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_homepage_in, 0);
        MobclickAgent.onEvent(activity, "main_click_homepage");
    }
}
