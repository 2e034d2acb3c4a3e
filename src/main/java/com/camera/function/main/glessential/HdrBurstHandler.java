/*
 * Turns a burst of JPEG frames into one saved HDR picture. The frames are decoded around the
 * middle index and merged by the renderer's HDR processor. The merged bitmap is then rotated,
 * optionally mirrored, stamped and watermarked, saved to the renderer's outputFile, scanned and
 * reported as a thumbnail. The activity's saving state is switched on at the start and switched
 * off again on failure and after the save is started. A ReviewPictureSavedAfterHdr callback opens
 * the picture once the write finishes.
 */
package com.camera.function.main.glessential;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.preference.PreferenceManager;
import android.renderscript.RSRuntimeException;
import android.util.Log;

import com.camera.function.main.hdr.HDRProcessor;
import com.camera.function.main.hdr.HDRProcessorException;
import com.camera.function.main.ui.CameraApplication;
import com.camera.function.main.ui.CameraMainActivity;
import com.camera.function.main.ui.PreferenceKeys;
import com.camera.function.main.util.BitmapUtils;
import com.camera.function.main.util.FileNameUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import lib.camera.gl.core.callback.SaveCallback;

class HdrBurstHandler implements GLRender.BurstCallback {
    final GLRender renderer;

    HdrBurstHandler(GLRender GLRender) {
        renderer = GLRender;
    }

