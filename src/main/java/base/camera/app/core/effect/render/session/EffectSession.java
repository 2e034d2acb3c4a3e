/*
 * Face-effect session that only tracks a started flag: start sets it and release clears it, while
 * getConfig and getInput always return 0. The context and camera facing passed in are stored.
 */
package base.camera.app.core.effect.render.session;

import android.content.Context;

/**
 * Stand-in for the face-effect SDK's session (the SDK is not in the tree): it keeps its started
 * state and hands out its configuration and input ids.
 */
public class EffectSession {
    private final Context context;
    private final boolean frontCamera;
    private boolean started;

    public EffectSession(Context context, boolean frontCamera) {
        this.context = context;
        this.frontCamera = frontCamera;
    }

    public void start() {
        started = true;
    }

    public void release() {
        started = false;
    }

    public int getConfig() {
        return 0;
    }

    public int getInput() {
        return 0;
    }
}
