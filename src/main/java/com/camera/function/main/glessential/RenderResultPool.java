/*
 * Object pool of GLRender.RenderResult entries, with its capacity set at construction; create()
 * builds each new entry as a plain RenderResult.
 */
package com.camera.function.main.glessential;

import base.camera.app.core.effect.util.pool.ObjectPool;

class RenderResultPool extends ObjectPool<GLRender.RenderResult> {

    final GLRender renderer;

    RenderResultPool(GLRender GLRender, int capacity) {
        super(capacity);
        renderer = GLRender;
    }

    @Override
    public GLRender.RenderResult create() {
        return new GLRender.RenderResult();
    }
}
