/*
 * Small replacement for Glide (com.bumptech.glide.load.engine.DiskCacheStrategy; library not
 * served), written from the app's call sites.
 */
package com.bumptech.glide.load.engine;

/**
 * Whether a load keeps what it fetches from the network on disk. Local files and Uris are read
 * in place under every strategy.
 */
public enum DiskCacheStrategy {
    /** Keeps fetched data on disk. */
    ALL,
    /** Keeps nothing on disk. */
    NONE,
    /** Keeps fetched data on disk (Glide 3 name). */
    RESULT
}
