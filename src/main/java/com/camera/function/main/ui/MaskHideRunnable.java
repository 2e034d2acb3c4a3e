/*
 * Scheduled 50 ms after CollageRunnable. It refreshes the camera preview, re-enables the flash
 * button, then fades mask_view to transparent over 100 ms.
 */
package com.camera.function.main.ui;

import com.camera.sketch.camera.pencil.R;

class MaskHideRunnable implements Runnable {
    final CollageRunnable outer;

    MaskHideRunnable(CollageRunnable collageRunnable) {
        this.outer = collageRunnable;
    }

    @Override
    public void run() {
        outer.collageHost.activity.cameraControl.updatePreview();
        outer.collageHost.activity.enableFlashButton();
        outer.collageHost.activity.findViewById(R.id.mask_view).animate().alpha(0.0f).setDuration(100L).start();
    }
}
