/*
 * A shutter view that draws a bitmap circle with rows of ring bitmaps beside it and turns touches
 * into clicks, long presses and horizontal zoom drags. A down inside the circle posts a 300 ms
 * message to LongPressHandler. A horizontal move past the touch slop switches to scrolling, moves
 * the shutter within zoomSpacing of the centre and sends step values to ScrollListener. On
 * release, a drag animates the shutter back through XPositionListener, a triggered long press
 * reports its end, and anything else reports a click. All geometry derives from the shutter bitmap
 * size and the display width.
 */
package com.camera.function.main.ui.module;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;

import com.camera.function.main.ui.CameraApplication;
import com.camera.sketch.camera.pencil.R;

public class TakePhotoButton extends View {

    private Context context;
    // 拍照圓的x,y坐標
    float posY;
    float posX;

    private Bitmap shutterBitmap, smallRingBitmap, bigRingBitmap, zoomIncreaseBitmap, zoomDecreaseBitmap;
    /**
     * Half-width of the drag range, set to 3 × radius. For a 60 px shutter (radius 30), the
     * shutter can move 90 px either side of centerX, and the zoom icons sit just beyond that.
     */
    private float zoomSpacing;
    private float smallRingHalfWidth;
    private float bigRingHalfWidth;

    private Paint paint;
    private float radius = 0;
    private float lastX;
    /**
     * True from the first move past the touch slop until ACTION_UP. While true, onDraw shows the
     * big rings and zoom icons.
     */
    private boolean scrolling = false;
    private ScrollListener scrollListener;
    /**
     * The step passed to onScroll, derived from the last move's pixel delta (÷5, rounded, ÷100),
     * not an absolute zoom level.
     */
    private float scrollProgress = 0;
    private Matrix matrix;
    private int buttonHeight;
    /**
     * centerX/centerY are the resting centre, while posX is where the shutter is drawn. posX
     * follows the finger during a drag and is animated back to centerX afterwards.
     */
    private float centerX;
    private float centerY;

    private int touchSlop;
    /**
     * Package-visible so that LongPressHandler can measure drift from it.
     */
    float downX;
    private float downY;
    private ClickListener clickListener;
    LongClickListener longClickListener;
    private TouchListener touchListener;
    /**
     * Set by LongPressHandler and cleared at the first drag or release that reports
     * onLongPressEnd, so each long press ends only once.
     */
    boolean longPressTriggered;

    private ValueAnimator returnAnimator;
    private ValueAnimator.AnimatorUpdateListener xPositionListener;
    private ValueAnimator.AnimatorUpdateListener yPositionListener;
    private ValueAnimator scaleAnimator;
    private ValueAnimator.AnimatorUpdateListener scaleListener;
    float scale = 1f;
    private Resources resources;
    private boolean zoomEnabled = true;
    /**
     * Time of the last down inside the shutter. ACTION_UP uses it to drop a long-press message
     * that is still pending within 300 ms.
     */
    private long downTime;
    // 長按事件
    private Handler longPressHandler;

    public TakePhotoButton(Context context) {
        super(context);
        xPositionListener = new XPositionListener(this);
        yPositionListener = new YPositionListener(this);
        scaleListener = new ScaleUpdateListener(this);
        longPressHandler = new LongPressHandler(this);
        // context must be stored before initView, which reads it for the touch slop and the
        // display width.
        this.context = context;
        initView();
    }

    /**
     * Affects only the idle drawing: when false, the small rings are hidden. Dragging is still
     * handled by onTouchEvent.
     */
    public void setZoomEnabled(boolean enabled) {
        this.zoomEnabled = enabled;
        invalidate();
    }

