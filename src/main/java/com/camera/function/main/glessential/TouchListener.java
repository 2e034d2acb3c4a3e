/*
 * Interprets touches on the preview as zoom, overlay edits, swipes or taps. Every event first goes
 * to the pinch detector, and in tilt-shift modes the circle or line overlay may claim it. For
 * unclaimed events a touch origin is kept while the finger is down. On release, the offset from
 * that origin picks a vertical swipe, a horizontal swipe paced by the shared last-swipe time, a
 * plain drag, or a tap.
 */
package com.camera.function.main.glessential;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.ui.CameraApplication;

class TouchListener implements View.OnTouchListener {
    final CameraPreviewController view;

    TouchListener(CameraPreviewController view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (this.view.scaleDetector != null) {
            this.view.scaleDetector.onTouchEvent(ev);
        }

        // False means a tilt-shift overlay consumed the event; capture being enabled or a detail
        // being selected bypasses the overlays.
        boolean doFocus = true;
        if (this.view.activity != null) {
            if (this.view.activity.isTiltShiftOn()) {
                if (this.view.activity.isCaptureEnabled() || this.view.activity.isDetailSelected()) {
                    doFocus = true;
                } else {
                    doFocus = this.view.circleOverlay.onTouchEvent(ev);
                }
            } else if (this.view.activity.isTiltLineShift()) {
                if (this.view.activity.isCaptureEnabled() || this.view.activity.isDetailSelected()) {
                    doFocus = true;
                } else {
                    doFocus = this.view.lineOverlay.handleTouch(ev);
                }
            }
        }

        if (doFocus) {
            // Every event other than release is consumed here; only a one-pointer down sets the
            // origin that the release is measured against.
            if (ev.getAction() != MotionEvent.ACTION_UP) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN
                        && ev.getPointerCount() == 1
                        && ev.getAction() == MotionEvent.ACTION_DOWN) {
                    this.view.previewScaleX = ev.getX();
                    this.view.previewScaleY = ev.getY();
                    Log.d("CameraView", "touch down at " + this.view.previewScaleX + " , " + this.view.previewScaleY);
                }

                // During a pinch the origin follows the finger, so the release after zooming shows
                // little travel and is not taken for a swipe.
                if (this.view.toggled) {
                    this.view.previewScaleX = ev.getX();
                    this.view.previewScaleY = ev.getY();
                }

                return true;
            }

            long now = System.currentTimeMillis();
            float newX = ev.getX();
            float newY = ev.getY();
            float changeInX = newX - this.view.previewScaleX;
            float changeInY = newY - this.view.previewScaleY;
            float distSq = changeInX * changeInX + changeInY * changeInY;

            DisplayMetrics dm = CameraApplication.getInstance().getResources().getDisplayMetrics();
            // At density 2.0, tol is 62.5 px and minDistSq is 248.5 px; minDistSq is compared with
            // the raw vertical offset in pixels.
            float tol = 31.0F * dm.density + 0.5F;
            float minDistSq = 4.0F * 31.0F * dm.density + 0.5F;
            Log.d("CameraView", "touched from " + this.view.previewScaleX + " , " + this.view.previewScaleY + " to " + newX + " , " + newY);
            Log.d("CameraView", "dist: " + Math.sqrt((double) distSq));
            Log.d("CameraView", "tol: " + tol);
            // Moving 60 px right and 40 px down gives atan(40/60) ≈ 33.7°, within the 40° limit; a
            // purely vertical move gives 90°.
            double angle = Math.atan((double) (Math.abs(newY - this.view.previewScaleY) / Math.abs(newX - this.view.previewScaleX)));
            angle = angle * 180.0D / Math.PI;
            // Vertical swipes are tested before horizontal ones, so a long diagonal drag counts as
            // up or down.
            if (changeInY > 0.0F) {
                if (changeInY > minDistSq) {
                    if (this.view.stateListener != null) {
                        this.view.stateListener.onSwipeDown();
                    }

                    return true;
                }
            } else if (-changeInY > minDistSq) {
                if (this.view.stateListener != null) {
                    this.view.stateListener.onSwipeUp();
                }

                return true;
            }

