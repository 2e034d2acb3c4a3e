/*
 * Draws a round capture button of fixed size and turns press and release into calls on a
 * RecordStateListener. Every constructor runs initViews, which sets sizes from dp values, colours
 * and paints, plus a RepeatingTaskHandler on the main looper whose callback is a
 * RecordProgressRunnable built from this view. A press sets recordState to 0, notes the start time
 * and starts that handler. A release chooses a listener call from recordState, cancels the handler
 * and resets the drawing. onDraw reads package-visible fields, so code in the same package can
 * change the picture through them.
 */
package com.camera.function.main.ui.module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.camera.function.main.util.DensityUtil;
import com.camera.sketch.camera.pencil.R;

public class RecordButton extends View {

    Paint progressPaint;
    Paint ringPaint;
    Paint fillPaint;
    private Paint outerRingPaint;
    private Paint innerRingPaint;
    private Paint shadowPaint;

    /**
     * Computed from size with integer division, so an odd size of 275 px gives 137.
     */
    float centerX, centerY;
    int strokeWidth;
    float radius;
    int recordingRingStrokeWidth;
    float innerRadius;
    float outerRadius;
    int shadowOffset;
    private float baseRadius;
    float fillRadius;


    RectF circleRect;
    private float startAngle;
    /**
     * Length in degrees of the progress arc. The arc starts at 270, the top of the circle, and
     * runs clockwise; the length is 0 at rest.
     */
    float sweepAngle;

    private int size;

    int ringColor;
    private int fillColor;
    private int darkColor;
    private int darkAltColor;
    private int backgroundColor;
    int accentColor;
    private Context context;
    float recordingRadius;

    long startTime;

    int recordState; // 0: 记录， 1： 录制， 2：finish
    boolean recordable; // 是否能record

    private boolean touchable; // 是否能touch

    /**
     * Radius of the shadow circle drawn first in onDraw; at 0 no shadow shows.
     */
    int progress = 0;
    private RepeatingTaskHandler timer;
    /**
     * Field initialisers run before the constructor body, so this callback already exists when
     * initViews builds the handler.
     */
    private RepeatingTaskHandler.TickCallback timerCallback = new RecordProgressRunnable(this);

    RecordButton.RecordStateListener recordStateListener;

