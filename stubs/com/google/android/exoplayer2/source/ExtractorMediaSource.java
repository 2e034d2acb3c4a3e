/*
 * Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2.source; library not served): a media file or
 * stream read from a Uri.
 */
package com.google.android.exoplayer2.source;

import android.media.MediaPlayer;
import android.net.Uri;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.IOException;

public final class ExtractorMediaSource implements MediaSource {

    private final DefaultDataSourceFactory dataSourceFactory;
    private final Uri uri;

    private ExtractorMediaSource(DefaultDataSourceFactory dataSourceFactory, Uri uri) {
        this.dataSourceFactory = dataSourceFactory;
        this.uri = uri;
    }

    @Override
    public void setDataSourceOn(MediaPlayer mediaPlayer) throws IOException {
        // Playback goes through Android's MediaPlayer here, unlike ExoPlayer, whose source reads
        // and parses the media with its own extractors.
        dataSourceFactory.setDataSource(mediaPlayer, uri);
    }

    /**
     * Builds sources that read through the given data source factory.
     */
    public static final class Factory {

        private final DefaultDataSourceFactory dataSourceFactory;

        public Factory(DefaultDataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(dataSourceFactory, uri);
        }
    }
}
