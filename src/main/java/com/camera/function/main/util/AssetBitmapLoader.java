/*
 * Opens the asset path given by an effect entry and decodes it in one step.
 */
package com.camera.function.main.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.effect.storage.EffectRegistry;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the thumbnail of a built-in effect from the app's assets.
 */
public class AssetBitmapLoader {

    /**
     * Decodes the asset at item.getThumbnailPath(). Returns null when the asset is missing or is
     * not an image.
     */
    public static Bitmap loadBitmapFromItem(Context context, EffectRegistry.OnlineEffectEntry item) {
        // try-with-resources closes the stream even when decoding fails. Only IOException is
        // turned into null, and a null item throws.
        try (InputStream in = context.getAssets().open(item.getThumbnailPath())) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
