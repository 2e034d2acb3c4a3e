/*
 * Small replacement for Glide 4 (com.bumptech.glide.request.RequestOptions; library not served),
 * written from the app's call sites.
 */
package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Options of a load. Each setter changes this object and returns it, so calls chain.
 */
public class RequestOptions {

    DiskCacheStrategy diskCacheStrategy;
    Boolean skipMemoryCache;
    boolean centerCrop;
    boolean dontAnimate;
    int placeholderId;
    int errorId;
    int overrideWidth = -1;
    int overrideHeight = -1;
    /** Video frame time in microseconds; -1 means none was asked for. */
    long frame = -1;

    public RequestOptions() {
    }

    /** For a video model: the frame at this time (microseconds) is shown. */
    public RequestOptions frame(long frameTimeMicros) {
        this.frame = frameTimeMicros;
        return this;
    }

    public RequestOptions skipMemoryCache(boolean skip) {
        this.skipMemoryCache = skip;
        return this;
    }

    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        this.diskCacheStrategy = strategy;
        return this;
    }

    public RequestOptions centerCrop() {
        this.centerCrop = true;
        return this;
    }

    public RequestOptions dontAnimate() {
        this.dontAnimate = true;
        return this;
    }

    public RequestOptions placeholder(int resourceId) {
        this.placeholderId = resourceId;
        return this;
    }

    public RequestOptions error(int resourceId) {
        this.errorId = resourceId;
        return this;
    }

    /** Decodes at about width x height instead of the view's size. */
    public RequestOptions override(int width, int height) {
        this.overrideWidth = width;
        this.overrideHeight = height;
        return this;
    }

    /** Copies onto this object every option that other has set. */
    public RequestOptions apply(RequestOptions other) {
        if (other.diskCacheStrategy != null) {
            diskCacheStrategy = other.diskCacheStrategy;
        }
        if (other.skipMemoryCache != null) {
            skipMemoryCache = other.skipMemoryCache;
        }
        centerCrop |= other.centerCrop;
        dontAnimate |= other.dontAnimate;
        if (other.placeholderId != 0) {
            placeholderId = other.placeholderId;
        }
        if (other.errorId != 0) {
            errorId = other.errorId;
        }
        // Sizes are copied only when both are positive, so Glide's SIZE_ORIGINAL, a negative value
        // meaning the source's own size, is dropped here and the view's size is used.
        if (other.overrideWidth > 0 && other.overrideHeight > 0) {
            overrideWidth = other.overrideWidth;
            overrideHeight = other.overrideHeight;
        }
        if (other.frame >= 0) {
            frame = other.frame;
        }
        return this;
    }
}
