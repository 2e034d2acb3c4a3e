/*
 * Small replacement for OkGo 3.x (com.lzy.okgo.OkGo; library not served), written from the app's
 * call sites. Requests run on okhttp3.
 */
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Entry point: holds the OkHttpClient and the retry count, creates requests and cancels them by
 * tag.
 */
public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private Application context;
    private OkHttpClient okHttpClient;
    /** How many times a request that failed without an answer is sent again. */
    private int retryCount = 3;

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** A GET request for url; nothing is sent before execute. */
    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    /** A POST request for url; nothing is sent before execute. */
    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /**
     * Only stores the application; the library's init also builds its default client, with longer
     * timeouts than a plain OkHttpClient.
     */
    public OkGo init(Application app) {
        this.context = app;
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /** The client set by setOkHttpClient, or a default client when none was set. */
    public synchronized OkHttpClient getOkHttpClient() {
        // Without setOkHttpClient, requests use a plain OkHttpClient with OkHttp's default
        // timeouts, not the library's own defaults.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Cancels every queued and running call whose request carries a tag equal to tag. A cancelled
     * call reports nothing more to its callback.
     */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        Dispatcher dispatcher = getOkHttpClient().dispatcher();
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /** Cancels every queued and running call. */
    public void cancelAll() {
        getOkHttpClient().dispatcher().cancelAll();
    }
}
