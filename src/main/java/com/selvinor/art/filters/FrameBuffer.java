package com.selvinor.art.filters;

import java.util.concurrent.ArrayBlockingQueue;

import org.opencv.core.Mat;

/**
 * Simple multi-buffer to process multiple filter frames simultaneously
 */
public class FrameBuffer {

    private static final int BUFFER_SIZE = 5;

    private ArrayBlockingQueue<Mat> frames;

    // Will be used as flag
    private volatile boolean generation;

    public FrameBuffer(boolean firstGeneration) {
        generation = firstGeneration;
        frames = new ArrayBlockingQueue<>(BUFFER_SIZE);
    }

    /**
     * Runs one filter pass on its own thread and returns the result through addFrame.
     */
    static class FilterWorker extends Thread {
        private Filter filter;
        private Mat inFrame, outFrame;
        private boolean generation;
        private FrameBuffer owner;

        public FilterWorker(FrameBuffer owner, Filter filter, Mat inFrame, Mat outFrame, boolean generation) {
            this.owner = owner;
            this.filter = filter;
            this.inFrame = inFrame;
            this.outFrame = outFrame;
            this.generation = generation;
        }

        @Override
        public void run() {
            filter.apply(inFrame, outFrame);
            owner.addFrame(outFrame, generation);
        }
    }

    /**
     * Synchronized method to add proceed frame
     *
     * @param frame
     * @param generation
     */
    synchronized void addFrame(Mat frame, boolean generation) {
        // Results tagged with a generation from before the last reset are dropped.
        if (generation == this.generation) {
            frames.add(frame);
        }
    }

    /**
     * Process one frame
     *
     * @param filter
     * @param inFrame
     * @param outFrame
     * @return Filtered frame
     */
    public Mat process(Filter filter, Mat inFrame, Mat outFrame) {
        boolean startGeneration = generation;
        // A new worker starts only while fewer than 5 results are queued.
        if (frames.size() < BUFFER_SIZE) {
            FilterWorker filterWorker = new FilterWorker(this, filter, inFrame, outFrame, generation);
            filterWorker.start();
        }

        while (frames.isEmpty() && generation == startGeneration);

        // Spins until a result is queued, so the returned frame can come from an earlier call. A
        // reset meanwhile ends the wait, and null is returned when it left nothing queued.
        Mat returnedFrame = frames.poll();
        return returnedFrame;
    }

    public void reset() {
        while (!frames.isEmpty()) {
            frames.poll();
        }

        // Flipping makes results from workers still in flight count as stale.
        generation = !generation;
    }
}
