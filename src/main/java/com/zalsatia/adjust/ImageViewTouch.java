/*
 * Turns touch events into changes of the inherited userMatrix. A ScaleGestureDetector handles
 * pinches and a GestureDetector handles taps, double taps and scrolls. Every change runs through
 * keepInside, which pulls the picture back into view, and then updateMatrix, which shows it. The
 * zoom is read back from the matrix's scale entry, so userMatrix must only ever hold uniform
 * scales and translations, which is all this class applies.
 */
package com.zalsatia.adjust;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * ImageViewTouchBase with gestures: two fingers zoom (1x to 4x), one finger pans a zoomed
 * picture, a double tap zooms in to 2x or back out, a single tap is reported to the listener.
 */
public class ImageViewTouch extends ImageViewTouchBase {

    /**
     * Upper zoom bound relative to the base fit. The lower bound of 1 is fixed in zoomBy.
     */
    private static final float MAX_ZOOM = 4f;

    /**
     * Told of taps that are not part of a double tap.
     */
    public interface SingleTapListener {
        void onSingleTap();
    }

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private SingleTapListener singleTapListener;
    private boolean scaleEnabled = true;
    /**
     * When false, a double tap is still consumed but changes nothing.
     */
    private boolean doubleTapEnabled = true;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        gestureDetector = new GestureDetector(context, new TapListener());
    }

    public void setSingleTapListener(SingleTapListener listener) {
        singleTapListener = listener;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setDoubleTapEnabled(boolean enabled) {
        doubleTapEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scaleEnabled) {
            // When scaling is off, the scale detector never starts, so isInProgress stays false
            // and all events go to the gesture detector.
            scaleDetector.onTouchEvent(event);
        }
        // While a pinch is under way, the gesture detector is skipped, so the pinch is not also
        // read as a scroll or a tap.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Always consumes the event, so this view goes on receiving the rest of each gesture.
        return true;
    }

    private float currentZoom() {
        float[] values = new float[9];
        userMatrix.getValues(values);
        // values[0] is the x scale. It equals the zoom because only uniform scales and
        // translations are applied to userMatrix.
        return values[0];
    }

    /**
     * Zooms by factor around (x, y), kept within 1x and MAX_ZOOM.
     */
    private void zoomBy(float factor, float x, float y) {
        float zoom = currentZoom();
        // For example, at zoom 3 a factor of 2 asks for 6, which is clamped to 4, so the
        // post-scale is 4/3.
        float target = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        // Scaling about the focus point keeps that point fixed under the fingers.
        userMatrix.postScale(target / zoom, target / zoom, x, y);
        // keepInside changes userMatrix after it was last applied, so the matrix must be applied
        // again to show the correction.
        keepInside();
        updateMatrix();
    }

    /**
     * Moves the zoomed picture back so that it covers the view wherever it is larger than the
     * view, and centres it where it is smaller.
     */
    private void keepInside() {
        // Applies the current userMatrix first, so the rect measured below includes the latest
        // zoom and pan.
        updateMatrix();
        RectF rect = getBitmapRect();
        if (rect == null) {
            return;
        }
        float dx = 0;
        float dy = 0;
        // For example, in a view 1000 wide, a picture 600 wide with its left edge at 100 gets dx =
        // 200 - 100 = 100, which centres it.
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            // If the picture is wider than the view and its left edge has moved right of 0, it is
            // pulled back so there is no gap on the left.
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        // This only changes userMatrix. Callers must call updateMatrix afterwards for the move to
        // show.
        userMatrix.postTranslate(dx, dy);
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            return true;
        }
    }

    private class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown keeps the detector tracking the gesture. Without it,
            // taps, double taps and scrolls would not be reported.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (singleTapListener != null) {
                singleTapListener.onSingleTap();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (doubleTapEnabled) {
                // For example, at zoom 1 the factor is 2, giving 2x. At zoom 3 the factor is 1/3,
                // giving 1x. Any zoom above 1 goes back to 1x.
                zoomBy(currentZoom() > 1f ? 1f / currentZoom() : 2f, e.getX(), e.getY());
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // At 1x, scrolls are ignored and the picture stays where the base fit placed it.
            if (currentZoom() > 1f) {
                // The distances are the previous position minus the current one, so they are
                // negated to make the picture follow the finger.
                userMatrix.postTranslate(-distanceX, -distanceY);
                keepInside();
                updateMatrix();
            }
            return true;
        }
    }
}
