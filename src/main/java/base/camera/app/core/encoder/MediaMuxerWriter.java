/*
 * Owns one MediaMuxer for one MP4 file and coordinates at most one video and one audio encoder.
 * Encoders register themselves from their constructors through addEncoder; prepare and
 * startRecording fan out to them, and each encoder's drain thread calls addTrack then start, with
 * the muxer starting only when the started count equals the registered count. stop counts down the
 * same way, and the last call stops and releases the muxer.
 */
package base.camera.app.core.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Writes the encoded video and audio tracks of one recording into an MP4 file. The muxer starts
 * once every registered encoder has added its track, and stops when the last one stops.
 */
public class MediaMuxerWriter {
    private final MediaMuxer muxer;
    private MediaEncoder videoEncoder;
    private MediaEncoder audioEncoder;
    /**
     * Number of registered encoders, 0 to 2; the start and stop counts are compared with it.
     */
    private int encoderCount;
    /**
     * Tracks that have called start minus those that have called stop.
     */
    private int startedCount;
    private boolean started;

    /**
     * Makes the file's folder when it does not exist yet.
     */
    public MediaMuxerWriter(String outputPath) throws IOException {
        File folder = new File(outputPath).getParentFile();
        // A missing folder is made first so MediaMuxer can create the file in it.
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    /**
     * Must be called before the recording starts.
     */
    public void setOrientationHint(int degrees) {
        // MediaMuxer accepts only 0, 90, 180 or 270 degrees here.
        muxer.setOrientationHint(degrees);
    }

    /**
     * Video is prepared before audio; each encoder's prepare builds and starts its codec.
     */
    public void prepare() throws IOException {
        if (videoEncoder != null) {
            videoEncoder.prepare();
        }
        if (audioEncoder != null) {
            audioEncoder.prepare();
        }
    }

    public void startRecording() {
        if (videoEncoder != null) {
            videoEncoder.startRecording();
        }
        if (audioEncoder != null) {
            audioEncoder.startRecording();
        }
    }

    public void stopRecording() {
        if (videoEncoder != null) {
            videoEncoder.stopRecording();
        }
        // The references are dropped right after asking for the stop; the encoders finish on their
        // own threads and then call stop here.
        videoEncoder = null;
        if (audioEncoder != null) {
            audioEncoder.stopRecording();
        }
        audioEncoder = null;
    }

    synchronized boolean isStarted() {
        return started;
    }

    void addEncoder(MediaEncoder encoder) {
        if (encoder instanceof VideoRecorder) {
            if (videoEncoder != null) {
                throw new IllegalArgumentException("video encoder already added");
            }
            videoEncoder = encoder;
        } else if (encoder instanceof AudioRecorder) {
            if (audioEncoder != null) {
                throw new IllegalArgumentException("audio encoder already added");
            }
            audioEncoder = encoder;
        } else {
            throw new IllegalArgumentException("unsupported encoder");
        }
        // Recomputed from the fields, so it is 1 or 2 after a successful add.
        encoderCount = (videoEncoder != null ? 1 : 0) + (audioEncoder != null ? 1 : 0);
    }

    /**
     * Called by each encoder once its track is added; true when the muxer runs.
     */
    synchronized boolean start() {
        startedCount++;
        // For example with video and audio registered, the first call leaves started false and
        // returns false, and the second starts the muxer, wakes the waiting drain and returns
        // true.
        if (encoderCount > 0 && startedCount == encoderCount) {
            muxer.start();
            started = true;
            notifyAll();
        }
        return started;
    }

    /**
     * Called by each encoder when it stops; the last one stops and releases the muxer.
     */
    synchronized void stop() {
        startedCount--;
        // Stopping is skipped when the muxer never started, for instance when only one of two
        // tracks got its format, since MediaMuxer cannot stop unstarted; it is released either
        // way.
        if (encoderCount > 0 && startedCount <= 0) {
            if (started) {
                muxer.stop();
            }
            muxer.release();
            started = false;
        }
    }

    synchronized int addTrack(MediaFormat format) {
        // MediaMuxer takes tracks only before start, so a late track fails here with a clear
        // message.
        if (started) {
            throw new IllegalStateException("muxer already started");
        }
        return muxer.addTrack(format);
    }

    synchronized void writeSampleData(int trackIndex, ByteBuffer data, MediaCodec.BufferInfo info) {
        // Samples that arrive before every track has started are dropped.
        if (started) {
            muxer.writeSampleData(trackIndex, data, info);
        }
    }
}
