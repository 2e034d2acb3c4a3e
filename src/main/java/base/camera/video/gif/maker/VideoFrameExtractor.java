/*
 * Samples a video file with MediaMetadataRetriever at evenly spaced times: the setters fix rate,
 * range and size, then extractFrames steps from start to end, fetches the closest frame at each
 * time, scales it when an output size is set and returns all frames in one list.
 */
package base.camera.video.gif.maker;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Takes frames out of a video at a fixed rate over a time range, scaled to the output size.
 */
public class VideoFrameExtractor {
    private int frameRate = 1;
    private int startSeconds;
    private int endSeconds;
    private int outputWidth;
    private int outputHeight;

    public void setFrameRate(int framesPerSecond) {
        frameRate = framesPerSecond;
    }

    /**
     * From startSeconds up to endSeconds; an end at or before the start gives the frame at the
     * start only.
     */
    public void setTimeRange(int startSeconds, int endSeconds) {
        this.startSeconds = startSeconds;
        this.endSeconds = endSeconds;
    }

    /**
     * Frames are scaled to this size; 0 keeps the video's own size.
     */
    public void setOutputSize(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    /**
     * The frames in time order; frames the video does not give are left out.
     */
    public ArrayList<Bitmap> extractFrames(String path) throws IOException {
        ArrayList<Bitmap> frames = new ArrayList<>();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // A rate of 4 gives a 250000 us step, and a rate of 0 or below is treated as 1; a
            // range of 2 to 4 s at rate 4 yields times 2.0, 2.25 ... 4.0, nine frames with the end
            // included.
            long stepUs = 1000000L / Math.max(1, frameRate);
            long startUs = startSeconds * 1000000L;
            long endUs = Math.max(startUs, endSeconds * 1000000L);
            for (long timeUs = startUs; timeUs <= endUs; timeUs += stepUs) {
                Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST);
                if (frame == null) {
                    continue;
                }
                if (outputWidth > 0 && outputHeight > 0
                        && (frame.getWidth() != outputWidth || frame.getHeight() != outputHeight)) {
                    frame = Bitmap.createScaledBitmap(frame, outputWidth, outputHeight, true);
                }
                frames.add(frame);
            }
        } catch (RuntimeException e) {
            throw new IOException("cannot read frames of " + path, e);
        } finally {
            retriever.release();
        }
        return frames;
    }
}
