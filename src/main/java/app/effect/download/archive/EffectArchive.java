/*
 * Reads effect packages from zip streams in two passes: parse walks every entry and groups the
 * names by top folder, and extract walks the package again and writes only the entries whose names
 * appear in the map it is given. Each call reads its stream to the end, so extract needs a freshly
 * opened stream after parse. extract canonicalises every target path and refuses entries that
 * would land outside the target directory.
 */
package app.effect.download.archive;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads an effect package, a zip whose entries sit in one folder per effect (for example
 * "scenes_3/..."). parse lists the entries grouped by that top folder; extract writes the listed
 * entries under a target directory, keeping their paths.
 */
public class EffectArchive {

    /**
     * One entry of the package: its path inside the zip and whether it is a folder.
     */
    public static class ArchiveEntry {
        /**
         * Full path inside the zip; extract matches entries by this exact string.
         */
        public final String name;
        public final boolean directory;

        ArchiveEntry(String name, boolean directory) {
            this.name = name;
            this.directory = directory;
        }
    }

    /**
     * Entries grouped by their first path segment, in zip order. Entries at the top level are
     * grouped under "". Throws when the stream is not a readable zip or holds no entry.
     */
    public static Map<String, ArrayList<ArchiveEntry>> parse(FileInputStream in) throws IOException {
        Map<String, ArrayList<ArchiveEntry>> groups = new LinkedHashMap<>();
        ZipInputStream zip = new ZipInputStream(in);
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) {
            String name = entry.getName();
            int slash = name.indexOf('/');
            // For example "scenes_3/a.png" and the folder entry "scenes_3/" both go to "scenes_3",
            // while "readme.txt" goes to "".
            String group = slash < 0 ? "" : name.substring(0, slash);
            ArrayList<ArchiveEntry> list = groups.get(group);
            if (list == null) {
                list = new ArrayList<>();
                groups.put(group, list);
            }
            list.add(new ArchiveEntry(name, entry.isDirectory()));
            // Only the names are needed, so the entry data is skipped without being read.
            zip.closeEntry();
        }
        // A stream that is not a zip can yield no entries instead of an error, so an empty result
        // is treated as the failure.
        if (groups.isEmpty()) {
            throw new IOException("Not an effect package");
        }
        return groups;
    }

    /**
     * Writes every entry named in files under targetDir. An entry whose path would leave targetDir
     * stops the extraction with an IOException.
     */
    public static void extract(FileInputStream in, File targetDir, Map<String, ArrayList<ArchiveEntry>> files) throws IOException {
        // Flattens the map into the names to extract; the group keys themselves play no part.
        ArrayList<String> wanted = new ArrayList<>();
        for (ArrayList<ArchiveEntry> list : files.values()) {
            for (ArchiveEntry archiveEntry : list) {
                wanted.add(archiveEntry.name);
            }
        }
        // The trailing separator stops a sibling folder such as "effects2" from passing the prefix
        // check for "effects".
        String root = targetDir.getCanonicalPath() + File.separator;
        ZipInputStream zip = new ZipInputStream(in);
        byte[] buffer = new byte[8192];
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) {
            if (!wanted.contains(entry.getName())) {
                continue;
            }
            File out = new File(targetDir, entry.getName());
            // For example an entry "../x" under /data/effects canonicalises to /data/x, which
            // lacks the /data/effects/ prefix and aborts the whole extraction; files already
            // written stay on disk.
            if (!out.getCanonicalPath().startsWith(root)) {
                throw new IOException("Entry outside the target: " + entry.getName());
            }
            if (entry.isDirectory()) {
                out.mkdirs();
                continue;
            }
            // Parent folders are made here because a zip need not list a folder entry before the
            // files inside it.
            out.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                int count;
                // zip.read returns -1 at the end of the current entry, not of the archive, so each
                // file receives only its own bytes.
                while ((count = zip.read(buffer)) != -1) {
                    os.write(buffer, 0, count);
                }
            }
        }
    }
}
