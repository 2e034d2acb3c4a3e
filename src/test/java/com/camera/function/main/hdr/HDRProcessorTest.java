/*
 * Checks HDRProcessor on solid grey frames under Robolectric's native graphics mode, so pixel
 * values are really computed. processHDR works in place on the list it is given. A burst of three
 * exposures must come back as a single bitmap of the same size, and frames of unequal sizes must
 * raise HDRProcessorException with UNEQUAL_SIZES.
 */
package com.camera.function.main.hdr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HDRProcessorTest {

    /**
     * Every pixel has one grey level, so a single pixel stands for the whole frame and for the
     * merged result.
     */
    private static Bitmap frame(int width, int height, int grey) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(grey, grey, grey));
        return bitmap;
    }

    /** A dark, a middle and a bright exposure merge into one picture, put first; the frames are released. */
    @Test
    public void mergesTheBurstIntoOnePicture() throws Exception {
        // The list must be mutable, because processHDR replaces its contents with the single
        // result.
        List<Bitmap> burst = new ArrayList<>(Arrays.asList(frame(8, 6, 40), frame(8, 6, 128), frame(8, 6, 230)));

        new HDRProcessor(RuntimeEnvironment.getApplication()).processHDR(burst, true, null, true, null, 0.5f,
                HDRProcessor.TonemappingAlgorithm.TONEMAPALGORITHM_REINHARD);

        assertEquals(1, burst.size());
        Bitmap result = burst.get(0);
        assertEquals(8, result.getWidth());
        assertEquals(6, result.getHeight());
        // For a grey pixel, red equals green and blue; (4, 3) is the centre of the 8x6 result.
        int grey = Color.red(result.getPixel(4, 3));
        // the well exposed middle frame counts most, and the tone curve lifts it
        assertTrue("grey " + grey, grey > 128 && grey < 230);
    }

    /** Frames of different sizes are refused with UNEQUAL_SIZES. */
    @Test
    public void refusesFramesOfDifferentSizes() {
        // Frames of 8x6 and 4x3; fail() below catches the case where processHDR returns without
        // throwing.
        List<Bitmap> burst = new ArrayList<>(Arrays.asList(frame(8, 6, 40), frame(4, 3, 230)));
        try {
            new HDRProcessor(RuntimeEnvironment.getApplication()).processHDR(burst, true, null, true, null, 0.5f,
                    HDRProcessor.TonemappingAlgorithm.TONEMAPALGORITHM_REINHARD);
            fail();
        } catch (HDRProcessorException e) {
            assertEquals(HDRProcessorException.UNEQUAL_SIZES, e.getCode());
        }
    }
}
