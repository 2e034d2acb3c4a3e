/*
 * Face-effect start-up hook; init ignores the context and only records a static initialised flag.
 */
package app.effect.sdk.core.download.init.loader;

import android.content.Context;

/**
 * Stand-in for the face-effect SDK's start-up (the SDK is not in the tree): it only notes that it
 * was initialised.
 */
public class EffectInitializer {
    private static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }
}