    private void initViews() {
        recordable = true;
        touchable = true;

        size = DensityUtil.dpToPx(context, 100);
        strokeWidth = DensityUtil.dpToPx(context, 2.3f);
        shadowOffset = DensityUtil.dpToPx(context, 4.3f);
        baseRadius = DensityUtil.dpToPx(context, 32);
        accentColor = getResources().getColor(R.color.app_color);
        ringColor = getResources().getColor(R.color.white);
        fillColor = getResources().getColor(R.color.white_sixty_percent);
        darkColor = getResources().getColor(R.color.black_forty_percent);
        darkAltColor = getResources().getColor(R.color.black_eighty_percent);
        backgroundColor = getResources().getColor(R.color.circle_shallow_translucent_bg);

        progressPaint = new Paint();
        progressPaint.setColor(accentColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        ringPaint = new Paint();
        ringPaint.setColor(ringColor);
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        outerRingPaint = new Paint();
        outerRingPaint.setColor(darkColor);
        outerRingPaint.setAntiAlias(true);
        outerRingPaint.setStyle(Paint.Style.STROKE);
        outerRingPaint.setStrokeWidth(1);

        innerRingPaint = new Paint();
        innerRingPaint.setColor(darkAltColor);
        innerRingPaint.setAntiAlias(true);
        innerRingPaint.setStyle(Paint.Style.STROKE);
        innerRingPaint.setStrokeWidth(1);

        shadowPaint = new Paint();
        shadowPaint.setColor(backgroundColor);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        centerX = size / 2;
        centerY = size / 2;

        radius = DensityUtil.dpToPx(context, 37);
        recordingRingStrokeWidth = DensityUtil.dpToPx(context, 7);
        recordingRadius = DensityUtil.dpToPx(context, 35);
        fillRadius = baseRadius;
        // These are the two edges of the ring stroke, traced by 1 px circles; with radius 100 px
        // and stroke 7 px they are 96.5 and 103.5.
        innerRadius = radius - strokeWidth / 2.0f;
        outerRadius = radius + strokeWidth / 2.0f;
        startAngle = 270;
        sweepAngle = 0;

        // Square of side 2 * radius around the centre; both the full ring and the progress arc are
        // drawn in it.
        circleRect = new RectF(
                centerX - radius,
                centerY - radius,
                centerX + radius,
                centerY + radius
        );

        timer = new RepeatingTaskHandler(Looper.getMainLooper(), timerCallback);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Layers go back to front: shadow, filled centre, full ring, progress arc over the ring,
        // then the two thin edge circles on top.
        super.onDraw(canvas);
        /* 绘制阴影*/
        canvas.drawCircle(centerX, centerY, progress, shadowPaint);
        /* 绘制中心径向*/
        canvas.drawCircle(centerX, centerY, fillRadius, fillPaint);
        /* 绘制内圆*/
        canvas.drawArc(circleRect, startAngle, 360, false, ringPaint);
        /* 绘制进度圆*/
        canvas.drawArc(circleRect, startAngle, sweepAngle, false, progressPaint);
        /* 绘制外圆*/
        canvas.drawCircle(centerX, centerY, innerRadius, outerRingPaint);
        /* 绘制外圈*/
        canvas.drawCircle(centerX, centerY, outerRadius, innerRingPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and always requests the 100 dp square set in
        // initViews.
        setMeasuredDimension(size, size);
    }

    public interface RecordStateListener {
        void onStart();

        void onFinish();

        void onCancel();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture to other views and skips both record paths.
        if (!touchable)
            return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.onRecordStart();
                return true;
            case MotionEvent.ACTION_UP:
                this.onRecordEnd();
                return true;

            // Move, cancel and any other action are consumed without changing state.
            default:
                break;

        }
        return true;
    }

    public void setClickListener(RecordButton.RecordStateListener recordStateListener) {
        this.recordStateListener = recordStateListener;
    }

    public void setRecordable(boolean enable) {
        this.recordable = enable;
    }

    public void setTouchable(boolean enable) {
        this.touchable = enable;
    }

    /**
     * Runs on press. The lock covers only the reset of recordState to 0; startTime and the handler
     * start follow outside it.
     */
    public void onRecordStart() {
        synchronized (this) {
            if (recordState != 0) {
                recordState = 0;
            }
        }
        startTime = System.currentTimeMillis();
        timer.start(0, 16);

    }

    /**
     * Runs on release and chooses by recordState. A state of 1 calls onFinish and moves to 2, a
     * state of 2 returns to 0 with no callback, and anything else calls onStart. Because every
     * press sets 0, onFinish is reached only if recordState became 1 between press and release.
     * Listener calls happen while this object's lock is held.
     */
    public void onRecordEnd() {
        synchronized (this) {
            if (recordState == 1) {
                if (recordStateListener != null) recordStateListener.onFinish();
                recordState = 2;
            } else if (recordState == 2) {
                recordState = 0;
            } else {
                if (recordStateListener != null) {
                    recordStateListener.onStart();
                }
            }
        }
        // Every value reset here goes back to what initViews set, and invalidate then redraws the
        // resting button.
        timer.cancel();
        sweepAngle = 0;
        fillPaint.setColor(fillColor);
        ringPaint.setColor(ringColor);
        fillRadius = baseRadius;
        circleRect = new RectF(
                centerX - radius,
                centerY - radius,
                centerX + radius,
                centerY + radius
        );
        progress = 0;
        progressPaint.setStrokeWidth(strokeWidth);
        ringPaint.setStrokeWidth(strokeWidth);
        innerRadius = radius - strokeWidth / 2.0f;
        outerRadius = radius + strokeWidth / 2.0f;
        invalidate();
    }

    public RecordButton(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }
}
