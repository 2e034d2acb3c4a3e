/*
 * Writes each contrast slider position into the fragment's filter, which is typed as
 * PencilSketchFilter, then calls the host's onFinished so the filter holds the new value first.
 */
package com.selvinor.art.filters.pencilsketch2;

import android.widget.SeekBar;

class PencilSketch2ContrastListener implements SeekBar.OnSeekBarChangeListener {

    final PencilSketch2Fragment fragment;

    PencilSketch2ContrastListener(PencilSketch2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so progress set from code after attachment also updates the filter.
        fragment.filter.setContrast(progress);
        fragment.activity.onFinished();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
