/*
 * Deletes the media file at the activity's currentImagePath on a background thread, then brings
 * the pager in line with it. onPreExecute shows the progress dialog. doInBackground removes the
 * matching media store row, the file itself and any preference stored under the path.
 * onPostExecute drops the path from imagePaths, moves or closes the screen, and purges favorites.
 * Every activity field is reached through the holder chain, so those objects must stay alive while
 * the task runs. A false result means the file was already gone, and no list update is made.
 */
package com.image.singleselector;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import com.image.singleselector.util.ProductionLauncher;

import java.io.File;

class DeleteMediaTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * Root of the object chain that every step reads; RefreshPagerRunnable also reaches the
     * activity through this field.
     */
    final DismissAndRunTask holder;

    DeleteMediaTask(DismissAndRunTask owner) {
        holder = owner;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        String[] projection;
        Cursor mediaCursor;
        // A path containing ".mp4" anywhere is handled as video, so both the query table and the
        // delete URI come from MediaStore.Video; every other path uses MediaStore.Images, and both
        // branches then follow the same steps.
        boolean isVideo = holder.owner.host.viewer.activity.currentImagePath.contains(".mp4");
        if (isVideo) {
            holder.owner.host.viewer.activity.editedFile = new File(holder.owner.host.viewer.activity.currentImagePath);
            if (holder.owner.host.viewer.activity.editedFile.exists()) {
                projection = new String[]{
                        MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.DATA,
                };
                // Every row of the external table is read with no selection, and paths are matched
                // in Java. For a path /x/a.mp4, only the first row whose DATA equals it is deleted
                // by its _ID, and then the loop stops.
                mediaCursor = holder.owner.host.viewer.activity.getContentResolver().query(MediaStore.Video.Media
                        .EXTERNAL_CONTENT_URI, projection, null, null, null);
                if (mediaCursor != null) {
                    while (mediaCursor.moveToNext()) {
                        String image = mediaCursor.getString(mediaCursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns
                                .DATA));
                        if (image.equals(holder.owner.host.viewer.activity.editedFile.getPath())) {
                            String imageId = mediaCursor.getString(mediaCursor.getColumnIndexOrThrow(MediaStore.Video
                                    .VideoColumns._ID));
                            holder.owner.host.viewer.activity.getContentResolver().delete(MediaStore.Video
                                    .Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media._ID + "=" + imageId, null);
                            break;
                        }
                    }
                    mediaCursor.close();
                }
                new ShowProductionImageActivity.FileScanner(holder.owner.host.viewer.activity.getApplicationContext(), holder
                        .owner.host.viewer.activity.editedFile.getPath());
                holder.owner.host.viewer.activity.editedFile.delete();
                // A string preference may be keyed by the media path itself; it is removed only
                // when a value is present.
                if (PreferenceManager.getDefaultSharedPreferences(holder.owner.host.viewer.activity)
                        .getString(holder.owner.host.viewer.activity.currentImagePath,
                                null) != null) {
                    PreferenceManager.getDefaultSharedPreferences(holder.owner.host.viewer.activity)
                            .edit().remove(holder
                            .owner.host.viewer.activity.currentImagePath).apply();
                }
            } else {
                // The file no longer exists, so the host dialog is dismissed with any exception
                // swallowed. Returning false tells onPostExecute to do nothing but close the
                // progress dialog.
                try {
                    holder.owner.host.dialog.dismiss();
                } catch (Exception e) {
                }
                return false;
            }
        } else {
            holder.owner.host.viewer.activity.editedFile = new File(holder.owner.host.viewer.activity.currentImagePath);
            if (holder.owner.host.viewer.activity.editedFile.exists()) {
                projection = new String[]{
                        MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA,
                };
                mediaCursor = holder.owner.host.viewer.activity.getContentResolver().query(MediaStore.Images.Media
                        .EXTERNAL_CONTENT_URI, projection, null, null, null);
                if (mediaCursor != null) {
                    while (mediaCursor.moveToNext()) {
                        String image = mediaCursor.getString(mediaCursor.getColumnIndexOrThrow(MediaStore.Images
                                .ImageColumns.DATA));
                        if (image.equals(holder.owner.host.viewer.activity.editedFile.getPath())) {
                            String imageId = mediaCursor.getString(mediaCursor.getColumnIndexOrThrow(MediaStore.Images
                                    .ImageColumns._ID));
                            holder.owner.host.viewer.activity.getContentResolver().delete(MediaStore.Images
                                    .Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=" + imageId, null);
                            break;
                        }
                    }
                    mediaCursor.close();
                }
                new ShowProductionImageActivity.FileScanner(holder.owner.host.viewer.activity.getApplicationContext(), holder
                        .owner.host.viewer.activity.editedFile.getPath());
                holder.owner.host.viewer.activity.editedFile.delete();
                if (PreferenceManager.getDefaultSharedPreferences(holder.owner.host.viewer.activity)
                        .getString(holder.owner.host.viewer.activity.currentImagePath,
                                null) != null) {
                    PreferenceManager.getDefaultSharedPreferences(holder.owner.host.viewer.activity)
                            .edit().remove(holder
                            .owner.host.viewer.activity.currentImagePath).apply();
                }
            } else {
                try {
                    holder.owner.host.dialog.dismiss();
                } catch (Exception e) {
                }
                return false;
            }
        }
        // True only when a file existed at the path and its delete steps ran.
        return true;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            // The shared progress dialog is given "Deleting..." and shown only if it exists and is
            // not already up, so a dialog already open is left as it is.
            if (holder.owner.host.viewer.activity.progressDialog != null && !holder.owner.host.viewer.activity.progressDialog
                    .isShowing()) {
                holder.owner.host.viewer.activity.progressDialog.setMessage("Deleting...");
                holder.owner.host.viewer.activity.progressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        try {
            if (holder.owner.host.viewer.activity.progressDialog != null && holder.owner.host.viewer.activity.progressDialog
                    .isShowing()) {
                // Resetting the message means that the reshow below, after a last-item delete,
                // reads "Loading..." rather than "Deleting...".
                holder.owner.host.viewer.activity.progressDialog.dismiss();
                holder.owner.host.viewer.activity.progressDialog.setMessage("Loading...");
            }
        } catch (Exception e) {
        }
        // Any exception in this block is swallowed, so the steps after it are skipped silently.
        try {
            if (result) {
                // With two or more paths, at least one remains after removal and the viewer stays
                // open; with a null list or at most one path, the screen closes instead.
                if (holder.owner.host.viewer.activity.imagePaths !=
                        null && holder.owner.host.viewer.activity.imagePaths.size() > 1) {
                    // Deleting the last index needs re-positioning. For 3 paths at position 2,
                    // index 2 is removed and the adapter is reattached. Because 2 paths remain,
                    // the list is hidden with alpha 0 and the dialog is reshown. 100 ms later,
                    // RefreshPagerRunnable moves to position 1.
                    if (holder.owner.host.position == holder.owner.host.viewer.activity.imagePaths
                            .size() -
                            1) {
                        holder.owner.host.viewer.activity.imagePaths.remove(holder.owner.host.position);
                        holder.owner.host.viewer.activity.adapter.setPaths(holder.owner.host.viewer.activity.imagePaths);
                        holder.owner.host.viewer.activity.adapter.notifyDataSetChanged();

                        holder.owner.host.viewer.activity.recyclerView.setAdapter(holder.owner.host.viewer.activity.adapter);
                        if (holder.owner.host.viewer.activity.imagePaths.size() > 1) {
                            try {
                                if (holder.owner.host.viewer.activity.progressDialog != null && !holder
                                        .owner.host.viewer.activity.progressDialog.isShowing()) {
                                    holder.owner.host.viewer.activity.progressDialog.show();
                                }
                            } catch (Exception e) {
                            }
                            holder.owner.host.viewer.activity.recyclerView.setAlpha(0);
                        }
                        holder.owner.host.viewer.activity.recyclerView.postDelayed(new RefreshPagerRunnable(this), 100);
                    } else {
                        // For any earlier index, the next path shifts into the same index after
                        // removal, so the current position still points inside the list.
                        holder.owner.host.viewer.activity.imagePaths.remove(holder.owner.host.position);
                        holder.owner.host.viewer.activity.adapter.setPaths(holder.owner.host.viewer.activity.imagePaths);
                        holder.owner.host.viewer.activity.adapter.notifyDataSetChanged();
                    }
                } else {
                    // Deleting the only remaining path sends a "finish_activity" broadcast and
                    // finishes this activity; ProductionLauncher.launch is then called with the
                    // activity's folderPath.
                    holder.owner.host.viewer.activity.sendBroadcast(new Intent("finish_activity"));
                    holder.owner.host.viewer.activity.finish();
                    ProductionLauncher.launch(holder.owner.host.viewer.activity,
                            1, true, 0, holder.owner
                                    .host.viewer.activity.folderPath);
                }
                // Set on every successful delete, whichever branch ran above.
                holder.owner.host.viewer.activity.reloadOnBack = true;
                // Favorites are static, shared state. Every entry whose getPath() equals the deleted
                // path is removed, not only the first.
                if (ProductionLauncher.favoriteImages.size() > 0) {
                    int size = ProductionLauncher.favoriteImages.size();
                    // Walk backwards so removals do not shift the entries still to be checked
                    for (int i = size - 1; i >= 0; i--) {
                        if (ProductionLauncher.favoriteImages.get(i).getPath().equals(holder.owner
                                .host.viewer.activity.currentImagePath)) {
                            ProductionLauncher.favoriteImages.remove(i);
                        }
                    }
                }

                // Icons are refreshed after the favorites purge so that they reflect a list
                // without the deleted path.
                holder.owner.host.viewer.activity.updateFavoriteIcon();
                holder.owner.host.viewer.activity.updateEditIcon();
            }
        } catch (Exception e) {
        }
    }
}
