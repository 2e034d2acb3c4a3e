/*
 * Each public filter wraps the two addresses in MatView, brings the source to RGB or grey through
 * toRgb and toGray, and builds the effect from the private helpers edgeMask, quantize and sketch.
 * It then converts the result to RGBA straight into the destination view, which writes into the
 * caller's Mat. Every setting passes through clamp first, so the kernel and level sizes derived
 * from it stay within the ranges worked out below. Temporary Mats are ordinary Mats and are freed
 * when they are collected.
 */
package com.selvinor.art.filters;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.opencv.photo.Photo;

/**
 * The art filters' bridge to the filter engine. The engine's native library is not part of this
 * build, so the filters are computed here in Java with OpenCV. Each method reads the picture at
 * the source Mat address (RGBA, RGB or grey) and writes an RGBA picture of the same size at the
 * destination address. The int parameters are the settings bars' 0..100 values; the filters
 * start at 100.
 */
public class Native {

    /**
     * Smooth flat colours with dark outlines. thickness widens the outlines, threshold keeps only
     * the stronger ones.
     */
    public static void colorCartoonFilter(long srcAddr, long dstAddr, int thickness, int threshold) {
        Mat src = new MatView(srcAddr);
        Mat rgb = toRgb(src);
        Mat edges = edgeMask(toGray(src), thickness, threshold);
        Mat smooth = new Mat();
        Imgproc.bilateralFilter(rgb, smooth, 9, 75, 75);
        // For example, with band 32 a value of 100 becomes 100/32 - 0.5 = 2.625, which rounds to 3
        // and gives 3*32 + 16 = 112, the middle of the band 96..127.
        Mat flat = quantize(smooth, 32);
        Mat cartoon = Mat.zeros(flat.size(), flat.type());
        // The mask is 0 on outlines, so those pixels keep the zeros of cartoon and come out black.
        flat.copyTo(cartoon, edges);
        // Writing through a MatView stores the RGBA result in the caller's dst Mat.
        Imgproc.cvtColor(cartoon, new MatView(dstAddr), Imgproc.COLOR_RGB2RGBA);
    }

    /**
     * The grey version of colorCartoonFilter: smoothed grey bands with dark outlines.
     */
    public static void grayCartoonFilter(long srcAddr, long dstAddr, int thickness, int threshold) {
        Mat src = new MatView(srcAddr);
        Mat gray = toGray(src);
        Mat edges = edgeMask(gray, thickness, threshold);
        Mat smooth = new Mat();
        Imgproc.bilateralFilter(gray, smooth, 9, 75, 75);
        // Grey uses wider bands than colour, 40 instead of 32, so there are fewer grey steps.
        Mat flat = quantize(smooth, 40);
        Mat cartoon = Mat.zeros(flat.size(), flat.type());
        flat.copyTo(cartoon, edges);
        Imgproc.cvtColor(cartoon, new MatView(dstAddr), Imgproc.COLOR_GRAY2RGBA);
    }

