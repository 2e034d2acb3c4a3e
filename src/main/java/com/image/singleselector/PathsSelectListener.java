/*
 * Callback that receives the list of paths a selection produced.
 */
package com.image.singleselector;

import java.util.ArrayList;

public interface PathsSelectListener {
    void onPathsSelected(ArrayList<String> paths);
}
