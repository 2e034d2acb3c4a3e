/*
 * Composite renderer: a FilterParams subclass, so it can be handed wherever a FilterParams is
 * taken, that forwards init, destroy, size changes and render to its stages in insertion order.
 */
package base.camera.app.core.effect.render.chain.impl;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import base.camera.app.core.effect.render.chain.base.EffectRenderer;
import base.camera.app.core.effect.render.chain.base.FilterParams;

/**
 * Stand-in for the face-effect SDK's filter chain: a FilterParams, so that the renderer takes it,
 * that passes each call on to its stages in the order they were added.
 */
public class FilterChain extends FilterParams {
    /**
     * Stages are never removed, and a stage added twice is called twice on every pass.
     */
    private final List<EffectRenderer> filters = new ArrayList<>();

    public void addFilter(EffectRenderer filter) {
        filters.add(filter);
    }

    @Override
    public void init() {
        for (EffectRenderer filter : filters) {
            filter.init();
        }
    }

    @Override
    public void destroy() {
        for (EffectRenderer filter : filters) {
            filter.destroy();
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // The chain stores its own size and notifies its own listener before any stage hears of
        // the change.
        super.onSizeChanged(width, height);
        for (EffectRenderer filter : filters) {
            filter.onSizeChanged(width, height);
        }
    }

    @Override
    public void render(int textureId, int frameBufferId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Every stage gets the same source texture and target frame buffer, so the stages do not
        // feed one another's output here.
        for (EffectRenderer filter : filters) {
            filter.render(textureId, frameBufferId, cubeBuffer, textureBuffer);
        }
    }
}
