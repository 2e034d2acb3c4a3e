package com.camera.function.main.glessential;

import android.view.View;

/**
 * Pushes a new preview size to the GL and canvas views, then reports the surface size.
 */
class SizeChangedRunnable implements Runnable {
    final SizeChangeListener owner;
    final int width;
    final int height;

    SizeChangedRunnable(SizeChangeListener owner, int width, int height) {
        this.owner = owner;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        if (this.owner.view.glView != null) {
            this.owner.view.glView.setSize(this.width, this.height);
        }

        if (this.owner.view.canvasView != null) {
            this.owner.view.canvasView.setAspectSize(this.width, this.height);
            this.owner.view.canvasView.setVisibility(View.VISIBLE);
        }

        // setSize only requests a layout, so getWidth/getHeight may still return the previous
        // measured size here.
        if (this.owner.view.focusPositionListener != null && this.owner.view.glView != null) {
            this.owner.view.focusPositionListener.onPositionChanged(this.owner.view.glView.getWidth(), this.owner.view.glView.getHeight());
        }

    }
}
