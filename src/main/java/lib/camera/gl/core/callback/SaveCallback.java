/*
 * Has a single method, so a lambda can serve as the callback.
 */
package lib.camera.gl.core.callback;

/**
 * Told when a picture save has finished: null on success, else the failure.
 */
public interface SaveCallback {
    void onSaveFinished(Exception e);
}
