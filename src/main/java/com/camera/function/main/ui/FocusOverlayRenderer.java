/*
 * Draws the per-frame overlays of the camera preview onto a Canvas: autofocus rings, a recording
 * timer and a ten-second countdown, a remaining-seconds count, face boxes, a face-not-found hint,
 * composition grids and a level crosshair. drawOverlays is the only public drawing entry and calls
 * the private steps in a fixed order. Each step reads its state fresh from the activity, its
 * camera controller and default SharedPreferences. All steps share one Paint, so each sets the
 * color and style it needs. onContinuousFocusMove and clearContinuousFocusMove drive the timed
 * circle, and release drops the activity.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import camera.engine.CameraEngine;
import com.blankj.utilcode.util.SizeUtils;
import com.camera.function.main.glessential.CameraPreviewController;
import com.image.singleselector.util.DensityUtil;
import com.camera.function.main.util.FormatUtils;
import com.camera.sketch.camera.pencil.R;

import java.util.Locale;

public class FocusOverlayRenderer {
    /**
     * Set to null by release; every draw step dereferences it, so drawOverlays must not run after
     * release.
     */
    public CameraMainActivity activity;
    /**
     * Shared by all draw steps; stroke steps switch the style back to FILL when they finish.
     */
    private Paint paint;

    /**
     * Remaining milliseconds of the drawVideoTimer countdown. It starts at 10000, drops by 1000
     * per displayed tick, and goes back to 10000 whenever the timer condition is false.
     */
    private long timeoutMs = 10000;

    /**
     * Turned on only by onContinuousFocusMove. drawFocusCircle turns it off 700 ms after
     * focusMoveStartTime, and clearContinuousFocusMove turns it off at once.
     */
    private boolean continuousFocusMove;

    private long focusMoveStartTime;

    private Bitmap smileBitmap;

    private Bitmap faceRectBitmap;
    /**
     * Reused for every face on every frame, so drawing faces allocates no RectF.
     */
    private final RectF faceRect = new RectF();
    /**
     * Replaced in the constructor by the full bounds of faceRectBitmap, so the whole bitmap is
     * stretched into each face box.
     */
    private Rect srcRect = new Rect();

    private SharedPreferences sharedPrefs;

    private Bitmap focusBitmap;

    // 录像时长计时
    private long videoTimeStart = 0;

    /**
     * new Handler() binds to the Looper of the constructing thread, so hideFocusRunnable runs on
     * that thread.
     */
    private Handler handler = new Handler();

    /**
     * Posted with a delay by drawAutoFocusRing while focusing, and cancelled there while the
     * exposure seek bar is visible.
     */
    private Runnable hideFocusRunnable = new ResetExposureRunnable(this);

    public FocusOverlayRenderer(CameraMainActivity activity) {
        this.activity = activity;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // All three bitmaps are decoded once here and reused on every frame.
        smileBitmap = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.ic_smile);
        faceRectBitmap = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.face_detection_rect);
        srcRect = new Rect(0, 0, faceRectBitmap.getWidth(), faceRectBitmap.getHeight());
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        focusBitmap = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.ic_focus_take_pic);
    }

    // 绘制录像时长
    private void drawVideoTimer(Canvas canvas) {
        // drawVideoTime runs just before this step, so the VISIBLE set here overrides its GONE on
        // the shared ll_video_time view.
        if (CameraApplication.flagM
                && (CameraApplication.flagI || CameraApplication.flagJ)) {
            View llVideoTimeContainer = activity.findViewById(R.id.ll_video_time);
            TextView tvVideoTimer = (TextView) activity.findViewById(R.id.tv_video_time);
            llVideoTimeContainer.setVisibility(View.VISIBLE);
            // count down once per second
            if (System.currentTimeMillis() - videoTimeStart > 1000) {
                // The value is shown before it is decremented. videoTimeStart starts at 0, so the
                // first frame shows formatDuration(10), the next tick about a second later shows
                // 9, and so on.
                tvVideoTimer.setText(FormatUtils.formatDuration(timeoutMs / 1000));
                videoTimeStart = System.currentTimeMillis();
                timeoutMs -= 1000;
            }
        } else {
            // Rearms the countdown, so the next time the condition holds it starts again from 10
            // seconds.
            timeoutMs = 10000;
        }
    }

    /**
     * Outlines detected faces with the face-rect bitmap. Nothing is drawn when there are no faces
     * or in sticker mode.
     */
    private void drawFaceRects(Canvas canvas) {

        CameraPreviewController cameraController = activity.getCameraController();
        CameraEngine.Face[] detectedFaces = activity.getCameraController().getFaces();
        if (detectedFaces == null || activity.isStickerMode()) {
            return;
        }
        paint.setColor(activity.getResources().getColor(R.color.colorRed));
        paint.setStyle(Paint.Style.STROKE);
        for (CameraEngine.Face face : detectedFaces) {
            try {
                // Only faces whose id is 50 or more are outlined.
                if (face.id >= 50) {
                    faceRect.set(face.bounds);
                    // Converts the bounds from camera coordinates to preview coordinates in place.
                    cameraController.getCameraToPreviewMatrix().mapRect(faceRect);
                    canvas.save();
                    // Clipping to the box keeps the stretched bitmap inside the face rectangle.
                    canvas.clipRect(faceRect);
                    canvas.drawBitmap(faceRectBitmap, srcRect, faceRect, paint);
                    canvas.restore();
                }
            } catch (Exception e) {
                // A failure on one face is caught here, so the remaining faces are still drawn.
                e.printStackTrace();
            }
        }
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws a shrinking circle at the canvas centre for up to 700 ms after continuous focus starts
     * moving. Nothing is drawn in either tilt mode or when there is no camera.
     */
    private void drawFocusCircle(Canvas canvas) {
        if (activity.isTiltShiftOn() || activity.isTiltLineShift()) {
            return;
        }
        CameraEngine camera = activity.getCameraController().getCameraController();
        float scale = activity.getResources().getDisplayMetrics().density;
        if (camera == null) {
            return;
        }

        // draw autofocus moving circle
        if (continuousFocusMove) {
            long focusMoveTime = System.currentTimeMillis() - focusMoveStartTime;
            if (focusMoveTime <= 700) {
                float centerX = canvas.getWidth() / 2.0f;
                float centerY = canvas.getHeight() / 2.0f;

                float startRadius = 40 * scale + 0.5f;
                float stopRadius = 45 * scale + 0.5f;
                // With focusResRatio r = min(t/500, 1), the radius is 2r·start + (1 − 2r)·stop. At
                // density 2, start = 80.5 and stop = 90.5. That gives 90.5 at t = 0, 80.5 at t =
                // 250 and 70.5 from t = 500 on.
                float focusResRatio = focusMoveTime / 500.0f > 1.0f ? 1.0f : focusMoveTime / 500.0f;
                float currentRadius = startRadius * focusResRatio * 2 + stopRadius
                        * (1.0f - focusResRatio * 2);
                // White for the first 500 ms, then the focus-success color until 700 ms.
                if (focusMoveTime <= 500) {
                    paint.setColor(Color.WHITE);
                } else {
                    paint.setColor(activity.getResources().getColor(R.color.color_focus_success));
                }
                paint.setStrokeWidth(2.0f);
                paint.setStyle(Paint.Style.STROKE);
                canvas.save();
                // The clip leaves a 10 px margin around the circle so the stroke is not cut.
                canvas.clipRect(centerX - currentRadius - 10, centerY - currentRadius - 10,
                        centerX + currentRadius + 10, centerY + currentRadius + 10);
                canvas.drawCircle(centerX, centerY, currentRadius, paint);
                canvas.restore();
                paint.setStyle(Paint.Style.FILL);
            } else {
                // Past 700 ms the animation ends; it restarts only on a new
                // onContinuousFocusMove(true) call.
                continuousFocusMove = false;
            }
        }
    }

    /**
     * While AE lock is on, draws the whole seconds left until activity.getStartTime() in large red
     * text at the canvas centre.
     */
    private void drawCountdown(Canvas canvas) {
        float scale = activity.getResources().getDisplayMetrics().density;

        int size_text = 42;
        int padding = 10;
        if (activity.isAeLocked()) {
            // Adding 999 rounds up to whole seconds. With 1500 ms left the result is 2, with 1 ms
            // left it is 1, and at or past the start time it is 0, so nothing is drawn.
            long left = (activity.getStartTime() - System.currentTimeMillis() + 999) / 1000;
            Log.d("GLOESTexture", "remaining_time: " + left);
            if (left > 0) {
                paint.setColor(activity.getResources().getColor(R.color.colorRed));
                paint.setTextSize(size_text * scale + 0.5f);
                paint.setTextAlign(Paint.Align.CENTER);
                String message = "";
                // Counts under a minute show plain seconds; longer ones use formatTime, so 3725
                // shows as 1:02:05.
                if (left < 60) {
                    message = left + "";
                } else {
                    message = formatTime(left);
                }

                Rect boundRect = new Rect();
                paint.getTextBounds(message, 0, message.length(), boundRect);
                canvas.save();
                // The text baseline sits at the vertical centre, so the clip runs from the text
                // height plus padding above it to the padding below it.
                canvas.clipRect(0, canvas.getHeight() / 2 - boundRect.height() - padding,
                        canvas.getWidth(), canvas.getHeight() / 2 + padding);
                canvas.drawText(message, canvas.getWidth() / 2, canvas.getHeight() / 2, paint);
                canvas.restore();
            }
        }
    }

    /**
     * Draws the ring for tap or centre autofocus while focus is pending, focusing or a save is
     * running. While focusing it posts hideFocusRunnable.
     */
    private void drawAutoFocusRing(Canvas canvas) {
        if (activity.isExposureSeekVisible()) {
            // Cancels any pending post of the runnable while the exposure seek bar is showing; a
            // later frame in this call may post it again.
            handler.removeCallbacks(hideFocusRunnable);
        }
        float scale = this.activity.getResources().getDisplayMetrics().density;
            CameraPreviewController cameraController = activity.getCameraController();
            long focusMoveTime = cameraController
                    .getFocusElapsedTime();

        // The front camera draws no ring, even while focus is pending.
        if (cameraController.getRenderer().isFrontCamera()) {
            return;
        }
            if (cameraController.isFocusPending() || cameraController.isFocusing() ||
                    activity.isSaving) {
                // A non-positive elapsed time draws nothing, even when a focus state is set.
                if (focusMoveTime > 0) {
                    float startRadius = 40 * scale + 0.5f;
                    float stopRadius = 45 * scale + 0.5f;
                    float currentRadius = stopRadius;

                    if (focusMoveTime > 0) {
                        // Uses the same radius formula as drawFocusCircle, with the focus elapsed
                        // time from the controller.
                        float focusResRatio = focusMoveTime / 500.0f > 1.0f ? 1.0f : focusMoveTime / 500.0f;
                        currentRadius = startRadius * focusResRatio * 2 +
                                stopRadius * (1.0f - focusResRatio * 2);
                    }
                    // isFocusing is tested first, so it wins over isSaving when both are
                    // true.
                    if (cameraController.isFocusing()) {
                        paint.setColor(activity.getResources().getColor(R.color.color_focus_success));
                    } else if (activity.isSaving) {
                        paint.setColor(activity.getResources().getColor(R.color.color_focus_failed));
                    } else {
                        paint.setColor(Color.WHITE);
                    }

                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(2.0f);

                    int centerX, centerY;

                    // A tap-to-focus point centres the ring there; otherwise the ring uses the
                    // canvas centre.
                    if (cameraController.isTapFocusActive()) {
                        Pair<Integer, Integer> focusPoint = cameraController.getFocusPoint();
                        centerX = focusPoint.first;
                        centerY = focusPoint.second;
                    } else {
                        centerX = canvas.getWidth() / 2;
                        centerY = canvas.getHeight() / 2;
                    }
                    canvas.save();
                    canvas.clipRect(centerX - currentRadius - 10, centerY - currentRadius - 10,
                            centerX + currentRadius + 10, centerY + currentRadius + 10
                    );
                    canvas.drawCircle(centerX, centerY, currentRadius, paint);
                    canvas.restore();

                    // The preference defaults to true when unset. The bitmap is inset by SizeUtils.dp2px(20)
                    // on every side of the ring.
                    if (cameraController.isFocusing() && !activity.isFlashActive()) {
                        boolean isShake = PreferenceManager.getDefaultSharedPreferences(
                                CameraApplication.getInstance()).getBoolean(
                                PreferenceKeys.getPhotoFocusShootKey(), true);
                        if (isShake) {
                            int padding = SizeUtils.dp2px(20);
                            canvas.drawBitmap(focusBitmap, null, new RectF(centerX - currentRadius + padding,
                                    centerY - currentRadius + padding,
                                    centerX + currentRadius - padding,
                                    centerY + currentRadius - padding), paint);

                            // remember the drawn area of the focus ring
                            CameraMainActivity.exposureValue = centerX - currentRadius - 10;
                            // These four static values are the ring's clip bounds from the
                            // clipRect call above. They are written only when the focus-shoot
                            // bitmap is drawn.
                            CameraMainActivity.contrastValue = centerY - currentRadius - 10;
                            CameraMainActivity.offsetZ = centerX + currentRadius + 10;
                            CameraMainActivity.offsetW = centerY + currentRadius + 10;
                        }
                    }

                    paint.setStyle(Paint.Style.FILL);

                    if (cameraController.isFocusing()) {
                        boolean isShake = PreferenceManager.getDefaultSharedPreferences(
                                CameraApplication.getInstance()).getBoolean(
                                PreferenceKeys.getPhotoFocusShootKey(), true);
                        // The runnable is posted on every frame that draws while focusing. The
                        // delay is 3100 ms when the focus-shoot bitmap is shown (preference on and
                        // flash inactive) and 1100 ms otherwise.
                        long defaultDelay = 1100;
                        if (isShake && !activity.isFlashActive()) {
                            defaultDelay = 3100;
                        }
                        handler.postDelayed(hideFocusRunnable,
                                defaultDelay);
                    }
                }
            }
    }

    /**
     * Formats a second count as h:mm:ss, with the hours left unpadded; for example, 3725 gives
     * 1:02:05.
     */
    private String formatTime(long seconds) {
        long sec = seconds % 60;
        long min = (seconds / 60) % 60;
        long hr = (seconds / 60) / 60;
        return hr + ":" + String.format(Locale.getDefault(), "%02d", min) + ":" +
                String.format(Locale.getDefault(), "%02d", sec);
    }

    /**
     * While beauty mode is active, shows the capture elapsed time in whole seconds in the shared
     * video-time view; otherwise it hides that view.
     */
    private void drawVideoTime(Canvas canvas) {
        float scale = activity.getResources().getDisplayMetrics().density;
        View videoTimeView = activity.findViewById(R.id.ll_video_time);
        if (activity.isBeautyActive()) {
            long videoTime = activity.getCameraController().getCaptureElapsedTime();
            TextView tvVideoTimer = (TextView) activity.findViewById(R.id.tv_video_time);
            tvVideoTimer.setText(FormatUtils.formatDuration(videoTime / 1000));
            videoTimeView.setVisibility(View.VISIBLE);
        } else {
            videoTimeView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the face-recognition-failed hint with a smile icon. It appears only in sticker mode,
     * with flagD and flagF off, with face-lift and big-eyes levels both 0, and when the renderer
     * reports no faces.
     */
    private void drawFaceHint(Canvas canvas) {
        int intValue = PreferenceManager.getDefaultSharedPreferences(activity).getInt(
                PreferenceKeys.getBeautyFaceLiftLevelKey(), 0);
        int intValue2 = PreferenceManager.getDefaultSharedPreferences(activity).getInt(
                PreferenceKeys.getBeautyBigEyesLevelKey(), 0);
        if (activity.isStickerMode()
                && !CameraApplication.flagD
                && intValue == 0 && intValue2 == 0 && !CameraApplication.flagF
                && activity.getGLRender().getFaceCount() ==
                0) {
            float f2 = activity.getResources().getDisplayMetrics().density;
            paint.setTextSize(13 * f2 + 0.5f);
            paint.setColor(Color.WHITE);
            String string = activity.getResources().getString(
                    R.string.face_recognition_failed_1);
            Rect rect = new Rect();
            paint.getTextBounds(string, 0, string.length(), rect);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.save();
            canvas.clipRect(0,
                    (canvas.getHeight() / 2) - rect.height() -
                            smileBitmap.getHeight() - DensityUtil.dpToPx(
                            CameraApplication.getInstance(), 13.0f),
                    canvas.getWidth(),
                    (canvas.getHeight() / 2) + 10 - DensityUtil.dpToPx(
                            CameraApplication.getInstance(), 13.0f)
            );
            // The text baseline sits 13 dp above the canvas centre, and the smile bitmap is
            // centred horizontally above the text.
            canvas.drawText(string, canvas.getWidth() / 2, (canvas.getHeight() / 2) - DensityUtil.dpToPx(CameraApplication.getInstance(), 13.0f), paint);
            canvas.drawBitmap(smileBitmap, (canvas.getWidth() -
                            smileBitmap.getWidth()) / 2,
                    (canvas.getHeight() / 2) - rect.height() -
                            smileBitmap.getHeight() - 10 - DensityUtil.dpToPx(
                            CameraApplication.getInstance(), 13.0f), paint);
            canvas.restore();
        }
    }

    /**
     * Draws the grid chosen in preferences; "preference_grid_none" or any unknown value draws
     * nothing.
     */
    private void drawGrid(Canvas canvas) {
        String gridType = PreferenceManager.getDefaultSharedPreferences(activity).getString(
                PreferenceKeys.getGridKey(), "preference_grid_none");
        float scale = this.activity.getResources().getDisplayMetrics().density;

        if (gridType.equals("preference_grid_3x3")) {
            paint.setColor(Color.WHITE);
            canvas.drawLine(canvas.getWidth() / 3.0f, 0, canvas.getWidth() / 3.0f,
                    canvas.getHeight() - 1.0f, paint);
            canvas.drawLine(canvas.getWidth() * 2.0f / 3.0f, 0, canvas.getWidth() * 2.0f / 3.0f,
                    canvas.getHeight() - 1.0f, paint);
            canvas.drawLine(0, canvas.getHeight() / 3.0f, canvas.getWidth() - 1.0f, canvas
                    .getHeight() / 3.0f, paint);
            canvas.drawLine(0, canvas.getHeight() * 2.0f / 3.0f, canvas.getWidth() - 1.0f, canvas
                    .getHeight() * 2.0f / 3.0f, paint);
        } else if (gridType.equals("preference_grid_2x2")) {
            paint.setColor(Color.WHITE);
            canvas.drawLine(canvas.getWidth() / 2.0f, 0, canvas.getWidth() / 2.0f,
                    canvas.getHeight() - 1.0f, paint);
            canvas.drawLine(0, canvas.getHeight() / 2.0f, canvas.getWidth() - 1.0f,
                    canvas.getHeight() / 2.0f, paint);
        } else if (gridType.equals("preference_grid_4x2")) {
            // The 4x2 grid draws gray lines at the quarter widths and the middle height, plus a
            // white cross at the centre.
            paint.setColor(Color.GRAY);
            canvas.drawLine(canvas.getWidth() / 4.0f, 0, canvas.getWidth() / 4.0f,
                    canvas.getHeight() - 1.0f, paint);
            canvas.drawLine(canvas.getWidth() / 2.0f, 0, canvas.getWidth() / 2.0f,
                    canvas.getHeight() - 1.0f, paint);
            canvas.drawLine(canvas.getWidth() * 3.0f / 4.0f, 0, canvas.getWidth() * 3.0f / 4.0f,
                    canvas.getHeight() - 1.0f, paint);
            canvas.drawLine(0, canvas.getHeight() / 2.0f, canvas.getWidth() - 1.0f,
                    canvas.getHeight() / 2.0f, paint);

            paint.setColor(Color.WHITE);
            float midX = canvas.getWidth() / 2.0f;
            float midY = canvas.getHeight() / 2.0f;
            // The cross arm length is 20 dp, so each arm is 60 px at density 3.
            int size = (int) (20 * scale + 0.5f);
            canvas.drawLine(midX, midY - size, canvas.getWidth() / 2.0f, canvas
                            .getHeight() / 2.0f + size,
                    paint);
            canvas.drawLine(canvas.getWidth() / 2.0f - size, canvas.getHeight() / 2.0f,
                    canvas.getWidth() / 2.0f + size, canvas.getHeight() / 2.0f,
                    paint);
        } else if (gridType.equals("preference_grid_square")) {
            paint.setColor(Color.WHITE);
            // Marks a centred square as wide as the canvas. The integer math on a 1080x1920 canvas
            // puts the lines at y = 420 and y = 1500.
            canvas.drawLine(0, ((canvas.getHeight()) - canvas.getWidth()) / 2, canvas.getWidth(),
                    ((canvas.getHeight()) - canvas.getWidth()) / 2,
                    paint);

            canvas.drawLine(0, ((canvas.getHeight()) - canvas.getWidth()) / 2 + canvas.getWidth(),
                    canvas.getWidth(),
                    ((canvas.getHeight()) - canvas.getWidth()) / 2 + canvas.getWidth(),
                    paint);
        }
    }

    /**
     * Called for each frame. The order matters: drawVideoTime's GONE is overridden by
     * drawVideoTimer, and later steps paint over earlier ones.
     */
    public void drawOverlays(Canvas canvas) {
        // 绘制录像时长
        drawVideoTime(canvas);
        // 绘制录像时长
        drawVideoTimer(canvas);
        // 绘制自动调焦
        if (!activity.isTiltShiftOn()) {
            // The two tilt checks are independent. With neither tilt mode on both blocks run, and
            // drawFocusCircle itself returns early when either mode is on.
            drawAutoFocusRing(canvas);
            drawFocusCircle(canvas);
        }

        if (!activity.isTiltLineShift()) {
            drawAutoFocusRing(canvas);
            drawFocusCircle(canvas);
        }
        drawFaceHint(canvas);
        // 绘制九宫格
        drawGrid(canvas);
        // 绘制自动定时
        drawCountdown(canvas);
        drawFaceRects(canvas);
        // Drawn last, so the crosshair sits above every other overlay.
        drawFaceCrosshair(canvas);
    }

    /**
     * When the straighten preference is on, draws a crosshair at the canvas centre, rotated by the
     * negated last azimuth. It turns yellow when the current azimuth is within 1.0 of zero.
     */
    private void drawFaceCrosshair(Canvas canvas) {
        Boolean enabled = sharedPrefs.getBoolean(PreferenceKeys.getStraightenKey(), false);
        AppCompatActivity currentActivity = activity;

        if (enabled && currentActivity != null)
        {
            DisplayMetrics metrics = currentActivity.getResources().getDisplayMetrics();
            float scale = metrics.density;

            CameraMainActivity mainActivity = (CameraMainActivity) currentActivity;
            // Called before either azimuth field is read, so both reflect the latest adjustment.
            mainActivity.adjustAzimuth();

            double currentAzimuth = mainActivity.azimuth;

            int size_dp = 50;
            // The size is 50 dp. At density 3 that gives 150 px, so the circle radius is 75 px and
            // the horizontal arms run from 75 to 300 px on each side of the centre.
            int size = (int) (size_dp * scale + 0.5f);

            double azimuthDegrees = -((CameraMainActivity) currentActivity).lastAzimuth;

            float rotation = ((CameraMainActivity) currentActivity).getWindowManager().
                    getDefaultDisplay().getRotation();

            if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
                // In the 90° and 270° display rotations, the rotation is shifted by a further −90.
                azimuthDegrees -= 90.0;
            }

            int centerX = canvas.getWidth() / 2;
            int centerY = canvas.getHeight() / 2;

            double diff = Math.abs(currentAzimuth);
            boolean withinTolerance = diff <= 1.0d;

            canvas.save();
            canvas.rotate((float) azimuthDegrees, centerX, centerY);

            paint.setStyle(Paint.Style.STROKE);
            if (withinTolerance) {
                paint.setColor(Color.YELLOW);
            } else {
                paint.setColor(Color.WHITE);
            }
            paint.setStrokeWidth(3.0f);

            if (enabled) {
                canvas.drawLine(centerX - size * 2, centerY, centerX - size / 2, centerY, paint);

                canvas.drawLine(centerX, centerY - size, centerX, centerY - size / 2, paint);

                canvas.drawCircle(centerX, centerY, size / 2, paint);

                canvas.drawLine(centerX + size / 2, centerY, centerX + 2 * size, centerY, paint);

                canvas.drawLine(centerX, centerY + size / 2, centerX, centerY + size, paint);
            }

            paint.setAlpha(255);
            paint.setStyle(Paint.Style.STROKE);

            // Restores the canvas to undo the rotation. The paint is left in STROKE style with a 3
            // px width for the next frame's steps.
            canvas.restore();
        }
    }

    /**
     * Starts the 700 ms circle only on a change from not-moving to moving. Repeated true calls
     * keep the original start time, and false calls are ignored.
     */
    public void onContinuousFocusMove(boolean focusMoving) {
        Log.d("GLOESTexture", "onContinuousFocusMove: " + focusMoving);
        if (focusMoving && !continuousFocusMove) {
            continuousFocusMove = true;
            focusMoveStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Stops the circle at once, without waiting for the 700 ms timeout.
     */
    public void clearContinuousFocusMove() {
        Log.d("GLOESTexture", "clearContinuousFocusMove");
        continuousFocusMove = false;
        focusMoveStartTime = 0;
    }

    /**
     * After this the renderer holds no activity, and the draw methods cannot run.
     */
    public void release() {
        if (this.activity != null) {
            this.activity = null;
        }
    }
}
