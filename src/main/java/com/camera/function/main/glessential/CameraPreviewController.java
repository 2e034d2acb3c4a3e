/*
 * Drives a GL camera preview screen: it builds the camera engine, the GL renderer and the overlay
 * views, turns touches into camera focus areas, and tracks focus, exposure-lock, zoom and
 * face-detection state for the UI. The constructor calls initPreview, which connects the engine's
 * frame and size callbacks to the renderer and installs the touch handlers on the GL view.
 * loadCameraParameters then reads the engine's capabilities into cached lists and applies scene,
 * color, white balance, ISO and a default focus mode. Tap focus runs from onTouchFocus through
 * buildFocusArea and startAutoFocus, and drawOverlay, updateFocusState and restoreContinuousFocus
 * share focusState, focusStartTime and one delayed reset runnable. pause, resume and release drive
 * the lifecycle of the GL view and the renderer.
 */
package com.camera.function.main.glessential;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import camera.engine.CameraEngine;

import com.camera.function.main.ui.CameraApplication;
import com.camera.function.main.ui.CameraMainActivity;
import com.camera.function.main.ui.CanvasView;
import com.camera.function.main.ui.FocusOverlayRenderer;
import com.camera.function.main.ui.PreferenceKeys;
import com.camera.function.main.ui.UnusedPlaceholder;
import com.camera.function.main.ui.module.CollageMaskView;
import com.camera.function.main.ui.module.LineView;
import com.camera.function.main.ui.module.RoundView;
import com.camera.function.main.util.CircleTouchController;
import com.camera.function.main.util.LineOverlay;
import com.camera.function.main.util.ScreenUtils;
import com.camera.sketch.camera.pencil.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * focusState uses 0 for the value isFocusLocked reports, 1 for pending, 2 for focusing and 3 for
 * idle; focusIndex of -1 means no mode from focusValues has been applied.
 */
public class CameraPreviewController {

    private static final String TAG = "CameraView";
    boolean toggled;
    /**
     * Static, so the latest face array from SceneArrayListener is shared by every controller
     * instance; it is null until faces arrive and is cleared whenever parameters load or face
     * detection starts.
     */
    private static CameraEngine.Face[] faces;
    private boolean zoomSupported;
    private boolean currentFlashSupported;

    private int minFrameRate;

    private int maxFrameRate;

    /**
     * 白平衡模式
     */
    private List<String> whiteBalances;
    private List<String> sceneModes;
    private List<String> colorEffects;
    private List<String> focusValues;
    private final UnusedPlaceholder unusedPlaceholder;
    /**
     * applyFocusIndex skips a call only when the index is unchanged, so holding -1 here lets any
     * index be applied.
     */
    private int focusIndex = -1;
    private List<String> isoValues;
    private List<String> autoFocusValues;
    private List<Camera.Size> previewSizes;
    private boolean frontCamera;
    /**
     * Created with no looper argument, so it binds to the constructing thread's looper, and
     * delayed focus resets run on that thread.
     */
    private final Handler handler = new Handler();
    private int zoomMax;
    private List<Integer> zoomRatios;
    private float exposureStep;
    private int minExposure;
    private int maxExposure;
    /**
     * Mirrors the last lock state toggleExposureLock sent; it is not read back from the engine.
     */
    private boolean exposureLocked;
    /**
     * Starts true, so drawOverlay draws nothing until resume has run.
     */
    private boolean paused = true;

    CameraEngine cameraController;

    /**
     * 触摸对焦状态
     */
    private int focusState = 3;

    /**
     * focusing时间
     */
    private long focusStartTime = -1L;

    /**
     * Set when startAutoFocus issues an autofocus call; while it is -1, getFocusElapsedTime
     * returns -1.
     */
    private long autoFocusStartTime = -1L;

    PositionListener focusPositionListener;
    private boolean faceDetectionActive;
    private boolean exposureLockSupported;
    private boolean videoSnapshotSupported;
    boolean continuousFocusMoving;
    /**
     * At most one delayed focus reset is tracked; removePendingContinuousFocusReset cancels it and
     * clears the reference.
     */
    Runnable continuousFocusResetRunnable;
    /**
     * Both matrices are reused and recomputed on each use, so their contents reflect the view size
     * and display orientation at the last calculation.
     */
    private Matrix previewToCameraMatrix = new Matrix();
    private Matrix cameraToPreviewMatrix = new Matrix();
    CanvasView canvasView;

    private FrameLayout previewContainer;

    GLRootView glView;

    ScaleGestureDetector scaleDetector;
    private long captureStartTime;

    float previewScaleX;
    float previewScaleY;

    LineOverlay lineOverlay;
    CameraMainActivity activity;

    GestureListener gestureListener;

    CircleTouchController circleOverlay;
    StateListener stateListener;
    /**
     * updateFocus2 ignores focus mode changes while this equals 2.
     */
    private volatile int isTakePhoto = 0;
    private CollageMaskView collageMask;

    /**
     * Preview coordinates of the last tap whose focus areas the engine accepted; getFocusPoint
     * returns them.
     */
    private int touchX;
    private int touchY;

    long createTime = System.currentTimeMillis();
    FocusOverlayRenderer overlayRenderer;

    GLRender render;

    /**
     * Set when startAutoFocus forced focus_mode_auto over a continuous mode;
     * restoreContinuousFocus acts only while it is true and clears it.
     */
    private boolean hasSwitchBackToAutoFocus;
    /**
     * True only after the engine accepted tap focus areas; it is cleared when areas are cleared or
     * a new tap starts, and isTapFocusActive reports it.
     */
    private boolean computeWidth;

