/*
 * Base of each recording track: the constructor registers the encoder with the muxer and starts a
 * worker thread running run, waiting until that thread is live. Producers call frameAvailableSoon
 * to raise a drain count under sync; the worker wakes, drains codec output into the muxer, and on
 * a stop request drains, queues end of stream, drains again and releases. The expected order is
 * constructor, prepare through the muxer, startRecording, frames, then stopRecording.
 */
package base.camera.app.core.encoder;

import android.media.MediaCodec;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * One track of a recording: a MediaCodec encoder whose output a worker thread drains into the
 * MediaMuxerWriter. Subclasses make and start the codec in prepare.
 */
public abstract class MediaEncoder implements Runnable {
    private static final String TAG = "MediaEncoder";
    /**
     * A 10 ms wait when asking the codec for an input or output buffer.
     */
    protected static final int TIMEOUT_USEC = 10000;

    /**
     * Told when an encoder is ready to record and when it has stopped.
     */
    public interface RecordingListener {
        void onPrepared(MediaEncoder encoder);

        void onStopped(MediaEncoder encoder);
    }

    /**
     * Guards requestDrain and the stop and capture flags, and is the monitor the worker sleeps on.
     */
    protected final Object sync = new Object();
    protected volatile boolean capturing;
    protected volatile boolean requestStop;
    protected boolean endOfStream;
    protected MediaCodec codec;
    protected final MediaMuxerWriter muxer;
    protected final RecordingListener listener;
    /**
     * Pending drain requests; each lets the worker run drain once more, so requests that arrive
     * while it is busy are not lost.
     */
    private int requestDrain;
    /**
     * Whether this encoder added its track and called muxer.start; release uses it to balance that
     * with muxer.stop.
     */
    private boolean muxerStarted;
    private int trackIndex;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    /**
     * Timestamp of the last written sample; getPTSUs never returns less than it.
     */
    private long prevPresentationTimeUs;

