/*
 * Resolves the save folder from the stored setting, creates it when a new file needs it, and asks
 * MediaStore for the newest picture or video in it. The setting goes through getSaveFolder() and
 * getImageFolder into both createFile and the LIKE pattern of getLastMediaItem, so writing and the
 * last-item lookup use the same folder. The result of the last lookup is kept in one field until
 * release clears it.
 */
package com.camera.function.main.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;

import com.camera.function.main.ui.PreferenceKeys;

import java.io.File;
import java.io.IOException;

/**
 * The folder pictures and videos are saved to. The setting holds either a folder name under the
 * base folder (DCIM), e.g. "Pencil Camera", or an absolute path.
 */
public class FolderPreferenceHelper {
    private static final String DEFAULT_SAVE_LOCATION = "Pencil Camera";

    private final Context context;
    /**
     * Result of the latest getLastMediaItem call; it may be null.
     */
    private MediaStoreHelper.MediaItem lastMediaItem;

    public FolderPreferenceHelper(Context context) {
        this.context = context;
    }

    public static File getBaseFolder() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    }

    /**
     * An absolute path is taken as it is; any other name is a folder under the base folder.
     */
    public static File getImageFolder(String folderName) {
        // Example: "/storage/emulated/0/Pics" is used as given, while "Pencil Camera" becomes
        // DCIM/Pencil Camera.
        if (folderName.startsWith(File.separator)) {
            return new File(folderName);
        }
        return new File(getBaseFolder(), folderName);
    }

    /**
     * The stored save location, as the setting holds it.
     */
    public String getSaveFolder() {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PreferenceKeys.getSaveLocationKey(), DEFAULT_SAVE_LOCATION);
    }

    /**
     * The save folder as a File; with create set, the folder is made when it does not exist yet.
     */
    public File getSaveFolder(boolean create) {
        File folder = getImageFolder(getSaveFolder());
        // A failed mkdirs is only logged here; createFile is what turns a missing folder into an
        // error.
        if (create && !folder.exists() && !folder.mkdirs()) {
            Log.d("FolderPreferenceHelper", "failed to create folder " + folder);
        }
        return folder;
    }

    /**
     * The file of the given name in the save folder, making the folder first.
     *
     * @throws IOException when the save folder cannot be made.
     */
    public File createFile(String fileName) throws IOException {
        File folder = getSaveFolder(true);
        // This also fails when the path exists as a regular file: exists() then skips mkdirs, but
        // isDirectory() is false.
        if (!folder.isDirectory()) {
            throw new IOException("cannot create folder " + folder);
        }
        return new File(folder, fileName);
    }

    public File createImageFile(String fileName) throws IOException {
        return createFile(fileName);
    }

    /**
     * The newest picture or video that MediaStore holds in the save folder, or null if there is
     * none.
     */
    public MediaStoreHelper.MediaItem getLastMediaItem() {
        // The trailing % makes the DATA LIKE match every file below the folder, including files in
        // subfolders.
        String folder = getSaveFolder(false).getAbsolutePath() + File.separator + "%";
        MediaStoreHelper.MediaItem image = queryLast(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATE_TAKEN,
                        MediaStore.Images.ImageColumns.ORIENTATION},
                MediaStore.Images.ImageColumns.DATA + " LIKE ?", folder, false);
        MediaStoreHelper.MediaItem video = queryLast(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.DATE_TAKEN},
                MediaStore.Video.VideoColumns.DATA + " LIKE ?", folder, true);
        // A video is chosen only when it is strictly newer, so on equal dates the picture wins.
        // Example: a picture dated 1000 and a video dated 2000 gives the video. When neither is
        // found, the result is null.
        if (image == null || (video != null && video.dateTaken > image.dateTaken)) {
            lastMediaItem = video;
        } else {
            lastMediaItem = image;
        }
        return lastMediaItem;
    }

    private MediaStoreHelper.MediaItem queryLast(Uri uri, String[] projection, String selection,
                                                 String folder, boolean isVideo) {
        Cursor cursor = null;
        try {
            // Rows are sorted newest first by projection[1], the date column. Columns are read by
            // index, so projection must list id, date and, for pictures, orientation in that
            // order.
            cursor = context.getContentResolver().query(uri, projection, selection, new String[]{folder},
                    projection[1] + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                int rotation = isVideo ? 0 : cursor.getInt(2);
                return new MediaStoreHelper.MediaItem(cursor.getLong(0), isVideo, rotation, cursor.getLong(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Drops the item the last query found.
     */
    public void release() {
        lastMediaItem = null;
    }
}
