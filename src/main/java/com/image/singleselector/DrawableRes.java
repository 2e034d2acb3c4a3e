/*
 * Gives other code drawable resource ids as constants under their resource names. Each is read
 * from R, so it always equals the id of the drawable with that name.
 */
package com.image.singleselector;

/**
 * Drawable ids, keyed by name. Each is the generated R value of the drawable with that name.
 */
public final class DrawableRes {
    /**
     * A constant only points to a resource. To change what appears, change the drawable resource,
     * not the value here.
     */
    public static final int filter_store_architecture_m = R.drawable.filter_store_architecture_m;
    public static final int filter_store_blackwhite = R.drawable.filter_store_blackwhite;
    public static final int filter_store_foodie_a = R.drawable.filter_store_foodie_a;
    public static final int filter_store_free = R.drawable.filter_store_free;
    public static final int filter_store_life = R.drawable.filter_store_life;
    public static final int filter_store_outside_r = R.drawable.filter_store_outside_r;
    public static final int filter_store_outside_season = R.drawable.filter_store_outside_season;
    public static final int filter_store_outside_v = R.drawable.filter_store_outside_v;
    public static final int filter_store_portrait_b = R.drawable.filter_store_portrait_b;
    public static final int filter_store_portrait_beauty = R.drawable.filter_store_portrait_beauty;
    public static final int filter_store_seaside_a = R.drawable.filter_store_seaside_a;
    public static final int filter_store_stillife_c = R.drawable.filter_store_stillife_c;
    public static final int placeholder_image = R.drawable.placeholder_image;
    public static final int video_icon = R.drawable.video_icon;
}
