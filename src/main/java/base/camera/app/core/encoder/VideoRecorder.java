/*
 * H.264 track of a recording. prepare reads the video size setting for the front or rear camera,
 * configures a surface-input encoder at 30 fps with a bit rate derived from that size, and keeps
 * the encoder's input surface. Frames are fed by calling frameAvailableSoon, which while recording
 * wakes the drain thread and then asks the RenderHandler to draw the shared texture; end of stream
 * is signalled on the surface rather than through an input buffer.
 */
package base.camera.app.core.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.EGLContext;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Surface;

import com.camera.function.main.ui.CameraApplication;
import com.camera.function.main.ui.PreferenceKeys;

import java.io.IOException;

import lib.camera.gl.core.render.drawer.FilterDrawer;

/**
 * The video track of a recording: an H.264 encoder fed through its input surface, at the video
 * size chosen in the settings for the front or rear camera.
 */
public class VideoRecorder extends MediaEncoder {
    private static final String TAG = "VideoRecorder";
    private static final String MIME_TYPE = "video/avc";
    private static final int FRAME_RATE = 30;
    /**
     * Bits per pixel per frame, used to derive the bit rate.
     */
    private static final float BPP = 0.25f;

    private final boolean frontCamera;
    private final RenderHandler renderHandler = new RenderHandler();
    private Surface surface;

    public VideoRecorder(MediaMuxerWriter muxer, RecordingListener listener, boolean frontCamera) {
        super(muxer, listener);
        this.frontCamera = frontCamera;
    }

    @Override
    void prepare() throws IOException {
        int[] size = getVideoSize();
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, size[0], size[1]);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // For example 1280x720 gives 0.25 × 30 × 921600 = 6912000 bits per second, and 3840x2160
        // gives 62208000.
        format.setInteger(MediaFormat.KEY_BIT_RATE, (int) (BPP * FRAME_RATE * size[0] * size[1]));
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        // A key frame every 10 seconds.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 10);
        codec = MediaCodec.createEncoderByType(MIME_TYPE);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // MediaCodec requires the input surface to be made after configure and before start.
        surface = codec.createInputSurface();
        codec.start();
        Log.d(TAG, "prepared " + size[0] + "x" + size[1]);
        if (listener != null) {
            listener.onPrepared(this);
        }
    }

    /**
     * Width and height of the video size setting of the camera in use (default HD).
     */
    int[] getVideoSize() {
        String key = frontCamera ? PreferenceKeys.getFrontVideoSizeKey() : PreferenceKeys.getRearVideoSizeKey();
        String value = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance())
                .getString(key, "video_size_hd");
        // Unknown values, and an unset key, fall through to 1280x720.
        switch (value) {
            case "video_size_vga":
                return new int[]{640, 480};
            case "video_size_fhd":
                return new int[]{1920, 1080};
            case "video_size_uhd":
                return new int[]{3840, 2160};
            case "video_size_1_1":
                return new int[]{1440, 1440};
            default:
                return new int[]{1280, 720};
        }
    }

    /**
     * Draws the frame onto the input surface, then lets the drain run.
     */
    @Override
    public boolean frameAvailableSoon() {
        // Drawing happens only when the drain request was accepted, so nothing is drawn before
        // startRecording or after a stop.
        boolean result = super.frameAvailableSoon();
        if (result) {
            renderHandler.draw();
        }
        return result;
    }

    /**
     * Gives the GL context to share and the texture to encode.
     */
    public void setEglContext(EGLContext context, int textureId) {
        // The surface exists only after prepare, so an earlier call hands the handler null.
        renderHandler.setEglContext(context, textureId, surface);
    }

    public RenderHandler getRenderHandler() {
        return renderHandler;
    }

    @Override
    protected void signalEndOfInputStream() {
        // A surface-input codec takes end of stream through signalEndOfInputStream, so the base
        // class's empty input buffer is not used.
        if (codec != null) {
            codec.signalEndOfInputStream();
        }
        // Set so drain uses the longer end-of-stream wait for the last output.
        endOfStream = true;
    }

    @Override
    protected void release() {
        // The handler lets go of the surface before the surface is released.
        renderHandler.release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // The base release then stops the codec, tells the listener and counts down the muxer.
        super.release();
    }

    /**
     * Stand-in for the GL render thread that draws each frame onto the encoder's input surface
     * (GL drawing is not rebuilt here): it hands the texture to its drawer.
     */
    public static class RenderHandler {
        private FilterDrawer drawer;
        private EGLContext sharedContext;
        /**
         * -1 means no texture yet; draw does nothing until a non-negative id is set.
         */
        private int textureId = -1;
        private Surface surface;

        /**
         * All methods share the handler's lock, so draw always sees the drawer and texture as one
         * consistent pair.
         */
        public synchronized void setDrawer(FilterDrawer drawer) {
            this.drawer = drawer;
        }

        synchronized void setEglContext(EGLContext context, int textureId, Surface surface) {
            this.sharedContext = context;
            this.textureId = textureId;
            this.surface = surface;
        }

        synchronized void draw() {
            // Draws nothing until both a drawer and a texture are set.
            if (drawer != null && textureId >= 0) {
                drawer.draw(textureId);
            }
        }

        synchronized void release() {
            drawer = null;
            sharedContext = null;
            surface = null;
        }
    }
}
