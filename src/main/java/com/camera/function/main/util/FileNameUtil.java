/*
 * Builds time-stamped names for saved pictures and videos, tells the media scanner about a
 * finished video, and unpacks bundled zip assets into a folder. Both names come from the same
 * millisecond time stamp. The video name already starts with a separator, so it can be joined
 * straight onto a folder path. The methods keep no state and can be called in any order.
 */
package com.camera.function.main.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.MediaScannerConnection;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Names for the pictures and videos the camera saves, and the steps that make a saved video known
 * to the gallery.
 */
public class FileNameUtil {
    private static final String TAG = "FileNameUtil";

    /**
     * Told the path of a saved video, or null when nothing was saved.
     */
    public interface SaveCallback {
        void onSaved(String path);
    }

    /**
     * A new formatter is made on every call, so threads never share one. Locale.US keeps the
     * digits ASCII on any device. Two calls in the same millisecond give the same stamp.
     */
    private static String timeStamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    /**
     * A picture file name such as "IMG_20240131_142501_123.jpg".
     */
    public static String getImageFileName() {
        return "IMG_" + timeStamp() + ".jpg";
    }

    /**
     * A video file name with a leading separator, such as "/VID_20240131_142501_123.mp4", so it
     * can be appended to a folder path.
     */
    public static String getVideoFileName() {
        return File.separator + "VID_" + timeStamp() + ".mp4";
    }

    /**
     * The text after the last dot of the file's name, or "" when there is none.
     */
    public static String getExtension(String fileName) {
        // Only the last path part is searched, so "a.b/c" gives "" and "x/clip.tar.gz" gives "gz".
        // A name that starts with a dot, such as ".nomedia", gives "nomedia".
        String name = new File(fileName).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * Makes the saved video known to the gallery: the media scanner adds it to the MediaStore.
     */
    public static void saveToGallery(Context context, String path) {
        if (path == null || !new File(path).exists()) {
            return;
        }
        // No MIME types and no completion listener are passed, so the scanner works out the type
        // from the file and the caller is never told when the entry appears.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * Unpacks a zip archive from the assets into the folder; entries that already exist are
     * written again. A missing archive is only logged.
     */
    public static void unzipAsset(Context context, String assetName, String folder) {
        AssetManager assets = context.getAssets();
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(assets.open(assetName))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(folder, entry.getName());
                // an entry must not leave the target folder
                if (!target.getCanonicalPath().startsWith(new File(folder).getCanonicalPath())) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                // FileOutputStream truncates an existing file, so running this again overwrites
                // earlier copies.
                try (OutputStream out = new FileOutputStream(target)) {
                    int read;
                    // zip.read returns data of the current entry only and -1 at its end, so this
                    // loop copies exactly one entry. The shared buffer is reused for every entry.
                    while ((read = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        } catch (IOException e) {
            // An IOException stops the whole unpacking, and entries written before it stay on
            // disk.
            Log.e(TAG, "failed to unzip " + assetName, e);
        }
    }
}
