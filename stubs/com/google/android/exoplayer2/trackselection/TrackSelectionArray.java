/*
 * Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2.trackselection; library not served): only the
 * type that the listener method names; the stand-in reports no track selections.
 */
package com.google.android.exoplayer2.trackselection;

/**
 * Has no members, unlike ExoPlayer's, which exposes length and get.
 */
public final class TrackSelectionArray {
}