    public interface PositionListener {
        void onPositionChanged(int x, int y);
    }

    /**
     * The canvas view is added first and the collage mask after it, so the mask draws above it in
     * the frame layout; previewContainer must be assigned before initPreview, because initPreview
     * adds the round and line views to it.
     */
    public CameraPreviewController(CameraMainActivity activity, GLRootView glView) {
        this.glView = glView;
        this.activity = activity;
        canvasView = new CanvasView(activity.getApplicationContext(), this);
        unusedPlaceholder = new UnusedPlaceholder();
        canvasView.setVisibility(View.INVISIBLE);

        previewContainer = (FrameLayout) activity.findViewById(R.id.preview);

        overlayRenderer = new FocusOverlayRenderer(activity);
        previewContainer.addView(canvasView);

        collageMask = new CollageMaskView(activity);
        previewContainer.addView(collageMask);

        initPreview();
    }

    public void refreshRender() {
        render.refresh();
    }

    /**
     * Releases the engine, renderer and overlay resources, then drops references and empties the
     * preview container. Afterwards activity and previewContainer are null, so methods that use
     * them, such as loadCameraParameters, cannot run on this instance again.
     */
    public void release() {
        if (cameraController != null) {
            cameraController.release();
        }
        if (render != null) {
            render.releaseResources();
        }
        if (activity != null) {
            activity = null;
        }
        if (scaleDetector != null) {
            scaleDetector = null;
        }
        if (focusPositionListener != null) {
            focusPositionListener = null;
        }
        if (collageMask != null) {
            collageMask = null;
        }
        if (gestureListener != null) {
            gestureListener = null;
        }
        if (stateListener != null) {
            stateListener = null;
        }
        if (circleOverlay != null) {
            circleOverlay = null;
        }
        if (lineOverlay != null) {
            lineOverlay = null;
        }
        if (overlayRenderer != null) {
            overlayRenderer.release();
        }
        if (previewContainer != null) {
            previewContainer.removeAllViews();
            previewContainer = null;
        }
    }

    /**
     * Returns focus to idle: it cancels any pending reset, forgets the focus start time so
     * drawOverlay's timeout no longer applies, and tells the overlay that continuous focus stopped
     * moving if it was shown as moving.
     */
    public void resetFocus() {
        removePendingContinuousFocusReset();
        focusStartTime = -1L;
        focusState = 3;
        if (continuousFocusMoving) {
            continuousFocusMoving = false;
            overlayRenderer.onContinuousFocusMove(false);
        }
        overlayRenderer.clearContinuousFocusMove();
    }

    public void removePendingContinuousFocusReset() {
        Log.d(TAG, "removePendingContinuousFocusReset");
        if (continuousFocusResetRunnable != null) {
            Log.d(TAG, "remove pending reset_continuous_focus_runnable");
            handler.removeCallbacks(continuousFocusResetRunnable);
            continuousFocusResetRunnable = null;
        }
    }

