/*
 * Exercises the camera screen's capture paths under Robolectric, with ShadowPictureCamera in place
 * of the framework camera; its static pictures field counts the shots taken. setUp grants the
 * runtime permissions, registers a back camera, and resets statics that would otherwise carry over
 * from an earlier test. It also turns on picture review, so a saved shot opens
 * CameraShowPictureActivity with the file's path. Each test opens the screen through open, presses
 * the shutter with real touch events, advances the main looper through idle, and checks the files,
 * intents and results that follow. Tests that wait on the timer or on a recording sleep in real
 * time as well as idling.
 */
package com.camera.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.camera.function.main.util.ClickThrottle;
import com.camera.sketch.camera.pencil.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

/**
 * The camera screen with Robolectric's camera (see ShadowPictureCamera): the shutter, the timer and
 * being the system camera.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowPictureCamera.class)
public class CameraCaptureTest {

    @Before
    public void setUp() {
        // Granted before any activity is built, so the screen can open the camera and write files
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera id 0 faces back, with a sensor orientation of 90 degrees.
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        // pictures is static, so it would otherwise keep the previous test's count.
        ShadowPictureCamera.pictures = 0;
        // isRecording2 is also static, and the ratio button flips it, so each test starts with it
        // false.
        CameraMainActivity.isRecording2 = false;
        // app statics outlive a test under Robolectric: forget the previous test's shutter tap
        ((SparseArray<?>) ReflectionHelpers.getStaticField(ClickThrottle.class, "lastClicks")).clear();
        // With review on, a saved picture opens CameraShowPictureActivity; the tests read the
        // saved path from that intent.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("preference_review_pictures", true).apply();
    }

    private static CameraMainActivity open(Intent intent) {
        // A null intent builds the activity with Robolectric's default launch intent; otherwise
        // the given intent is used, such as ACTION_IMAGE_CAPTURE.
        ActivityController<CameraMainActivity> controller = intent == null
                ? Robolectric.buildActivity(CameraMainActivity.class)
                : Robolectric.buildActivity(CameraMainActivity.class, intent);
        CameraMainActivity activity = controller.setup().get();
        // One second of looper time lets the startup work the activity posted run before the test
        // acts.
        idle(Duration.ofSeconds(1));
        return activity;
    }

    private static void idle(Duration duration) {
        // idleFor moves the looper's clock forward, so posts delayed up to the given duration run.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** A tap on the middle of the shutter button. */
    private static void pressShutter(CameraMainActivity activity) {
        View shutter = activity.findViewById(R.id.tpb);
        // Touch coordinates are local to the view, so the centre lies inside the button whatever
        // size the layout gave it.
        float x = shutter.getWidth() / 2f;
        float y = shutter.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        shutter.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP comes 50 ms after DOWN, a short tap; longPressShootsABurst holds for 600 ms instead.
        shutter.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The shutter saves the camera's picture in the save folder chosen in the settings and opens its review. */
    @Test
    public void shutterSavesThePictureAndOpensTheReview() {
        // The save location names a folder under the public DCIM directory, as the path assertion
        // below checks.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("preference_save_location", "My Shots").apply();
        CameraMainActivity activity = open(null);

        pressShutter(activity);
        idle(Duration.ofSeconds(1));

        // One tap takes exactly one picture.
        assertEquals(1, ShadowPictureCamera.pictures);
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraShowPictureActivity.class.getName(), review.getComponent().getClassName());
        File picture = new File(review.getStringExtra("saved_image_file"));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "My Shots"),
                picture.getParentFile());
        assertTrue(picture.getName().startsWith("IMG_") && picture.getName().endsWith(".jpg"));
        Bitmap saved = BitmapFactory.decodeFile(picture.getAbsolutePath());
        // In the default ratio the saved JPEG is 640x480, which is 4:3.
        assertEquals(640, saved.getWidth());
        assertEquals(480, saved.getHeight());

        // The review intent is replayed into the review screen, which must load the saved file
        // into its image view.
        CameraShowPictureActivity reviewScreen = Robolectric.buildActivity(CameraShowPictureActivity.class, review)
                .setup().get();
        assertNotNull(((android.widget.ImageView) reviewScreen.findViewById(com.umeng.umcrash.R.id.image)).getDrawable());
    }

    /**
     * Full screen from the ratio button, then the shutter: the camera is opened again for the new
     * ratio and the picture is 16:9, without leaving the screen. Robolectric runs no GL thread: the
     * test gives the renderer its surface and draws the frame.
     */
    @Test
    public void ratioChangeGivesTheNextShotThatRatio() {
        CameraMainActivity activity = open(null);
        // The surface callbacks are called here on the test thread, in the order a GL thread would
        // call them.
        activity.glRender.onSurfaceCreated(null, null);
        activity.glRender.onSurfaceChanged(null, 64, 48);

        activity.findViewById(R.id.ib_ratio).performClick();
        // the still for the blur, the mode switch on the main thread, the refresh on the worker
        activity.glRender.onDrawFrame(null);
        // The background handler's looper is separate from the main looper and is idled by hand.
        shadowOf(activity.backgroundHandler.getLooper()).idle();
        idle(Duration.ofSeconds(1));
        // Idled a second time, after the main looper has run, to take the work the main-thread
        // step handed over.
        shadowOf(activity.backgroundHandler.getLooper()).idle();
        // One more frame is drawn after that refresh; only then is the shutter pressed.
        activity.glRender.onDrawFrame(null);
        pressShutter(activity);
        idle(Duration.ofSeconds(1));

        Intent review = shadowOf(activity).getNextStartedActivity();
        Bitmap saved = BitmapFactory.decodeFile(review.getStringExtra("saved_image_file"));
        assertEquals(640, saved.getWidth());
        // 640x360 is 16:9 at the same width as the 4:3 shot of 640x480.
        assertEquals(360, saved.getHeight());
    }

    /** Holding the shutter in photo mode shoots through the burst task: one picture, counted on screen until release. */
    @Test
    public void longPressShootsABurst() {
        CameraMainActivity activity = open(null);
        View shutter = activity.findViewById(R.id.tpb);
        float x = shutter.getWidth() / 2f;
        float y = shutter.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Only DOWN is sent, so the press is still held while a second of looper time passes.
        shutter.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(Duration.ofSeconds(1));

        assertEquals(1, ShadowPictureCamera.pictures);
        // During the hold, countdownText shows the burst count: one picture taken so far, shown as
        // 1.
        assertEquals("1", activity.countdownText.getText().toString());
        assertEquals(View.VISIBLE, activity.countdownText.getVisibility());

        // UP at now + 600 ms ends the hold: the counter must hide, and no review screen opens for
        // a burst.
        shutter.dispatchTouchEvent(MotionEvent.obtain(now, now + 600, MotionEvent.ACTION_UP, x, y, 0));
        idle(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.countdownText.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Opened for ACTION_IMAGE_CAPTURE, the picture goes to the caller's EXTRA_OUTPUT and the screen returns RESULT_OK. */
    @Test
    public void imageCaptureIntentWritesThePictureToTheCallersUri() {
        // The caller's target is a file in the app cache, passed in EXTRA_OUTPUT as a file uri.
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "caller.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(target));
        CameraMainActivity activity = open(intent);

        pressShutter(activity);
        idle(Duration.ofSeconds(1));

        // The caller's file must be non-empty and decode as an image.
        assertTrue(target.length() > 0);
        assertNotNull(BitmapFactory.decodeFile(target.getAbsolutePath()));
        ShadowActivity shadow = shadowOf(activity);
        // For this intent the screen finishes with RESULT_OK instead of opening a review.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(activity.isFinishing());
    }

    /** With the timer set to 3 seconds the picture is taken 3 seconds after the shutter, not before. */
    @Test
    public void timerDelaysTheShot() throws Exception {
        // preference_timer holds its delay in seconds, as a string.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("preference_timer", "3").apply();
        CameraMainActivity activity = open(null);

        pressShutter(activity);
        // The test sleeps in real time and also advances the looper; after 2 s of each, no shot
        // may have been taken yet.
        Thread.sleep(2000);
        idle(Duration.ofMillis(2000));
        assertEquals(0, ShadowPictureCamera.pictures);

        // By now 3.5 s of real time have passed and 3 s of looper time in all, so the delayed shot
        // must have run.
        Thread.sleep(1500);
        idle(Duration.ofSeconds(1));
        assertEquals(1, ShadowPictureCamera.pictures);
    }

    /** The device's H.264 codecs, as MediaCodecList lists them. */
    private static void addAvcCodecs() {
        // One encoder and one decoder for video/avc at 1280x720; the encoder takes a Surface as
        // input and the decoder gives flexible YUV 4:2:0.
        for (boolean encoder : new boolean[]{true, false}) {
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                    .setName(encoder ? "avc.encoder" : "avc.decoder")
                    .setIsEncoder(encoder)
                    .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                            .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1280, 720))
                            .setIsEncoder(encoder)
                            .setColorFormats(new int[]{encoder
                                    ? MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
                                    : MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                            .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0])
                            .build())
                    .build());
        }
    }

    /**
     * In video mode the shutter starts a recording into DCIM/Art Pencil; a second tap stops it, which leaves
     * the encoded file and opens the video's review.
     */
    @Test
    public void videoShutterRecordsAVideoFile() throws Exception {
        // Registered before the screen is opened.
        addAvcCodecs();
        CameraMainActivity activity = open(null);
        // Moving the mode indicator one step forward puts the screen in video mode; the finally
        // block moves it back.
        activity.indicatorView.moveToNext(true);
        idle(Duration.ofSeconds(1));

        try {
            pressShutter(activity);
            // Half a second after the tap, the output file must already exist in the folder.
            idle(Duration.ofMillis(500));
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Art Pencil");
            File[] videos = folder.listFiles();
            // The folder must hold exactly one file, the new recording, named VID_ with an .mp4
            // extension.
            assertEquals(1, videos.length);
            assertTrue(videos[0].getName().startsWith("VID_") && videos[0].getName().endsWith(".mp4"));

            // a second tap 1.2 s or more after the start stops the recording at once
            Thread.sleep(1300);
            pressShutter(activity);
            // 1.5 s of real time for the stopped recording to finish writing before the looper
            // runs the review.
            Thread.sleep(1500);
            idle(Duration.ofSeconds(1));
            // The file was listed right after it was created; by now it must have content.
            assertTrue(videos[0].length() > 0);
            Intent review = shadowOf(activity).getNextStartedActivity();
            assertEquals(CameraShowVideoActivity.class.getName(), review.getComponent().getClassName());
            assertEquals(videos[0].getAbsolutePath(), review.getStringExtra("saved_media_file"));
        } finally {
            // the mode is kept in statics that outlive the test: back to photo mode
            activity.indicatorView.moveToPrevious(true);
            idle(Duration.ofSeconds(1));
        }
    }
}
