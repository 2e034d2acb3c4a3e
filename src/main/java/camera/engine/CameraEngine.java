/*
 * Drives the legacy android.hardware.Camera API for a preview that is rendered through OpenGL.
 * openCamera picks a camera by facing, chooses picture and preview sizes from preferences and the
 * current IndicatorState, sizes the callback buffers, and writes the parameters. Frames arrive in
 * onPreviewFrame, are copied into one of two PreviewBuffers under the engine's monitor and queued
 * to the GLRender; a PreviewLoop thread waits on the same monitor and swaps the buffer index after
 * each frame. Capture starts in setupExposureBracketing, which can build an HDR exposure list and
 * then focuses or captures through delayed tasks. Call setRenderer and setTextureName before
 * openCamera and beginPreview, and call stopPreview before closeCamera.
 */
package camera.engine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.Toast;

import com.camera.function.main.glessential.CameraPreviewController;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.glessential.GLRootView;
import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.ui.CameraApplication;
import com.camera.function.main.ui.CameraMainActivity;
import com.camera.function.main.ui.CameraSettingsFragment;
import com.camera.function.main.ui.PreferenceKeys;
import com.camera.function.main.util.ScreenUtils;
import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.toast.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class CameraEngine implements SurfaceTexture.OnFrameAvailableListener, Camera.PreviewCallback {

    /**
     * Aspect-ratio tolerance used by choosePreviewSizeForAspect; chooseOptimalSize declares a
     * local with the same value that hides this field.
     */
    private static final double ASPECT_TOLERANCE = 0.05d;

    private static final String TAG = "CameraEngine";
    /**
     * Set in openCamera by chooseOptimalSize; its width and height are copied into previewWidth
     * and previewHeight before they are written to the camera parameters.
     */
    private Camera.Size previewSize;
    CameraMainActivity activity;
    GLRootView glRootView;
    /**
     * Written by updateDisplayOrientation as (sensor orientation - display rotation in degrees +
     * 360) % 360 and only read back through getDisplayOrientation.
     */
    int displayOrientation;
    GLRender.PictureCallback renderListener;
    GLRender.BurstCallback renderCallback;
    /**
     * Exposure-compensation indices for an HDR burst, built by setupExposureBracketing in the
     * order current, darker, lighter; clearPending sets it to null.
     */
    List<Integer> pendingExposures;
    /**
     * Size of pendingExposures when bracketing is set up; zero after clearPending.
     */
    int pendingCount;
    /**
     * Copied from activity.isHdrOn() at each capture setup; while true, the capture paths skip
     * their UI task.
     */
    boolean exposureBracketing;
    private Camera camera;
    /**
     * The single array queued to the camera with addCallbackBuffer; onPreviewFrame queues it again
     * after each frame, and openCamera reallocates it only when the frame byte count changes.
     */
    private byte[] previewBuffer;
    private Camera.Size pictureSize;
    /**
     * Camera index from findCameraId, which falls back to 0 when no camera has the requested
     * facing.
     */
    private int cameraId = 0;
    private CameraPreviewController.FocusMoveListener frameListener;
    private SurfaceTexture surfaceTexture;
    private Thread previewThread;
    private OrientationTracker orientationTracker;
    private GLRender renderer;
    /**
     * Normalised zoom position from 0 to 1 that adjustZoom accumulates pinch factors into; both
     * restart methods reset it to 0.
     */
    private double zoomLevel = 0f;
    /**
     * Last zoom index applied by adjustZoom, reported through getZoomValue; setZoom does not
     * update it.
     */
    private int zoomValue;
    /**
     * Zoom index last written by adjustZoom, compared against the new index so parameters change
     * only when the index moves by at least one step.
     */
    private int zoomIndex = 0;
    private Camera.Parameters cameraParameters;
    /**
     * Filled by Camera.getCameraInfo in openCamera; getCameraOrientation returns its sensor
     * orientation, which is 0 until the first open.
     */
    private final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    /**
     * Device orientation snapped to 0, 90, 180 or 270 by updateRotation; getDeviceRotation swaps
     * 90 and 270 when reporting it.
     */
    private int deviceRotation;
    /**
     * JPEG rotation computed by updateRotation from sensor and device orientation; it stays 90
     * until the first orientation reading, and setupExposureBracketing applies it before each
     * capture.
     */
    private int captureRotation = 90;
    private CameraPreviewController.SizeListener previewSizeListener;
    /**
     * Index of the PreviewBuffer that onPreviewFrame fills next; only PreviewLoop changes it,
     * toggling between 0 and 1 under the engine monitor.
     */
    private int bufferIndex;
    /**
     * Two frame buffers so that consecutive preview frames alternate between them; openCamera
     * sizes both to one frame.
     */
    private PreviewBuffer[] buffers;
    final List<byte[]> pendingBuffers = new ArrayList<>();
    /**
     * Handshake flag guarded by the engine monitor: onPreviewFrame sets it and notifies, and
     * PreviewLoop clears it after swapping bufferIndex.
     */
    private boolean frameReady;
    /**
     * Set by stopPreview to end the current PreviewLoop; beginPreview clears it before starting a
     * new loop thread.
     */
    private boolean stopRequested;
    /**
     * Number of bracketed shots; half of it, using integer division, is the count of darker and of
     * lighter frames, so 3 gives one of each around the current exposure.
     */
    private int bracketCount = 3;
    /**
     * Exposure span in EV that the darkest or lightest bracketed frame reaches from the current
     * exposure, before clamping to the device range.
     */
    private double exposureRange = 2.0f;
    /**
     * True only during restartPreviewForced, so that beginPreview skips notifyPreviewSize while
     * the camera is reopened.
     */
    private Boolean restartingPreview = false;
    /**
     * Preview dimensions sent to previewSizeListener; they stay 640x480 until openCamera copies in
     * the chosen preview size.
     */
    private int previewWidth = 640;
    private int previewHeight = 480;
    /**
     * Parameter key that setIsoValue found for ISO on this device, or null when no known key
     * exists.
     */
    private String isoKey;
    /**
     * Set true once openCamera has configured the camera and false by closeCamera; a failure
     * partway through openCamera leaves it unchanged.
     */
    private boolean previewing = false;

    /**
     * Both PreviewBuffers start unallocated; openCamera gives them a size. The GLRootView is taken
     * from the activity once, here, and release later clears it.
     */
    public CameraEngine(final CameraMainActivity cameraMainActivity) {
        activity = cameraMainActivity;
        bufferIndex = 0;
        buffers = new PreviewBuffer[2];
        buffers[0] = new PreviewBuffer();
        buffers[1] = new PreviewBuffer();
        glRootView = activity.getGLRootView();
    }

    /**
     * Resets the bracketing state before each capture setup, so a burst never reuses exposures
     * from an earlier capture.
     */
    private void clearPending() {
        Log.d(TAG, "clearPending");
        pendingBuffers.clear();
        pendingExposures = null;
        pendingCount = 0;
    }

    /**
     * Needs an open camera, because getParameters is called outside the try block; when the step
     * query throws, a third of an EV is returned instead.
     */
    private float getExposureStep() {
        Camera.Parameters parameters = camera.getParameters();

        float exposureStep = 0.33333334f;
        try {
            exposureStep = parameters.getExposureCompensationStep();
        } catch (Exception e) {
            Log.e(TAG, "exception from getExposureCompensationStep()");
            e.printStackTrace();
        }

        return exposureStep;
    }

    private int getCaptureRotation() {
        return captureRotation;
    }

    /**
     * The shutter-sound preference defaults to off. When it is on, a ShutterSoundCallback is
     * passed as the shutter callback. The JPEG slot, the third argument of takePicture, receives
     * RawPictureCallback, and the raw slot is empty. A RuntimeException from takePicture is only
     * printed, so no picture callback follows.
     */
    final void takePhoto() {
        SharedPreferences defaultSharedPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());

        boolean booleanValue = defaultSharedPreferences.getBoolean(PreferenceKeys.getShutterSoundKey(), false);
        ShutterSoundCallback shutterSoundCallback = null;

        if (booleanValue) {
            shutterSoundCallback = new ShutterSoundCallback(this);
        }

        // enableShutterSound exists only from API 17 on, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                camera != null) {
            camera.enableShutterSound(booleanValue);
        }

        RawPictureCallback rawPictureCallback = new RawPictureCallback(this);
        try {
            if (camera != null) {
                camera.takePicture(shutterSoundCallback, null, rawPictureCallback);
            }

        } catch (RuntimeException err) {
            err.printStackTrace();
        }
    }

    /**
     * Same sound handling as takePhoto, but the JPEG is routed by activity state: sticker,
     * tilt-shift, tilt-line, cameraReady or active pro mode select FallbackPictureCallback, and
     * every other case selects PictureSaveCallback.
     */
    final void capturePhoto() {
        SharedPreferences defaultSharedPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());

        boolean booleanValue = defaultSharedPreferences.getBoolean(PreferenceKeys.getShutterSoundKey(), false);

        JpegPictureCallback shutterSoundCallback = null;

        if (booleanValue) {
            shutterSoundCallback = new JpegPictureCallback(this);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                if (camera != null) {
                    camera.enableShutterSound(booleanValue);
                }

            } catch (Exception err) {
                err.printStackTrace();
            }
        }

        PictureSaveCallback pictureSaveCallback = new PictureSaveCallback(this);
        try {
            if (camera != null) {
                // The JpegPictureCallback built above is passed in the shutter slot here, not the
                // JPEG slot.
                if (activity.isStickerMode() || activity.isTiltShiftOn() || activity.isTiltLineShift() || activity.cameraReady || activity.isProModeActive()) {
                    camera.takePicture(shutterSoundCallback, null, new FallbackPictureCallback(this));
                } else {
                    camera.takePicture(shutterSoundCallback, null, pictureSaveCallback);
                }
            }
        } catch (RuntimeException err) {
            err.printStackTrace();
        }
    }

    /**
     * Unless bracketing or the global skipCaptureUi flag is set, a ResumeUiTask runs on the UI
     * thread. A ResumeDelayTask is then posted on the decor view 120 ms later. With no activity,
     * capturePhoto runs immediately instead.
     */
    final void captureAfterFocus() {
        try {
            if (!exposureBracketing && !CameraApplication.skipCaptureUi) {
                if (activity != null) {
                    activity.runOnUiThread(new ResumeUiTask(this));
                }
            }

            if (activity != null) {
                activity.getWindow().getDecorView().postDelayed(new ResumeDelayTask(this), 120L);
            } else {
                capturePhoto();
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Static package-level entry point that forwards an orientation reading to the private
     * updateRotation.
     */
    static void access$700(CameraEngine cameraEngine, int i) {
        cameraEngine.updateRotation(i);
    }

    public boolean isPreviewing() {
        return this.previewing;
    }

    /**
     * Runs for every new frame on the SurfaceTexture and forwards it to frameListener.onFocusMove
     * when a listener is set.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        Log.d(TAG, "onPreviewFrame: surfaceTexture，" + surfaceTexture);
        if (this.frameListener != null) {
            this.frameListener.onFocusMove();
        }
    }

    /**
     * Runs on the camera's callback thread. Under the engine monitor it copies the frame into the
     * current PreviewBuffer, marks a frame ready, and queues the buffer's data to the renderer in
     * slot 0. It then returns previewBuffer to the camera, because with
     * setPreviewCallbackWithBuffer frames are only delivered into queued buffers. notify wakes the
     * PreviewLoop.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Log.d(TAG, "onPreviewFrame: data" + data.toString());
        try {
            synchronized (CameraEngine.this) {
                try {
                    if (buffers[bufferIndex] != null) {
                        buffers[bufferIndex].put(data);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }

                frameReady = true;

                if (renderer != null && buffers[bufferIndex] != null) {
                    renderer.enqueue(0, buffers[bufferIndex].getData(), camera);
                }
                if (previewBuffer != null) {
                    camera.addCallbackBuffer(previewBuffer);
                }
                notify();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Drops the references to the activity, view and listeners, releases the renderer's resources
     * and detaches the face listener. It does not stop the preview or release the camera; only
     * closeCamera releases the camera.
     */
    public void release() {
        if (activity != null) {
            activity = null;
        }
        if (glRootView != null) {
            glRootView = null;
        }
        if (renderer != null) {
            renderer.releaseResources();
        }
        if (frameListener != null) {
            frameListener = null;
        }
        if (renderListener != null) {
            renderListener = null;
        }
        if (previewSizeListener != null) {
            previewSizeListener = null;
        }
        if (renderCallback != null) {
            renderCallback = null;
        }
        if (camera != null) {
            camera.setFaceDetectionListener(null);
        }

    }

    /**
     * Runs under the engine monitor so it cannot overlap openCamera or a frame copy. It reads the
     * activity, so it must run before release nulls it. The preview callback is cleared before
     * release so no frame is delivered to a released camera. camera is set to null so later calls
     * skip through their null checks.
     */
    public void closeCamera() {
        try {
            synchronized (CameraEngine.this) {
                if (activity.isAeLocked()) {
                    activity.cancelCameraTimer();
                }
                if (camera != null) {
                    camera.setPreviewCallbackWithBuffer(null);
                    camera.release();
                    camera = null;
                }
                CameraPreviewController cameraPreviewController = activity.getCameraController();
                if (cameraPreviewController != null) {
                    cameraPreviewController.resetFocus();
                }

                previewing = false;
            }
        } catch (RuntimeException err) {
            err.printStackTrace();
        }
    }

    /**
     * Keeps the current facing by asking the renderer, resets zoom, then stops, closes, reopens
     * and restarts. stopPreview ends the loop thread and the preview before closeCamera releases
     * the device. The renderer must be set, because isFrontCamera is called outside any try.
     */
    public void restartPreview() {
        zoomIndex = 0;
        zoomLevel = 0;

        boolean frontCamera = renderer.isFrontCamera();
        stopPreview();
        closeCamera();
        openCamera(frontCamera);
        beginPreview();
    }

    /**
     * If startPreview throws, an analytics event with the SDK level, manufacturer plus model, and
     * the message is sent, and the method returns before face detection starts.
     */
    public void startPreview() {
        try {
            if (camera != null) {
                camera.startPreview();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            MobclickAgent.onEvent(CameraApplication.getInstance(), "camera_startpreview_failure_para", Build.VERSION.SDK_INT + "," + Build.MANUFACTURER + Build.MODEL + "," + e.getMessage());
            return;
        }

        if (activity != null) {
            CameraPreviewController cameraPreviewController = activity.getCameraController();
            if (cameraPreviewController != null) {
                cameraPreviewController.startFaceDetection();
            }
        }
    }

    /**
     * Returns false when the platform call throws, for example when detection is already running
     * or the camera is null.
     */
    public boolean startFaceDetection() {
        try {
            camera.startFaceDetection();
            return true;
        } catch (RuntimeException err) {
            Log.d(TAG, "face detection failed or already started");
            return false;
        }
    }

    /**
     * Attaches the SurfaceTexture from setTextureName, so that method must run first. The size
     * listener is notified unless a forced restart is in progress. frameReady and stopRequested
     * are reset before a new PreviewLoop starts, because a stopRequested left set by stopPreview
     * would make the new loop exit after one pass.
     */
    public void beginPreview() {
        if (camera != null) {
            try {
                camera.setPreviewTexture(surfaceTexture);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException err) {
                err.printStackTrace();
            }
            if (!restartingPreview) {
                notifyPreviewSize();
            }

            startPreview();
            frameReady = false;
            stopRequested = false;
            previewThread = new Thread(new PreviewLoop());
            previewThread.start();
        }
    }

    /**
     * stopRequested is set and the waiting PreviewLoop is notified, so its wait ends and its
     * do-while loop exits. The nested synchronized block takes the same monitor again, which Java
     * allows. The thread reference is dropped without a join, and then the camera preview is
     * stopped.
     */
    public void stopPreview() {
        synchronized (CameraEngine.this) {
            try {
                if (camera != null) {
                    stopRequested = true;
                    synchronized (this) {
                        notify();
                    }
                    previewThread = null;
                    camera.stopPreview();
                }
            } catch (RuntimeException err) {
                err.printStackTrace();
            }
        }
    }

    /**
     * True only when the current focus mode is "auto" or "macro"; false with no camera, a null
     * mode or any exception.
     */
    public boolean supportsAutoFocus() {
        boolean b = false;
        try {
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                String focusMode = parameters.getFocusMode();
                if (focusMode != null) {
                    if (!focusMode.equals("auto") && !focusMode.equals("macro")) {
                        return b;
                    } else {
                        b = true;
                        return b;
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return b;
    }

    /**
     * Same as captureAfterFocus but with FocusCaptureUiTask and FocusCaptureDelayTask, and with
     * takePhoto as the direct path when there is no activity.
     */
    public void captureAfterFocusWithShutter() {
        try {
            if (!exposureBracketing && !CameraApplication.skipCaptureUi) {
                if (activity != null) {
                    activity.runOnUiThread(new FocusCaptureUiTask(this));
                }
            }

            if (activity != null) {
                activity.getWindow().getDecorView().postDelayed(new FocusCaptureDelayTask(this), 120L);
            } else {
                takePhoto();
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Prepares and starts a capture. The JPEG rotation is applied and earlier bracketing state
     * cleared. If HDR is on, a list of exposure indices is built around the current compensation.
     * Then the method either captures at once or runs autofocus first. Any exception in the setup
     * part returns without capturing.
     */
    public void setupExposureBracketing() {
        try {
            if (camera == null) {
                return;
            }

            setRotation(getCaptureRotation());
            clearPending();
            exposureBracketing = activity.isHdrOn();
            if (exposureBracketing) {
                if (activity != null) {
                    activity.runOnUiThread(new BracketingUiTask(this));
                }
                Log.d(TAG, "set up expo bracketing");

                Camera.Parameters parameters = camera.getParameters();
                // Worked example with bracketCount 3, exposureRange 2.0 and a step of 1/3 EV:
                // exposure1 = 1, d = 2.00001, steps = (int)(6.00003) = 6. With current index 0 and
                // a range of -12..12, the list becomes [0, -6, 6].
                int exposure1 = bracketCount / 2;
                int minExposure = parameters.getMinExposureCompensation();
                int maxExposure = parameters.getMaxExposureCompensation();

                List<Integer> exposureCompensation = new ArrayList<Integer>();

                float exposureStep = getExposureStep();
                // A zero step would make the division below infinite, so a third of an EV is used
                // instead.
                if (exposureStep == 0.0f) {
                    exposureStep = 0.33333334f;
                }

                int n_current = getExposureCompensation2();
                int min_n = minExposure;
                int max_n = maxExposure;

                // EV per bracket step. The small addend keeps the quotient below from truncating
                // to one less step when floating point lands just under a whole number.
                double d = exposureRange / (double) exposure1 + 0.00001d;

                // At least one index step, so darker and lighter frames always differ from the
                // current one unless clamped to the device range.
                int steps = Math.max((int) (d / (double) exposureStep), 1);

                Log.d(TAG, "steps: " + steps);
                Log.d(TAG, "exposure_current: " + n_current);

                exposureCompensation.add(n_current);

                // Darker frames are added from the darkest inward; for exposure1 = 2 and steps = 3
                // this adds current-6 then current-3, each clamped to the minimum compensation.
                for (int i = 0; i < exposure1; i++) {
                    int darkModifier = (exposure1 - i) * steps;
                    int exposure = Math.max(n_current - darkModifier, min_n);
                    exposureCompensation.add(exposure);
                    Log.d(TAG, "add burst request for " + i + "th dark image:");
                    Log.d(TAG, "exposure: " + exposure);
                }

                int start = 0;
                int i = start;
                // Lighter frames are added from the nearest outward, current+steps,
                // current+2*steps and so on, each clamped to the maximum compensation.
                while (i < exposure1) {
                    int i2 = i + 1;
                    int exposure = Math.min((i2 * steps) + n_current, max_n);
                    exposureCompensation.add(exposure);
                    Log.d(TAG, "add burst request for " + i + "th light image:");
                    Log.d(TAG, "exposure: " + exposure);
                    i = i2;
                }

                pendingExposures = exposureCompensation;
                pendingCount = pendingExposures.size();
            }
        } catch (Exception err) {
            err.printStackTrace();
            return;
        }
        try {
            // In visible pro mode with auto focus selected, capture proceeds without a new
            // autofocus cycle.
            if (activity.isProModeVisible() && getFocusModeValue().equals("focus_mode_auto")) {
                captureAfterFocus();
                return;
            }

            try {
                if (camera != null) {
                    String focusMode = camera.getParameters().getFocusMode();
                    // In "auto" focus mode capture goes straight to captureAfterFocus. Every other
                    // mode runs autoFocus first, and FocusCompleteCallback receives the result. If
                    // reading the mode throws, autofocus still runs, with FocusFailCallback.
                    if (focusMode.equals("auto")) {
                        captureAfterFocus();
                    } else {
                        autoFocus(new FocusCompleteCallback(this));
                    }
                }
            } catch (Exception err) {
                autoFocus(new FocusFailCallback(this));
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Reports the preview dimensions in the order height, then width.
     */
    public void notifyPreviewSize() {
        if (previewSizeListener != null) {
            previewSizeListener.onSizeChanged(previewHeight, previewWidth);
        }
    }

    /**
     * Maps the supported platform flash modes to the app's flash values in a fixed order. When at
     * most one value is found, a front camera gets ["flash_off", "flash_frontscreen_on"] and a
     * rear camera gets an empty list. For example, a front camera reporting only "off" yields
     * those two values. The renderer must be set.
     */
    private List<String> convertFlashModes(List<String> flash_modes) {
        Log.d(TAG, "convertFlashModesToValues()");
        Log.d(TAG, "supported_flash_modes: " + flash_modes);
        List<String> flashes = new ArrayList<String>();

        if (flash_modes != null) {

            if (flash_modes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                flashes.add("flash_off");
                Log.d(TAG, " supports flash_off");
            }
            if (flash_modes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                flashes.add("flash_auto");
                Log.d(TAG, " supports flash_auto");
            }
            if (flash_modes.contains(Camera.Parameters.FLASH_MODE_ON)) {
                flashes.add("flash_on");
                Log.d(TAG, " supports flash_on");
            }
            if (flash_modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                flashes.add("flash_torch");
                Log.d(TAG, " supports flash_torch");
            }

            if (flash_modes.contains(Camera.Parameters.FLASH_MODE_RED_EYE)) {
                flashes.add("flash_red_eye");
                Log.d(TAG, " supports flash_red_eye");
            }
        }
        if (flashes.size() > 1) {
            Log.d(TAG, "flash supported");
        } else if (renderer.isFrontCamera()) {
            Log.d(TAG, "front-screen with no flash");
            flashes.clear();
            flashes.add("flash_off");
            flashes.add("flash_frontscreen_on");
        } else {
            Log.d(TAG, "no flash");
            flashes.clear();
        }
        return flashes;
    }

    /**
     * Inverse of convertFlashModes for the platform modes; any other value, including
     * "flash_frontscreen_on", maps to "off". The argument must not be null, because switch on a
     * null String throws.
     */
    private String toFlashMode(String value) {
        String flash_mode = "off";
        switch (value) {
            case "flash_off":
                flash_mode = Camera.Parameters.FLASH_MODE_OFF;
                break;
            case "flash_auto":
                flash_mode = Camera.Parameters.FLASH_MODE_AUTO;
                break;
            case "flash_on":
                flash_mode = Camera.Parameters.FLASH_MODE_ON;
                break;
            case "flash_torch":
                flash_mode = Camera.Parameters.FLASH_MODE_TORCH;
                break;
            case "flash_red_eye":
                flash_mode = Camera.Parameters.FLASH_MODE_RED_EYE;
                break;
        }
        return flash_mode;
    }

    /**
     * Maps a platform focus mode to the app value; null or an unrecognised mode gives an empty
     * string.
     */
    private String toFocusModeValue(String focus_mode) {
        Log.d(TAG, "convertFocusModeToValue: " + focus_mode);
        String focusMode = "";

        if (focus_mode != null) {
            if (focus_mode.equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
                focusMode = "focus_mode_auto";
            } else if (focus_mode.equals(Camera.Parameters.FOCUS_MODE_INFINITY)) {
                focusMode = "focus_mode_infinity";
            } else if (focus_mode.equals(Camera.Parameters.FOCUS_MODE_MACRO)) {
                focusMode = "focus_mode_macro";
            } else if (focus_mode.equals(Camera.Parameters.FOCUS_MODE_FIXED)) {
                focusMode = "focus_mode_fixed";
            } else if (focus_mode.equals(Camera.Parameters.FOCUS_MODE_EDOF)) {
                focusMode = "focus_mode_edof";
            } else if (focus_mode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                focusMode = "focus_mode_continuous_picture";
            } else if (focus_mode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                focusMode = "focus_mode_continuous_video";
            }
        }
        return focusMode;
    }

    /**
     * Like restartPreview, but the facing comes from the caller. restartingPreview stays true
     * across the whole sequence so beginPreview skips the size notification.
     */
    public void restartPreviewForced(boolean isFront) {
        restartingPreview = true;
        zoomIndex = 0;
        zoomLevel = 0;
        stopPreview();
        closeCamera();
        openCamera(isFront);
        beginPreview();
        restartingPreview = false;
    }

    /**
     * Writes a raw zoom index, which must lie within 0..getMaxZoom, under the engine monitor.
     * zoomLevel and zoomIndex are left unchanged, so a later adjustZoom continues from its own
     * stored position.
     */
    public void setZoom(int value) {
        synchronized (CameraEngine.this) {
            try {
                if (camera != null) {
                    Camera.Parameters parameters = camera.getParameters();
                    if (parameters.isZoomSupported()) {
                        parameters.setZoom(value);
                        camera.setParameters(parameters);
                    }
                }
            } catch (RuntimeException err) {
                err.printStackTrace();
            }
        }
    }

    /**
     * Wraps the given OpenGL texture name in a new SurfaceTexture and registers the engine for its
     * frame callbacks; beginPreview attaches this texture to the camera.
     */
    public void setTextureName(int idx) {
        surfaceTexture = new SurfaceTexture(idx);
        surfaceTexture.setOnFrameAvailableListener(this);
    }

    public int getDisplayOrientation() {
        return displayOrientation;
    }


    /**
     * Swaps 90 and 270 and keeps 0 and 180, so a deviceRotation of 90 is reported as 270. Any
     * other value gives 0.
     */
    public int getDeviceRotation() {
        switch (deviceRotation) {
            case 90:
                return 270;
            case 180:
                return 180;
            case 270:
                return 90;
        }
        return 0;
    }

    /**
     * Current exposure-compensation index; 0 when no camera is open or the query throws.
     */
    public int getExposureCompensation2() {
        int deviceCompanyRotation = 0;
        try {
            if (camera == null) {
                return deviceCompanyRotation;
            }
            Camera.Parameters parameters = camera.getParameters();
            deviceCompanyRotation = parameters.getExposureCompensation();
        } catch (Exception ignore) {
        }

        return deviceCompanyRotation;
    }

    /**
     * App focus value of the current mode through toFocusModeValue; a single space when no camera
     * is open, and also after a RuntimeException.
     */
    public String getFocusModeValue() {
        String focusEngineRotation = " ";
        try {
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                focusEngineRotation = toFocusModeValue(parameters.getFocusMode());
            }
        } catch (RuntimeException err) {
            err.printStackTrace();
        }
        return focusEngineRotation;
    }

    public int getZoomValue() {
        return zoomValue;
    }

    /**
     * Snaps the angle to the nearest multiple of 90 and combines it with the sensor orientation
     * into captureRotation. For example, 100 becomes 90 and 350 becomes 0. A back sensor at 90
     * with the device at 90 gives (90+90)%360 = 180. A front sensor at 270 with the device at 90
     * gives (270-90+360)%360 = 180. Without a renderer the back-camera formula is used.
     */
    private void updateRotation(int orientation) {
        // ORIENTATION_UNKNOWN is reported when the device lies flat, and the previous rotation is
        // kept.
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }

        orientation = ((orientation + 45) / 90 * 90) % 360;

        int cameraOrientation = getCameraOrientation();

        int rotation = 0;
        if (renderer != null) {
            if (renderer.isFrontCamera()) {
                rotation = (cameraOrientation - orientation + 360) % 360;
            } else {
                rotation = (cameraOrientation + orientation) % 360;
            }
        } else {
            rotation = (cameraOrientation + orientation) % 360;
        }

        if (rotation != captureRotation) {
            captureRotation = rotation;
        }

        int deviceRotationTmp = orientation % 360;
        if (deviceRotationTmp != deviceRotation) {
            deviceRotation = deviceRotationTmp;
        }
    }

    /**
     * Stores the preview display rotation for the given camera. For example, a sensor at 270 with
     * the display at ROTATION_90 gives (270-90+360)%360 = 180. The value is only stored, not
     * applied to the camera.
     */
    void updateDisplayOrientation(int cameraId) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        WindowManager wm = (WindowManager) CameraApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        displayOrientation = ((cameraInfo.orientation - degrees) + 360) % 360;
    }

    /**
     * Lists the app focus values in a fixed order. "focus_mode_locked" is offered whenever auto
     * focus is, because setFocusValue2 maps locked onto FOCUS_MODE_AUTO.
     */
    private List<String> convertFocusModes(List<String> focus_modes) {
        Log.d(TAG, "convertFocusModesToValues()");

        List<String> sceneModes = new ArrayList<String>();

        if (focus_modes != null) {

            if (focus_modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                sceneModes.add("focus_mode_auto");
                Log.d(TAG, " supports focus_mode_auto");
            }
            if (focus_modes.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
                sceneModes.add("focus_mode_infinity");
                Log.d(TAG, " supports focus_mode_infinity");
            }
            if (focus_modes.contains(Camera.Parameters.FOCUS_MODE_MACRO)) {
                sceneModes.add("focus_mode_macro");
                Log.d(TAG, " supports focus_mode_macro");
            }
            if (focus_modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                sceneModes.add("focus_mode_locked");
                Log.d(TAG, " supports focus_mode_locked");
            }
            if (focus_modes.contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
                sceneModes.add("focus_mode_fixed");
                Log.d(TAG, " supports focus_mode_fixed");
            }
            if (focus_modes.contains(Camera.Parameters.FOCUS_MODE_EDOF)) {
                sceneModes.add("focus_mode_edof");
                Log.d(TAG, " supports focus_mode_edof");
            }
            if (focus_modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                sceneModes.add("focus_mode_continuous_picture");
                Log.d(TAG, " supports focus_mode_continuous_picture");
            }
            if (focus_modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                sceneModes.add("focus_mode_continuous_video");
                Log.d(TAG, " supports focus_mode_continuous_video");
            }
        }
        return sceneModes;
    }

    /**
     * Latches the newest camera frame into the texture and copies its transform into mtx. It must
     * run on the GL thread that owns the texture, as updateTexImage requires. It returns the frame
     * timestamp in nanoseconds, or 1 if anything throws, including when no texture has been set.
     */
    public long updateTextureMatrix(float[] mtx) {
        long timestamp = 1;

        try {
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(mtx);
            timestamp = surfaceTexture.getTimestamp();
        } catch (Exception ignore) {
        }


        return timestamp;
    }

    /**
     * Runs under the engine monitor. It does nothing while the activity's controller is paused,
     * but proceeds when there is no activity. It opens the camera, registers the buffered preview
     * callback and an orientation tracker, and picks sizes. It writes the parameters and then lets
     * the controller load them. Every error after open is only printed.
     */
    public void openCamera(boolean facingFront) {
        synchronized (CameraEngine.this) {
            if (activity == null ||
                    !activity.getCameraController().isPaused()) {
                cameraId = findCameraId(facingFront ? Camera.CameraInfo.CAMERA_FACING_FRONT
                        : Camera.CameraInfo.CAMERA_FACING_BACK);
                try {
                    // On failure an analytics event with device details is sent and camera keeps
                    // its previous value, which is null after closeCamera, so the configuration
                    // block below is skipped.
                    camera = Camera.open(cameraId);
                    Log.d(TAG, "openCamera: onPreviewFrame,camera," + String.valueOf(camera));
                } catch (RuntimeException e) {
                    MobclickAgent.onEvent(CameraApplication.getInstance(), "camera_startup_failure_para", Build.VERSION.SDK_INT + "," + Build.MANUFACTURER + Build.MODEL + "," + e.getMessage());
                }

                try {
                    Camera.getCameraInfo(cameraId, cameraInfo);
                } catch (RuntimeException err) {
                    Log.e(TAG, "failed to get camera info");
                    err.printStackTrace();
                }
                if (camera != null) {
                    try {
                        // Rear camera 0 with a sensor at 270, or front camera 1 with a sensor at
                        // 90, gets display orientation 0 and sets a global flag for that facing;
                        // other cameras keep the default display orientation.
                        if (cameraId == 0 && getCameraOrientation() == 270) {
                            camera.setDisplayOrientation(0);
                            CameraApplication.backOrientationReset = true;
                        } else if (cameraId == 1 && getCameraOrientation() == 90) {
                            camera.setDisplayOrientation(0);
                            CameraApplication.frontOrientationReset = true;
                        }
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                    try {
                        // With the buffered callback, frames are delivered only into arrays queued
                        // by addCallbackBuffer, which happens after the buffers are sized below.
                        camera.setPreviewCallbackWithBuffer(this);
                        updateDisplayOrientation(cameraId);
                        // A new tracker is created and enabled on every open; the previous one is
                        // disabled first.
                        if (orientationTracker != null) {
                            orientationTracker.disable();
                        }
                        orientationTracker = new OrientationTracker(this, activity);
                        orientationTracker.enable();
                        // Parameters are read once here, changed locally, and written in a single
                        // setParameters call after the sizes are chosen.
                        cameraParameters = camera.getParameters();
                        List<Camera.Size> sizes = cameraParameters.getSupportedPictureSizes();
                        List<Camera.Size> videoSizes = cameraParameters.getSupportedVideoSizes();
                        List<Camera.Size> previewSizes = cameraParameters.getSupportedPreviewSizes();

                        int maxNumDetectedFaces = cameraParameters.getMaxNumDetectedFaces();
                        CameraSettingsFragment.isFaceDetectionSupported = maxNumDetectedFaces > 0;

                        CameraApplication.cameraSizes = videoSizes;

                        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
                        // Runs only on the first open. It records whether 3840x2160 is a supported
                        // picture size and whether 1440x1440 is a supported video size, then
                        // clears the first-run flag so later opens skip both scans.
                        boolean isFirstGetPictureSize = defaultSharedPreferences.getBoolean("first_get_picture_size", true);
                        if (isFirstGetPictureSize) {
                            for (int size = 0; size < sizes.size(); size++) {
                                if (sizes.get(size).width == 3840) {
                                    if (sizes.get(size).height == 2160) {
                                        defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
                                        defaultSharedPreferences.edit().putBoolean("is_support_4k_record", true).apply();
                                        break;
                                    }
                                }
                            }

                            for (int i = 0; videoSizes != null && i < videoSizes.size(); i++) {
                                if (videoSizes.get(i).width == 1440) {
                                    if (videoSizes.get(i).height == 1440) {
                                        defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
                                        defaultSharedPreferences.edit().putBoolean("is_support_preview_square_1440", true).apply();
                                        break;
                                    }
                                }
                            }
                            defaultSharedPreferences.edit().putBoolean("first_get_picture_size", false).apply();
                        }


                        if (cameraParameters.isVideoStabilizationSupported()) {
                            cameraParameters.setVideoStabilization(true);
                        }
                        List<String> flashModes = cameraParameters.getSupportedFlashModes();
                        // A null or empty flash list triggers an "is_not_support_flash" broadcast.
                        if (flashModes == null || flashModes.size() == 0) {
                            Intent intent = new Intent("is_not_support_flash");
                            CameraApplication.getInstance().sendBroadcast(intent);
                        }
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                        String videoValue;
                        // The front branch reads the front quality preference and buckets picture
                        // sizes by aspect ratio. The 1:1 test comes first and 4:3 second, so each
                        // size lands in at most one list. For example, 1600x1200 (1.333) goes to
                        // 4:3, and 1920x1080 (1.778) goes to the 16:9 list, which also takes sizes
                        // matching the long/short ratio from the screen size.
                        if (renderer.isFrontCamera()) {
                            videoValue = sharedPreferences.getString(PreferenceKeys.getFrontResolutionKey(), "front_camera_quality_medium");
                            int shortSize = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
                            int longSize = com.blankj.utilcode.util.ScreenUtils.getScreenHeight();
                            List<Camera.Size> sizes_16_9 = new ArrayList<Camera.Size>();
                            List<Camera.Size> sizes_4_3 = new ArrayList<Camera.Size>();
                            List<Camera.Size> sizes_1_1 = new ArrayList<Camera.Size>();
                            for (Camera.Size size : sizes) {
                                double ratio = (double) size.width / size.height;
                                if (Math.abs(ratio - 1D) < 0.05D) {
                                    sizes_1_1.add(size);
                                } else if (Math.abs(ratio - 4D / 3D) < 0.05D) {
                                    sizes_4_3.add(size);
                                } else if (Math.abs(ratio - (double) longSize / shortSize) < 0.05D || Math.abs(ratio - 16D / 9D) < 0.05D) {
                                    sizes_16_9.add(size);
                                }
                            }
                            // The indicator state selects the aspect bucket. In state 1, 4:3 is
                            // used, or 16:9 while isRecording2 is set. State 0 uses 1:1 when the
                            // controller supports "1x1", otherwise 4:3. States 10 and 11 use 4:3.
                            // The quality preference picks the largest, optimal or minimal size
                            // from that bucket. Any other state leaves both sizes from the
                            // previous open.
                            if (IndicatorState.getState() == 1) {
                                if (!CameraMainActivity.isRecording2) {
                                    if (videoValue.equals("front_camera_quality_high")) {
                                        pictureSize = CameraSettingsFragment.findLargestSize(sizes_4_3);
                                    } else if (videoValue.equals("front_camera_quality_medium")) {
                                        pictureSize = CameraSettingsFragment.chooseOptimalSize(sizes_4_3);
                                    } else if (videoValue.equals("front_camera_quality_low")) {
                                        pictureSize = CameraSettingsFragment.chooseMinimalSize(sizes_4_3);
                                    }
                                    previewSize = chooseOptimalSize(previewSizes, 4.0f / 3.0f);
                                } else {
                                    if (videoValue.equals("front_camera_quality_high")) {
                                        pictureSize = CameraSettingsFragment.findLargestSize(sizes_16_9);
                                    } else if (videoValue.equals("front_camera_quality_medium")) {
                                        pictureSize = CameraSettingsFragment.chooseOptimalSize(sizes_16_9);
                                    } else if (videoValue.equals("front_camera_quality_low")) {
                                        pictureSize = CameraSettingsFragment.chooseMinimalSize(sizes_16_9);
                                    }
                                    previewSize = chooseOptimalSize(previewSizes, 16.0f / 9.0f);
                                }
                            } else if (IndicatorState.getState() == 0) {
                                // Three device models, matched by manufacturer and model, always
                                // use the 4:3 bucket in state 0, even when 1:1 is supported.
                                if ((Build.MANUFACTURER.equals("Xiaomi") && Build.MODEL.equals("MI 8"))
                                        || (Build.MANUFACTURER.equals("Xiaomi") && Build.MODEL.equals("MIX 2S"))
                                        || (Build.MANUFACTURER.equals("Xiaomi") && Build.MODEL.equals("MI 8 SE"))) {
                                    if (videoValue.equals("front_camera_quality_high")) {
                                        pictureSize = CameraSettingsFragment.findLargestSize(sizes_4_3);
                                    } else if (videoValue.equals("front_camera_quality_medium")) {
                                        pictureSize = CameraSettingsFragment.chooseOptimalSize(sizes_4_3);
                                    } else if (videoValue.equals("front_camera_quality_low")) {
                                        pictureSize = CameraSettingsFragment.chooseMinimalSize(sizes_4_3);
                                    }
                                    previewSize = chooseOptimalSize(previewSizes, 4.0f / 3.0f);
                                } else if (activity.getCameraController().supportsPictureRatio("1x1")) {
                                    if (videoValue.equals("front_camera_quality_high")) {
                                        pictureSize = CameraSettingsFragment.findLargestSize(sizes_1_1);
                                    } else if (videoValue.equals("front_camera_quality_medium")) {
                                        pictureSize = CameraSettingsFragment.chooseOptimalSize(sizes_1_1);
                                    } else if (videoValue.equals("front_camera_quality_low")) {
                                        pictureSize = CameraSettingsFragment.chooseMinimalSize(sizes_1_1);
                                    }
                                    previewSize = chooseOptimalSize(previewSizes, 1.0);
                                } else {
                                    if (videoValue.equals("front_camera_quality_high")) {
                                        pictureSize = CameraSettingsFragment.findLargestSize(sizes_4_3);
                                    } else if (videoValue.equals("front_camera_quality_medium")) {
                                        pictureSize = CameraSettingsFragment.chooseOptimalSize(sizes_4_3);
                                    } else if (videoValue.equals("front_camera_quality_low")) {
                                        pictureSize = CameraSettingsFragment.chooseMinimalSize(sizes_4_3);
                                    }
                                    previewSize = chooseOptimalSize(previewSizes, 4.0f / 3.0f);
                                }
                            } else if (IndicatorState.getState() == 11) {
                                if (videoValue.equals("front_camera_quality_high")) {
                                    pictureSize = CameraSettingsFragment.findLargestSize(sizes_4_3);
                                } else if (videoValue.equals("front_camera_quality_medium")) {
                                    pictureSize = CameraSettingsFragment.chooseOptimalSize(sizes_4_3);
                                } else if (videoValue.equals("front_camera_quality_low")) {
                                    pictureSize = CameraSettingsFragment.chooseMinimalSize(sizes_4_3);
                                }
                                previewSize = chooseOptimalSize(previewSizes, 4.0f / 3.0f);
                            } else if (IndicatorState.getState() == 10) {
                                if (videoValue.equals("front_camera_quality_high")) {
                                    pictureSize = CameraSettingsFragment.findLargestSize(sizes_4_3);
                                } else if (videoValue.equals("front_camera_quality_medium")) {
                                    pictureSize = CameraSettingsFragment.chooseOptimalSize(sizes_4_3);
                                } else if (videoValue.equals("front_camera_quality_low")) {
                                    pictureSize = CameraSettingsFragment.chooseMinimalSize(sizes_4_3);
                                }
                                previewSize = chooseOptimalSize(previewSizes, 4.0f / 3.0f);
                            }
                        } else {
                            // Same bucketing as the front branch but reading the rear quality
                            // preference; in state 0 no model is exempted from the 1:1 check.
                            videoValue = sharedPreferences.getString(PreferenceKeys.getRearResolutionKey(), "rear_camera_quality_medium");
                            int shortSize = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
                            int longSize = com.blankj.utilcode.util.ScreenUtils.getScreenHeight();
                            List<Camera.Size> sizes_16_9 = new ArrayList<>();
                            List<Camera.Size> sizes_4_3 = new ArrayList<>();
                            List<Camera.Size> sizes_1_1 = new ArrayList<>();
                            for (Camera.Size size : sizes) {
                                double ratio = (double) size.width / size.height;
                                if (Math.abs(ratio - 1D) < 0.05D) {
                                    sizes_1_1.add(size);
                                } else if (Math.abs(ratio - 4D / 3D) < 0.05D) {
                                    sizes_4_3.add(size);
                                } else if (Math.abs(ratio - (double) longSize / shortSize) < 0.05D || Math.abs(ratio - 16D / 9D) < 0.05D) {
                                    sizes_16_9.add(size);
                                }
                            }
                            if (IndicatorState.getState() == 1) {
                                if (!CameraMainActivity.isRecording2) {
                                    if (videoValue.equals("rear_camera_quality_high")) {
                                        pictureSize = CameraSettingsFragment.findLargestSize(sizes_4_3);
                                    } else if (videoValue.equals("rear_camera_quality_medium")) {
                                        pictureSize = CameraSettingsFragment.chooseOptimalSize(sizes_4_3);
                                    } else if (videoValue.equals("rear_camera_quality_low")) {
                                        pictureSize = CameraSettingsFragment.chooseMinimalSize(sizes_4_3);
                                    }
                                    previewSize = chooseOptimalSize(previewSizes, 4.0f / 3.0f);
                                } else {
                                    if (videoValue.equals("rear_camera_quality_high")) {
                                        pictureSize = CameraSettingsFragment.findLargestSize(sizes_16_9);
                                    } else if (videoValue.equals("rear_camera_quality_medium")) {
                                        pictureSize = CameraSettingsFragment.chooseOptimalSize(sizes_16_9);
                                    } else if (videoValue.equals("rear_camera_quality_low")) {
                                        pictureSize = CameraSettingsFragment.chooseMinimalSize(sizes_16_9);
                                    }
                                    previewSize = chooseOptimalSize(previewSizes, 16.0f / 9.0f);
                                }
                            } else if (IndicatorState.getState() == 0) {
                                if (activity.getCameraController().supportsPictureRatio("1x1")) {
                                    if (videoValue.equals("rear_camera_quality_high")) {
                                        pictureSize = CameraSettingsFragment.findLargestSize(sizes_1_1);
                                    } else if (videoValue.equals("rear_camera_quality_medium")) {
                                        pictureSize = CameraSettingsFragment.chooseOptimalSize(sizes_1_1);
                                    } else if (videoValue.equals("rear_camera_quality_low")) {
                                        pictureSize = CameraSettingsFragment.chooseMinimalSize(sizes_1_1);
                                    }
                                    previewSize = chooseOptimalSize(previewSizes, 1.0);
                                } else {
                                    if (videoValue.equals("rear_camera_quality_high")) {
                                        pictureSize = CameraSettingsFragment.findLargestSize(sizes_4_3);
                                    } else if (videoValue.equals("rear_camera_quality_medium")) {
                                        pictureSize = CameraSettingsFragment.chooseOptimalSize(sizes_4_3);
                                    } else if (videoValue.equals("rear_camera_quality_low")) {
                                        pictureSize = CameraSettingsFragment.chooseMinimalSize(sizes_4_3);
                                    }
                                    previewSize = chooseOptimalSize(previewSizes, 4.0f / 3.0f);
                                }
                            } else if (IndicatorState.getState() == 11) {
                                if (videoValue.equals("rear_camera_quality_high")) {
                                    pictureSize = CameraSettingsFragment.findLargestSize(sizes_4_3);
                                } else if (videoValue.equals("rear_camera_quality_medium")) {
                                    pictureSize = CameraSettingsFragment.chooseOptimalSize(sizes_4_3);
                                } else if (videoValue.equals("rear_camera_quality_low")) {
                                    pictureSize = CameraSettingsFragment.chooseMinimalSize(sizes_4_3);
                                }
                                previewSize = chooseOptimalSize(previewSizes, 4.0f / 3.0f);
                            } else if (IndicatorState.getState() == 10) {
                                if (videoValue.equals("rear_camera_quality_high")) {
                                    pictureSize = CameraSettingsFragment.findLargestSize(sizes_4_3);
                                } else if (videoValue.equals("rear_camera_quality_medium")) {
                                    pictureSize = CameraSettingsFragment.chooseOptimalSize(sizes_4_3);
                                } else if (videoValue.equals("rear_camera_quality_low")) {
                                    pictureSize = CameraSettingsFragment.chooseMinimalSize(sizes_4_3);
                                }
                                previewSize = chooseOptimalSize(previewSizes, 4.0f / 3.0f);
                            }
                        }
                        // When activity.isFlashActive() holds, the preview size is chosen again to
                        // match the aspect of the preferred video size. For example,
                        // "video_size_fhd" gives 1920/1080, about 1.778, and so a 16:9 preview. An
                        // unrecognised value keeps 640x480 and so 4:3.
                        if (activity.isFlashActive()) {
                            int video_frame_width = 640;
                            int video_frame_height = 480;
                            if (renderer.isFrontCamera()) {
                                String videoSize;
                                // The default video size depends on total memory. For the front
                                // camera, 1024 MB or less gives VGA and more gives HD. For the
                                // rear camera, 1024 MB or less gives VGA, up to 2048 MB gives HD,
                                // and above that FHD.
                                if (CameraApplication.getTotalMemoryMb() <= 1024) {
                                    videoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance()).getString(PreferenceKeys.getFrontVideoSizeKey(), "video_size_vga");
                                } else {
                                    videoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance()).getString(PreferenceKeys.getFrontVideoSizeKey(), "video_size_hd");
                                }

                                if (videoSize != null) {
                                    // The front list has no UHD case, so a stored "video_size_uhd"
                                    // keeps the 640x480 default here.
                                    switch (videoSize) {
                                        case "video_size_vga":
                                            video_frame_width = 640;
                                            video_frame_height = 480;
                                            break;
                                        case "video_size_hd":
                                            video_frame_width = 1280;
                                            video_frame_height = 720;
                                            break;
                                        case "video_size_fhd":
                                            video_frame_width = 1920;
                                            video_frame_height = 1080;
                                            break;
                                        case "video_size_1_1":
                                            video_frame_width = 1440;
                                            video_frame_height = 1440;
                                            break;
                                    }
                                }
                            } else {
                                String videoSize;
                                if (CameraApplication.getTotalMemoryMb() <= 1024) {
                                    videoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance()).getString(PreferenceKeys.getRearVideoSizeKey(), "video_size_vga");
                                } else if (CameraApplication.getTotalMemoryMb() > 1024 && CameraApplication.getTotalMemoryMb() <= 2048) {
                                    videoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance()).getString(PreferenceKeys.getRearVideoSizeKey(), "video_size_hd");
                                } else {
                                    videoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance()).getString(PreferenceKeys.getRearVideoSizeKey(), "video_size_fhd");
                                }

                                if (videoSize != null) {
                                    switch (videoSize) {
                                        case "video_size_vga":
                                            video_frame_width = 640;
                                            video_frame_height = 480;
                                            break;
                                        case "video_size_hd":
                                            video_frame_width = 1280;
                                            video_frame_height = 720;
                                            break;
                                        case "video_size_fhd":
                                            video_frame_width = 1920;
                                            video_frame_height = 1080;
                                            break;
                                        case "video_size_uhd":
                                            video_frame_width = 3840;
                                            video_frame_height = 2160;
                                            break;
                                        case "video_size_1_1":
                                            video_frame_width = 1440;
                                            video_frame_height = 1440;
                                            break;
                                    }
                                }

                            }
                            previewSize = chooseOptimalSize(previewSizes, (float) video_frame_width / (float) video_frame_height);
                        }

                        // previewSize and pictureSize must be set by now; if no branch set them,
                        // the NullPointerException lands in the RuntimeException handler below and
                        // previewing stays false.
                        previewWidth = previewSize.width;
                        previewHeight = previewSize.height;
                        cameraParameters.setPreviewSize(previewWidth, previewHeight);
                        cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);
                        // Despite the name, this is a byte count: width times height times bits
                        // per pixel, divided by 8. For a 12-bit format such as NV21 at 640x480
                        // that is 460800 bytes.
                        int bitsPerVideoFrame = previewHeight * previewWidth * ImageFormat.getBitsPerPixel(cameraParameters.getPreviewFormat()) / 8;
                        if (previewBuffer == null || previewBuffer.length != bitsPerVideoFrame) {
                            previewBuffer = new byte[bitsPerVideoFrame];
                        }
                        // Both frame buffers get the same size as the callback array so
                        // onPreviewFrame can copy a whole frame into either one.
                        buffers[0].allocate(bitsPerVideoFrame);
                        buffers[1].allocate(bitsPerVideoFrame);
                        // Queues the one callback array. After this, each frame is delivered into
                        // it and onPreviewFrame queues it again.
                        camera.addCallbackBuffer(previewBuffer);
                        try {
                            camera.setParameters(cameraParameters);
                        } catch (RuntimeException e) {
                            // parameters rejected by the device; keep the camera's current ones
                        }

                        // Marked as previewing before the controller reloads its parameters and
                        // sets up continuous focus-move handling.
                        previewing = true;
                        if (activity != null) {
                            CameraPreviewController cameraPreviewController = activity.getCameraController();
                            cameraPreviewController.loadCameraParameters();
                            cameraPreviewController.setupContinuousFocusMove2();
                        }
                    } catch (NumberFormatException err) {
                        err.printStackTrace();
                    } catch (Resources.NotFoundException err) {
                        err.printStackTrace();
                    } catch (RuntimeException err) {
                        err.printStackTrace();
                    } catch (OutOfMemoryError err) {
                        err.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * Among sizes whose width/height lies within 0.05 of aspectRatio, picks the height closest to
     * the shorter screen side; ties keep the earlier size. On a 1080x2340 screen with aspect 4/3,
     * 1440x1080 (diff 0) beats 1280x960 (diff 120). If nothing matches, the closest aspect is
     * used, and a null list gives null.
     */
    public Camera.Size chooseOptimalSize(List<Camera.Size> sizes, double aspectRatio) {
        if (sizes == null) {
            return null;
        }
        Camera.Size optimalSize = null;

        final double ASPECT_TOLERANCE = 0.05D;

        double minDiff = Double.MAX_VALUE;

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int targetHeight = Math.min(point.y, point.x);

        // A non-positive shorter side falls back to the display's height.
        if (targetHeight <= 0) {
            targetHeight = point.y;
        }

        // Try to find a size matching both the aspect ratio and the screen height
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;

            if (Math.abs(ratio - aspectRatio) > ASPECT_TOLERANCE) {
                continue;
            }

            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs((double) size.height - targetHeight);
            }
        }

        if (optimalSize == null) {
            optimalSize = chooseClosestAspect(sizes, aspectRatio);
        }

        return optimalSize;
    }

    /**
     * Picks the size whose ratio is nearest aspectRatio, with the earlier size winning ties. An
     * empty list gives null.
     */
    private Camera.Size chooseClosestAspect(List<Camera.Size> sizes, double aspectRatio) {
        Camera.Size optimalSize = null;

        double minDiff = Double.MAX_VALUE;

        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;

            if (Math.abs(ratio - aspectRatio) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(ratio - aspectRatio);
            }
        }
        return optimalSize;
    }

    /**
     * Builds a snapshot of what the open camera supports. It returns null when no camera is open
     * or any RuntimeException occurs. The reserved fields are not set here.
     */
    public CameraCapabilities getCameraCapabilities() {
        CameraCapabilities capabilities = null;
        try {
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();

                capabilities = new CameraCapabilities();

                capabilities.zoomSupported = parameters.isZoomSupported();
                if (capabilities.zoomSupported) {
                    capabilities.maxZoom = parameters.getMaxZoom();

                    // A NumberFormatException while parsing zoom ratios makes zoom count as
                    // unsupported, with maxZoom 0 and no ratio list.
                    try {
                        capabilities.zoomRatios = parameters.getZoomRatios();
                    } catch (NumberFormatException e) {
                        Log.e(TAG, "NumberFormatException in getZoomRatios()");
                        e.printStackTrace();

                        capabilities.zoomSupported = false;
                        capabilities.maxZoom = 0;
                        capabilities.zoomRatios = null;
                    }
                }
                capabilities.faceDetectionSupported = parameters.getMaxNumDetectedFaces() > 0;

                capabilities.minExposure = parameters.getMinExposureCompensation();
                capabilities.maxExposure = parameters.getMaxExposureCompensation();
                capabilities.exposureStep = getExposureStep();

                // Exposure counts as supported only when both limits are non-zero and differ. For
                // example, -12..12 qualifies, while 0..4 does not.
                capabilities.exposureSupported = !(capabilities.minExposure == 0 || capabilities.maxExposure == 0)
                        && capabilities.minExposure != capabilities.maxExposure;

                List<String> supported_focus_modes = parameters.getSupportedFocusModes();

                capabilities.supportedFlashValues = convertFlashModes(parameters.getSupportedFlashModes());
                capabilities.supportedFocusValues = convertFocusModes(supported_focus_modes);
                capabilities.maxNumFocusAreas = parameters.getMaxNumFocusAreas();
                capabilities.autoExposureLockSupported = parameters.isAutoExposureLockSupported();
                List<Camera.Size> sizes_list;
                sizes_list = parameters.getSupportedPictureSizes();
                capabilities.pictureSizes = sizes_list;
            }
        } catch (RuntimeException ignore) {
            return null;
        }

        return capabilities;
    }

    /**
     * Starts from the first size and moves only to sizes that are both closer in height to the
     * screen width and at least that tall. For example, with a target of 1080 and heights 720,
     * 1080 and 2160 it returns 1080. If the first size is short and nothing else qualifies, the
     * first size is returned. An empty list gives null.
     */
    public Camera.Size chooseSizeAboveScreen(List<Camera.Size> sizes) {
        if (sizes.size() == 0) {
            return null;
        }
        int targetHeight = ScreenUtils.getScreenWidth();
        Camera.Size optimalSize = sizes.get(0);
        for (int i = 1; i < sizes.size(); i++) {
            Camera.Size size = sizes.get(i);
            if (Math.abs(size.height - targetHeight) < Math.abs(optimalSize.height - targetHeight)) {
                if (size.height >= targetHeight) {
                    optimalSize = size;
                }
            }
        }
        return optimalSize;
    }

    /**
     * Takes the midpoint between the tallest size and the size from chooseSizeAboveScreen. With
     * two or more sizes at or above both the midpoint and the screen width, it returns the one
     * nearest the midpoint. Otherwise it looks for sizes between the screen width and the
     * midpoint, and failing that returns chooseSizeAboveScreen's result. For example, heights
     * 1080, 1440 and 2160 with a target of 1080 give a midpoint of 1620 and only one size above
     * it, so 1440 is chosen.
     */
    public Camera.Size chooseVideoSize(List<Camera.Size> sizes) {
        if (sizes.size() == 0) {
            return null;
        }
        int targetHeight = ScreenUtils.getScreenWidth();
        Camera.Size optimalSize = sizes.get(0);
        List<Camera.Size> sizes1 = new ArrayList<>();
        Camera.Size maxVideo = findLargestSize(sizes);
        Camera.Size minVideo = chooseSizeAboveScreen(sizes);
        int middle = (maxVideo.height + minVideo.height) / 2;
        for (int i = 0; i < sizes.size(); i++) {
            Camera.Size size = sizes.get(i);
            if (size.height >= middle && size.height >= targetHeight) {
                sizes1.add(size);
            }
        }
        if (sizes1.size() > 1) {
            optimalSize = sizes1.get(0);
            for (int i = 1; i < sizes1.size(); i++) {
                Camera.Size size = sizes1.get(i);
                if (Math.abs(size.height - middle) < Math.abs(optimalSize.height - middle)) {
                    optimalSize = size;
                }
            }

            // On one device model, a 3840x2160 choice is replaced by the first candidate whose
            // height is not 2160 and whose width is not 3840; if none exists, 3840x2160 stays.
            if (Build.MODEL.equals("MI MAX") && Build.MANUFACTURER.equals("Xiaomi")) {
                if (optimalSize.height == 2160 && optimalSize.width == 3840) {
                    for (int i = 0; i < sizes1.size(); i++) {
                        Camera.Size size = sizes1.get(i);
                        if (size.height != 2160 && size.width != 3840) {
                            return size;
                        }
                    }
                }
            }
            return optimalSize;
        }
        List<Camera.Size> minList = new ArrayList<>();
        for (int i = 0; i < sizes.size(); i++) {
            Camera.Size size = sizes.get(i);
            if (size.height <= middle && size.height >= targetHeight) {
                minList.add(size);
            }
        }
        if (minList.size() > 0) {
            optimalSize = minList.get(0);
            for (int i = 1; i < minList.size(); i++) {
                Camera.Size size = minList.get(i);
                if (Math.abs(middle - size.height) < Math.abs(middle - optimalSize.height)) {
                    optimalSize = size;
                }
            }
            return optimalSize;
        }
        return minVideo;

    }

    /**
     * Returns true only when the index differs from the current one and setParameters succeeds;
     * false when unchanged, when no camera is open or on a RuntimeException.
     */
    public boolean changeExposure(int new_exposure) {
        try {
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                int current_exposure = parameters.getExposureCompensation();
                if (new_exposure != current_exposure) {
                    Log.d(TAG, "change exposure from " + current_exposure + " to " + new_exposure);
                    parameters.setExposureCompensation(new_exposure);
                    camera.setParameters(parameters);
                    return true;
                }
            }
        } catch (RuntimeException e) {
        }
        return false;
    }

    /**
     * "focus_mode_locked" and "focus_mode_auto" both set FOCUS_MODE_AUTO. An unknown value is
     * logged, and the parameters are still written back unchanged. Failures are printed.
     */
    public void setFocusValue2(String focus_value) {
        try {
            synchronized (CameraEngine.this) {
                if (camera != null) {
                    Camera.Parameters parameters = camera.getParameters();

                    switch (focus_value) {
                        case "focus_mode_locked":
                        case "focus_mode_auto":
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                            break;
                        case "focus_mode_infinity":
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
                            break;
                        case "focus_mode_macro":
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
                            break;
                        case "focus_mode_fixed":
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
                            break;
                        case "focus_mode_edof":
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_EDOF);
                            break;
                        case "focus_mode_continuous_picture":
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                            break;
                        case "focus_mode_continuous_video":
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                            break;
                        default:
                            Log.d(TAG, "setFocusValue() received unknown focus value " + focus_value);
                            break;
                    }

                    camera.setParameters(parameters);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the rotation written into captured JPEGs; exceptions from the camera propagate to the
     * caller.
     */
    public void setRotation(int rotation) {
        synchronized (CameraEngine.this) {
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setRotation(rotation);
                camera.setParameters(parameters);
            }
        }
    }

    /**
     * Needs an open camera. Every "manual" entry is removed from the supported list before
     * chooseValue runs, so manual white balance is never selected. The choice is applied only when
     * it differs from the current setting.
     */
    public ValueChoice setWhiteBalance(String preferredValue) {
        String defaultValue = getDefaultWhiteBalance();

        Camera.Parameters parameters = camera.getParameters();
        List<String> wbValues = parameters.getSupportedWhiteBalance();

        if (wbValues != null) {
            while (wbValues.contains("manual")) {
                wbValues.remove("manual");
            }
        }

        ValueChoice wbChoice = chooseValue(wbValues, preferredValue, defaultValue);
        if (wbChoice != null) {
            String wbChosen = wbChoice.selectedValue;
            if (!parameters.getWhiteBalance().equals(wbChosen)) {
                parameters.setWhiteBalance(wbChosen);
                camera.setParameters(parameters);
            }
        }

        return wbChoice;
    }

    /**
     * Copies each area and applies them as focus areas when the device supports any and the mode
     * is auto, macro or continuous; metering areas are set too when supported. It returns true
     * only when that write succeeds. Needs an open camera.
     */
    public boolean setFocusAreas(List<Camera.Area> areas) {
        List<Camera.Area> camera_areas = new ArrayList<>();
        for (Camera.Area current_area : areas) {
            camera_areas.add(new Camera.Area(current_area.rect, current_area.weight));
        }
        Camera.Parameters parameters = camera.getParameters();
        String focus_mode = parameters.getFocusMode();
        if (parameters.getMaxNumFocusAreas() != 0 && focus_mode != null
                && (focus_mode.equals(Camera.Parameters.FOCUS_MODE_AUTO)
                        || focus_mode.equals(Camera.Parameters.FOCUS_MODE_MACRO)
                        || focus_mode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
                        || focus_mode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))) {
            parameters.setFocusAreas(camera_areas);
            if (parameters.getMaxNumMeteringAreas() == 0) {
                Log.d(TAG, "metering areas not supported");
            } else {
                parameters.setMeteringAreas(camera_areas);
            }
            try {
                camera.setParameters(parameters);
            } catch (Exception err) {
                return false;
            }
            return true;
        }
        // focus areas unavailable: apply metering areas only
        if (parameters.getMaxNumMeteringAreas() != 0) {
            parameters.setMeteringAreas(camera_areas);
            try {
                camera.setParameters(parameters);
            } catch (Exception err) {
            }
        }
        return false;
    }

    /**
     * Sensor mounting angle from the last getCameraInfo call; 0 before any camera has been opened.
     */
    public int getCameraOrientation() {
        return cameraInfo.orientation;
    }

    /**
     * Needs an open camera. The chosen scene mode is written only when the current mode is
     * non-null and differs from it.
     */
    public ValueChoice setSceneMode(String preferredValue) {
        String defaultValue = getDefaultSceneMode();
        Camera.Parameters parameters = camera.getParameters();
        ValueChoice sceneModeChoice = chooseValue(parameters.getSupportedSceneModes(), preferredValue, defaultValue);
        if (sceneModeChoice != null) {
            String currentSceneMode = parameters.getSceneMode();
            if (currentSceneMode != null && !currentSceneMode.equals(sceneModeChoice.selectedValue)) {
                parameters.setSceneMode(sceneModeChoice.selectedValue);
                camera.setParameters(parameters);
            }
        }

        return sceneModeChoice;
    }

    /**
     * True only for the "continuous-picture" and "continuous-video" modes; false with no camera, a
     * null mode or any exception.
     */
    public boolean isContinuousFocus() {
        boolean b = false;
        try {
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                String focusMode = parameters.getFocusMode();
                if (focusMode != null) {
                    if (!focusMode.equals("continuous-picture") && !focusMode.equals("continuous-video")) {
                        return b;
                    } else {
                        b = true;
                        return b;
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return b;
    }

    /**
     * Unknown values map to "off" through toFlashMode. If the camera rejects the mode, an error
     * toast is shown when an activity exists and an analytics event carries the exception message.
     */
    public void setFlashMode(String flashValue) {
        synchronized (CameraEngine.this) {
            try {
                if (camera != null) {
                    Camera.Parameters parameters = camera.getParameters();
                    String flashMode = toFlashMode(flashValue);
                    parameters.setFlashMode(flashMode);
                    camera.setParameters(parameters);
                }
            } catch (RuntimeException err) {
                if (activity != null) {
                    try {
                        ToastHelper.makeText(activity, activity.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                }
                MobclickAgent.onEvent(CameraApplication.getInstance(), "only_need_flash", err.getMessage());
            }
        }
    }

    /**
     * Devices expose ISO under varying parameter names. Supported values come from the first list
     * key present, split on commas with duplicates dropped in order, so "auto,100,100,200" gives
     * [auto, 100, 200]. Returns null when no camera is open, no ISO key exists or anything throws.
     */
    public ValueChoice setIsoValue(String isoPreference) {
        try {
            if (camera != null) {

                Camera.Parameters parameters = camera.getParameters();
                List<String> iso_values = null;
                String iso_values_string = parameters.get("iso-values");
                if (iso_values_string == null) {
                    iso_values_string = parameters.get("iso-mode-values");
                    if (iso_values_string == null) {
                        iso_values_string = parameters.get("iso-speed-values");
                        if (iso_values_string == null) {
                            iso_values_string = parameters.get("nv-picture-iso-values");
                        }
                    }
                }

                if (iso_values_string != null && iso_values_string.length() > 0) {
                    Log.d(TAG, "iso_values: " + iso_values_string);
                    String[] isos_array = iso_values_string.split(",");
                    if (isos_array.length > 0) {
                        HashSet<String> isos_set_array = new HashSet<String>();
                        iso_values = new ArrayList<String>();
                        for (String iso : isos_array) {
                            if (!isos_set_array.contains(iso)) {
                                iso_values.add(iso);
                                isos_set_array.add(iso);
                            }
                        }
                    }
                }

                // The value key is probed in order "iso", "iso-speed", "nv-picture-iso". Models
                // whose name contains "Z00" still use "iso" when none is present.
                isoKey = "iso";
                if (parameters.get(isoKey) == null) {
                    isoKey = "iso-speed";
                    if (parameters.get(isoKey) == null) {
                        isoKey = "nv-picture-iso";
                        if (parameters.get(isoKey) == null) {
                            if (Build.MODEL.contains("Z00")) {
                                isoKey = "iso";
                            } else {
                                isoKey = null;
                            }
                        }
                    }
                }

                if (isoKey != null) {
                    // Without a reported list, a fixed list from auto to 1600 is offered, and
                    // chooseValue falls back to "auto".
                    if (iso_values == null) {
                        iso_values = new ArrayList<>();

                        iso_values.add("auto");
                        iso_values.add("50");
                        iso_values.add("100");
                        iso_values.add("200");
                        iso_values.add("400");
                        iso_values.add("800");
                        iso_values.add("1600");

                    }
                    String ISO = getDefaultIso();
                    ValueChoice isoChoice = chooseValue(iso_values, isoPreference, ISO);
                    if (isoChoice != null) {
                        String iso_value = isoChoice.selectedValue;
                        Log.d(TAG, "set: " + isoKey + " to: " + iso_value);
                        parameters.set(isoKey, iso_value);
                        camera.setParameters(parameters);
                    }
                    return isoChoice;
                }
            }

        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return null;
    }

    /**
     * Clears focus and metering areas only where the device supports them, and writes parameters
     * only if something changed; errors are printed.
     */
    public void clearFocusAreas() {
        try {
            if (camera == null) {
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            boolean updated = false;
            if (parameters.getMaxNumFocusAreas() > 0) {
                parameters.setFocusAreas(null);
                updated = true;
            }
            if (parameters.getMaxNumMeteringAreas() > 0) {
                parameters.setMeteringAreas(null);
                updated = true;
            }
            if (updated) {
                camera.setParameters(parameters);
            }

        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * No exception handling; a camera that rejects the lock throws to the caller.
     */
    public void setAutoExposureLock(boolean enabled) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setAutoExposureLock(enabled);
            camera.setParameters(parameters);
        }
    }

    /**
     * Returns the first camera index whose facing matches; 0 when none matches or the query
     * throws.
     */
    public static int findCameraId(int facing) {
        try {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int cameraCount = Camera.getNumberOfCameras();
            for (int n = 0; n < cameraCount; n++) {
                Camera.getCameraInfo(n, cameraInfo);
                if (cameraInfo.facing == facing) {
                    return n;
                }
            }
        } catch (Exception ex) {
        }
        return 0;
    }

    public void setFrameListener(CameraPreviewController.FocusMoveListener frameListener) {
        this.frameListener = frameListener;
    }

    /**
     * Runs under the engine monitor; a RuntimeException from the camera is printed.
     */
    public void cancelAutoFocus() {
        synchronized (CameraEngine.this) {
            if (camera != null) {
                try {
                    camera.cancelAutoFocus();
                } catch (RuntimeException err) {
                    err.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs under the engine monitor. If the camera call throws, the exception is printed and the
     * callback is not run from here.
     */
    public void autoFocus(Camera.AutoFocusCallback callback) {
        synchronized (CameraEngine.this) {
            if (camera != null) {
                try {
                    camera.autoFocus(callback);
                } catch (RuntimeException err) {
                    err.printStackTrace();
                }
            }
        }
    }

    /**
     * Adds the pinch factor to zoomLevel, clamps it to 0..1 and scales it by maxZoom. For example,
     * 0.2 + 0.15 = 0.35 with maxZoom 30 gives index 10. The index is applied only when it moved by
     * at least one step, but parameters are written every call.
     */
    public void adjustZoom(double scale_factor) {
        synchronized (CameraEngine.this) {

            try {
                if (camera != null) {
                    Camera.Parameters parameters = camera.getParameters();
                    if (!parameters.isZoomSupported()) {
                        return;
                    }

                    zoomLevel += scale_factor * 1.0f;

                    if (zoomLevel < 0.0f) {
                        zoomLevel = 0.0f;
                    } else if (zoomLevel > 1.0f) {
                        zoomLevel = 1.0f;
                    }

                    int maxZoom = parameters.getMaxZoom();
                    int newZoom = (int) (zoomLevel * (double) maxZoom);

                    if (Math.abs(newZoom - zoomIndex) >= 1) {
                        zoomIndex = newZoom;
                        zoomValue = newZoom;
                        parameters.setZoom(zoomIndex);
                    }
                    camera.setParameters(parameters);
                }
            } catch (RuntimeException err) {
                err.printStackTrace();
            }
        }
    }

    public void setRenderListener(GLRender.PictureCallback renderListener) {
        this.renderListener = renderListener;
    }

    public void setBurstCallback(GLRender.BurstCallback renderCallback) {
        this.renderCallback = renderCallback;
    }

    public void setPreviewSizeListener(CameraPreviewController.SizeListener sizeListener) {
        this.previewSizeListener = sizeListener;
    }

    /**
     * Must be set before openCamera and restartPreview, which read isFrontCamera from it.
     */
    public void setRenderer(GLRender renderer) {
        this.renderer = renderer;
    }

    /**
     * Keeps the sizes within ASPECT_TOLERANCE of aspect and picks among them with chooseVideoSize.
     * If none match, it falls back to the first size of the full list, so value must not be empty.
     */
    public PreviewSize choosePreviewSizeForAspect(List<Camera.Size> value, double aspect) {
        List<Camera.Size> temp = new ArrayList<>();
        for (Camera.Size size : value) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - aspect) < ASPECT_TOLERANCE) {
                temp.add(size);
            }
        }
        Camera.Size optimalSize = chooseVideoSize(temp);
        if (optimalSize != null) {
            return new PreviewSize(optimalSize.width, optimalSize.height);
        } else {
            return new PreviewSize(value.get(0).width, value.get(0).height);
        }

    }

    /**
     * Compares heights only, keeping the earlier size on ties; an empty list gives null.
     */
    public Camera.Size findLargestSize(List<Camera.Size> sizes) {
        if (sizes.size() == 0) {
            return null;
        }
        Camera.Size maxSize = sizes.get(0);
        for (int i = 1; i < sizes.size(); i++) {
            Camera.Size size = sizes.get(i);
            if (size.height > maxSize.height) {
                maxSize = size;
            }
        }
        return maxSize;
    }

    /**
     * Needs API 16 or later. A non-null callback is wrapped in FocusMoveForwarder, and null
     * detaches the callback. Exceptions are logged.
     */
    public void setFocusMoveCallback(FocusMoveCallback cb) {
        Log.d(TAG, "setContinuousFocusMoveCallback");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                if (cb != null) {
                    if (camera != null) {
                        camera.setAutoFocusMoveCallback(new FocusMoveForwarder(this, cb));
                    }
                } else {
                    if (camera != null) {
                        camera.setAutoFocusMoveCallback(null);
                    }
                }
            } catch (RuntimeException err) {
                Log.e(TAG, "runtime exception from setAutoFocusMoveCallback");
                err.printStackTrace();
            }
        } else {
            Log.d(TAG, "setContinuousFocusMoveCallback requires Android JELLY_BEAN or higher");
        }
    }

    /**
     * Needs at least two supported values; otherwise it returns null, so a single-option setting
     * is reported as unavailable. An unsupported value becomes the default, or else the first
     * entry. For example, "foo" against [auto, daylight] with default "auto" gives "auto".
     */
    ValueChoice chooseValue(List<String> values, String value, String default_value) {
        ValueChoice choice = null;

        if (values != null && values.size() > 1) {
            for (int i = 0; i < values.size(); i++) {
                Log.d(TAG, "supported value: " + values.get(i));
            }
            if (!values.contains(value)) {
                Log.d(TAG, "value not valid!");
                if (values.contains(default_value)) {
                    value = default_value;
                } else {
                    value = values.get(0);
                }
                Log.d(TAG, "value is now: " + value);
            }
            choice = new ValueChoice(values, value);
        }
        return choice;
    }

    /**
     * Needs an open camera. The chosen effect is written when the current one is null or differs
     * from it.
     */
    public ValueChoice setColorEffect(String preferredValue) {
        String defaultValue = getDefaultColorEffect();

        Camera.Parameters parameters = camera.getParameters();
        ValueChoice effectChoice = chooseValue(parameters.getSupportedColorEffects(), preferredValue, defaultValue);
        if (effectChoice != null) {
            String colorEffect = parameters.getColorEffect();
            if (colorEffect == null || !colorEffect.equals(effectChoice.selectedValue)) {
                parameters.setColorEffect(effectChoice.selectedValue);
                camera.setParameters(parameters);
            }
        }

        return effectChoice;
    }

    /**
     * Needs an open camera; detections are wrapped by FaceDetectionForwarder before reaching the
     * listener.
     */
    public void setFaceDetectionListener(final FaceListener listener) {
        camera.setFaceDetectionListener(new FaceDetectionForwarder(this, listener));
    }

    public String getDefaultColorEffect() {
        return Camera.Parameters.EFFECT_NONE;
    }

    public String getDefaultIso() {
        return "auto";
    }

    public String getDefaultSceneMode() {
        return Camera.Parameters.SCENE_MODE_AUTO;
    }

    public String getDefaultWhiteBalance() {
        return Camera.Parameters.WHITE_BALANCE_AUTO;
    }

    public interface FaceListener {
        void onFaces(Face[] faces);
    }

    public interface FocusMoveCallback {
        void onFocusMove(boolean started);
    }

    /**
     * Plain holder filled by getCameraCapabilities; the reserved fields keep their default values
     * there.
     */
    public static class CameraCapabilities {
        public boolean zoomSupported;
        public int maxZoom;
        public List<Integer> zoomRatios;
        public int minExposure;
        public int maxExposure;
        public float exposureStep;
        public boolean exposureSupported;
        public boolean reservedFlag;
        public List<String> supportedFlashValues;
        public List<String> supportedFocusValues;
        public int maxNumFocusAreas;
        public List<Camera.Size> pictureSizes;
        public int reservedMin;
        public int reservedMax;
        public boolean faceDetectionSupported;
        public boolean autoExposureLockSupported;
    }

    /**
     * Waits on the engine monitor until a frame is ready or a stop is requested. Each ready frame
     * swaps bufferIndex between 0 and 1, so consecutive frames go to different buffers. An
     * interrupt is printed and the loop goes on until stopRequested is seen after a pass.
     */
    private class PreviewLoop implements Runnable {
        @Override
        public void run() {
            do {
                synchronized (CameraEngine.this) {
                    try {
                        while (!frameReady &&
                                !stopRequested) {
                            CameraEngine.this.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (frameReady) {
                        bufferIndex = 1 - bufferIndex;
                        frameReady = false;
                    }
                }

            } while (!stopRequested);
        }
    }

    /**
     * Value type for a preview size; equals and hashCode both use width and height, so 1920x1080
     * hashes to 1920*31+1080 = 60600.
     */
    public static class PreviewSize {
        public final int width;
        public final int height;

        public PreviewSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof PreviewSize)) {
                return false;
            } else {
                PreviewSize c = (PreviewSize) o;
                return this.width == c.width && this.height == c.height;
            }
        }

        @Override
        public int hashCode() {
            return this.width * 31 + this.height;
        }
    }

    /**
     * Result of chooseValue: the supported list it was given, held as the same reference, and the
     * value that was selected.
     */
    public static class ValueChoice {
        public final List<String> supportedValues;
        public final String selectedValue;

        ValueChoice(List<String> supported, String selected) {
            this.supportedValues = supported;
            this.selectedValue = selected;
        }
    }

    /**
     * Detected face with an id and a bounding rectangle, passed to FaceListener.
     */
    public static class Face {
        public final int id;
        public final Rect bounds;

        Face(int id, Rect bounds) {
            this.id = id;
            this.bounds = bounds;
        }
    }

}
