/*
 * When run, refreshes the camera preview, re-enables the flash button and fades mask_view to
 * transparent over 100 ms.
 */
package com.camera.function.main.ui;

import com.camera.sketch.camera.pencil.R;

class MaskHideRunnable2 implements Runnable {
    final CollageIndicatorListener host;

    MaskHideRunnable2(CollageIndicatorListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.cameraControl.updatePreview();
        host.activity.enableFlashButton();
        host.activity.findViewById(R.id.mask_view).animate().alpha(0.0F).setDuration(100L).start();
    }
}
