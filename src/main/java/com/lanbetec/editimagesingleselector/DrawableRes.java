/*
 * Gives two drawable resource ids a shared name under this class, so callers can use them without
 * going through R.
 */
package com.lanbetec.editimagesingleselector;

/**
 * Drawable ids, keyed by name. Each is the generated R value of the drawable with that name.
 */
public final class DrawableRes {
    public static final int shape_fliter_item_bg = R.drawable.shape_fliter_item_bg;
    public static final int shape_placeholder_image = R.drawable.shape_placeholder_image;
}
