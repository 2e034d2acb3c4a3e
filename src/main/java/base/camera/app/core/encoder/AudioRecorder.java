/*
 * AAC audio track of a recording: prepare configures a 44.1 kHz mono encoder and reports it ready,
 * and startRecording launches one AudioLoop thread that reads 16-bit PCM from the microphone and
 * feeds it through MediaEncoder.encode, nudging the drain thread after each chunk. The loop ends
 * once capturing stops, a stop is requested or end of stream was queued, and then releases the
 * microphone.
 */
package base.camera.app.core.encoder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The audio track of a recording: microphone PCM read on its own thread and encoded to AAC.
 */
public class AudioRecorder extends MediaEncoder {
    private static final String TAG = "AudioRecorder";
    private static final String MIME_TYPE = "audio/mp4a-latm";
    private static final int SAMPLE_RATE = 44100;
    private static final int BIT_RATE = 64000;
    /**
     * AAC frame length in samples; at 2 bytes per mono 16-bit sample one read chunk is 2048 bytes.
     */
    private static final int SAMPLES_PER_FRAME = 1024;

    private Thread audioThread;

    public AudioRecorder(MediaMuxerWriter muxer, RecordingListener listener) {
        super(muxer, listener);
    }

    @Override
    void prepare() throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat(MIME_TYPE, SAMPLE_RATE, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_MONO);
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
        codec = MediaCodec.createEncoderByType(MIME_TYPE);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        if (listener != null) {
            listener.onPrepared(this);
        }
    }

    @Override
    void startRecording() {
        super.startRecording();
        // Guard so a second startRecording does not start a second microphone reader.
        if (audioThread == null) {
            audioThread = new Thread(new AudioLoop(), "AudioRecorder");
            audioThread.start();
        }
    }

    @Override
    protected void release() {
        // Only drops the reference; the loop thread ends by itself once capturing is false.
        audioThread = null;
        super.release();
    }

    /**
     * Reads the microphone while recording and queues each chunk into the encoder.
     */
    private class AudioLoop implements Runnable {
        @Override
        public void run() {
            AudioRecord audioRecord = null;
            try {
                int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);
                // At least 25 frames of 2048 bytes, 51200 bytes, so the microphone buffer can hold
                // audio while the encoder is busy; the platform minimum wins if it is larger.
                int bufferSize = Math.max(minBufferSize, SAMPLES_PER_FRAME * 2 * 25);
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    Log.e(TAG, "microphone not available");
                    return;
                }
                ByteBuffer buffer = ByteBuffer.allocateDirect(SAMPLES_PER_FRAME * 2);
                audioRecord.startRecording();
                while (capturing && !requestStop && !endOfStream) {
                    buffer.clear();
                    int read = audioRecord.read(buffer, SAMPLES_PER_FRAME * 2);
                    if (read > 0) {
                        // Setting the position and flipping makes the buffer readable from 0 to
                        // read bytes, which encode then copies.
                        buffer.position(read);
                        buffer.flip();
                        encode(buffer, read, getPTSUs());
                        frameAvailableSoon();
                    }
                }
                // One last drain request after the loop; it has effect only while still capturing
                // with no stop requested.
                frameAvailableSoon();
            } catch (Exception e) {
                Log.e(TAG, "audio recording failed", e);
            } finally {
                if (audioRecord != null) {
                    try {
                        // stop can throw when recording never began, and that must not skip the
                        // release below.
                        audioRecord.stop();
                    } catch (Exception ignored) {
                    }
                    audioRecord.release();
                }
            }
        }
    }
}
