/*
 * Stand-in for TensorFlow Android's inference interface (org.tensorflow.contrib.android; the served library
 * needs Android-only native code). It runs no model: the model file is opened (and fails like the real one
 * when it is missing) but not interpreted, and every output is an identity of the fed "input" values, so
 * fetch hands back what was fed.
 */
package org.tensorflow.contrib.android;

import android.content.res.AssetManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs no graph: feeds are kept, and run copies the "input" feed to every requested output.
 */
public class TensorFlowInferenceInterface {

    private static final String ASSET_FILE_PREFIX = "file:///android_asset/";
    /** The feed whose values every output repeats. */
    private static final String IDENTITY_INPUT = "input";

    private final Map<String, float[]> feeds = new HashMap<>();
    private final Map<String, float[]> outputs = new HashMap<>();

    /**
     * Opens the model from the assets (with or without the "file:///android_asset/" prefix) or, for a name
     * without that prefix, from the file system; throws a RuntimeException when neither can be read.
     */
    public TensorFlowInferenceInterface(AssetManager assetManager, String model) {
        boolean hasAssetPrefix = model.startsWith(ASSET_FILE_PREFIX);
        String assetName = hasAssetPrefix ? model.substring(ASSET_FILE_PREFIX.length()) : model;
        InputStream in;
        try {
            in = assetManager.open(assetName);
        } catch (IOException e) {
            if (hasAssetPrefix) {
                throw new RuntimeException("Failed to load model from '" + model + "'", e);
            }
            try {
                in = new FileInputStream(model);
            } catch (IOException e2) {
                throw new RuntimeException("Failed to load model from '" + model + "'", e);
            }
        }
        // The model bytes are read and thrown away, so unlike TensorFlow a malformed model is
        // never rejected.
        try {
            byte[] buffer = new byte[16384];
            while (in.read(buffer) != -1) {
                // The stand-in only checks that the whole model can be read.
            }
            in.close();
        } catch (IOException e) {
            throw new RuntimeException("Failed to load model from '" + model + "'", e);
        }
    }

    /**
     * Keeps a copy of the values for the named input; the dimensions must cover the values exactly.
     */
    public void feed(String inputName, float[] src, long... dims) {
        long size = 1;
        for (long dim : dims) {
            size *= dim;
        }
        if (size != src.length) {
            throw new IllegalArgumentException("Input '" + inputName + "' has " + src.length
                    + " values but its dimensions need " + size);
        }
        feeds.put(inputName, src.clone());
    }

    /**
     * Produces each named output as a copy of the "input" feed, then clears the feeds for the next run.
     */
    public void run(String[] outputNames, boolean enableStats) {
        // Unlike TensorFlow, run requires a feed named "input", ignores enableStats, and its
        // outputs do not depend on the model.
        float[] input = feeds.get(IDENTITY_INPUT);
        if (input == null) {
            throw new IllegalStateException("Nothing was fed to '" + IDENTITY_INPUT + "' before run()");
        }
        outputs.clear();
        for (String outputName : outputNames) {
            outputs.put(outputName, input.clone());
        }
        feeds.clear();
    }

    /**
     * Copies the named output of the last run into dst, which must have room for all of it.
     */
    public void fetch(String outputName, float[] dst) {
        float[] output = outputs.get(outputName);
        if (output == null) {
            throw new RuntimeException("Node '" + outputName + "' was not provided to run(), so it cannot be read");
        }
        if (dst.length < output.length) {
            throw new IllegalArgumentException("Output '" + outputName + "' has " + output.length
                    + " values, more than the " + dst.length + " the array holds");
        }
        System.arraycopy(output, 0, dst, 0, output.length);
    }

    /** Ends the session: the kept feeds and outputs are dropped. */
    public void close() {
        // The instance stays usable afterwards, whereas TensorFlow's close also closes the session
        // and graph.
        feeds.clear();
        outputs.clear();
    }
}
