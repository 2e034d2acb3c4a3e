/*
 * Glide module that, during Glide's setup, makes ViewTarget keep its request tag under a dedicated
 * view id so a view's own setTag value is left free; it registers no extra components.
 */
package com.image.singleselector.constant;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.image.singleselector.ViewIds;

public class CustomGlideMoudle implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        ViewTarget.setTagId(ViewIds.glide_tag_id);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
