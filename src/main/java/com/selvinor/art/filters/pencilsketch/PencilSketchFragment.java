package com.selvinor.art.filters.pencilsketch;

import android.app.Fragment;

/**
 * The settings panel registered with the grey pencil sketch. The editor shows no panel for it.
 */
public class PencilSketchFragment extends Fragment {
}
