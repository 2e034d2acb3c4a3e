/*
 * Worker-thread step that hands the saved file path to FileNameUtil.saveToGallery with the
 * application context, then has the activity reload its gallery thumbnail.
 */
package com.camera.function.main.ui;

import com.camera.function.main.util.FileNameUtil;

class BackgroundSaveTask implements Runnable {
    final DelayedStartRunnable owner;

    BackgroundSaveTask(DelayedStartRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FileNameUtil.saveToGallery(owner.owner.activity.getApplicationContext(), owner.path);
        owner.owner.activity.loadGalleryThumbnail();
    }
}
