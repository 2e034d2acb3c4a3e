/*
 * Keeps a circle (center and radius) that the user places, drags and resizes by touch, and draws
 * it on a RoundView. onTouchEvent updates the shared center, radius and gesture fields, then
 * either draws an outline frame at once or sets animState and starts an alpha animation.
 * PanelAnimationListener then calls onAnimationStart and onAnimationEnd, which switch on animState
 * to choose what to draw. setRoundView must be called before any touch, drawing or animation
 * method, because it also loads the animations they use.
 */
package com.camera.function.main.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import android.graphics.PointF;
import base.core.app.common.util.ScreenUtil;
import com.camera.function.main.ui.module.RoundView;
import com.camera.sketch.camera.pencil.R;

public class CircleTouchController {

    private Context context;

    private Animation fadeInAnimation;
    private Animation photoFadeOutAnimation;
    private Animation photoFadeInAnimation;
    /**
     * Chooses what the animation callbacks draw: 1 after a drag or resize ends, 2 at the start of
     * a drag or resize, 4 after a tap; case 3 is handled in both callbacks too.
     */
    private int animState;

    /**
     * Screen width in pixels, used for both x and y of the default center, so the initial circle
     * sits centered in a width-by-width square at the top.
     */
    private int screenSize;
    private PointF center = new PointF();
    private float radius;

    /**
     * True from an ACTION_DOWN on a corner handle until the next ACTION_UP; while set, moves
     * resize the circle instead of dragging it.
     */
    private boolean scaling;
    private int handleIndex;
    /**
     * Reset on each single-pointer ACTION_DOWN and set by the first move that is acted on;
     * ACTION_UP uses it to tell a tap from a drag or resize.
     */
    private boolean gestureStarted;
    /**
     * Previous pointer position during a resize, so each move applies only the change since the
     * last event.
     */
    private float lastX;
    private float lastY;
    /**
     * Drag anchor, advanced on every applied move; (-1, -1) marks that a pointer went up and the
     * next move must re-anchor before dragging.
     */
    private PointF downPoint = new PointF();
    private PointF movePoint = new PointF();
    private long downTime;

    /**
     * Converts the 40 dp handle touch radius in hitTestHandle into pixels.
     */
    private float density;

    private RoundView roundView;

    /**
     * Example: on a 1080-pixel-wide screen the circle starts at (540, 540) with radius 216.
     */
    public CircleTouchController(Context context){
        this.context = context;
        screenSize = ScreenUtil.getScreenWidth(context);
        center.set(screenSize / 2, screenSize / 2);
        radius = screenSize * 0.2f;
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * State 3 redraws the frame before the dashed circle; the other states only draw the dashed
     * circle once the fade finishes.
     */
    final void onAnimationEnd() {
        switch (animState) {
            case 1:
                drawCircle();
                break;
            case 2:
                drawCircle();
                break;
            case 3:
                drawCircleOutline();
                drawCircle();
                break;
            case 4:
                drawCircle();
                break;
        }
    }

    /**
     * States 1, 3 and 4 draw the frame at the start; states 1, 2 and 4 also make the view visible
     * so the fade can be seen.
     */
    final void onAnimationStart() {
        switch (animState) {
            case 1:
                drawCircleOutline();
                roundView.setVisibility(View.VISIBLE);
                break;
            case 2:
                roundView.setVisibility(View.VISIBLE);
                break;
            case 3:
                drawCircleOutline();
                break;
            case 4:
                drawCircleOutline();
                roundView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * All three animations keep their final alpha after ending and report back through one
     * listener bound to this controller.
     */
    private void loadAnimations() {
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_alpha_in);
        photoFadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_photo_alpha_out);
        photoFadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_photo_alpha_in);
        configureAnimation(fadeInAnimation);
        configureAnimation(photoFadeOutAnimation);
        configureAnimation(photoFadeInAnimation);
    }

    private void drawCircle(){
        roundView.drawDashedCircle(center.x, center.y, radius);
        roundView.invalidate();
    }

    private void drawCircleOutline(){
        roundView.drawFrame(center.x, center.y, radius);
        roundView.invalidate();
    }

    public float getCenterY(){ return center.y; }

    public void hide() {
        roundView.clearAnimation();
        roundView.setVisibility(View.GONE);
    }

    public void showPhoto() {
        startAnimation(roundView, photoFadeInAnimation, 1);
    }

    public void setRoundView(RoundView roundView){
        this.roundView = roundView;
        loadAnimations();
    }

    public float getCenterX(){
        return center.x;
    }

    /**
     * Returns 1 to 4 for the top-left, top-right, bottom-left or bottom-right corner of the
     * circle's bounding square, or 0 for none. A corner is hit when the touch lies within 40 dp of
     * it. Example: density 3 gives 120 px, so a touch at (cx - r + 50, cy - r + 50) is about 71 px
     * away and returns 1. When corners overlap on a small circle, the first match in this order
     * wins.
     */
    public int hitTestHandle(MotionEvent event){
        float ex = event.getX();
        float ey = event.getY();
        float cx = center.x;
        float cy = center.y;
        if((ex - (cx - radius)) * (ex - (cx - radius)) + (ey - (cy - radius)) * (ey - (cy - radius)) < 40f * density * 40f * density) return 1;
        if((ex - (cx + radius)) * (ex - (cx + radius)) + (ey - (cy - radius)) * (ey - (cy - radius)) < 40f * density * 40f * density) return 2;
        if((ex - (cx - radius)) * (ex - (cx - radius)) + (ey - (cy + radius)) * (ey - (cy + radius)) < 40f * density * 40f * density) return 3;
        if((ex - (cx + radius)) * (ex - (cx + radius)) + (ey - (cy + radius)) * (ey - (cy + radius)) < 40f * density * 40f * density) return 4;
        return 0;
    }

