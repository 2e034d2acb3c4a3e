/*
 * Runs a camera preview through OpenGL and turns its output into saved photos and videos. On the
 * GL thread the camera writes into the OES texture of cameraInputFilter. rootGroup draws it
 * through effectGroup and inputGroup, effectRenderer draws the YuvConverter output with face
 * landmarks into the offscreen frameBuffer, and displayFilter puts that buffer on screen. Other
 * threads hand work to the GL thread as pooled RenderResult entries on drawQueue and
 * postDrawQueue, which are drained before and after each frame. Captures either read frameBuffer
 * pixels or re-render a decoded picture offscreen, then go through mirroring, stickers, date
 * stamp, watermark, saving and media scanning.
 */
package com.camera.function.main.glessential;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.blankj.utilcode.util.ImageUtils;
import com.camera.function.main.constant.Rotation;
import com.camera.function.main.filter.helper.FilterFactory;
import com.camera.function.main.filter.helper.FilterInfo;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.hdr.HDRProcessor;
import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.sticker.Sticker;
import com.camera.function.main.sticker.StickerView;
import com.camera.function.main.ui.CameraApplication;
import com.camera.function.main.ui.CameraMainActivity;
import com.camera.function.main.ui.DateStampFormatter;
import com.camera.function.main.ui.PreferenceKeys;
import com.camera.function.main.util.AppListHelper;
import com.camera.function.main.util.BitmapUtils;
import com.image.singleselector.util.DensityUtil;
import com.camera.function.main.util.FileNameUtil;
import com.camera.function.main.util.ScreenUtils;
import com.camera.function.main.util.TextureCoords;
import com.camera.function.testeffect.effect.GPUImage$ScaleType;
import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.toast.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import camera.engine.CameraEngine;
import base.camera.app.core.convert.yuv.YuvConverter;
import app.effect.download.EffectProcessor;
import app.face.detect.FaceDetector;
import base.camera.app.core.effect.render.chain.base.EffectRenderer;
import base.camera.app.core.effect.render.chain.base.FilterParams;
import base.camera.app.core.effect.render.chain.impl.FilterChain;
import base.camera.app.core.effect.render.chain.texture.TextureUtils;
import base.camera.app.core.effect.render.session.EffectSession;
import base.camera.app.core.effect.util.pool.ObjectPool;
import base.camera.app.core.encoder.AudioRecorder;
import base.camera.app.core.encoder.MediaEncoder;
import base.camera.app.core.encoder.MediaMuxerWriter;
import base.camera.app.core.encoder.VideoRecorder;
import base.camera.app.core.filter.adjust.AdjustFilter;
import base.camera.app.core.filter.base.CameraInputFilter;
import base.camera.app.core.filter.base.ColorFilter;
import base.camera.app.core.filter.base.DisplayFilter;
import base.camera.app.core.filter.base.FilterGroup;
import base.camera.app.core.filter.base.FrameBuffer;
import base.camera.app.core.filter.base.GpuFilter;
import base.camera.app.core.filter.base.RgbaFilter;
import base.camera.app.core.filter.beauty.BeautyFilterA;
import base.camera.app.core.filter.beauty.BeautyFilterB;
import base.camera.app.core.filter.beauty.BeautyFilterC;
import base.camera.app.core.filter.beauty.BeautyFilterD;
import base.camera.app.core.filter.beauty.BeautyFilterE;
import base.camera.app.core.filter.beauty.ToneFilter;
import base.camera.app.core.filter.lut.LutFilter;
import base.camera.app.core.filter.style.vignette.VignetteFilter;
import base.camera.app.core.filter.tiltshift.LineTiltShiftFilter;
import base.camera.app.core.filter.tiltshift.TiltShiftFilter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Implements GLSurfaceView.Renderer, so onSurfaceCreated, onSurfaceChanged and onDrawFrame run on
 * the GL thread. The effect setters change effectGroup from whichever thread calls them. The
 * MediaRecorder listener methods only reset and release a recorder that reports an error.
 */
