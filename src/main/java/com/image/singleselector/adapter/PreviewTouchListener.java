package com.image.singleselector.adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class PreviewTouchListener implements View.OnTouchListener {
    final PreviewAdapter adapter;
    final String path;

    PreviewTouchListener(PreviewAdapter previewAdapter, String path) {
        this.adapter = previewAdapter;
        this.path = path;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true consumes the touch, so zoom and tap gestures on a video preview never
        // reach the image view. path is the one bound to the touched page.
        if (this.path.contains(".mp4")) {
            this.adapter.context.sendBroadcast(new Intent("dismiss_share_anima"));
            return true;
        }
        return false;
    }
}
