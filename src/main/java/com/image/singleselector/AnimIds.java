/*
 * Gives other code four animation resource ids as constants under their resource names. Each value
 * is read from R.
 */
package com.image.singleselector;

/**
 * Animation ids, keyed by name. Each is the generated R value of the animation with that name.
 */
public final class AnimIds {
    public static final int activity_in = R.anim.activity_in;
    public static final int activity_out = R.anim.activity_out;
    public static final int anim_screen_to_down = R.anim.anim_screen_to_down;
    public static final int anim_up_to_screen = R.anim.anim_up_to_screen;
}
