/*
 * Loads defaults from R.xml.preferences. With readAgain false, the framework skips this after its
 * first run, and values already stored are never overwritten.
 */
package com.zalsatia.settings;

import android.content.Context;
import android.preference.PreferenceManager;

import com.camera.sketch.camera.pencil.R;

/**
 * The settings a fresh install starts with.
 */
public class InitialSettings {

    /**
     * Writes the default value of every camera setting that has no stored value yet.
     */
    public static void apply(Context context) {
        PreferenceManager.setDefaultValues(context, R.xml.preferences, false);
    }
}
