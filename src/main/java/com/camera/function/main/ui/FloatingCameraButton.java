/*
 * Draws a draggable bitmap button centred at (centerX, centerY) and turns touches into drags or
 * clicks. A press inside the button's bounds swaps in the pressed icon from getPressedRes, and
 * moves past the touch slop drag the centre. A release without a drag calls the listener, every
 * release restores the normal icon from imageRes, and each handled event ends with a redraw.
 */
package com.camera.function.main.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.camera.sketch.camera.pencil.R;

/**
 * 自定义拍照按钮.
 */
public class FloatingCameraButton extends View {
    /**
     * Kept for the ViewConfiguration and window service lookups in init.
     */
    Context context;
    private float downX;//手指按下时的x与y坐标
    private float downY;
    private float centerX;//图片圆心的x与y坐标
    private float centerY;
    private float radius = 0;//图片半径
    private int touchSlop;//判断拖动的最小距离
    private int screenWidth;//屏幕宽度
    private int screenHeight;
    private Bitmap bitmap;//图标的bitmap
    private boolean moved = false;//本次Touch事件是否为移动
    private OnFloatingCBClickListener listener;//点击事件监听
    private int imageRes;//图标资源

    /**
     * Anti-aliased paint used to draw the icon bitmap.
     */
    private Paint paint;

    public FloatingCameraButton(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public FloatingCameraButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public FloatingCameraButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Every constructor calls this, so the icon, slop and screen size are set before the first
     * touch or draw.
     */
    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ViewConfiguration configuration = ViewConfiguration.get(this.context);
        touchSlop = configuration.getScaledTouchSlop();
        imageRes = R.drawable.ic_floating_take_photo;
        bitmap = BitmapFactory.decodeResource(getResources(), imageRes);
        // getHeight() is an int, so the division truncates before the float is stored: a 101-pixel
        // icon gives radius 50.
        radius = bitmap.getHeight() / 2;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //获取屏幕的宽度和高度
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        //图片初始的坐标
        centerX = radius;
        // The button starts against the left edge, since centerX equals the radius, and halfway
        // down the display; with a 1920-pixel height, centerY is 960.
        centerY = screenHeight / 2;
    }

    /**
     * 获取当前图标在按下时的图标
     *
     * @return 图标id
     */
    public int getPressedRes() {
        // Maps each known icon to its pressed variant; any other resource, including one set
        // through setImageResource, falls back to ic_take_photo_pressed.
        if (imageRes == R.drawable.ic_floating_take_photo) {
            return R.drawable.ic_floating_take_photo_pressed;
        } else if (imageRes == R.drawable.ic_record) {
            return R.drawable.ic_record_pressed;
        } else if (imageRes == R.drawable.ic_record_end) {
            return R.drawable.ic_record_end_pressed;
        } else {
            return R.drawable.ic_take_photo_pressed;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.RED);
        // Recomputed on each draw because setImageResource and the touch handler replace the
        // bitmap, whose height may differ.
        radius = bitmap.getHeight() / 2;
        // The top-left corner is the centre minus the radius, so (centerX, centerY) is the icon's
        // centre.
        canvas.drawBitmap(bitmap, centerX - radius, centerY - radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An invisible button reports the event as unhandled so it passes to views below.
        if (getVisibility() != View.VISIBLE) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // 通过是否点击到圆形来决定事件的走向
                if (downY >= centerY - radius && downY <= centerY + radius) {
                    // The hit test uses the square around the icon, one radius on each side of the
                    // centre; a press outside returns false, and Android then sends no further
                    // events of that gesture to this view.
                    if (downX >= centerX - radius && downX <= centerX + radius) {
                        // 通知更改按钮为按下时的按钮
                        bitmap = BitmapFactory.decodeResource(getResources(), getPressedRes());
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                //获取触屏偏移量
                float offsetX = Math.abs(moveX - downX);
                float offsetY = Math.abs(moveY - downY);
                //当偏移量大于touchSlop时，认为本次为move事件
                if (offsetX > touchSlop || offsetY > touchSlop) {
                    // Once a move exceeds the slop the gesture counts as a drag and will not fire
                    // a click on release.
                    moved = true;
                    // A coordinate within one radius of a screen edge is ignored rather than
                    // clamped: with radius 50 and width 1080, moveX 30 leaves centerX where it
                    // was. The bounds come from the display size, not the view size.
                    if (moveX > radius && moveX < screenWidth - radius) {
                        centerX = moveX;
                    }
                    if (moveY > radius && moveY < screenHeight - radius) {
                        centerY = moveY;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // 未移动时视为点击
                if (moved) {
                    moved = false;
                } else {
                    // The listener must be set before a tap is released here, as no null check is
                    // made.
                    listener.onFloatingClick();
                }
                // Restores the normal icon whether the gesture was a click or a drag.
                bitmap = BitmapFactory.decodeResource(getResources(), imageRes);
                break;

            default:
                break;
        }
        invalidate();
        // Returning true keeps the move and up events of a gesture that started on the button
        // coming to this view.
        return true;
    }

    /**
     * 设置图片资源
     */
    public void setImageResource(int res) {
        // Storing the resource also decides which pressed icon getPressedRes returns and what a
        // release restores.
        imageRes = res;
        bitmap = BitmapFactory.decodeResource(getResources(), res);
        invalidate();
    }


    /**
     * 设置监听器
     */
    public void setOnFloatingCBClickListener(OnFloatingCBClickListener listener) {
        this.listener = listener;
    }


    /**
     * Callback fired by a release that did not drag.
     */
    interface OnFloatingCBClickListener {
        void onFloatingClick();
    }

}
