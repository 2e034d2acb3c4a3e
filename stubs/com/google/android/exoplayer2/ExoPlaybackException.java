/*
 * Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2; library not served): the error passed to
 * Player.EventListener.onPlayerError.
 */
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {

    private ExoPlaybackException(Throwable cause) {
        super(cause);
    }

    /**
     * The media could not be opened or played.
     */
    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(cause);
    }
}
