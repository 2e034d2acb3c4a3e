/*
 * Runnable that hides the activity's shadowLayout overlay, then shows stageBitmap on showImageView
 * after passing it and alphaProgress through PencilImageUtils.applyAlpha; when stageBitmap is null
 * it only hides the overlay and leaves the current image.
 */
package com.zalsatia.edit;

import android.view.View;

import com.art.pencil.ui.PencilImageUtils;

class ApplyThirdSketchTask implements Runnable {
    final SketchTaskHost host;

    ApplyThirdSketchTask(SketchTaskHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.shadowLayout.setVisibility(View.GONE);
        if (host.activity.stageBitmap != null) {
            host.activity.showImageView.setImageBitmap(PencilImageUtils.applyAlpha(
                    host.activity.stageBitmap,
                    host.activity.alphaProgress));
        }
    }
}
