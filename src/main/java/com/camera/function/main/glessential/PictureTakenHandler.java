/*
 * Receives a single captured JPEG and drives its save. A capture that arrives in indicator state 0
 * without flagN, or while the renderer is busy, is not saved, and a task is posted that sets up
 * exposure bracketing again; a failed capture does the same. Otherwise the saving state is
 * switched on and the mirror, sticker, stamp and watermark steps build a bitmap. The picture is
 * then saved directly when no filter, beauty, vignette or tone is active, or queued on the GL root
 * view as a SaveExifTask.
 */
package com.camera.function.main.glessential;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.ui.CameraApplication;
import com.camera.function.main.ui.CameraMainActivity;
import com.camera.function.main.ui.PreferenceKeys;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

class PictureTakenHandler implements GLRender.PictureCallback {
    final GLRender renderer;

    PictureTakenHandler(GLRender GLRender) {
        renderer = GLRender;
    }

    @Override
    public void onPictureTaken(byte[] data) {
        // Tracks whether onSavingStateChanged(true) ran, so the catch blocks only clear a saving
        // state this call set.
        boolean savingStarted = false;
        try {
            // Instead of saving, the capture is requested again in indicator state 0 while the
            // camera takes no 1x1 pictures (flagN).
            if (IndicatorState.getState() == 0 && !CameraApplication.flagN) {
                renderer.postRunnable(new RetryCaptureTaskA(this));
                return;
            }
            // While the renderer is busy the frame is not saved and the capture setup is posted
            // again.
            if (renderer.isBusy()) {
                renderer.postRunnable(new RetryCaptureTaskB(this));
                return;
            }
            if (renderer.mainActivity == null) {
                return;
            }
            CameraMainActivity activity = renderer.mainActivity;
            activity.onSavingStateChanged(true);
            savingStarted = true;
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(renderer.mainActivity);
            boolean mirror = defaultSharedPreferences.getBoolean(PreferenceKeys.getFrontCameraMirrorKey(), true);
            // filtered is true for any filter other than NONE or any nonzero beauty level; here it
            // only decides whether the temp copy is written.
            boolean filtered = renderer.currentFilter != FilterType.NONE || renderer.beautyLevel != 0;
            boolean hasStickers = renderer.mainActivity.hasStickers();
            String dateFormat = defaultSharedPreferences.getString(PreferenceKeys.getStampDateFormatKey(), "preference_stamp_dateformat_none");
            String timeFormat = defaultSharedPreferences.getString(PreferenceKeys.getStampTimeFormatKey(), "preference_stamp_timeformat_none");
            boolean stamp = !(dateFormat.equals("preference_stamp_dateformat_none") && timeFormat.equals("preference_stamp_timeformat_none"));
            Bitmap bitmap = null;
            File file = null;
            // The original JPEG is kept in a temp file so its EXIF data can be copied to the processed picture
            if (mirror || hasStickers || filtered) {
                try {
                    file = File.createTempFile("scamera_exif", "");
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        fileOutputStream.write(data);
                    } finally {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    // A failed temp write is only logged. file may point at an empty or partial
                    // temp file, or be null if creation failed, and the steps below still run with
                    // it.
                    e.printStackTrace();
                }
            }
            // bitmap starts null, and each step gets the raw data and the bitmap so far, which
            // stays null until some step has run.
            if (renderer.frontCamera && mirror) {
                bitmap = renderer.mirrorBitmap(data, null, file);
            }
            if (hasStickers) {
                bitmap = renderer.applyStickers(data, bitmap, file);
            }
            if (stamp) {
                bitmap = renderer.stampDateTime(data, bitmap, file, new Date());
            }
            if (defaultSharedPreferences.getBoolean(PreferenceKeys.getPhotoWatermarkKey(), false)) {
                bitmap = renderer.addWatermark(data, bitmap, file, stamp);
            }
            // The direct save is used only when no filter, beauty, vignette or tone effect is on;
            // bitmap may still be null here.
            if (renderer.currentFilter == FilterType.NONE && renderer.beautyLevel == 0 && !renderer.mainActivity.isVignetteOn() && !renderer.isToneEnabled()) {
                renderer.savePicture(data, bitmap);
                return;
            }
            // Otherwise processCapturedPicture runs from the GL root view's event queue with the
            // same data, bitmap and temp file.
            renderer.mainActivity.getGLRootView().queueEvent(new SaveExifTask(this, data, bitmap, file));
        } catch (Exception e) {
            e.printStackTrace();
            if (savingStarted && renderer.mainActivity != null) {
                renderer.mainActivity.onSavingStateChanged(false);
            }
        } catch (OutOfMemoryError e) {
            // Caught apart from Exception because OutOfMemoryError is an Error; the saving state
            // is cleared only if this call set it.
            e.printStackTrace();
            if (savingStarted && renderer.mainActivity != null) {
                renderer.mainActivity.onSavingStateChanged(false);
            }
        }
    }

    @Override
    public void onCaptureFailed() {
        // A failed capture is answered like the early-return cases, by posting the exposure
        // bracketing setup again.
        renderer.postRunnable(new RetryCaptureTaskC(this));
    }
}
