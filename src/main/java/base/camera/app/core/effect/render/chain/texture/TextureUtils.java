/*
 * Returns a texture id for a bitmap without uploading its pixels: -1 asks FrameBuffer.create for a
 * new id, any other id is returned unchanged, and recycle frees the bitmap afterwards.
 */
package base.camera.app.core.effect.render.chain.texture;

import android.graphics.Bitmap;

import base.camera.app.core.filter.base.FrameBuffer;

/**
 * Stand-in for the renderer's texture upload helper: hands out a texture name for the bitmap (a
 * new one when oldTextureId is -1) and recycles the bitmap when asked to.
 */
public class TextureUtils {

    public static int loadTexture(Bitmap bitmap, int oldTextureId, boolean recycle) {
        int textureId = oldTextureId == -1 ? FrameBuffer.create().getTextureId() : oldTextureId;
        if (recycle) {
            bitmap.recycle();
        }
        return textureId;
    }
}
