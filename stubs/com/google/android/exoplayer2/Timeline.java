/*
 * Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2; library not served): only the type that the
 * listener method names; the stand-in reports no timeline.
 */
package com.google.android.exoplayer2;

public abstract class Timeline {
}
