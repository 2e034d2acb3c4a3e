/*
 * Deletes every selected media item on a worker thread. For each path it chooses the video or
 * image MediaStore table by whether the path contains ".mp4". It removes the row whose DATA column
 * equals the path, deletes the file and requests a media scan. It also drops the path from the
 * shared ProductionLauncher.favoriteImages list, and for images removes the path's preference
 * entry. Finally it posts ImageProductionRefreshTask to the UI thread with the same selection
 * list.
 */
package com.image.singleselector;

import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import com.image.singleselector.entry.Image;
import com.image.singleselector.util.ProductionLauncher;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

class DeleteFilesTask implements Runnable {
    final DeleteConfirmListener owner;

    DeleteFilesTask(DeleteConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The selection is read from the adapter on this worker thread. A null or empty selection
        // skips all deletion, but the refresh task is still posted.
        ArrayList<Image> selectedImages = owner.dialogHolder.parent.activity.imageAdapter.getSelected();
        if(selectedImages != null && selectedImages.size() > 0) {
            for (int i = 0, n = selectedImages.size(); i < n; i++) {
                String imgPath = selectedImages.get(i).getPath();
                // The check is a substring match, so "/a/clip.mp4.jpg" also takes the video
                // branch.
                if(imgPath.contains(".mp4")) {
                    File imgFile = new File(imgPath);
                    // A file that no longer exists is skipped entirely: its MediaStore row and its
                    // favorites entry are left untouched.
                    if(imgFile.exists()) {
                        String[] projection = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
                        try {
                            // The query has no selection, so the whole video table is scanned and
                            // each DATA value is compared in Java. Only the first matching row is
                            // deleted by its _ID, and then the scan stops.
                            Cursor cursor = owner.dialogHolder.parent.activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                                    null, null, null);
                            if (cursor != null) {
                                // remove the matching MediaStore entry
                                while (cursor.moveToNext()) {
                                    String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                                    String fileName = imgFile.getPath();
                                    if (filePath.equals(fileName)) {
                                        String id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                                        owner.dialogHolder.parent.activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                                MediaStore.Video.Media._ID + "=" + id, null);
                                        break;
                                    }
                                }
                                cursor.close();
                            }
                        } catch (Exception e) {
                        }
                        // In the video branch the try covers only the MediaStore work, so the file
                        // is deleted even if the query or row delete threw.
                        imgFile.delete();
                        // The scanner gets the application context rather than the activity,
                        // together with the path of the file just deleted.
                        new ImageProductionActivity.MediaScanner(owner.dialogHolder.parent.activity
                                .getApplicationContext(), imgFile.getPath());
                        try {
                            // The video branch cleans only the favorites list; unlike the image
                            // branch, it does not touch SharedPreferences.
                            if (ProductionLauncher.favoriteImages.size() > 0) {
                                for (int count = 0, n2 = ProductionLauncher.favoriteImages.size(); count < n2; count++) {
                                    if (ProductionLauncher.favoriteImages.get(count).getPath().equals(imgPath)) {
                                        ProductionLauncher.favoriteImages.remove(count);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                } else {
                    // In the image branch one try wraps everything. A failure anywhere abandons
                    // the file delete, scan and cleanup for that item, and the loop continues with
                    // the next path.
                    try {
                        File imgFile = new File(imgPath);
                        if(imgFile.exists()) {
                            String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
                            Cursor cursor = owner.dialogHolder.parent.activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                                    null, null, null);
                            if (cursor != null) {
                                // remove the matching MediaStore entry
                                while (cursor.moveToNext()) {
                                    String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                                    String fileName = imgFile.getPath();
                                    if (filePath.equals(fileName)) {
                                        String id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                                        owner.dialogHolder.parent.activity.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                MediaStore.Images.Media._ID + "=" + id, null);
                                        break;
                                    }
                                }
                                cursor.close();
                            }
                            imgFile.delete();
                            // Existence is checked again after delete(), and an analytics event is
                            // logged if the file is still there. The scan and cleanup run
                            // regardless.
                            if (imgFile.exists()) {
                                MobclickAgent.onEvent(owner.dialogHolder.parent.activity, "main_deletephoto_failed");
                            }
                            new ImageProductionActivity.MediaScanner(owner.dialogHolder.parent.activity.getApplicationContext(), imgFile.getPath());
                            // Default SharedPreferences may hold an entry keyed by the image path.
                            // It is removed only when present, and apply() writes the change
                            // asynchronously.
                            if (PreferenceManager.getDefaultSharedPreferences(owner.dialogHolder.parent.activity).getString(imgPath, null) != null) {
                                PreferenceManager.getDefaultSharedPreferences(owner.dialogHolder.parent.activity).edit().remove(imgPath).apply();
                            }
                            if (ProductionLauncher.favoriteImages.size() > 0) {
                                for (int count = 0, n2 = ProductionLauncher.favoriteImages.size(); count < n2; count++) {
                                    if (ProductionLauncher.favoriteImages.get(count).getPath().equals(imgPath)) {
                                        ProductionLauncher.favoriteImages.remove(count);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        // runOnUiThread is needed because the refresh runs against the activity's views. It
        // receives the list that was read at the start of run().
        owner.dialogHolder.parent.activity.runOnUiThread(new ImageProductionRefreshTask(this, selectedImages));
    }
}
