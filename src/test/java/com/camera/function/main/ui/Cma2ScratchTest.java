package com.camera.function.main.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.hardware.Camera;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPictureCamera.class)
public class Cma2ScratchTest {
    @Test
    public void probe() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        CameraMainActivity a = Robolectric.buildActivity(CameraMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("PROBE large=" + ((ActivityManager) a.getSystemService("activity")).getLargeMemoryClass()
            + " loaded=" + a.isLoaded() + " front=" + a.cameraController2.isFrontCamera()
            + " mode0=" + a.modeSettings.get(0));
        Camera.Parameters p = org.robolectric.util.ReflectionHelpers.<Camera>getField(a.cameraController2.getCameraController(), "camera").getParameters();
        System.out.println("PROBE params=" + p.flatten());
    }
}
