package com.selvinor.art.filters.pencilsketcheg;

import android.app.Fragment;

/**
 * The settings panel registered with the coloured pencil sketch. The editor shows no panel for it.
 */
public class PencilSketchEgFragment extends Fragment {
}
