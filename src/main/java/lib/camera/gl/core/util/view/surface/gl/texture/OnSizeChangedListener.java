/*
 * Has a single method taking width and height, so a lambda can serve as the listener.
 */
package lib.camera.gl.core.util.view.surface.gl.texture;

/**
 * Told the new size when a renderer's output size changes.
 */
public interface OnSizeChangedListener {
    void onSizeChanged(int width, int height);
}
