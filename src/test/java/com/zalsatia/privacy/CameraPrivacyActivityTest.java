/*
 * Tests the first start of the app. With one back camera registered in ShadowCamera and
 * ShadowPictureCamera installed, the test opens CameraPrivacyActivity and taps start. It checks
 * that the camera screen opens and that consent is stored, and then that a second start goes
 * straight to the camera.
 */
package com.zalsatia.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import com.camera.function.main.ui.CameraMainActivity;
import com.camera.function.main.ui.ShadowPictureCamera;
import com.camera.sketch.camera.pencil.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPictureCamera.class)
public class CameraPrivacyActivityTest {

    @Test
    public void firstRunConsentOpensCameraAndIsRemembered() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera 0 is registered as a back camera, so the camera screen has a device to open.
        ShadowCamera.addCameraInfo(0, back);
        CameraPrivacyActivity privacy = Robolectric.buildActivity(CameraPrivacyActivity.class).setup().get();
        View start = privacy.findViewById(R.id.privacy_start);
        assertEquals(View.VISIBLE, start.getVisibility());

        start.performClick();
        // Advancing the main looper clock by one second runs the tasks posted for that time,
        // including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent next = shadowOf(privacy).getNextStartedActivity();
        assertEquals(CameraMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(privacy.isFinishing());
        // IsFirstRunWelcome in AppStartFirstActions reads true when it is absent, so false here
        // proves that it was written.
        assertFalse(privacy.getSharedPreferences("AppStartFirstActions", Context.MODE_PRIVATE)
                .getBoolean("IsFirstRunWelcome", true));

        CameraMainActivity camera = Robolectric.buildActivity(CameraMainActivity.class, next).setup().get();
        // The camera screen is built from the started intent, and its tpb view must be visible.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.tpb).getVisibility());

        // The second start skips the consent screen.
        ActivityController<CameraPrivacyActivity> again = Robolectric.buildActivity(CameraPrivacyActivity.class).create();
        assertTrue(again.get().isFinishing());
        assertEquals(CameraMainActivity.class.getName(),
                shadowOf(again.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
