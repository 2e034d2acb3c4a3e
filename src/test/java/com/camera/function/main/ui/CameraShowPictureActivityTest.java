/*
 * Checks the picture review screen under Robolectric with native graphics, so a real JPEG is
 * encoded to the simulated DCIM storage and decoded by the activity. Each test writes a small red
 * picture and starts the activity with its path under the saved_image_file extra. It then clicks
 * one button and checks whether the file still exists, whether the activity is finishing or which
 * intent it started.
 */
package com.camera.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.camera.sketch.camera.pencil.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraShowPictureActivityTest {

    /**
     * Always writes IMG_test.jpg in the same folder, replacing any earlier copy. Native graphics
     * makes compress produce real JPEG bytes at quality 90.
     */
    private static File writePicture(int width, int height) throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Pencil Camera");
        // The folder may already exist, so either condition passes.
        assertTrue(folder.isDirectory() || folder.mkdirs());
        File file = new File(folder, "IMG_test.jpg");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static ActivityController<CameraShowPictureActivity> open(File picture) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraShowPictureActivity.class);
        intent.putExtra("saved_image_file", picture.getAbsolutePath());
        // setup drives create, start and resume. The controller is returned so a caller could
        // continue the lifecycle.
        return Robolectric.buildActivity(CameraShowPictureActivity.class, intent).setup();
    }

    /** Back without keeping the picture deletes its file and closes the review. */
    @Test
    public void discardDeletesThePicture() throws Exception {
        // AsyncTask bodies run inline on the calling thread, so the background delete is finished
        // when the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File picture = writePicture(40, 30);
        CameraShowPictureActivity activity = open(picture).get();

        activity.findViewById(R.id.cancel_layout).performClick();
        // Runs the posted click work, including the finish call, before the file and finishing
        // state are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(picture.exists());
        assertTrue(activity.isFinishing());
    }

    /** Keeping the picture leaves the file and closes the review after the spinner. */
    @Test
    public void keepLeavesThePicture() throws Exception {
        File picture = writePicture(40, 30);
        CameraShowPictureActivity activity = open(picture).get();

        activity.findViewById(R.id.save_layout).performClick();
        // Advances the clock 600 ms, so the finish delayed behind the spinner has run. A plain
        // idle would not move time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));

        assertTrue(picture.exists());
        assertTrue(activity.isFinishing());
    }

    /** "More" in the share bar offers the picture to any app through the chooser. */
    @Test
    public void moreSharesThePictureThroughTheChooser() throws Exception {
        // as on a device, DCIM lies inside the external storage that the FileProvider serves
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        // the provider keeps the storage roots it read in an earlier test's sandbox
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        File picture = writePicture(40, 30);
        CameraShowPictureActivity activity = open(picture).get();

        activity.findViewById(R.id.share_more).performClick();

        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // A non-null stream shows the provider produced a uri for a path inside the storage root
        // it serves.
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
