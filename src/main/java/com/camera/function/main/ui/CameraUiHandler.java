/*
 * Handles two message codes on the looper it is built with. Code 1 refreshes the renderer and
 * queues panel and collage updates. Code 2 makes a quarter-size blurred copy of the activity's
 * blurBitmap and posts a BlurMaskUpdater to show it. Other codes are ignored.
 */
package com.camera.function.main.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.util.StackBlur;
import com.camera.sketch.camera.pencil.R;

class CameraUiHandler extends Handler {
    final CameraMainActivity activity;

    CameraUiHandler(CameraMainActivity cameraMainActivity, Looper looper) {
        super(looper);
        this.activity = cameraMainActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // updating is false only while refreshRender runs and set true once it returns.
                IndicatorState.updating = false;
                this.activity.cameraController2.refreshRender();
                this.activity.runOnUiThread(new RefreshPanelRunnable(this));
                IndicatorState.updating = true;
                // The collage step runs 350 ms later on the decor view, and only when no
                // transition lock is held at this point.
                if (!IndicatorState.transitionLocked) {
                    this.activity.getWindow().getDecorView().postDelayed(new CollageRunnable(this), 350);
                    return;
                }
                return;
            case 2:
                ImageView maskImage = (ImageView) this.activity.findViewById(R.id.iv_blur_mask);
                Matrix scaleM = new Matrix();
                // Blurring works on the quarter-size copy: a 1080x1920 source becomes 270x480
                // before StackBlur runs with radius 20.
                scaleM.postScale(0.25f, 0.25f);
                Bitmap blurBitmap = StackBlur.stackBlur(Bitmap.createBitmap(this.activity.blurBitmap, 0, 0, this.activity.blurBitmap.getWidth(), this.activity.blurBitmap.getHeight(), scaleM, false), 20, false);
                BlurMaskUpdater maskUpdater = new BlurMaskUpdater(this, maskImage, blurBitmap);
                // Showing the result is left to delayHandler instead of being done in this
                // handler.
                this.activity.delayHandler.post(maskUpdater);
                return;
            default:
                return;
        }
    }
}
