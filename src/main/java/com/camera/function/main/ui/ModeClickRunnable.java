/*
 * Finishes a capture-mode switch after ModeIndicatorListener has updated the UI, choosing the work
 * by mode 0 to 3. Modes 0 and 1 lay out the preview at 1x1 or 4x3 and call hideCollage with that
 * ratio. Modes 2 and 3 send message code 1 to the background handler and refresh the video size.
 * Each mode sets CameraApplication.flagL and flagM so that at most one is true: only mode 2 sets
 * flagL and only mode 3 sets flagM. Each mode also reports a click event to the analytics agent.
 */
package com.camera.function.main.ui;

import android.os.Message;

import com.umeng.analytics.MobclickAgent;

class ModeClickRunnable implements Runnable {
    final int mode;
    final ModeIndicatorListener owner;

    ModeClickRunnable(ModeIndicatorListener owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch(this.mode) {
            case 0:
                this.owner.activity.resetCameraControls();
                if (this.owner.activity.isProModeVisible()) {
                    this.owner.activity.disableProMode();
                }

                // flagN records whether the controller supports a 1x1 picture ratio; the layout
                // and collage steps that follow are the same in either branch.
                if (!this.owner.activity.cameraController2.supportsPictureRatio("1x1")) {
                    CameraApplication.flagN = false;
                    // autoFocusEnabled works as a one-shot skip: when it is set, the layout call
                    // is skipped and the flag is cleared, so the next square switch lays out
                    // again. defaultModeFlag, burstMode and gridOn guard the later cases the same
                    // way.
                    if (!this.owner.activity.autoFocusEnabled) {
                        this.owner.activity.applyAspectRatioLayout("1x1");
                    }

                    this.owner.activity.autoFocusEnabled = false;
                    this.owner.activity.hideCollage("1x1", 0);
                } else {
                    CameraApplication.flagN = true;
                    if (!this.owner.activity.autoFocusEnabled) {
                        this.owner.activity.applyAspectRatioLayout("1x1");
                    }

                    this.owner.activity.autoFocusEnabled = false;
                    this.owner.activity.hideCollage("1x1", 0);
                }

                CameraApplication.flagL = false;
                CameraApplication.flagM = false;
                MobclickAgent.onEvent(this.owner.activity, "main_click_square");
                break;
            case 1:
                if (!this.owner.activity.defaultModeFlag) {
                    this.owner.activity.applyAspectRatioLayout("4x3");
                }

                this.owner.activity.defaultModeFlag = false;
                this.owner.activity.hideCollage("4x3", 0);
                CameraApplication.flagL = false;
                CameraApplication.flagM = false;
                MobclickAgent.onEvent(this.owner.activity, "main_click_photo");
                break;
            case 2:
                // Message.obtain takes a message from the pool; both video modes send the same
                // code 1.
                Message videoMessage = Message.obtain();
                videoMessage.what = 1;
                this.owner.activity.backgroundHandler.sendMessage(videoMessage);
                if (!this.owner.activity.burstMode) {
                    this.owner.activity.updateVideoSize();
                }

                this.owner.activity.burstMode = false;
                CameraApplication.flagL = true;
                CameraApplication.flagM = false;
                MobclickAgent.onEvent(this.owner.activity, "main_click_video");
                break;
            case 3:
                Message shortVideoMessage = Message.obtain();
                shortVideoMessage.what = 1;
                this.owner.activity.backgroundHandler.sendMessage(shortVideoMessage);
                if (!this.owner.activity.gridOn) {
                    this.owner.activity.updateVideoSize();
                }

                this.owner.activity.gridOn = false;
                CameraApplication.flagM = true;
                CameraApplication.flagL = false;
                MobclickAgent.onEvent(this.owner.activity, "main_click_shortvideo");
        }

    }
}
