package com.camera.function.main.ui;

class PreviewUpdateRunnable implements Runnable {
    final DeferredUiRunnable host;

    PreviewUpdateRunnable(DeferredUiRunnable host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Reaches the activity through the chain of runnables that led here. The preview update is skipped while no
        // cameraController2 exists.
        if (host.sc.outer.parent.parent.parent.owner.activity.cameraController2 != null) {
            host.sc.outer.parent.parent.parent.owner.activity.cameraController2.setFocusCircleVisible(true);
        }
    }
}
