/*
 * Small replacement for OkGo 3.x (com.lzy.okgo.model.Response; library not served), written from
 * the app's call sites.
 */
package com.lzy.okgo.model;

/**
 * Outcome of one request as handed to a callback: the converted body, or the error that ended it
 * (then the body is null).
 */
public class Response<T> {

    private final T body;
    private final Throwable exception;

    private Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public static <T> Response<T> success(T body) {
        return new Response<>(body, null);
    }

    public static <T> Response<T> error(Throwable exception) {
        return new Response<>(null, exception);
    }

    public T body() {
        return body;
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}
