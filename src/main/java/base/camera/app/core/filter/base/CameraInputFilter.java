/*
 * Holds the camera's external texture and its 4x4 texture transform, both handed out by reference
 * so the camera engine can fill them in place.
 */
package base.camera.app.core.filter.base;

import android.content.Context;

/**
 * Stand-in for the renderer's camera input filter (external OES texture); it keeps the texture
 * name and the texture matrix the camera engine fills in.
 */
public class CameraInputFilter extends GpuFilter {
    private final OesTexture oesTexture = new OesTexture();
    private final float[] textureMatrix = new float[16];

    public CameraInputFilter(Context context) {
        super(context);
        // An all-zero array would collapse every texture coordinate, while identity leaves them
        // unchanged until the engine writes a real transform.
        android.opengl.Matrix.setIdentityM(textureMatrix, 0);
    }

    public OesTexture getOesTexture() {
        return oesTexture;
    }

    public float[] getTextureMatrix() {
        return textureMatrix;
    }

    /**
     * The camera texture's name.
     */
    public static class OesTexture {
        /**
         * The id comes from a new FrameBuffer, so it is drawn from FrameBuffer's counter and never
         * equals a frame buffer's ids.
         */
        private final int textureId = FrameBuffer.create().getTextureId();

        public int getTextureId() {
            return textureId;
        }
    }
}
