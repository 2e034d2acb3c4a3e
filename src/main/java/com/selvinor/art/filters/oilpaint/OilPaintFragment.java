/*
 * Shows two seek bars that edit the radius and levels of the oil paint filter currently chosen in
 * FilterManager. onCreate looks up the host and the filter before onCreateView inflates the
 * layout, so initSeekBars can read the filter's values. The package-private fields are read by the
 * two listener classes, which write slider moves into the filter and then notify the host.
 */
package com.selvinor.art.filters.oilpaint;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.selvinor.art.R;
import com.selvinor.art.filters.FilterCallback;
import com.selvinor.art.filters.FilterManager;

public class OilPaintFragment extends Fragment {

    FilterCallback activity;
    OilPaintFilter filter;

    private SeekBar radiusBar;
    private SeekBar levelsBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException unless the host activity implements FilterCallback.
        activity = (FilterCallback) getActivity();
        // The cast fails unless the current filter is an OilPaintFilter.
        filter = (OilPaintFilter) FilterManager.getInstance().getCurrentFilter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View v = inflater.inflate(R.layout.fragment_filterconfig_oilpaint, container, false);
        initSeekBars(v);
        return v;
    }

    private void initSeekBars(View v) {
        radiusBar = (SeekBar) v.findViewById(R.id.radiusSeekBar);
        levelsBar = (SeekBar) v.findViewById(R.id.levelsSeekBar);

        // Progress is set before the listeners are attached, so seeding the bars fires no listener
        // and does not notify the host.
        radiusBar.setProgress(filter.getRadius());
        levelsBar.setProgress(filter.getLevels());

        radiusBar.setOnSeekBarChangeListener(new OilPaintRadiusListener(this));
        levelsBar.setOnSeekBarChangeListener(new OilPaintLevelsListener(this));
    }
}
