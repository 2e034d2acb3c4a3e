/*
 * Plays a recorded video, taken from the "saved_media_file" intent path, in a looping ExoPlayer on
 * a SurfaceView, and offers save, share and GIF-conversion actions. initViews reads the intent
 * extras, sizes the video frame from a decoded frame and wires the click listeners; surfaceCreated
 * posts VideoSurfaceRunnable, and the player seeks back to 0 whenever it reaches STATE_ENDED.
 * Shared fields such as mediaPath, gifPath, videoWidth, videoHeight, converting and the has* flags
 * are read by GifConvertTask and by the separate listener classes. Back first hides a visible
 * share panel, is swallowed while converting is true, and otherwise either finishes or starts
 * DeleteVideoTask depending on finishOnExit.
 */
package com.camera.function.main.ui;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import base.camera.video.gif.maker.GifEncoder;
import base.camera.video.gif.maker.VideoFrameExtractor;

import com.camera.function.main.loading.RotateLoading;
import com.camera.function.main.util.ViewAnimationUtils;
import com.camera.sketch.camera.pencil.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.image.singleselector.toast.ToastHelper;
import com.image.singleselector.util.AppInfo;
import com.image.singleselector.util.AppScanner;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class CameraShowVideoActivity extends AppCompatActivity implements SurfaceHolder.Callback, Player.EventListener {

    private FrameLayout cancelLayout;
    FrameLayout saveLayout;
    private FrameLayout shareLayout;
    FrameLayout gifLayout;
    private ImageView gifButton;
    private RotateLoading gifProgressBar;

    /**
     * Derived from mediaPath in initViews through getGifPath; GifConvertTask writes the GIF here
     * and then asks the media scanner to index it.
     */
    private String gifPath;
    /**
     * Read from the "video_time" extra, defaulting to 0, and passed as the end of the frame
     * extractor's time range.
     */
    private int videoTime;
    /**
     * Size of the frame decoded in initViews; both stay 0 if no frame could be decoded, and
     * GifConvertTask then requests a 0 by 0 output size.
     */
    private int videoWidth;
    private int videoHeight;

    private FrameLayout videoFrame;
    private Uri mediaUri;
    private SurfaceView surfaceView;
    private LinearLayout rootView;
    private LinearLayout decorateTool;
    ImageView saveVideoButton;
    RotateLoading progressBar;
    GifConvertTask gifTask;
    /**
     * While true, Back shows a tip and is consumed; GifConvertTask.onPostExecute clears it whether
     * conversion succeeded or failed.
     */
    boolean converting;
    LinearLayout snackbar;

    String mediaPath;
    /**
     * False by default, so Back starts DeleteVideoTask; when true, Back finishes with the
     * activity_out transition.
     */
    boolean finishOnExit;
    ProgressDialog exitDialog;
    SimpleExoPlayer player;

    /**
     * Only detectInstalledShareApps sets these, and only to true; the share listeners check them
     * before calling shareToPackage.
     */
    boolean hasFacebook = false;
    boolean hasInstagram = false;
    boolean hasTwitter = false;
    boolean hasWhatsapp = false;
    boolean hasLinkedin = false;

    /** Share buttons **/
    private LinearLayout instagramButton;
    private LinearLayout twitterButton;
    private LinearLayout whatsappButton;
    private LinearLayout facebookButton;
    private LinearLayout linkedinButton;
    private LinearLayout moreButton;
    private LinearLayout downButton;

    /**
     * onDestroy drops every pending callback and message on this handler, so none of them runs
     * against a destroyed activity.
     */
    Handler handler = new VideoSaveHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup finishes the activity instead of crashing it; for example a
        // missing "saved_media_file" extra makes new File(null) in getGifPath throw.
        try {
            super.onCreate(savedInstanceState);
            MobclickAgent.onEvent(this, "enter_videopriview");

            setContentView(R.layout.activity_show_video);

            initViews();

            // Removes the window's own background, so only the layout draws behind the video.
            getWindow().setBackgroundDrawable(null);
        }catch (Exception e){
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The player is released before the GIF task is cancelled; cancel(true) also interrupts
        // the worker thread if it is running.
        releasePlayer();
        mediaUri = null;

        if (gifTask != null)
            gifTask.cancel(true);

        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // A visible share panel slides down by its own height over 350 ms and
            // HideControlsAnimatorListener runs at the end; the activity stays open.
            if (snackbar != null && snackbar.getVisibility()==View.VISIBLE){
                ObjectAnimator moveAnim = ObjectAnimator.ofFloat(snackbar, "translationY", 0, snackbar.getHeight());
                moveAnim.setDuration(350);
                moveAnim.start();
                moveAnim.addListener(new HideControlsAnimatorListener(this));
            } else {

                if (converting) {
                    try {
                        ToastHelper.makeText(this,
                                getResources().getString(R.string.video_to_gif_tip),
                                Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {

                    }
                    return true;
                } else {

                    // Without finishOnExit, Back hands off to DeleteVideoTask instead of finishing
                    // here.
                    if (!finishOnExit) {
                        startGifConversion();
                    } else {
                        finish();
                        overridePendingTransition(0, R.anim.activity_out);
                    }
                }
            }

            // Back is always consumed here; only other keys reach the superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CameraShowVideoActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Like onResume and surfaceCreated, this posts its work to the decor view 200 ms later
        // instead of running it in the callback.
        getWindow().getDecorView().postDelayed(new VideoActivityRunnable(this), 200);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CameraShowVideoActivity");
        MobclickAgent.onResume(this);

        getWindow().getDecorView().postDelayed(new VideoControlsRunnable(this), 200);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        getWindow().getDecorView().postDelayed(new VideoSurfaceRunnable(this, holder), 200);

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Builds an ACTION_SEND limited to the given package. On API 24 and later a file: Uri cannot
     * be handed to another app, so the file is exposed through the FileProvider authority; older
     * versions use Uri.fromFile. If the file is missing, no stream extra is attached and the
     * intent is still sent. Any exception, such as no activity for the package, is swallowed
     * silently.
     */
    final void shareToPackage(String share_intent) {
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            File file = new File(mediaPath);

            if (file.exists() && file.isFile()) {//有图片文件
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.setType("video/*");//MIME类型
                    Uri imageFileUri = FileProvider.getUriForFile(
                            this,
                            "com.camera.sketch.camera.pencil.fileprovider",
                            file);
                    intent.putExtra(Intent.EXTRA_STREAM, imageFileUri);
                } else {
                    intent.setType("video/*");//MIME类型
                    intent.putExtra(Intent.EXTRA_STREAM,
                            Uri.fromFile(file));
                }
            }

            intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            intent.setPackage(share_intent);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(intent, "Share"));
        }catch (Exception e){}
    }

    final void startGifConversion() {
        // Runs a DeleteVideoTask with no arguments through AsyncTask's default execute.
        new DeleteVideoTask(this).execute(new Void[0]);
    }

    private void initViews() {
        // The dialog can be dismissed with Back but not by touching outside it.
        exitDialog = new ProgressDialog(this);
        exitDialog.setMessage("Exiting...");
        exitDialog.setCancelable(true);
        exitDialog.setCanceledOnTouchOutside(false);

        mediaPath = getIntent().getStringExtra("saved_media_file");
        // This must follow the mediaPath read, because the GIF name is derived from the video's
        // file name.
        gifPath = getGifPath(mediaPath);
        videoTime = getIntent().getIntExtra("video_time", 0);

        // A plain path parses to a Uri with no scheme, which ExoPlayer's DefaultDataSource reads
        // as a local file.
        mediaUri = Uri.parse(mediaPath);

        videoFrame = (FrameLayout) findViewById(R.id.video_frame);
        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        rootView = (LinearLayout) findViewById(R.id.root_view);

        decorateTool =  (LinearLayout) findViewById(R.id.rl_frag_decorate_tool);
        ViewAnimationUtils.startViewAnimation(decorateTool, this, R.anim.fadein, 0);

        cancelLayout =  (FrameLayout) findViewById(R.id.cancel_layout);
        saveLayout =  (FrameLayout) findViewById(R.id.save_layout);
        shareLayout =  (FrameLayout) findViewById(R.id.share_layout);
        gifLayout =  (FrameLayout) findViewById(R.id.gif_layout);

        saveVideoButton =  (ImageView) findViewById(R.id.btn_frag_save_video);
        gifButton =  (ImageView) findViewById(R.id.btn_gif_video);
        progressBar =  (RotateLoading) findViewById(R.id.progress_bar);
        gifProgressBar =  (RotateLoading) findViewById(R.id.gif_progress_bar);

        saveLayout.setClickable(true);
        gifLayout.setClickable(true);

        initShareButtons();

        // Get video width and height
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(mediaPath);
        Bitmap frame = retriever.getFrameAtTime();
        if (frame != null) {
            videoWidth = frame.getWidth();
            videoHeight = frame.getHeight();

            float scale = videoHeight * 1.0f / videoWidth * 1.0f;

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoFrame.getLayoutParams();
            params.width = com.blankj.utilcode.util.SizeUtils.dp2px(260);
            params.height = Math.round(com.blankj.utilcode.util.SizeUtils.dp2px(260) * scale);

            videoFrame.setLayoutParams(params);
        }

        // Playback setup is triggered only by the surface becoming available, through
        // surfaceCreated.
        surfaceView.getHolder().addCallback(this);


        rootView.setOnClickListener(new ControlsToggleClickListener(this));
        cancelLayout.setOnClickListener(new VideoBackClickListener(this));

        shareLayout.setOnClickListener(new ShareClickListener(this));

        gifLayout.setOnClickListener(new GifConvertClickListener(this));
        saveLayout.setOnClickListener(new ShowVideoSaveClickListener(this));
    }

    private void initShareButtons() {
        snackbar = (LinearLayout) findViewById(R.id.my_snackbar);

        instagramButton = (LinearLayout) findViewById(R.id.share_instagram);
        twitterButton = (LinearLayout) findViewById(R.id.share_twitter);
        whatsappButton = (LinearLayout) findViewById(R.id.share_whatsapp);
        facebookButton = (LinearLayout) findViewById(R.id.share_facebook);
        linkedinButton = (LinearLayout) findViewById(R.id.share_linkedin);
        moreButton = (LinearLayout) findViewById(R.id.share_more);
        downButton = (LinearLayout) findViewById(R.id.down_btn);

        // The panel starts invisible and is shifted down by its height in a 20 ms animation;
        // VideoHideAnimatorListener runs when it ends, and ShowVideoDelayedRunnable runs on a new
        // background thread.
        snackbar.setVisibility(View.INVISIBLE);
        ObjectAnimator moveAnim = ObjectAnimator.ofFloat(snackbar, "translationY", 0,
                snackbar.getHeight());
        moveAnim.setDuration(20);
        moveAnim.start();
        moveAnim.addListener(new VideoHideAnimatorListener(this));
        new Thread(new ShowVideoDelayedRunnable(this)).start();

        facebookButton.setOnClickListener(new FacebookShareClickListener(this));

        instagramButton.setOnClickListener(new InstagramShareListener(this));

        twitterButton.setOnClickListener(new TwitterShareClickListener(this));

        whatsappButton.setOnClickListener(new WhatsappShareListener(this));

        linkedinButton.setOnClickListener(new LinkedinShareClickListener(this));

        moreButton.setOnClickListener(new ShareVideoClickListener(this));

        downButton.setOnClickListener(new HideSlidePanelClickListener(this));
    }

    /**
     * Any existing player is released first, so the retry from onPlayerError does not stack up
     * instances. The new player reads mediaUri through an extractor source, renders into the
     * SurfaceView's current surface, starts at 0 and plays as soon as it is ready.
     */
    final void preparePlayer() {
        releasePlayer();

        player = ExoPlayerFactory.newSimpleInstance(this);
        DefaultDataSourceFactory dataSourceFactory =
                new DefaultDataSourceFactory(this, Util.getUserAgent(this, getPackageName()));

        ExtractorMediaSource videoSource =
                new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(mediaUri);


        player.prepare(videoSource);
        player.addListener(this);
        player.setVideoSurface(surfaceView.getHolder().getSurface());
        player.seekTo(0);
        player.setPlayWhenReady(true);
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player.removeListener(this);
            player = null;
        }
    }

    /**
     * Clears the static AppScanner.apps list, then, under a class-level lock, replaces it with the
     * installed apps and raises a flag for each checked package string found. Matching uses
     * contains, so a package name that only includes the checked string also sets the flag. Any
     * exception is swallowed and leaves the flags as they were.
     */
    public void detectInstalledShareApps() {

        try {
            if (AppScanner.apps != null && AppScanner.apps.size() > 0) {
                AppScanner.apps.clear();
            }

            synchronized (CameraShowVideoActivity.class) {
                AppScanner.apps = AppScanner.getInstalledApps(getApplicationContext());

                if (AppScanner.apps != null && AppScanner.apps.size() > 0) {
                    for (AppInfo app : AppScanner.apps) {

                        if (app.getPackageName().contains("com.facebook.katana")) {
                            hasFacebook = true;
                        }
                        if (app.getPackageName().contains("com.instagram.android")) {
                            hasInstagram = true;
                        }
                        if (app.getPackageName().contains("com.twitter.android")) {
                            hasTwitter = true;
                        }
                        if (app.getPackageName().contains("com.whatsapp")) {
                            hasWhatsapp = true;
                        }
                        if (app.getPackageName().contains("com.linkedin.android")) {
                            hasLinkedin = true;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    // Gif stands for 'Graphics Interchange Format'
    class GifConvertTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Extracts frames at rate 4 over 0 to videoTime at a quarter of the video size (1280x720
         * becomes 320x180), then encodes them into gifPath. Any Exception or Error returns false;
         * an empty frame list, for instance, makes frames.get(0) throw.
         */
        @Override
        protected Boolean doInBackground(Void... args) {
            try {
                VideoFrameExtractor mediaConverter = new VideoFrameExtractor();
                mediaConverter.setFrameRate(4);
                mediaConverter.setTimeRange(0, videoTime);
                mediaConverter.setOutputSize(videoWidth / 4, videoHeight / 4);
                ArrayList<Bitmap> frames = mediaConverter.extractFrames(mediaPath);

                GifEncoder encoder = new GifEncoder();
                encoder.setFirstFrame(frames.get(0));
                encoder.start(gifPath);

                // Starts at index 1 because frame 0 was already handed to setFirstFrame.
                for (int index = 1, size = frames.size(); index < size; index++) {
                    encoder.addFrame(frames.get(index));
                }

                encoder.finish();

                return true;
            } catch (Exception e) {
                return false;
            } catch (Error e) {
                return false;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            gifButton.setVisibility(View.GONE);
            gifProgressBar.start();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            converting = false;

            if (result) {
                gifButton.setVisibility(View.VISIBLE);

                gifButton.setImageResource(R.drawable.ic_video_gif_done);
                gifProgressBar.stop();

                try {
                    ToastHelper.makeText(CameraShowVideoActivity.this,
                            getResources().getString(R.string.video_to_gif_done),
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }

                // Null MIME types and a null callback: the scan runs without reporting back.
                MediaScannerConnection.scanFile(
                        CameraShowVideoActivity.this,
                        new String[] { gifPath },
                        null,
                        null);
            } else {
                gifButton.setVisibility(View.VISIBLE);

                gifButton.setImageResource(R.drawable.bg_gif_video);
                gifProgressBar.stop();
                gifLayout.setEnabled(true);

            }
        }
    }

    /**
     * Chooses DCIM/Camera when isXiaomi is true and DCIM/"Pencil Camera" otherwise, creating the
     * folder if needed; ensureDirectory's result is ignored.
     */
    public String getSaveDirectory() {
        String directoryName;
        if (isXiaomi()) {
            directoryName = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM) + File.separator + "Camera";
        } else {
            directoryName = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM) + File.separator + "Pencil Camera";
        }
        ensureDirectory(directoryName);
        return directoryName;
    }

    public boolean isXiaomi() {
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    /**
     * replace changes every "mp4" in the name, not only the extension, so "a_mp4.mp4" becomes
     * "a_gif.gif". The GIF always goes to getSaveDirectory, whatever folder the video is in.
     */
    public String getGifPath(String mediaPath) {
        File file = new File(mediaPath);
        String mediaFileName = file.getName().replace("mp4", "gif");
        return getSaveDirectory() + File.separator + mediaFileName;
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Each playback error schedules a fresh preparePlayer 200 ms later.
        getWindow().getDecorView().postDelayed(this::preparePlayer, 200);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Every case is empty; only the STATE_ENDED check below acts.
        switch (playbackState) {
            case Player.STATE_ENDED:

                break;
            case Player.STATE_READY:

                break;
            case Player.STATE_BUFFERING:
            case Player.STATE_IDLE:
            default:
                break;
        }

        // Loop the video from the start once it has ended
        if (playbackState == Player.STATE_ENDED) {
            if (player != null) {
                player.seekTo(0);
                player.setPlayWhenReady(true);
            }
        }
    }

    /**
     * Returns true only when it created the directory; false means the path already existed or
     * mkdirs failed.
     */
    public boolean ensureDirectory(String path) {
        File file = new File(path);

        if (!file.exists()) {
            return file.mkdirs();
        }

        return false;
    }


    /**
     * Connects to the scanner when constructed, scans filePath once connected, and disconnects
     * when that scan completes.
     */
    static class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        private String filePath;
        private MediaScannerConnection connection;

        public MediaScanner(Context context, String path) {
            filePath = path;
            connection = new MediaScannerConnection(context, this);
            connection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            connection.scanFile(filePath, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            connection.disconnect();
        }
    }

    /**
     * No-op; this activity acts only on player errors and state changes.
     */
    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

}
