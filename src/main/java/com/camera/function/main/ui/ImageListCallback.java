/*
 * Receives the list of selected image paths as strings.
 */
package com.camera.function.main.ui;

import java.util.ArrayList;

public interface ImageListCallback {
    void onImagesSelected(ArrayList<String> imagePaths);
}
