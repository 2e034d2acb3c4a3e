/*
 * Unpacks a downloaded effect archive into the online-effect folder. EffectArchive indexes the
 * entries from one stream and extracts them from a second. A partly written effect folder is
 * removed on failure, using the plain-path helpers below.
 */
package app.effect.storage;

import android.content.Context;

import app.effect.download.archive.EffectArchive;
import app.effect.download.util.StreamUtils;
import app.face.config.FaceConfig;
import app.face.config.FaceConfigFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public class EffectUnzipper {

    private static final FaceConfig config = FaceConfigFactory.create();

    /**
     * Opens src twice, once to parse the entry index and again to extract, because the first
     * stream is consumed and closed. Open, parse and extract failures all return silently; an
     * extraction that fails partway removes the effect's folder, so the effect shows as not
     * downloaded and can be fetched again.
     */
    public static void extractEffect(Context ctx, String src, String name) {
        FileInputStream stream1 = null;
        FileInputStream stream2 = null;
        try {
            stream1 = new FileInputStream(src);
        } catch (IOException e) {
            return;
        }
        // Creates the shared target folder before parsing; its result is ignored, and the folder
        // stays even if parsing fails below.
        ensureDirectory(EffectPaths.getOnlineEffectPath());
        Map<String, ArrayList<EffectArchive.ArchiveEntry>> files = null;
        try {
            files = EffectArchive.parse(stream1);
        } catch (IOException ignored) {
        }
        finally {
            StreamUtils.closeQuietly(stream1);
        }
        // A parse failure leaves files null, so nothing is extracted and no folder is deleted.
        if (files == null) return;
        try {
            stream2 = new FileInputStream(src);
        } catch (IOException ignored) {
        }
        if (stream2 == null) return;
        try {
            EffectArchive.extract(stream2, new File(EffectPaths.getOnlineEffectPath()), files);
        } catch (IOException ignored) {
            // Deletes only the subfolder named after name, leaving other effects in the shared
            // folder in place.
            deleteRecursively(EffectPaths.getOnlineEffectPath() + File.separator + name);
        }
        finally {
            StreamUtils.closeQuietly(stream2);
        }
    }

    /**
     * True when path is already a directory or mkdirs succeeds; false when a plain file already
     * holds that path or creation fails.
     */
    public static boolean ensureDirectory(String path) {
        File dir = new File(path);
        if (dir.exists()) {
            return dir.isDirectory();
        } else {
            return dir.mkdirs();
        }
    }

    /**
     * Depth-first: deletes files, recurses into subfolders, then deletes the emptied folder. A
     * missing path or a plain file is left alone, single delete failures are ignored, and
     * exceptions are printed rather than thrown.
     */
    public static void deleteRecursively(String path) {
        File f = null;
        File files[] = null;
        try {
            f = new File(path);
            if(f != null && f.exists() && f.isDirectory()) {
                // listFiles returns null when the folder cannot be read; the resulting exception
                // lands in the catch below, so the folder is kept.
                if((files = f.listFiles()).length > 0) {
                    for(File file : files){
                        if(file!=null && file.exists() && file.isFile()) {
                            file.delete();
                            continue;
                        }
                        if(file!=null && file.exists() && file.isDirectory()) {
                            deleteRecursively(file.getAbsolutePath());
                        }
                    }
                }
                f.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
