/*
 * Builds the texture coordinates for a quad drawn with a given rotation and optional mirroring.
 * Four fixed tables, one per rotation, hold x,y pairs in the quad's corner order. getRotation
 * picks one table, copies it and flips the copy's x and/or y values. The shared tables themselves
 * are never changed.
 */
package com.camera.function.main.util;

import com.camera.function.main.constant.Rotation;

/**
 * Texture coordinates for the full-screen quad of GLRender, whose corners come in the order
 * top-left, bottom-left, top-right, bottom-right. Texture (0, 0) is the top-left of the picture.
 */
public class TextureCoords {

    public static final float[] NO_ROTATION = {
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 1.0f,
    };

    /**
     * For a quarter turn, the quad's top-left corner samples texture (0, 1), the picture's
     * bottom-left, and the other corners follow the same turn.
     */
    private static final float[] ROTATED_90 = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };

    private static final float[] ROTATED_180 = {
            1.0f, 1.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            0.0f, 0.0f,
    };

    private static final float[] ROTATED_270 = {
            1.0f, 0.0f,
            0.0f, 0.0f,
            1.0f, 1.0f,
            0.0f, 1.0f,
    };

    /**
     * A new array for the rotation, mirrored left to right and/or top to bottom as asked. A null
     * rotation counts as NORMAL.
     */
    public static float[] getRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] coords;
        if (rotation == Rotation.ROTATION_90) {
            coords = ROTATED_90;
        } else if (rotation == Rotation.ROTATION_180) {
            coords = ROTATED_180;
        } else if (rotation == Rotation.ROTATION_270) {
            coords = ROTATED_270;
        } else {
            coords = NO_ROTATION;
        }
        // The table is copied because the flips below write into the array, and callers may keep
        // or change the array they get back. Without the copy, the static tables would be
        // corrupted for every later call.
        float[] result = coords.clone();
        for (int i = 0; i < result.length; i += 2) {
            if (flipHorizontal) {
                // Each flip mirrors about the centre. For example, NO_ROTATION's top-left pair (0,
                // 0) becomes (1, 0) under flipHorizontal and (0, 1) under flipVertical.
                result[i] = 1.0f - result[i];
            }
            if (flipVertical) {
                result[i + 1] = 1.0f - result[i + 1];
            }
        }
        return result;
    }
}
