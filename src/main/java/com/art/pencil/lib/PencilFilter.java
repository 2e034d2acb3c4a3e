/*
 * Applies one FilterType to an OpenCV Mat. apply passes the Mats' native addresses to the
 * art-filter calls; for the two sketch types the contrast comes from FilterEngine's intensity, and
 * the texture held by Native is multiplied in afterwards. Pixel art is done here in Java with two
 * resizes and a quantisation.
 */
package com.art.pencil.lib;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * One pencil filter of the editor. apply reads the RGBA source Mat and writes an RGBA result of
 * the same size; the art effects themselves are the ones of com.selvinor.art.filters.Native.
 */
public class PencilFilter {

    private final FilterType filterType;

    PencilFilter(FilterType filterType) {
        this.filterType = filterType;
    }

    public FilterType getFilterType() {
        return filterType;
    }

    /**
     * The pencil sketches darken their strokes with the engine's intensity (1.0 is the normal
     * strength) and lie on the sketch texture when one was set. COLOR_ORIGIN copies the source.
     */
    public void apply(Mat src, Mat dst) {
        long srcAddr = src.getNativeObjAddr();
        long dstAddr = dst.getNativeObjAddr();
        // Contrast is 50 times the intensity, capped at 100. Intensity 1.0 gives 50, 2.0 or more
        // gives 100, and the starting intensity 0 gives 0. The cast truncates, so 1.25 gives 62.
        int contrast = (int) Math.min(100, 50 * FilterEngine.getInstance().getIntensity());
        switch (filterType) {
            case PENCIL_SKETCH:
                com.selvinor.art.filters.Native.pencilSketchFilter(srcAddr, dstAddr, 40, contrast);
                applyTexture(dst);
                break;
            case COLOR_SKETCH:
                com.selvinor.art.filters.Native.pencilSketch2Filter(srcAddr, dstAddr, 40, contrast);
                applyTexture(dst);
                break;
            case GRAY_CARTOON:
                com.selvinor.art.filters.Native.grayCartoonFilter(srcAddr, dstAddr, 50, 50);
                break;
            case COLOR_CARTOON:
                com.selvinor.art.filters.Native.colorCartoonFilter(srcAddr, dstAddr, 50, 50);
                break;
            case OIL_PAINT:
                com.selvinor.art.filters.Native.oilPaintFilter(srcAddr, dstAddr, 70, 50);
                break;
            case PIXEL_ART:
                pixelate(src, dst);
                break;
            default:
                src.copyTo(dst);
                break;
        }
    }

    /**
     * Multiplies the picture by the sketch texture stretched to its size, lightened so that it
     * shows as grain.
     */
    private void applyTexture(Mat picture) {
        Mat texture = Native.getSketchTexture();
        if (texture == null || texture.empty()) {
            return;
        }
        Mat grain = new Mat();
        Imgproc.resize(texture, grain, picture.size());
        // Grain is 0.3 * texture + 178.5, so a black texture pixel becomes about 179 and a white
        // one stays 255; the picture is darkened by at most about 30 percent.
        grain.convertTo(grain, -1, 0.3, 255 * 0.7);
        Mat grain4 = new Mat();
        Imgproc.cvtColor(grain, grain4, Imgproc.COLOR_GRAY2RGBA);
        // The 1/255 scale makes grain 255 leave a pixel unchanged, while a pixel of 200 on grain
        // 179 becomes about 140. Because grain4's alpha is 255, the picture's alpha is kept.
        Core.multiply(picture, grain4, picture, 1 / 255.0);
    }

    /**
     * Large square pixels (about 1/64 of the shorter side) in a reduced palette.
     */
    private void pixelate(Mat src, Mat dst) {
        // A 1920 x 1080 source gives a block of 1080 / 64 = 16, so the reduced picture is 120 x
        // 67. Small pictures still get blocks of at least 2 pixels.
        int block = Math.max(2, Math.min(src.cols(), src.rows()) / 64);
        Mat small = new Mat();
        Imgproc.resize(src, small, new Size(Math.max(1, src.cols() / block), Math.max(1, src.rows() / block)),
                0, 0, Imgproc.INTER_AREA);
        // Four levels per channel; the alpha channel is put back from the source below.
        Mat bands = new Mat();
        // Dividing by 64 and subtracting 0.5 before rounding to 8 bits gives about floor(value /
        // 64), so 0..255 falls into bands 0..3. The next line maps those bands to 32, 96, 160 and
        // 224; for example, 100 becomes band 1 and then 96.
        small.convertTo(bands, -1, 1 / 64.0, -0.5);
        bands.convertTo(small, -1, 64, 32);
        // Nearest-neighbour scaling back to the source size turns each reduced pixel into a sharp
        // square block.
        Imgproc.resize(small, dst, src.size(), 0, 0, Imgproc.INTER_NEAREST);
        if (src.channels() == 4) {
            Mat alpha = new Mat();
            Core.extractChannel(src, alpha, 3);
            Core.insertChannel(alpha, dst, 3);
        }
    }
}
