package com.camera.function.main.feedback;

import b.g.a.b.d_2;

import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.toast.ToastHelper;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.b_2;

import java.io.File;

/**
 * Upload callbacks for CameraFeedBackActivity. Each toast is wrapped in its own try, so a failed
 * toast cannot stop the cleanup or finish that follows.
 */
class FeedbackSendCallback extends d_2 {
    final CameraFeedBackActivity activity;

    FeedbackSendCallback(CameraFeedBackActivity cameraFeedBackActivity) {
        this.activity = cameraFeedBackActivity;
    }

    /**
     * Shows the failure toast. The activity stays open, so the user can retry.
     */
    @Override
    public void a(b_2<String> response) {
        super.a(response);
        try {
            ToastHelper.makeText(this.activity, this.activity.getResources().getString(R.string.feedback_fail), 0).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the success toast, removes the attached images, and closes the screen.
     */
    @Override
    public void b(b_2<String> response) {
        try {
            ToastHelper.makeText(this.activity, this.activity.getResources().getString(R.string.feedback_succeed), 0).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Attached image files are only temporary copies; drop them once sent.
        if (this.activity.imageFiles.size() > 0) {
            for (int i = 0; i < this.activity.imageFiles.size(); i++) {
                ((File) this.activity.imageFiles.get(i)).delete();
            }
        }
        // Finishing comes last so the files are deleted while imageFiles is still reachable.
        this.activity.finish();
    }

    @Override
    public void a(Progress progress) {
        super.a(progress);
        try {
            ToastHelper.makeText(this.activity, this.activity.getResources().getString(R.string.feedback_sending), 0).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
