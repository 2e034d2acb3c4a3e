/*
 * Exercises the video review screen under Robolectric. setUp points external storage at DCIM's
 * parent so the FileProvider can serve the file, writes a placeholder video and makes the shadow
 * media player report one second of media. It also runs AsyncTasks inline. Each test opens the
 * activity with the file path and a video_time of 1 and lets 300 ms pass. It then watches playback
 * or clicks a button, and checks player states, scanner paths, files, started intents or the GIF
 * written.
 */
package com.camera.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.camera.sketch.camera.pencil.R;
import com.google.android.exoplayer2.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraShowVideoActivityTest {
    /**
     * Recreated by setUp before every test; tests pass and compare its absolute path.
     */
    private File video;

    @Before
    public void setUp() throws Exception {
        // as on a device, DCIM lies inside the external storage that the FileProvider serves
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        ShadowEnvironment.setExternalStorageDirectory(dcim.getParentFile().toPath());
        // the provider keeps the storage roots it read in an earlier test's sandbox
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        File folder = new File(dcim, "Art Pencil");
        assertTrue(folder.isDirectory() || folder.mkdirs());
        video = new File(folder, "VID_test.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // 1024 zero bytes, enough for the file to exist so it can be shared, scanned or
            // deleted.
            out.write(new byte[1024]);
        }
        // the device's player: one second of media
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Background work such as deleting or scanning finishes inline, before the looper is even
        // idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private CameraShowVideoActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraShowVideoActivity.class);
        intent.putExtra("saved_media_file", video.getAbsolutePath());
        intent.putExtra("video_time", 1);
        CameraShowVideoActivity activity = Robolectric.buildActivity(CameraShowVideoActivity.class, intent).setup().get();
        // 300 ms lets the activity's delayed start-up work, such as player preparation, run before
        // a test acts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    /** The recorded video plays and starts over when it ends. */
    @Test
    public void playsTheVideoInALoop() {
        CameraShowVideoActivity activity = open();
        List<Integer> states = new ArrayList<>();
        activity.player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Only states reported while playback is requested are kept, so paused transitions
                // do not appear in the list.
                if (playWhenReady) {
                    states.add(playbackState);
                }
            }
        });

        // 1100 ms runs past the 1000 ms length, so the player must reach its end and begin again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        // A loop shows as an ENDED state, then READY as the last state, with the position back
        // under 1000 ms.
        int ended = states.indexOf(Player.STATE_ENDED);
        assertTrue(states.toString(), ended >= 0);
        assertEquals(states.toString(), Player.STATE_READY, (int) states.get(states.size() - 1));
        assertTrue(activity.player.getCurrentPosition() < 1000);
    }

    /** Save hands the video to the media scanner and keeps the file. */
    @Test
    public void saveAddsTheVideoToTheGallery() {
        CameraShowVideoActivity activity = open();

        activity.findViewById(R.id.save_layout).performClick();
        // 600 ms lets the delayed save work and the re-enabling of the button run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video.getAbsolutePath()));
        assertTrue(video.exists());
        // The save button is usable again once saving finishes.
        assertTrue(activity.saveLayout.isEnabled());
    }

    /** Back without saving deletes the video and closes the screen. */
    @Test
    public void backWithoutSavingDeletesTheVideo() {
        CameraShowVideoActivity activity = open();

        activity.findViewById(R.id.cancel_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(video.exists());
        assertTrue(activity.isFinishing());
    }

    /** "More" shares the video through the chooser. */
    @Test
    public void moreSharesTheVideo() {
        CameraShowVideoActivity activity = open();

        activity.findViewById(R.id.share_more).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
    }

    /** GIF turns the frames of the video into an animated GIF next to the saved pictures. */
    @Test
    public void gifMakesAnAnimatedGifFromTheVideo() throws Exception {
        // Five frames at 0, 250000, 500000, 750000 and 1000000 microseconds, alternating blue and
        // yellow and starting with blue at time 0.
        for (int i = 0; i <= 4; i++) {
            Bitmap frame = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
            frame.eraseColor(i % 2 == 0 ? Color.BLUE : Color.YELLOW);
            ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), i * 250000L, frame);
        }
        CameraShowVideoActivity activity = open();

        activity.findViewById(R.id.gif_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The GIF goes to the picture folder under DCIM, not the video's folder, and keeps the
        // video's base name with a .gif extension.
        File gif = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "Pencil Camera"), "VID_test.gif");
        assertTrue(gif.exists());
        byte[] bytes = Files.readAllBytes(gif.toPath());
        // The first six bytes must be the GIF89a signature.
        assertEquals("GIF89a", new String(bytes, 0, 6, StandardCharsets.US_ASCII));
        Bitmap first = BitmapFactory.decodeFile(gif.getAbsolutePath());
        assertEquals(16, first.getWidth());
        assertEquals(12, first.getHeight());
        // Decoding yields the first frame: 16 by 12 pixels and blue at the centre pixel, matching
        // the frame added at time 0.
        assertEquals(Color.BLUE, first.getPixel(8, 6));
        // The converting flag is cleared once the GIF has been written.
        assertFalse(activity.converting);
    }
}