    /**
     * Oil paint: each pixel takes the mean colour of the most common brightness level around it.
     * radius sets the brush (1 to 4 pixels around), levels the number of brightness levels (4 to
     * 16).
     */
    public static void oilPaintFilter(long srcAddr, long dstAddr, int radius, int levels) {
        Mat src = new MatView(srcAddr);
        Mat rgb = new Mat();
        toRgb(src).convertTo(rgb, CvType.CV_32FC3);
        // For example, radius 0 gives brush 1 and a 3x3 window, radius 50 gives brush 2 and a 5x5
        // window, and radius 100 gives brush 4 and a 9x9 window.
        int brush = 1 + clamp(radius) * 3 / 100;
        // For example, levels 0 gives 4, 50 gives 10 and 100 gives 16.
        int levelCount = 4 + clamp(levels) * 12 / 100;
        Size window = new Size(2 * brush + 1, 2 * brush + 1);
        Point anchor = new Point(-1, -1);
        // The brightness level of each pixel, 0 .. levelCount - 1.
        Mat bins = new Mat();
        // Scales grey into levelCount bins and rounds. With 16 levels, grey 255 gives 15.44, which
        // rounds to 15, and grey 0 gives -0.5, which lands on 0 after rounding and saturation to
        // 8-bit.
        toGray(src).convertTo(bins, CvType.CV_8U, levelCount / 256.0, -0.5);

        // These hold, for each pixel, the neighbour count of the best level found so far and the
        // summed colour of those neighbours.
        Mat bestCount = Mat.zeros(rgb.size(), CvType.CV_32F);
        Mat bestSum = Mat.zeros(rgb.size(), CvType.CV_32FC3);
        Mat mask = new Mat();
        Mat maskF = new Mat();
        Mat count = new Mat();
        Mat masked = new Mat();
        Mat sum = new Mat();
        Mat better = new Mat();
        // Each pass counts the window pixels that sit on one level and sums their colours. A pixel
        // keeps the level with the highest count.
        for (int level = 0; level < levelCount; level++) {
            Core.compare(bins, new Scalar(level), mask, Core.CMP_EQ);
            // compare yields 255 or 0, so scaling by 1/255 turns the mask into 1 or 0, and the box
            // sum then counts pixels.
            mask.convertTo(maskF, CvType.CV_32F, 1 / 255.0);
            // normalize=false gives raw window sums, not means, so count is a whole number of
            // pixels.
            Imgproc.boxFilter(maskF, count, -1, window, anchor, false);
            masked.create(rgb.size(), rgb.type());
            // copyTo with a mask writes only the masked pixels. Without this reset, colours from
            // the previous level would stay in masked and be summed again.
            masked.setTo(Scalar.all(0));
            rgb.copyTo(masked, mask);
            Imgproc.boxFilter(masked, sum, -1, window, anchor, false);
            // The comparison is strictly greater, so on a tie the lower level already stored is
            // kept.
            Core.compare(count, bestCount, better, Core.CMP_GT);
            count.copyTo(bestCount, better);
            sum.copyTo(bestSum, better);
        }
        // Every pixel counts for its own level, so bestCount is at least 1.
        Mat bestCount3 = new Mat();
        // The count is spread over three channels so that each colour channel's sum is divided by
        // it.
        Imgproc.cvtColor(bestCount, bestCount3, Imgproc.COLOR_GRAY2RGB);
        Mat mean = new Mat();
        Core.divide(bestSum, bestCount3, mean);
        Mat paint = new Mat();
        // Converting back to 8-bit rounds each mean and saturates it to 0..255.
        mean.convertTo(paint, CvType.CV_8UC3);
        Imgproc.cvtColor(paint, new MatView(dstAddr), Imgproc.COLOR_RGB2RGBA);
    }

    /**
     * Coloured pencil: the grey pencil strokes of pencilSketchFilter laid over paler picture
     * colours.
     */
    public static void pencilSketch2Filter(long srcAddr, long dstAddr, int blurRadius, int contrast) {
        Mat src = new MatView(srcAddr);
        Mat strokes = new Mat();
        // The grey strokes become three equal channels so they can scale each colour channel.
        Imgproc.cvtColor(sketch(toGray(src), blurRadius, contrast), strokes, Imgproc.COLOR_GRAY2RGB);
        Mat pale = new Mat();
        // Pales the colours towards white: 0 becomes 102 and 255 stays 255.
        toRgb(src).convertTo(pale, -1, 0.6, 255 * 0.4);
        Mat colored = new Mat();
        // The 1/255 scale makes white strokes keep the pale colour and black strokes give black.
        Core.multiply(pale, strokes, colored, 1 / 255.0);
        Imgproc.cvtColor(colored, new MatView(dstAddr), Imgproc.COLOR_RGB2RGBA);
    }

    /**
     * Grey pencil sketch: flat areas go white and edges dark. blurRadius sets the stroke width,
     * contrast how dark the strokes are.
     */
    public static void pencilSketchFilter(long srcAddr, long dstAddr, int blurRadius, int contrast) {
        Mat src = new MatView(srcAddr);
        Imgproc.cvtColor(sketch(toGray(src), blurRadius, contrast), new MatView(dstAddr),
                Imgproc.COLOR_GRAY2RGBA);
    }

    /**
     * Water colour: edge-preserving smoothing into soft washes of colour, lightened as if on
     * paper.
     */
    public static void waterColorFilter(long srcAddr, long dstAddr) {
        Mat src = new MatView(srcAddr);
        Mat washes = new Mat();
        Photo.stylization(toRgb(src), washes, 60, 0.45f);
        Mat paper = new Mat();
        // Lightens the picture: 0 becomes about 38 and 255 stays 255.
        washes.convertTo(paper, -1, 0.85, 255 * 0.15);
        Imgproc.cvtColor(paper, new MatView(dstAddr), Imgproc.COLOR_RGB2RGBA);
    }

