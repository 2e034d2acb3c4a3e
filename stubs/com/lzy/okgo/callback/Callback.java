/*
 * Small replacement for OkGo 3.x (com.lzy.okgo.callback.Callback; library not served), written from
 * the app's call sites.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

/**
 * Receives the result of one request. convertResponse runs on the network thread; every other
 * method is called on the main thread.
 */
public interface Callback<T> {

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void uploadProgress(Progress progress);

    void downloadProgress(Progress progress);

    /** Turns the HTTP answer into the body handed to onSuccess. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
