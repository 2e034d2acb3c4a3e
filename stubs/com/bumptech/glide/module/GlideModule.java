/*
 * Small replacement for Glide (com.bumptech.glide.module.GlideModule; library not served),
 * written from the app's call sites.
 */
package com.bumptech.glide.module;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

/**
 * Set-up hook named in the manifest by a meta-data entry whose value is "GlideModule"; Glide
 * calls it once, when it is first used.
 */
public interface GlideModule {

    void applyOptions(Context context, GlideBuilder builder);

    void registerComponents(Context context, Glide glide);
}