    /**
     * The colour dodge of the grey picture with its blurred negative, darkened by contrast.
     */
    private static Mat sketch(Mat gray, int blurRadius, int contrast) {
        Mat inverted = new Mat();
        Core.bitwise_not(gray, inverted);
        // Always odd, as GaussianBlur needs. For example, blurRadius 0 gives 3, 30 gives 9 and 100
        // gives 23.
        int kernel = 2 * (1 + clamp(blurRadius) * 10 / 100) + 1;
        Mat blurred = new Mat();
        Imgproc.GaussianBlur(inverted, blurred, new Size(kernel, kernel), 0);
        // gray * 256 / (255 - blurred): where the picture is flat the two cancel out to white.
        Mat base = new Mat();
        Core.bitwise_not(blurred, base);
        Mat dodge = new Mat();
        Core.divide(gray, base, dodge, 256.0);
        // factor runs from 1 to 2. At contrast 100 it is 2, so a dodge value of 255 stays 255, 200
        // becomes 145, and anything at or below 127.5 goes to 0.
        double factor = 1 + clamp(contrast) / 100.0;
        Mat strokes = new Mat();
        dodge.convertTo(strokes, -1, factor, 255 * (1 - factor));
        return strokes;
    }

    /**
     * 255 where the picture is flat, 0 on its outlines.
     */
    private static Mat edgeMask(Mat gray, int thickness, int threshold) {
        Mat blurred = new Mat();
        // The median blur removes small specks, so they do not become outline dots.
        Imgproc.medianBlur(gray, blurred, 7);
        // Always odd and at least 3, as adaptiveThreshold needs. For example, thickness 0 gives 3,
        // 50 gives 7 and 100 gives 11.
        int blockSize = 3 + 2 * (clamp(thickness) * 4 / 100);
        // A pixel becomes 0 only when it is darker than its block mean by more than offset. For
        // example, threshold 0 gives offset 2 and threshold 100 gives offset 10, which leaves
        // fewer outline pixels.
        double offset = 2 + clamp(threshold) * 8 / 100.0;
        Mat edges = new Mat();
        Imgproc.adaptiveThreshold(blurred, edges, 255, Imgproc.ADAPTIVE_THRESH_MEAN_C,
                Imgproc.THRESH_BINARY, blockSize, offset);
        return edges;
    }

    /**
     * Rounds every value to the middle of its band of the given width.
     */
    private static Mat quantize(Mat mat, int band) {
        Mat bands = new Mat();
        mat.convertTo(bands, -1, 1.0 / band, -0.5);
        Mat flat = new Mat();
        // The first conversion rounds to the band index, and the second maps that index to the
        // band's centre. Both keep the input type, so 8-bit results saturate at 255.
        bands.convertTo(flat, -1, band, band / 2.0);
        return flat;
    }

    /**
     * A four-channel source is taken as RGBA and a one-channel source as grey. Any other count is
     * copied as it is and used as RGB.
     */
    private static Mat toRgb(Mat src) {
        Mat rgb = new Mat();
        if (src.channels() == 4) {
            Imgproc.cvtColor(src, rgb, Imgproc.COLOR_RGBA2RGB);
        } else if (src.channels() == 1) {
            Imgproc.cvtColor(src, rgb, Imgproc.COLOR_GRAY2RGB);
        } else {
            src.copyTo(rgb);
        }
        return rgb;
    }

    private static Mat toGray(Mat src) {
        Mat gray = new Mat();
        if (src.channels() == 4) {
            Imgproc.cvtColor(src, gray, Imgproc.COLOR_RGBA2GRAY);
        } else if (src.channels() == 3) {
            Imgproc.cvtColor(src, gray, Imgproc.COLOR_RGB2GRAY);
        } else {
            src.copyTo(gray);
        }
        return gray;
    }

    /**
     * Limits settings to 0..100, which keeps every derived kernel, block and level count within
     * the ranges worked out above.
     */
    private static int clamp(int value) {
        return Math.max(0, Math.min(100, value));
    }

    /**
     * A Mat over a native Mat that another Java Mat owns (found by its address): writing into it
     * writes into the owner's Mat, and it frees nothing when it is collected.
     */
    public static class MatView extends Mat {
        public MatView(long addr) {
            super(addr);
        }

        @Override
        protected void finalize() {
        }
    }
}
