/*
 * Small replacement for OkGo 3.x (com.lzy.okgo.callback.AbsCallback; library not served), written
 * from the app's call sites.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

/**
 * Callback whose error and progress methods do nothing, so a subclass overrides only what it needs.
 */
public abstract class AbsCallback<T> implements Callback<T> {

    /**
     * Empty here; OkGo's own AbsCallback prints the error's stack trace.
     */
    @Override
    public void onError(Response<T> response) {
    }

    @Override
    public void uploadProgress(Progress progress) {
    }

    @Override
    public void downloadProgress(Progress progress) {
    }
}
