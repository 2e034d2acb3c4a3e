/*
 * Draws a horizontal band marker into its own ARGB_4444 bitmap and shows that bitmap as the view's
 * image. The three-argument constructor creates the bitmap, the canvas over it and the paints, so
 * the drawing methods depend on that constructor having run. drawLinesWithGradient and
 * drawDashedLines each clear the canvas, clip to the bound when one is set, draw two lines at y
 * minus and plus half the thickness, and then hand the bitmap to setImageBitmap. The gradient
 * variant also whitens everything outside the band.
 */
package com.camera.function.main.ui.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import base.core.app.common.util.ScreenUtil;

public class LineView extends AppCompatImageView {
    /**
     * Converts dp values into stroke widths in pixels; with density 3 a line is 1.5 * 3 + 0.5 = 5
     * px wide.
     */
    private final float density;
    /**
     * Set only by the three-argument constructor. The draw methods run lines from -width to 2 *
     * width so they cross the whole canvas, and pass height to ScreenUtil.clamp as the upper limit
     * for the line y values.
     */
    private int width;
    private int height;
    private Paint gradientPaint;
    private Paint clearPaint;
    private Paint linePaint;
    private Paint dashPaint;

    private RectF bound;
    private Canvas canvas;
    private Bitmap bitmap;

    /**
     * Stays true until the first draw with a bound set. That draw moves the bound once so its
     * centre matches the canvas centre, and later bounds passed to setBound are not recentred.
     */
    private boolean needsCenter = true;

    public LineView(Context context, int width, int height) {
        this(context, null);
        this.width = width;
        this.height = height;
        this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        if (canvas == null){
            canvas = new Canvas(bitmap);
        }
        initPaints();
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.density = getResources().getDisplayMetrics().density;
    }

    private void initPaints() {
        if (clearPaint == null) {
            clearPaint = new Paint();
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setARGB(178, 255, 255, 255);
            linePaint.setStrokeWidth(1.5f * density + 0.5f);
            linePaint.setAntiAlias(true);
        }

        if (gradientPaint == null) {
            gradientPaint = new Paint();
            gradientPaint.setARGB(178, 255, 255, 255);
        }

        if (dashPaint == null) {
            dashPaint = new Paint();
            dashPaint.setColor(Color.parseColor("#66ffffff"));
            dashPaint.setStrokeWidth(1.5f * density + 0.5f);
            dashPaint.setAntiAlias(true);
            dashPaint.setPathEffect(new DashPathEffect(new float[]{50, 30}, 0));
        }
    }

    /**
     * Fills the canvas with a vertical white gradient that is opaque above and below the band and
     * transparent inside it. Each edge fades over 5% of the thickness. Stops are y values divided
     * by the bitmap height: with height 1000, y 500 and thickness 200 they are 0, 0.4, 0.42, 0.58,
     * 0.6 and 1.
     */
    private void drawFadeGradient(float x, float y, float thickness) {
        int width = 0;
        int height = 0;
        // The sizes come from the bitmap rather than the fields, so they follow any bitmap
        // installed by resizeCanvas.
        if (null != bitmap && !bitmap.isRecycled()) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        LinearGradient shader;
        // 0x00FFFFFF is fully transparent white
        shader = new LinearGradient(
                0, 0, 0, height, new int[]{
                Color.WHITE,
                Color.WHITE,
                0x00FFFFFF,
                0x00FFFFFF,
                Color.WHITE,
                Color.WHITE}, new float[]{
                (float) 0,
                ScreenUtil.clamp(y - thickness / 2, (float) 0, (float) height) / height,
                ScreenUtil.clamp(y - thickness / 2 + thickness * 0.05f, (float) 0, (float) height) / height,
                ScreenUtil.clamp(y + thickness / 2 - thickness * 0.05f, (float) 0, (float) height) / height,
                ScreenUtil.clamp(y + thickness / 2, (float) 0, (float) height) / height,
                1
        },
                Shader.TileMode.CLAMP);

        gradientPaint.setShader(shader);
        gradientPaint.setAntiAlias(true);
        canvas.save();

        // The rectangle spans three times the bitmap in each direction, so the clamp-mode gradient
        // covers every pixel inside the current clip.
        canvas.drawRect(-width, -height, width * 2, height * 2, gradientPaint);

        canvas.restore();
    }

