package com.image.singleselector.adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class PreviewTouchListener implements View.OnTouchListener {
    final PreviewAdapter adapter;

    PreviewTouchListener(PreviewAdapter previewAdapter) {
        this.adapter = previewAdapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true consumes the touch, so zoom and tap gestures on a video preview never
        // reach the image view. currentPath is whatever path was bound last.
        if (this.adapter.currentPath.contains(".mp4")) {
            this.adapter.context.sendBroadcast(new Intent("dismiss_share_anima"));
            return true;
        }
        return false;
    }
}
