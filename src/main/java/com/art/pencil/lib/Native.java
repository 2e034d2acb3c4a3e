/*
 * Keeps one process-wide sketch texture. setSketchTexture stores a copy of a Mat given by its
 * native address, and PencilFilter reads it through getSketchTexture when it lays paper grain over
 * a pencil sketch.
 */
package com.art.pencil.lib;

import org.opencv.core.Mat;

/**
 * The pencil engine's bridge for the sketch texture. The engine's native library is not part of
 * this build; the texture is kept here in Java and read by PencilFilter.
 */
public class Native {

    private static Mat sketchTexture;

    /**
     * Keeps a copy of the grey (CV_8UC1) texture at the given Mat address; the caller may release
     * its own Mat afterwards. The pencil sketch filters lay it over their strokes as paper grain.
     */
    public static synchronized void setSketchTexture(long matAddr) {
        Mat texture = new com.selvinor.art.filters.Native.MatView(matAddr).clone();
        if (sketchTexture != null) {
            // Releasing the replaced texture frees its native memory at once instead of leaving it
            // until garbage collection.
            sketchTexture.release();
        }
        sketchTexture = texture;
    }

    /**
     * The texture last set, or null before setSketchTexture was called.
     */
    static synchronized Mat getSketchTexture() {
        return sketchTexture;
    }
}
