/*
 * Small replacement for OkGo 3.x (com.lzy.okgo.request.GetRequest; library not served), written
 * from the app's call sites.
 */
package com.lzy.okgo.request;

/**
 * A GET request without a body.
 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }
}
