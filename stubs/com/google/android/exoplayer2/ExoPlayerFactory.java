/*
 * Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2; library not served). Playback is handed on to
 * android.media.MediaPlayer.
 */
package com.google.android.exoplayer2;

import android.content.Context;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    /**
     * Creates a player whose events arrive on the looper of the calling thread; the context is not needed by
     * the stand-in.
     */
    public static SimpleExoPlayer newSimpleInstance(Context context) {
        return new SimpleExoPlayer();
    }
}