    public MediaEncoder(MediaMuxerWriter muxer, RecordingListener listener) {
        this.muxer = muxer;
        this.listener = listener;
        // Registration comes before the worker starts, so the muxer's prepare, startRecording and
        // track counting include this encoder.
        muxer.addEncoder(this);
        synchronized (sync) {
            new Thread(this, getClass().getSimpleName()).start();
            try {
                // Blocks until run takes the lock and calls notify; because the thread is started
                // while sync is held, that notify cannot come before this wait.
                sync.wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    abstract void prepare() throws IOException;

    /**
     * Asks the worker thread to drain the encoder; false once the recording is stopping.
     */
    public boolean frameAvailableSoon() {
        synchronized (sync) {
            // Requests before startRecording or after a stop are refused; VideoRecorder uses the
            // false result to skip drawing.
            if (!capturing || requestStop) {
                return false;
            }
            requestDrain++;
            sync.notifyAll();
        }
        return true;
    }

    void startRecording() {
        synchronized (sync) {
            capturing = true;
            requestStop = false;
            sync.notifyAll();
        }
    }

    void stopRecording() {
        synchronized (sync) {
            // A second stop, or one before recording began, does nothing.
            if (!capturing || requestStop) {
                return;
            }
            requestStop = true;
            sync.notifyAll();
        }
    }

    @Override
    public void run() {
        synchronized (sync) {
            // Resets the handshake state, then wakes the constructor waiting in sync.wait.
            requestStop = false;
            requestDrain = 0;
            sync.notify();
        }
        while (true) {
            boolean stop;
            boolean drainNow;
            synchronized (sync) {
                stop = requestStop;
                // Reads both flags in one locked step and consumes one drain request.
                drainNow = requestDrain > 0;
                if (drainNow) {
                    requestDrain--;
                }
            }
            // A stop outranks pending drains: flush what is encoded, queue end of stream, flush
            // the rest with the longer end-of-stream patience, then free the codec.
            if (stop) {
                drain();
                signalEndOfInputStream();
                drain();
                release();
                break;
            }
            if (drainNow) {
                drain();
            } else {
                synchronized (sync) {
                    try {
                        // Sleeps until frameAvailableSoon, startRecording or stopRecording
                        // notifies; an interrupt leaves the loop at once.
                        sync.wait();
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        }
        synchronized (sync) {
            // Marks the encoder finished, so later frameAvailableSoon and stopRecording calls are
            // ignored.
            requestStop = true;
            capturing = false;
        }
    }

    /**
     * Releases the codec and tells the muxer and the listener that this track has stopped.
     */
    protected void release() {
        try {
            // The listener is told first, while the codec still exists; a null or throwing
            // listener is only logged and release goes on.
            listener.onStopped(this);
        } catch (Exception e) {
            Log.e(TAG, "failed onStopped", e);
        }
        capturing = false;
        if (codec != null) {
            try {
                codec.stop();
                codec.release();
            } catch (Exception e) {
                Log.e(TAG, "failed releasing MediaCodec", e);
            }
            codec = null;
        }
        // muxer.stop counts this track down; only the last track to stop actually stops the file.
        if (muxerStarted) {
            try {
                muxer.stop();
            } catch (Exception e) {
                Log.e(TAG, "failed stopping muxer", e);
            }
            muxerStarted = false;
        }
    }

    /**
     * Queues an empty input buffer flagged as the end of the stream.
     */
    protected void signalEndOfInputStream() {
        encode(null, 0, getPTSUs());
    }

    /**
     * Queues length bytes of the buffer as input, over as many input buffers as they need; a
     * length of 0 or less ends the stream.
     */
    protected void encode(ByteBuffer buffer, int length, long presentationTimeUs) {
        // Input after the encoder finished, or before prepare made a codec, is dropped.
        if (!capturing || codec == null) {
            return;
        }
        // A null buffer takes the end-of-stream path whatever length says.
        int remaining = buffer == null ? 0 : length;
        while (capturing) {
            int index = codec.dequeueInputBuffer(TIMEOUT_USEC);
            if (index < 0) {
                // no free input buffer: give the drain a turn
                frameAvailableSoon();
                continue;
            }
            ByteBuffer input = codec.getInputBuffer(index);
            input.clear();
            // Reached only for an end-of-stream call, since a data call returns as soon as
            // remaining hits 0.
            if (remaining <= 0) {
                endOfStream = true;
                codec.queueInputBuffer(index, 0, 0, presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                return;
            }
            // Splits data larger than one codec input buffer: for example 5000 bytes into
            // 4096-byte buffers go as 4096 then 904, both with the same timestamp.
            int size = Math.min(remaining, input.remaining());
            // The duplicate has its own limit, so the caller's limit is untouched and its position
            // is advanced explicitly below.
            ByteBuffer chunk = buffer.duplicate();
            chunk.limit(chunk.position() + size);
            input.put(chunk);
            buffer.position(buffer.position() + size);
            remaining -= size;
            codec.queueInputBuffer(index, 0, size, presentationTimeUs, 0);
            if (remaining == 0) {
                return;
            }
        }
    }

    /**
     * Moves the encoded output into the muxer until the codec has nothing more for now.
     */
    protected void drain() {
        if (codec == null) {
            return;
        }
        // Counts consecutive empty polls: up to 5, about 50 ms, while running and up to 50, about
        // 500 ms, once end of stream is queued, giving the codec time to flush its last output.
        int tryAgain = 0;
        // The loop also ends when capturing drops, which the end-of-stream buffer below causes.
        while (capturing) {
            int index = codec.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream && ++tryAgain > 5) {
                    break;
                }
                if (endOfStream && ++tryAgain > 50) {
                    break;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // Each codec reports its format once; a second report would need a second track.
                if (muxerStarted) {
                    throw new IllegalStateException("format changed twice");
                }
                trackIndex = muxer.addTrack(codec.getOutputFormat());
                muxerStarted = true;
                // False means the other track has not added itself yet; this thread polls every
                // 100 ms, woken early by the muxer's notifyAll, until the muxer starts or a stop
                // is requested, and drains nothing meanwhile.
                if (!muxer.start()) {
                    synchronized (muxer) {
                        while (!muxer.isStarted() && !requestStop) {
                            try {
                                muxer.wait(100);
                            } catch (InterruptedException e) {
                                break;
                            }
                        }
                    }
                }
            } else if (index >= 0) {
                ByteBuffer encoded = codec.getOutputBuffer(index);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // the codec config went to the muxer with the output format
                    bufferInfo.size = 0;
                }
                // The muxer itself also drops samples until every track has started.
                if (bufferInfo.size != 0 && encoded != null && muxerStarted) {
                    tryAgain = 0;
                    // The sample is stamped with the drain time rather than the codec's own
                    // timestamp, kept non-decreasing by getPTSUs.
                    bufferInfo.presentationTimeUs = getPTSUs();
                    muxer.writeSampleData(trackIndex, encoded, bufferInfo);
                    prevPresentationTimeUs = bufferInfo.presentationTimeUs;
                }
                // Every dequeued buffer goes back, written or not, or the codec runs out of output
                // buffers.
                codec.releaseOutputBuffer(index, false);
                // The end-of-stream buffer clears capturing, which ends this loop and makes later
                // encode and drain calls return at once.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    capturing = false;
                    break;
                }
            }
        }
    }

    /**
     * A presentation time that never goes backwards, which the muxer requires.
     */
    protected long getPTSUs() {
        // Microseconds from System.nanoTime; for example if the previous sample got 1000500 and
        // the clock now gives 1000400, 1000500 is returned again.
        long result = System.nanoTime() / 1000L;
        if (result < prevPresentationTimeUs) {
            result = prevPresentationTimeUs;
        }
        return result;
    }
}
