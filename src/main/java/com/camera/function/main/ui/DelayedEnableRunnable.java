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
     * Second half of the redraw: the tilt-shift line is shown 200 ms after it was hidden, if a
     * controller remains.
     */
    @Override
    public void run() {
        if (parent.parent.parent.parent.parent.owner.activity.cameraController2 != null) {
            parent.parent.parent.parent.parent.owner.activity.cameraController2.setLineOverlayVisible(true);
        }
    }
}
