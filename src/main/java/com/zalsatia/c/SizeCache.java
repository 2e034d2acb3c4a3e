/*
 * Static width and height that callers write directly; update() marks them usable only when both
 * are positive, and hasSize reports that mark.
 */
package com.zalsatia.c;

/**
 * The size, in the original picture's pixels, that the picture being edited has after its crops.
 * The first crop takes it from the picture file; each crop then scales it.
 */
public class SizeCache {
    public static int width;
    public static int height;
    private static boolean stored;

    /**
     * Whether update() has stored a size.
     */
    public static boolean hasSize() {
        return stored;
    }

    /**
     * Keeps width and height as the size later crops start from, when both are set.
     */
    public static void update() {
        // A zero or negative side clears the mark.
        stored = width > 0 && height > 0;
    }
}
