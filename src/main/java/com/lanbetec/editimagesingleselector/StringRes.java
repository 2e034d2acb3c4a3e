/*
 * Exposes three string resource ids from the generated R class as static constants for the picker.
 */
package com.lanbetec.editimagesingleselector;

/**
 * String ids, keyed by name. Each is the generated R value of the string with that name.
 */
public final class StringRes {
    public static final int more_picture = R.string.more_picture;
    public static final int none_picture = R.string.none_picture;
    public static final int single_picture = R.string.single_picture;
}
