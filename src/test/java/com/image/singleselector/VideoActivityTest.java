/*
 * Drives a gallery video from the viewer's play icon into VideoActivity under Robolectric, then
 * checks playback, pause and resume, and speed. setUp builds one fixture that every test shares: a
 * saved video file, a thumbnail frame for it, and shadow media info. It also records every
 * MediaPlayer created, so the test can pick the one the activity made. playFromViewer opens the
 * viewer on that file, taps its icon and returns the intent that was started. The test then builds
 * VideoActivity from that same intent, so the extras the viewer writes are the ones the player
 * reads.
 */
package com.image.singleselector;

import static com.image.singleselector.ImageProductionActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.image.singleselector.entry.ImageLoader;
import com.image.singleselector.util.ProductionLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    private Application context;
    private File video;
    /**
     * Filled by the create listener in setUp in creation order, so the last entry is the player
     * made most recently.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A static list shared across tests; resetting it keeps favourites from an earlier test
        // out of this one.
        ProductionLauncher.favoriteImages = new ArrayList<>();
        MediaStoreFixture.install();
        video = MediaStoreFixture.saveVideo(context, "VID_1.mp4", 1_700_000_000L, 5000);
        // Registers a 64x36 frame for the file's path, so a thumbnail lookup on that path finds a
        // bitmap.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        // Shadow players only report a duration and prepare for data sources registered here. The
        // key is the file path parsed as a Uri, so the activity must set the same source.
        // MediaInfo gives a 5000 ms duration and a zero preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(video.getPath())),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** The play icon on a video in the viewer opens it in VideoActivity. */
    private Intent playFromViewer() throws InterruptedException {
        // The loader gets a one-item list, so position 0 in the viewer is the saved video.
        ImageLoader.setPaths(new ArrayList<>(Collections.singletonList(video.getPath())));
        Intent intent = new Intent(context, ShowProductionImageActivity.class)
                .putExtra("select_image_from_where", "select_image_from_gallery")
                .putExtra("select_position", 0);
        ShowProductionImageActivity viewer =
                Robolectric.buildActivity(ShowProductionImageActivity.class, intent).setup().get();
        // The list lays out its child after setup returns; waitFor polls until position 0 has a
        // view to click.
        waitFor(() -> viewer.layoutManager.findViewByPosition(0) != null);
        viewer.layoutManager.findViewByPosition(0).findViewById(ViewIds.video_icon).performClick();
        // Runs the click's posted work so the start request is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(viewer).getNextStartedActivity();
    }

    /** A video from the gallery plays; play/pause toggles it and a speed button changes its rate. */
    @Test
    public void videoPlaysPausesAndChangesSpeed() throws Exception {
        Intent started = playFromViewer();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(video.getPath(), started.getStringExtra("saved_media_file"));

        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, started).setup().get();
        List<Float> speeds = new ArrayList<>();
        activity.player.addListener(new Player.EventListener() {
            @Override
            public void onPlaybackParametersChanged(PlaybackParameters parameters) {
                speeds.add(parameters.speed);
            }
        });
        // The activity's MediaPlayer is the last one created, since nothing created another after
        // building it.
        MediaPlayer mediaPlayer = players.get(players.size() - 1);
        waitFor(mediaPlayer::isPlaying);
        // The 5000 ms duration from the media info shows as 00:05 in minutes and seconds.
        assertEquals("00:05", ((android.widget.TextView) activity.findViewById(ViewIds.video_duration_text)).getText().toString());

        activity.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mediaPlayer.isPlaying());
        // After pausing, the button shows video_pause, checked by the resource the drawable was
        // created from.
        assertEquals(DrawableIds.video_pause, shadowOf(activity.playButton.getDrawable()).getCreatedFromResId());

        activity.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mediaPlayer.isPlaying());

        activity.speed2Text.performClick();
        // Advances the looper 50 ms so a delayed speed change is delivered before the list is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Exactly one entry: the two play/pause clicks sent no parameter change, and the speed
        // button sent one at rate 2.
        assertEquals(Collections.singletonList(2f), speeds);
        assertEquals(0xFFF7B935, activity.speed2Text.getCurrentTextColor());
        // The chosen speed button takes one colour and the other button takes the other; changing
        // speed leaves playback running.
        assertEquals(0xFFFFFFFF, activity.speed1Text.getCurrentTextColor());
        assertTrue(mediaPlayer.isPlaying());
    }
}
