/*
 * Receives the paths picked in the image selector and opens EditImageActivity with them, passing
 * 19. It then broadcasts the stop_animation_loading action, after the editor has been started.
 */
package com.camera.function.main.ui;

import android.content.Intent;

import com.image.singleselector.PathsSelectListener;
import com.zalsatia.edit.EditImageActivity;

import java.util.ArrayList;

class ImageSelectionCallback implements PathsSelectListener {
    final CameraMainActivity activity;

    ImageSelectionCallback(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public void onPathsSelected(ArrayList<String> paths) {
        EditImageActivity.startEditor(activity, paths, 19);
        Intent intent = new Intent("stop_animation_loading");
        activity.sendBroadcast(intent);
    }
}