    public RectF getBound() {
        return bound;
    }

    /**
     * A view attached again after onDetachedFromWindow recycled its bitmap gets a new one of the
     * same size, so the band can be drawn and shown again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (bitmap == null && canvas != null) {
            resizeCanvas(canvas.getWidth(), canvas.getHeight());
            setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The canvas is kept and stays sized like the recycled bitmap, so onAttachedToWindow can
        // read that size and rebuild.
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Copies the values into a RectF the view owns, so later changes to the caller's object have
     * no effect; the centring step offsets this copy.
     */
    public void setBound(RectF bound) {
        if (this.bound == null) {
            this.bound = new RectF();
        }
        this.bound.set(bound);
    }

    /**
     * Clears the area, draws both band edges with the solid paint and then the fade gradient.
     * Everything runs under one outer save, so the bound clip ends at the final restore.
     */
    public void drawLinesWithGradient(float _x, float _y, float _thickness) {
        canvas.save();
        if (bound != null) {
            if (needsCenter) {
                Rect canvasBound = canvas.getClipBounds();
                int canvasCenterX = canvasBound.centerX();
                int canvasCenterY = canvasBound.centerY();

                float boundCenterX = bound.centerX();
                float boundCenterY = bound.centerY();

                // Example: clip bounds 0,0,1080,1920 have centre 540,960 and a bound 0,0,400,400
                // has centre 200,200, so the bound moves by 340,760 to 340,760,740,1160.
                bound.offset(canvasCenterX - boundCenterX, canvasCenterY - boundCenterY);

                needsCenter = false;
            }
            canvas.clipRect(bound);
        }
        // The CLEAR paint erases only inside the current clip, so pixels outside the bound keep
        // what was drawn before.
        canvas.drawPaint(clearPaint);

        float topY = ScreenUtil.clamp(_y - _thickness / 2, 0, height);
        float bottomY = ScreenUtil.clamp(_y + _thickness / 2, 0, height);
        canvas.save();
        canvas.drawLine(-width, topY, width * 2, topY, linePaint);
        canvas.drawLine(-width, bottomY, width * 2, bottomY, linePaint);
        canvas.restore();

        drawFadeGradient(_x, _y, _thickness);
        canvas.restore();
        // After detach the bitmap is null, so the view is not handed new content until a bitmap
        // exists again.
        if (null != bitmap && !bitmap.isRecycled()) {
            setImageBitmap(bitmap);
        }
    }

    /**
     * Replaces the bitmap and canvas with new ones of the given size; the width and height fields
     * and the bound are left as they were.
     */
    public void resizeCanvas(int _x, int _y) {
        if (bitmap != null) bitmap = null;
        if (canvas != null) canvas = null;
        bitmap = Bitmap.createBitmap(_x, _y, Bitmap.Config.ARGB_4444);
        canvas = new Canvas(bitmap);
    }

    /**
     * Uses the same clearing and clipping as drawLinesWithGradient but draws only the two edges,
     * with 50 px dashes and 30 px gaps, and no gradient.
     */
    public void drawDashedLines(float _y, float _thickness) {
        canvas.save();
        if (bound != null) {
            if (needsCenter) {
                Rect canvasBound = canvas.getClipBounds();
                int canvasCenterX = canvasBound.centerX();
                int canvasCenterY = canvasBound.centerY();

                float boundCenterX = bound.centerX();
                float boundCenterY = bound.centerY();

                bound.offset(canvasCenterX - boundCenterX, canvasCenterY - boundCenterY);

                needsCenter = false;
            }
            canvas.clipRect(bound);
        }
        canvas.drawPaint(clearPaint);
        float topY = ScreenUtil.clamp(_y - _thickness / 2, 0, height);
        float bottomY = ScreenUtil.clamp(_y + _thickness / 2, 0, height);
        canvas.drawLine(-width, topY, width * 2, topY, dashPaint);
        canvas.drawLine(-width, bottomY, width * 2, bottomY, dashPaint);
        canvas.restore();
        if (null != bitmap && !bitmap.isRecycled()) {
            setImageBitmap(bitmap);
        }
    }
}
