/*
 * Checks that the Application Robolectric creates from the manifest is CameraApplication and that
 * its onCreate has run. That run must have stored the singleton, the manufacturer and model, and
 * an ad app id, and must have started MixAdIntentService. The test then gives the shadowed
 * ActivityManager a known total memory and runs onCreate again to read the stored size in MiB.
 */
package com.camera.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.garnolia.ad.service.MixAdIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.AdManager;

@RunWith(RobolectricTestRunner.class)
public class CameraApplicationTest {

    /** The manifest's Application runs onCreate in the main process and stores what it sets up. */
    @Test
    public void applicationFromManifestRunsThroughOnCreate() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof CameraApplication);
        assertSame(application, CameraApplication.getInstance());
        assertEquals(Build.MANUFACTURER, CameraApplication.deviceName);
        assertEquals(Build.MODEL, CameraApplication.deviceModel);
        // Only the prefix is checked, so the test does not depend on the stored id itself.
        assertTrue(AdManager.appId.startsWith("ca-app-pub-"));

        // The first service recorded by the shadow must be the ad service started during onCreate.
        Intent service = shadowOf(application).getNextStartedService();
        assertNotNull(service);
        assertEquals(MixAdIntentService.class.getName(), service.getComponent().getClassName());

        // The host reports no memory until told; with 4 GiB onCreate stores 4096 MiB.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = 4L * 1024 * 1024 * 1024;
        shadowOf((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        // Called again so that onCreate reads the memory set above: 4 × 1024³ bytes divided by
        // 1024² gives 4096 MiB.
        application.onCreate();
        assertEquals(4096, CameraApplication.getTotalMemoryMb());
    }
}
