/*
 * Attaches a video recorder to the renderer. Its render handler gets a FilterDrawer over the
 * display filter, and it receives the renderer's EGL context and the camera OES texture id. Only
 * after that is it stored as renderer.videoRecorder. A null recorder changes nothing.
 */
package com.camera.function.main.glessential;

import base.camera.app.core.encoder.VideoRecorder;
import lib.camera.gl.core.render.drawer.FilterDrawer;

class SetDeviceRunnable implements Runnable {
    final VideoRecorder device;

    final GLRender renderer;

    SetDeviceRunnable(GLRender GLRender, VideoRecorder device) {
        renderer = GLRender;
        this.device = device;
    }

    @Override
    public void run() {
        if (this.device != null) {
            this.device.getRenderHandler().setDrawer(new FilterDrawer(this.renderer.displayFilter));
            this.device.setEglContext(this.renderer.getEglContext(), this.renderer.cameraInputFilter.getOesTexture().getTextureId());
            this.renderer.videoRecorder = this.device;
        }
    }
}
