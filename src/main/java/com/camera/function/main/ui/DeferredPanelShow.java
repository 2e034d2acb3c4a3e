package com.camera.function.main.ui;

class DeferredPanelShow implements Runnable {
    final DeferredUiRunnable holder;

    DeferredPanelShow(DeferredUiRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // The holder chain is walked to reach the controller, and preview is turned on only if the
        // controller exists.
        if (holder.parent.owner.parent.parent.parent.owner.owner.cameraController2 != null) {
            holder.parent.owner.parent.parent.parent.owner.owner.cameraController2.setPreviewActive(true);
        }
    }
}
