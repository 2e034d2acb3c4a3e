/*
 * Small replacement for the RenderScript support library (android.support.v8.renderscript; no Maven artifact,
 * and its native runtime is absent here). The context only ties Allocations and scripts together; the work
 * runs in plain Java on the calling thread.
 */
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

    private boolean destroyed;

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        // The context is ignored here. The library uses it to set up its native runtime.
        return new RenderScript();
    }

    /**
     * After this, new Allocations and scripts can no longer be made from this context.
     */
    public void destroy() {
        destroyed = true;
    }

    void validate() {
        if (destroyed) {
            throw new IllegalStateException("RenderScript context was destroyed");
        }
    }
}
