/*
 * Hands a saved photo's bitmap to the activity's onPhotoSaved when run, and does nothing if no
 * activity is attached at that moment.
 */
package com.camera.function.main.glessential;

import android.graphics.Bitmap;

class ShowPreviewRunnable implements Runnable {
    final Bitmap bitmap;

    final GLRender renderer;

    ShowPreviewRunnable(GLRender GLRender, Bitmap bitmap) {
        renderer = GLRender;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (renderer.mainActivity != null) {
            renderer.mainActivity.onPhotoSaved(bitmap);
        }
    }
}
