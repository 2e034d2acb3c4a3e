/*
 * Draws a circular focus marker into its own ARGB_4444 bitmap and shows it as the view's image.
 * The three-argument constructor loads a centre icon scaled to 25 dp and creates the bitmap, its
 * canvas and the paints, which the drawing methods need. drawFrame clears the canvas, clipped to
 * the bound when one is set, then draws a circle, corner marks, the icon and a radial vignette.
 * drawDashedCircle draws only a dashed circle under the same clearing. Each draw ends with
 * setImageBitmap while a bitmap is present.
 */
package com.camera.function.main.ui.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import base.core.app.common.util.ScreenUtil;
import com.camera.function.main.util.BitmapUtils;
import com.camera.sketch.camera.pencil.R;

public class RoundView extends AppCompatImageView {
    /**
     * Converts dp into pixels for stroke widths and corner mark lengths; with density 3 each
     * corner mark is 20 * 3 + 0.5 = 60.5 px.
     */
    private final float density;
    private Bitmap centerBitmap;
    private Paint cornerPaint;
    private Paint vignettePaint;
    private Paint clearPaint;
    private Paint dashPaint;

    private RectF bound;
    private Bitmap bitmap;
    private Canvas canvas;
    private Context context;

    /**
     * Stays true until the first draw with a bound set. That draw moves the bound so its centre
     * matches the canvas clip centre, and this happens once for the view's lifetime.
     */
    private boolean needsCenter = true;

