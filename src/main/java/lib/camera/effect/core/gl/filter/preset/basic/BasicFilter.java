/*
 * An EffectRenderer that can sit in a chain, pairing the preset path with the BasicFilterData it
 * was built from. Both are fixed once in the constructor.
 */
package lib.camera.effect.core.gl.filter.preset.basic;

import base.camera.app.core.effect.render.chain.base.EffectRenderer;

/**
 * Stand-in for the face-effect SDK's preset stage built from a preset file (the SDK is not in the
 * tree, GL drawing is not rebuilt): it keeps the path and the data.
 */
public class BasicFilter extends EffectRenderer {
    private final String path;
    private final BasicFilterData data;

    public BasicFilter(String path, BasicFilterData data) {
        this.path = path;
        this.data = data;
    }
}
