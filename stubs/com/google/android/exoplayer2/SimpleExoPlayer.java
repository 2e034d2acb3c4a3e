/*
 * Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2; library not served): the player engine. Playback
 * is handed on to android.media.MediaPlayer; its progress is reported to the listeners as ExoPlayer states
 * (BUFFERING while preparing or seeking, READY, ENDED at the end, IDLE after an error), on the looper of the
 * thread that created the player, as ExoPlayer does.
 */
package com.google.android.exoplayer2;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements Player {

    /** What getDuration answers while the duration is unknown. */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Handler eventHandler;
    private final CopyOnWriteArraySet<Player.EventListener> listeners = new CopyOnWriteArraySet<>();
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private Surface surface;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private PlaybackParameters playbackParameters = new PlaybackParameters(1f);
    /** Where to start once prepared, when seekTo came before that. */
    private long pendingPositionMs;

    SimpleExoPlayer() {
        Looper looper = Looper.myLooper();
        eventHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Opens the media in a new MediaPlayer and prepares it in the background: BUFFERING now, READY when
     * prepared, or onPlayerError and IDLE when the media cannot be opened.
     */
    public void prepare(MediaSource mediaSource) {
        releaseMediaPlayer();
        pendingPositionMs = 0;
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            if (mp == mediaPlayer) {
                onPrepared();
            }
        });
        player.setOnSeekCompleteListener(mp -> {
            if (mp == mediaPlayer) {
                onSeekComplete();
            }
        });
        player.setOnCompletionListener(mp -> {
            if (mp == mediaPlayer) {
                setPlaybackState(STATE_ENDED);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mp == mediaPlayer) {
                fail(new IOException("MediaPlayer error " + what + ", " + extra));
            }
            return true;
        });
        if (surface != null) {
            player.setSurface(surface);
        }
        setPlaybackState(STATE_BUFFERING);
        try {
            mediaSource.setDataSourceOn(player);
            player.prepareAsync();
        } catch (IOException e) {
            fail(e);
        } catch (RuntimeException e) {
            fail(new IOException(e));
        }
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            updatePlaying();
            notifyPlayerStateChanged();
        }
    }

    /**
     * Seeks in the prepared media (BUFFERING until the seek is done, then READY); before that the position
     * is kept for when the media is ready.
     */
    public void seekTo(long positionMs) {
        if (!prepared) {
            pendingPositionMs = positionMs;
            return;
        }
        setPlaybackState(STATE_BUFFERING);
        mediaPlayer.seekTo((int) positionMs);
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        this.playbackParameters = playbackParameters != null ? playbackParameters : new PlaybackParameters(1f);
        if (prepared && mediaPlayer.isPlaying()) {
            applySpeed();
        }
        PlaybackParameters parameters = this.playbackParameters;
        eventHandler.post(() -> {
            for (Player.EventListener listener : listeners) {
                listener.onPlaybackParametersChanged(parameters);
            }
        });
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : pendingPositionMs;
    }

    /**
     * The media's length in milliseconds, or a large negative value while it is not known.
     */
    public long getDuration() {
        if (!prepared) {
            return TIME_UNSET;
        }
        int duration = mediaPlayer.getDuration();
        return duration < 0 ? TIME_UNSET : duration;
    }

    /**
     * Frees the MediaPlayer; no event is delivered after this.
     */
    public void release() {
        releaseMediaPlayer();
        playbackState = STATE_IDLE;
        eventHandler.removeCallbacksAndMessages(null);
    }

    private void onPrepared() {
        prepared = true;
        if (pendingPositionMs != 0) {
            mediaPlayer.seekTo((int) pendingPositionMs);
            pendingPositionMs = 0;
            return;
        }
        setPlaybackState(STATE_READY);
        updatePlaying();
    }

    private void onSeekComplete() {
        setPlaybackState(STATE_READY);
        updatePlaying();
        eventHandler.post(() -> {
            for (Player.EventListener listener : listeners) {
                listener.onSeekProcessed();
            }
        });
    }

    /** Starts or pauses the MediaPlayer to follow playWhenReady once it is ready. */
    private void updatePlaying() {
        if (!prepared || playbackState != STATE_READY) {
            return;
        }
        if (playWhenReady) {
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
            applySpeed();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    private void applySpeed() {
        // Below Android 6.0 the speed is ignored in this stub, unlike ExoPlayer, which changes
        // playback speed on every API level it supports.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(playbackParameters.speed));
        }
    }

    private void fail(IOException cause) {
        releaseMediaPlayer();
        ExoPlaybackException error = ExoPlaybackException.createForSource(cause);
        eventHandler.post(() -> {
            for (Player.EventListener listener : listeners) {
                listener.onPlayerError(error);
            }
        });
        setPlaybackState(STATE_IDLE);
    }

    private void setPlaybackState(int playbackState) {
        if (this.playbackState != playbackState) {
            this.playbackState = playbackState;
            notifyPlayerStateChanged();
        }
    }

    private void notifyPlayerStateChanged() {
        boolean playWhenReady = this.playWhenReady;
        int playbackState = this.playbackState;
        eventHandler.post(() -> {
            for (Player.EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, playbackState);
            }
        });
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }
}
