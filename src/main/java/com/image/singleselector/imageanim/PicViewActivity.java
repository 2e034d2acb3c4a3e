/*
 * Full-screen picture viewer that animates from a thumbnail. onCreate builds a black, fit-centre
 * ImageView, loads the path with Glide and, if bounds were passed, posts zoomInFrom. zoomInFrom
 * first shrinks and moves the view onto the thumbnail's screen rectangle, then animates back to
 * full size. Any tap finishes with no exit transition.
 */
package com.image.singleselector.imageanim;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows the picture in the "image_file" extra over the whole screen. It grows out of the
 * thumbnail's on-screen bounds (the "rect" extra) and a tap closes it.
 */
public class PicViewActivity extends Activity implements View.OnClickListener {
    private static final long ZOOM_DURATION = 250;

    private ImageView pictureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pictureView = new ImageView(this);
        pictureView.setBackgroundColor(Color.BLACK);
        pictureView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        pictureView.setOnClickListener(this);
        setContentView(pictureView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        String imagePath = getIntent().getStringExtra("image_file");
        if (imagePath != null) {
            Glide.with(this).load(imagePath).into(pictureView);
        }
        final Rect startBounds = getIntent().getParcelableExtra("rect");
        if (startBounds != null && !startBounds.isEmpty()) {
            // The zoom is posted because the view has no size until the first layout pass. Run
            // now, zoomInFrom would see width 0 and skip.
            pictureView.post(new Runnable() {
                @Override
                public void run() {
                    zoomInFrom(startBounds);
                }
            });
        }
    }

    /**
     * Starts the view at the thumbnail's size and place and scales it up to fill the screen.
     */
    private void zoomInFrom(Rect startBounds) {
        int width = pictureView.getWidth();
        int height = pictureView.getHeight();
        // If the view still has no size, the animation is skipped and the picture simply shows at
        // full size.
        if (width == 0 || height == 0) {
            return;
        }
        int[] location = new int[2];
        pictureView.getLocationOnScreen(location);
        // A top-left pivot keeps the view's corner fixed while scaling, so the translation below
        // alone places it on the thumbnail's corner.
        pictureView.setPivotX(0);
        pictureView.setPivotY(0);
        // X and Y are scaled separately. For example, a 200x300 thumbnail over a 1080x1920 view
        // starts at about 0.185 by 0.156.
        pictureView.setScaleX((float) startBounds.width() / width);
        pictureView.setScaleY((float) startBounds.height() / height);
        // The bounds are screen coordinates, so the view's own screen position is subtracted to
        // get the offset from where it is laid out.
        pictureView.setTranslationX(startBounds.left - location[0]);
        pictureView.setTranslationY(startBounds.top - location[1]);
        pictureView.animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0)
                .setDuration(ZOOM_DURATION).start();
    }

    @Override
    public void onClick(View view) {
        finish();
        // Passing 0, 0 removes the window exit animation so the activity disappears at once.
        overridePendingTransition(0, 0);
    }
}
