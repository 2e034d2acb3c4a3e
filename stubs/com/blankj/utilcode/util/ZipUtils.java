/*
 * Small replacement for Blankj AndroidUtilCode 1.2x ZipUtils (that version is not served; the served 1.30.7
 * is androidx-based with another API). Unzips an archive with java.util.zip.
 */
package com.blankj.utilcode.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipUtils {

    private ZipUtils() {
    }

    /**
     * Extracts every entry of the zip file into destDirPath (created if missing), keeping the
     * entries' folders. Returns the files and folders written. An entry whose name climbs out of
     * the destination ("../") stops the extraction with an IOException.
     */
    public static List<File> unzipFile(String zipFilePath, String destDirPath) throws IOException {
        File destDir = new File(destDirPath);
        if (!destDir.isDirectory() && !destDir.mkdirs()) {
            throw new IOException("cannot create " + destDir);
        }
        List<File> files = new ArrayList<>();
        try (ZipFile zip = new ZipFile(zipFilePath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            byte[] buffer = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // An entry name containing "../" throws here and ends the whole extraction, while
                // the library logs such an entry and skips it, then goes on with the rest.
                if (entry.getName().contains("../")) {
                    throw new IOException("entry outside the destination: " + entry.getName());
                }
                File file = new File(destDir, entry.getName());
                files.add(file);
                if (entry.isDirectory()) {
                    if (!file.isDirectory() && !file.mkdirs()) {
                        throw new IOException("cannot create " + file);
                    }
                    continue;
                }
                File parent = file.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("cannot create " + parent);
                }
                try (InputStream in = zip.getInputStream(entry);
                     OutputStream out = new FileOutputStream(file)) {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
        }
        return files;
    }
}