    private void configureAnimation(Animation animation) {
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        animation.setAnimationListener(new PanelAnimationListener(this));
    }

    /**
     * The listener reads animState when the animation starts and ends, so it is stored before
     * starting; a later call overwrites it.
     */
    private void startAnimation(View view, Animation animation, int animState) {
        this.animState = animState;
        view.startAnimation(animation);
    }

    public boolean onTouchEvent(MotionEvent event){
        switch(event.getActionMasked()){
            // Only a single-pointer down starts a gesture: it resets the tap detection, records
            // the time, and arms resizing if a corner handle was touched.
            case MotionEvent.ACTION_DOWN:
                downPoint.x = event.getX();
                downPoint.y = event.getY();
                if(event.getPointerCount() == 1){
                    gestureStarted = false;
                    downTime = System.currentTimeMillis();
                    if(hitTestHandle(event) != 0) {
                        scaling = true;
                        handleIndex = hitTestHandle(event);
                        lastX = event.getX();
                        lastY = event.getY();
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // The first move after a secondary pointer lifts only re-anchors, so the lost
                // pointer's jump is not applied as a drag.
                if(downPoint.x == -1 && downPoint.y == -1){
                    downPoint.x = event.getX();
                    downPoint.y = event.getY();
                    return true;
                }
                if(event.getPointerCount() == 1){
                    movePoint.x = event.getX();
                    movePoint.y = event.getY();
                    // The resize scales the radius by how far the dragged corner moves from the
                    // center. Example: radius 100, handle 4, corner offset (100, 100) gives a =
                    // 141.4; a move of (10, 10) gives b = 155.6, an offset of about 1.1, and a
                    // radius of about 110.
                    if(scaling){
                        if(!gestureStarted){
                            gestureStarted = true;
                            startAnimation(roundView, photoFadeInAnimation, 2);
                        }
                        float ocx = center.x;
                        float ocy = center.y;
                        float cx = ocx, cy = ocy;
                        switch(handleIndex){
                            case 1:
                                cx = ocx - radius;
                                cy = ocy - radius;
                                break;
                            case 2:
                                cx = ocx + radius;
                                cy = ocy - radius;
                                break;
                            case 3:
                                cx = ocx - radius;
                                cy = ocy + radius;
                                break;
                            case 4:
                                cx = ocx + radius;
                                cy = ocy + radius;
                                break;
                        }
                        float dx = movePoint.x - lastX;
                        float dy = movePoint.y - lastY;
                        float ax = cx - ocx;
                        float ay = cy - ocy;
                        float bx = cx + dx - ocx;
                        float by = cy + dy - ocy;
                        float a = (float)Math.sqrt(ax * ax + ay * ay);
                        float b = (float)Math.sqrt(bx * bx + by * by);
                        float offset = b / a;
                        radius *= offset;
                        // The floor is 40 raw pixels, not scaled by density, and it keeps a at or
                        // above 40·√2 for the next move.
                        radius = Math.max(radius, 40f);
                        drawCircleOutline();
                        lastX = movePoint.x;
                        lastY = movePoint.y;
                        // Returns false after a resize or drag it has applied; consumed touches
                        // that change nothing return true.
                        return false;
                    } else {
                        // A move with no change on either x or y from the anchor, or any move
                        // within 100 ms of the down, is skipped, so a jittery or quick tap is not
                        // treated as a drag.
                        if(Math.abs(movePoint.x - downPoint.x) <= 0.00000001 || Math.abs(movePoint.y - downPoint.y) <= 0.00000001){
                            return true;
                        } else if(System.currentTimeMillis() - downTime <= 100){
                            return true;
                        }
                        if(!gestureStarted){
                            gestureStarted = true;
                            if(roundView.getVisibility() == View.VISIBLE) {
                                startAnimation(roundView, photoFadeInAnimation, 2);
                            }
                        }
                        // Dragging moves the center only while the circle is visible; otherwise
                        // the move falls through and returns true.
                        if(roundView.getVisibility() == View.VISIBLE) {
                            // The center shifts by the change since the anchor, and the anchor
                            // then advances so the next move adds only new motion.
                            center.x += movePoint.x - downPoint.x;
                            center.y += movePoint.y - downPoint.y;
                            downPoint.x = movePoint.x;
                            downPoint.y = movePoint.y;
                            drawCircleOutline();
                            return false;
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Resizing always ends on up, whatever the pointer count.
                if(scaling) scaling = false;
                if(event.getPointerCount() == 1) {
                    // A tap with no applied move moves the circle to the tap point and fades it in
                    // with state 4.
                    if (!gestureStarted) {
                        center.x = event.getX();
                        center.y = event.getY();
                        startAnimation(roundView, fadeInAnimation, 4);
                        return true;
                    } else if(roundView.getVisibility() == View.VISIBLE) {
                        startAnimation(roundView, photoFadeInAnimation, 1);
                        drawCircleOutline();
                        return false;
                    }
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Marks the anchor as invalid so the next ACTION_MOVE re-anchors on the remaining
                // pointer.
                downPoint.x = -1;
                downPoint.y = -1;
                return true;
            default:
                return true;
        }
    }

    public float getRadius() { return radius; }

    public void setSize(int w, int h){
        roundView.resizeBitmap(w, h);
    }

    /**
     * Sets the circle directly and draws only its frame, without any animation or change to
     * animState.
     */
    public void setCircle(float x, float y, float r){
        center.x = x;
        center.y = y;
        radius = r;
        roundView.drawFrame(x, y, r);
        roundView.invalidate();
    }
}
