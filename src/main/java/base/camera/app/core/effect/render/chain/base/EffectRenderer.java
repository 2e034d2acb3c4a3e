/*
 * Effect renderer base that records the state handed to it and draws nothing: the lifecycle calls
 * are empty, onSizeChanged stores the size and forwards it to an optional listener, updateFaces
 * keeps only the face count, and the setters store params, config, input, level, callback and
 * gesture handler. FilterParams and FilterChain extend it, so a chain's stages are driven through
 * these same methods.
 */
package base.camera.app.core.effect.render.chain.base;

import android.graphics.PointF;

import java.nio.FloatBuffer;

import lib.camera.gl.core.util.view.surface.gl.texture.OnSizeChangedListener;

/**
 * Stand-in for the face-effect SDK's GL effect renderer (the SDK is not in the tree and the GL
 * renderer is not rebuilt). It keeps the state it is given and draws nothing.
 */
public class EffectRenderer {
    private OnSizeChangedListener sizeListener;
    private Callback callback;
    private GestureHandler gestureHandler;
    private FilterParams params;
    private int config;
    private int input;
    private int level;
    /**
     * Protected so subclasses can read the last size and face count; all three stay 0 until
     * onSizeChanged or updateFaces runs.
     */
    protected int width;
    protected int height;
    protected int faceCount;

    public void init() {
    }

    public void destroy() {
    }

    public void destroyFrameBuffers() {
    }

    /**
     * 0 is the reserved GL name for no program, so callers never receive a usable program from
     * this class.
     */
    public int getProgram() {
        return 0;
    }

    public void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
        // The size is stored even when no listener is set; the listener only hears of it
        // afterwards.
        if (sizeListener != null) {
            sizeListener.onSizeChanged(width, height);
        }
    }

    public void setSizeListener(OnSizeChangedListener listener) {
        sizeListener = listener;
    }

    /**
     * The landmarks and the frame size passed here are ignored; only the count is kept.
     */
    public void updateFaces(int faceCount, PointF[][] landmarks, int width, int height) {
        this.faceCount = faceCount;
    }

    /**
     * Draws the source texture into the target frame buffer; the stand-in draws nothing.
     */
    public void render(int textureId, int frameBufferId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
    }

    public void setParams(FilterParams params) {
        this.params = params;
    }

    public void setConfig(int config) {
        this.config = config;
    }

    public void setInput(int input) {
        this.input = input;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setGestureHandler(GestureHandler gestureHandler) {
        this.gestureHandler = gestureHandler;
    }

    /**
     * Gesture events from the effect view.
     */
    public interface GestureHandler {
    }

    /**
     * Renderer events.
     */
    public interface Callback {
    }

    public interface FilterSelectListener {
        void onFilterSelected(int position, String filterType, int source);
    }
}