            // Horizontal swipes need 30 px or more of travel within 40° of horizontal. The time
            // since IndicatorState.lastSwipeTime picks the kind: 200–950 ms gives a fling and over
            // 950 ms a scroll. Under 200 ms nothing fires and the time is left unchanged, yet the
            // release is still consumed.
            if (changeInX >= 30 &&  angle <= 40) {
                if (this.view.stateListener != null) {
                    if (now - IndicatorState.lastSwipeTime >= 200L && ((now - IndicatorState.lastSwipeTime) <= 950L)) {
                        Log.e("CameraView","onRootViewSwipe:快速右滑 ," +(now - IndicatorState.lastSwipeTime));
                        this.view.stateListener.onFlingPrevious();

                        IndicatorState.lastSwipeTime = System.currentTimeMillis();
                    } else if ((now - IndicatorState.lastSwipeTime) > 950L) {
                        Log.e("CameraView","onRootViewSwipe:慢速右滑 ," +(now - IndicatorState.lastSwipeTime));
                        this.view.stateListener.onScrollPrevious();

                        IndicatorState.lastSwipeTime = System.currentTimeMillis();
                    }
                }
                return true;
            } else if (changeInX <= -30 && angle <= 40) {
                if (this.view.stateListener != null) {
                    if (now - IndicatorState.lastSwipeTime >= 200L && ((now - IndicatorState.lastSwipeTime) <= 950L)) {
                        Log.e("CameraView","onRootViewSwipe:快速左滑 ," +(now - IndicatorState.lastSwipeTime));
                        this.view.stateListener.onFlingNext();

                        IndicatorState.lastSwipeTime = System.currentTimeMillis();
                    } else if ((now - IndicatorState.lastSwipeTime) > 950L) {
                        Log.e("CameraView","onRootViewSwipe:慢速左滑 ," +(now - IndicatorState.lastSwipeTime));
                        this.view.stateListener.onScrollNext();

                        IndicatorState.lastSwipeTime = System.currentTimeMillis();
                    }
                }
                return true;
            } else if (distSq > tol * tol) {
                Log.d("CameraView", "touch was a swipe");
                return true;
            }
        }

        // Reached by every overlay-claimed event and by releases that were neither swipes nor
        // drags, so the origin stops following the finger.
        if (this.view.toggled) {
            this.view.toggled = false;
        }

        // The overlay geometry is pushed to the renderer before the doFocus check, so a release
        // that an overlay consumed still updates the tilt-shift parameters without producing a
        // tap.
        if (this.view.scaleDetector != null
                && !this.view.scaleDetector.isInProgress()
                && this.view.gestureListener != null
                && ev.getAction() == MotionEvent.ACTION_UP) {
            if (this.view.activity != null) {
                if (this.view.activity.isTiltShiftOn()) {
                    float circleCenterX = this.view.circleOverlay.getCenterX();
                    float circleCenterY = this.view.circleOverlay.getCenterY();
                    float circleRadius = this.view.circleOverlay.getRadius();
                    this.view.render.setTiltShiftParams(circleCenterX, circleCenterY, circleRadius);
                } else if (this.view.activity.isTiltLineShift()) {
                    float circleCenterX = this.view.lineOverlay.getCenterX();
                    float circleCenterY = this.view.lineOverlay.getCenterY();
                    float circleRadius = this.view.lineOverlay.getRadius();
                    this.view.render.setLineTiltShiftParams(circleCenterX, circleCenterY, circleRadius);
                }
            }

            if (!doFocus) {
                return true;
            }

            this.view.gestureListener.onTap(ev);
        }

        // Multi-pointer events that reach here return false and fall through to the view's own
        // touch handling.
        return ev.getPointerCount() == 1;
    }
}
