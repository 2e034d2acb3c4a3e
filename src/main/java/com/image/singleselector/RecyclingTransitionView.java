/*
 * Custom FrameLayout that inflates two stacked ImageViews and animates them together, the in-image
 * moving up onto the view while the out-image moves down off it. Both images always show the same
 * drawable. setBitmapImage swaps it, and startTransition and cancelTransition run or stop both
 * animations at once.
 */
package com.image.singleselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class RecyclingTransitionView extends FrameLayout {
    private ImageView inImage;
    private ImageView outImage;

    private Animation upAnimation;
    private Animation downAnimation;

    /**
     * Starts as the download icon id, so bitmapImageRes treats that icon as already shown.
     */
    private int defaultImageRes = DrawableIds.ic_filter_store_download;
    private int bitmapImageRes = defaultImageRes;

    public RecyclingTransitionView(@NonNull Context context) {
        this(context, null);
    }

    public RecyclingTransitionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclingTransitionView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        View thisView = LayoutInflater.from(context).inflate(LayoutRes2.layout_recycling_transition, this);

        inImage = (ImageView) thisView.findViewById(ViewIds.iv_in);
        outImage = (ImageView) thisView.findViewById(ViewIds.iv_out);

        upAnimation = AnimationUtils.loadAnimation(context, AnimIds.anim_up_to_screen);
        downAnimation = AnimationUtils.loadAnimation(context, AnimIds.anim_screen_to_down);
    }

    /**
     * Both animations begin in the same call, so the two images move in step.
     */
    public void startTransition() {
        inImage.startAnimation(upAnimation);
        outImage.startAnimation(downAnimation);
    }

    public void cancelTransition() {
        inImage.clearAnimation();
        outImage.clearAnimation();
    }

    public void setBitmapImage(int bitmapResId) {
        // Skips repeated ids; because bitmapImageRes starts at defaultImageRes, a first call with
        // the download icon id changes nothing and the layout's own images remain.
        if (bitmapResId == bitmapImageRes) return;
        inImage.setImageResource(bitmapResId);
        outImage.setImageResource(bitmapResId);
        bitmapImageRes = bitmapResId;
    }
}
