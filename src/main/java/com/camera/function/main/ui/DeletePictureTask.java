/*
 * Deletes the image at the activity's saved path on a background thread. It finds the matching
 * MediaStore row, deletes it by ID, passes the path to the activity's media scanner and removes
 * the file. A progress dialog is shown before the work and dismissed after it, and the activity
 * then finishes with an exit animation.
 */
package com.camera.function.main.ui;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.camera.sketch.camera.pencil.R;

import java.io.File;

class DeletePictureTask extends AsyncTask<Void, Void, Void> {
    final CameraShowPictureActivity activity;

    DeletePictureTask(CameraShowPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Any exception during the lookup or deletion is swallowed, so onPostExecute still runs
        // and the activity still closes.
        try {
            File file = new File(activity.savedImagePath);
            if (file.exists()) {
                String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
                ContentResolver contentResolver = activity.getContentResolver();
                // Every image row is read with no selection; the path match happens in the loop
                // below.
                Cursor imagesCursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                if (imagesCursor != null) {
                    while (imagesCursor.moveToNext()) {
                        int dataColumnIndex = imagesCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        String filePath = imagesCursor.getString(dataColumnIndex);
                        // The match is an exact string comparison against the File's path, and the
                        // loop stops at the first matching row.
                        if (filePath != null && filePath.equals(file.getPath())) {
                            int idIndex = imagesCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                            String id = imagesCursor.getString(idIndex);
                            contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=" + id, null);
                            break;
                        }
                    }
                    imagesCursor.close();
                }
                new CameraShowPictureActivity.MediaScanner(activity.getApplicationContext(), file.getPath());
                // The file is deleted only after its MediaStore row has been removed.
                file.delete();
            }
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            if (activity.progressDialog != null && !activity.progressDialog.isShowing()) {
                activity.progressDialog.show();
            }
        } catch (Exception e) {
        }

    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
        activity.finish();
        activity.overridePendingTransition(0, R.anim.activity_out);
    }
}
