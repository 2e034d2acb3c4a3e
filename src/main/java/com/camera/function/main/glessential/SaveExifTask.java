/*
 * Carries a captured JPEG, the bitmap built so far (possibly null) and the temp EXIF file
 * (possibly null) to a queued event, where run() passes all three to the renderer's
 * processCapturedPicture.
 */
package com.camera.function.main.glessential;

import android.graphics.Bitmap;

import java.io.File;

class SaveExifTask implements Runnable {
    final PictureTakenHandler handler;
    final Bitmap bitmap;
    final byte[] data;
    final File file;

    SaveExifTask(PictureTakenHandler handler, byte[] data, Bitmap bitmap, File temp) {
        this.handler = handler;
        this.data = data;
        this.bitmap = bitmap;
        file = temp;
    }

    @Override
    public void run() {
        handler.renderer.processCapturedPicture(data, bitmap, file);
    }
}
