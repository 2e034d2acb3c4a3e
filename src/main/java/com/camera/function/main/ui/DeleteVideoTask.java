/*
 * Deletes the video at the activity's mediaPath in the background, then closes the activity.
 * onPreExecute shows exitDialog, doInBackground removes the matching MediaStore row, runs
 * MediaScanner on the path and deletes the file, and onPostExecute dismisses the dialog and
 * finishes with the exit animation.
 */
package com.camera.function.main.ui;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.camera.sketch.camera.pencil.R;

import java.io.File;

class DeleteVideoTask extends AsyncTask<Void, Void, Void> {
    final CameraShowVideoActivity activity;

    DeleteVideoTask(CameraShowVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Locks on the CameraShowVideoActivity class object, so this deletion never overlaps other
        // code holding the same class lock.
        synchronized (CameraShowVideoActivity.class) {
            Cursor cursor = null;
            try {
                File target = new File(this.activity.mediaPath);
                // If the file is already gone, nothing is queried or deleted, but onPostExecute
                // still finishes the activity.
                if (target.exists()) {
                    String[] projection = new String[]{"_id", "_data"};
                    cursor = this.activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                    if (cursor != null) {
                        // Scans every external video row and compares the stored path with the
                        // file path. Only the first matching row's _id is deleted, because the
                        // loop breaks.
                        while (cursor.moveToNext()) {
                            String filePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                            if (filePath != null && filePath.equals(target.getPath())) {
                                String idStr = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                                this.activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id" + "=" + idStr, null);
                                break;
                            }
                        }
                        cursor.close();
                    }
                    new CameraShowVideoActivity.MediaScanner(this.activity.getApplicationContext(), target.getPath());
                    target.delete();
                }
            } catch (Exception ignored) {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            // The dialog is shown only if it exists and is not already visible, so a repeated run
            // does not show it twice.
            if (this.activity.exitDialog != null && !this.activity.exitDialog.isShowing()) {
                this.activity.exitDialog.show();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
            if (this.activity.exitDialog != null && this.activity.exitDialog.isShowing()) {
                this.activity.exitDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        this.activity.finish();
        this.activity.overridePendingTransition(0, R.anim.activity_out);
    }
}
