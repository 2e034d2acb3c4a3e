/*
 * Turns touches on the preview into changes of a horizontal band and redraws it on the LineView.
 * The band is drawn with a gradient while dragging and as dashed lines once the fingers lift,
 * always with twice the radius as its height. setLineView must come before the other calls for
 * anything to be drawn. setPreviewSize supplies the height that bounds dragging, and callers read
 * the band back through the getters.
 */
package com.camera.function.main.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.camera.function.main.ui.module.LineView;

/**
 * Touch handling for the band of the linear tilt-shift, drawn on a {@link LineView}. The band is
 * kept as a centre and a half thickness ("radius"): one finger moves it up and down, two fingers
 * pinch it wider or narrower. While a finger is down the band is drawn with its fade, otherwise
 * as two dashed lines.
 */
public class LineOverlay {
    /**
     * Lower limit, in pixels, for pinching the band narrower.
     */
    private static final float MIN_RADIUS = 40f;

    private final Context context;
    private LineView lineView;
    private float centerX;
    private float centerY;
    private float radius;
    private int previewWidth;
    private int previewHeight;
    private float lastY;
    private float lastSpan;

    public LineOverlay(Context context) {
        this.context = context;
        // Defaults come from the screen width: at 1080 pixels the centre is (540, 540) and the
        // radius 216.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        this.centerX = width / 2f;
        this.centerY = width / 2f;
        this.radius = width * 0.2f;
    }

    public void setLineView(LineView lineView) {
        this.lineView = lineView;
    }

    public void setPreviewSize(int width, int height) {
        this.previewWidth = width;
        this.previewHeight = height;
        // With a zero size or no view, the values are only stored.
        if (lineView != null && width > 0 && height > 0) {
            lineView.resizeCanvas(width, height);
            drawDashed();
        }
    }

    public void setCircle(float x, float y, float r) {
        centerX = x;
        centerY = y;
        radius = r;
        // Only centerY and radius reach the dashed drawing; centerX is used only by the gradient
        // drawing.
        drawDashed();
    }

    public void show() {
        if (lineView != null) {
            lineView.setVisibility(View.VISIBLE);
            drawDashed();
        }
    }

    public void hide() {
        if (lineView != null) {
            lineView.clearAnimation();
            lineView.setVisibility(View.GONE);
        }
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getRadius() {
        return radius;
    }

    /**
     * Moves or pinches the band. Returns true when the touch was a plain tap that may go on to
     * focus, false while the band is being changed.
     */
    public boolean handleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    // The span is the vertical distance between the first two fingers, since only
                    // the band's height is pinched.
                    lastSpan = Math.abs(event.getY(0) - event.getY(1));
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float span = Math.abs(event.getY(0) - event.getY(1));
                    if (lastSpan > 0) {
                        // The radius scales by the span ratio: radius 200 with the span going from
                        // 300 to 450 becomes 300. A previous span of zero, with both fingers at
                        // the same height, skips scaling so nothing is divided by zero.
                        radius = Math.max(MIN_RADIUS, radius * span / lastSpan);
                    }
                    lastSpan = span;
                } else {
                    centerY += event.getY() - lastY;
                    if (previewHeight > 0) {
                        // Clamping waits for a known preview height; before setPreviewSize the
                        // centre can move outside the preview.
                        centerY = Math.max(0, Math.min(previewHeight, centerY));
                    }
                    lastY = event.getY();
                }
                if (lineView != null) {
                    lineView.drawLinesWithGradient(centerX, centerY, radius * 2f);
                }
                return false;
            case MotionEvent.ACTION_POINTER_UP:
                // Takes the Y of the finger that stays down, so the next one-finger move does not
                // jump by the distance between the fingers.
                lastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drawDashed();
                return true;
            default:
                return true;
        }
    }

    private void drawDashed() {
        if (lineView != null) {
            lineView.drawDashedLines(centerY, radius * 2f);
        }
    }
}
