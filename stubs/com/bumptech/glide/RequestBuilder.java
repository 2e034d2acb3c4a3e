/*
 * Small replacement for Glide 3/4 (com.bumptech.glide.RequestBuilder; library not served),
 * written from the app's call sites. It takes the Glide 3 builder calls (crossFade, asBitmap,
 * placeholder ...) as well as the Glide 4 ones.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.SingleRequest;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * One load being set up: the model (path, Uri or File), its options, and into(view) to start it.
 * TranscodeType is Drawable, or Bitmap after asBitmap().
 */
public class RequestBuilder<TranscodeType> {

    private final Context context;
    private final Object model;
    private final RequestOptions requestOptions = new RequestOptions();
    private float thumbSizeMultiplier;
    /**
     * Off until crossFade() is called, whereas Glide 3 cross-fades drawable loads by default.
     */
    private boolean crossFade;
    private boolean asBitmap;

    RequestBuilder(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    public RequestBuilder<TranscodeType> apply(RequestOptions options) {
        requestOptions.apply(options);
        return this;
    }

    public RequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        requestOptions.diskCacheStrategy(strategy);
        return this;
    }

    public RequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        requestOptions.skipMemoryCache(skip);
        return this;
    }

    public RequestBuilder<TranscodeType> centerCrop() {
        requestOptions.centerCrop();
        return this;
    }

    /** Fades from the placeholder (or what the view showed) to the loaded image. */
    public RequestBuilder<TranscodeType> crossFade() {
        crossFade = true;
        return this;
    }

    public RequestBuilder<TranscodeType> dontAnimate() {
        crossFade = false;
        requestOptions.dontAnimate();
        return this;
    }

    public RequestBuilder<TranscodeType> placeholder(int resourceId) {
        requestOptions.placeholder(resourceId);
        return this;
    }

    public RequestBuilder<TranscodeType> error(int resourceId) {
        requestOptions.error(resourceId);
        return this;
    }

    public RequestBuilder<TranscodeType> override(int width, int height) {
        requestOptions.override(width, height);
        return this;
    }

    /** Shows a copy decoded at this fraction of the target size before the full one. */
    public RequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        thumbSizeMultiplier = sizeMultiplier;
        return this;
    }

    /** The view gets the decoded Bitmap itself, with no fade. */
    @SuppressWarnings("unchecked")
    public RequestBuilder<Bitmap> asBitmap() {
        asBitmap = true;
        crossFade = false;
        return (RequestBuilder<Bitmap>) (RequestBuilder<?>) this;
    }

    /** Starts the load; a load started earlier for the same view is dropped. */
    public ViewTarget into(ImageView view) {
        // The calling thread is not checked here, while Glide's into() throws when called off the
        // main thread.
        ViewTarget target = new ViewTarget(view);
        new SingleRequest(context, model, requestOptions, thumbSizeMultiplier, crossFade, asBitmap, target).begin();
        return target;
    }
}
