package com.zalsatia.edit;

import android.graphics.Bitmap;
import android.view.View;

import com.art.pencil.ui.PencilImageUtils;

class ApplyFilterTask implements Runnable {
    final Bitmap bitmap;
    final EditImageActivity.SketchEffectTask sketchEffectTask;

    ApplyFilterTask(EditImageActivity.SketchEffectTask sketchEffectTask, Bitmap bitmap) {
        this.sketchEffectTask = sketchEffectTask;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Touches views, so it must run on the UI thread; hides shadowLayout, then shows the
        // bitmap after applyColorBoost and the activity's alphaProgress.
        this.sketchEffectTask.activity.shadowLayout.setVisibility(View.GONE);
        this.sketchEffectTask.activity.showImageView.setImageBitmap(PencilImageUtils.applyAlpha(this.sketchEffectTask.activity.applyColorBoost(this.bitmap), this.sketchEffectTask.activity.alphaProgress));
    }
}
