/*
 * Tests the colour-matrix adjust screen through its whole round trip. handOver writes the input
 * picture to a private file and builds the intent naming it. The test moves seek bars by calling
 * the activity's listener methods, commits, and idleUntil waits for the activity to finish. The
 * result intent names a private file, which is decoded and sampled at its centre. NATIVE graphics
 * mode makes bitmaps hold real pixels so colour values can be read back; handOver and idleUntil
 * are shared with the crop screen's test.
 */
package com.zalsatia.adjust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.widget.SeekBar;

import com.camera.sketch.camera.pencil.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorMatrixAdjustActivityTest {

    public static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of draining the main looper and sleeping 10 ms, at least five seconds
        // in all. The sleep lets background threads run, and the idle delivers what they post
        // back.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last drain before the check, so work posted during the final sleep has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Writes a flat grey picture as the private file the editor hands over, and the intent naming it. */
    public static Intent handOver(Context context, Class<?> screen, int width, int height) throws Exception {
        Bitmap grey = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.rgb(100, 100, 100));
        // Always the same file name, so each call overwrites the picture the previous one wrote.
        try (FileOutputStream out = context.openFileOutput("myImage", Context.MODE_PRIVATE)) {
            grey.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageInfoBean bean = new ImageInfoBean();
        bean.setUri("myImage");
        // The bean travels under the extra "tiger" and holds only the file name.
        return new Intent(context, screen).putExtra("tiger", bean).putExtra("imgpath", "/none.jpg");
    }

    /** Brightness at full writes a brighter picture back, returns it and sends adjust_success. */
    @Test
    public void brightnessIsWrittenBackWithAdjustSuccess() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ColorMatrixAdjustActivity activity = Robolectric.buildActivity(ColorMatrixAdjustActivity.class,
                handOver(context, ColorMatrixAdjustActivity.class, 120, 80)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        SeekBar brightness = activity.findViewById(R.id.adjust_seekbar_brightness);
        // setProgress moves the bar, then the listener methods are called directly with fromUser
        // true, in the order a drag delivers them.
        brightness.setProgress(100);
        activity.onProgressChanged(brightness, 100, true);
        activity.onStopTrackingTouch(brightness);
        activity.findViewById(R.id.btn_commit).performClick();
        // Commit work may finish after the click returns, so the test waits for the activity to be
        // finishing before it reads the result.
        idleUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The result bean under "trans" names the private file that holds the adjusted picture.
        String name = ((ImageInfoBean) result.getSerializableExtra("trans")).getUri();
        Bitmap adjusted = BitmapFactory.decodeStream(context.openFileInput(name));
        int grey = Color.red(adjusted.getPixel(adjusted.getWidth() / 2, adjusted.getHeight() / 2));
        // Full brightness on an input grey of 100 must come out near 150, within 12.
        assertEquals(150, grey, 12);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> "adjust_success".equals(intent.getAction())));
    }

    /** Saturation taken to zero stays when brightness is changed after it: the saved picture is grey. */
    @Test
    public void saturationStaysWhenBrightnessChanges() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = handOver(context, ColorMatrixAdjustActivity.class, 120, 80);
        // Overwrites the grey file that handOver just wrote with orange (200, 120, 40), so the
        // activity loads a coloured picture. The intent stays valid because it only names the
        // file.
        Bitmap orange = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        orange.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = context.openFileOutput("myImage", Context.MODE_PRIVATE)) {
            orange.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ColorMatrixAdjustActivity activity = Robolectric.buildActivity(ColorMatrixAdjustActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        SeekBar saturation = activity.findViewById(R.id.adjust_seekbar_saturation);
        // Saturation goes to zero first, then brightness changes; the brightness change must not
        // drop the saturation.
        activity.onProgressChanged(saturation, 0, true);
        activity.onStopTrackingTouch(saturation);
        SeekBar brightness = activity.findViewById(R.id.adjust_seekbar_brightness);
        activity.onProgressChanged(brightness, 50, true);
        activity.onStopTrackingTouch(brightness);
        activity.findViewById(R.id.btn_commit).performClick();
        idleUntil(activity::isFinishing);

        String name = ((ImageInfoBean) shadowOf(activity).getResultIntent().getSerializableExtra("trans")).getUri();
        Bitmap adjusted = BitmapFactory.decodeStream(context.openFileInput(name));
        int pixel = adjusted.getPixel(adjusted.getWidth() / 2, adjusted.getHeight() / 2);
        // Channels within 6 of each other mean the saved pixel is grey, so saturation 0 survived
        // the later brightness change.
        assertEquals(Color.red(pixel), Color.blue(pixel), 6);
        assertEquals(Color.red(pixel), Color.green(pixel), 6);
    }
}
