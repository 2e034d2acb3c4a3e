/*
 * A FilterChain tied to the spec path and the parsed FilterSpec it was made from. Both are fixed
 * at construction and kept private.
 */
package lib.camera.effect.core.gl.filter.preset.chain;

import base.camera.app.core.effect.render.chain.impl.FilterChain;

/**
 * Stand-in for the face-effect SDK's filter chain described by a spec file (the SDK is not in the
 * tree): a filter chain that keeps its path and spec.
 */
public class FilterChainWithSpec extends FilterChain {
    private final String path;
    private final FilterSpec spec;

    public FilterChainWithSpec(String path, FilterSpec spec) {
        this.path = path;
        this.spec = spec;
    }
}
