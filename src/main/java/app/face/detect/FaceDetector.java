/*
 * Implements EffectProcessor as a gate that passes camera frames on to a callback. init starts a
 * thread whose only work is to mark the detector ready; until then, and after release,
 * processFrame drops frames. Under lock, processFrame also skips frames while busy or while
 * CameraApplication.flagF is set. Otherwise it records the frame geometry, then calls the
 * listener's onReady. locateLandmarks picks screen offsets by aspect ratio, capture mode and video
 * size, and returns 0 on every path.
 */
package app.face.detect;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.preference.PreferenceManager;

import app.effect.download.EffectProcessor;

import com.blankj.utilcode.util.SizeUtils;
import com.camera.function.main.constant.Rotation;
import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.ui.CameraApplication;
import com.camera.function.main.ui.CameraMainActivity;
import com.camera.function.main.ui.PreferenceKeys;

public class FaceDetector implements Runnable,EffectProcessor {

    private EffectProcessor.ProcessorCallback listener;

    /**
     * Guards ready and busy in processFrame and release; locateLandmarks locks FaceDetector.class
     * instead, so it does not exclude either of them.
     */
    final Object lock = new Object();
    private boolean ready = false;
    private boolean busy = false;

    private boolean mirror;
    private int rotation = 0;
    /**
     * -1 marks that no frame has been seen yet, so the first real frame size differs and is
     * recorded.
     */
    private int lastHeight = -1;
    private int lastWidth = -1;
    private int state = 0;

    public FaceDetector(ProcessorCallback listener) {
        this.listener = listener;
    }

    @Override
    public void init(Context ctx) {
        new Thread(this, "FaceDetector").start();
    }

    /**
     * Any change stores 1, not the argument: from 0, updateState(5) sets 1, and a later
     * updateState(1) then returns early.
     */
    public void updateState(int state) {
        if (state == this.state) return;
        this.state = 1;
    }

    @Override
    public void reset() {
        // Clearing the cached size makes the next frame count as new in setFrameInfo.
        lastHeight = -1;
        lastWidth = -1;
        CameraApplication.flagD = false;
    }

    @Override
    public void run() {
        // Runs on the thread started by init and only sets ready, so frames arriving before this
        // thread runs are dropped.
        ready = true;
    }

    @Override
    public void release() {
        synchronized (lock) {
            // Does nothing unless ready; afterwards frames are dropped until init runs again.
            if (ready) {
                busy = false;
                ready = false;
                CameraApplication.flagD = false;
            }
        }
    }

    @Override
    public void setEffect(int state) {
        updateState(state);
    }

    @Override
    public void processFrame(int width, int height, Rotation rotation, boolean mirror, byte[] data, int format) {
        synchronized (lock) {
            if (!ready) return;
            if (busy) return;
            // A set global flagF drops the frame before any state changes.
            if (CameraApplication.flagF) return;
            setFrameInfo(width, height, rotation, mirror);
            notifyListener(data);
        }
    }

