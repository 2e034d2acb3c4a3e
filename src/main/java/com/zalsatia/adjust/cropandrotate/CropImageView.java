/*
 * Draws a movable, resizable crop frame over a picture and keeps it within the picture's bounds,
 * all in the view's own coordinates. A caller first sets the bounds with setCropRect or
 * setRatioCropRect, then reads the result with getCropRect. Touches drive a small state machine.
 * ACTION_DOWN picks a drag mode by hit-testing the corners and the interior. ACTION_MOVE either
 * shifts the frame or moves one corner around the fixed opposite corner. ACTION_UP or
 * ACTION_CANCEL ends the drag. onDraw dims everything outside the frame and outlines it with
 * corner brackets.
 */
package com.zalsatia.adjust.cropandrotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop frame laid over the picture, in the view's coordinates. Dragging inside the frame moves
 * it, dragging a corner resizes it (keeping the ratio unless the crop is free); it always stays
 * inside the picture's bounds.
 */
public class CropImageView extends View {

    /** How near a corner a touch must start to resize, in dp. */
    private static final float CORNER_TOUCH_DP = 24f;
    /** The smallest side the frame can be resized to, in dp. */
    private static final float MIN_SIDE_DP = 32f;

    /**
     * Drag modes chosen at ACTION_DOWN; the four corner modes tell resizeTo which corner follows
     * the finger.
     */
    private static final int NONE = 0, MOVE = 1, LEFT_TOP = 2, RIGHT_TOP = 3, LEFT_BOTTOM = 4, RIGHT_BOTTOM = 5;

