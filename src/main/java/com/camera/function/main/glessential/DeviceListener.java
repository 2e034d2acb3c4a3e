/*
 * Keeps the renderer's video recorder in step with encoder events: an encoder that is a
 * VideoRecorder goes to the renderer once prepared and is cleared when stopped, and other encoder
 * types are ignored.
 */
package com.camera.function.main.glessential;

import base.camera.app.core.encoder.MediaEncoder;
import base.camera.app.core.encoder.VideoRecorder;

class DeviceListener implements MediaEncoder.RecordingListener {
    final GLRender renderer;

    DeviceListener(GLRender GLRender) {
        renderer = GLRender;
    }

    @Override
    public void onStopped(MediaEncoder encoder) {
        if (encoder instanceof VideoRecorder) {
            this.renderer.setVideoRecorder(null);
        }
    }

    @Override
    public void onPrepared(MediaEncoder encoder) {
        if (encoder instanceof VideoRecorder) {
            this.renderer.setVideoRecorder((VideoRecorder) encoder);
        }
    }
}
