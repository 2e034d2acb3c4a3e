/*
 * Routes render-thread messages to the main thread. The constructor binds the handler to the main
 * looper, and handleMessage maps msg.what to one apply task, which it posts back onto the same
 * queue.
 */
package com.zalsatia.edit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Takes the render threads' messages on the main thread and shows their results: what 1 the
 * pencil filter (pencilBitmap), 2 the art filter (egFilterBitmap), 3 the pencil effect
 * (stageBitmap), 4 the band colouring (textureBitmap).
 */
class SketchTaskHost extends Handler {
    final EditImageActivity activity;

    SketchTaskHost(EditImageActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Posting rather than running directly defers the apply task to a later turn of
                // the main loop; unknown codes are ignored.
                post(new ApplyFirstSketchTask(this));
                break;
            case 2:
                post(new ApplySecondSketchTask(this));
                break;
            case 3:
                post(new ApplyThirdSketchTask(this));
                break;
            case 4:
                post(new ApplyFourthSketchTask(this));
                break;
            default:
                break;
        }
    }
}