    @Override
    public void onBurstCaptured(List<byte[]> list) {
        try {
            CameraMainActivity activity = renderer.mainActivity;
            if (activity != null) {
                renderer.mainActivity.onSavingStateChanged(true);
            }
            SharedPreferences sharedPreferences;
            // Preferences come from the activity when one is attached, otherwise from the
            // application instance.
            if (renderer.mainActivity != null) {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(renderer.mainActivity);
            } else {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
            }
            // The mirror setting defaults to true when unset, and it alone decides whether the
            // temp EXIF copy below is written.
            boolean mirror = sharedPreferences.getBoolean(PreferenceKeys.getFrontCameraMirrorKey(), true);
            File file = null;
            // The first frame is kept in a temp file so its EXIF data can be copied to the HDR picture
            if (mirror) {
                try {
                    file = File.createTempFile("scamera_exif", "");
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        // With an empty list nothing is written and the temp file stays empty.
                        if (list.size() > 0) {
                            fileOutputStream.write(list.get(0));
                        }
                    } finally {
                        // Flush and close run in finally so the stream is closed even when the
                        // write throws.
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    // A failed copy resets the saving state but does not stop the method. file
                    // keeps the temp path if it was created, or stays null if createTempFile
                    // itself threw.
                    e.printStackTrace();
                    if (renderer.mainActivity != null) {
                        renderer.mainActivity.onSavingStateChanged(false);
                        renderer.mainActivity.refreshOnUiThread();
                    }
                }
            }
            // Index of the middle frame: 3 frames give (3-1)/2 = 1 and 5 frames give 2. It is
            // passed to decodeBitmaps and logged as the base bitmap.
            int size = (list.size() - 1) / 2;
            Log.d("GLRender", "base_bitmap: " + size);
            List createHDR = renderer.decodeBitmaps(list, size);
            // A null list means decoding failed, so the saving state is cleared and nothing is
            // saved.
            if (createHDR == null) {
                Log.e("GLRender", "failed to load bitmaps");
                if (renderer.mainActivity != null) {
                    renderer.mainActivity.onSavingStateChanged(false);
                    renderer.mainActivity.refreshOnUiThread();
                }
                return;
            }
            Log.d("GLRender", "before HDR first bitmap: " + createHDR.get(0) + " is mutable? " + ((Bitmap) createHDR.get(0)).isMutable());
            try {
                // processHDR only runs on API 21 and later; below that the first decoded bitmap is
                // saved unmerged.
                if (Build.VERSION.SDK_INT >= 21) {
                    // The code below reads the picture to save from element 0 of createHDR, the
                    // same list passed here, with 0.5f and Reinhard tonemapping as fixed
                    // arguments.
                    renderer.hdrProcessor.processHDR(createHDR, true, null, true, null, 0.5f, HDRProcessor.TonemappingAlgorithm.TONEMAPALGORITHM_REINHARD);
                } else {
                    Log.e("GLRender", "shouldn't have offered HDR as an option if not on Android 5");
                }
            } catch (HDRProcessorException e) {
                Log.e("GLRender", "HDRProcessorException from processHDR: " + e.getCode());
                e.printStackTrace();
                // Code 1, logged as UNEQUAL_SIZES, clears the list so the size check below skips
                // saving. Other codes and RenderScript errors only reset the saving state, and the
                // first bitmap is still saved.
                if (e.getCode() == 1) {
                    Log.e("GLRender", "UNEQUAL_SIZES");
                    createHDR.clear();
                    if (renderer.mainActivity != null) {
                        renderer.mainActivity.onSavingStateChanged(false);
                        renderer.mainActivity.refreshOnUiThread();
                    }
                } else if (renderer.mainActivity != null) {
                    renderer.mainActivity.onSavingStateChanged(false);
                    renderer.mainActivity.refreshOnUiThread();
                }
            } catch (RSRuntimeException e) {
                e.printStackTrace();
                if (renderer.mainActivity != null) {
                    renderer.mainActivity.onSavingStateChanged(false);
                    renderer.mainActivity.refreshOnUiThread();
                }
            }
            // An empty list here, as left by the UNEQUAL_SIZES branch, ends the method without
            // saving.
            if (createHDR.size() > 0) {
                Bitmap bitmap = (Bitmap) createHDR.get(0);
                try {
                    // Without an activity there is no orientation helper to create the file, so
                    // the method returns before saving.
                    if (renderer.mainActivity == null) {
                        return;
                    }
                    // outputFile must be set before the save starts, because the review callback
                    // reads it when the save completes.
                    renderer.outputFile = renderer.mainActivity.getOrientationHelper().createImageFile(FileNameUtil.getImageFileName());
                } catch (IOException e) {
                    e.printStackTrace();
                    if (renderer.mainActivity != null) {
                        renderer.mainActivity.onSavingStateChanged(false);
                        renderer.mainActivity.refreshOnUiThread();
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    if (renderer.mainActivity != null) {
                        renderer.mainActivity.onSavingStateChanged(false);
                        renderer.mainActivity.refreshOnUiThread();
                    }
                    return;
                }
                SaveCallback reviewPictureSavedAfterHdr = new ReviewPictureSavedAfterHdr(this);
                // Each step below takes the previous bitmap plus the temp file, in the order
                // rotate, mirror, stamp, watermark; rotation also reads the first burst frame.
                Bitmap result = renderer.rotateForExif(bitmap, list.get(0), file);
                String string = sharedPreferences.getString(PreferenceKeys.getStampDateFormatKey(), "preference_stamp_dateformat_none");
                String string2 = sharedPreferences.getString(PreferenceKeys.getStampTimeFormatKey(), "preference_stamp_timeformat_none");
                // stamp is false only when both the date and time formats are their none values,
                // so a date format with time set to none still stamps.
                boolean stamp = !(string.equals("preference_stamp_dateformat_none") && string2.equals("preference_stamp_timeformat_none"));
                // Mirroring needs both the front camera and the mirror setting; since the temp
                // file is only written when mirror is true, file is null whenever this step is
                // skipped for that reason.
                if (renderer.frontCamera && mirror) {
                    result = renderer.mirrorBitmap(null, result, file);
                }
                if (stamp) {
                    result = renderer.stampDateTime(null, result, file, new Date());
                }
                if (sharedPreferences.getBoolean(PreferenceKeys.getPhotoWatermarkKey(), false)) {
                    result = renderer.addWatermark(null, result, file, stamp);
                }
                // saveBitmap gets the review callback, and the media scan and thumbnail are
                // started right after this call returns.
                BitmapUtils.saveBitmap(result, renderer.outputFile.getAbsolutePath(), reviewPictureSavedAfterHdr);
                renderer.scanFile(renderer.outputFile);
                // Thumbnail scaled to a width of 100 px
                float width = 100.0f / result.getWidth();
                Matrix matrix = new Matrix();
                // For a 4000x3000 result the factor is 100/4000 = 0.025, giving a 100x75
                // thumbnail, because both axes use the same factor.
                matrix.postScale(width, width);
                renderer.handleSavedBitmap(renderer.outputFile.getAbsolutePath(), Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true));
                if (renderer.mainActivity != null) {
                    renderer.mainActivity.onSavingStateChanged(false);
                    renderer.mainActivity.refreshOnUiThread();
                }
            }
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is not an Exception, so it needs its own catch; both branches log
            // and reset the saving state.
            e.printStackTrace();
            if (renderer.mainActivity != null) {
                renderer.mainActivity.onSavingStateChanged(false);
                renderer.mainActivity.refreshOnUiThread();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (renderer.mainActivity != null) {
                renderer.mainActivity.onSavingStateChanged(false);
                renderer.mainActivity.refreshOnUiThread();
            }
        }
    }
}
