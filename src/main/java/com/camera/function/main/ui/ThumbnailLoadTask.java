/*
 * Loads a thumbnail for the most recent media item off the main thread and hands it to the
 * activity. The background step picks a video or image mini thumbnail and rotates it by the item's
 * rotation. The result step releases cameraSettings2 and either shows the bitmap or resets the
 * gallery thumbnail. Both outcomes end with onSavingStateChanged(false).
 */
package com.camera.function.main.ui;

import android.app.KeyguardManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.camera.function.main.util.MediaStoreHelper;

class ThumbnailLoadTask extends AsyncTask<Void, Void, Bitmap> {
    final CameraMainActivity activity;

    ThumbnailLoadTask(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        MediaStoreHelper.MediaItem item = this.activity.cameraSettings2.getLastMediaItem();
        KeyguardManager myKM = (KeyguardManager) this.activity.getSystemService("keyguard");
        // While the keyguard is locked no thumbnail is read, so the task returns null and the
        // gallery thumbnail is reset.
        boolean isKeyguardLocked = myKM != null && myKM.inKeyguardRestrictedInputMode();
        Bitmap bitmap = null;
        if (item != null) {
            if (this.activity.getContentResolver() != null) {
                if (!isKeyguardLocked) {
                    try {
                        // Kind 1 is MINI_KIND. Any failure is printed and leaves bitmap null.
                        bitmap = item.isVideo ? MediaStore.Video.Thumbnails.getThumbnail(this.activity.getContentResolver(), item.id, 1, null) : MediaStore.Images.Thumbnails.getThumbnail(this.activity.getContentResolver(), item.id, 1, null);
                    } catch (NoClassDefFoundError e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e2) {
                        e2.printStackTrace();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                    if (!(bitmap == null || item.rotation == 0)) {
                        Matrix m = new Matrix();
                        // The rotation is about the centre: a 512x384 bitmap with rotation 90
                        // turns around (256, 192), and createBitmap returns a 384x512 result.
                        m.setRotate((float) item.rotation, ((float) bitmap.getWidth()) * 0.5f, ((float) bitmap.getHeight()) * 0.5f);
                        try {
                            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                            // createBitmap can return the source itself, so the original is
                            // recycled only when a new bitmap came back. If rotating throws, the
                            // unrotated thumbnail is kept.
                            if (rotated != bitmap) {
                                bitmap.recycle();
                                bitmap = rotated;
                            }
                        } catch (Throwable th) {
                        }
                    }
                }
            }
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // cameraSettings2 is released here, after the background step has read its last media
        // item.
        if (this.activity.cameraSettings2 != null) {
            this.activity.cameraSettings2.release();
        }
        if (result != null) {
            this.activity.onPhotoSaved(result);
            this.activity.onSavingStateChanged(false);
            return;
        }
        this.activity.resetGalleryThumb();
        this.activity.onSavingStateChanged(false);
    }
}