    public void startPreview() {
        cameraController.startPreview();
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    /**
     * Milliseconds since startAutoFocus last issued an autofocus, or -1 if it never has.
     */
    public long getFocusElapsedTime() {
        if (autoFocusStartTime != -1)
            return System.currentTimeMillis() - this.autoFocusStartTime;
        return -1;
    }

    /**
     * paused is set before the GL view and renderer stop, so drawOverlay stops drawing at once;
     * the renderer stops the camera and the canvas view stops its invalidation loop.
     */
    public void pause() {
        paused = true;
        if (glView != null) {
            glView.onPause();
        }
        if (render != null) {
            render.stopCamera();
        }
        if (canvasView != null) {
            canvasView.cancelInvalidate();
        }
    }

    /**
     * Mirrors pause in the same order: drawing is re-enabled first, then the GL view, the camera
     * and the canvas invalidation loop restart.
     */
    public void resume() {
        paused = false;
        if (glView != null) {
            glView.onResume();
        }
        if (render != null) {
            render.restartCamera();
        }
        if (canvasView != null) {
            canvasView.runInvalidate();
        }
    }

    public List<String> getSupportedSceneModes() {
        Log.d(TAG, "getSupportedSceneModes");
        return sceneModes;
    }

    public List<String> getSupportedWhiteBalances() {
        Log.d(TAG, "getSupportedWhiteBalances");
        return whiteBalances;
    }

    /**
     * Zoom ratios are stored in hundredths, so the engine's zoom index picks an entry that is
     * divided by 100: with ratios [100, 150, 200] and index 1 the result is 1.5. An index past the
     * end uses the last entry, so index 5 gives 2.0. With no ratio list or no engine the result is
     * 1.0.
     */
    public float getZoomRatio() {
        if (zoomRatios == null)
            return 1.0f;
        float ratio;
        if (this.cameraController != null) {
            int zoom = this.cameraController.getZoomValue();
            int zoomRatio;
            if (this.zoomRatios.size() > zoom)
                zoomRatio = this.zoomRatios.get(zoom);
            else
                zoomRatio = this.zoomRatios.get(-1 + zoomRatios.size());

            ratio = (float) zoomRatio / 100;
        } else {
            ratio = 1.0f;
        }
        return ratio;
    }

    public boolean isTapFocusActive() {
        return computeWidth;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Maps camera focus coordinates, which run from -1000 to 1000 on both axes, to GL view pixels:
     * it mirrors horizontally for the front camera, rotates by the display orientation, scales the
     * 2000-unit range to the view size and moves the origin to the view centre. For a 1080x1920
     * view the camera centre (0, 0) lands at (540, 960). Without a GL view only the mirror and the
     * rotation are applied.
     */
    private void calculateCameraToPreviewMatrix() {
        Log.d(TAG, "calculateCameraToPreviewMatrix");
        cameraToPreviewMatrix.reset();
        boolean mirror = render.isFrontCamera();
        cameraToPreviewMatrix.setScale(mirror ? -1.0f : 1.0f, 1.0f);
        int cameraUpOrientation = cameraController.getDisplayOrientation();
        cameraToPreviewMatrix.postRotate(cameraUpOrientation);
        if (glView != null) {
            // camera coordinates run from -1000 to 1000 on both axes
            cameraToPreviewMatrix.postScale(glView.getWidth() / 2000.0f, glView.getHeight() / 2000.0f);
            cameraToPreviewMatrix.postTranslate(glView.getWidth() / 2.0f, glView.getHeight() / 2.0f);
        }
    }

    /**
     * Inverts the freshly computed camera-to-preview matrix; if it cannot be inverted,
     * previewToCameraMatrix keeps its earlier contents and only a log line is written.
     */
    private void calculatePreviewToCameraMatrix() {
        calculateCameraToPreviewMatrix();
        if (!cameraToPreviewMatrix.invert(previewToCameraMatrix)) {
            Log.d(TAG, "calculatePreviewToCameraMatrix failed to invert matrix!?");
        }
    }

    /**
     * Recomputes before returning, so callers get the matrix for the current view size; the
     * returned object is the shared field, which changes on the next calculation.
     */
    public Matrix getCameraToPreviewMatrix() {
        calculateCameraToPreviewMatrix();
        return cameraToPreviewMatrix;
    }

    public boolean isExposureLocked() {
        return exposureLocked;
    }

    /**
     * State 2 comes from updateFocusState when a focus result arrives without isPostView. State 1
     * comes from the same call with isPostView, or from startAutoFocus when autofocus is
     * unsupported. State 0 holds while an autofocus call is outstanding.
     */
    public boolean isFocusing() {
        return focusState == 2;
    }

    public boolean isFocusPending() {
        return focusState == 1;
    }

    public boolean isFocusLocked() {
        return focusState == 0;
    }

    /**
     * Undoes the switch startAutoFocus made to focus_mode_auto. It runs only when that switch
     * happened, the user's selected value differs from the engine's current mode, and continuous
     * picture focus is supported. Autofocus is cancelled and focus goes idle before the selected
     * value is set again; a runtime failure is printed and sent as an analytics event instead of
     * propagating.
     */
    public void restoreContinuousFocus() {
        Log.d(TAG, "switch back to continuous focus after autofocus?");
        String currentFocusValue = getCurrentFocusValue2();
        boolean switchBack = cameraController != null && currentFocusValue != null && !cameraController.getFocusModeValue().equals(currentFocusValue) && isFocusValueSupported("focus_mode_continuous_picture") && hasSwitchBackToAutoFocus;
        if (switchBack) {
            // Cleared first, so a repeated call does nothing until the next forced switch to auto.
            hasSwitchBackToAutoFocus = false;
            cameraController.cancelAutoFocus();
            focusState = 3;
            try {
                cameraController.setFocusValue2(currentFocusValue);
            } catch (RuntimeException e) {
                e.printStackTrace();
                MobclickAgent.onEvent(CameraApplication.getInstance(), "continuous_focus_value", e.getMessage());
            }
        } else
            Log.d(TAG, "no need to switch back to continuous focus after autofocus, mode already changed");
    }

    public CameraEngine getCameraController() {
        return cameraController;
    }

    /**
     * Returns the chosen mode, focusValues[focusIndex]; it returns null when there is no engine,
     * no list, no selection or an out-of-range index.
     */
    public String getCurrentFocusValue2() {
        Log.d(TAG, "getCurrentFocusValue()");
        if (cameraController == null) {
            Log.d(TAG, "camera not opened!");
            return null;
        }
        if (focusValues != null && focusIndex != -1 && focusValues.size() > focusIndex) {
            return focusValues.get(focusIndex);
        }
        return null;
    }

    public GLRender getRenderer() {
        return render;
    }

    /**
     * Boxes the stored tap coordinates; they keep the last accepted tap even after focus areas are
     * cleared.
     */
    public Pair<Integer, Integer> getFocusPoint() {
        return new Pair(Integer.valueOf(this.touchX), Integer.valueOf(this.touchY));
    }

    /**
     * Records the start time that getCaptureElapsedTime reads, starts renderer recording and
     * broadcasts stop_sleep_timer; the analytics event name depends on whether the press came from
     * a long click.
     */
    public void onShutterPressed() {
        this.captureStartTime = System.currentTimeMillis();
        if (render != null) {
            render.startRecording();
        }
        CameraApplication.getInstance().sendBroadcast(new Intent("stop_sleep_timer"));

        if (!CameraApplication.longClickCapture) {
            MobclickAgent.onEvent(CameraApplication.getInstance(),
                    "main_click_videoshutter");
        } else {
            MobclickAgent.onEvent(
                    CameraApplication.getInstance(),
                    "main_longclick_shutter"
            );
        }
    }

    /**
     * Ends renderer recording and broadcasts start_sleep_timer, which reverses the broadcast sent
     * by onShutterPressed.
     */
    public void onShutterReleased() {
        if (render != null) {
            render.stopRecording();
        }
        CameraApplication.getInstance().sendBroadcast(new Intent("start_sleep_timer"));
    }

    /**
     * Applies saved settings to the engine and caches what it supports. Outside pro mode, scene
     * and white balance are forced to auto, and ISO is auto unless night scene is on, in which
     * case the night-scene ISO preference is used; color stays none unless pro mode supplies one.
     * Each setter's supported list is kept only when the setter returns non-null. activity and
     * cameraController are used here without null checks.
     */
    public void loadCameraParameters() {
        zoomSupported = false;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        String colorValue = "none";
        String sceneValue;
        String whiteBalanceValue;
        String isoSetting;
        if (activity.isProModeVisible()) {

            sceneValue = sharedPreferences.getString(
                    PreferenceKeys.getSceneKey(),
                    "auto"
            );
            whiteBalanceValue = sharedPreferences.getString(
                    PreferenceKeys.getWhiteBalanceKey(),
                    "auto"
            );
            colorValue = sharedPreferences.getString(
                    PreferenceKeys.getColorKey(),
                    "none"
            );
            isoSetting = sharedPreferences.getString(
                    PreferenceKeys.getIsoKey(),
                    "auto"
            );
        } else {
            boolean nightScene = PreferenceManager
                    .getDefaultSharedPreferences(activity)
                    .getBoolean(PreferenceKeys.getPhotoNightSceneKey(),
                            false);
            if (nightScene) {
                isoSetting = PreferenceManager
                        .getDefaultSharedPreferences(activity)
                        .getString(
                                PreferenceKeys.getPhotoNightSceneIsoValueKey(),
                                "auto"
                        );
                sceneValue = "auto";
                whiteBalanceValue = "auto";
            } else {
                sceneValue = "auto";
                whiteBalanceValue = "auto";
                isoSetting = "auto";
            }
        }
        Log.d(TAG, "set up scene");
        CameraEngine.ValueChoice sceneMode = cameraController.setSceneMode(sceneValue);
        if (sceneMode != null)
            sceneModes = sceneMode.supportedValues;

        // Capability values are copied only when the engine reports capabilities; otherwise
        // earlier values stay, except zoomSupported, which was reset to false above.
        CameraEngine.CameraCapabilities cameraFeatures = cameraController
                .getCameraCapabilities();
        if (cameraFeatures != null) {
            this.zoomSupported = cameraFeatures.zoomSupported;
            if (zoomSupported) {
                this.zoomMax = cameraFeatures.maxZoom;
                this.zoomRatios = cameraFeatures.zoomRatios;

            }
            this.autoFocusValues = cameraFeatures.supportedFlashValues;
            this.focusValues = cameraFeatures.supportedFocusValues;
            this.previewSizes = cameraFeatures.pictureSizes;
            this.frontCamera = cameraFeatures.exposureSupported;
            this.currentFlashSupported = cameraFeatures.faceDetectionSupported;
            this.minExposure = cameraFeatures.minExposure;
            this.maxExposure = cameraFeatures.maxExposure;
            this.exposureStep = cameraFeatures.exposureStep;
            this.videoSnapshotSupported = cameraFeatures.reservedFlag;
            this.minFrameRate = cameraFeatures.reservedMin;
            this.maxFrameRate = cameraFeatures.reservedMax;
            this.exposureLockSupported = cameraFeatures.autoExposureLockSupported;
        }
        Log.d(TAG, "set up color effect");
        CameraEngine.ValueChoice colorEffect = cameraController
                .setColorEffect(colorValue);
        if (colorEffect != null)
            this.colorEffects = colorEffect.supportedValues;

        Log.d(TAG, "set up white balance");
        CameraEngine.ValueChoice whiteBalance = cameraController
                .setWhiteBalance(whiteBalanceValue);
        if (whiteBalance != null)
            this.whiteBalances = whiteBalance.supportedValues;

        CameraEngine.ValueChoice iso = cameraController.setIsoValue(isoSetting);
        if (iso != null) {
            this.isoValues = iso.supportedValues;
            if (!iso.selectedValue.equals("auto"))
                Log.d(TAG, "has manual iso");

        }
        // Resetting to -1 makes applyFocusIndex treat any chosen mode as new, so the default mode
        // is sent to the engine even when its index matches the previous one.
        this.focusIndex = -1;
        overlayRenderer.clearContinuousFocusMove();
        // A list with zero or one mode offers no choice, so it is dropped and every focus lookup
        // then reports unsupported; with two or more modes the default mode is applied.
        if ((this.focusValues == null) || (this.focusValues.size() <= 1)) {
            Log.d(TAG, "focus not supported");
            this.focusValues = null;
        } else {
            Log.d(TAG, "focus values: " + this.focusValues);
            applyDefaultFocusMode();
        }

        // Faces from an earlier session are cleared. Face detection is enabled from the saved
        // preference only when the capability flag held in currentFlashSupported is set, and only
        // then is the listener that copies faces into the static array registered.
        faces = null;
        if (this.currentFlashSupported)
            faceDetectionActive = sharedPreferences.getBoolean(
                    PreferenceKeys.getFaceDetectionKey(), false);
        else {
            faceDetectionActive = false;
        }

        Log.d(TAG, "supports_face_detection?: " + this.currentFlashSupported);
        Log.d(TAG, "using_face_detection?: " + this.faceDetectionActive);
        if (faceDetectionActive)
            cameraController.setFaceDetectionListener(
                    new SceneArrayListener()
            );

    }

    /**
     * Registers a focus-move callback only for continuous picture focus with flash inactive; in
     * every other case where an engine exists, the callback is removed. Any displayed moving state
     * is cleared first, so the overlay does not keep showing movement from the previous mode.
     */
    public void setupContinuousFocusMove2() {
        Log.d(TAG, "setupContinuousFocusMove()");
        if (this.continuousFocusMoving) {
            this.continuousFocusMoving = false;
            overlayRenderer.onContinuousFocusMove(false);
        }
        String str;
        if (this.focusIndex != -1)
            str = this.focusValues.get(focusIndex);
        else
            str = null;
        if ((this.cameraController != null) && (str != null) && (str.equals("focus_mode_continuous_picture")) && (!this.activity.isFlashActive())) {
            Log.d(TAG, "set continuous picture focus move callback");
            this.cameraController.setFocusMoveCallback(new ValueChangeListener(this));
        } else if (this.cameraController != null) {
            Log.d(TAG, "remove continuous picture focus move callback");
            this.cameraController.setFocusMoveCallback((CameraEngine.FocusMoveCallback) null);
        }
    }

    /**
     * Starts detection only if loadCameraParameters enabled it; faces are cleared after the start,
     * so faces from before are not drawn.
     */
    public void startFaceDetection() {
        if (faceDetectionActive) {
            Log.d(TAG, "start face detection");
            cameraController.startFaceDetection();
            faces = null;
        }
    }

    /**
     * Measured from onShutterPressed; before the first press captureStartTime is 0, so the result
     * is the current epoch time in milliseconds.
     */
    public long getCaptureElapsedTime() {
        return System.currentTimeMillis() - this.captureStartTime;
    }

    /**
     * Acts only when the engine supports auto-exposure lock: it flips the flag, cancels any
     * autofocus and sets focus idle before sending the new lock state. Exceptions from the engine
     * are printed and swallowed.
     */
    public void toggleExposureLock() {
        Log.d(TAG, "toggleExposureLock()");
        if (cameraController == null) {
            Log.d(TAG, "camera not opened!");
            return;
        }
        try {
            if (exposureLockSupported) {
                exposureLocked = !exposureLocked;
                cameraController.cancelAutoFocus();
                updateFocusState(false, true);
                cameraController.setAutoExposureLock(exposureLocked);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CameraEngine.Face[] getFaces() {
        return faces;
    }

    public int getMinimumExposure() {
        Log.d(TAG, "getMinimumExposure");
        return minExposure;
    }

    public int getMaximumExposure() {
        Log.d(TAG, "getMaximumExposure");
        return maxExposure;
    }

    public void setCollageFlag(int flag) {
        if (collageMask != null) {
            collageMask.setCollageFlag(flag);
        }
    }

    public CircleTouchController getCircleOverlay() {
        return circleOverlay;
    }

    public List<String> getSupportedColorEffects() {
        Log.d(TAG, "getSupportedColorEffects");
        return colorEffects;
    }

    public List<String> getFocusValues() {
        return focusValues;
    }

    public List<String> getSupportedISOs() {
        Log.d(TAG, "getSupportedISOs");
        return isoValues;
    }

    /**
     * True when focusValues contains the value; false when the list is null, which
     * loadCameraParameters sets when one or no mode is offered.
     */
    private boolean isFocusValueSupported(String FocusValue) {
        Log.d(TAG, "supportedFocusValue(): " + FocusValue);
        boolean flag = false;
        if (this.focusValues != null) {
            int newFocusIndex = this.focusValues.indexOf(FocusValue);
            Log.d(TAG, "new_focus_index: " + newFocusIndex);
            if (newFocusIndex != -1) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Same membership test as isFocusValueSupported, but against autoFocusValues; false when that
     * list is null.
     */
    public boolean isAutoFocusValueSupported(String value) {
        Log.d(TAG, "supportedFocusValue(): " + value);
        boolean flag = false;
        if (this.autoFocusValues != null) {
            int newFocusIndex = this.autoFocusValues.indexOf(value);
            Log.d(TAG, "new_focus_index: " + newFocusIndex);
            if (newFocusIndex != -1) {
                flag = true;
            }
        }
        return flag;
    }

    public void setGestureListener(GestureListener l) {
        this.gestureListener = l;
    }

    public void setStateListener(StateListener l) {
        this.stateListener = l;
    }

    /**
     * Maps a preview touch into camera coordinates and builds a 100x100 area around it with weight
     * 1000. An area that crosses an edge is shifted, not shrunk, so it stays 100 wide inside
     * -1000..1000: a point at x -980 gives left -1030, which becomes left -1000 and right -900.
     * Only one side per axis needs checking, because the box is far smaller than the 2000-unit
     * range.
     */
    private ArrayList<Camera.Area> buildFocusArea(float x, float y) {

        float[] point = new float[2];
        point[0] = x;
        point[1] = y;
        calculatePreviewToCameraMatrix();
        previewToCameraMatrix.mapPoints(point);
        float focusX = point[0];
        float focusY = point[1];
        Log.d(TAG, "x, y: " + x + ", " + y);
        Log.d(TAG, "focus x, y: " + focusX + ", " + focusY);

        Rect rect = new Rect();
        // The cast truncates toward zero before the offset is applied, so a mapped -12.7 is
        // treated as -12.
        rect.left = (int) focusX - 50;
        rect.right = 50 + (int) focusX;
        rect.top = (int) focusY - 50;
        rect.bottom = 50 + (int) focusY;
        if (rect.left < -1000) {
            rect.left = -1000;
            rect.right = 100 + rect.left;
        } else if (rect.right > 1000) {
            rect.right = 1000;
            rect.left = rect.right - 100;
        }

        if (rect.top < -1000) {
            rect.top = -1000;
            rect.bottom = rect.top + 100;
        } else if (rect.bottom > 1000) {
            rect.bottom = 1000;
            rect.top = rect.bottom - 100;
        }

        ArrayList<Camera.Area> areas = new ArrayList<>();
        areas.add(new Camera.Area(rect, 1000));
        return areas;
    }

    /**
     * computeWidth is cleared first and set again only if the engine accepts the areas, and only
     * then are the tap coordinates stored; autofocus starts either way.
     */
    public void onTouchFocus(MotionEvent event) {
        if (cameraController != null) {
            computeWidth = false;

            ArrayList<Camera.Area> focusBorder = buildFocusArea(event.getX(), event.getY());
            boolean setFocusAreas = cameraController.setFocusAreas(focusBorder);
            if (setFocusAreas) {
                this.computeWidth = true;
                this.touchX = (int) event.getX();
                this.touchY = (int) event.getY();
            }
            startAutoFocus();
        }
    }

    /**
     * Switches the engine to a focus mode in a fixed order. It cancels autofocus, sets focus idle
     * and drops any pending reset, including one updateFocusState may have just posted. It then
     * forgets any forced auto switch, so restoreContinuousFocus will not override this choice.
     * Finally it sets the mode, refreshes the focus-move callback and clears focus areas. When
     * bCanSendLockMsg is true an autofocus follows, except for focus_mode_locked.
     */
    private void setFocusValue3(String focusValue, boolean bCanSendLockMsg) {
        Log.d(TAG, "setFocusValue() " + focusValue);
        if (this.cameraController == null) {
            Log.d(TAG, "camera not opened!");
            return;
        }
        cameraController.cancelAutoFocus();
        updateFocusState(false, true);
        removePendingContinuousFocusReset();
        hasSwitchBackToAutoFocus = false;
        cameraController.setFocusValue2(focusValue);
        setupContinuousFocusMove2();
        clearFocusAreas2();
        if (bCanSendLockMsg && (!focusValue.equals("focus_mode_locked"))) {
            startAutoFocus();
        }
    }

    /**
     * Entry point for focus mode changes; a value that is not in focusValues is ignored, and
     * nothing happens while isTakePhoto is 2.
     */
    public void updateFocus2(String focusValue, boolean mayLockFocus, boolean lockExposure) {
        Log.d(TAG, "updateFocus(): " + focusValue);
        if (isTakePhoto == 2) {
            Log.d(TAG, "currently taking a photo");
            return;
        }
        applyFocusValue(focusValue, mayLockFocus, true, lockExposure);
    }

    /**
     * Returns whether the value was found in focusValues; applyDefaultFocusMode uses false to fall
     * back to index 0.
     */
    private boolean applyFocusValue(String focusValue, boolean mayLockFocus, boolean recursive, boolean lockExposure) {
        Log.d(TAG, "updateFocus(): " + focusValue);
        if (focusValues != null) {
            int newFocusIndex = focusValues.indexOf(focusValue);
            Log.d(TAG, "new_focus_index: " + newFocusIndex);
            if (newFocusIndex != -1) {
                applyFocusIndex(newFocusIndex, mayLockFocus, recursive, lockExposure);
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing when the index equals focusIndex, so reapplying the current mode does not reset
     * focus. Otherwise it records the index before calling setFocusValue3, so
     * getCurrentFocusValue2 and setupContinuousFocusMove2 already see the new mode during that
     * call.
     */
    private void applyFocusIndex(int newFocusIndex, boolean mayLockFocus, boolean recursive, boolean lockExposure) {
        Log.d(TAG, "updateFocus(): " + newFocusIndex + " current_focus_index: " + focusIndex);
        if (focusValues != null && newFocusIndex != focusIndex) {
            focusIndex = newFocusIndex;
            Log.d(TAG, "    current_focus_index is now " + focusIndex);
            String focusValue = focusValues.get(focusIndex);
            Log.d(TAG, "    focus_value: " + focusValue);
            if (!mayLockFocus) {
                getFocusModeLabel(focusValue);
            }
            setFocusValue3(focusValue, lockExposure);
        }
    }

    /**
     * Looks up a label in two parallel resource arrays: the position of value in the value array
     * picks the entry at the same position in the label array. Returns null when the value is not
     * found; the label array must be at least as long as the value array.
     */
    private String lookupLabel(String value, int labelArrayId, int valueArrayId) {
        String[] entries = activity.getResources().getStringArray(labelArrayId);
        String[] entryValues = activity.getResources().getStringArray(valueArrayId);
        for (int index = 0; index < entryValues.length; ++index) {
            Log.d(TAG, "    compare to value: " + entryValues[index]);
            if (value.equals(entryValues[index])) {
                Log.d(TAG, "    found entry: " + index);
                return entries[index];
            }
        }
        return null;
    }

    public String getFocusModeLabel(String focus_value) {
        return lookupLabel(focus_value, R.array.focus_mode_entries, R.array.focus_mode_values);
    }

    /**
     * Scales an exposure compensation index by the step the engine reported: index -2 with a step
     * of 0.5 gives -1.0.
     */
    public float indexToExposure(int exposure) {
        return exposure * exposureStep;
    }

    /**
     * Clears the engine's focus areas and the tap flag and sets focus idle; does nothing without
     * an engine.
     */
    public void clearFocusAreas2() {
        Log.d(TAG, "clearFocusAreas()");
        if (this.cameraController == null) {
            Log.d(TAG, "camera not opened!");
            return;
        }
        this.cameraController.clearFocusAreas();
        this.computeWidth = false;
        this.focusState = 3;
    }

    /**
     * Skipped while paused. When focus is not idle and a start time exists, the state reverts to
     * idle after 1 second, or after 3 seconds when the focus-shoot preference is on and neither
     * the fast nor the short indicator flag is set. A focus started at t with the longer window
     * becomes idle on the first frame after t + 3000 ms. An outstanding autofocus has no start
     * time, so it never times out here.
     */
    public void drawOverlay(Canvas canvas) {
        if (paused) {
            return;
        }

        if (focusState != 3) {

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
            boolean continuousMoveVisible = preferences.getBoolean(PreferenceKeys.getPhotoFocusShootKey(), true)
                    && !CameraApplication.fastFocusIndicator && !CameraApplication.shortFocusIndicator;
            long showContinuousMoveTime = 1000;

            if (continuousMoveVisible) {
                showContinuousMoveTime = 3000;
            }

            if (focusStartTime != -1 && System.currentTimeMillis() > focusStartTime + showContinuousMoveTime) {
                this.focusState = 3;
            }
        }
        overlayRenderer.drawOverlays(canvas);
    }

    /**
     * Turns the renderer's tilt-shift on or off and shows or hides the circle overlay. The circle
     * is centred on the screen with a radius of 40% of the screen width, so a 1080x1920 screen
     * gives (540, 960) and 432. Any exception, including one from an overlay that initPreview did
     * not create, is printed and ignored.
     */
    public void setFocusCircleVisible(boolean visible) {
        try {
            if (visible) {
                render.setTiltShiftEnabled(true);
                if (glView != null) {
                    circleOverlay.setCircle(ScreenUtils.getScreenWidth() / 2, ScreenUtils.getScreenHeight() / 2, ScreenUtils.getScreenWidth() * 0.4F);
                }
                circleOverlay.showPhoto();
            } else {
                render.setTiltShiftEnabled(false);
                circleOverlay.hide();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * With isRunFocus the state goes idle; otherwise it becomes 1 for isPostView or 2, with the
     * start time drawOverlay uses to time it out. In focus_mode_auto with a chosen mode, a
     * ClearFocusRunnable is posted to run 3 seconds later and becomes the tracked pending reset.
     * With face detection on, a finished focus also cancels autofocus.
     */
    public void updateFocusState(boolean isPostView, boolean isRunFocus) {
        if (isRunFocus) {
            this.focusState = 3;
        } else {
            this.focusState = (isPostView ? 1 : 2);
            this.focusStartTime = System.currentTimeMillis();
        }

        if (getCurrentFocusValue2() != null && this.cameraController.getFocusModeValue().equals("focus_mode_auto")) {
            continuousFocusResetRunnable = new ClearFocusRunnable(this);
            handler.postDelayed(continuousFocusResetRunnable, 3000L);
        }

        if (faceDetectionActive && !isRunFocus && cameraController != null) {
            cameraController.cancelAutoFocus();
        }
    }

    /**
     * Tells whether any size in previewSizes, which holds the engine's picture sizes, has the
     * requested shape within 0.05 of its width-to-height ratio: 4x3 near 1.333, 1x1 near 1.0, and
     * fs near the screen's height-to-width ratio or 16:9. A 1920x1080 size gives 1.778 and matches
     * fs; an unknown ratio string or a null list gives false.
     */
    public boolean supportsPictureRatio(String ratio) {
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        if (previewSizes != null) {
            List<Camera.Size> matchingSizes = new ArrayList<>();
            Iterator<Camera.Size> iterator = previewSizes.iterator();
            while (iterator.hasNext()) {
                Camera.Size size = iterator.next();
                double aspect = (double) size.width / (double) size.height;
                switch (ratio) {
                    case "4x3":
                        if (Math.abs(aspect - 1.3333333333333333D) < 0.05D) {
                            matchingSizes.add(size);
                        }
                        break;

                    case "1x1":
                        if (Math.abs(aspect - 1.0D) < 0.05D) {
                            matchingSizes.add(size);
                        }
                        break;

                    case "fs":
                        if (Math.abs(aspect - (double) screenHeight / (double) screenWidth) < 0.05D || Math.abs(aspect - 1.7777777777777777D) < 0.05D) {
                            matchingSizes.add(size);
                        }
                        break;

                    default:
                        break;
                }
            }
            return matchingSizes.size() != 0;
        }
        return false;
    }

    public interface StateListener {

        public void onScrollNext();

        public void onScrollPrevious();

        public void onFlingNext();

        public void onFlingPrevious();

        public void onSwipeUp();

        public void onSwipeDown();

    }

    public interface SizeListener {
        public void onSizeChanged(int width, int height);
    }

    public interface FocusMoveListener {

        public void onFocusMove();
    }

    public interface GestureListener {
        public void onRelease();

        public void onTap(MotionEvent event);

        public void onSlide();
    }

    public void setFocusPositionListener(PositionListener focusPositionListener) {
        this.focusPositionListener = focusPositionListener;
    }

    /**
     * Works like setFocusCircleVisible but for the line tilt-shift. The line is centred on the GL
     * view and sized from the view's current width. It is shown only when a GL view exists, while
     * hiding needs no view.
     */
    public void setLineOverlayVisible(boolean visible) {
        try {
            if (visible) {
                render.setLineTiltShiftEnabled(true);
                if (glView != null) {
                    lineOverlay.setCircle(this.glView.getWidth() / 2, this.glView.getHeight() / 2, this.glView.getWidth() * 0.4F);
                    lineOverlay.show();
                }
            } else {
                render.setLineTiltShiftEnabled(false);
                lineOverlay.hide();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public LineOverlay getLineOverlay() {
        return lineOverlay;
    }

    /**
     * Order matters here: the GL context version must be set before setRenderer, and the engine
     * must exist before the renderer that receives it. Render mode is only-when-dirty, so frames
     * are drawn only when the engine's frame listener requests a render.
     */
    private void initPreview() {
        if (this.glView != null)
            this.glView.setEGLContextClientVersion(2);
        cameraController = new CameraEngine(this.activity);

        cameraController
                .setPreviewSizeListener(new SizeChangeListener(this));

        // Each new camera frame requests a render.
        cameraController.setFrameListener(new RenderRequestListener(
                this));

        scaleDetector = new ScaleGestureDetector(activity,
                new ScaleListener(this));

        render = new GLRender(activity, this.cameraController);
        if (this.glView != null) {
            this.glView.setRenderer(this.render);
            this.glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            this.glView.setClickable(false);
            // Asks the GL view to keep its EGL context across pause on API 11 and later.
            if (Build.VERSION.SDK_INT >= 11)
                this.glView.setPreserveEGLContextOnPause(true);

            this.glView.setOnTouchListener(new TouchListener(
                    this));

            this.glView.setOnClickListener(new ClickHandler(
                    this));

            glView.setOnLongClickListener(new LongClickHandler(this));
        }

        // A failure to attach the renderer to the engine is ignored.
        try {
            cameraController.setRenderer(render);

        } catch (Exception ignored) {
        }
        // Builds the round and line overlay views at full screen size, centred (gravity 17 is
        // Gravity.CENTER) and hidden until requested. Any exception or out-of-memory error here
        // can leave circleOverlay or lineOverlay null, which the visibility setters absorb through
        // their catch blocks.
        try {
            int width = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
            int height = com.blankj.utilcode.util.ScreenUtils.getScreenHeight();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.gravity = 17;
            RoundView roundView = new RoundView(this.activity, width, height);
            roundView.setVisibility(View.GONE);
            roundView.setLayoutParams(layoutParams);
            this.previewContainer.addView(roundView);
            this.circleOverlay = new CircleTouchController(
                    this.activity);
            this.circleOverlay.setRoundView(roundView);
            FrameLayout.LayoutParams lineLayoutParams = new FrameLayout.LayoutParams(width, height);
            lineLayoutParams.gravity = 17;
            LineView lineView = new LineView(this.activity, width, height);
            lineView.setVisibility(View.GONE);
            lineView.setLayoutParams(lineLayoutParams);
            this.previewContainer.addView(lineView);
            this.lineOverlay = new LineOverlay(this.activity);
            this.lineOverlay.setLineView(lineView);
        } catch (Exception | OutOfMemoryError ignored) {
        }


    }

    /**
     * In pro mode on the rear camera, the saved focus mode is used, falling back to the first
     * listed mode if it is not offered. Otherwise continuous video focus is chosen when flash is
     * active and continuous picture focus when it is not; if that mode is not offered, nothing is
     * applied and focusIndex stays -1. Every path passes lockExposure as false, so no autofocus is
     * triggered.
     */
    private void applyDefaultFocusMode() {

        if (activity.isProModeVisible() && !render.isFrontCamera()) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
            String str = preferences.getString(PreferenceKeys.getFocusModeKey(), "focus_mode_auto");
            boolean res = applyFocusValue(str, true, true, false);
            if (!res) {
                applyFocusIndex(0, true, true, false);
            }

        } else {
            String mode;
            boolean flashActive = activity.isFlashActive();
            if (flashActive)
                mode = "focus_mode_continuous_video";
            else
                mode = "focus_mode_continuous_picture";


            applyFocusValue(mode, true, true, false);
        }
    }

    /**
     * Starts a tap-triggered focus. A pending reset is cancelled first, so it cannot idle the new
     * focus. If the engine is in a continuous mode and auto is offered, it switches to auto and
     * records the switch for restoreContinuousFocus. With autofocus support the state becomes 0
     * with no start time, and a fresh autofocus call replaces any running one. Without support, an
     * accepted tap area shows as pending with a start time, so drawOverlay times it out.
     */
    private void startAutoFocus() {

        if (this.cameraController != null) {
            removePendingContinuousFocusReset();

            // continuous modes are switched to auto for a tap focus and restored afterwards
            if ((this.cameraController.isContinuousFocus()) && (isFocusValueSupported("focus_mode_auto"))) {
                this.cameraController.setFocusValue2("focus_mode_auto");
                this.hasSwitchBackToAutoFocus = true;
            }

            if (this.cameraController.supportsAutoFocus()) {
                this.focusState = 0;
                this.focusStartTime = -1L;

                this.autoFocusStartTime = System.currentTimeMillis();
                this.cameraController.cancelAutoFocus();
                AutoFocusHandler af = new AutoFocusHandler(this);
                this.cameraController.autoFocus(af);
            } else if (this.computeWidth) {
                this.focusState = 1;
                this.focusStartTime = System.currentTimeMillis();
            }

        }
    }

    /**
     * Copies each non-null face array into the shared static field, so the stored faces do not
     * share the array passed in; a null result leaves the previous faces in place.
     */
    static class SceneArrayListener implements CameraEngine.FaceListener {
        @Override
        public void onFaces(CameraEngine.Face[] faces) {
            if (faces != null) {
                CameraPreviewController.faces = new CameraEngine.Face[faces.length];
                System.arraycopy(faces, 0, CameraPreviewController.faces, 0, faces.length);
            }
        }
    }

}
