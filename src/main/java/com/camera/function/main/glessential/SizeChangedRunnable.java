/*
 * Applies a new preview size on the UI thread: it resizes the GL surface, gives the canvas overlay
 * the same aspect size and shows it, then reports the GL view's laid-out size to the focus
 * position listener.
 */
package com.camera.function.main.glessential;

import android.view.View;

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
        // Each view is optional, and a null one is skipped.
        if (this.owner.view.glView != null) {
            this.owner.view.glView.setSize(this.width, this.height);
        }

        if (this.owner.view.canvasView != null) {
            this.owner.view.canvasView.setAspectSize(this.width, this.height);
            this.owner.view.canvasView.setVisibility(View.VISIBLE);
        }

        // setSize only requests a layout, so getWidth/getHeight are read from a posted runnable
        // that runs after the pending layout pass.
        if (this.owner.view.focusPositionListener != null && this.owner.view.glView != null) {
            this.owner.view.glView.post(new Runnable() {
                @Override
                public void run() {
                    // Both are checked again because they can be cleared between posting and
                    // running.
                    if (owner.view.focusPositionListener != null && owner.view.glView != null) {
                        owner.view.focusPositionListener.onPositionChanged(owner.view.glView.getWidth(), owner.view.glView.getHeight());
                    }
                }
            });
        }

    }
}
