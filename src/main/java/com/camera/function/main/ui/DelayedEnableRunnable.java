package com.camera.function.main.ui;

/**
 * 延迟启用摄像头Runnable
 */
class DelayedEnableRunnable implements Runnable {
    final CameraResumeRunnable parent;

    DelayedEnableRunnable(CameraResumeRunnable parent) {
        this.parent = parent;
    }

    /**
     * Second half of the reopen: openCamera(true) runs 200 ms after openCamera(false), if a
     * controller remains.
     */
    @Override
    public void run() {
        if (parent.parent.parent.parent.parent.owner.activity.cameraController2 != null) {
            parent.parent.parent.parent.parent.owner.activity.cameraController2.openCamera(true);
        }
    }
}
