/*
 * Redraws the canvas view, then reposts itself on the view's handler so the redraw repeats every
 * 100 milliseconds.
 */
package com.camera.function.main.ui;

class CanvasRedrawTask implements Runnable {
    final CanvasView view;

    CanvasRedrawTask(CanvasView canvasView) {
        this.view = canvasView;
    }

    @Override
    public void run() {
        this.view.invalidate();
        this.view.handler.postDelayed(this, 100);
    }
}
