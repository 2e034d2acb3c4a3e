/*
 * Frame layout that inflates two stacked image views and animates them as a pair, one moving up
 * onto the screen and one moving down off it. setBitmapImage gives both views the same drawable
 * and skips the work when the id has not changed. Callers start or clear the paired animations
 * explicitly.
 */
package com.camera.function.main.filter.filtershop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.camera.sketch.camera.pencil.R;

public class RecyclingTransitionView extends FrameLayout {

    private ImageView inImage;
    private ImageView outImage;
    private Animation inAnimation;
    private Animation outAnimation;

    private int defaultImageRes = R.drawable.ic_filter_store_download;
    /**
     * Starts equal to the default, so a first setBitmapImage call with the default id is skipped.
     */
    private int currentImageRes = defaultImageRes;  // 设定当前正在使用的图片

    public RecyclingTransitionView(Context context) {
        this(context, null);
    }

    public RecyclingTransitionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclingTransitionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }


    private void initView(Context context) {

        LayoutInflater factory = LayoutInflater.from(context);
        // Inflated with this view as root, so the children are attached to this frame and looked
        // up from it.
        View root = factory.inflate(R.layout.layout_recycling_transition, this);
        inImage = (ImageView) root.findViewById(R.id.iv_in);
        outImage = (ImageView) root.findViewById(R.id.iv_out);

        inAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_up_to_screen);

        outAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_screen_to_down);

    }


    public void clearAnimations() {
        inImage.clearAnimation();
        outImage.clearAnimation();
    }
    
    

    /**
     * The same Animation objects are reused on each call, restarting them from the beginning.
     */
    public void startAnimations() {
        inImage.startAnimation(inAnimation);
        outImage.startAnimation(outAnimation);
    }


    public void setBitmapImage(int resId) {

        // Returning early avoids reloading an unchanged resource when a row is rebound.
        if (resId == currentImageRes) {
            return;
        }

        inImage.setImageResource(resId);
        outImage.setImageResource(resId);

        currentImageRes = resId;

    }

}