    @Override
    public int locateLandmarks(PointF[][] landmarks, int detect_rotation, int nv_crop_width, int nv_crop_height, int config) {
        synchronized (FaceDetector.class) {
            if (detect_rotation > lastHeight && nv_crop_width > lastWidth) {
                int height = lastHeight;
                int width = lastWidth;
            } else {
                int height = lastHeight;
                int width = lastWidth;
            }
            // Offsets depend on the screen aspect ratio, the capture mode and the chosen video size
            if (CameraMainActivity.screenRatio > 1.9) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
                // Modes 2 and 3 consult the saved front and rear video sizes, both defaulting to
                // video_size_hd. Modes 0 and 1 use fixed offsets, and any other mode matches no
                // branch.
                if (IndicatorState.getMode() == 3 || IndicatorState.getMode() == 2) {
                    String sizeString1 = preferences.getString(PreferenceKeys.getFrontVideoSizeKey(), "video_size_hd");
                    String sizeString3 = preferences.getString(PreferenceKeys.getRearVideoSizeKey(), "video_size_hd");
                    // Either camera being fhd or hd is enough; with both keys unset, the defaults
                    // take this branch.
                    if (sizeString1.equals("video_size_fhd") || sizeString1.equals("video_size_hd") || sizeString3.equals("video_size_fhd") || sizeString3.equals("video_size_hd")) {
                        // Integer division centres the crop: detect_rotation 1080 and
                        // nv_crop_height 720 give left 180. An odd gap truncates toward zero, and
                        // a larger crop gives a negative value.
                        int left = (detect_rotation - nv_crop_height) / 2;
                        SizeUtils.dp2px(8.0F);
                        int top = (nv_crop_width - config) / 2;
                        SizeUtils.dp2px(2.0F);
                        SizeUtils.dp2px(10.0F);
                    } else if (sizeString1.equals("video_size_vga") || sizeString3.equals("video_size_vga")) {
                        int left = (detect_rotation - nv_crop_height) / 2;
                        SizeUtils.dp2px(8.0F);
                        int top = (nv_crop_width - config) / 2;
                        SizeUtils.dp2px(2.0F);
                        SizeUtils.dp2px(10.0F);
                    } else {
                        int left = (detect_rotation - nv_crop_height) / 2;
                        SizeUtils.dp2px(8.0F);
                        int top = (nv_crop_width - config) / 2;
                        SizeUtils.dp2px(2.0F);
                        SizeUtils.dp2px(12.0F);
                    }
                } else if (IndicatorState.getMode() == 1) {
                    int left = (detect_rotation - nv_crop_height) / 2;
                    SizeUtils.dp2px(8.0F);
                    int top = (nv_crop_width - config) / 2;
                    SizeUtils.dp2px(2.0F);
                    SizeUtils.dp2px(10.0F);
                } else if (IndicatorState.getMode() == 0) {
                    int left = (detect_rotation - nv_crop_height) / 2;
                    SizeUtils.dp2px(8.0F);
                    int top = (nv_crop_width - config) / 2;
                    SizeUtils.dp2px(2.0F);
                    SizeUtils.dp2px(12.0F);
                }
            } else if (CameraMainActivity.screenRatio > 1.8 && CameraMainActivity.screenRatio < 1.9) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
                if (IndicatorState.getMode() == 3 || IndicatorState.getMode() == 2) {
                    String sizeString1 = preferences.getString(PreferenceKeys.getFrontVideoSizeKey(), "video_size_hd");
                    String sizeString3 = preferences.getString(PreferenceKeys.getRearVideoSizeKey(), "video_size_hd");
                    if (sizeString1.equals("video_size_fhd") || sizeString1.equals("video_size_hd") || sizeString3.equals("video_size_fhd") || sizeString3.equals("video_size_hd")) {
                        int left = (detect_rotation - nv_crop_height) / 2;
                        SizeUtils.dp2px(6.0F);
                        int top = (nv_crop_width - config) / 2;
                        SizeUtils.dp2px(1.0F);
                        SizeUtils.dp2px(2.0F);
                    } else if (sizeString1.equals("video_size_vga") || sizeString3.equals("video_size_vga")) {
                        int left = (detect_rotation - nv_crop_height) / 2;
                        SizeUtils.dp2px(6.0F);
                        int top = (nv_crop_width - config) / 2;
                        SizeUtils.dp2px(2.0F);
                        SizeUtils.dp2px(10.0F);
                    } else {
                        int left = (detect_rotation - nv_crop_height) / 2;
                        SizeUtils.dp2px(6.0F);
                        int top = (nv_crop_width - config) / 2;
                        SizeUtils.dp2px(2.0F);
                        SizeUtils.dp2px(10.0F);
                    }
                } else if (IndicatorState.getMode() == 1) {
                    int left = (detect_rotation - nv_crop_height) / 2;
                    SizeUtils.dp2px(6.0F);
                    int top = (nv_crop_width - config) / 2;
                    SizeUtils.dp2px(2.0F);
                    SizeUtils.dp2px(10.0F);
                } else if (IndicatorState.getMode() == 0) {
                    int left = (detect_rotation - nv_crop_height) / 2;
                    SizeUtils.dp2px(6.0F);
                    int top = (nv_crop_width - config) / 2;
                    SizeUtils.dp2px(2.0F);
                    SizeUtils.dp2px(10.0F);
                }
            } else {
                int left = (detect_rotation - nv_crop_height) / 2;
                SizeUtils.dp2px(4.0F);
                int top = (nv_crop_width - config) / 2;
                SizeUtils.dp2px(4.0F);
                SizeUtils.dp2px(5.0F);
            }
            // Returns 0 whatever branch ran; the landmarks array is not written here.
            return 0;
        }
    }

    public void notifyListener(byte[] data) {
        // busy goes back to false before onReady is called, so it is false when this method
        // returns.
        busy = true;
        busy = false;
        // Called from processFrame while lock is held, so a release from another thread waits
        // until onReady returns.
        listener.onReady();
    }

    public void setFrameInfo(int width, int height, Rotation rotation, boolean mirror) {
        // Only width, height and rotation are compared, so a change of mirror alone is not
        // recorded: same size and rotation with mirror flipped returns here.
        if (lastWidth == width && lastHeight == height && this.rotation == rotation.asInt()) return;
        this.rotation = rotation.asInt();
        lastWidth = width;
        lastHeight = height;
        this.mirror = mirror;
    }
}
