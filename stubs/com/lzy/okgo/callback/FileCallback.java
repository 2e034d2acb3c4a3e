/*
 * Small replacement for OkGo 3.x (com.lzy.okgo.callback.FileCallback; library not served), written
 * from the app's call sites.
 */
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Callback that streams the answer into destFileDir/destFileName and hands that File to
 * onSuccess. downloadProgress is called on the main thread at most every 300 ms while bytes
 * arrive, and once more after the last byte.
 */
public abstract class FileCallback extends AbsCallback<File> {

    private static final long REFRESH_NANOS = 300_000_000L;

    private final String destFileDir;
    private final String destFileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * An empty or null folder or file name is used as given here; OkGo's own FileCallback falls
     * back to a download folder on external storage and to a name taken from the answer's headers
     * or url.
     */
    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("No body in the answer for " + destFileName);
        }
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        long totalSize = body.contentLength();
        long currentSize = 0;
        long lastReport = System.nanoTime();
        boolean reported = false;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                currentSize += count;
                long now = System.nanoTime();
                reported = now - lastReport >= REFRESH_NANOS || currentSize == totalSize;
                if (reported) {
                    lastReport = now;
                    postProgress(currentSize, totalSize);
                }
            }
        }
        if (!reported) {
            postProgress(currentSize, totalSize);
        }
        return file;
    }

    private void postProgress(long currentSize, long totalSize) {
        final Progress progress = new Progress();
        progress.currentSize = currentSize;
        progress.totalSize = totalSize;
        mainHandler.post(() -> downloadProgress(progress));
    }
}
