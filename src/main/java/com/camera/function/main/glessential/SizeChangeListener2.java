/*
 * Size listener that holds the renderer yet ignores every reported width and height.
 */
package com.camera.function.main.glessential;

import lib.camera.gl.core.util.view.surface.gl.texture.OnSizeChangedListener;

class SizeChangeListener2 implements OnSizeChangedListener {
    final GLRender renderer;

    SizeChangeListener2(GLRender GLRender) {
        renderer = GLRender;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // Size changes need no handling here.
    }
}
