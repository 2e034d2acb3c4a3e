package com.camera.function.main.ui;

class DeferredPanelShow implements Runnable {
    final DeferredUiRunnable holder;

    DeferredPanelShow(DeferredUiRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // The holder chain is walked to reach the controller, and the tilt-shift line is shown only
        // if the controller exists.
        if (holder.sc.outer.parent.parent.parent.owner.activity.cameraController2 != null) {
            holder.sc.outer.parent.parent.parent.owner.activity.cameraController2.setLineOverlayVisible(true);
        }
    }
}
