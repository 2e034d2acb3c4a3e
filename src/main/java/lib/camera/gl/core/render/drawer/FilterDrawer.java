/*
 * Passes a texture id on to the GpuFilter given at construction. With a null filter, draw silently
 * does nothing instead of throwing.
 */
package lib.camera.gl.core.render.drawer;

import base.camera.app.core.filter.base.GpuFilter;

/**
 * Stand-in for the GL drawer that renders a texture through a filter onto the video encoder's
 * input surface (GL drawing is not rebuilt here): it hands the texture to the filter.
 */
public class FilterDrawer {
    private final GpuFilter filter;

    public FilterDrawer(GpuFilter filter) {
        this.filter = filter;
    }

    public void draw(int textureId) {
        if (filter != null) {
            filter.onDraw(textureId);
        }
    }
}
