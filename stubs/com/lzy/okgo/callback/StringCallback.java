/*
 * Small replacement for OkGo 3.x (com.lzy.okgo.callback.StringCallback; library not served), written
 * from the app's call sites.
 */
package com.lzy.okgo.callback;

import okhttp3.ResponseBody;

/**
 * Callback whose body is the answer read as text.
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}
