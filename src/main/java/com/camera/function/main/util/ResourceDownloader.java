/*
 * Sends one GET through OkGo, saves the answer in saveDir as a zip named after localDirectory,
 * unpacks it there and reports through the listener. One shared instance serves all callers and
 * keeps no per-download state; each download is told apart by its tag.
 */
package com.camera.function.main.util;

import android.content.Context;

import com.blankj.utilcode.util.ZipUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;

/**
 * Downloads one filter group for the filter shops: the group's zip is saved in its directory,
 * unpacked there and then deleted. The listener hears onStart when the request is sent, and then
 * onSuccess(label, localDirectory) or onFailed. A failed download leaves no zip behind.
 */
public class ResourceDownloader {

    private static ResourceDownloader instance;

    private ResourceDownloader() {
    }

    public static synchronized ResourceDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceDownloader();
        }
        return instance;
    }

    public interface DownloadListener {
        void onStart();

        void onSuccess(String filterClass, String localDirectory);

        void onFailed();
    }

    /**
     * Requests url and unpacks the answer into saveDir. The request is tagged with localDirectory.
     */
    public void downloadResource(String url, final String saveDir, final DownloadListener listener, final String label, final String localDirectory) {
        // Example: localDirectory "frame_3" gives "frame_3.zip" inside saveDir, which is the file
        // FileCallback writes and onError removes.
        final String zipName = localDirectory + ".zip";
        // Called before the request is queued, on the caller's thread.
        listener.onStart();
        // The tag lets OkGo cancel this request by localDirectory.
        OkGo.<File>get(url).tag(localDirectory).execute(new FileCallback(saveDir, zipName) {
            @Override
            public void onSuccess(Response<File> response) {
                File zip = response.body();
                try {
                    // The zip is deleted whether unpacking succeeds or fails, and onSuccess comes
                    // only after every entry is on disk.
                    ZipUtils.unzipFile(zip.getAbsolutePath(), saveDir);
                } catch (IOException e) {
                    zip.delete();
                    listener.onFailed();
                    return;
                }
                zip.delete();
                listener.onSuccess(label, localDirectory);
            }

            @Override
            public void onError(Response<File> response) {
                File partial = new File(saveDir, zipName);
                if (partial.exists()) {
                    partial.delete();
                }
                listener.onFailed();
            }
        });
    }
}
