/*
 * Seek bar listener that previews an opacity percentage while dragging and applies it on release.
 * When the touch ends, the progress is stored in alphaProgress, and a new preview is made from
 * stylizedBitmap with that alpha. The preview is blended with croppedBitmap into thumbBitmap, and
 * alphaText is hidden.
 */
package com.zalsatia.stylize;

import android.view.View;
import android.widget.SeekBar;

import com.art.pencil.ui.PencilImageUtils;

class StylizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final TensorActivity activity;

    StylizeSeekBarListener(TensorActivity activity){
        this.activity = activity;
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // At 100 the label is not made visible; any other value shows it.
        if (progress != 100) {
            this.activity.alphaText.setVisibility(View.VISIBLE);
        }
        // Text changes only for 1 to 99, so at 0 or 100 the label keeps its last value, for
        // example 1% after dragging down from 1.
        if (progress > 0 && progress < 100) {
            this.activity.alphaText.setText(String.valueOf(progress) + "%");
        }
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        this.activity.alphaProgress = seekBar.getProgress();
        // With no stylized bitmap yet, alphaProgress is still stored, but nothing is redrawn or
        // blended.
        if (this.activity.stylizedBitmap != null) {
            this.activity.previewBitmap = PencilImageUtils.applyAlpha(this.activity.stylizedBitmap, this.activity.alphaProgress);
            this.activity.stylizeImageView.setImageBitmap(this.activity.previewBitmap);
            this.activity.thumbBitmap = PencilImageUtils.blendBitmaps(this.activity.croppedBitmap, this.activity.previewBitmap);
        }
        this.activity.alphaText.setVisibility(View.GONE);
    }
}
