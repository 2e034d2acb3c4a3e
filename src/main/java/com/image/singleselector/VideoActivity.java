/*
 * Plays one video file, named by the "saved_media_file" extra, with ExoPlayer on a SurfaceView.
 * The frame is sized to the screen width using the aspect ratio of a frame pulled from the file.
 * onCreate builds the views and prepares the player, and surfaceCreated attaches the surface and
 * starts from zero. Player state changes then drive the time labels, the seek bar and the progress
 * handler. The state fields are package-private, and the activity is handed to every control
 * listener. Lifecycle methods pause in onPause, rebuild the player in onRestart, resume in
 * onResume and release in onDestroy.
 */
package com.image.singleselector;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.image.singleselector.toast.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class VideoActivity extends AppCompatActivity implements SurfaceHolder.Callback,
        com.google.android.exoplayer2.Player.EventListener {
    private SurfaceView surfaceView;
    private FrameLayout videoFrame;
    private ImageView cancelButton;
    private ImageView infoButton;
    ImageView playButton;
    ImageView loopButton;
    SeekBar seekBar;
    TextView positionText;
    private TextView durationText;
    TextView speed05Text;
    TextView speed075Text;
    TextView speed1Text;
    TextView speed125Text;
    TextView speed15Text;
    TextView speed2Text;
    private Uri mediaUri;
    com.google.android.exoplayer2.SimpleExoPlayer player;
    String mediaPath;
    SimpleDateFormat dateTimeFormat;
    SimpleDateFormat timeFormat;
    float videoWidth;
    float videoHeight;

    /**
     * Starts true and is set back to true on every restart from zero.
     */
    boolean readyToPlay = true;
    /**
     * Set only when playback ends without looping; onResume then restarts from the beginning
     * instead of continuing.
     */
    boolean isStopped;
    long savedPosition;
    boolean isLooping;
    String cachedSubtitle;
    String cachedTag;
    String cachedLabel;
    String cachedTitle;

    /**
     * Progress updates use message 0; onDestroy removes pending ones so no update runs after the
     * player is gone.
     */
    Handler progressHandler = new VideoProgressHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any failure during setup finishes the activity. That includes an unparsable path or a
        // null extracted frame, which throws at getWidth.
        try {
            super.onCreate(savedInstanceState);
            initViews();
            getWindow().setBackgroundDrawable(null);
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
        mediaUri = null;
        // The player is already released, so queued progress messages are cleared as well.
        if (progressHandler != null) {
            progressHandler.removeMessages(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Finishing here lets the exit animation override apply to the back press.
            overridePendingTransition(0, AnimIds.activity_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("VideoActivity");
        MobclickAgent.onPause(this);
        // Once playback has ended there is nothing to pause; the ended state already set the
        // video_pause icon.
        if (!isStopped) {
            if (player != null) {
                player.setPlayWhenReady(false);
            }
            if (playButton != null) {
                playButton.setImageResource(DrawableIds.video_pause);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The old player is dropped and a new one is prepared from the same uri. The holder's
        // surface is attached directly and playback starts from zero, not from savedPosition.
        releasePlayer();
        player = com.google.android.exoplayer2.ExoPlayerFactory.newSimpleInstance(this);
        com.google.android.exoplayer2.upstream.DefaultDataSourceFactory dataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(this,
                com.google.android.exoplayer2.util.Util.getUserAgent(this, getPackageName()));
        com.google.android.exoplayer2.source.ExtractorMediaSource mediaSource =
                new com.google.android.exoplayer2.source.ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(mediaUri);
        player.prepare(mediaSource);
        player.addListener(this);
        player.setVideoSurface(surfaceView.getHolder().getSurface());
        player.seekTo(0L);
        player.setPlayWhenReady(true);
        readyToPlay = true;
        isStopped = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("VideoActivity");
        MobclickAgent.onResume(this);
        // After a natural end, coming back restarts from zero and clears the ended flag; otherwise
        // playback just continues where it was.
        if (isStopped) {
            if (player != null) {
                player.seekTo(0L);
                player.setPlayWhenReady(true);
            }
            readyToPlay = true;
            isStopped = false;

            if (playButton != null) {
                playButton.setImageResource(DrawableIds.video_play);
            }
        } else {
            if (player != null) {
                player.setPlayWhenReady(true);
            }
            if (playButton != null) {
                playButton.setImageResource(DrawableIds.video_play);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The player is null after an error or after release, and then the surface is ignored.
        if (player != null) {
            player.setVideoSurface(holder.getSurface());
            player.seekTo(0L);
            player.setPlayWhenReady(true);
            positionText.setText(timeFormat.format(new Date(0L)));
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    private void initViews() {
        setContentView(LayoutIds.activity_video);
        mediaPath = getIntent().getStringExtra("saved_media_file");
        mediaUri = Uri.parse(mediaPath);
        videoFrame = (FrameLayout) findViewById(ViewIds.video_frame);
        surfaceView = (SurfaceView) findViewById(ViewIds.surface_view);
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        timeFormat = new SimpleDateFormat("mm:ss");
        // The UTC zone makes a millisecond count format as elapsed time with no local offset, e.g.
        // 75000 ms gives "01:15".
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        cancelButton = (ImageView) findViewById(ViewIds.btn_cancel);
        infoButton = (ImageView) findViewById(ViewIds.btn_info);
        playButton = (ImageView) findViewById(ViewIds.btn_play);
        loopButton = (ImageView) findViewById(ViewIds.btn_loop);
        seekBar = (SeekBar) findViewById(ViewIds.video_sb);
        positionText = (TextView) findViewById(ViewIds.video_position_text);
        durationText = (TextView) findViewById(ViewIds.video_duration_text);
        speed05Text = (TextView) findViewById(ViewIds.speed_0_5);
        speed075Text = (TextView) findViewById(ViewIds.speed_0_75);
        speed1Text = (TextView) findViewById(ViewIds.speed_1);
        speed125Text = (TextView) findViewById(ViewIds.speed_1_25);
        speed15Text = (TextView) findViewById(ViewIds.speed_1_5);
        speed2Text = (TextView) findViewById(ViewIds.speed_2);

        //获取视频高度并设置相应布局参数
        Bitmap bitmap = extractFrame(mediaPath);
        // Example: a 1920x1080 frame gives ratio 0.5625; on a 1080-pixel-wide screen the height is
        // round(607.5) = 608.
        videoWidth = bitmap.getWidth() * 1.0f;
        videoHeight = bitmap.getHeight() * 1.0f;
        float ratio = videoHeight / videoWidth;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoFrame.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = Math.round(getResources().getDisplayMetrics().widthPixels * ratio);
        videoFrame.setLayoutParams(params);

        // Only surfaceCreated uses this callback; it attaches the surface and starts playback once
        // the view has one.
        surfaceView.getHolder().addCallback(this);
        player = com.google.android.exoplayer2.ExoPlayerFactory.newSimpleInstance(this);
        com.google.android.exoplayer2.upstream.DefaultDataSourceFactory dataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(this,
                com.google.android.exoplayer2.util.Util.getUserAgent(this, getPackageName()));
        com.google.android.exoplayer2.source.ExtractorMediaSource mediaSource =
                new com.google.android.exoplayer2.source.ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(mediaUri);
        // Prepared without playWhenReady, so nothing plays until surfaceCreated or onResume sets
        // it.
        player.prepare(mediaSource);
        player.addListener(this);

        cancelButton.setOnClickListener(new VideoCloseListener(this));
        infoButton.setOnClickListener(new DetailDialogClickListener(this));
        playButton.setOnClickListener(new PlayPauseClickListener(this));
        loopButton.setOnClickListener(new LoopClickListener(this));
        seekBar.setOnSeekBarChangeListener(new VideoSeekBarListener(this));
        speed05Text.setOnClickListener(new HalfSpeedClickListener(this));
        speed075Text.setOnClickListener(new ThreeQuarterSpeedClickListener(this));
        speed1Text.setOnClickListener(new NormalSpeedClickListener(this));
        speed125Text.setOnClickListener(new PlaybackSpeedClickListener(this));
        speed15Text.setOnClickListener(new VideoSpeedOnePointFiveListener(this));
        speed2Text.setOnClickListener(new VideoSpeedTwoListener(this));
    }

    private void releasePlayer() {
        if (player != null) {
            // The field is nulled so every later null check skips the released player.
            player.release();
            player.removeListener(this);
            player = null;
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // The screen stays open after an error with no player, so later lifecycle calls and
        // surface callbacks skip playback.
        releasePlayer();
        ToastHelper.makeText(this, "error", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case 4: // ended
                // With loop on, the end state seeks to zero and plays again rather than stopping.
                if (isLooping) {
                    if (player != null) {
                        player.seekTo(0L);
                        player.setPlayWhenReady(true);

                    }
                    if (playButton != null) {
                        playButton.setImageResource(DrawableIds.video_play);
                    }
                    readyToPlay = true;
                    isStopped = false;
                } else {
                    if (playButton != null) {
                        playButton.setImageResource(DrawableIds.video_pause);
                    }
                    isStopped = true;
                    // The ProgressUpdateStopper is posted 100 ms later through the window's decor
                    // view instead of running right away.
                    getWindow().getDecorView().postDelayed(new ProgressUpdateStopper(this), 100);
                }

                break;

            case 3: // ready
                if (this.player != null) {
                    // Both values are milliseconds, and the seek bar uses them directly, e.g. a
                    // 90000 ms clip gives max 90000.
                    long duration = this.player.getDuration();
                    long currentPosition = this.player.getCurrentPosition();
                    this.positionText.setText(this.timeFormat.format(new Date(currentPosition)));
                    this.durationText.setText(this.timeFormat.format(new Date(duration)));
                    this.seekBar.setMax((int) duration);
                    this.seekBar.setProgress((int) currentPosition);
                    // Each entry into the ready state, including after a seek, sends another
                    // message 0 with no delay.
                    this.progressHandler.sendEmptyMessageDelayed(0, 0L);
                }

                break;

            default:
                break;
        }
    }

    public Bitmap extractFrame(String url) {
        // Reads metadata from the given path; getFrameAtTime without arguments returns a
        // representative frame, or null if none can be decoded.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(url);

        return media.getFrameAtTime();
    }

    /**
     * These player callbacks are required by the listener interface and do nothing here.
     */
    @Override
    public void onPlaybackParametersChanged(com.google.android.exoplayer2.PlaybackParameters playbackParameters) {
    }

    @Override
    public void onTimelineChanged(com.google.android.exoplayer2.Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onSeekProcessed() {
    }
}
