/*
 * Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2; library not served): the playback speed.
 */
package com.google.android.exoplayer2;

public final class PlaybackParameters {

    /** The factor by which playback is sped up; 1 is normal speed. */
    public final float speed;

    public PlaybackParameters(float speed) {
        if (speed <= 0) {
            throw new IllegalArgumentException("speed must be positive: " + speed);
        }
        this.speed = speed;
    }
}