    /**
     * The frame in view coordinates, which getCropRect copies out.
     */
    private final RectF cropRect = new RectF();
    /**
     * The limits that moveBy and resizeTo clamp the frame to, set only by the two setters.
     */
    private final RectF imageRect = new RectF();
    /** Width over height of the frame, or -1 for a free crop. */
    private float ratio = -1f;

    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set at ACTION_DOWN and read on each ACTION_MOVE; NONE means the gesture started outside the
     * frame.
     */
    private int dragMode = NONE;
    /**
     * Position of the previous event, so moveBy gets the step since the last event rather than
     * since the touch began.
     */
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Half-transparent black for the area outside the frame.
        dimPaint.setColor(Color.argb(128, 0, 0, 0));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(dp(1));
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(dp(3));
    }

    /**
     * The picture's bounds become both the limits and the frame; the crop is free.
     */
    public void setCropRect(RectF rect) {
        imageRect.set(rect);
        cropRect.set(rect);
        ratio = -1f;
        invalidate();
    }

    /**
     * A copy of the frame, which the caller may change.
     */
    public RectF getCropRect() {
        return new RectF(cropRect);
    }

    public float getRatio() {
        return ratio;
    }

    /**
     * Sets the frame to the largest rectangle of the given width-over-height ratio centred in the
     * picture's bounds; -1 frames the whole picture for a free crop.
     */
    public void setRatioCropRect(RectF bitmapRect, float ratio) {
        imageRect.set(bitmapRect);
        this.ratio = ratio;
        // Zero or a negative ratio counts as free, so -1 and 0 both frame the whole picture.
        if (ratio <= 0) {
            cropRect.set(bitmapRect);
        } else {
            float width = bitmapRect.width();
            // Fits by width first, then by height if the result is too tall: a 400 by 300 picture
            // at left 0 with ratio 1 gives height 400, which is over 300, so the frame becomes 300
            // by 300 centred, with left at 50.
            float height = width / ratio;
            if (height > bitmapRect.height()) {
                height = bitmapRect.height();
                width = height * ratio;
            }
            float left = bitmapRect.centerX() - width / 2f;
            float top = bitmapRect.centerY() - height / 2f;
            cropRect.set(left, top, left + width, top + height);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a frame has been set, since the rect starts empty.
        if (cropRect.isEmpty()) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        // Four bands dim the outside: full-width strips above and below the frame, and side strips
        // only between its top and bottom, so no area is darkened twice.
        canvas.drawRect(0, 0, w, cropRect.top, dimPaint);
        canvas.drawRect(0, cropRect.bottom, w, h, dimPaint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect.right, cropRect.top, w, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect, framePaint);
        // Each corner bracket is two 16 dp strokes pointing into the frame; the signs of dx and dy
        // choose the direction.
        float corner = dp(16);
        drawCorner(canvas, cropRect.left, cropRect.top, corner, corner);
        drawCorner(canvas, cropRect.right, cropRect.top, -corner, corner);
        drawCorner(canvas, cropRect.left, cropRect.bottom, corner, -corner);
        drawCorner(canvas, cropRect.right, cropRect.bottom, -corner, -corner);
    }

    private void drawCorner(Canvas canvas, float x, float y, float dx, float dy) {
        canvas.drawLine(x, y, x + dx, y, cornerPaint);
        canvas.drawLine(x, y, x, y + dy, cornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = hitTest(x, y);
                lastX = x;
                lastY = y;
                // Returning false for a touch outside the frame means the view gets no further
                // events for that gesture.
                return dragMode != NONE;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == MOVE) {
                    moveBy(x - lastX, y - lastY);
                } else if (dragMode != NONE) {
                    resizeTo(x, y);
                }
                // Updated after every move, even a clamped one, so the next step is measured from
                // the finger and not from the frame.
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Corners are tested before the interior, so a touch inside the frame near a corner resizes
     * instead of moving; on a small frame whose corner zones overlap, left-top wins.
     */
    private int hitTest(float x, float y) {
        float reach = dp(CORNER_TOUCH_DP);
        if (near(x, y, cropRect.left, cropRect.top, reach)) {
            return LEFT_TOP;
        } else if (near(x, y, cropRect.right, cropRect.top, reach)) {
            return RIGHT_TOP;
        } else if (near(x, y, cropRect.left, cropRect.bottom, reach)) {
            return LEFT_BOTTOM;
        } else if (near(x, y, cropRect.right, cropRect.bottom, reach)) {
            return RIGHT_BOTTOM;
        } else if (cropRect.contains(x, y)) {
            return MOVE;
        }
        return NONE;
    }

    /**
     * A square test, not a circle: both axis distances must be within reach.
     */
    private static boolean near(float x, float y, float px, float py, float reach) {
        return Math.abs(x - px) <= reach && Math.abs(y - py) <= reach;
    }

    /**
     * Moves the frame, stopping at the picture's edges.
     */
    private void moveBy(float dx, float dy) {
        // Clamps the step to the room left on each side: with the frame 10 px from the picture's
        // left edge, a step of -25 becomes -10.
        dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
        dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
        cropRect.offset(dx, dy);
    }

    /**
     * Moves the dragged corner to (x, y) with the opposite corner fixed, within the picture and
     * no smaller than MIN_SIDE_DP; with a fixed ratio the height follows the width.
     */
    private void resizeTo(float x, float y) {
        // The dragged corner decides the anchor, which is the opposite corner and stays put.
        boolean left = dragMode == LEFT_TOP || dragMode == LEFT_BOTTOM;
        boolean top = dragMode == LEFT_TOP || dragMode == RIGHT_TOP;
        float anchorX = left ? cropRect.right : cropRect.left;
        float anchorY = top ? cropRect.bottom : cropRect.top;
        float minSide = dp(MIN_SIDE_DP);
        // Room from the anchor to the picture's edge on the dragged side, the largest size the
        // frame can take there.
        float maxWidth = left ? anchorX - imageRect.left : imageRect.right - anchorX;
        float maxHeight = top ? anchorY - imageRect.top : imageRect.bottom - anchorY;
        // Distance from the anchor is unsigned, so dragging past the anchor still grows the frame
        // on its original side. The minimum is applied after the maximum, so it prevails when the
        // room is smaller than MIN_SIDE_DP.
        float width = Math.max(minSide, Math.min(maxWidth, Math.abs(x - anchorX)));
        float height = Math.max(minSide, Math.min(maxHeight, Math.abs(y - anchorY)));
        // With a fixed ratio, the width from the finger sets the height. If that exceeds the room,
        // the height is capped and the width shrinks to match: ratio 2, width 300 and room 100
        // give height 100 and width 200.
        if (ratio > 0) {
            height = width / ratio;
            if (height > maxHeight) {
                height = maxHeight;
                width = height * ratio;
            }
        }
        // Rebuilds the frame from the anchor, so the dragged corner lands width and height away
        // from it on its own side.
        float newLeft = left ? anchorX - width : anchorX;
        float newTop = top ? anchorY - height : anchorY;
        cropRect.set(newLeft, newTop, newLeft + width, newTop + height);
    }

    /**
     * Converts dp to pixels with the display density; for example, 24 dp at density 2 is 48 px.
     */
    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
