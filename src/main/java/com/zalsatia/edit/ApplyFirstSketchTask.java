/*
 * Runnable that hides the activity's shadowLayout overlay, then shows pencilBitmap on
 * showImageView after passing it and alphaProgress through PencilImageUtils.applyAlpha, reaching
 * the activity through SketchTaskHost.
 */
package com.zalsatia.edit;

import android.view.View;

import com.art.pencil.ui.PencilImageUtils;

class ApplyFirstSketchTask implements Runnable {
    final SketchTaskHost host;

    ApplyFirstSketchTask(SketchTaskHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.shadowLayout.setVisibility(View.GONE);
        host.activity.showImageView.setImageBitmap(
                PencilImageUtils.applyAlpha(host.activity.pencilBitmap, host.activity.alphaProgress));
    }
}
