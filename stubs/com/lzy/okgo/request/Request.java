/*
 * Small replacement for OkGo 3.x (com.lzy.okgo.request.Request; library not served), written from
 * the app's call sites. Calls run through okhttp3.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * One HTTP request: url, tag and (in subclasses) a body. execute enqueues it on OkGo's
 * OkHttpClient with the tag on the okhttp request, so OkGo.cancelTag finds it. The callback hears
 * of the outcome on the main thread; a cancelled call reports nothing more.
 *
 * @param <T> the body type the callback converts to
 * @param <R> the concrete request type, returned by tag for chaining
 */
public abstract class Request<T, R extends Request> {

    private static final String TAG = "OkGo";
    private static final long REFRESH_NANOS = 300_000_000L;

    private final String url;
    private Object tag;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** The body to send, or null for a request without one (sent as GET). */
    protected RequestBody generateRequestBody() {
        return null;
    }

    /**
     * Sends the request. A failure without an answer is retried up to OkGo's retry count; an
     * answer outside 2xx, a failed conversion or a url that cannot be parsed ends in onError.
     */
    @SuppressWarnings("unchecked")
    public void execute(Callback<?> callback) {
        final Callback<Object> cb = (Callback<Object>) callback;
        okhttp3.Request request;
        try {
            RequestBody body = generateRequestBody();
            request = new okhttp3.Request.Builder()
                    .url(url)
                    .method(body == null ? "GET" : "POST", body == null ? null : new ProgressRequestBody(body, cb))
                    .tag(tag)
                    .build();
        } catch (RuntimeException e) {
            final Throwable error = e;
            mainHandler.post(() -> deliverError(cb, error));
            return;
        }
        OkGo okGo = OkGo.getInstance();
        enqueue(okGo.getOkHttpClient().newCall(request), cb, okGo.getRetryCount());
    }

    private void enqueue(Call call, final Callback<Object> cb, final int retriesLeft) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                // Any IOException is retried here; OkGo's own call retries only after a
                // SocketTimeoutException.
                if (retriesLeft > 0) {
                    enqueue(call.clone(), cb, retriesLeft - 1);
                    return;
                }
                postError(call, cb, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    // Every code outside 2xx ends in onError here; OkGo's own call treats only 404
                    // and codes from 500 up as errors and hands other answers to convertResponse.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    final Object body = cb.convertResponse(response);
                    mainHandler.post(() -> {
                        if (!call.isCanceled()) {
                            cb.onSuccess(Response.success(body));
                        }
                    });
                } catch (Throwable t) {
                    postError(call, cb, t);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void postError(final Call call, final Callback<Object> cb, final Throwable error) {
        mainHandler.post(() -> {
            if (!call.isCanceled()) {
                deliverError(cb, error);
            }
        });
    }

    private void deliverError(Callback<Object> cb, Throwable error) {
        Log.w(TAG, "Request failed: " + url, error);
        cb.onError(Response.error(error));
    }

    /**
     * Wraps a request body and reports the bytes written to uploadProgress on the main thread, at
     * most every 300 ms and once at the end.
     */
    private final class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final Callback<Object> cb;

        ProgressRequestBody(RequestBody delegate, Callback<Object> cb) {
            this.delegate = delegate;
            this.cb = cb;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long totalSize = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long currentSize;
                private long lastReport = System.nanoTime();

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    currentSize += byteCount;
                    long now = System.nanoTime();
                    if (now - lastReport >= REFRESH_NANOS || currentSize == totalSize) {
                        lastReport = now;
                        final Progress progress = new Progress();
                        progress.currentSize = currentSize;
                        progress.totalSize = totalSize;
                        mainHandler.post(() -> cb.uploadProgress(progress));
                    }
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
