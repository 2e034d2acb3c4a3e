/*
 * Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2.source; library not served): the media a player
 * is prepared with.
 */
package com.google.android.exoplayer2.source;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * ExoPlayer's MediaSource declares many more methods than this one.
 */
public interface MediaSource {

    /**
     * Stand-in plumbing, not library API: points the MediaPlayer that does the playback at this media.
     */
    void setDataSourceOn(MediaPlayer mediaPlayer) throws IOException;
}
