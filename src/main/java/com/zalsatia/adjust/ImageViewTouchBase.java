/*
 * Places the drawable with a matrix built from two parts. baseMatrix is recomputed by updateMatrix
 * from the view size, the drawable's intrinsic size and the display type. userMatrix is left to
 * subclasses for zoom and pan. Their product, displayMatrix, is what is shown and what
 * getBitmapRect and getImageViewMatrix report. A new drawable or display type resets userMatrix,
 * while a size change keeps it.
 */
package com.zalsatia.adjust;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * An ImageView that places its picture with a matrix: a base matrix that fits the picture into
 * the view (by display type) and a user matrix of zoom and pan on top of it.
 */
public class ImageViewTouchBase extends ImageView {

    /**
     * How the picture is placed before any zoom: NONE at its own size, centred; FIT_TO_SCREEN
     * scaled up or down to fit the view, centred.
     */
    public enum DisplayType {
        NONE, FIT_TO_SCREEN
    }

    /**
     * Rebuilt from scratch by each updateMatrix call.
     */
    private final Matrix baseMatrix = new Matrix();
    protected final Matrix userMatrix = new Matrix();
    /**
     * Set to the base matrix followed by the user matrix. It is read by getBitmapRect.
     */
    private final Matrix displayMatrix = new Matrix();
    private DisplayType displayType = DisplayType.NONE;

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With the MATRIX scale type, ImageView draws with the matrix passed to setImageMatrix
        // instead of placing the picture itself.
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * A new display type drops the current zoom and places the picture again.
     */
    public void setDisplayType(DisplayType type) {
        displayType = type;
        // Resetting drops any zoom or pan, because userMatrix was built on the old base placement.
        userMatrix.reset();
        updateMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor may set a drawable before this class's fields exist.
        if (userMatrix != null) {
            // Zoom and pan made for the previous picture are dropped.
            userMatrix.reset();
            updateMatrix();
        }
    }

    /**
     * The matrix that maps the picture's pixels to the view's coordinates.
     */
    public Matrix getImageViewMatrix() {
        // Returns a copy, so callers cannot change the matrix in use.
        return new Matrix(displayMatrix);
    }

    /**
     * The picture's bounds in the view's coordinates, or null without a picture.
     */
    public RectF getBitmapRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        // Uses the drawable's intrinsic size, mapped through displayMatrix, so the rect includes
        // both the base placement and the user zoom and pan.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        displayMatrix.mapRect(rect);
        return rect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputes the base placement for the new size. userMatrix is kept as it is.
        updateMatrix();
    }

    /**
     * Applies the user matrix and shows the result.
     */
    protected void updateMatrix() {
        Drawable drawable = getDrawable();
        // With no drawable, no size, or no intrinsic size, the base stays the identity matrix and
        // the picture is drawn at the top left with only the user matrix applied.
        baseMatrix.reset();
        int viewWidth = viewWidth();
        int viewHeight = viewHeight();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float width = drawable.getIntrinsicWidth();
            float height = drawable.getIntrinsicHeight();
            float scale = displayType == DisplayType.FIT_TO_SCREEN
                    ? Math.min(viewWidth / width, viewHeight / height) : 1f;
            baseMatrix.setScale(scale, scale);
            baseMatrix.postTranslate((viewWidth - width * scale) / 2f, (viewHeight - height * scale) / 2f);
        }
        displayMatrix.set(baseMatrix);
        // postConcat applies the user matrix after the base, so zoom focus points and pan
        // distances are in view coordinates.
        displayMatrix.postConcat(userMatrix);
        setImageMatrix(displayMatrix);
    }

    /**
     * The laid-out width, or before layout the width the layout params ask for.
     */
    private int viewWidth() {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Before layout the width is 0. MATCH_PARENT and WRAP_CONTENT are negative values and
        // become 0, so the base fit waits until onSizeChanged.
        return getWidth() > 0 || params == null ? getWidth() : Math.max(0, params.width);
    }

    private int viewHeight() {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Same rule as viewWidth, applied to the height.
        return getHeight() > 0 || params == null ? getHeight() : Math.max(0, params.height);
    }
}
