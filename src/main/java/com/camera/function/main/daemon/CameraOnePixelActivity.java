/*
 * Shows an activity whose window is shrunk to a single pixel in the top-left corner, and finishes
 * it when the "finish_onepixel_activity" broadcast arrives. The receiver is registered in onCreate
 * and unregistered in onDestroy, so it lives exactly as long as the activity.
 */
package com.camera.function.main.daemon;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * A one-pixel window that keeps the process in the foreground while the screen is off. It closes
 * on the "finish_onepixel_activity" broadcast, which the camera screen sends when it gets or loses
 * focus.
 */
public class CameraOnePixelActivity extends Activity {
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        // Gravity START | TOP makes x and y count from the top-left corner, so 0, 0 with a size of
        // 1 x 1 leaves one pixel there.
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        // The filter admits only this action, which is why onReceive finishes without looking at
        // the intent.
        registerReceiver(finishReceiver, new IntentFilter("finish_onepixel_activity"));
    }

    @Override
    protected void onDestroy() {
        // This must stay paired with the registration in onCreate, because unregistering a
        // receiver that was never registered throws.
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
