/*
 * Queries the media store once for every picture's path, name and added time, newest first. As it
 * walks the rows, it adds each picture to the all-pictures folder and to the folder of its parent
 * directory. It then returns the all-pictures folder followed by the directory folders. load runs
 * this query on a new thread and hands the list to the callback on that thread.
 */
package com.lanbetec.editimagesingleselector.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.lanbetec.editimagesingleselector.StringIds;
import com.lanbetec.editimagesingleselector.entry.AppEntry;
import com.lanbetec.editimagesingleselector.entry.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Reads the pictures of the media store into folders for the picker: first one folder of all
 * pictures, then one per directory in the order its newest picture comes; pictures newest first.
 */
public class ImageLoadTask {

    public interface ImageLoadCallback {
        void onImagesLoaded(ArrayList<AppEntry> folders);
    }

    /**
     * Returns at once; the folders arrive later through the callback, on a worker thread.
     */
    public static void load(final Context context, final ImageLoadCallback callback) {
        // Each call starts a new thread, and nothing here cancels it. Because the callback runs on
        // that thread, any view updates in it have to be posted to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // loadFolders always returns a list that holds at least the all-pictures folder,
                // even when the store has no pictures.
                callback.onImagesLoaded(loadFolders(context));
            }
        }).start();
    }

    static ArrayList<AppEntry> loadFolders(Context context) {
        // The path stays null, which is what marks this folder and sets it apart from the
        // directory folders in equals.
        AppEntry all = new AppEntry(context.getString(StringIds.all_pictures), null);
        // Keyed by directory path. LinkedHashMap keeps insertion order, and rows arrive newest
        // first, so each folder's position follows its newest picture.
        LinkedHashMap<String, AppEntry> byDirectory = new LinkedHashMap<>();
        // The projection fixes the column indexes read below: 0 is DATA (the path), 1 is
        // DISPLAY_NAME and 2 is DATE_ADDED, which is in seconds.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.DATE_ADDED},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves only the empty all-pictures folder.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with no path are skipped entirely and appear in no folder.
                if (path == null) {
                    continue;
                }
                Image image = new Image(path, cursor.getLong(2), cursor.getString(1));
                all.addImage(image);
                // A path with no parent directory yields null here. Such a picture lands only in
                // the all-pictures folder.
                File directory = new File(path).getParentFile();
                if (directory != null) {
                    AppEntry folder = byDirectory.get(directory.getPath());
                    if (folder == null) {
                        folder = new AppEntry(directory.getName(), directory.getPath());
                        byDirectory.put(directory.getPath(), folder);
                    }
                    folder.addImage(image);
                }
            }
            cursor.close();
        }
        ArrayList<AppEntry> folders = new ArrayList<>();
        // The all-pictures folder always comes first, ahead of the directory folders.
        folders.add(all);
        folders.addAll(byDirectory.values());
        return folders;
    }
}
