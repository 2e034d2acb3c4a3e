/*
 * Checks the crop screen's 1:1 ratio end to end. It reuses the adjust test's handOver to supply a
 * 120 by 80 grey picture and its idleUntil to wait for the commit to finish. The result bean names
 * the private file holding the cropped picture, which is decoded and measured.
 */
package com.zalsatia.adjust.cropandrotate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.camera.sketch.camera.pencil.R;
import com.zalsatia.adjust.ColorMatrixAdjustActivityTest;
import com.zalsatia.adjust.ImageInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageActivityTest {

    /** The 1:1 ratio crops the largest centred square out of the picture and returns it with crop_success. */
    @Test
    public void squareRatioReturnsASquareWithCropSuccess() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = ColorMatrixAdjustActivityTest.handOver(context, CropImageActivity.class, 120, 80);
        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // 1:1 is selected before commit; the shorter side of 80 bounds the square, so 80 by 80 is
        // expected.
        activity.findViewById(R.id.crop_1_1).performClick();
        activity.findViewById(R.id.btn_commit).performClick();
        ColorMatrixAdjustActivityTest.idleUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        String name = ((ImageInfoBean) result.getSerializableExtra("trans")).getUri();
        Bitmap cropped = BitmapFactory.decodeStream(context.openFileInput(name));
        // A tolerance of one pixel either way on each side.
        assertEquals(80, cropped.getWidth(), 1);
        assertEquals(80, cropped.getHeight(), 1);
        // The crop_success broadcast is recorded on the application's shadow, where it is looked
        // up.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "crop_success".equals(i.getAction())));
    }
}
