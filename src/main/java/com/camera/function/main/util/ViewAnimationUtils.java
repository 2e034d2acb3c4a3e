/*
 * Plays an animation resource on a view after a delay. It loads the resource, sets the start
 * offset and hands the animation to the view in one call.
 */
package com.camera.function.main.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Starts view animations from animation resources.
 */
public class ViewAnimationUtils {

    /**
     * Loads the animation, delays its start by startOffset milliseconds and starts it on the view.
     */
    public static void startViewAnimation(View view, Context context, int animationRes, int startOffset) {
        // loadAnimation throws Resources.NotFoundException if animationRes does not name an
        // animation resource.
        Animation animation = AnimationUtils.loadAnimation(context, animationRes);
        animation.setStartOffset(startOffset);
        view.startAnimation(animation);
    }
}
