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
     * Locks auto exposure again 200 ms after CameraResumeRunnable unlocked it. Skipped if the
     * controller is gone by then.
     */
    @Override
    public void run() {
        if (parent.parent.parent.parent.parent.owner.activity.cameraController2 != null) {
            parent.parent.parent.parent.parent.owner.activity.cameraController2.setAutoExposureLock(true);
        }
    }
}
