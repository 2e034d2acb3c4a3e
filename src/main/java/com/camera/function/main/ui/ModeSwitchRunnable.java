/*
 * Applies a capture-mode switch on the main activity, chosen by the mode number given at
 * construction. Mode 0 sets a 1x1 preview. Mode 1 sets a 4x3 preview, or full screen while
 * isRecording2 is set. Modes 2 and 3 message the background handler and update the video size.
 * Mode 2 sets flagL and clears flagM, mode 3 does the reverse, and modes 0 and 1 clear both. Each
 * mode logs its own analytics event, and any other value does nothing.
 */
package com.camera.function.main.ui;

import android.os.Message;

import com.umeng.analytics.MobclickAgent;

class ModeSwitchRunnable implements Runnable {
    final BlurMaskUpdater holder;
    final int mode;

    ModeSwitchRunnable(BlurMaskUpdater holder, int mode) {
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            // Camera controls are reset and pro mode is closed before the preview layout changes.
            case 0: {
                holder.owner.activity.resetCameraControls();
                if (holder.owner.activity.isProModeVisible()) {
                    holder.owner.activity.disableProMode();
                }

                // flagN mirrors supportsPictureRatio("1x1"). The rest of both branches is identical.
                if (holder.owner.activity.cameraController2.supportsPictureRatio("1x1")) {
                    CameraApplication.flagN = true;
                    // autoFocusEnabled works as a one-shot skip here: when it is set, the layout
                    // update is skipped once and the flag is then cleared, so the next square
                    // switch does update the layout.
                    if (!holder.owner.activity.autoFocusEnabled) {
                        holder.owner.activity.updatePreviewLayout("1x1");
                    }

                    holder.owner.activity.autoFocusEnabled = false;
                    holder.owner.activity.hideCollage("1x1", 0);
                } else {
                    CameraApplication.flagN = false;
                    if (!holder.owner.activity.autoFocusEnabled) {
                        holder.owner.activity.updatePreviewLayout("1x1");
                    }

                    holder.owner.activity.autoFocusEnabled = false;
                    holder.owner.activity.hideCollage("1x1", 0);
                }

                CameraApplication.flagL = false;
                CameraApplication.flagM = false;
                MobclickAgent.onEvent(holder.owner.activity, "main_click_square");
                break;
            }

            case 1: {
                if (holder.owner.activity.isProModeVisible()) {
                    holder.owner.activity.disableProMode();
                }
                // While recording, the switch goes to full screen and leaves early, which also
                // leaves defaultModeFlag untouched.
                if (CameraMainActivity.isRecording2) {
                    holder.owner.activity.updatePreviewLayout("fs");
                    holder.owner.activity.hideCollage("fs", 0);
                    CameraApplication.flagL = false;
                    CameraApplication.flagM = false;
                    MobclickAgent.onEvent(holder.owner.activity, "main_click_fullscreen");
                    break;
                }

                // defaultModeFlag is a one-shot skip of the 4x3 layout update, cleared right
                // after.
                if (!holder.owner.activity.defaultModeFlag) {
                    holder.owner.activity.updatePreviewLayout("4x3");
                }

                holder.owner.activity.defaultModeFlag = false;
                holder.owner.activity.hideCollage("4x3", 0);
                CameraApplication.flagL = false;
                CameraApplication.flagM = false;
                MobclickAgent.onEvent(holder.owner.activity, "main_click_photo");
                break;
            }

            case 2: {
                // Message.obtain takes a pooled Message, which is sent with what set to 1 to the
                // activity's background handler before the video size changes.
                Message msg = Message.obtain();
                msg.what = 1;
                holder.owner.activity.backgroundHandler.sendMessage(msg);

                // burstMode is a one-shot skip of updateVideoSize, cleared right after.
                if (!holder.owner.activity.burstMode) {
                    holder.owner.activity.updateVideoSize();
                }

                holder.owner.activity.burstMode = false;
                CameraApplication.flagL = true;
                CameraApplication.flagM = false;
                MobclickAgent.onEvent(holder.owner.activity, "main_click_video");
                break;
            }

            case 3: {
                Message msg = Message.obtain();
                msg.what = 1;
                holder.owner.activity.backgroundHandler.sendMessage(msg);

                // gridOn is a one-shot skip of updateVideoSize for this mode, cleared right after.
                if (!holder.owner.activity.gridOn) {
                    holder.owner.activity.updateVideoSize();
                }

                holder.owner.activity.gridOn = false;
                CameraApplication.flagM = true;
                CameraApplication.flagL = false;
                MobclickAgent.onEvent(holder.owner.activity, "main_click_shortvideo");
            }

            default:
        }
    }
}