public class GLRender
        implements GLSurfaceView.Renderer, EffectProcessor.ProcessorCallback, MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener {

    private static final String TAG = "GLRender";
    Context appContext;
    CameraMainActivity mainActivity;
    GLSurfaceView glSurfaceView;
    CameraEngine cameraEngine;
    /**
     * Set together with viewWidth and viewHeight in onSurfaceChanged, to the same values. They are
     * zero until then, so the updateTransform run from the constructor yields values that
     * onSurfaceChanged later replaces.
     */
    int surfaceWidth = 0;
    int surfaceHeight = 0;
    private int viewWidth;
    private int viewHeight;
    /**
     * Starts at 1 rather than 0, so sizeX / previewWidth and sizeY / previewHeight in
     * updateTransform have a nonzero divisor before processPreviewFrame reports the real preview
     * size.
     */
    int previewWidth = 1;
    int previewHeight = 1;
    /**
     * Size of the preview as fitted inside the surface, computed at the end of updateTransform and
     * passed to locateLandmarks; it is -1 until the first computation.
     */
    int renderWidth = -1;
    int renderHeight = -1;
    /**
     * Normalized focus and blur values shared by both tilt-shift modes. The setters write them in
     * texture space, with y measured from the bottom.
     */
    private float centerX;
    private float centerY;
    private float tiltBlur;
    private float lineBlur;
    /**
     * With CENTER_CROP, updateTransform keeps a full-screen quad and crops the texture
     * coordinates; any other value shrinks the quad instead.
     */
    GPUImage$ScaleType scaleType = GPUImage$ScaleType.CENTER_CROP;
    Camera camera = null;
    boolean frontCamera;
    EffectRenderer effectRenderer;
    Point previewSize;
    /**
     * Texture that rootGroup draws from in onDrawFrame's fallback path, used when drawing from the
     * camera's OES texture throws.
     */
    int textureId;
    EffectProcessor effectProcessor;
    EffectSession effectSession;
    /**
     * Guards effectProcessor, and the faceCount it produces, between the GL thread and the
     * startEffect, releaseEffect, resetEffect and setEffect calls.
     */
    final Object lock = new Object();
    int faceCount = 0;
    int frameRate = 30;
    boolean flipHorizontal;
    boolean flipVertical;
    /**
     * Current preview rotation. Together with the flip flags it selects texture coordinates in
     * updateTransform, and it goes to the face processor with each frame.
     */
    Rotation rotation;
    /**
     * File of the most recent photo; each capture path replaces it before saving.
     */
    File outputFile;
    FileNameUtil.SaveCallback saveCallback;
    private MediaMuxerWriter muxer;
    private MediaRecorder mediaRecorder;
    VideoRecorder videoRecorder;
    /**
     * Commands drained at the start of onDrawFrame; postDrawQueue is drained after the frame
     * reaches the screen. Each queue object is also the monitor held while adding and while
     * draining.
     */
    final Queue<RenderResult> drawQueue;
    final Queue<RenderResult> postDrawQueue;
    /**
     * Four corners of the full clip-space quad in the order top-left, bottom-left, top-right,
     * bottom-right. The CENTER_CROP path uses it unchanged, and the other scale type divides it
     * down.
     */
    final static float[] VERTEX_COORDS = {-1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f, -1.0f,};
    final FloatBuffer vertexBuffer;
    final FloatBuffer texCoordBuffer;
    long startTimeMs = -1;
    long elapsedMs = 0;
    /**
     * Room for up to five faces of 106 points each. The constructor fills every slot, so the array
     * passed to locateLandmarks and updateFaces each frame holds no null entries.
     */
    PointF[][] faceLandmarks;

    /**
     * Last level from setBeautyLevel, from 0 to 5. processCapturedPicture reads it again to
     * rebuild the same beauty pass for a full-size capture; toneLevel below is reused the same
     * way.
     */
    int beautyLevel = 0;
    private int toneLevel = 0;

    /**
     * Scratch rectangle reused by drawText for measuring, so drawText calls must not overlap
     * across threads.
     */
    private final Rect textBounds = new Rect();

    private TiltShiftFilter tiltShiftFilter = null;
    private LineTiltShiftFilter lineTiltShiftFilter = null;
    /**
     * Last value given to setVignetteStrength. It is reused for captured pictures whenever the
     * activity reports the vignette as on.
     */
    private float vignetteStrength = 0.6f;
    /**
     * Recycles RenderResult entries: enqueue and enqueueAfterDraw obtain them, and drainQueue
     * returns them after clearing data and extra.
     */
    ObjectPool<RenderResult> pool = new RenderResultPool(this, 20);

    HDRProcessor hdrProcessor;
    /**
     * Last filter type chosen; processCapturedPicture rebuilds its filter pass from it.
     */
    FilterType currentFilter = FilterType.NONE;

    DisplayFilter displayFilter;
    private String currentFilterPath = "";

    /**
     * Seven entries, which matches the bound of random.nextInt(7) in addWatermark; changing the
     * length means changing that bound too.
     */
    private int watermarkIcons[] = {
            R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher,
            R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher,
            R.drawable.ic_launcher};

    /**
     * Stays true until restartCamera has reopened the preview; isBusy exposes it.
     */
    private boolean awaitingPreview = true;

    /**
     * Filter Keys
     */
    private String beautyKey = "group_beauty";
    private String filterKey = "group_filter";
    private String vignetteKey = "group_vignette ";
    private String tiltShiftKey = "group_tilt_shift";
    private String lineTiltShiftKey = "group_line_tilt_shift";
    private String toneKey = "group_tone";
    private String whiteBalanceKey = "group_white_balance";
    /**
     * Keys in the same order as effectGroup's filters, so indexOf(key) gives that filter's index
     * in effectGroup. The toggles below add, replace or remove in both lists at the same index to
     * keep them aligned.
     */
    private List<String> activeKeys = new ArrayList<>();
    /**
     * Vertical flip used by flipBitmap, built once in the constructor.
     */
    private Matrix flipMatrix;

    /**
     * Preview chain drawn each frame: cameraInputFilter, then effectGroup, then inputGroup, which
     * holds a DisplayFilter followed by yuvConverter.
     */
    private FilterGroup rootGroup;
    CameraInputFilter cameraInputFilter;
    YuvConverter yuvConverter;
    private ColorFilter colorFilter;
    private FilterGroup effectGroup;
    private AdjustFilter adjustFilter;
    private FilterGroup inputGroup;
    private RgbaFilter rgbaFilter;
    /**
     * Offscreen target of effectRenderer, sized to the view in onSurfaceChanged; takePhoto and
     * readPixels read the finished frame back from it.
     */
    private FrameBuffer frameBuffer;
    private String outputPath;

    /**
     * Handed to the video and audio recorders that startRecording creates.
     */
    private final MediaEncoder.RecordingListener recordingListener = new DeviceListener(this);

    /**
     * Capture bitmap
     */
    private Bitmap readBitmap;

    private Random random = new Random();

    /**
     * Builds the filter chains, buffers and landmark storage; GL objects are set up later in
     * onSurfaceCreated, where rootGroup.init and displayFilter.init run. The context is cast to
     * CameraMainActivity without a check, so it must be that activity or null.
     */
    public GLRender(Context context, CameraEngine engine) {
        this.appContext = context;
        this.cameraEngine = engine;
        this.mainActivity = (CameraMainActivity) context;

        /**
         * Create Filter Group
         */
        rootGroup = new FilterGroup();
        inputGroup = new FilterGroup();
        cameraInputFilter = new CameraInputFilter(context);
        rgbaFilter = new RgbaFilter(context);
        rootGroup.addFilter(cameraInputFilter);

        /**
         * Add Effects
         */
        colorFilter = new ColorFilter(context);
        effectGroup = new FilterGroup();
        // Index 0 of effectGroup is a NONE filter paired with the "none" key. No toggle searches
        // for that key, so this pair is never removed and the other slots start at index 1.
        effectGroup.addFilter(FilterFactory.createFilter(FilterType.NONE, context));
        activeKeys.add("none");

        /**
         * Add adjustment Filter
         */
        adjustFilter = new AdjustFilter(context);

        /**
         * Add Display Filter
         */
        inputGroup.addFilter(new DisplayFilter(CameraApplication.getInstance()));
        // onDrawFrame reads this converter's output texture as effectRenderer's input. It sits at
        // index 1 of inputGroup, after the DisplayFilter at index 0.
        yuvConverter = new YuvConverter(CameraApplication.getInstance());
        inputGroup.addFilter(yuvConverter);
        rootGroup.addFilter(effectGroup);
        rootGroup.addFilter(inputGroup);

        if (null != mainActivity) {
            hdrProcessor = new HDRProcessor(mainActivity);
        } else {
            hdrProcessor = new HDRProcessor(CameraApplication.getInstance());
        }

        flipMatrix = new Matrix();
        flipMatrix.postScale(1.0f, -1.0f);

        displayFilter = new DisplayFilter(context);

        // Picture and burst results from the engine reach this renderer through these handler
        // objects.
        engine.setRenderListener(new PictureTakenHandler(this));
        engine.setBurstCallback(new HdrBurstHandler(this));

        // The front camera is chosen unless the default-camera preference holds the rear value, so
        // a missing preference means the rear camera.
        frontCamera = !(PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance())
                        .getString(PreferenceKeys.getDefaultCameraKey(), "default_rear_camera")
                        .equals("default_rear_camera"));

        effectRenderer = new FilterChain();

        drawQueue = new LinkedList<>();
        postDrawQueue = new LinkedList<>();
        // Direct buffers in native byte order, four bytes per float, as GLES20 attribute pointers
        // need; setRotationFlip just below fills texCoordBuffer.
        vertexBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(VERTEX_COORDS).position(0);
        texCoordBuffer = ByteBuffer.allocateDirect(TextureCoords.NO_ROTATION.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        setRotationFlip(Rotation.NORMAL, false, false);
        // Five faces by 106 landmarks; the loop below gives every slot its own PointF.
        faceLandmarks = new PointF[5][106];
        // allocate
        for (int faceIndex = 0; faceIndex < faceLandmarks.length; faceIndex++) {
            PointF[] currentLandmarks = faceLandmarks[faceIndex];
            for (int landmarkIndex = 0; landmarkIndex < currentLandmarks.length; landmarkIndex++) {
                currentLandmarks[landmarkIndex] = new PointF(0.0f, 0.0f);
            }
        }
    }

    /**
     * Enabling either replaces an existing vignette slot with a fresh filter or appends a new slot
     * at the end of effectGroup. Disabling removes the key and the filter at the same index, which
     * shifts later slots down in both lists alike; disabling while off does nothing.
     */
    public void setVignetteEnabled(boolean aEnabled) {
        if (aEnabled) {
            int index = activeKeys.indexOf(vignetteKey);
            if (index != -1) {
                effectGroup.replaceFilter(FilterFactory.createFilter(FilterType.VIGNETTE_FILTER, appContext), index);
            } else {
                activeKeys.add(vignetteKey);
                effectGroup.addFilter(FilterFactory.createFilter(FilterType.VIGNETTE_FILTER, appContext));
            }
        } else {
            int index = activeKeys.indexOf(vignetteKey);
            if (index != -1) {
                activeKeys.remove(index);
                effectGroup.removeFilter(index);
            }
        }
    }

    /**
     * Creates the filter once and reuses it afterwards. Each enable resets the focus to the centre
     * (0.5, 0.5) and the blur to 0.4, which replaces any earlier setTiltShiftParams values.
     */
    public void setTiltShiftEnabled(boolean aEnabled) {
        if (aEnabled) {
            if (tiltShiftFilter == null) tiltShiftFilter = new TiltShiftFilter(CameraApplication.getInstance());
            centerX = 1f / 2f;
            centerY = 1f / 2f;
            tiltBlur = 2f / 5f;
            tiltShiftFilter.setCenter(centerX, centerY);
            tiltShiftFilter.setBlurSize(tiltBlur);
            int index = activeKeys.indexOf(tiltShiftKey);
            if (index != -1) {
                effectGroup.replaceFilter(tiltShiftFilter, index);
            } else {
                activeKeys.add(tiltShiftKey);
                effectGroup.addFilter(tiltShiftFilter);
            }
        } else {
            int index = activeKeys.indexOf(tiltShiftKey);
            if (index != -1) {
                activeKeys.remove(index);
                effectGroup.removeFilter(index);
            }
        }
    }

    /**
     * Applies the same centre and 0.4 blur reset as setTiltShiftEnabled. Both modes use
     * tiltShiftKey, so enabling one swaps out the other, and disabling either removes whichever
     * filter holds that slot.
     */
    public void setLineTiltShiftEnabled(boolean aEnabled) {
        if (aEnabled) {
            if (lineTiltShiftFilter == null) lineTiltShiftFilter = new LineTiltShiftFilter(CameraApplication.getInstance());
            centerX = 1f / 2f;
            centerY = 1f / 2f;
            lineBlur = 2f / 5f;
            lineTiltShiftFilter.setCenter(centerX, centerY);
            lineTiltShiftFilter.setBlurSize(lineBlur);
            // shares the tilt shift slot of the effect group
            int index = activeKeys.indexOf(tiltShiftKey);
            if (index != -1) {
                effectGroup.replaceFilter(lineTiltShiftFilter, index);
            } else {
                activeKeys.add(tiltShiftKey);
                effectGroup.addFilter(lineTiltShiftFilter);
            }
        } else {
            int index = activeKeys.indexOf(tiltShiftKey);
            if (index != -1) {
                activeKeys.remove(index);
                effectGroup.removeFilter(index);
            }
        }
    }

    /**
     * Adds the single shared adjustFilter, so setAdjustAmount changes it in place whether or not
     * it is currently in effectGroup.
     */
    public void setWhiteBalanceEnabled(boolean aEnabled) {
        if (aEnabled) {
            int index = activeKeys.indexOf(whiteBalanceKey);
            if (index != -1) {
                effectGroup.replaceFilter(adjustFilter, index);
            } else {
                activeKeys.add(whiteBalanceKey);
                effectGroup.addFilter(adjustFilter);
            }
        } else {
            int index = activeKeys.indexOf(whiteBalanceKey);
            if (index != -1) {
                activeKeys.remove(index);
                effectGroup.removeFilter(index);
            }
        }
    }

    /**
     * Converts a touch point in view pixels to texture coordinates, with y measured from the
     * bottom, and converts the blur to a fraction of the view width. On a 1080x1920 view, focus
     * (540, 480) with f = 216 gives a centre of (0.5, 0.75) and a blur of 0.2. It needs
     * setTiltShiftEnabled(true) first, which creates tiltShiftFilter, and onSurfaceChanged, which
     * makes the view size nonzero.
     */
    public void setTiltShiftParams(float focusX, float focusY, float f) {
        int dh = viewWidth;
        int dv = viewHeight;
        centerX = (focusX * 1.0f) / dh;
        centerY = 1.0f - ((focusY * 1.0f) / dv);
        tiltBlur = (f * 1.0f) / dh;
        tiltShiftFilter.setCenter(centerX, centerY);
        tiltShiftFilter.setBlurSize(tiltBlur);
    }

    /**
     * Uses the same conversion as setTiltShiftParams, except the blur is a fraction of the view
     * height: on a 1920-pixel-high view, f = 192 gives 0.1. It needs setLineTiltShiftEnabled(true)
     * first, which creates lineTiltShiftFilter.
     */
    public void setLineTiltShiftParams(float focusX, float focusY, float f) {
        int dh = viewWidth;
        int dv = viewHeight;
        centerX = (focusX * 1.0f) / dh;
        centerY = 1.0f - ((focusY * 1.0f) / dv);
        lineBlur = (f * 1.0f) / dv;
        lineTiltShiftFilter.setCenter(centerX, centerY);
        lineTiltShiftFilter.setBlurSize(lineBlur);
    }

    /**
     * Builds a new vignette filter with this strength and swaps it in only if the vignette slot
     * exists; otherwise the value is just kept for captures. FilterFactory must return a
     * VignetteFilter for VIGNETTE_FILTER, or the cast throws.
     */
    public void setVignetteStrength(float aValue) {
        VignetteFilter filter = (VignetteFilter) FilterFactory.createFilter(FilterType.VIGNETTE_FILTER, appContext);
        filter.setStrength(aValue);
        vignetteStrength = aValue;
        int index = activeKeys.indexOf(vignetteKey);
        if (index != -1) effectGroup.replaceFilter(filter, index);

    }

    public void setAdjustAmount(float aAmount) {
        adjustFilter.setAmount(aAmount);
    }

    /**
     * In inputGroup, index 0 is the DisplayFilter and index 1 is yuvConverter, following the
     * constructor's order. A null filter is ignored.
     */
    public void replaceInputFilter(GpuFilter filter, int index) {
        if (filter == null) {
            return;
        }
        inputGroup.replaceFilter(filter, index);
    }

    /**
     * Runs with a new GL context, so every filter is initialised here rather than in the
     * constructor. Rear camera: after setRotationFlipSwapped exchanges the two flags, it ends with
     * flipHorizontal true and flipVertical false. The front camera ends with the reverse.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (rootGroup != null) rootGroup.init();

        if (displayFilter != null) {
            displayFilter.init();
        }

        // A preview still running is stopped and closed first, so the camera is reopened against
        // the texture created for this surface.
        if (cameraEngine.isPreviewing()) {
            cameraEngine.stopPreview();
            cameraEngine.closeCamera();
        }

        // The OES texture name must reach the engine before openCamera and beginPreview, so the
        // preview feeds the texture that cameraInputFilter samples.
        cameraEngine.setTextureName(cameraInputFilter.getOesTexture().getTextureId());

        cameraEngine.openCamera(frontCamera);
        cameraEngine.beginPreview();

        if (!frontCamera) {
            setRotationDegrees(cameraEngine.getDisplayOrientation(), frontCamera, true);
        } else {
            setRotationDegrees(cameraEngine.getDisplayOrientation(), frontCamera, false);
        }
    }

    /**
     * Sizes the preview chain, a newly created offscreen frameBuffer and effectRenderer to the new
     * surface. It then recomputes the crop in updateTransform, which depends on the surface size.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        GLES20.glViewport(0, 0, width, height);

        rootGroup.onOutputSizeChanged(width, height);

        frameBuffer = FrameBuffer.create();
        frameBuffer.setup(viewWidth, viewHeight);

        surfaceWidth = width;
        surfaceHeight = height;
        if (effectRenderer != null)
            effectRenderer.onSizeChanged(surfaceWidth, surfaceHeight);
        updateTransform();
    }

    /**
     * Per-frame order: apply queued commands, update the camera texture matrix, draw the chain,
     * signal the encoder, locate faces, run effectRenderer into frameBuffer, draw frameBuffer to
     * the screen, and run post-draw commands. Any Exception is printed and the rest of the frame
     * is skipped, instead of escaping onto the GLSurfaceView thread.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        try {
            // Draining first lets renderer swaps and posted runnables take effect before this
            // frame is drawn.
            drainQueue(drawQueue);
            cameraEngine.updateTextureMatrix(cameraInputFilter.getTextureMatrix());

            if (rootGroup != null && cameraInputFilter != null) {
                try {
                    rootGroup.onDraw(cameraInputFilter.getOesTexture().getTextureId());
                } catch (RuntimeException e) {
                    // When drawing from the camera texture throws, the camera's texture matrix is
                    // copied into rgbaFilter and the chain is drawn from the textureId field
                    // instead.
                    System.arraycopy(cameraInputFilter.getTextureMatrix(), 0, rgbaFilter.getMatrix(), 0,
                            cameraInputFilter.getTextureMatrix().length);
                    if (rootGroup != null) {
                        rootGroup.onDraw(textureId);
                    }
                }
            }

            if (videoRecorder != null) {
                // Tells the video encoder that a frame is coming. videoRecorder is non-null only
                // after setVideoRecorder has run on this thread.
                videoRecorder.frameAvailableSoon();
            }

            if (null != mainActivity) {
                if (mainActivity.isFaceEffectEnabled()) {
                    synchronized (this.lock) {
                        // The count is written under lock, so startEffect or releaseEffect cannot
                        // swap effectProcessor during the call. renderWidth and renderHeight from
                        // updateTransform give the fitted preview size.
                        faceCount = this.effectProcessor.locateLandmarks(faceLandmarks, renderWidth, renderHeight,
                                surfaceWidth, surfaceHeight);
                    }
                }
            }

            // Runs whether or not face effects are on; with them off, it receives the last stored
            // faceCount and landmarks.
            effectRenderer.updateFaces(faceCount, faceLandmarks, surfaceWidth, surfaceHeight);

            // Reads the yuvConverter output texture and writes into frameBuffer, using the quad
            // and texture coordinates that updateTransform put in the two buffers.
            effectRenderer.render(yuvConverter.getOutputTexture(), frameBuffer.getFrameBufferId(), vertexBuffer,
                    texCoordBuffer);

            // Then to the screen
            frameBuffer.unbind();
            // displayFilter is sized here on every frame because it is separate from rootGroup, so
            // the onOutputSizeChanged call in onSurfaceChanged does not reach it.
            yuvConverter.setTexture(frameBuffer.getTextureId());
            displayFilter.onOutputSizeChanged(viewWidth, viewHeight);
            displayFilter.onDraw(frameBuffer.getTextureId());
            // Post-draw runnables see this frame already finished in frameBuffer.
            drainQueue(postDrawQueue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs every queued command while holding the queue's monitor, so an enqueue from another
     * thread waits until the drain ends. A command posted by a running command onto the same queue
     * is handled in the same pass. Each entry is cleared and returned to the pool after use. An
     * unknown type throws before recycling; onDrawFrame catches it, and the remaining entries wait
     * for the next drain.
     */
    void drainQueue(Queue<RenderResult> queue) {
        synchronized (queue) {
            while (!queue.isEmpty()) {
                RenderResult op = queue.poll();
                switch (op.type) {
                    case RenderResult.CHANGE_RENDERER:
                        setEffectRenderer((EffectRenderer) op.data);
                        break;
                    case RenderResult.PROCESS_FRAME:
                        // PROCESS_FRAME carries the preview bytes in data and the Camera in extra.
                        processPreviewFrame((byte[]) op.data, (Camera) op.extra);
                        break;
                    // RUN and RUNNABLE_AFTER_DRAW both just run the Runnable; the queue it sat on
                    // decides whether it runs before or after the frame.
                    case RenderResult.RUN:
                        ((Runnable) op.data).run();
                        break;
                    case RenderResult.RUNNABLE_AFTER_DRAW:
                        ((Runnable) op.data).run();
                        break;
                    default:
                        throw new RuntimeException("can't find command");
                }
                op.extra = null;
                op.data = null;
                pool.recycle(op);
            }
        }
    }

    /**
     * Feeds one raw preview frame to the face processor. The preview size is read from
     * Camera.getParameters only when the Camera instance changes. If that call throws, camera is
     * cleared, so the next frame tries again.
     */
    void processPreviewFrame(byte[] data, Camera aCamera) {
        if (aCamera == null) return;
        try {
            if (camera != aCamera) {
                camera = aCamera;
                Camera.Size size = aCamera.getParameters().getPreviewSize();
                previewSize = new Point(size.width, size.height);
            }

        } catch (final Exception e) {
            e.printStackTrace();
            camera = null;
            return;
        }
        // update renderer size if the size of the camera preview has changed
        if (previewWidth != previewSize.x || previewHeight != previewSize.y) {
            previewWidth = previewSize.x;
            previewHeight = previewSize.y;
            updateTransform();

            if (mainActivity != null) {
                if (mainActivity.isFaceEffectEnabled()) {
                    synchronized (this.lock) {
                        if (effectProcessor != null) {
                            effectProcessor.reset();
                        }
                    }
                }
            }
        }

        if (mainActivity != null) {
            if (mainActivity.isFaceEffectEnabled()) {
                synchronized (this.lock) {
                    if (effectProcessor != null) {
                        // Needs setEffectSession to have been called, since the session's config
                        // is passed with each frame, together with the current rotation and
                        // flipVertical.
                        effectProcessor.processFrame(previewSize.x, previewSize.y, this.rotation, flipVertical,
                                data, effectSession.getConfig());
                    }
                }
            }
        }

    }

    /**
     * Fits the preview to the surface. Example: a 1080x2160 surface at ROTATION_90 with a
     * 1920x1080 preview gives sizeX 2160 and sizeY 1080. Then scale = max(1.125, 1.0) = 1.125,
     * which gives 2160x1215, scaleX 1.0 and scaleY 1.125. Under CENTER_CROP, centerHeight is then
     * 0.889 and topOffset 0.056, so about 5.6% of the texture is cut from each end along that
     * axis.
     */
    private void updateTransform() {
        try {
            float sizeX = surfaceWidth;
            float sizeY = surfaceHeight;
            // At 90 or 270 degrees the preview is sideways, so the surface width and height swap
            // before being compared with the preview width and height.
            if (rotation == Rotation.ROTATION_270 || rotation == Rotation.ROTATION_90) {
                sizeX = surfaceHeight;
                sizeY = surfaceWidth;
            }
            final float scale = Math.max(sizeX / previewWidth, sizeY / previewHeight);
            final int newWidth = Math.round(previewWidth * scale);
            final int newHeight = Math.round(previewHeight * scale);
            final float scaleX = newWidth / sizeX;
            final float scaleY = newHeight / sizeY;
            float[] cube = VERTEX_COORDS;
            float[] textureCords = TextureCoords.getRotation(rotation, flipHorizontal, flipVertical);
            // flipCoord treats any nonzero coordinate as 1 and zero as 0, replacing them with 1 -
            // offset and offset. This relies on getRotation returning coordinates that are only 0
            // or 1.
            if (scaleType == GPUImage$ScaleType.CENTER_CROP) {
                float centerWidth = 1f / scaleX;
                float centerHeight = 1f / scaleY;
                float leftOffset = (1f - centerWidth) / 2f;
                float topOffset = (1f - centerHeight) / 2f;
                textureCords = new float[]{
                        flipCoord(textureCords[0], leftOffset), flipCoord(textureCords[1], topOffset),
                        flipCoord(textureCords[2], leftOffset), flipCoord(textureCords[3], topOffset),
                        flipCoord(textureCords[4], leftOffset), flipCoord(textureCords[5], topOffset),
                        flipCoord(textureCords[6], leftOffset), flipCoord(textureCords[7], topOffset),
                };
            } else {
                cube = new float[]{
                        VERTEX_COORDS[0] / scaleY, VERTEX_COORDS[1] / scaleX,
                        VERTEX_COORDS[2] / scaleY, VERTEX_COORDS[3] / scaleX,
                        VERTEX_COORDS[4] / scaleY, VERTEX_COORDS[5] / scaleX,
                        VERTEX_COORDS[6] / scaleY, VERTEX_COORDS[7] / scaleX,
                };
            }

            // Both buffers hold eight floats; a longer array raises the BufferOverflowException
            // caught below.
            vertexBuffer.clear();
            vertexBuffer.put(cube).position(0);
            texCoordBuffer.clear();
            texCoordBuffer.put(textureCords).position(0);

            // Fits the preview inside the surface for face mapping. In the example above,
            // surfaceWidth2 = 1920 and surfaceHeight2 = 1080. The surface ratio 2160/1080 = 2.0
            // exceeds 1920/1080 = 1.78, so renderHeight = 2160 and renderWidth = 1080 * 2160 /
            // 1920 = 1215.
            float surfaceWidth2 = previewHeight;
            float surfaceHeight2 = previewWidth;
            if (rotation == Rotation.ROTATION_270 || rotation == Rotation.ROTATION_90) {
                surfaceWidth2 = previewWidth;
                surfaceHeight2 = previewHeight;
            }

            float pvHeight = surfaceHeight * 1.0f / surfaceWidth;
            if (pvHeight > surfaceWidth2 * 1.0f / surfaceHeight2 * 1.0f) {
                renderHeight = surfaceHeight;
                renderWidth =
                        (int) (surfaceHeight2 * 1.0f * renderHeight / surfaceWidth2);
            } else {
                renderWidth = surfaceWidth;
                renderHeight =
                        (int) (surfaceWidth2 * 1.0f * renderWidth / surfaceHeight2);
            }

        } catch (BufferOverflowException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Maps 0 to p and any other value to 1 - p; with p = 0.056, the edges 0 and 1 become 0.056 and
     * 0.944.
     */
    private float flipCoord(float f, float p) {
        return f != 0.0f ? 1.0f - p : p;
    }

    /**
     * Returns the EGL context current on the calling thread, so the result is meaningful only on
     * the GL thread; EGL14 needs API 18.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    final EGLContext getEglContext() {
        return EGL14.eglGetCurrentContext();
    }

    /**
     * Swaps renderers on the GL thread and is reached through CHANGE_RENDERER in drainQueue. The
     * old renderer frees its framebuffers and program before the new one is initialised, bound,
     * sized to the current surface and given a size listener.
     */
    void setEffectRenderer(final EffectRenderer renderer) {
        EffectRenderer oldRenderer = effectRenderer;
        effectRenderer = renderer;
        if (oldRenderer != null) {
            oldRenderer.destroyFrameBuffers();
            oldRenderer.destroy();
        }
        effectRenderer.init();
        GLES20.glUseProgram(effectRenderer.getProgram());
        effectRenderer.onSizeChanged(surfaceWidth, surfaceHeight);
        effectRenderer.setSizeListener(new SizeChangeListener2(this));
    }

    public int getFaceCount() {
        return faceCount;
    }

    /**
     * Level 0 removes the beauty slot. Levels 1 to 5 pick BeautyFilterA through BeautyFilterE and
     * either replace the existing slot or append a new one. Any other value matches no case, so no
     * filter is placed for it.
     */
    public void setBeautyLevel(Context context, int level) {
        beautyLevel = level;
        if (level == 0) {
            int index = activeKeys.indexOf(beautyKey);
            if (index != -1) {
                activeKeys.remove(index);
                effectGroup.removeFilter(index);
            }
        } else {
            int index = activeKeys.indexOf(beautyKey);
            if (index != -1) {
                switch (level) {
                    case 1:
                        effectGroup.replaceFilter(new BeautyFilterA(context), index);
                        break;
                    case 2:
                        effectGroup.replaceFilter(new BeautyFilterB(context), index);
                        break;
                    case 3:
                        effectGroup.replaceFilter(new BeautyFilterC(context), index);
                        break;
                    case 4:
                        effectGroup.replaceFilter(new BeautyFilterD(context), index);
                        break;
                    case 5:
                        effectGroup.replaceFilter(new BeautyFilterE(context), index);
                        break;
                }
            } else {
                activeKeys.add(beautyKey);
                switch (level) {
                    case 1:
                        effectGroup.addFilter(new BeautyFilterA(context));
                        break;
                    case 2:
                        effectGroup.addFilter(new BeautyFilterB(context));
                        break;
                    case 3:
                        effectGroup.addFilter(new BeautyFilterC(context));
                        break;
                    case 4:
                        effectGroup.addFilter(new BeautyFilterD(context));
                        break;
                    case 5:
                        effectGroup.addFilter(new BeautyFilterE(context));
                        break;
                }
            }
        }
    }

    /**
     * Level 0 removes the tone slot; levels 1 to 5 give a new ToneFilter set to 0.2, 0.3, 0.4, 0.5
     * or 0.6 for the preview. processCapturedPicture maps the same stored level to its own values,
     * so level 3 is 0.4 here and 0.45 in a capture.
     */
    public void setToneLevel(int aLevel) {
        ToneFilter toneFilter = new ToneFilter(appContext);
        toneLevel = aLevel;
        if (aLevel == 0) {
            int index = activeKeys.indexOf(toneKey);
            if (index != -1) {
                activeKeys.remove(index);
                effectGroup.removeFilter(index);
            }
        } else {
            int index = activeKeys.indexOf(toneKey);
            if (index != -1) {
                switch (aLevel) {
                    case 1:
                        toneFilter.setLevel(0.2f);
                        effectGroup.replaceFilter(toneFilter, index);
                        break;
                    case 2:
                        toneFilter.setLevel(0.3f);
                        effectGroup.replaceFilter(toneFilter, index);
                        break;
                    case 3:
                        toneFilter.setLevel(0.4f);
                        effectGroup.replaceFilter(toneFilter, index);
                        break;
                    case 4:
                        toneFilter.setLevel(0.5f);
                        effectGroup.replaceFilter(toneFilter, index);
                        break;
                    case 5:
                        toneFilter.setLevel(0.6f);
                        effectGroup.replaceFilter(toneFilter, index);
                        break;
                }
            } else {
                activeKeys.add(toneKey);
                switch (aLevel) {
                    case 1:
                        toneFilter.setLevel(0.2f);
                        effectGroup.addFilter(toneFilter);
                        break;
                    case 2:
                        toneFilter.setLevel(0.3f);
                        effectGroup.addFilter(toneFilter);
                        break;
                    case 3:
                        toneFilter.setLevel(0.4f);
                        effectGroup.addFilter(toneFilter);
                        break;
                    case 4:
                        toneFilter.setLevel(0.5f);
                        effectGroup.addFilter(toneFilter);
                        break;
                    case 5:
                        toneFilter.setLevel(0.6f);
                        effectGroup.addFilter(toneFilter);
                        break;
                }
            }
        }
    }

    public boolean isToneEnabled() {
        return toneLevel != 0;
    }

    /**
     * NONE removes the filter slot, and any other type builds a fresh filter through FilterFactory
     * for that slot. currentFilter is updated in both cases; a null type changes nothing.
     */
    public void setFilterType(final FilterType type) {
        if (type == null) return;

        currentFilter = type;
        if (type == FilterType.NONE) {
            int index = activeKeys.indexOf(filterKey);
            if (index != -1) {
                activeKeys.remove(index);
                effectGroup.removeFilter(index);
            }
        } else {
            int index = activeKeys.indexOf(filterKey);
            if (index != -1) {
                effectGroup.replaceFilter(FilterFactory.createFilter(type, appContext), index);
            } else {
                activeKeys.add(filterKey);
                effectGroup.addFilter(FilterFactory.createFilter(type, appContext));
            }
        }
    }

    /**
     * currentFilterPath is read again by processCapturedPicture whenever
     * FilterInfo.isCategoryFilter(currentFilter) holds.
     */
    public void setLutFilter(final String lutPath, final FilterType type) {
        if (type == null) return;
        currentFilter = type;
        currentFilterPath = lutPath;

        // Uses the same slot as setFilterType, so a LUT filter and a FilterFactory filter replace
        // each other; with NONE the slot is removed.
        LutFilter lutFilter = new LutFilter(appContext, lutPath);
        if (type == FilterType.NONE) {
            int index = activeKeys.indexOf(filterKey);
            if (index != -1) {
                activeKeys.remove(index);
                effectGroup.removeFilter(index);
            }
        } else {
            int index = activeKeys.indexOf(filterKey);
            if (index != -1) {
                effectGroup.replaceFilter(lutFilter, index);
            } else {
                activeKeys.add(filterKey);
                effectGroup.addFilter(lutFilter);
            }
        }
    }

    /**
     * Passes the two flags on in swapped order: its flipHorizontal becomes setRotationFlip's
     * flipVertical, and the other way round.
     */
    public void setRotationFlipSwapped(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        setRotationFlip(rotation, flipVertical, flipHorizontal);
    }

    /**
     * Maps 90, 180 and 270 to their Rotation values, and every other degree, 0 included, to
     * NORMAL; the flags then go through setRotationFlipSwapped.
     */
    public void setRotationDegrees(final int degree,
                                   final boolean flipHorizontal, final boolean flipVertical) {
        Rotation rotationValue = Rotation.NORMAL;
        switch (degree) {
            case 90:
                rotationValue = Rotation.ROTATION_90;
                break;
            case 180:
                rotationValue = Rotation.ROTATION_180;
                break;
            case 270:
                rotationValue = Rotation.ROTATION_270;
                break;
        }
        setRotationFlipSwapped(rotationValue, flipHorizontal, flipVertical);
    }

    /**
     * The flags are stored before setRotation because updateTransform reads them to choose texture
     * coordinates.
     */
    public void setRotationFlip(final Rotation rotation,
                                final boolean flipHorizontal, final boolean flipVertical) {
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
        setRotation(rotation);
    }

    public void setRotation(final Rotation rotation) {
        this.rotation = rotation;
        updateTransform();
    }

    /**
     * drainQueue later casts the object to EffectRenderer, so it must implement that type as well
     * as FilterParams. The swap happens at the start of the next drawn frame.
     */
    public void postEffectRenderer(final FilterParams renderer) {
        enqueue(RenderResult.CHANGE_RENDERER, renderer, null);
    }

    /**
     * Runs the runnable on the GL thread after the next frame has been drawn to the screen.
     */
    public void postRunnableAfterDraw(final Runnable runnable) {
        enqueueAfterDraw(RenderResult.RUNNABLE_AFTER_DRAW, runnable, null);
    }

    /**
     * Runs the runnable on the GL thread before the next frame is drawn, in posting order with the
     * other drawQueue entries.
     */
    public void postRunnable(final Runnable runnable) {
        enqueue(RenderResult.RUN, runnable, null);
    }

    /**
     * Goes to rootGroup's own pending list rather than to drawQueue.
     */
    public void runOnDraw(Runnable runnable) {
        rootGroup.runOnDraw(runnable);
    }

    /**
     * Called by the effect processor; it requests a frame only when glSurfaceView has been set.
     */
    @Override
    public void onReady() {
        if (glSurfaceView != null)
            glSurfaceView.requestRender();
    }

    /**
     * Ignored until startEffect has created the processor.
     */
    public void setEffect(int aEffect) {
        synchronized (lock) {
            if (effectProcessor != null) {
                effectProcessor.setEffect(aEffect);
            }
        }
    }


    /**
     * Builds a muxer at a new DCIM path, gives it the compass orientation and attaches a video
     * recorder and an audio recorder before starting. The recorder objects are not stored here;
     * the videoRecorder field that onDrawFrame signals is set only through setVideoRecorder. A
     * failure is reported as an analytics event naming its exception kind and is not rethrown.
     */
    public void startRecording() {
        try {

            // The DCIM subfolder depends on AppListHelper.isMiui(); outputPath is set even when
            // mainActivity is null and nothing else happens.
            if (AppListHelper.isMiui()) {
                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera" + FileNameUtil.getVideoFileName();
            } else {
                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Art Pencil" + FileNameUtil.getVideoFileName();
            }
            if (mainActivity != null) {
                mainActivity.hideControls();
                int frontOrientation = mainActivity.getCompassSensor().getOrientation();
                muxer = new MediaMuxerWriter(outputPath);
                muxer.setOrientationHint(frontOrientation);
                new VideoRecorder(muxer, recordingListener, frontCamera);

                new AudioRecorder(muxer, recordingListener);

                muxer.prepare();
                muxer.startRecording();
            }
        } catch (IOException e) {
            MobclickAgent.onEvent(mainActivity, "mediaRecorder_start_para", "IOException");
        } catch (RuntimeException e) {
            MobclickAgent.onEvent(mainActivity, "mediaRecorder_start_para", "RuntimeException");
        } catch (Exception e) {
            MobclickAgent.onEvent(mainActivity, "mediaRecorder_start_para", "Exception");
        }
    }

    /**
     * With a muxer, stops it and hands outputPath to saveCallback. Without one, it reports null,
     * clears the saving state, deletes any partial file and shows a failure toast; an exception
     * while stopping takes the same failure path. Nothing at all happens when mainActivity is
     * null.
     */
    public void stopRecording() {
        //正在保存视频
        if (null != mainActivity) {
            mainActivity.onSavingStateChanged(true);
        }

        if (mainActivity != null) {
            try {
                mainActivity.showControls();

                if (muxer != null) {
                    muxer.stopRecording();
                    if (saveCallback != null) {
                        saveCallback.onSaved(outputPath);
                    }
                } else {
                    if (saveCallback != null) {
                        saveCallback.onSaved(null);
                    }
                    if (mainActivity != null) {
                        mainActivity.onSavingStateChanged(false);
                    }
                    deleteFile(outputPath);
                    try {
                        ToastHelper.makeText(
                                mainActivity, mainActivity.getResources().
                                        getString(R.string.failed_to_save_video), Toast.LENGTH_SHORT).show();
                    } catch (final Exception ex) {
                    }
                    MobclickAgent.onEvent(mainActivity, "mediaRecorder_stop_para", "MediaMuxer_Null");
                }
            } catch (Exception e) {
                if (saveCallback != null) {
                    saveCallback.onSaved(null);
                }
                if (mainActivity != null) {
                    mainActivity.onSavingStateChanged(false);
                }
                deleteFile(outputPath);
                try {
                    ToastHelper.makeText(
                            mainActivity, mainActivity.getResources().
                                    getString(R.string.failed_to_save_video), Toast.LENGTH_SHORT).show();
                } catch (final Exception ex) {
                }
                MobclickAgent.onEvent(mainActivity, "mediaRecorder_stop_para", "MediaMuxer_Exception");
            }
        }
    }

    /**
     * Queued on rootGroup, so the recorder is released on the GL thread between frames.
     */
    public void releaseVideoRecorder() {
        rootGroup.runOnDraw(new ReleaseRecorderRunnable(this));
    }

    /**
     * Does nothing for a null path or a missing file; the result of delete is ignored.
     */
    private void deleteFile(String path) {
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * True until the camera preview has been (re)started; a picture taken before waits for it.
     */
    boolean isBusy() {
        return awaitingPreview;
    }

    /**
     * Takes an entry from the pool and adds it while holding drawQueue's monitor, which drainQueue
     * also holds, so a call made during a drain waits for it to finish. Other classes can post
     * PROCESS_FRAME entries this way, with bytes in aData and the Camera in aExtra.
     */
    public void enqueue(int aType, final Object aData, final Object aExtra) {
        final RenderResult op = pool.obtain();
        op.type = aType;
        op.data = aData;
        op.extra = aExtra;
        synchronized (drawQueue) {
            drawQueue.add(op);
        }
    }

    /**
     * Same as enqueue, but for postDrawQueue, which is drained after the frame reaches the screen.
     */
    void enqueueAfterDraw(int aType, final Object aData, final Object aExtra) {
        final RenderResult op = pool.obtain();
        op.type = aType;
        op.data = aData;
        op.extra = aExtra;
        synchronized (postDrawQueue) {
            postDrawQueue.add(op);
        }
    }

    /**
     * Resets and releases the recorder that reported the error; an exception from a recorder
     * already in a bad state is printed and dropped.
     */
    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        if (null != mr) {
            try {
                mr.reset();
                mr.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {

    }

    /**
     * The field is changed through rootGroup's draw-time list, so onDrawFrame sees the new
     * recorder only between frames; passing null stops the frame signals.
     */
    public void setVideoRecorder(final VideoRecorder videoRecorder) {
        rootGroup.runOnDraw(new SetDeviceRunnable(this, videoRecorder));
    }

    public void setSaveCallback(FileNameUtil.SaveCallback callback) {
        saveCallback = callback;
    }

    /**
     * Must be set before face processing runs, because processPreviewFrame reads the session's
     * config for every frame.
     */
    public void setEffectSession(EffectSession session) {
        effectSession = session;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    /**
     * Does nothing before startEffect or after releaseEffect.
     */
    public void resetEffect() {
        synchronized (lock) {
            if (effectProcessor != null) {
                effectProcessor.reset();
            }
        }
    }

    /**
     * Creates the face detector once and ignores repeat calls while it exists. The detector
     * receives this renderer as its callback, which is how onReady gets called.
     */
    public void startEffect() {
        synchronized (lock) {
            if (effectProcessor != null) {
                return;
            }
            effectProcessor = new FaceDetector(this);
            effectProcessor.init(appContext);
        }
    }

    public void stopEffect() {
        releaseEffect();
    }

    /**
     * Release and clearing happen under lock, so a locateLandmarks or processFrame call already in
     * progress finishes before the processor goes away.
     */
    public void releaseEffect() {
        synchronized (lock) {
            if (effectProcessor != null) {
                effectProcessor.release();
                effectProcessor = null;
            }
        }
    }

    /**
     * Clears the references to the activity, context, renderer, recorders, HDR processor, display
     * filter and callback. Of these, only the MediaRecorder is released; the rest are just set to
     * null.
     */
    public void releaseResources() {
        if (mainActivity != null) {
            mainActivity = null;
        }
        if (appContext != null) {
            appContext = null;
        }

        if (effectRenderer != null) {
            effectRenderer = null;
        }

        if (mediaRecorder != null) {
            try {
                mediaRecorder.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaRecorder = null;
        }

        if (muxer != null) {
            muxer = null;
        }

        if (videoRecorder != null) {
            videoRecorder = null;
        }


        if (hdrProcessor != null) {
            hdrProcessor = null;
        }

        if (displayFilter != null) {
            displayFilter = null;
        }

        if (saveCallback != null) {
            saveCallback = null;
        }
    }

    /**
     * Switches to the other camera on the GL thread, then runs the callback there.
     */
    public void switchCamera(Runnable callback) {
        // Both runnables go on drawQueue in this order, so the callback runs after the switch.
        postRunnable(new ToggleStampRunnable(this));
        postRunnable(callback);
    }

    /**
     * Reopens the camera on the GL thread for the current ratio and mode.
     */
    public void refresh() {
        // requestRender makes a frame happen, and drawing that frame drains the queued restart.
        postRunnable(new RestartCameraRunnable(this));
        if (glSurfaceView != null)
            glSurfaceView.requestRender();
    }

    public void stopCamera() {
        if (cameraEngine.isPreviewing()) {
            cameraEngine.stopPreview();
            cameraEngine.closeCamera();
        }
    }

    /**
     * Follows the same reopen sequence as onSurfaceCreated, but without reinitialising the
     * filters. Clearing awaitingPreview makes isBusy return false.
     */
    public void restartCamera() {
        if (cameraEngine.isPreviewing()) {
            cameraEngine.stopPreview();
            cameraEngine.closeCamera();
        }

        cameraEngine.openCamera(frontCamera);
        cameraEngine.beginPreview();

        if (!frontCamera) {
            setRotationDegrees(cameraEngine.getDisplayOrientation(), frontCamera, true);
        } else {
            setRotationDegrees(cameraEngine.getDisplayOrientation(), frontCamera, false);
        }
        awaitingPreview = false;
        CameraApplication.getInstance().sendBroadcast(new Intent("show_camera_preview"));
    }

    /**
     * Unlike stopCamera, it closes without calling stopPreview first, and it tolerates a null
     * cameraEngine.
     */
    public void stopCameraIfOpen() {
        if (cameraEngine != null && cameraEngine.isPreviewing()) {
            cameraEngine.closeCamera();
        }
    }

    public FilterType getCurrentFilter() {
        return currentFilter;
    }

    /**
     * Captures the current frame buffer and saves it as a photo.
     */
    public void takePhoto() {
        // Reads frameBuffer with glReadPixels, so it must run on the GL thread after at least one
        // frame has been drawn. An OutOfMemoryError anywhere below is swallowed and the photo is
        // dropped.
        try {
            if (mainActivity != null) {
                mainActivity.onSavingStateChanged(true);
            }

            Bitmap bitmap;

            // Square mode is indicator index 0, unless the camera takes 1x1 pictures (flagN).
            if (IndicatorState.getSelectedIndex() == 0 && !CameraApplication.flagN) {

                frameBuffer.bind();

                // glReadPixels returns rows starting from the bottom, so the bitmap is upside down
                // until the flip below. The RGBA bytes are copied in without any channel swap.
                IntBuffer ib = IntBuffer.allocate(surfaceWidth * surfaceHeight);
                GLES20.glReadPixels(0, 0, surfaceWidth, surfaceHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ib);
                Bitmap realBitmap = Bitmap.createBitmap(surfaceWidth, surfaceHeight, Bitmap.Config.ARGB_8888);
                realBitmap.copyPixelsFromBuffer(IntBuffer.wrap(ib.array()));
                frameBuffer.unbind();
                // Keeps the square at the end of the bitmap, which is the top of the screen since
                // rows are bottom-up. Example for 1080x1920: rows 840 to 1919, a 1080x1080 square.
                bitmap = ImageUtils.clip(realBitmap, 0, (surfaceHeight - surfaceWidth), surfaceWidth, surfaceWidth);
            } else {
                frameBuffer.bind();

                IntBuffer ib = IntBuffer.allocate(surfaceWidth * surfaceHeight);
                GLES20.glReadPixels(0, 0, surfaceWidth, surfaceHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ib);

                bitmap = Bitmap.createBitmap(surfaceWidth, surfaceHeight, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(IntBuffer.wrap(ib.array()));

                frameBuffer.unbind();
            }


            if (bitmap != null) {
                // Turns the picture for how the device is held; the vertical flip comes after
                // this.
                final int rotation = cameraEngine.getDeviceRotation();
                Bitmap mBitmap = rotateBitmap(rotation, bitmap);
                try {
                    if (mainActivity == null) return ;
                    outputFile = mainActivity.getOrientationHelper().createFile(FileNameUtil.getImageFileName());
                } catch (IOException ex) {
                    ex.printStackTrace();
                    return;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }

                ReviewPictureSavedFallback reviewPictureSaveFallback = new ReviewPictureSavedFallback(this);

                Matrix matrix = new Matrix();
                // Undoes the bottom-up row order that glReadPixels produced.
                matrix.postScale(1, -1);
                mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);

                SharedPreferences sharedPreferences;
                if (mainActivity != null) {
                    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mainActivity);
                } else {
                    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
                }


                // mirror defaults to true, so a front-camera picture is flipped left to right only
                // when that preference is switched off.
                boolean mirror = sharedPreferences.getBoolean(PreferenceKeys.getFrontCameraMirrorKey(), true);
                String preference_stamp = sharedPreferences.getString(PreferenceKeys.getStampDateFormatKey(), "preference_stamp_dateformat_none");
                String preference_stamp_timeformat = sharedPreferences.getString(PreferenceKeys.getStampTimeFormatKey(), "preference_stamp_timeformat_none");
                boolean allowPhotoStamp = true;
                // The stamp is drawn unless both the date format and the time format are set to
                // none.
                if (preference_stamp.equals("preference_stamp_dateformat_none")
                        && preference_stamp_timeformat.equals("preference_stamp_timeformat_none")) {
                    allowPhotoStamp = false;
                }

                if (frontCamera && !mirror) {
                    mBitmap = mirrorBitmap(null, mBitmap, null);
                }

                // Stickers go on before the stamp and the watermark, so those are drawn over them.
                // The watermark's height depends on whether a stamp was drawn.
                if (mainActivity != null && mainActivity.hasStickers()) {
                    mBitmap = applyStickers(null, mBitmap, null);
                }

                if (allowPhotoStamp) {
                    mBitmap = stampDateTime(null, mBitmap, null, new Date());
                }

                if(sharedPreferences.getBoolean(PreferenceKeys.getPhotoWatermarkKey(), false)) {
                    mBitmap = addWatermark(null, mBitmap, null, allowPhotoStamp);
                }

                // The full-size bitmap is saved and also handed to handleSavedBitmap. A
                // close_gallery_animation broadcast takes the place of the saving-state call when
                // there is no activity.
                BitmapUtils.saveBitmap(mBitmap, outputFile.getAbsolutePath(), reviewPictureSaveFallback);
                scanFile(outputFile);
                handleSavedBitmap(outputFile.getAbsolutePath(), mBitmap);
                if (mainActivity != null) {
                    mainActivity.onSavingStateChanged(false);
                } else {
                    CameraApplication.getInstance().sendBroadcast(new Intent("close_gallery_animation"));
                }
            }
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * Registers the saved file with MediaStore. If that throws, for example after releaseResources
     * has cleared appContext, it falls back to the ACTION_MEDIA_SCANNER_SCAN_FILE broadcast.
     */
    public void scanFile(File image) {
        try {
            insertImage(appContext.getApplicationContext(), image.getAbsolutePath());
        } catch (Exception ex) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri imageUri = Uri.fromFile(image);
            intent.setData(imageUri);
            if (mainActivity != null) {
                mainActivity.sendBroadcast(intent);
            } else {
                CameraApplication.getInstance().sendBroadcast(intent);
            }
        }
    }

    /**
     * Inserts a row whose MIME type is image/ plus the extension from FileNameUtil.getExtension,
     * with jpeg used when the extension is empty. It then starts a scan of the same path; a null
     * context or an empty name does nothing.
     */
    public static void insertImage(Context context, String fileName) {
        if (TextUtils.isEmpty(fileName) || context == null) {
            return;
        }

        ContentValues values = new ContentValues(2);
        String postfix = FileNameUtil.getExtension(fileName);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/" + (TextUtils.isEmpty(postfix) ? "jpeg" : postfix));
        values.put(MediaStore.Images.ImageColumns.DATA, fileName);

        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        new MediaScanClient(context, fileName);
    }

    /**
     * Connects to the media scanner on construction, scans the one path once connected, and
     * disconnects when the scan completes.
     */
    public static class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {

        private Context context;
        private MediaScannerConnection connection;
        private String path;

        /**
         * @param c    上下文
         * @param path 要扫描的路径
         */
        public MediaScanClient(Context c, String path) {
            context = c;
            this.path = path;

            connection = new MediaScannerConnection(c, this);
            connection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            connection.scanFile(path, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            connection.disconnect();
        }
    }

    /**
     * Shows the result on the UI thread. When the deal_with_third_party_camera_photo flag is set,
     * it returns the image to the activity that started this one. With extras, the bitmap is
     * written as JPEG at quality 100 to the EXTRA_OUTPUT Uri; without extras, the file path goes
     * back as the result data. The flag is cleared either way, and any exception clears it and
     * finishes without setting a result.
     */
    public void handleSavedBitmap(String fileName, Bitmap mBitmap) {
        if (null != mBitmap) {
            if (mBitmap.getWidth() > mBitmap.getHeight()) {
                MobclickAgent.onEvent(CameraApplication.getInstance(), "capture_lanscape");
            }
            if (null != mainActivity) {
                mainActivity.runOnUiThread(new ShowPreviewRunnable(this, mBitmap));
            }

            if (mainActivity != null) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mainActivity);
                boolean isThirdPartyIntent = sharedPreferences.getBoolean("deal_with_third_party_camera_photo", false);
                if (isThirdPartyIntent) {
                    try {
                        Bundle extras = mainActivity.getIntent().getExtras();
                        if (extras != null) {
                            Uri output = extras.getParcelable(MediaStore.EXTRA_OUTPUT);
                            OutputStream outputStream = mainActivity.getContentResolver().openOutputStream(output);
                            if (outputStream != null) {
                                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                outputStream.close();
                            }
                            mainActivity.setResult(Activity.RESULT_OK);
                            mainActivity.finish();
                        }else{
                            Uri uri = Uri.parse(fileName);
                            Intent resultIntent = new Intent();
                            resultIntent.setData(uri);
                            mainActivity.setResult(Activity.RESULT_OK, resultIntent);
                            mainActivity.finish();
                        }

                        PreferenceManager.getDefaultSharedPreferences(mainActivity).edit().putBoolean("deal_with_third_party_camera_photo", false).apply();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        PreferenceManager.getDefaultSharedPreferences(mainActivity).edit().putBoolean("deal_with_third_party_camera_photo", false).apply();
                        mainActivity.finish();
                    }
                }
            }
        }
    }

    /**
     * Returns a new rotated copy with filtering and does not recycle the source; null in gives
     * null out. At 90 or 270 degrees, width and height swap.
     */
    public Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return null;
    }

    /**
     * Start Init ReadBitmap create
     */
    public void initReadBitmap() {
        // Must run after onSurfaceChanged, and again whenever the surface size changes, because
        // readPixels copies a surfaceWidth by surfaceHeight buffer into this bitmap.
        readBitmap = Bitmap.createBitmap(surfaceWidth, surfaceHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * Reads the current frame buffer pixels into the reusable capture bitmap.
     */
    public Bitmap readPixels() {
        // Returns the same readBitmap object on each call, so the next call overwrites its
        // contents; callers keep a copy if they need it longer. Rows come out bottom-up, as
        // glReadPixels returns them.
        frameBuffer.bind();

        IntBuffer ib = IntBuffer.allocate(surfaceWidth * surfaceHeight);
        GLES20.glReadPixels(0, 0, surfaceWidth, surfaceHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ib);

        readBitmap.copyPixelsFromBuffer(IntBuffer.wrap(ib.array()));
        frameBuffer.unbind();
        return readBitmap;
    }

    /**
     * Re-renders a full-size picture offscreen with the same beauty, filter, vignette and tone
     * settings as the preview, then saves it. Data is decoded and turned by its EXIF tag unless a
     * bitmap is given, as in the retry below. It needs a current GL context for its textures and
     * framebuffers. It drains drawQueue first so that pending commands are applied before the
     * settings are read.
     */
    public void processCapturedPicture(byte[] data, Bitmap bitmap, File exifFile) {
        try {
            drainQueue(drawQueue);
            Bitmap mBitmap;
            if (bitmap == null) {
                mBitmap = decodeBitmap(data, true);
                if (mBitmap == null) {
                    if (mainActivity != null) {
                        ToastHelper.makeText(mainActivity, mainActivity.getResources().getString(R.string.failed_to_take_picture), Toast.LENGTH_SHORT).show();
                    }
                }
                if (mBitmap != null) mBitmap = rotateForExif(mBitmap, data, exifFile);
            } else {
                mBitmap = bitmap;
            }

            if (mBitmap != null) {
                // initial the values
                int width = mBitmap.getWidth();
                int height = mBitmap.getHeight();
                // The picture becomes a texture, and each pass draws into its own FrameBuffer of
                // the picture's size, feeding its texture to the next pass in the order beauty,
                // filter, vignette, tone.
                int textureId = TextureUtils.loadTexture(mBitmap, -1, false);
                FrameBuffer buffer = FrameBuffer.create();
                buffer.setup(width, height);


                /**
                 * Filter Prepare
                 */
                GpuFilter filter;

                // For category types the capture uses a LutFilter built from currentFilterPath;
                // other types come from FilterFactory.
                if (FilterInfo.isCategoryFilter(currentFilter)) {
                    filter = new LutFilter(mainActivity, currentFilterPath);
                } else {
                    filter = FilterFactory.createFilter(currentFilter, mainActivity);
                }

                /**
                 * Beauty
                 */
                GpuFilter beautyFilter;

                // Uses the same level-to-class mapping as setBeautyLevel; level 0, or any other
                // value, gives a NONE filter.
                switch (beautyLevel) {
                    case 1:
                        beautyFilter = new BeautyFilterA(appContext);
                        break;
                    case 2:
                        beautyFilter = new BeautyFilterB(appContext);
                        break;
                    case 3:
                        beautyFilter = new BeautyFilterC(appContext);
                        break;
                    case 4:
                        beautyFilter = new BeautyFilterD(appContext);
                        break;
                    case 5:
                        beautyFilter = new BeautyFilterE(appContext);
                        break;
                    default:
                        beautyFilter = FilterFactory.createFilter(FilterType.NONE, mainActivity);
                }

                /**
                 * Vignette
                 */
                GpuFilter vignette;

                // Follows the activity's vignette state rather than activeKeys, and reuses the
                // last vignetteStrength.
                if (mainActivity != null) {
                    if (mainActivity.isVignetteOn()) {
                        vignette = FilterFactory.createFilter(FilterType.VIGNETTE_FILTER, mainActivity);
                        if (vignette instanceof VignetteFilter)
                            ((VignetteFilter) vignette).setStrength(vignetteStrength);
                    } else {
                        vignette = FilterFactory.createFilter(FilterType.NONE, mainActivity);
                    }
                } else {
                    vignette = FilterFactory.createFilter(FilterType.NONE, mainActivity);
                }

                /**
                 * Tone
                 */
                GpuFilter tone;

                // Capture tone values: levels 1 to 5 give 0.2, 0.3, 0.45, 0.6 and 0.7. The 0.1
                // default is reached only for a nonzero level outside 1 to 5.
                if (isToneEnabled()) {
                    ToneFilter toneFilter = new ToneFilter(mainActivity);
                    tone = toneFilter;
                    float toneValue = 0.1f;
                    switch (toneLevel) {
                        case 1:
                            toneValue = 0.2f;
                            break;
                        case 2:
                            toneValue = 0.3f;
                            break;
                        case 3:
                            toneValue = 0.45f;
                            break;
                        case 4:
                            toneValue = 0.6f;
                            break;
                        case 5:
                            toneValue = 0.7f;
                            break;
                    }
                    toneFilter.setLevel(toneValue);
                } else {
                    tone = FilterFactory.createFilter(FilterType.NONE, mainActivity);
                }

                // beauty to buffer
                beautyFilter.init();
                buffer.bind();
                beautyFilter.onOutputSizeChanged(width, height);
                beautyFilter.onDraw(textureId);
                buffer.unbind();
                textureId = buffer.getTextureId();

                // filter to buffer
                FrameBuffer filterBuffer = FrameBuffer.create();
                filterBuffer.setup(width, height);
                filter.init();
                filterBuffer.bind();
                filter.onOutputSizeChanged(width, height);
                filter.onDraw(textureId);
                filterBuffer.unbind();
                textureId = filterBuffer.getTextureId();

                // vignette to buffer
                FrameBuffer vignetteBuffer = FrameBuffer.create();
                vignetteBuffer.setup(width, height);
                vignette.init();
                vignetteBuffer.bind();
                vignette.onOutputSizeChanged(width, height);
                vignette.onDraw(textureId);
                vignetteBuffer.unbind();
                textureId = vignetteBuffer.getTextureId();

                // tone to buffer, kept bound for reading the pixels
                FrameBuffer toneBuffer = FrameBuffer.create();
                toneBuffer.setup(width, height);
                tone.init();
                toneBuffer.bind();
                tone.onOutputSizeChanged(width, height);
                tone.onDraw(textureId);

                // The read happens before toneBuffer is unbound. Rows come out bottom-up, at the
                // picture's size rather than the surface's.
                IntBuffer ib = IntBuffer.allocate(width * height);
                GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ib);

                int[] pixels = ib.array();

                /**
                 * Blank output: rescale the source bitmap and render again
                 */
                if (pixels[0] == 0 && pixels[pixels.length - 1] == 0 && pixels[pixels.length / 2] == 0) {
                    // Output counts as blank when the first, middle and last pixels are all zero.
                    // The retry scales the picture so its short side matches the height of a
                    // supported picture size, then renders again. Example: a 4000x3000 picture
                    // whose chosen size has height 2448 gives scaleRate 0.816 and a 3264x2448
                    // retry.
                    double longSide;
                    double shortSide;
                    if (width - height > 0) {
                        longSide = width;
                        shortSide = height;
                    } else {
                        longSide = height;
                        shortSide = width;
                    }
                    double aspectRatio = longSide / shortSide;

                    CameraEngine.CameraCapabilities capabilities = cameraEngine.getCameraCapabilities();

                    // Without capabilities there is no size to scale to, so the capture ends with
                    // a toast.
                    if (capabilities == null) {
                        if (mainActivity != null) {
                            try {
                                ToastHelper.makeText(CameraApplication.getInstance(), mainActivity.getResources().getString(R.string.failed_to_take_picture), Toast.LENGTH_SHORT).show();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        return;
                    }

                    float chosenHeight = cameraEngine.chooseOptimalSize(capabilities.pictureSizes, aspectRatio).height;
                    float shortSideLength = (float) shortSide;
                    float scaleRate = chosenHeight / shortSideLength;

                    // With an activity present, a ratio within 0.01 of 1 would retry at nearly the
                    // same size, so screen width over short side is used instead, for example 1080
                    // / 3000 = 0.36. A ratio above 1 would enlarge the picture, so the capture
                    // ends instead.
                    if (Math.abs(scaleRate - 1.0f) < 0.01f) {
                        if (mainActivity != null) {
                            scaleRate = ScreenUtils.getScreenWidth() / shortSideLength;
                        }
                    } else if (scaleRate > 1.0f) {
                        if (mainActivity != null) {
                            try {
                                ToastHelper.makeText(CameraApplication.getInstance(), mainActivity.getResources().getString(R.string.failed_to_take_picture), Toast.LENGTH_SHORT).show();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        return;
                    }

                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleRate, scaleRate);
                    // The retry recurses with only the scaled bitmap, so decoding and EXIF
                    // rotation are not repeated.
                    processCapturedPicture(null, Bitmap.createBitmap(mBitmap, 0, 0, width, height, matrix, true), null);
                    return;
                }

                Bitmap realBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                realBitmap.copyPixelsFromBuffer(IntBuffer.wrap(pixels));

                try {
                    if (mainActivity == null) return ;
                    outputFile = mainActivity.getOrientationHelper().createFile(FileNameUtil.getImageFileName());
                } catch (IOException ex) {
                    ex.printStackTrace();
                    return;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }

                ReviewPictureSavedCallback reviewPictureSaveCallback = new ReviewPictureSavedCallback(this);

                BitmapUtils.saveBitmap(realBitmap, outputFile.getAbsolutePath(), reviewPictureSaveCallback);
                scanFile(outputFile);

                // A 10% copy, for example 400x300 for 4000x3000, goes to handleSavedBitmap for
                // display. A third-party request gets the full bitmap, since that is written to
                // the caller's output.
                Matrix matrix = new Matrix();
                matrix.postScale(0.1f, 0.1f);
                Bitmap scaledBitmap = Bitmap.createBitmap(realBitmap, 0, 0, realBitmap.getWidth(), realBitmap.getHeight(), matrix, true);

                if (PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance()).getBoolean("deal_with_third_party_camera_photo", false)) {
                    handleSavedBitmap(outputFile.getAbsolutePath(), realBitmap);
                } else {
                    handleSavedBitmap(outputFile.getAbsolutePath(), scaledBitmap);
                }
                if (mainActivity != null) {
                    mainActivity.onSavingStateChanged(false);
                } else {
                    CameraApplication.getInstance().sendBroadcast(new Intent("close_gallery_animation"));
                }
            }
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * A mutable result is needed when a Canvas will draw on it, as in stampDateTime; inPurgeable
     * is set only on KitKat and older. Returns null when decoding fails, and data must not be
     * null.
     */
    private Bitmap decodeBitmap(byte[] data, boolean mutable) {
        Log.d(TAG, "loadBitmap");
        Log.d(TAG, "mutable?: " + mutable);
        BitmapFactory.Options options = new BitmapFactory.Options();
        Log.d(TAG, "options.inMutable is: " + options.inMutable);
        options.inMutable = mutable;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            //noinspection deprecation
            options.inPurgeable = true;
        }
        Bitmap mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (mBitmap == null) {
            Log.e(TAG, "failed to decode bitmap");
        }
        return mBitmap;
    }


    /**
     * Decodes one image on its own thread. An OutOfMemoryError leaves bitmap null, which
     * decodeBitmaps treats as failure. bitmap is read only after join, which makes the write
     * visible to the caller.
     */
    private static class DecodeThread extends Thread {
        Bitmap bitmap;
        final BitmapFactory.Options options;
        final byte[] data;

        DecodeThread(BitmapFactory.Options options, byte[] data) {
            this.options = options;
            this.data = data;
        }

        @Override
        public void run() {
            try {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes all images in parallel, one thread each, and returns them in input order; only the
     * image at mutable_id gets the mutable options. If the wait is interrupted or any decode
     * failed, every decoded bitmap is recycled and null is returned. An empty input returns an
     * empty list.
     */
    List<Bitmap> decodeBitmaps(List<byte[]> images, int mutable_id) {
        Log.d(TAG, "loadBitmaps");
        Log.d(TAG, "mutable_id: " + mutable_id);

        boolean ok = true;

        BitmapFactory.Options filled_options = new BitmapFactory.Options();
        filled_options.inMutable = true;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = false;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            //noinspection deprecation
            filled_options.inPurgeable = true;
            //noinspection deprecation
            options.inPurgeable = true;
        }
        DecodeThread[] threads = new DecodeThread[images.size()];
        for (int i = 0; i < images.size(); i++) {
            threads[i] = new DecodeThread(i == mutable_id ? filled_options : options, images.get(i));
        }

        Log.d(TAG, "start threads");

        for (int i = 0; i < images.size(); i++) {
            threads[i].start();
        }

        // now wait for threads
        Log.d(TAG, "wait for threads to complete");
        try {
            for (int i = 0; i < images.size(); i++) {
                threads[i].join();
            }
        } catch (InterruptedException e) {
            Log.e(TAG, "threads interrupted");
            e.printStackTrace();
            ok = false;
        }
        Log.d(TAG, "threads completed");

        List<Bitmap> bitmaps = new ArrayList<>();
        // Stops at the first null bitmap; the cleanup below then walks all threads, not only those
        // already added to the list.
        for (int i = 0; i < images.size() && ok; i++) {
            Bitmap bitmap = threads[i].bitmap;
            if (bitmap == null) {
                Log.e(TAG, "failed to decode bitmap in thread: " + i);
                ok = false;
            } else {
                Log.d(TAG, "bitmap " + i + ": " + bitmap + " is mutable? " + bitmap.isMutable());
            }
            bitmaps.add(bitmap);
        }
        if (!ok) {
            Log.d(TAG, "cleanup from failure");
            // cleanup
            for (int i = 0; i < images.size(); i++) {
                if (threads[i].bitmap != null && !threads[i].bitmap.isRecycled()) {
                    threads[i].bitmap.recycle();
                    threads[i].bitmap = null;
                }
            }
            bitmaps.clear();
            return null;
        }
        return bitmaps;
    }

    /**
     * Before Android 7 the tags come from exifFile, since ExifInterface reads streams only from
     * API 24, and a null file returns the bitmap unchanged. Only ROTATE_90, ROTATE_180 and
     * ROTATE_270 are applied, so mirrored orientations leave the bitmap as it is. When a rotated
     * copy is made, the input is recycled, so callers must use the returned bitmap. Read errors
     * return it unrotated.
     */
    Bitmap rotateForExif(Bitmap bitmap, byte[] data, File exifFile) {
        Log.d(TAG, "rotateForExif");
        ByteArrayInputStream inputStream = null;
        try {
            ExifInterface exif;
            Log.d(TAG, "pre-Android 7: use file to read exif tags: " + exifFile);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                Log.d(TAG, "pre-Android 7: use file to read exif tags: " + exifFile);
                if (exifFile != null)
                    exif = new ExifInterface(exifFile.getAbsolutePath());
                else {
                    Log.d(TAG, "but no file available to read exif tags from");
                    return bitmap;
                }
            } else {
                Log.d(TAG, "Android 7: use data stream to read exif tags");
                inputStream = new ByteArrayInputStream(data);
                exif = new ExifInterface(inputStream);
            }

            int exif_orientation_s = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Log.d(TAG, "    exif orientation string: " + exif_orientation_s);
            int exif_orientation = 0;
            boolean needRotation = false;
            if (exif_orientation_s == ExifInterface.ORIENTATION_ROTATE_90) {
                needRotation = true;
                exif_orientation = 90;
            } else if (exif_orientation_s == ExifInterface.ORIENTATION_ROTATE_180) {
                needRotation = true;
                exif_orientation = 180;
            } else if (exif_orientation_s == ExifInterface.ORIENTATION_ROTATE_270) {
                needRotation = true;
                exif_orientation = 270;
            }
            if (needRotation) {
                Log.d(TAG, "    need to rotate bitmap due to exif orientation tag");
                Matrix m = new Matrix();
                m.postRotate(exif_orientation);
                Bitmap rotated_bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                if (rotated_bitmap != bitmap) {
                    bitmap.recycle();
                    bitmap = rotated_bitmap;
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "exif orientation ioexception");
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            Log.e(TAG, "exif orientation NoClassDefFoundError");
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Mirrors the picture left to right. With a null bitmap, it first decodes data as immutable
     * and applies the EXIF rotation. The input is recycled whenever a new copy is made, so only
     * the returned bitmap may be used.
     */
    final Bitmap mirrorBitmap(byte[] data, Bitmap bitmap, File exifFile) {
        Log.d(TAG, "mirrorImage");
        if (bitmap == null) {
            Log.d(TAG, "need to decode bitmap to mirror");
            bitmap = decodeBitmap(data, false);
            if (bitmap != null) {
                Log.d(TAG, "rotate bitmap for exif tags?");
                bitmap = rotateForExif(bitmap, data, exifFile);
            }
        }
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.preScale(-1.0f, 1.0f);
            Bitmap mirroredBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (mirroredBitmap != bitmap) {
                bitmap.recycle();
                bitmap = mirroredBitmap;
            }
            Log.d(TAG, "bitmap is mutable?: " + bitmap.isMutable());
        }
        return bitmap;
    }

    /**
     * Draws the date and time text onto the bitmap itself, so the bitmap must be mutable. Sizes
     * scale with the short side divided by 288: a 3000-pixel short side gives scale 10.42, a
     * 125-pixel font and 83 pixels of padding. Nothing is drawn when both formatted strings are
     * empty; otherwise they are joined with a space.
     */
    Bitmap stampDateTime(byte[] data, Bitmap bitmap, File exifFile, Date date) {
        Log.d(TAG, "stampImage");

        SharedPreferences sharedPreferences;
        if (mainActivity != null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mainActivity);
        } else {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
        }

        if (bitmap == null) {
            // we need to decode the bitmap
            Log.d(TAG, "decode bitmap in order to stamp info");
            bitmap = decodeBitmap(data, true);
            if (bitmap == null) {
                if (mainActivity != null) {
                    ToastHelper.makeText(mainActivity, mainActivity.getResources().getString(R.string.failed_to_stamp), Toast.LENGTH_SHORT).show();
                }
            }
            if (bitmap != null) {
                // need to rotate bitmap is Exif tags say so (otherwise stamping will appear in wrong orientation)
                Log.d(TAG, "rotate bitmap for exif tags?");
                bitmap = rotateForExif(bitmap, data, exifFile);
            }
        }
        if (bitmap != null) {
            // stamp
            Log.d(TAG, "stamp info to bitmap: " + bitmap);
            Log.d(TAG, "bitmap is mutable?: " + bitmap.isMutable());
            String preference_stamp = sharedPreferences.getString(PreferenceKeys.getStampDateFormatKey(), "preference_stamp_dateformat_none");
            String preference_stamp_timeformat = sharedPreferences.getString(PreferenceKeys.getStampTimeFormatKey(), "preference_stamp_timeformat_none");

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Log.d(TAG, "decoded bitmap size " + width + ", " + height);
            Log.d(TAG, "bitmap size: " + width * height * 4);
            Canvas canvas = new Canvas(bitmap);
            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setTextAlign(Paint.Align.RIGHT);
            p.setColor(Color.WHITE);
            int font_size = 12;
            float scale = (width < height ? width : height) / 288.0f;
            int font_size_pixel = (int) (font_size * scale + 0.5f); // convert dps to pixels
            Log.d(TAG, "scale: " + scale);
            Log.d(TAG, "font_size: " + font_size);
            Log.d(TAG, "font_size_pixel: " + font_size_pixel);
            p.setTextSize(font_size_pixel);
            int padding = (int) (8 * scale + 0.5f); // convert dps to pixels
            int ypos = height - padding;
            p.setTextAlign(Paint.Align.RIGHT);

            String date_stamp = DateStampFormatter.formatDate(preference_stamp, date);
            String time_stamp = DateStampFormatter.formatTime(preference_stamp_timeformat, date);
            Log.d(TAG, "date_stamp: " + date_stamp);
            Log.d(TAG, "time_stamp: " + time_stamp);
            if (date_stamp.length() > 0 || time_stamp.length() > 0) {
                String text = "";
                if (date_stamp.length() > 0) {
                    text += date_stamp;
                }
                if (time_stamp.length() > 0) {
                    if (text.length() > 0) text += " ";
                    text += time_stamp;
                }

                // The text is right-aligned at width - padding, with its baseline padding pixels
                // above the bottom edge; ALIGNMENT_BOTTOM leaves that baseline where it is.
                drawText(canvas, p, text, Color.WHITE, Color.BLACK, width - padding, ypos, Alignment.ALIGNMENT_BOTTOM, null, false);
            }
        }
        return bitmap;
    }

    /**
     * Copies the bitmap into a new ARGB_8888 bitmap and draws a randomly chosen icon at the
     * bottom-right, scaled to three times the stamp font size. With a stamp, the icon sits the
     * font size plus 5dp above the bottom, clearing the stamp text; without one, it sits half a
     * font size above. A 3000-pixel short side gives a 375x375 icon with 83 pixels of padding. The
     * input is not recycled.
     */
    Bitmap addWatermark(byte[] data, Bitmap bitmap, File exifFile, boolean withStamp) {
        if (bitmap == null) {
            // we need to decode the bitmap
            bitmap = decodeBitmap(data, true);
            if (bitmap == null) {
                if (mainActivity != null) {
                    ToastHelper.makeText(mainActivity, mainActivity.getResources().getString(R.string.failed_to_add_watermark), Toast.LENGTH_SHORT).show();
                }
            }
            if (bitmap != null) {
                // need to rotate bitmap is Exif tags say so (otherwise stamping will appear in wrong orientation)
                bitmap = rotateForExif(bitmap, data, exifFile);
            }
        }
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int font_size = 12;
            float scale = (width < height ? width : height) / 288.0f;
            int font_size_pixel = (int) (font_size * scale + 0.5f); // convert dps to pixels
            int padding = (int) (8 * scale + 0.5f); // convert dps to pixels
            Bitmap watermarkBitmap = BitmapFactory.decodeResource(CameraApplication.getInstance().getResources(), watermarkIcons[random.nextInt(7)]);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(watermarkBitmap, 3 * font_size_pixel, 3 * font_size_pixel, true);
            Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

            //With Date Stamp
            if(withStamp) {
                Canvas canvas = new Canvas(newBitmap);
                canvas.drawBitmap(bitmap, 0, 0, null);
                canvas.drawBitmap(scaledBitmap, null, new RectF(canvas.getWidth() - scaledBitmap.getWidth() - padding, canvas.getHeight() - scaledBitmap.getHeight()
                        - font_size_pixel - DensityUtil.dpToPx(CameraApplication.getInstance(), 5), canvas.getWidth() - padding, canvas.getHeight()
                        - font_size_pixel - DensityUtil.dpToPx(CameraApplication.getInstance(), 5)), null);
            }
            //Without Date Stamp
            else {
                Canvas canvas = new Canvas(newBitmap);
                canvas.drawBitmap(bitmap, 0, 0, null);
                canvas.drawBitmap(scaledBitmap, null, new RectF(canvas.getWidth() - scaledBitmap.getWidth() - padding, canvas.getHeight() - scaledBitmap.getHeight()
                        - (font_size_pixel / 2), canvas.getWidth() - padding, canvas.getHeight() - (font_size_pixel / 2)), null);

            }
            bitmap = newBitmap;
        }
        return bitmap;
    }

    /**
     * Draws the on-screen stickers onto a copy of the picture, mapping StickerView coordinates to
     * bitmap pixels. Each sticker's own matrix is changed for drawing and then changed back, so
     * the stickers on screen keep their positions.
     */
    Bitmap applyStickers(byte[] data, Bitmap bitmap, File exifFile) {
        if (bitmap == null) {
            bitmap = decodeBitmap(data, true);
            if (bitmap == null) {
                if (mainActivity != null) {
                    ToastHelper.makeText(mainActivity, mainActivity.getResources().getString(R.string.failed_to_sticker_image), Toast.LENGTH_SHORT).show();
                }
            }
            if (bitmap != null) {
                bitmap = rotateForExif(bitmap, data, exifFile);
            }
        }

        if (bitmap != null) {
            if (mainActivity != null) {
                int orientation = mainActivity.getCompassSensor().getOrientation();
                // Compass orientation 0 with a landscape bitmap means the picture is sideways, so
                // it is turned 90 degrees to portrait before the stickers are placed.
                if (orientation == 0 && bitmap.getWidth() > bitmap.getHeight()) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }

                WindowManager wm = mainActivity.getWindowManager();
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);

                Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                Canvas canvas = new Canvas(newBitmap);
                canvas.drawBitmap(bitmap, 0, 0, null);

                StickerView stickerView = (StickerView) mainActivity.findViewById(R.id.sticker_view);
                LinkedHashMap<Integer, Sticker> moves = stickerView.getBank();

                final int displayHeight = stickerView.getHeight();
                final int displayWidth = stickerView.getWidth();

                for (Integer key : moves.keySet()) {
                    Sticker sticker = moves.get(key);
                    RectF rect = sticker.getBounds();
                    float left = rect.left;
                    float right = rect.right;
                    float top = rect.top;
                    float bottom = rect.bottom;
                    float centerX = rect.centerX();
                    float centerY = rect.centerY();
                    float deltaScale;
                    float translateX = 0;
                    float translateY = 0;
                    switch (orientation) {
                        case 0:
                            // deltaScale converts screen pixels to bitmap pixels along the bitmap
                            // side that lies under the screen width: width for 0 and 180, height
                            // for 90 and 270. A 3000-pixel side on a 1080-pixel-wide screen gives
                            // 2.78.
                            deltaScale = (float) (bitmap.getWidth()) / dm.widthPixels;
                            break;
                        case 90:
                            deltaScale = (float) (bitmap.getHeight()) / dm.widthPixels;
                            sticker.matrix.postRotate(90, centerX, centerY);
                            translateY = (left - top) * deltaScale;
                            translateX = (displayHeight - bottom - left) * deltaScale;
                            break;
                        case 180:
                            deltaScale = (float) (bitmap.getWidth()) / dm.widthPixels;
                            translateX = (displayWidth - right - left) * deltaScale;
                            sticker.matrix.postRotate(180, centerX, centerY);
                            translateY = (displayHeight - bottom - top) * deltaScale;
                            break;
                        case 270:
                            deltaScale = (float) (bitmap.getHeight()) / dm.widthPixels;
                            sticker.matrix.postRotate(-90, centerX, centerY);
                            translateY = (displayWidth - right - top) * deltaScale;
                            translateX = (top - left) * deltaScale;
                            break;
                        default:
                            deltaScale = 1f;
                            break;
                    }

                    // The forward steps are rotate, scale, translate. The undo below applies the
                    // inverse translate, scale and rotate in reverse order, which restores the
                    // original matrix up to float rounding.
                    sticker.matrix.postScale(deltaScale, deltaScale);
                    sticker.matrix.postTranslate(translateX, translateY);

                    canvas.drawBitmap(sticker.bitmap, sticker.matrix, null);


                    sticker.matrix.postTranslate(-translateX, -translateY);

                    sticker.matrix.postScale(1 / deltaScale, 1 / deltaScale);

                    switch (orientation) {
                        case 90:
                            sticker.matrix.postRotate(-90, centerX, centerY);
                            break;
                        case 180:
                            sticker.matrix.postRotate(-180, centerX, centerY);
                            break;
                        case 270:
                            sticker.matrix.postRotate(90, centerX, centerY);
                            break;
                    }

                }

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                bitmap = newBitmap;
            }
        }

        return bitmap;
    }

    /**
     * Returns a vertically flipped copy made with flipMatrix; the source is not recycled.
     */
    public Bitmap flipBitmap(Bitmap bitmap) {
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), flipMatrix, true);
    }

    /**
     * Saves either the bitmap or the raw bytes, registers the file, then builds a small preview
     * for handleSavedBitmap. For a bitmap, the preview bytes come from a JPEG re-encode at quality
     * 60. inSampleSize 16 divides each side by 16, so 4000x3000 decodes to about 250x187. That
     * same small bitmap is what handleSavedBitmap writes for a third-party request.
     */
    public void savePicture(byte[] data, final Bitmap bitmap) {
        /**
         * Save to Gallery
         */
        try {
            if (mainActivity == null) return ;
            outputFile = mainActivity.getOrientationHelper().createFile(FileNameUtil.getImageFileName());
        } catch (IOException ex) {
            ex.printStackTrace();
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        ReviewPictureCallback reviewPictureCallback = new ReviewPictureCallback(this);

        if (bitmap != null) {
            BitmapUtils.saveBitmap(bitmap, outputFile.getAbsolutePath(), reviewPictureCallback);
        } else {
            BitmapUtils.saveBytes(data, outputFile.getAbsolutePath(), reviewPictureCallback);
        }

        scanFile(outputFile);
        /**
         * Decode a small preview of the saved picture
         */
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = false;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            //noinspection deprecation
            options.inPurgeable = true;
        }
        options.inSampleSize = 16;
        Bitmap realBitmap;
        if (bitmap != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
            data = bos.toByteArray();
        }
        realBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // rotateForExif reads the tags from outputFile before Android 7 and from data after that.
        realBitmap = rotateForExif(realBitmap, data, outputFile);
        handleSavedBitmap(outputFile.getAbsolutePath(), realBitmap);
        if (mainActivity != null) {
            mainActivity.onSavingStateChanged(false);
        } else {
            CameraApplication.getInstance().sendBroadcast(new Intent("close_gallery_animation"));
        }
    }

    /**
     * Draws the text at (base_x, base_y) using the paint's alignment. textBounds is worked out as
     * a box around the text with 2dp of padding, and when alt_text is given its height is used
     * instead of the text's own. setColor also resets the paint's alpha, so the text is drawn with
     * text_color's own alpha rather than 64.
     */
    public void drawText(Canvas canvas, Paint p, String text,
                         int text_color, int shadow_color,
                         int base_x, int base_y, Alignment align_v, String alt_text,
                         boolean align_bottom) {
        final float scale = mainActivity != null ? mainActivity.getResources().getDisplayMetrics().density : CameraApplication.getInstance().getResources().getDisplayMetrics().density;
        p.setStyle(Paint.Style.FILL);
        p.setColor(shadow_color);
        p.setAlpha(64);
        final int alt_height;
        if (alt_text != null) {
            p.getTextBounds(alt_text, 0, alt_text.length(), textBounds);
            alt_height = textBounds.bottom - textBounds.top;
        } else
            alt_height = 0;
        p.getTextBounds(text, 0, text.length(), textBounds);
        if (alt_text != null) {
            textBounds.bottom = textBounds.top + alt_height;
        }
        int padding = (int) (2 * scale + 0.5f); // convert dps to pixels

        // If the text is right aligned, x now refers to the right edge, we must adjust to the left.
        if (p.getTextAlign() == Paint.Align.RIGHT || p.getTextAlign() == Paint.Align.CENTER) {
            float text_width = p.measureText(text);
            if (p.getTextAlign() == Paint.Align.CENTER)
                text_width = text_width / 2.0f;
            textBounds.left -= text_width;
            textBounds.right -= text_width;
        }

        textBounds.left += base_x - padding;
        textBounds.right += base_x + padding;
        final int height = textBounds.bottom - textBounds.top + 2 * padding;
        // For ALIGNMENT_TOP the baseline moves down by off, so the top of the glyphs sits just
        // below base_y; with bounds top -30 and padding 5, off is 34. ALIGNMENT_CENTRE moves it
        // half as far.
        final int off = -textBounds.top + padding - 1;
        if (align_v == Alignment.ALIGNMENT_TOP) {
            textBounds.top = base_y - 1;
            textBounds.bottom = textBounds.top + height;
            base_y += off;
        } else if (align_v == Alignment.ALIGNMENT_CENTRE) {
            textBounds.top = (int) (0.5 * (base_y - 1 + textBounds.top + base_y - padding));
            textBounds.bottom = textBounds.top + height;
            base_y += (int) (0.5 * off);
        } else { // align bottom
            textBounds.top = base_y + textBounds.top - padding;
            textBounds.bottom += base_y + padding;
        }

        p.setColor(text_color);
        canvas.drawText(text, base_x, base_y, p);
    }

    /**
     * Vertical placement of the text relative to drawText's base_y.
     */
    public enum Alignment {
        ALIGNMENT_TOP,
        ALIGNMENT_CENTRE,
        ALIGNMENT_BOTTOM
    }

    /**
     * One pooled command for drainQueue. type picks the action, while data and extra carry its
     * arguments and are cleared before the entry goes back to the pool.
     */
    static class RenderResult {
        static final int RUN = 5;
        static final int RUNNABLE_AFTER_DRAW = 6;
        static final int CHANGE_RENDERER = 2;
        static final int PROCESS_FRAME = 0;
        int type;
        Object data;
        Object extra;
    }

    /**
     * Receives all images of one burst capture as byte arrays.
     */
    public interface BurstCallback {
        void onBurstCaptured(List<byte[]> images);
    }

    /**
     * Reports either a failed capture or the bytes of a picture that was taken.
     */
    public interface PictureCallback {
        void onCaptureFailed();

        void onPictureTaken(byte[] bytes);
    }
}
