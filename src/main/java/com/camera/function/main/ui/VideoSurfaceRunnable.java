/*
 * Attaches the player to the given holder's surface, rewinds it to the start and sets it to play
 * as soon as it is ready. Nothing happens while the activity has no player.
 */
package com.camera.function.main.ui;

import android.view.SurfaceHolder;

class VideoSurfaceRunnable implements Runnable {

    private final CameraShowVideoActivity activity;
    private final SurfaceHolder holder;

    VideoSurfaceRunnable(CameraShowVideoActivity activity, SurfaceHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void run() {
        if (activity.player != null) {
            activity.player.setVideoSurface(holder.getSurface());
            activity.player.seekTo(0L);
            activity.player.setPlayWhenReady(true);
        }
    }
}
