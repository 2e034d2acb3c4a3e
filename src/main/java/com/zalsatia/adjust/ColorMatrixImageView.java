/*
 * Draws a bitmap stretched to fill the view over a white background, optionally through a color
 * filter. Callers assign the public bitmap field and set the filter with
 * setColorMatrixColorFilter, which triggers a redraw; assigning the bitmap alone does not. Each
 * constructor calls initialize, so the reused rects and paint exist before the first draw.
 */
package com.zalsatia.adjust;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ColorMatrixImageView extends View {
    private ColorMatrixColorFilter colorFilter;
    private Paint paint;
    private Rect srcRect; // source rect
    private RectF dstRect; // destination rect
    public Bitmap bitmap;

    public ColorMatrixImageView(Context context) {
        super(context);
        initialize(context);
    }


    private void initialize(Context context) {
        srcRect = new Rect();
        dstRect = new RectF();
        paint = new Paint();
        paint.setDither(true);
    }

    /**
     * A null bitmap leaves only the default drawing, and a recycled one gets the white fill but no
     * image. The source is the whole bitmap and the destination the whole view, so the aspect
     * ratio is not kept.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (bitmap == null) {
            return;
        }

        canvas.drawColor(Color.WHITE);
        canvas.save();
        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        dstRect.set(0, 0, getWidth(), getHeight());

        if (colorFilter != null) {
            paint.setColorFilter(colorFilter);

            if (bitmap != null && (!bitmap.isRecycled())) {
                canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
            }

        } else {
            // The paint is reused across draws, so a filter set earlier must be cleared
            // explicitly.
            paint.setColorFilter(null);
            if (bitmap != null && (!bitmap.isRecycled())) {
                canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
            }

        }

        canvas.restore();
    }

    public void setColorMatrixColorFilter(ColorMatrixColorFilter filter) {
        this.colorFilter = filter;
        invalidate();
    }

    public ColorMatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public ColorMatrixImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

}
