/*
 * A GpuFilter whose output texture is whatever id was last passed to setTexture, starting from a
 * texture made by FrameBuffer.create at construction.
 */
package base.camera.app.core.convert.yuv;

import android.content.Context;

import base.camera.app.core.filter.base.FrameBuffer;
import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the renderer's preview-frame to RGBA texture converter; it hands out the texture
 * it was last given as its output.
 */
public class YuvConverter extends GpuFilter {
    private int outputTexture = FrameBuffer.create().getTextureId();

    public YuvConverter(Context context) {
        super(context);
    }

    /**
     * Nothing is converted; later getOutputTexture calls simply return this id.
     */
    public void setTexture(int textureId) {
        outputTexture = textureId;
    }

    public int getOutputTexture() {
        return outputTexture;
    }
}
