/*
 * Serves a media store under the "media" authority, backed by an in-memory SQLite database with
 * images and video tables of the same columns. install registers a new instance, so each call
 * starts empty. The save helpers write a file into DCIM's "Pencil Camera" folder and insert its
 * row through the content resolver, which reaches this provider. query, insert, delete and update
 * map the Uri to a table and an optional id clause.
 */
package com.image.singleselector;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Test fixture: the device's media store (authority "media"), holding the images and video tables
 * the gallery reads, and helpers that save a picture or video into the camera's save folder and
 * index it there, as the camera does after a shot.
 */
public class MediaStoreFixture extends ContentProvider {
    /**
     * One column set serves both tables; AUTOINCREMENT keeps ids growing so deleted ids are not
     * reused.
     */
    private static final String COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, "
            + "_display_name TEXT, date_added INTEGER, datetaken INTEGER, _size INTEGER, "
            + "duration INTEGER, width INTEGER, height INTEGER, mime_type TEXT";

    /**
     * Created in onCreate; every install makes a new provider, so each has its own empty database.
     */
    private SQLiteDatabase database;

    /** Registers a fresh, empty media store for the test. */
    public static void install() {
        Robolectric.setupContentProvider(MediaStoreFixture.class, MediaStore.AUTHORITY);
    }

    /** The camera's save folder: DCIM and the save-location setting's default folder name. */
    public static File saveFolder() {
        // mkdirs returns false when the folder already exists, which is fine here, so its result
        // is ignored.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "Pencil Camera");
        folder.mkdirs();
        return folder;
    }

    /** Writes a JPEG of the given size into the save folder and indexes it with the given date. */
    public static File savePicture(Context context, String name, long dateAddedSeconds, int width, int height)
            throws IOException {
        File file = new File(saveFolder(), name);
        // The bitmap is left blank; only its size matters, and it is written before the row so
        // _size is the real file length.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues values = row(file, dateAddedSeconds);
        values.put(MediaStore.Images.Media.WIDTH, width);
        values.put(MediaStore.Images.Media.HEIGHT, height);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Goes through the content resolver, which routes the "media" authority to the provider
        // registered by install.
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** Writes a file standing for a recorded video into the save folder and indexes it. */
    public static File saveVideo(Context context, String name, long dateAddedSeconds, long durationMs)
            throws IOException {
        File file = new File(saveFolder(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The video file holds 4096 zero bytes, which is enough for a file length and a row.
            out.write(new byte[4096]);
        }
        ContentValues values = row(file, dateAddedSeconds);
        values.put(MediaStore.Video.Media.DURATION, durationMs);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    private static ContentValues row(File file, long dateAddedSeconds) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.DATE_ADDED, dateAddedSeconds);
        // datetaken is in milliseconds, so 1_650_000_000 seconds becomes 1_650_000_000_000.
        values.put("datetaken", dateAddedSeconds * 1000L);
        // Read after the file is written, so this is its length on disk.
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        return values;
    }

    /** The media store id of the picture at the path, or -1. */
    public static long imageId(Context context, File file) {
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[]{file.getPath()}, null)) {
            // -1 when no row matches the path, which tests use to check that a delete removed the
            // row.
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }

    @Override
    public boolean onCreate() {
        // A null path makes SQLite open an in-memory database that lives as long as this provider.
        database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE images (" + COLUMNS + ")");
        database.execSQL("CREATE TABLE video (" + COLUMNS + ")");
        return true;
    }

    /** content://media/external/images/media[/id] or content://media/external/video/media[/id]. */
    private static String table(Uri uri) {
        String kind = uri.getPathSegments().get(1);
        if (kind.equals("images") || kind.equals("video")) {
            return kind;
        }
        throw new IllegalArgumentException("unknown media uri " + uri);
    }

    private static String withId(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 4) {
            return selection;
        }
        String byId = "_id=" + ContentUris.parseId(uri);
        return selection == null ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No grouping or having; the selection arguments pass through unchanged and bind to the
        // caller's placeholders.
        return database.query(table(uri), projection, withId(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = database.insert(table(uri), null, values);
        // SQLiteDatabase.insert returns -1 on failure, which becomes a null Uri as content
        // providers report a failed insert.
        return id == -1 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return database.delete(table(uri), withId(uri, selection), selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return database.update(table(uri), values, withId(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
