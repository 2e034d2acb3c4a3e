package com.selvinor.art.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.art.pencil.lib.FilterEngine;
import com.art.pencil.lib.FilterType;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDouble;
import org.opencv.core.Scalar;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;
import java.util.concurrent.CountDownLatch;

/**
 * The art filters as the editor's render threads run them: an RGBA source Mat in, an RGBA Mat of
 * the same size out.
 */
@RunWith(RobolectricTestRunner.class)
public class ArtFiltersTest {

    @BeforeClass
    public static void loadOpenCv() {
        nu.pattern.OpenCV.loadLocally();
    }

    /** Left half light orange, right half dark blue. */
    private static Mat twoHalves() {
        Mat src = new Mat(80, 120, CvType.CV_8UC4, new Scalar(230, 160, 90, 255));
        src.colRange(60, 120).setTo(new Scalar(30, 50, 120, 255));
        return src;
    }

    private static double[] pixel(Mat mat, int row, int col) {
        return mat.get(row, col);
    }

    private static Mat apply(EgFilterType type, Mat src) {
        FilterManager.getInstance().selectFilter(type);
        Mat dst = new Mat(src.size(), src.type());
        FilterManager.getInstance().getCurrentFilter().apply(src, dst);
        return dst;
    }

    /** Cartoons draw the border between the halves in black; flat areas keep flat colour (or grey). */
    @Test
    public void cartoonsOutlineEdgesAndKeepFlatAreas() {
        Mat colour = apply(EgFilterType.COLOR_CARTOONEG, twoHalves());
        Mat grey = apply(EgFilterType.GRAY_CARTOONEG, twoHalves());
        assertEquals(CvType.CV_8UC4, colour.type());
        for (Mat cartoon : new Mat[]{colour, grey}) {
            double darkest = 255;
            for (int col = 55; col <= 65; col++) {
                darkest = Math.min(darkest, pixel(cartoon, 40, col)[0]);
            }
            assertEquals(0, darkest, 0);
        }
        double[] orange = pixel(colour, 40, 20);
        assertTrue(orange[0] > orange[1] && orange[1] > orange[2]);
        double[] flatGrey = pixel(grey, 40, 20);
        assertEquals(flatGrey[0], flatGrey[1], 0);
        assertEquals(flatGrey[1], flatGrey[2], 0);
        assertTrue(flatGrey[0] > 100);
    }

    /** Oil paint gives each pixel its neighbourhood's dominant colour, so fine noise is painted over. */
    @Test
    public void oilPaintFlattensFineNoise() {
        Mat src = new Mat(60, 60, CvType.CV_8UC4);
        Random random = new Random(3);
        byte[] data = new byte[60 * 60 * 4];
        for (int i = 0; i < data.length; i += 4) {
            int v = 120 + random.nextInt(12);
            data[i] = (byte) v;
            data[i + 1] = (byte) v;
            data[i + 2] = (byte) v;
            data[i + 3] = (byte) 255;
        }
        src.put(0, 0, data);

        Mat painted = apply(EgFilterType.OIL_PAINTEG, src);

        assertTrue(deviation(painted) < deviation(src) / 2);
    }

    private static double deviation(Mat rgba) {
        Mat red = new Mat();
        Core.extractChannel(rgba, red, 0);
        MatOfDouble mean = new MatOfDouble();
        MatOfDouble dev = new MatOfDouble();
        Core.meanStdDev(red, mean, dev);
        return dev.get(0, 0)[0];
    }

    /** Pixel art is made of square blocks of one colour (1/64 of the shorter side, at least 2). */
    @Test
    public void pixelArtIsBlocksOfOneColour() {
        Mat src = new Mat(128, 192, CvType.CV_8UC4);
        Random random = new Random(5);
        byte[] data = new byte[128 * 192 * 4];
        random.nextBytes(data);
        src.put(0, 0, data);
        FilterEngine.getInstance().setFilterType(FilterType.PIXEL_ART);
        Mat dst = new Mat(src.size(), src.type());

        FilterEngine.getInstance().getCurrentFilter().apply(src, dst);

        assertEquals(dst.get(10, 10)[0], dst.get(11, 11)[0], 0);
        assertEquals(dst.get(10, 10)[1], dst.get(11, 10)[1], 0);
        FilterEngine.getInstance().setFilterType(FilterType.NONE);
        assertNull(FilterEngine.getInstance().getCurrentFilter());
    }

    /** Water colour washes the picture out: every value is lifted above the paper's shade. */
    @Test
    public void waterColourIsPaintedOnLightPaper() {
        Mat src = twoHalves();
        src.rowRange(0, 10).setTo(new Scalar(0, 0, 0, 255));

        Mat painted = apply(EgFilterType.WATER_COLOREG, src);

        Core.MinMaxLocResult range = Core.minMaxLoc(painted.reshape(1));
        assertTrue(range.minVal >= 255 * 0.15 - 1);
    }

    /** A release while a frame is being filtered ends the camera thread's wait instead of hanging it. */
    @Test
    public void releaseDuringAFrameDoesNotHangProcessing() throws Exception {
        CountDownLatch filtering = new CountDownLatch(1);
        CountDownLatch released = new CountDownLatch(1);
        Filter slow = new Filter(EgFilterType.OIL_PAINTEG, null) {
            @Override
            public void apply(Mat inFrame, Mat outFrame) {
                filtering.countDown();
                try {
                    released.await();
                } catch (InterruptedException ignored) {
                }
            }

            @Override
            public void release() {
            }
        };
        FrameBuffer buffer = new FrameBuffer(true);
        Thread camera = new Thread(() -> buffer.process(slow, new Mat(), new Mat()));
        camera.setDaemon(true);
        camera.start();
        filtering.await();
        buffer.reset();
        released.countDown();
        camera.join(5000);
        assertFalse(camera.isAlive());
    }
}
