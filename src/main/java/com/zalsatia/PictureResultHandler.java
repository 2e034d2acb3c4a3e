/*
 * Receives image lists from the camera's picture screen, where PencilActivity registers it in
 * onCreate, and opens EditImageActivity with that list and code 19.
 */
package com.zalsatia;

import com.camera.function.main.ui.ImageListCallback;
import com.zalsatia.edit.EditImageActivity;

import java.util.ArrayList;

class PictureResultHandler implements ImageListCallback {
    final PencilActivity activity;

    PictureResultHandler(PencilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagesSelected(ArrayList<String> list) {
        EditImageActivity.startEditor(this.activity, list, 19);
    }
}
