/*
 * Gives each instance a pair of process-wide unique ids from one static counter and records the
 * size passed to setup; bind and unbind do nothing.
 */
package base.camera.app.core.filter.base;

/**
 * Stand-in for the renderer's offscreen frame buffer: hands out ids and keeps its size; no GL
 * objects are made.
 */
public class FrameBuffer {
    private static int lastId;
    private final int frameBufferId;
    private final int textureId;
    private int width;
    private int height;

    private FrameBuffer() {
        // The class lock keeps both increments together, so one buffer always gets consecutive
        // ids: the first buffer gets 1 and 2, the next 3 and 4.
        synchronized (FrameBuffer.class) {
            frameBufferId = ++lastId;
            textureId = ++lastId;
        }
    }

    public static FrameBuffer create() {
        return new FrameBuffer();
    }

    public void setup(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void bind() {
    }

    public void unbind() {
    }

    public int getFrameBufferId() {
        return frameBufferId;
    }

    public int getTextureId() {
        return textureId;
    }
}
