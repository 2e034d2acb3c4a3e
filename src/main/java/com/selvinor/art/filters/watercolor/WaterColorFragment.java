package com.selvinor.art.filters.watercolor;

import android.app.Fragment;

/**
 * The settings panel registered with the water colour filter. The editor shows no panel for it.
 */
public class WaterColorFragment extends Fragment {
}
