/*
 * Starts GIF conversion of the shown video. It disables the GIF button and sets converting, which
 * the share and back listeners check.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class GifConvertClickListener implements View.OnClickListener {
    final CameraShowVideoActivity activity;

    GifConvertClickListener(CameraShowVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new task is created on each click because an AsyncTask can be executed only once.
        this.activity.gifTask = this.activity.new GifConvertTask();
        this.activity.gifTask.execute(new Void[0]);
        this.activity.gifLayout.setEnabled(false);
        this.activity.converting = true;
        MobclickAgent.onEvent(this.activity, "shortvideo_turn_gif");
    }
}
