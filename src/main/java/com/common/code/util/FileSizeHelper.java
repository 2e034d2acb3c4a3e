/*
 * Measures and deletes files and folder trees. Both walk a folder depth first through listFiles
 * and treat anything that gives no listing as a single file.
 */
package com.common.code.util;

import java.io.File;

/**
 * File sizes and deletion for the galleries and the sticker manager.
 */
public class FileSizeHelper {

    /**
     * The size in bytes of the file at path: a folder counts everything inside it, a missing file
     * 0.
     */
    public static long getFileSize(String path) {
        return sizeOf(new File(path));
    }

    /**
     * Deletes the file, or the folder with everything inside it.
     */
    public static void deleteFile(File file) {
        // Children go first because File.delete cannot remove a folder that still has entries.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles returns null for a plain file, a missing path or a folder it cannot read. All
        // three use length(), which is 0 for a missing path.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
