/*
 * Shows two seek bars that edit the thickness and threshold of the colour cartoon filter currently
 * chosen in FilterManager. onCreate looks up the host and the filter before onCreateView inflates
 * the layout, so initSeekBars can read the filter's values. The package-private activity and
 * filter fields are read by the two listener classes, which write slider moves into the filter and
 * then notify the host.
 */
package com.selvinor.art.filters.colorcartoon;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.selvinor.art.R;
import com.selvinor.art.filters.FilterCallback;
import com.selvinor.art.filters.FilterManager;

public class ColorCartoonFragment extends Fragment {

    FilterCallback activity;
    ColorCartoonFilter filter;

    private SeekBar thicknessBar;
    private SeekBar thresholdBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException unless the host activity implements FilterCallback.
        activity = (FilterCallback) getActivity();
        // The cast fails unless the current filter is a ColorCartoonFilter, so this fragment only
        // works while that filter is selected.
        filter = (ColorCartoonFilter) FilterManager.getInstance().getCurrentFilter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View v = inflater.inflate(R.layout.fragment_filterconfig_colorcartoon, container, false);
        initSeekBars(v);
        return v;
    }

    private void initSeekBars(View v) {
        thicknessBar = (SeekBar) v.findViewById(R.id.thicknessSeekBar);
        thresholdBar = (SeekBar) v.findViewById(R.id.thresholdSeekBar);

        // Progress is set before the listeners are attached, so seeding the bars fires no listener
        // and does not notify the host; SeekBar clamps values outside its range.
        thicknessBar.setProgress(filter.getThickness());
        thresholdBar.setProgress(filter.getThreshold());

        thicknessBar.setOnSeekBarChangeListener(new ColorCartoonThicknessListener(this));
        thresholdBar.setOnSeekBarChangeListener(new ColorCartoonThresholdListener(this));
    }
}
