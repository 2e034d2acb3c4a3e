/*
 * Small replacement for Glide (com.bumptech.glide.GlideBuilder; library not served), written
 * from the app's call sites.
 */
package com.bumptech.glide;

/**
 * Handed to each GlideModule's applyOptions before the Glide instance is made.
 */
public class GlideBuilder {

    GlideBuilder() {
    }

    /**
     * No setters exist here, so a module's applyOptions can change nothing, unlike Glide's
     * builder, which takes caches, pools and executors.
     */
    Glide createGlide() {
        return new Glide();
    }
}