    public TakePhotoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        xPositionListener = new XPositionListener(this);
        yPositionListener = new YPositionListener(this);
        scaleListener = new ScaleUpdateListener(this);
        longPressHandler = new LongPressHandler(this);
        this.context = context;
        initView();
    }

    public TakePhotoButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        xPositionListener = new XPositionListener(this);
        yPositionListener = new YPositionListener(this);
        scaleListener = new ScaleUpdateListener(this);
        longPressHandler = new LongPressHandler(this);
        this.context = context;
        initView();
    }

    private void initView() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        resources = getResources();
        // 解析圖片（若屏幕高寬比大於1.8，更換拍照鈕圖片）
        float whRatio = 1.0F * getResources().getDisplayMetrics().heightPixels / getResources().getDisplayMetrics().widthPixels;
        // A 2160×1080 screen (ratio 2.0) gets the alternative shutter image, while 1920×1080
        // (about 1.78) gets the default one.
        if (whRatio > 1.8) {
            shutterBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_take_photo_s8);
        } else {
            shutterBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_take_photo);
        }
        zoomIncreaseBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_zoom_increase);
        zoomDecreaseBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_zoom_decrease);
        // radius, buttonHeight and posY all come from the shutter height, so the view is one
        // shutter tall and the circle touches its top edge.
        radius = shutterBitmap.getHeight() / 2f;

        buttonHeight = (int) Math.ceil(shutterBitmap.getHeight());
        // 设置按钮位置
        posX = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 2f;
        posY = radius;
        // 记录圆心xy坐标
        centerX = posX;
        centerY = posY;
        zoomSpacing = 3 * radius;
        smallRingBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_take_photo_circle_s);
        bigRingBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_take_photo_circle_b);
        smallRingHalfWidth = smallRingBitmap.getWidth() / 2f;
        bigRingHalfWidth = bigRingBitmap.getWidth() / 2f;

        matrix = new Matrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        if (scrolling) {
            // draw background
            for (int i = 0; i < 8; i++) {
                // Eight big rings each side, each two half-widths wide and three half-widths
                // apart, which leaves a one half-width gap between neighbours and around centerX.
                canvas.drawBitmap(bigRingBitmap, centerX - bigRingHalfWidth * (2.5f + i * 3), centerY - bigRingHalfWidth, paint);
                canvas.drawBitmap(bigRingBitmap, centerX + bigRingHalfWidth * (0.5f + i * 3), centerY - bigRingHalfWidth, paint);
            }
            canvas.drawBitmap(zoomIncreaseBitmap, centerX + zoomSpacing + radius, posY - zoomIncreaseBitmap.getHeight() / 2, paint);
            canvas.drawBitmap(zoomDecreaseBitmap, centerX - zoomSpacing - zoomDecreaseBitmap.getWidth() - radius, posY - zoomDecreaseBitmap.getHeight() / 2, paint);
        } else if (zoomEnabled) {
            // draw background
            for (int i = 0; i < 4; i++) {
                // Four small rings each side, starting one half-width outside the shutter edge,
                // with a one half-width gap between rings.
                canvas.drawBitmap(smallRingBitmap, centerX - radius - smallRingHalfWidth * (3 + i * 3), centerY - smallRingHalfWidth, paint);
                canvas.drawBitmap(smallRingBitmap, centerX + radius + smallRingHalfWidth * (1 + i * 3), centerY - smallRingHalfWidth, paint);
            }
        }
        // Drawn last so that the shutter sits on top of the rings, at posX so that it follows the
        // drag.
        canvas.drawBitmap(shutterBitmap, posX - radius, posY - radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is forced to buttonHeight, one shutter bitmap tall.
        setMeasuredDimension(widthMeasureSpec, buttonHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A view that is not visible consumes no touches.
        if (getVisibility() != VISIBLE) {
            return false;
        }

        Message message;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is kept for the slop test and for LongPressHandler. Only a
                // down inside the shutter's bounding square starts a gesture; any other down
                // returns false, so the view receives no further events of that gesture.
                downX = event.getX();
                downY = event.getY();
                lastX = event.getX();

                // circle focus
                if (downY >= posY - radius && downY <= posY + radius && downX >= posX - radius && downX <= posX + radius) {
                    downTime = System.currentTimeMillis();
                    if (touchListener != null) {
                        touchListener.onPress();
                    }
                    message = longPressHandler.obtainMessage();
                    message.what = 0;
                    message.obj = event;
                    // The long press fires after 300 ms unless ACTION_UP removes the message
                    // first.
                    longPressHandler.sendMessageDelayed(message, 300);
                } else {
                    return false;
                }
                // 继续执行移动事件的处理
            case MotionEvent.ACTION_MOVE:
                // ACTION_DOWN falls through to here with moveX equal to downX, so a press alone
                // never starts scrolling.
                float moveX = event.getX();
                float moveY = event.getY();

                // 如果处于滑动状态，或移动距离大于touchSlop，设为滑动事件
                if (scrolling || Math.abs(moveX - downX) > touchSlop) {
                    // 结束长按
                    if (longPressTriggered) {
                        longPressTriggered = false;
                        if (longClickListener != null) {
                            longClickListener.onLongPressEnd(event);
                        }
                    }

                    // Once set, this stays set until ACTION_UP, so later moves skip the slop test.
                    scrolling = true;

                    // Moves outside centerX ± zoomSpacing leave posX and scrollProgress unchanged.
                    // With radius 30, a finger at centerX + 120 keeps the shutter at its last
                    // position.
                    if (moveX >= (centerX - zoomSpacing) && moveX <= (centerX + zoomSpacing)) {
                        posX = moveX;

                        // Right moves round up and left moves round to the nearest value. +7 px
                        // gives ceil(1.4)=2, which is 0.02. −7 px gives round(−1.4)=−1, which is
                        // −0.01. +1 px still gives 0.01, but −1 px gives 0.
                        if (moveX - lastX > 0) {
                            // 向右滑动
                            scrollProgress = ((float) Math.ceil((double) (moveX - lastX) / 5.0) / 100);
                        } else if (moveX - lastX < 0) {
                            // 向左滑动
                            scrollProgress = ((float) Math.round((double) (moveX - lastX) / 5.0) / 100);
                        }
                        if (scrollListener != null) {
                            scrollListener.onScroll(scrollProgress);
                        }
                    }
                }

                // Each step is measured from the previous event, not from downX.
                lastX = moveX;
                break;

            case MotionEvent.ACTION_UP:
                // 抬手事件
                if (System.currentTimeMillis() - downTime < 300) {
                    // 按下时间过短，取消长按
                    longPressHandler.removeMessages(0);
                }

                // Called on each up of a gesture that began inside the shutter, before the drag,
                // long-press or click branch.
                if (touchListener != null) {
                    touchListener.onRelease();
                }

                if (scrolling) {
                    scrolling = false;
                    // Bounces posX back to centerX over 500 ms, resets the step and reports
                    // onScrollEnd. Returning here means a drag is never also reported as a click.
                    returnAnimator = ValueAnimator.ofFloat(posX, centerX);

                    returnAnimator.addUpdateListener(xPositionListener);
                    returnAnimator.setDuration(500);
                    returnAnimator.start();
                    returnAnimator.setInterpolator(new BounceInterpolator());
                    scrollProgress = 0;
                    if (scrollListener != null) {
                        scrollListener.onScrollEnd();
                    }
                    return true;
                } else if (longPressTriggered) {
                    // long press end
                    longPressTriggered = false;
                    // A long press that never became a drag ends here instead of producing a
                    // click.
                    if (longClickListener != null) {
                        longClickListener.onLongPressEnd(event);
                    }
                    return true;
                } else if (CameraApplication.flagL) {
                    // click
                    if (!scrolling && clickListener != null) {
                        clickListener.onClick();
                    }
                } else {
                    // click
                    if (clickListener != null) {
                        clickListener.onClick();
                    }
                }
                break;
        }

        // 滑动拖拽后，更新相关参数
        if (scrolling) {
            // After the switch, each event handled while scrolling sends scrollProgress again.
            float moveX = event.getX();
            float moveY = event.getY();
            // A finger exactly on the right drag limit forces a +0.01 step.
            if (moveX == (centerX + zoomSpacing)) {
                scrollProgress = 0.01f;
            }
            if (moveY == (centerX - zoomSpacing)) {
                scrollProgress = -0.01f;
            }

            if (scrollListener != null) {
                scrollListener.onScroll(scrollProgress);
            }
        }
        // Every handled event triggers a redraw and is reported as consumed.
        invalidate();
        return true;
    }

    public void setImageResource(int resource) {
        // Recomputes all size-dependent geometry from the new bitmap, as initView does, and puts
        // the shutter back at the display centre, discarding any drag offset.
        shutterBitmap = BitmapFactory.decodeResource(resources, resource);
        radius = shutterBitmap.getHeight() / 2f;

        buttonHeight = (int) Math.ceil(shutterBitmap.getHeight());
        posX = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 2f;
        posY = radius;
        centerX = posX;
        centerY = posY;
        zoomSpacing = 3 * radius;

        bigRingHalfWidth = bigRingBitmap.getWidth() / 2f;
        smallRingHalfWidth = smallRingBitmap.getWidth() / 2f;

        invalidate();
    }

    public void setOnClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnLongClickListener(LongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setOnTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Cancels a running scale animation and starts a new 500 ms one from the current scale, so
     * quick successive calls continue from the value reached.
     */
    public void setScale(float scale) {
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        scaleAnimator = ValueAnimator.ofFloat(this.scale, scale);
        scaleAnimator.addUpdateListener(scaleListener);
        scaleAnimator.setDuration(500);
        scaleAnimator.start();
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * onScroll gets per-move steps such as 0.02 or −0.01. onScrollEnd follows the release of a
     * drag.
     */
    public interface ScrollListener {
        void onScroll(float scale);

        void onScrollEnd();
    }

    public interface ClickListener {
        void onClick();
    }

    /**
     * onLongPressEnd arrives either when the finger drags past the slop or when it lifts.
     */
    public interface LongClickListener {
        void onLongPress(MotionEvent event);
        void onLongPressEnd(MotionEvent event);
    }

    /**
     * onPress comes on a down inside the shutter, and onRelease on that gesture's up.
     */
    public interface TouchListener {
        void onPress();
        void onRelease();
    }

}
