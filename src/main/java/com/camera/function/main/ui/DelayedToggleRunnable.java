package com.camera.function.main.ui;

/**
 * 延迟设置自动曝光锁定的Runnable
 */
class DelayedToggleRunnable implements Runnable {
    final CameraResumeRunnable parent;

    DelayedToggleRunnable(CameraResumeRunnable parent) {
        this.parent = parent;
    }

    /**
     * Shows the tilt-shift circle again 200 ms after CameraResumeRunnable hid it. Skipped if the
     * controller is gone by then.
     */
    @Override
    public void run() {
        if (parent.parent.parent.parent.parent.owner.activity.cameraController2 != null) {
            parent.parent.parent.parent.parent.owner.activity.cameraController2.setFocusCircleVisible(true);
        }
    }
}
