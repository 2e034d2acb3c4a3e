/*
 * Path helpers for the pickers. They test a path's scheme and extension and turn a path into a
 * Uri. getContentUri looks a file path up in the media store, and uses a file Uri when no row is
 * found.
 */
package com.image.singleselector.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Small helpers for the pickers' picture paths: what kind a path is, and the Uri to load it by.
 */
public class ImageFileHelper {

    public static boolean isContentPath(String path) {
        return path != null && path.startsWith("content://");
    }

    public static boolean isGif(String path) {
        return path != null && path.toLowerCase().endsWith(".gif");
    }

    public static Uri getFileUri(Context context, String path) {
        return Uri.fromFile(new File(path));
    }

    /**
     * The media store Uri of the picture at the path; a content path is already one. A file the
     * media store does not hold is addressed by its file Uri.
     */
    public static Uri getContentUri(Context context, String path) {
        if (isContentPath(path)) {
            return Uri.parse(path);
        }
        // Matches rows whose DATA column equals the path exactly. The path is passed as a
        // selection argument, not joined into the SQL.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[]{path}, null);
        if (cursor != null) {
            try {
                // The first matching row is used. Its _ID is appended to the images collection
                // Uri.
                if (cursor.moveToFirst()) {
                    return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            cursor.getLong(0));
                }
            } finally {
                // The finally block closes the cursor on the early return as well.
                cursor.close();
            }
        }
        // Used both when nothing matched and when the query returned no cursor.
        return getFileUri(context, path);
    }
}
