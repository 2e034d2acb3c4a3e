/*
 * Passes gallery picks to the editor: PencilActivity registers this in onCreate, and each selected
 * path list goes to EditImageActivity.startEditor with code 19, followed by a
 * stop_animation_loading broadcast.
 */
package com.zalsatia;

import android.content.Intent;

import com.image.singleselector.PathsSelectListener;
import com.zalsatia.edit.EditImageActivity;

import java.util.ArrayList;

class GalleryResultHandler implements PathsSelectListener {
    final PencilActivity activity;

    GalleryResultHandler(PencilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPathsSelected(ArrayList<String> list) {
        EditImageActivity.startEditor(this.activity, list, 19);
        this.activity.sendBroadcast(new Intent("stop_animation_loading"));
    }
}
