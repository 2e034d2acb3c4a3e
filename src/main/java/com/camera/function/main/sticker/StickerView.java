/*
 * Keeps the placed stickers in insertion order and draws them in that order, so later ones sit on
 * top. It also turns touch gestures into changes to the selected sticker's matrix. A down event
 * either hits the selected sticker's delete corner or picks the topmost sticker under the finger.
 * Later move events translate that sticker with one finger, or scale and turn it about its centre
 * with two. Each step is measured against the previous position, distance and angle.
 */
package com.camera.function.main.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedHashMap;

/**
 * Layer over the preview that holds the placed stickers. A sticker is dragged with one finger and
 * scaled/turned with two; the selected one shows a frame with a delete corner (top left). When the
 * last sticker is deleted, the dismiss listener is told.
 */
public class StickerView extends View {

    /**
     * Told when the last sticker has been deleted from the view.
     */
    public interface OnDismissListener {
        void onDismiss();
    }

    private static final float ICON_RADIUS = 24f;

    /**
     * Ids come from nextId and are never reused, even after clearStickers, so an id always names
     * one sticker.
     */
    private final LinkedHashMap<Integer, Sticker> bank = new LinkedHashMap<>();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnDismissListener dismissListener;
    private int nextId;
    /**
     * Null means nothing is selected. It is compared with equals, so a null here never matches a
     * drawn id.
     */
    private Integer selectedId;
    private boolean showIcons = true;
    /**
     * Touch position at the previous step; one-finger moves translate by the difference from it.
     */
    private float lastX;
    private float lastY;
    /**
     * Finger distance and angle at the previous two-finger step; each move scales and turns by the
     * change since then.
     */
    private float lastDistance;
    private float lastAngle;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2f);
        iconPaint.setColor(Color.RED);
    }

    public void setOnDeleteSticker(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * The placed stickers by id, in the order they were added.
     */
    public LinkedHashMap<Integer, Sticker> getBank() {
        // Returns the live map itself, so callers see, and can change, the placed stickers.
        return bank;
    }

    /**
     * Adds a sticker centred in the view at half the view's width at most, and selects it.
     */
    public void addSticker(Bitmap bitmap) {
        Sticker sticker = new Sticker(bitmap);
        // Before layout the view has no size, so the bitmap's own size is used. The sticker then
        // ends up at half size, offset by a quarter.
        int width = getWidth() > 0 ? getWidth() : bitmap.getWidth();
        int height = getHeight() > 0 ? getHeight() : bitmap.getHeight();
        // Example: a 1080x1920 view and an 800x600 bitmap give scale = min(1, 540/800) = 0.675.
        // The size becomes 540x405 and the offset ((1080-540)/2, (1920-405)/2) = (270, 757.5).
        // Bitmaps narrower than half the view keep scale 1, and max(1, ...) stops a zero width
        // from dividing by zero.
        float scale = Math.min(1f, width / 2f / Math.max(1, bitmap.getWidth()));
        sticker.matrix.postScale(scale, scale);
        sticker.matrix.postTranslate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
        int id = nextId++;
        bank.put(id, sticker);
        selectedId = id;
        showIcons = true;
        invalidate();
    }

    public void clearStickers() {
        bank.clear();
        selectedId = null;
        invalidate();
    }

    /**
     * Drops the frame and delete corner, so the stickers are shown as they will be saved.
     */
    public void hideOperationIcons() {
        showIcons = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insertion order is drawing order, so the sticker added last is drawn on top.
        for (Integer id : bank.keySet()) {
            Sticker sticker = bank.get(id);
            canvas.drawBitmap(sticker.bitmap, sticker.matrix, null);
            if (showIcons && id.equals(selectedId)) {
                RectF rect = sticker.getBounds();
                canvas.drawRect(rect, framePaint);
                canvas.drawCircle(rect.left, rect.top, ICON_RADIUS, iconPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // The delete corner is checked before the hit test, so a tap on it removes the
                // sticker instead of reselecting it. The circle also reaches outside the sticker,
                // where contains would miss.
                if (selectedId != null && showIcons && hitsDeleteIcon(bank.get(selectedId), lastX, lastY)) {
                    deleteSelected();
                    return true;
                }
                selectedId = findSticker(lastX, lastY);
                // A tap on empty space clears the selection and hides the frame.
                showIcons = selectedId != null;
                invalidate();
                // Returning false on down means the rest of the gesture is not delivered here, so
                // taps on empty space pass through to the views below.
                return selectedId != null;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger sets the reference; a third finger leaves it unchanged.
                if (event.getPointerCount() == 2) {
                    lastDistance = distance(event);
                    lastAngle = angle(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (selectedId == null) {
                    return false;
                }
                Sticker sticker = bank.get(selectedId);
                if (event.getPointerCount() >= 2) {
                    // The pivot is taken once, before scaling, so the scale and the turn share the
                    // same centre.
                    RectF rect = sticker.getBounds();
                    float newDistance = distance(event);
                    float newAngle = angle(event);
                    // Example: fingers 200 px apart, then 300 px apart, scale by 1.5. A zero
                    // starting distance would divide by zero, so scaling is skipped in that case.
                    if (lastDistance > 0) {
                        float scale = newDistance / lastDistance;
                        sticker.matrix.postScale(scale, scale, rect.centerX(), rect.centerY());
                    }
                    sticker.matrix.postRotate(newAngle - lastAngle, rect.centerX(), rect.centerY());
                    lastDistance = newDistance;
                    lastAngle = newAngle;
                } else {
                    // Translates by the change since the last event and then moves the reference,
                    // so each step adds only the new movement.
                    sticker.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The count still includes the finger being lifted, so 2 means one finger stays.
                // Its position becomes the drag reference, so the sticker does not jump when
                // one-finger dragging resumes.
                if (event.getPointerCount() == 2) {
                    int remaining = event.getActionIndex() == 0 ? 1 : 0;
                    lastX = event.getX(remaining);
                    lastY = event.getY(remaining);
                }
                return selectedId != null;
            default:
                return selectedId != null;
        }
    }

    private void deleteSelected() {
        bank.remove(selectedId);
        selectedId = null;
        invalidate();
        // The listener is told only when the bank becomes empty, not on every delete.
        if (bank.isEmpty() && dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    private Integer findSticker(float x, float y) {
        Integer found = null;
        for (Integer id : bank.keySet()) {
            // There is no break, so the last match in insertion order wins, which is the sticker
            // drawn on top.
            if (bank.get(id).contains(x, y)) {
                found = id;
            }
        }
        return found;
    }

    private static boolean hitsDeleteIcon(Sticker sticker, float x, float y) {
        if (sticker == null) {
            return false;
        }
        RectF rect = sticker.getBounds();
        float dx = x - rect.left;
        float dy = y - rect.top;
        // A hit means inside a circle of ICON_RADIUS around the top-left corner of the bounds. A
        // tap 10 px right of it and 20 px below gives 100 + 400 = 500 <= 576, so it counts as a
        // hit.
        return dx * dx + dy * dy <= ICON_RADIUS * ICON_RADIUS;
    }

    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private static float angle(MotionEvent event) {
        // Angle of the line from pointer 0 to pointer 1, in degrees from -180 to 180.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
