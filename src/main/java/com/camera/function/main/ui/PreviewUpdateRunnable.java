package com.camera.function.main.ui;

class PreviewUpdateRunnable implements Runnable {
    final DeferredUiRunnable host;

    PreviewUpdateRunnable(DeferredUiRunnable host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Reaches the activity through six host links. The preview update is skipped while no
        // cameraController2 exists.
        if (host.outer.outer.outer.outer.outer.outer.activity.cameraController2 != null) {
            host.outer.outer.outer.outer.outer.outer.activity.cameraController2.updatePreview(true);
        }
    }
}
