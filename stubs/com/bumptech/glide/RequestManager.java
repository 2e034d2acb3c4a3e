/*
 * Small replacement for Glide 3/4 (com.bumptech.glide.RequestManager; library not served),
 * written from the app's call sites.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.SingleRequest;
import com.bumptech.glide.request.target.ViewTarget;

import java.io.File;

/**
 * Starts loads for one context. Each load starts from the default options set here.
 */
public class RequestManager {

    private final Context context;
    private RequestOptions defaultRequestOptions = new RequestOptions();

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestManager setDefaultRequestOptions(RequestOptions requestOptions) {
        // Keeps the given object itself, so later changes to it reach later loads, whereas Glide
        // stores a copy of the options.
        this.defaultRequestOptions = requestOptions;
        return this;
    }

    /** A file path, or a content:, file:, android.resource:, http: or https: address. */
    public RequestBuilder<Drawable> load(String string) {
        return loadModel(string);
    }

    public RequestBuilder<Drawable> load(Uri uri) {
        return loadModel(uri);
    }

    public RequestBuilder<Drawable> load(File file) {
        return loadModel(file);
    }

    /** Drops the load in progress for the view, so nothing it decodes is shown there. */
    public void clear(View view) {
        ViewTarget target = new ViewTarget(view);
        SingleRequest request = target.getRequest();
        if (request != null) {
            request.clear();
            target.setRequest(null);
        }
    }

    private RequestBuilder<Drawable> loadModel(Object model) {
        return new RequestBuilder<Drawable>(context, model).apply(defaultRequestOptions);
    }
}
