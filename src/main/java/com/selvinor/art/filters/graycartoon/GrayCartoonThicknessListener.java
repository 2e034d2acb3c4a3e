/*
 * Writes each thickness slider position into the fragment's filter, then calls the host's
 * onFinished, so the filter already holds the new value when the host is told.
 */
package com.selvinor.art.filters.graycartoon;

import android.widget.SeekBar;

class GrayCartoonThicknessListener implements SeekBar.OnSeekBarChangeListener {

    final GrayCartoonFragment fragment;

    GrayCartoonThicknessListener(GrayCartoonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so progress set from code after attachment also updates the filter.
        fragment.filter.setThickness(progress);
        fragment.activity.onFinished();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
