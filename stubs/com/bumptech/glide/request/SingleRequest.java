/*
 * Small replacement for Glide 3/4 (com.bumptech.glide.request.SingleRequest; library not served),
 * written from the app's call sites. Network reads go through okhttp3.
 */
package com.bumptech.glide.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.ViewTarget;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * One load into one ImageView: shows the placeholder, decodes the model on a worker thread
 * (sampled down to the target size), then sets the image, or the error drawable, on the main
 * thread. Decoded images are kept in a small memory cache unless skipMemoryCache was asked for.
 */
public class SingleRequest {

    private static final String TAG = "Glide";
    private static final String DISK_CACHE_DIR = "image_manager_disk_cache";
    private static final int FADE_DURATION_MS = 300;

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "glide-source");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final LruCache<String, Bitmap> MEMORY_CACHE =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount() / 1024;
                }
            };
    private static OkHttpClient httpClient;

    private final Context context;
    private final Object model;
    private final ViewTarget target;
    private final DiskCacheStrategy diskCacheStrategy;
    private final boolean memoryCacheable;
    private final boolean centerCrop;
    private final int placeholderId;
    private final int errorId;
    private final int overrideWidth;
    private final int overrideHeight;
    private final long frame;
    private final float thumbSizeMultiplier;
    private final boolean crossFade;
    private final boolean asBitmap;
    private volatile boolean cleared;

    public SingleRequest(Context context, Object model, RequestOptions options, float thumbSizeMultiplier,
                         boolean crossFade, boolean asBitmap, ViewTarget target) {
        this.context = context;
        this.model = model;
        this.target = target;
        this.diskCacheStrategy = options.diskCacheStrategy;
        this.memoryCacheable = options.skipMemoryCache == null || !options.skipMemoryCache;
        this.centerCrop = options.centerCrop;
        this.placeholderId = options.placeholderId;
        this.errorId = options.errorId;
        this.overrideWidth = options.overrideWidth;
        this.overrideHeight = options.overrideHeight;
        this.frame = options.frame;
        this.thumbSizeMultiplier = thumbSizeMultiplier;
        this.crossFade = crossFade && !options.dontAnimate;
        this.asBitmap = asBitmap;
    }

    /** Starts the load on the main thread; an earlier load into the same view is dropped. */
    public void begin() {
        SingleRequest previous = target.getRequest();
        if (previous != null) {
            previous.clear();
        }
        target.setRequest(this);
        final ImageView view = (ImageView) target.getView();
        if (centerCrop) {
            // Only the view's scale type changes, unlike Glide, which crops the bitmap itself with
            // a transformation and leaves the view's scale type alone.
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        int width = overrideWidth;
        int height = overrideHeight;
        if (width <= 0 || height <= 0) {
            width = view.getWidth();
            height = view.getHeight();
        }
        // A view that is not laid out yet gets the display's size here, while Glide waits for
        // layout before it picks the decode size.
        if (width <= 0 || height <= 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        final String cacheKey = model + "@" + width + "x" + height + "#" + frame;
        if (memoryCacheable) {
            Bitmap cached = MEMORY_CACHE.get(cacheKey);
            if (cached != null) {
                setResource(view, cached, false);
                return;
            }
        }
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        } else {
            view.setImageDrawable(null);
        }

        final int targetWidth = width;
        final int targetHeight = height;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (thumbSizeMultiplier > 0f && thumbSizeMultiplier < 1f && !cleared) {
                        Bitmap thumb = decode(Math.max(1, Math.round(targetWidth * thumbSizeMultiplier)),
                                Math.max(1, Math.round(targetHeight * thumbSizeMultiplier)));
                        if (thumb != null) {
                            deliver(view, thumb, null);
                        }
                    }
                    if (cleared) {
                        return;
                    }
                    Bitmap bitmap = decode(targetWidth, targetHeight);
                    if (bitmap == null) {
                        throw new IOException("Cannot decode " + model);
                    }
                    if (memoryCacheable) {
                        MEMORY_CACHE.put(cacheKey, bitmap);
                    }
                    deliver(view, bitmap, null);
                } catch (Exception e) {
                    deliver(view, null, e);
                }
            }
        });
    }

    /** Drops this load: nothing it decodes is shown any more. */
    public void clear() {
        // Only a flag is set here: a decode under way runs to its end and may still fill the
        // memory cache, and the view keeps what it shows; Glide cancels the job and puts the
        // placeholder back in the view.
        cleared = true;
    }

    private void deliver(final ImageView view, final Bitmap bitmap, final Exception error) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (cleared || target.getRequest() != SingleRequest.this) {
                    return;
                }
                if (bitmap != null) {
                    setResource(view, bitmap, crossFade);
                } else {
                    Log.w(TAG, "Load failed for " + model, error);
                    if (errorId != 0) {
                        view.setImageResource(errorId);
                    } else if (placeholderId != 0) {
                        view.setImageResource(placeholderId);
                    }
                }
            }
        });
    }

    private void setResource(ImageView view, Bitmap bitmap, boolean fade) {
        if (asBitmap) {
            view.setImageBitmap(bitmap);
            return;
        }
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        if (fade) {
            Drawable previous = view.getDrawable();
            if (previous == null) {
                previous = new ColorDrawable(Color.TRANSPARENT);
            }
            TransitionDrawable transition = new TransitionDrawable(new Drawable[]{previous, drawable});
            transition.setCrossFadeEnabled(true);
            view.setImageDrawable(transition);
            transition.startTransition(FADE_DURATION_MS);
        } else {
            view.setImageDrawable(drawable);
        }
    }

    /** Reads the model and decodes it, as an image or else as a video frame. */
    private Bitmap decode(int width, int height) throws IOException {
        Uri uri = null;
        File file = null;
        if (model instanceof File) {
            file = (File) model;
        } else if (model instanceof Uri) {
            uri = (Uri) model;
        } else if (model instanceof String) {
            String string = (String) model;
            if (string.isEmpty()) {
                throw new IOException("Empty model");
            }
            if (string.contains(":/")) {
                uri = Uri.parse(string);
            } else {
                file = new File(string);
            }
        } else {
            throw new IOException("Unsupported model " + model);
        }
        if (uri != null) {
            String scheme = uri.getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                return decodeRemote(uri.toString(), width, height);
            }
            if ("file".equalsIgnoreCase(scheme)) {
                file = new File(uri.getPath());
                uri = null;
            }
        }

        final File source = file;
        final Uri sourceUri = uri;
        Bitmap bitmap = decodeStream(new StreamOpener() {
            @Override
            public InputStream open() throws IOException {
                if (source != null) {
                    return new FileInputStream(source);
                }
                InputStream in = context.getContentResolver().openInputStream(sourceUri);
                if (in == null) {
                    throw new IOException("No stream for " + sourceUri);
                }
                return in;
            }
        }, width, height);
        if (bitmap == null) {
            bitmap = decodeVideoFrame(source, sourceUri, width, height);
        }
        return bitmap;
    }

    private Bitmap decodeRemote(String url, int width, int height) throws IOException {
        File cacheFile = null;
        // Every strategy except NONE stores only the raw downloaded bytes, whereas Glide's RESULT
        // and ALL also keep the resized, transformed image on disk, which this stub never writes.
        if (diskCacheStrategy != DiskCacheStrategy.NONE) {
            cacheFile = new File(new File(context.getCacheDir(), DISK_CACHE_DIR), sha256(url));
        }
        final byte[] bytes;
        if (cacheFile != null && cacheFile.isFile()) {
            final File cached = cacheFile;
            return decodeStream(new StreamOpener() {
                @Override
                public InputStream open() throws IOException {
                    return new FileInputStream(cached);
                }
            }, width, height);
        }
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();
        try (Response response = client().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            bytes = response.body().bytes();
        }
        if (cacheFile != null) {
            writeCacheFile(cacheFile, bytes);
        }
        return decodeStream(new StreamOpener() {
            @Override
            public InputStream open() {
                return new ByteArrayInputStream(bytes);
            }
        }, width, height);
    }

    private static synchronized OkHttpClient client() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }

    private static void writeCacheFile(File cacheFile, byte[] bytes) {
        File dir = cacheFile.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        File temp = new File(dir, cacheFile.getName() + ".tmp");
        try (OutputStream out = new FileOutputStream(temp)) {
            out.write(bytes);
        } catch (IOException e) {
            Log.w(TAG, "Cannot write disk cache " + temp, e);
            temp.delete();
            return;
        }
        if (!temp.renameTo(cacheFile)) {
            temp.delete();
        }
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads the bounds first, then decodes with the largest power-of-two sample that still covers the target. */
    private static Bitmap decodeStream(StreamOpener opener, int width, int height) throws IOException {
        // EXIF orientation is not read here, so a rotated JPEG shows as stored, while Glide
        // rotates it upright.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = opener.open()) {
            BitmapFactory.decodeStream(in, null, options);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        try (InputStream in = opener.open()) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /** The frame at the asked time (or the retriever's pick), scaled down to cover the target. */
    private Bitmap decodeVideoFrame(File file, Uri uri, int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (file != null) {
                retriever.setDataSource(file.getPath());
            } else {
                retriever.setDataSource(context, uri);
            }
            Bitmap bitmap = frame >= 0
                    ? retriever.getFrameAtTime(frame, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                    : retriever.getFrameAtTime();
            if (bitmap == null) {
                return null;
            }
            float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
            return bitmap;
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    private interface StreamOpener {
        InputStream open() throws IOException;
    }
}
