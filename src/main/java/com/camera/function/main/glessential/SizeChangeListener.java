package com.camera.function.main.glessential;

class SizeChangeListener implements CameraView.SizeListener {
    final CameraView view;

    SizeChangeListener(CameraView view) {
        this.view = view;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // View updates go through runOnUiThread, which runs at once when already on the UI thread.
        this.view.activity.runOnUiThread(new SizeChangedRunnable(this, width, height));
    }
}
