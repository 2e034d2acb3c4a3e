/*
 * Forwards each preview size change to the activity's UI thread, where SizeChangedRunnable resizes
 * the views.
 */
package com.camera.function.main.glessential;

class SizeChangeListener implements CameraPreviewController.SizeListener {
    final CameraPreviewController view;

    SizeChangeListener(CameraPreviewController view) {
        this.view = view;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        this.view.activity.runOnUiThread(new SizeChangedRunnable(this, width, height));
    }
}
