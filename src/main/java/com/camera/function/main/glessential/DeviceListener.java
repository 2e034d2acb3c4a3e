package com.camera.function.main.glessential;

import lib.camera.gl.core.encoder.MediaEncoder;
import lib.camera.gl.core.encoder.VideoEncoder;

/**
 * Tracks the renderer's video encoder as recording starts and stops. Other encoder types are
 * ignored.
 */
class DeviceListener implements MediaEncoder.RecordingListener {
    final GLRender renderer;

    DeviceListener(GLRender GLRender) {
        renderer = GLRender;
    }

    @Override
    public void onStopped(MediaEncoder encoder) {
        if (encoder instanceof VideoEncoder) {
            // Once recording stops, the renderer no longer holds the encoder.
            this.renderer.setVideoEncoder(null);
        }
    }

    @Override
    public void onPrepared(MediaEncoder encoder) {
        if (encoder instanceof VideoEncoder) {
            this.renderer.setVideoEncoder((VideoEncoder) encoder);
        }
    }
}
