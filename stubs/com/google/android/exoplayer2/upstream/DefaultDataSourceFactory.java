/*
 * Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2.upstream; library not served): reads local files,
 * content Uris and, with the given user agent, http(s) streams.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;
import java.util.Collections;

/**
 * Has no createDataSource, unlike ExoPlayer's; it only hands the Uri and user agent to
 * MediaPlayer.
 */
public final class DefaultDataSourceFactory {

    private final Context context;
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.userAgent = userAgent;
    }

    /**
     * Stand-in plumbing, not library API: opens the Uri in the MediaPlayer, sending the user agent with
     * network requests.
     */
    public void setDataSource(MediaPlayer mediaPlayer, Uri uri) throws IOException {
        mediaPlayer.setDataSource(context, uri, Collections.singletonMap("User-Agent", userAgent));
    }
}