    public RoundView(Context context, int width, int height) {
        this(context, null);
        this.context = context;
        centerBitmap = getCenterBitmap();
        this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        if (canvas == null) {
            if (bitmap != null) {
                canvas = new Canvas(bitmap);
            }
        }
        initPaints();
    }

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.density = getResources().getDisplayMetrics().density;
    }

    private void initPaints() {
        if (clearPaint == null) {
            clearPaint = new Paint();
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        if (cornerPaint == null) {
            cornerPaint = new Paint();
            cornerPaint.setAntiAlias(true);
            cornerPaint.setStyle(Paint.Style.STROKE);
            cornerPaint.setARGB(178, 255, 255, 255);
            cornerPaint.setStrokeWidth(1.5f * density + 0.5f);
        }
        if (vignettePaint == null) {
            vignettePaint = new Paint();
            vignettePaint.setARGB(127, 255, 255, 255);
        }
        if (dashPaint == null) {
            dashPaint = new Paint();
            dashPaint.setStyle(Paint.Style.STROKE);
            dashPaint.setAntiAlias(true);
            dashPaint.setColor(Color.parseColor("#66ffffff"));
            dashPaint.setStrokeWidth(1.5f * density + 0.5f);
            dashPaint.setPathEffect(new DashPathEffect(new float[]{50, 30}, 0));
        }
    }

    /**
     * Decodes the drawable and has BitmapUtils.scaleBitmap size it to a 25 dp square; drawFrame
     * centres the result on the circle.
     */
    private Bitmap getCenterBitmap() {
        Bitmap centerBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.photo_blur_round_center);
        int newSize = ScreenUtil.dpToPx(context, 25);
        centerBmp = BitmapUtils.scaleBitmap(centerBmp, newSize, newSize);
        return centerBmp;
    }

    /**
     * Covers the bitmap with a radial white gradient centred on the circle. It is transparent out
     * to 90% of the radius, ramps to white at the edge and stays white beyond it through CLAMP.
     * Example: radius 200 and width 1080 give stops 0, 0.9, 1 and 1, so the fade spans 180 to 200
     * px from the centre.
     */
    public void drawVignette(float _x, float _y, float _radius) {
        float invRadius = _radius / 2.0f;
        int viewWidth = 0;
        int viewHeight = 0;
        // A null or recycled bitmap leaves both sizes at 0, so the rectangle filled below is
        // empty.
        if (null != bitmap && !bitmap.isRecycled()) {
            viewWidth = bitmap.getWidth();
            viewHeight = bitmap.getHeight();
        }
        Math.max(Math.min(_radius - invRadius, viewWidth), (float) 0);
        // 0x00FFFFFF is fully transparent white
        RadialGradient shader = new RadialGradient(
                _x,
                _y,
                _radius,
                new int[]{0x00FFFFFF,
                        0x00FFFFFF,
                        Color.WHITE,
                        Color.WHITE,
                },
                new float[]{
                        (float) 0,
                        0.9f,
                        Math.max(Math.min(_radius, viewWidth), (float) 0) / _radius,
                        1
                },
                Shader.TileMode.CLAMP);
        vignettePaint.setShader(shader);
        // The fill runs under drawFrame's clip and after the frame, so it lies over the corner
        // marks outside the circle.
        canvas.drawRect((float) 0, (float) 0, (float) viewWidth, (float) viewHeight, vignettePaint);
    }

    /**
     * Clears inside the clip and strokes the circle. It then adds two 20 dp strokes at each corner
     * of the square around the circle, centres the icon on x,y and adds the vignette. The final
     * restore drops the clip.
     */
    public void drawFrame(float _x, float _y, float _radius) {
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
        canvas.drawCircle(_x, _y, _radius, cornerPaint);
        // At the top-left corner one stroke runs down and one runs right from x - radius, y -
        // radius; the other three corners mirror this inward.
        canvas.drawLine(_x - _radius, _y - _radius, _x - _radius, _y - _radius + (20.0f * density + 0.5f), cornerPaint);
        canvas.drawLine(_x - _radius, _y - _radius, _x - _radius + (20.0f * density + 0.5f), _y - _radius, cornerPaint);
        canvas.drawLine(_x + _radius, _y - _radius, _x + _radius, _y - _radius + (20.0f * density + 0.5f), cornerPaint);
        canvas.drawLine(_x + _radius, _y - _radius, _x + _radius - (20.0f * density + 0.5f), _y - _radius, cornerPaint);
        canvas.drawLine(_x - _radius, _y + _radius, _x - _radius, _y + _radius - (20.0f * density + 0.5f), cornerPaint);
        canvas.drawLine(_x - _radius, _y + _radius, _x - _radius + (20.0f * density + 0.5f), _y + _radius, cornerPaint);
        canvas.drawLine(_x + _radius, _y + _radius, _x + _radius, _y + _radius - (20.0f * density + 0.5f), cornerPaint);
        canvas.drawLine(_x + _radius, _y + _radius, _x + _radius - (20.0f * density + 0.5f), _y + _radius, cornerPaint);

        // draw center image
        if (centerBitmap != null && !centerBitmap.isRecycled()) {
            // Both halves use integer division, so a 75 px icon is offset by 37 px.
            int blurPointRadius = centerBitmap.getWidth() / 2;
            canvas.drawBitmap(centerBitmap, _x - blurPointRadius, _y - centerBitmap.getHeight() / 2, null);
        }

        drawVignette(_x, _y, _radius);
        canvas.restore();
        if (null != bitmap && !bitmap.isRecycled()) {
            setImageBitmap(bitmap);
        }
    }

    public RectF getBound() {
        return bound;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the reference is dropped and the canvas stays. Later draws still run on the canvas
        // but skip setImageBitmap until resizeBitmap supplies a new bitmap.
        if (bitmap != null) bitmap = null;
    }

    /**
     * Copies the values into a RectF the view owns; centring offsets this copy and leaves the
     * caller's rectangle as passed.
     */
    public void setBound(RectF bound) {
        if (this.bound == null) {
            this.bound = new RectF();
        }
        this.bound.set(bound);
    }

    /**
     * Replaces bitmap and canvas with new ones of the given size; needsCenter is not reset, so the
     * bound keeps its first centring.
     */
    public void resizeBitmap(int _width, int _height) {
        if (bitmap != null) bitmap = null;
        if (canvas != null) canvas = null;
        bitmap = Bitmap.createBitmap(_width, _height, Bitmap.Config.ARGB_4444);
        canvas = new Canvas(bitmap);
    }

    /**
     * Uses the same clearing and clipping as drawFrame, then strokes one circle with 50 px dashes
     * and 30 px gaps.
     */
    public void drawDashedCircle(float _x, float _y, float _radius) {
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
        canvas.drawCircle(_x, _y, _radius, dashPaint);
        canvas.restore();
        if (null != bitmap && !bitmap.isRecycled()) {
            setImageBitmap(bitmap);
        }
    }
}
