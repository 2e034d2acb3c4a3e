/*
 * Shows two seek bars that edit blur radius and contrast, using the pencilsketch2 layout. onCreate
 * takes the host and the current filter from FilterManager before onCreateView inflates the
 * layout, so initSeekBars can read that filter. The filter is held as a PencilSketchFilter from
 * the pencilsketch package, and the two listener classes here read the package-private fields to
 * write slider moves into that object and then notify the host.
 */
package com.selvinor.art.filters.pencilsketch2;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.selvinor.art.R;
import com.selvinor.art.filters.FilterCallback;
import com.selvinor.art.filters.FilterManager;
import com.selvinor.art.filters.pencilsketch.PencilSketchFilter;

public class PencilSketch2Fragment extends Fragment {

    FilterCallback activity;
    /**
     * Typed as PencilSketchFilter; the getters and setters used here and in the listeners belong
     * to that class.
     */
    PencilSketchFilter filter;

    private SeekBar blurRadiusBar;
    private SeekBar contrastBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException unless the host activity implements FilterCallback.
        activity = (FilterCallback) getActivity();
        // The cast fails unless the current filter is a PencilSketchFilter or a subclass of it.
        filter = (PencilSketchFilter) FilterManager.getInstance().getCurrentFilter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View v = inflater.inflate(R.layout.fragment_filterconfig_pencilsketch2, container, false);
        initSeekBars(v);
        return v;
    }

    private void initSeekBars(View v) {
        blurRadiusBar = (SeekBar) v.findViewById(R.id.blurRadiusSeekBar);
        contrastBar = (SeekBar) v.findViewById(R.id.contrastSeekBar);

        // Progress is set before the listeners are attached, so seeding the bars fires no listener
        // and does not notify the host.
        blurRadiusBar.setProgress(filter.getBlurRadius());
        contrastBar.setProgress(filter.getContrast());

        blurRadiusBar.setOnSeekBarChangeListener(new PencilSketch2BlurRadiusListener(this));
        contrastBar.setOnSeekBarChangeListener(new PencilSketch2ContrastListener(this));
    }
}
