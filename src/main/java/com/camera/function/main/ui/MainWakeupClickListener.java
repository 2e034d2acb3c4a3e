/*
 * Wakes the camera from its idle sleep state on a tap. It restarts the preview when a controller
 * and engine exist, hides the sleep tip, and drops any pending message 273 from the idle handler.
 * It then records the tap as the last interaction time and logs the event.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import camera.engine.CameraEngine;

/**
 * 休眠唤醒点击监听器
 */
class MainWakeupClickListener implements View.OnClickListener {
    final CameraMainActivity activity;

    MainWakeupClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.cameraController2 != null) {
            CameraEngine engine = activity.cameraController2.getCameraController();
            if (engine != null) engine.restartPreview();
        }
        activity.sleepTipText.setVisibility(View.GONE);
        activity.idleHandler.removeMessages(273);
        activity.lastInteractionTime = System.currentTimeMillis();
        MobclickAgent.onEvent(activity, "main_click_wakeup");
    }
}
